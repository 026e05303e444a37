package com.galnevan.shop.android.activity;

/**
 * Does nothing when run.
 */
final class LogoutDoneRunnable implements Runnable {
    final LogoutBribery bribery;

    LogoutDoneRunnable(LogoutBribery logoutbribery) {
        bribery = logoutbribery;
    }

    @Override
    public final void run() {
    }
}
