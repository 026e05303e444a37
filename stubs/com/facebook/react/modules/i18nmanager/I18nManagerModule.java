// Stand-in for the React Native runtime's I18nManagerModule, the JS module for layout direction settings: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.i18nmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class I18nManagerModule extends ReactContextBaseJavaModule {
    public I18nManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "I18nManager";
    }
}
