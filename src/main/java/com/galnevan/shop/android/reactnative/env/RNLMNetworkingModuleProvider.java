/*
 * Builds the networking native module for React Native. Each get() call logs, swaps React Native's
 * shared OkHttp client for one derived from the app's HTTP client with a cookie jar attached, then
 * creates the module and registers it with the event bus before returning it.
 */
package com.galnevan.shop.android.reactnative.env;

import com.zendarel.library.logger.PCLogger;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.reactnative.rnmodule.netmodule.RNLMNetworkingModule;
import com.galnevan.shop.android.reactnative.util.ReactJSCookieImpl;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;

import javax.inject.Provider;

final class RNLMNetworkingModuleProvider implements Provider<NativeModule> {

  final ReactNativePackage reactNativePackage;
  final ReactApplicationContext context;

  RNLMNetworkingModuleProvider(ReactNativePackage reactNativePackage, ReactApplicationContext context) {
    this.reactNativePackage = reactNativePackage;
    this.context = context;
  }

  @Override
  public final NativeModule get() {
    // Logged on every call, so repeated get() calls show up as repeated lines.
    PCLogger.i("ModuleSpec", "ModuleSpec   RNLMNetworkingModule");

    // 设置 Cookie 管理器( 修改 网络框架 okhttp3 , 用于在 ReactNative 端 用户 Cookie 的持久化 )
    OkHttpClientProvider.replaceOkHttpClient(PCHttpClient.getPCOKHttpClient().newBuilder().cookieJar(new ReactJSCookieImpl()).build());

    RNLMNetworkingModule module = new RNLMNetworkingModule(context);
    // The same instance that is returned is handed to the event bus. A second get() builds a new
    // client and module and passes that new module to the bus again.
    ReactJSEventBus.getInstance().setLMNetworkingModule(module);        // 添加事件通知器


    return module;
  }
}
