/*
 * Click handler that finishes the activity held by the given TitleBarModel, serving as the title
 * bar's default back action.
 */
package com.galnevan.shop.android.modelimpl;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TitleBarModel titleBarModel;

    BackClickListener(TitleBarModel titleBarModel) {
        this.titleBarModel = titleBarModel;
    }

    @Override
    public final void onClick(View view) {
        titleBarModel.activity.finish();
    }
}
