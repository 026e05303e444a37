/*
 * Starts the start-screen countdown once the image loader has set the final image, but only when
 * that image is animatable. It shows the overlay, stores a new main-thread handler in the activity
 * and posts the activity's shared countdown runnable with no delay.
 */
package com.galnevan.shop.android.activity;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

final class AdverControllerListener extends BaseControllerListener<ImageInfo> {
    final StartAdvertiseActivity activity;

    AdverControllerListener(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                      @Nullable Animatable animatable) {
        // A still image gives null here, so for it the overlay stays as it was and no countdown
        // starts.
        if(animatable == null)
            return;
        animatable.start();
        activity.adverItemLayout.setVisibility(View.VISIBLE);
        activity.handler = new Handler(Looper.getMainLooper());
        activity.handler.postDelayed(activity.countdownRunnable, 0L);
    }
}
