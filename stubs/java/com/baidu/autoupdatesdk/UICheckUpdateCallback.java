package com.baidu.autoupdatesdk;

/**
 * Stand-in for the Baidu auto-update SDK's UICheckUpdateCallback: told when an update check has
 * finished.
 */
public interface UICheckUpdateCallback {

    void onCheckComplete();
}
