/*
 * Lazily sets up Universal Image Loader and one shared set of display options; both getters are
 * synchronized on the class, so concurrent first calls initialize only once.
 */
package com.galnevan.shop.android.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的配置
 */
public class ConfigImageLoader {
    /**
     * Built on first request and shared afterwards by every caller.
     */
    private static DisplayImageOptions displayImageOptions;

    /** 第一次调用时用应用Context初始化 */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Uses the default configuration on the application Context, so this must run after
            // AppApplication.onCreate has assigned its instance.
            imageLoader.init(ImageLoaderConfiguration.createDefault(AppApplication.getAppContext()));
        }
        return imageLoader;
    }

    public static synchronized DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            // Images are cached both in memory and on disk.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return displayImageOptions;
    }
}
