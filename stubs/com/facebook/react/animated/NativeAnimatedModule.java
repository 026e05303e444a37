// Stand-in for the React Native runtime's NativeAnimatedModule, the JS module for animated values: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.animated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class NativeAnimatedModule extends ReactContextBaseJavaModule {
    public NativeAnimatedModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeAnimatedModule";
    }
}
