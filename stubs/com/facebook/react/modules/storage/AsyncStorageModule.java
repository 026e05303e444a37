// Stand-in for the React Native runtime's AsyncStorageModule, the JS module for key-value storage: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.storage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AsyncStorageModule extends ReactContextBaseJavaModule {
    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AsyncSQLiteDBStorage";
    }
}
