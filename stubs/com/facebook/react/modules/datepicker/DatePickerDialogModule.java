// Stand-in for the React Native runtime's DatePickerDialogModule, the JS module for the date picker dialog: with no JS engine
// nothing calls it, so it only carries its JS name.
package com.facebook.react.modules.datepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DatePickerDialogModule extends ReactContextBaseJavaModule {
    public DatePickerDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DatePickerAndroid";
    }
}
