// Stand-in for the React Native runtime's Callback: a reply that native code sends back to JS.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
