// Stand-in for the React Native runtime's IntentModule, the JS module for opening URLs: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class IntentModule extends ReactContextBaseJavaModule {
    public IntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "IntentAndroid";
    }
}
