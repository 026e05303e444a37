/*
 * Supplies the app's own MainReactContextModule as a NativeModule on demand: each get() call
 * builds a new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galnevan.shop.android.reactnative.rnmodule.basemodule.MainReactContextModule;

import javax.inject.Provider;

final class MainReactContextModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each MainReactContextModule that get() creates.
   */
  final ReactApplicationContext context;

  MainReactContextModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new MainReactContextModule(context);
  }
}
