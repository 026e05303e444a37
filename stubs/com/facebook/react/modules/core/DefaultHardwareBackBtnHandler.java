// Stand-in for the React Native runtime's DefaultHardwareBackBtnHandler: the host's back action,
// called when no JS handler takes a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
