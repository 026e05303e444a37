/*
 * Callback contract for an HTTP request: the response and failure handlers are required, while the
 * body-success and progress hooks default to doing nothing.
 */
package com.galnevan.shop.android.http.callback;

import com.galnevan.shop.android.http.reponse.PCHttpReponse;

/**
 * @description http数据返回后，执行操作的函数
 */
public abstract class PCHttpCallback {

    public abstract void onResponse(PCHttpReponse response);

    public void onSuccess(String body){};

    public abstract void onFailure(Exception error);

    public void onLoadProgress(long progress, long contentLength) {
    }

}
