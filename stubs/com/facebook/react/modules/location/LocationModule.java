// Stand-in for the React Native runtime's LocationModule, the JS module for device location: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.location;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class LocationModule extends ReactContextBaseJavaModule {
    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LocationObserver";
    }
}
