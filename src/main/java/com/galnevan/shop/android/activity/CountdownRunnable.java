/*
 * Ticks the advertisement countdown once per second on the activity's handler and shows the
 * seconds left; at zero it moves to the next start screen, removes any pending tick, drops the
 * handler and finishes.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.logic.StartAppModel;

final class CountdownRunnable implements Runnable {
    final StartAdvertiseActivity activity;

    CountdownRunnable(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PCLogger.i("StartAdvertiseActivity", "========runnable count=========>" + activity.countdown);
        // From a start of 4, the text shows 4, 3, 2, 1 on four runs one second apart, and the
        // fifth run sees 0 and takes this branch.
        if (activity.countdown == 0) {
            StartAppModel.getInstance().toNextStartLogicView(activity);
            if (activity.countdownRunnable != null && activity.handler != null)
                activity.handler.removeCallbacks(activity.countdownRunnable);
            activity.handler = null;
            activity.finish();
        } else {
            activity.adverItemLayout.setVisibility(View.VISIBLE);
            activity.timeText.setText(String.valueOf(activity.countdown));
            activity.countdown--;
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
