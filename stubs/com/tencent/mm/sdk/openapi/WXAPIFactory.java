// Stand-in for the WeChat SDK's WXAPIFactory. Payment is not available here (unpaid): the handle
// it makes sees no WeChat (supported API level 0), refuses every request and logs it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new UnpaidWXAPI(appId);
    }

    private static final class UnpaidWXAPI implements IWXAPI {
        private static final String TAG = "IWXAPI";
        private final String appId;

        UnpaidWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String registeredAppId) {
            Log.i(TAG, "registerApp " + registeredAppId + ": WeChat not available");
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i(TAG, "sendReq refused (unpaid, WeChat not available), app " + appId + ": " + req);
            return false;
        }
    }
}
