/*
 * Confirm handler of the clear-cache dialog: it dismisses the dialog, clears the disk caches of
 * both image libraries, then refreshes the shown cache size.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnevan.shop.android.view.SettingSlipDialog;

final class CleanCacheConfirmListener implements View.OnClickListener {
    final SettingClickListener parentListener;
    final SettingSlipDialog dialog;

    CleanCacheConfirmListener(SettingClickListener settingClickListener, SettingSlipDialog settingSlipDialog) {
        parentListener = settingClickListener;
        dialog = settingSlipDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        //清除磁盘缓存
        ImageLoader.getInstance().clearDiskCache();
        ImagePipelineFactory.getInstance().getMainFileCache().clearAll();
        ImagePipelineFactory.getInstance().getSmallImageFileCache().clearAll();

        // The text is changed through runOnUiThread so the view is touched on the main thread; the
        // size is measured after clearing, so it shows only what is left.
        parentListener.activity.runOnUiThread(new CacheTextUpdater(this));
    }
}
