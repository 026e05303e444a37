/*
 * Supplies the app's own PCFrescoModule as a NativeModule on demand: each get() call builds a new
 * instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galnevan.shop.android.reactnative.rnmodule.frescomodule.PCFrescoModule;

import javax.inject.Provider;

final class PCFrescoModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each PCFrescoModule that get() creates.
   */
  final ReactApplicationContext context;

  PCFrescoModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new PCFrescoModule(context);
  }
}
