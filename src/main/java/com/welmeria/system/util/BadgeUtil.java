/*
 * Sets or clears the number badge on the launcher icon by broadcasting a badge-count intent that
 * names this package and its launcher activity class. A launcher that does not listen for this
 * action ignores the broadcast.
 */
package com.welmeria.system.util;

import android.content.Context;
import android.content.Intent;

/**
 * Description：桌面图标上的未读数角标，通过桌面的角标广播设置
 */
public class BadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * 设置角标数字
     */
    public static void applyBadgeCount(Context context, int count) {
        // The launcher activity class is read from the package's launch intent, because the
        // broadcast has to name it.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launchable activity there is nothing to badge, so nothing is sent.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * 清除角标
     */
    public static void removeBadgeCount(Context context) {
        applyBadgeCount(context, 0);
    }
}
