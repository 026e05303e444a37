/*
 * Launch screen that hands startup to the shared start model on creation and again for each new
 * intent, telling it whether the intent carries a non-empty ad_type extra. On API 23 and above it
 * asks the model to check runtime permissions on every resume, and on stop it clears the model's
 * permission dialog flag. A callback set through setPermissonIbribery receives the results of
 * request code 100. The back key skips the superclass handler and returns false.
 */
package com.galnevan.shop.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCBribery;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.logic.StartAppModel;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        StartAppModel.getInstance().startLogicView(this, hasAdTypeExtra());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PCLogger.i("SplashActivity", "============onResumeonResumeonResumeonResume============");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            StartAppModel.getInstance().checkMPermissons();
        }
    }

    private PCBribery permissionCallback = null;
    @TargetApi(Build.VERSION_CODES.M)
    public void setPermissonIbribery(PCBribery bribery) {
        permissionCallback = bribery;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PCLogger.i("SplashActivity", "============onRequestPermissionsResult============");
        switch (requestCode) {
            case 100:
                // Only request code 100 is forwarded; with no callback set the result is dropped.
                // The callback gets the count of grant results, not whether they were granted.
                if (permissionCallback != null) {
                    permissionCallback.onSuccess(grantResults.length);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        PCLogger.i("SplashActivity", "============onPauseonPauseonPause============");
    }

    @Override
    protected void onStop() {
        super.onStop();
        PCLogger.i("SplashActivity", "============onStoponStoponStoponStop============");
        StartAppModel.getInstance().setPermissionDialog(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        PCLogger.i("SplashActivity", "============onNewIntentonNewIntentonNewIntentonNewIntent============");
        // Needed so hasAdTypeExtra, which reads getIntent, sees this intent's extras and not those
        // of the intent that first started the activity.
        this.setIntent(intent);

        StartAppModel.getInstance().startLogicView(this, hasAdTypeExtra());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /** 是否含有广告跳转 */
    private boolean hasAdTypeExtra() {
        try {
            Bundle bd = this.getIntent().getExtras();
            String adtype = "";
            // Missing extras or a missing key leave adtype empty and give false; any exception
            // while reading is logged and also gives false.
            if (bd != null && bd.containsKey("ad_type")) {
                adtype = bd.getString("ad_type");
            }

            if (!PCTextUtils.isStringEmpty(adtype)) {
                return true;
            }
        } catch (Exception ex) {
            PCLogger.exception(ex);
        }
        return false;
    }
}
