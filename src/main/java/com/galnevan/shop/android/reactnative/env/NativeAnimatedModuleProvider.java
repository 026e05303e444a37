/*
 * Supplies React Native's NativeAnimatedModule as a NativeModule on demand: each get() call builds
 * a new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.animated.NativeAnimatedModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class NativeAnimatedModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each animated module that get() creates.
   */
  final ReactApplicationContext context;

  NativeAnimatedModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new NativeAnimatedModule(context);
  }
}
