/*
 * Supplies React Native's I18nManagerModule as a NativeModule on demand: each get() call builds a
 * new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.i18nmanager.I18nManagerModule;

import javax.inject.Provider;

final class I18nManagerModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context handed to each i18n manager module that get() creates.
   */
  final ReactApplicationContext context;

  I18nManagerModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new I18nManagerModule(context);
  }
}
