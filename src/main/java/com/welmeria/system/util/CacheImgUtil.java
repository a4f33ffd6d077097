/*
 * Creates an "img" folder under the app cache directory, publishes its absolute path through a
 * static field, and deletes single cached photos by path. PATH_CACHE stays null until getInstance
 * has run once.
 */
package com.welmeria.system.util;

import android.content.Context;

import java.io.File;

/**
 * Description：上传前照片的缓存目录
 */
public class CacheImgUtil {

    /**
     * 照片缓存目录（应用启动时getInstance设置）
     */
    public static String PATH_CACHE;

    private static CacheImgUtil instance;

    private CacheImgUtil(Context context) {
        File dir = new File(context.getCacheDir(), "img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PATH_CACHE = dir.getAbsolutePath();
    }

    public static CacheImgUtil getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from holding on to an activity.
            instance = new CacheImgUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 删除一张缓存的照片
     */
    public static void wipeCache(String path) {
        File file = new File(path);
        // A missing file is skipped, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }
}
