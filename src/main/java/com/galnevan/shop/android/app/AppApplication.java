package com.galnevan.shop.android.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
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
        instance = this;
        PCBaseParams.getInstance().setAppContext(getApplicationContext());
        Fresco.initialize(this);
        ConfigImageLoader.getImageLoader();
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
