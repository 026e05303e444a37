/*
 * Process-wide singleton holding a Context that is set at startup; getAppContext returns null
 * until setAppContext has run.
 */
package com.zendarel.library;

import android.content.Context;

/**
 * 库的公共参数，应用启动时设置上下文
 */
public class PCBaseParams {
    private static final PCBaseParams INSTANCE = new PCBaseParams();
    private Context appContext;

    public static PCBaseParams getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }
}
