// Stand-in for the React Native runtime's CameraRollManager, the JS module for the photo gallery: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraRollManager extends ReactContextBaseJavaModule {
    public CameraRollManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CameraRollManager";
    }
}
