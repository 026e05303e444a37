/*
 * Shows a fixed settings/about layout with a version line, titled through the inherited title bar.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galnevan.shop.android.R;

public class CaptureActivity extends BaseActivity{



    private TextView versionNumView;
    @Override
    public void initLayout() {
        setContentView(R.layout.layout_settingmi);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.setabout_title));

        versionNumView = (TextView) findViewById(R.id.version_num_tv);
        // Produces the literal text 1.6.9(1.6.9.123456); it is hard-coded, not read from the
        // package.
        versionNumView.setText(String.format("%s%s", "1.6.9", "(1.6.9.123456)"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Only a back ACTION_DOWN finishes the screen and returns true. Every other key, and any
        // non-down action, returns false without calling BaseActivity's handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    back = true;
                    finish();
                    break;
                default:
                    break;
            }
        }else {
            back = false;
        }
        return back;
    }
}
