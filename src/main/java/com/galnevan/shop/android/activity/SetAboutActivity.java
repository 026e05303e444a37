/*
 * Shows the settings about screen and fills a text view with the app version name, followed in
 * parentheses by the React JS bundle version when one is known. The text is rebuilt in onStart, so
 * it is refreshed each time the screen becomes visible. The back key closes the screen.
 */
package com.galnevan.shop.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.util.ReactJSManager;

public class SetAboutActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_settingmi);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle(getString(R.string.setabout_title));
        TextView version_num_tv = (TextView) findViewById(R.id.version_num_tv);
        String sVersionName = PCUtils.getAppVersionName(AppApplication.getAppContext());
        String reactJsVersion = "";
        try {
            // If the preference read fails, the exception is logged and the empty string stays,
            // which then triggers the fallback below.
            reactJsVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version");
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        reactJsVersion = PCTextUtils.isStringEmpty(reactJsVersion) ? ReactJSManager.getInstance().getInitLocalJSVersion() : reactJsVersion;
        // With app version "3.2.0" and JS version "45" the text is "3.2.0(45)"; with no JS version
        // from either source it is just "3.2.0".
        version_num_tv.setText(String.format("%s%s", sVersionName, PCTextUtils.isStringEmpty(reactJsVersion) ? "" : String.format("(%s)", reactJsVersion)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back press finishes the screen and is consumed; every other key returns false
            // without reaching the base onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return false;
    }
}
