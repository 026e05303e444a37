// Stand-in for the React Native runtime's StatusBarModule, the JS module for the status bar: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.statusbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class StatusBarModule extends ReactContextBaseJavaModule {
    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StatusBarManager";
    }
}
