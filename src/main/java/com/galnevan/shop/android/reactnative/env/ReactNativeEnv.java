/*
 * Holds process-wide React Native state: a singleton and one ReactInstanceManager, both created
 * together on first access through a holder class, plus a map of native callbacks keyed by action
 * code. Callers register a callback under a non-empty code and later fetch it with the same code.
 */
package com.galnevan.shop.android.reactnative.env;

import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;
import com.galnevan.shop.android.util.ReactJSManager;

import java.util.HashMap;
import java.util.Map;

public class ReactNativeEnv {
    private ReactNativeEnv() {
    }

    /**
     * Class initialization runs on first access to either static getter, so calling getInstance()
     * alone also builds the ReactInstanceManager.
     */
    private static final class InstanceHolder {
        private static final ReactNativeEnv instance = new ReactNativeEnv();
        private static final ReactInstanceManager reactInstanceManager = getReactInstanceBuilder().build();

        private static ReactInstanceManager.Builder getReactInstanceBuilder(){
            // Loads the bundle from the file path ReactJSManager reports, uses "index.android" as
            // the entry module, adds ReactNativePackage, turns developer support off and starts in
            // the RESUMED lifecycle state.
            return ReactInstanceManager.builder()
                    .setApplication(AppApplication.getInstance())
                    .setJSBundleFile(ReactJSManager.getInstance().getReactJSFileFullPathName())
                    .setJSMainModuleName("index.android")
                    .addPackage(new ReactNativePackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED);
        }
    }


    public static ReactNativeEnv getInstance() {
        return InstanceHolder.instance;
    }

    public static ReactInstanceManager getReactInstanceManager() {
        return InstanceHolder.reactInstanceManager;
    }

    /**
     * Callbacks keyed by action code; one callback per code.
     */
    private Map<Object, ReactNativeCallback> nativeCallbacks = new HashMap<>();

    /**
     * An empty code is ignored; registering an existing code again replaces the earlier callback.
     */
    public void registerNativeCallback(String actionIdentifyCode, ReactNativeCallback callback) {
        if (PCTextUtils.isStringEmpty(actionIdentifyCode)) {
            // 无效的标志,忽略注册
        } else {
            nativeCallbacks.put(actionIdentifyCode, callback);
        }
    }

    /**
     * Returns null both for an empty code and for a code that was never registered.
     */
    public ReactNativeCallback getNativeCallback(String actionIdentifyCode) {
        if (PCTextUtils.isStringEmpty(actionIdentifyCode)) {
            // 无效的标志,返回 null
        } else {
            return nativeCallbacks.get(actionIdentifyCode);
        }
        return null;
    }

}
