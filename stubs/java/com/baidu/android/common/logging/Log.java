package com.baidu.android.common.logging;

/**
 * Stand-in for the logging class bundled with Baidu's SDKs: hands the message on to
 * android.util.Log.
 */
public class Log {

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
