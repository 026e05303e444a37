/*
 * Supplies React Native's PermissionsModule as a NativeModule on demand: each get() call builds a
 * new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.permissions.PermissionsModule;

import javax.inject.Provider;

final class PermissionsModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each permissions module that get() creates.
   */
  final ReactApplicationContext context;

  PermissionsModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new PermissionsModule(context);
  }
}
