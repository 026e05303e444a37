/*
 * Native handlers for JSON strings sent from JS, one replying through a React callback.
 */
package com.galnevan.shop.android.reactnative.util;

import com.facebook.react.bridge.Callback;

public interface ReactNativeCallback {

    void handleNativeResult(String jsonString, final Callback callback);

    void handleNative(String jsonString);
}
