/*
 * Logout request callback whose success handler posts the completion runnable onto the settings
 * activity's UI thread.
 */
package com.galnevan.shop.android.activity;

import com.zendarel.library.tools.PCBribery;

final class LogoutBribery extends PCBribery {
    final SettingActivity activity;

    LogoutBribery(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.runOnUiThread(new LogoutDoneRunnable(this));
    }
}
