/*
 * Runs one postNative action on the main thread, chosen by its type string: it shows or closes the
 * shared progress dialog, opens the system Wi-Fi settings, passes the body to the module's
 * getAgnesInfo, or else forwards it to the native callback registered under that type.
 */
package com.galnevan.shop.android.reactnative.rnmodule.basemodule;

import android.content.Intent;
import android.provider.Settings;

import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

final class BridgeActionRunnable implements Runnable {
    final MainReactContextModule module;
    final String type;
    final JSONObject body;

    BridgeActionRunnable(MainReactContextModule module,String type,JSONObject jsonBody){
        this.module = module;
        this.type = type;
        this.body = jsonBody;
    }

    @Override
    public final void run() {
        switch (type) { //根据传过来的jstype进行相应处理
            case "inValidCookie":
                break;
            case "showProgress":
                PromptManager.getInstance(AppApplication.getInstance().getApplicationContext()).showProgressDialog();
                break;
            case "clearProgress":
                PromptManager.getInstance(AppApplication.getInstance().getApplicationContext()).closeProgressDialog();
                break;
            case "agnes":
                    // body can be null here, because postNative does not require a body.
                    module.getAgnesInfo(body);
                break;
            case "HomeGoNetSetting":
                // Opens the system Wi-Fi settings screen so the user can fix the connection from
                // the home page.
                Intent gonetsettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // started from a non-activity context
                gonetsettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                module.reactContext.startActivity(gonetsettingIntent);
                break;
            // Types with no registered callback, and actions with a null body, end there without
            // effect.
            default:
                module.handleNativeCallback(type,body);
                break;
        }
    }
}
