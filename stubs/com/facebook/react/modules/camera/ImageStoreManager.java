// Stand-in for the React Native runtime's ImageStoreManager, the JS module for stored image data: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ImageStoreManager extends ReactContextBaseJavaModule {
    public ImageStoreManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageStoreManager";
    }
}
