// Stand-in for the React Native runtime's ClipboardModule, the JS module for the clipboard: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.clipboard;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ClipboardModule extends ReactContextBaseJavaModule {
    public ClipboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Clipboard";
    }
}
