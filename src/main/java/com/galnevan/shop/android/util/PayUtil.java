/*
 * Singleton wrapper around the WeChat SDK's IWXAPI. isSupportWXPay or startPay lazily creates one
 * shared API object. startPay turns a server payment JSON into a PayReq and sends it. cancelPay
 * finishes the activity that was last passed to startPay.
 */
package com.galnevan.shop.android.util;

import android.app.Activity;
import android.content.Context;

import com.zendarel.library.logger.PCLogger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 调用微信支付
 */

public class PayUtil {


    private Activity activity=null;

    private IWXAPI wxApi;

    private PayUtil() {

    }

    private static final class PayUtilHolder {
        /**
         * Initialising the holder class creates the instance lazily and only once, even across
         * threads.
         */
        private static PayUtil instance = new PayUtil();
    }


    public static PayUtil getInstance() {
        return PayUtilHolder.instance;
    }

    /**
     * 注册APP到微信
     *
     * @param context
     */
    public void registerAPP(Context context) {
        // Registers through a separate API object that is not cached, rather than through wxApi.
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 判断是否支持微信支付
     *
     * @return T 支持 F不支持
     */
    public boolean isSupportWXPay(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        }
        // The installed app's supported API level is compared against a fixed minimum.
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
        return isPaySupported;
    }

    public void startPay(Activity activity,  JSONObject jsonObjectData) {

        if (jsonObjectData == null) {
            return;
        }
        this.activity=activity;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        }

        PayReq payReq = new PayReq();

        payReq.appId = "YOUR_WECHAT_APP_ID";

        try {
            // A missing key throws JSONException, which is logged; the request is still sent with
            // only the fields set before it.
            payReq.partnerId = jsonObjectData.getString("partnerid");
            payReq.prepayId = jsonObjectData.getString("prepayid");
            payReq.nonceStr = jsonObjectData.getString("noncestr");
            payReq.timeStamp = jsonObjectData.getString("timestamp");
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = jsonObjectData.getString("sign");
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        payReq.extData = "app data";
        // 调起微信支付
        wxApi.sendReq(payReq);
    }

    public void cancelPay(){
        if (activity!=null){
            // Acts only if startPay ran earlier; the activity reference is kept after finish.
            activity.finish();
        }

    }
}
