package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's ContextCompat, which support-v4 r7 lacks: the framework
 * (API 23 and later) has these calls on Context, so each hands on to it.
 */
public class ContextCompat {

    /**
     * Unlike the library, no pre-API-23 fallback.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
