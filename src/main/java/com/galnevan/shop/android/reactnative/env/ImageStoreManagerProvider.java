/*
 * Supplies React Native's ImageStoreManager as a NativeModule on demand: each get() call builds a
 * new instance bound to the context given at construction.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.camera.ImageStoreManager;

import javax.inject.Provider;

final class ImageStoreManagerProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  /**
   * Application context passed into every image store manager created by get().
   */
  final ReactApplicationContext context;

  ImageStoreManagerProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    return new ImageStoreManager(context);
  }
}
