package com.baidu.autoupdatesdk;

import android.content.Context;

/**
 * Stand-in for the Baidu auto-update SDK, which asks Baidu's app store for a newer version and
 * offers it in a dialog: there is no store to ask here, so the check answers that there is no
 * update and ends at once.
 */
public class BDAutoUpdateSDK {

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        // No update, so no dialog: the check is complete.
        callback.onCheckComplete();
    }
}
