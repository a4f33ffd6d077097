/*
 * Builds Universal Image Loader display options that show one placeholder image in every state
 * other than success, and cache loaded images in memory and on disk.
 */
package com.welmeria.system.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Description：图片异步加载的显示配置
 */
public class AsynImageUtil {

    /**
     * 加载中、地址为空、加载失败时都显示默认图，图片缓存在内存和磁盘
     */
    public static DisplayImageOptions getImageOptions(int defaultImg) {
        // Each call builds a fresh options object, so callers can use a different placeholder for
        // each view.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
