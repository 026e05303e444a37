// Stand-in for the React Native runtime's ShareModule, the JS module for the system share sheet: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.share;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ShareModule extends ReactContextBaseJavaModule {
    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareModule";
    }
}
