/*
 * Exposes a React Native module that lets JavaScript send JSON action strings of the form {type,
 * body} to native code. postNative does not answer JS: it parses the string and posts a
 * BridgeActionRunnable to the main-thread handler. postNativeForResult replies through a JS
 * Callback in one of three ways: it answers directly, it posts a NativeResultRunnable, or it hands
 * the callback to the ReactNativeCallback that ReactNativeEnv registered under the type. The
 * runnables share mHandler and reactContext with the module and call back into it.
 */
package com.galnevan.shop.android.reactnative.rnmodule.basemodule;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;
import com.galnevan.shop.android.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Kept equal to the string getName returns.
 */
@ReactModule(name ="PCNativeBridge")
public class MainReactContextModule extends ReactContextBaseJavaModule {

    /**
     * Set once in the constructor and used by BridgeActionRunnable to start activities.
     */
    ReactApplicationContext reactContext = null;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread rather than on the
     * thread the bridge calls the React methods from.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public MainReactContextModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Hands the same context to the event-bus singleton as soon as the module is built.
        ReactJSEventBus.getInstance().setReactApplicationContext(this.reactContext);
    }

    @Override
    public String getName() {
        return "PCNativeBridge";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> map = new HashMap<>();
        map.put("debug", "0");
        map.put("mEncodeMethod", "none");
        map.put("userAgent", Util.getUserAgent());
        map.put("devHwVersion", PCUtils.getDeviceModel());
        // Build.VERSION.SDK is the API level as a string, for example "28", not an OS name.
        map.put("devOsName", Build.VERSION.SDK);
        map.put("devOsType", "Android");
        map.put("devOsVersion", Build.VERSION.RELEASE);
        map.put("deviceName", Build.BRAND + PCUtils.getDeviceModel());
        map.put("uniqueId", PCUtils.getDeviceCode(AppApplication.getAppContext()));
        map.put("appVersion", PCUtils.getAppVersionName(AppApplication.getAppContext()));
        map.put("curNetType", PCUtils.getNetType(AppApplication.getAppContext()));
        map.put("timeZone", PCUtils.getTimezone());
        map.put("country", PCUtils.getCountry());
        map.put("language", PCUtils.getLanguage());
        return map;
    }

    /**
     * Takes a string such as {"type":"requestUserID","body":{}}. A missing type or body returns
     * without calling responseCallback. A parse error or any other exception invokes
     * responseCallback with the exception message.
     */
    @ReactMethod
    @Nullable
    public void postNativeForResult(String actionName, Callback responseCallback) {
        PCLogger.i("postNativeForResult", "===>"+ actionName);
        try {
            JSONObject jo = new JSONObject(actionName);
            String jsonType = jo.optString("type");
            if (PCTextUtils.isStringEmpty(jsonType)) {
                return;
            }
            JSONObject bodyObject = jo.optJSONObject("body");
            if (bodyObject == null) {
                return;
            }

            getAgnesInfo(bodyObject);
            switch (jsonType) { //根据传过来的jsonType进行相应处理
                case "requestUserID":
                    PCLogger.i("postNativeForResult","==>JS请求登录用户USERID");
                    // The callback is optional; when it is null the request is still handled, but
                    // nothing is answered.
                    if (responseCallback != null) {
                        String returnString = User.getInstance().getSendJSData().toString();
                        PCLogger.i("postNativeForResult","getSendJSData==>"+returnString);
                        responseCallback.invoke(returnString);
                    }
                    break;
                // Uses the callback registered under the fixed key "React_HomePager", not under
                // the type; if it is missing, the caller gets an empty string.
                case "HomeScroll_OnScroll":
                    ReactNativeCallback javaCallback = ReactNativeEnv.getInstance().getNativeCallback("React_HomePager");
                    if (javaCallback == null) {
                        if (responseCallback != null)
                            responseCallback.invoke("");
                        return;
                    }
                    // responseCallback is passed along so the registered callback can answer from
                    // the main thread.
                    mHandler.post(new NativeResultRunnable(this,javaCallback,bodyObject,responseCallback));
                    break;
                // Every other type is routed to the callback registered under that type name.
                default:
                    handleNativeCallbackResult(jsonType, bodyObject, responseCallback);
            }

        } catch (Exception e) {
            // The message can be null, for example for a NullPointerException, and is passed on as
            // is.
            if (responseCallback != null) {
                responseCallback.invoke(e.getMessage());
            }
        }
    }

    /**
     * Unlike postNativeForResult, this method lets body be absent and passes it on as null. Only
     * an empty string or an empty type is dropped, and parse errors are only printed.
     */
    @ReactMethod
    @Nullable
    public void postNative(String actionName) {
        PCLogger.i("nativeinfo","===>"+ actionName);
        if (!PCTextUtils.isStringEmpty(actionName)) {
            try {
                JSONObject jo = new JSONObject(actionName);
                String jsonType = jo.optString("type");
                if (PCTextUtils.isStringEmpty(jsonType)) {
                    return;
                }
                JSONObject jsonBody = jo.optJSONObject("body");

                getAgnesInfo(jsonBody);
                // Dispatch happens on the main thread because some actions show dialogs or start
                // activities.
                mHandler.post(new BridgeActionRunnable(this,jsonType,jsonBody));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When no callback is registered, JS still receives an empty string. body is never null here
     * because postNativeForResult returns earlier when the body is missing.
     */
    private void handleNativeCallbackResult(String type,JSONObject body,Callback responseCallback){
        ReactNativeCallback javaCallback = ReactNativeEnv.getInstance().getNativeCallback(type);
        if (javaCallback == null) {
            showErrorMessage(type);
            if (responseCallback != null)
                responseCallback.invoke("");
            return;
        }

        if(javaCallback!=null && body!=null){
            javaCallback.handleNativeResult(body.toString(),responseCallback);
        }

    }

    /**
     * Called by BridgeActionRunnable's default case; nothing is reported back to JS.
     */
    final void handleNativeCallback(String type,JSONObject body){
        ReactNativeCallback javaCallback = ReactNativeEnv.getInstance().getNativeCallback(type);
        if (javaCallback == null) {
            showErrorMessage(type);
            return;
        }
        // A null body, which postNative allows, means the registered callback is not called.
        if(javaCallback!=null && body!=null){
            javaCallback.handleNative(body.toString());
        }
    }


    private void showErrorMessage(String type) {
    }

    final void getAgnesInfo(JSONObject body) {

    }
}
