/*
 * Long-press handler for the version row that returns false, so the long press is reported as not
 * consumed.
 */
package com.galnevan.shop.android.activity;

import android.view.View;

final class SettingLongClickListener implements View.OnLongClickListener {
    final SettingActivity activity;

    SettingLongClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
