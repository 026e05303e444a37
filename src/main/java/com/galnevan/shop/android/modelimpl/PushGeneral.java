/*
 * Implements IPushModel with empty methods, so starting, binding or toggling push through this
 * class has no effect unless a subclass overrides those methods.
 */
package com.galnevan.shop.android.modelimpl;

import android.content.Context;

import com.galnevan.shop.android.model.IPushModel;

/**
 *
 * 推送基类
 */
public class PushGeneral implements IPushModel {

    @Override
    public void startPushServer(Context context) {
    }

    @Override
    public void bundledPushServer(Context context, Boolean isUser, String token) {
    }

    @Override
    public void openPushServer(Context context, Boolean isOpen) {
    }
}
