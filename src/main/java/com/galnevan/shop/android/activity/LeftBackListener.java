package com.galnevan.shop.android.activity;

import android.view.View;

/**
 * Steps back through the landscape page's web history first, and closes the screen only when
 * there is none.
 */
final class LeftBackListener implements View.OnClickListener {
    final PetroWebLandscapeActivity activity;

    LeftBackListener(PetroWebLandscapeActivity activity) {
        this.activity = activity;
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
