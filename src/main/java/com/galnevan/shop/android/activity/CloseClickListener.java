/*
 * Closes the web activity at once on click, skipping the web history walk that the back listener
 * does.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PetroWebActivity activity;

    CloseClickListener(PetroWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
