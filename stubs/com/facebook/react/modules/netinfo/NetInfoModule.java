// Stand-in for the React Native runtime's NetInfoModule, the JS module for network state: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.netinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class NetInfoModule extends ReactContextBaseJavaModule {
    public NetInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NetInfo";
    }
}
