/*
 * Starts up the process: it keeps the Application in a static field for global Context access,
 * hands the context to PCBaseParams, sets up Fresco with a separately named small-image disk
 * cache, and initializes Universal Image Loader.
 */
package com.galnevan.shop.android.app;

import android.app.Application;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.zendarel.library.PCBaseParams;

/**
 * 应用入口：保存全局Context，并初始化各界面用到的图片库
 */
public class AppApplication extends Application {
    private static AppApplication instance;
    /** 应用参数是否已初始化 */
    public static boolean isInitOk = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because getAppContext, which ConfigImageLoader calls below, reads this
        // field and would throw before it is set.
        instance = this;
        PCBaseParams.getInstance().setAppContext(getApplicationContext());
        // 小图片缓存使用自己的目录，设置页分别统计两个缓存的大小
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setBaseDirectoryName("image_small_cache").build())
                .build());
        ConfigImageLoader.getImageLoader();
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has run.
        return instance.getApplicationContext();
    }
}
