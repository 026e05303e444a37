// Stand-in for the React Native runtime's ImageEditingManager, the JS module for image cropping: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ImageEditingManager extends ReactContextBaseJavaModule {
    public ImageEditingManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageEditingManager";
    }
}
