package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure, which sets up Umeng's SDKs with the app key before use: the
 * stand-in push service (PushAgent) needs no setup, so init has nothing to do.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String appKey) {
    }
}
