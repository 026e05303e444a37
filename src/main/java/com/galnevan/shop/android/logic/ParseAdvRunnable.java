/*
 * Runs on the main thread and parses the advert JSON held by the StartAppModel's advThread,
 * reached through the callback.
 */
package com.galnevan.shop.android.logic;

final class ParseAdvRunnable implements Runnable {
    final AdvRequestCallback callback;

    ParseAdvRunnable(AdvRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.appModel.advThread.parserJson();
    }
}
