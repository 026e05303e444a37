/*
 * Supplies React Native's VibrationModule as a NativeModule on demand: each get() call builds a
 * new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.vibration.VibrationModule;

import javax.inject.Provider;

final class VibrationModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context passed into every vibration module created by get().
   */
  final ReactApplicationContext context;

  VibrationModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new VibrationModule(context);
  }
}
