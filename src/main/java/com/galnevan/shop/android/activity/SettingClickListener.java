/*
 * Dispatches settings row clicks by view id. The clear-cache row opens a slip dialog whose confirm
 * button clears the caches. The logout row sends the logout request, clears user data, the app's
 * cookie store and the web view cookies, and closes the screen. Other ids, including the help and
 * version rows, do nothing.
 */
package com.galnevan.shop.android.activity;

import android.view.View;
import android.webkit.CookieManager;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.modelimpl.CommonRequest;
import com.galnevan.shop.android.modelimpl.LocalCookieManagerImpl;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.view.SettingSlipDialog;

final class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.setting_cleancache:
                SettingSlipDialog slipDialog = new SettingSlipDialog(activity);
                slipDialog.show(1, new CleanCacheConfirmListener(this, slipDialog));
                break;
            case R.id.exitlogin_btn:
                // The request is sent before local data is cleared, and the screen closes without
                // waiting for its reply.
                CommonRequest.requestLogout(new LogoutBribery(activity));
                User.getInstance().clearData();
                LocalCookieManagerImpl.clearCookie();
                CookieManager.getInstance().removeAllCookie();
                activity.finish();
                break;
        }
    }
}
