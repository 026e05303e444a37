// Stand-in for the React Native runtime's Arguments: makes the maps that native code sends to JS.
package com.facebook.react.bridge;

public class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
