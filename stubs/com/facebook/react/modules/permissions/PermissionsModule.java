// Stand-in for the React Native runtime's PermissionsModule, the JS module for runtime permissions: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.permissions;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PermissionsModule extends ReactContextBaseJavaModule {
    public PermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PermissionsAndroid";
    }
}
