// Stand-in for the Umeng share SDK's Weibo callback activity, which Weibo returns to after a share.
// There is no SDK to pass the result to, so it logs the intent it got and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WBShareCallBackActivity", "Weibo callback " + getIntent());
        finish();
    }
}
