/*
 * Runnable that the logout callback posts on the settings activity's UI thread once the request
 * succeeds.
 */
package com.galnevan.shop.android.activity;

final class LogoutDoneRunnable implements Runnable {
    final LogoutBribery bribery;

    LogoutDoneRunnable(LogoutBribery bribery) {
        this.bribery = bribery;
    }

    @Override
    public final void run() {
    }
}
