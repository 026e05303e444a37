// Stand-in for the Bugly crash-report service: it reports nothing anywhere, it only logs that it
// was set up.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reporting not sent anywhere; app id " + appId + ", debug " + isDebug);
    }
}
