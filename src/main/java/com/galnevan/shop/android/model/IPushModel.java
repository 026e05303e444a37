package com.galnevan.shop.android.model;

import android.content.Context;

/**
 * Push service contract; openPushServer takes a debug switch, startPushServer takes only a
 * context.
 */
public interface IPushModel {
    /**
     * 开启推送服务
     * @param context
     * @param isDebug
     */
    public void openPushServer(Context context,Boolean isDebug);

    public void startPushServer(Context context);

    /**
     * 绑定用户
     * @param context
     * @param isMianBan
     */
    public void bundledPushServer(Context context,Boolean isMianBan,String aliases);
}
