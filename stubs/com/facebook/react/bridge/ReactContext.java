// Stand-in for the React Native runtime's ReactContext: the context the native modules run in.
// There is no JS engine, so events emitted to JS are logged and kept in a list.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private static final String TAG = "ReactContext";

    private final List<Pair<String, Object>> emittedEvents = new ArrayList<>();

    private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    Log.i(TAG, "event to JS (no JS engine): " + eventName + " " + data);
                    synchronized (emittedEvents) {
                        emittedEvents.add(new Pair<>(eventName, data));
                    }
                }
            };

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return jsInterface.cast(eventEmitter);
        }
        throw new IllegalArgumentException("No JS module " + jsInterface.getName());
    }

    /** The events emitted to JS so far, oldest first. */
    public List<Pair<String, Object>> getEmittedEvents() {
        synchronized (emittedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(emittedEvents));
        }
    }
}
