/*
 * Skips the advertisement: it moves on to the next start screen, removes any pending countdown
 * tick so none fires afterwards, drops the handler and finishes the activity.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

import com.galnevan.shop.android.logic.StartAppModel;

final class SkipClickListener implements View.OnClickListener {
    final StartAdvertiseActivity activity;

    SkipClickListener(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartAppModel.getInstance().toNextStartLogicView(activity);
        if (activity.countdownRunnable != null && activity.handler != null)
            activity.handler.removeCallbacks(activity.countdownRunnable);
        activity.handler = null;
        activity.finish();
    }
}
