package com.galnevan.shop.android.activity;

import android.view.View;

import com.galnevan.shop.android.manager.ModelManager;

/**
 * Shares the current landscape page, with its title used both as the title and as the text.
 */
final class RightBtnListener implements View.OnClickListener {
    final PetroWebLandscapeActivity activity;

    RightBtnListener(PetroWebLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String title = activity.webView.getTitle();
        ModelManager.getInstance().getShareModel().showShareNotRequest(activity, title, title, "", activity.webView.getUrl());
    }
}
