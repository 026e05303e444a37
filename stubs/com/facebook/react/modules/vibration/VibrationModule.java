// Stand-in for the React Native runtime's VibrationModule, the JS module for vibration: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.vibration;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class VibrationModule extends ReactContextBaseJavaModule {
    public VibrationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Vibration";
    }
}
