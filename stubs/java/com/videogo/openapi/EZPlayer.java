package com.videogo.openapi;

import android.view.SurfaceHolder;

/**
 * Stand-in for the EZVIZ (ys7) camera cloud's EZPlayer, which streams a camera into a surface with
 * native code: it plays nothing; it keeps the camera, token and surface it is given and whether
 * live play is on.
 */
public class EZPlayer {

    private final String deviceSerial;
    private final int cameraNo;
    private final String accessToken;
    private SurfaceHolder holder;
    private boolean playing;

    EZPlayer(String deviceSerial, int cameraNo, String accessToken) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.accessToken = accessToken;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
        return true;
    }

    /**
     * Starts live play; false without a token, a camera serial or a surface.
     */
    public boolean startRealPlay() {
        // Decided at once, while the SDK reports play success later through its handler.
        playing = accessToken != null && deviceSerial != null && holder != null;
        return playing;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public void release() {
        playing = false;
        holder = null;
    }
}
