// Stand-in for the React Native runtime's WebSocketModule, the JS module for web sockets: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class WebSocketModule extends ReactContextBaseJavaModule {
    public WebSocketModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WebSocketModule";
    }
}
