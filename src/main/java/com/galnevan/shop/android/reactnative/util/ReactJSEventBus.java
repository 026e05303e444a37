/*
 * Single shared bridge from native code to React Native: it keeps the React context used to emit
 * device events to JS and the networking module to update when cookies are re-injected.
 * injectCookie installs an OkHttp client whose cookie jar reads the user's login cookies.
 */
package com.galnevan.shop.android.reactnative.util;

import android.support.annotation.Nullable;

import com.zendarel.library.logger.PCLogger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.reactnative.rnmodule.netmodule.RNLMNetworkingModule;

import java.util.Iterator;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class ReactJSEventBus {
    private ReactApplicationContext reactApplicationContext = null;

    private RNLMNetworkingModule lmNetworkingModule = null;

    public static ReactJSEventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ReactJSEventBus() {

    }

    private static final class InstanceHolder {
        private static final ReactJSEventBus INSTANCE = new ReactJSEventBus();
    }

    public void setReactApplicationContext(ReactApplicationContext reactApplicationContext){
        this.reactApplicationContext = reactApplicationContext;
    }

    public void sendParams2JS(String eventName, @Nullable JSONObject params){
        // Until setReactApplicationContext has been called, events are only logged and dropped.
        PCLogger.i("ReactJSEventBus sendParams2JS", "=>reactApplicationContext空?=>" + (reactApplicationContext == null));
        if(reactApplicationContext != null){
            try{

            WritableMap map = Arguments.createMap();
            // A null params is replaced by an empty object, so the loop runs zero times and
            // params.optString is never reached on null.
            Iterator<String> it = (params == null ? new JSONObject() : params).keys();
            while (it.hasNext()) {
                String key = it.next();
                // Every value is sent as a string: optString turns numbers, booleans and nested
                // JSON into their text form.
                map.putString(key, params.optString(key));
            }
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    public void setLMNetworkingModule(RNLMNetworkingModule lmNetworkingModule){
        this.lmNetworkingModule = lmNetworkingModule;
    }
    public void injectCookie() {

        PCLogger.i("ReactJSEventBus", "尝试重新种入cookie");

        // Starts from the app's shared client so its other settings carry over, with only the
        // cookie jar replaced.
        OkHttpClient.Builder clientBuilder = PCHttpClient.getPCOKHttpClient().newBuilder();
        // using our own cookie saving implementation
        clientBuilder.cookieJar(new ReactJSCookieImpl());
        OkHttpClient client = clientBuilder.build();
        // inject the client
        OkHttpClientProvider.replaceOkHttpClient(client);
        // The networking module holds its own client and must be refreshed as well; call
        // setLMNetworkingModule before this or only the provider is updated.
        if(lmNetworkingModule != null){
            lmNetworkingModule.refreshOKHttpClient(client);
        }
    }
}
