package com.videogo.openapi;

import android.app.Application;

/**
 * Stand-in for the EZVIZ (ys7) camera cloud's EZOpenSDK, whose player and device calls run native
 * code: it keeps what the app gives it (P2P setting, app key, access token) and makes a camera's
 * player (EZPlayer) with that token.
 */
public class EZOpenSDK {

    private static boolean p2p;
    private static EZOpenSDK instance;

    private final String appKey;
    private String accessToken;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static void enableP2P(boolean enable) {
        p2p = enable;
    }

    /**
     * Makes the instance getInstance returns; before this getInstance returns null.
     */
    public static void initLib(Application application, String appKey, String apiUrl) {
        instance = new EZOpenSDK(appKey);
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * A player for one camera (device serial, channel number), carrying the token set so far.
     */
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo, accessToken);
    }
}
