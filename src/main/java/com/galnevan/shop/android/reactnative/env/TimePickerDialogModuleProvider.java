/*
 * Supplies React Native's TimePickerDialogModule as a NativeModule on demand: each get() call
 * builds a new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.timepicker.TimePickerDialogModule;

import javax.inject.Provider;

final class TimePickerDialogModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each time picker module that get() creates.
   */
  final ReactApplicationContext context;

  TimePickerDialogModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new TimePickerDialogModule(context);
  }
}
