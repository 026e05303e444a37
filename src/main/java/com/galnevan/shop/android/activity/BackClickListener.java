/*
 * Handles the web screen's back button: it steps back through the web view history while any is
 * left, and closes the activity once none remains.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PetroWebActivity activity;

    BackClickListener(PetroWebActivity webActivity) {
        activity = webActivity;

    }

    @Override
    public final void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
