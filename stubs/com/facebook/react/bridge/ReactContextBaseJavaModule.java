// Stand-in for the React Native runtime's ReactContextBaseJavaModule: base of the native modules,
// holding the React context they were built with.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /** Constants exported to JS; none unless a module overrides this. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
