// Stand-in for the React Native runtime's ImageLoaderModule, the JS module for image prefetching: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ImageLoaderModule extends ReactContextBaseJavaModule {
    public ImageLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageLoader";
    }
}
