package com.galnevan.shop.android.activity;

import android.view.View;

/**
 * Closes the landscape web screen no matter what the history holds.
 */
final class LeftTextListener implements View.OnClickListener {
    final PetroWebLandscapeActivity activity;

    LeftTextListener(PetroWebLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
