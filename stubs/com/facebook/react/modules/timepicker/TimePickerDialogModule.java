// Stand-in for the React Native runtime's TimePickerDialogModule, the JS module for the time picker dialog: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.timepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TimePickerDialogModule extends ReactContextBaseJavaModule {
    public TimePickerDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TimePickerAndroid";
    }
}
