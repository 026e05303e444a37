/*
 * Handles the reply to the startup advert request by storing a StartAdvThread for the response
 * body on the shared StartAppModel. It then posts a ParseAdvRunnable to the main looper so parsing
 * runs on the main thread. Failures are ignored.
 */
package com.galnevan.shop.android.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;

final class AdvRequestCallback extends PCHttpCallback {
    final StartAppModel appModel;
    final Context context;

    AdvRequestCallback(StartAppModel appModel, Context context) {
        this.appModel = appModel;
        this.context = context;
    }

    @Override
    public final void onResponse(final PCHttpReponse response) {
        appModel.advThread = new StartAdvThread(context, response.getResponseBody());
        // The runnable reads advThread back through appModel, so the field must be set before
        // posting.
        new Handler(Looper.getMainLooper()).post(new ParseAdvRunnable(this));
    }

    @Override
    public final void onFailure(final Exception e) {
    }
}
