// Stand-in for MPAndroidChart's Utils, which no registry here serves: the device's API level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
