// Stand-in for the React Native runtime's DialogModule, the JS module for alert dialogs: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.dialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DialogModule extends ReactContextBaseJavaModule {
    public DialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DialogManagerAndroid";
    }
}
