/*
 * Shares the page now in the web view, passing its title twice, an empty string and its current
 * URL as is. Unlike the in-page share link, it adds no username.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

import com.galnevan.shop.android.manager.ModelManager;

final class ShareClickListener implements View.OnClickListener {
    final PetroWebActivity activity;

    ShareClickListener(PetroWebActivity webActivity) {
        activity = webActivity;

    }

    @Override
    public final void onClick(View view) {
        String title = activity.webView.getTitle();
        ModelManager.getInstance().getShareModel().showShareNotRequest(activity, title, title, "", activity.webView.getUrl());
    }
}
