// Stand-in for the React Native runtime's DeviceEventManagerModule: only its JS-side event
// emitter interface, which ReactContext.getJSModule hands out.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
