/*
 * Runnable, run on the UI thread after a clear, that recomputes the total cache size through the
 * settings activity it reaches via the confirm listener and writes the formatted value into the
 * size text.
 */
package com.galnevan.shop.android.activity;

final class CacheTextUpdater implements Runnable {
    final CleanCacheConfirmListener dialogListener;

    CacheTextUpdater(CleanCacheConfirmListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void run() {
        long cacheSize = dialogListener.parentListener.activity.getCacheSize();

        dialogListener.parentListener.activity.cacheSizeText.setText(SettingActivity.formatSize(cacheSize));
    }
}
