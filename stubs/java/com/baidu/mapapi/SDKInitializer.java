package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer, which starts the SDK's native engine: here it
 * only keeps the application context (the map stand-ins load marker images through it) and the
 * coordinate type the app chose.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }

    /**
     * The context given to initialize; BitmapDescriptorFactory.fromResource reads its resources.
     */
    public static Context getContext() {
        return context;
    }
}
