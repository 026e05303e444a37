/*
 * Delivers a JS request to a registered native callback on the main thread, together with the JS
 * Callback for the reply; postNativeForResult creates it for the home-scroll type.
 */
package com.galnevan.shop.android.reactnative.rnmodule.basemodule;

import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;

import org.json.JSONObject;

final class NativeResultRunnable implements Runnable {
    final ReactNativeCallback nativeCallback;
    final JSONObject body;
    final Callback callback;


    final MainReactContextModule module;

    NativeResultRunnable(MainReactContextModule module,ReactNativeCallback javaCallback,JSONObject bodyObject,Callback callback){
        this.module = module;
        this.nativeCallback = javaCallback;
        this.body = bodyObject;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // body is turned back into a string here; it is never null because postNativeForResult
        // checks it first.
        this.nativeCallback.handleNativeResult(this.body.toString(),callback);
    }
}
