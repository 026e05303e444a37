// Stand-in for the React Native runtime's AppStateModule, the JS module for the app's foreground/background state: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.appstate;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AppStateModule extends ReactContextBaseJavaModule {
    public AppStateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppState";
    }
}
