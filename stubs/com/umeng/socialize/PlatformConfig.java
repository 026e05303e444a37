// Stand-in for the Umeng share SDK's PlatformConfig: the app keys of each share platform. There is
// no share service to hand them to, so it logs which platforms were set up.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        Log.i(TAG, "WeChat app id " + appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        Log.i(TAG, "Weibo app key " + appKey);
    }
}
