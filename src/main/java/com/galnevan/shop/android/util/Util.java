/*
 * Shared helpers for request headers and toasts. getUserAgent builds a semicolon-separated
 * identity string from app, device and locale values on every call. showToast forwards to
 * ToastAlone after a null check.
 */
package com.galnevan.shop.android.util;

import android.content.Context;
import android.widget.Toast;

import com.zendarel.library.PCBaseParams;
import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.view.ToastAlone;

import java.net.URLEncoder;

/**
 * 这里包含了一些常用的方法，
 */
public class Util {

    public static String getUserAgent() {
        // 将应用信息、设备信息、系统信息使用;拼接，设备型号使用URLEncoder.encode进行编码
        return buildUserAgent();
    }

    /**
     * 打印Toast
     */
    public static void showToast(Context context, String toastStr) {
        // A null context or null text is ignored, and nothing is shown.
        if (context == null || toastStr == null) {
            return;
        }
        ToastAlone.showToast(context, toastStr, Toast.LENGTH_SHORT);
    }


    private static String buildUserAgent() {
        String userAgent = "";
        try {
            String appName = "ShopApp";
            String appVersion = PCUtils.getAppVersionName(PCBaseParams.getInstance().getAppContext());
            String model = PCUtils.getDeviceModel();
            String deviceName = "android-phone";
            int systemVersion = PCUtils.getOSVersion();
            String language = PCUtils.getLanguage();
            String country = PCUtils.getCountry();
            // The format is name;version;model;android-phone;sdkInt;lang_country. URLEncoder turns
            // a model such as "Pixel 5" into "Pixel+5", so spaces and semicolons in it do not
            // break the format.
            userAgent = appName + ";" + appVersion + ";" + URLEncoder.encode(model, "utf-8") + ";" + deviceName + ";" + systemVersion + ";" + language + "_" + country;
        } catch (Exception e) {
            // Any failure leaves the whole string empty, and that empty string is still logged and
            // returned.
            PCLogger.exception(e);
        }
        PCLogger.w("请求UA", "User-Agent===>" + userAgent);
        return userAgent;
    }


}
