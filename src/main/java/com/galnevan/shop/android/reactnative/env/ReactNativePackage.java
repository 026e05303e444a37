/*
 * Lists the app's React Native native modules as a lazy package: each of the 24 entries pairs a
 * module class with a provider built from this package and the React context, so React Native can
 * create a module only when it is first requested.
 */
package com.galnevan.shop.android.reactnative.env;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.appstate.AppStateModule;
import com.facebook.react.modules.storage.AsyncStorageModule;
import com.facebook.react.modules.camera.CameraRollManager;
import com.facebook.react.modules.clipboard.ClipboardModule;
import com.facebook.react.modules.datepicker.DatePickerDialogModule;
import com.facebook.react.modules.dialog.DialogModule;
import com.facebook.react.modules.i18nmanager.I18nManagerModule;
import com.facebook.react.modules.camera.ImageEditingManager;
import com.facebook.react.modules.image.ImageLoaderModule;
import com.facebook.react.modules.camera.ImageStoreManager;
import com.facebook.react.modules.intent.IntentModule;
import com.facebook.react.modules.location.LocationModule;
import com.facebook.react.animated.NativeAnimatedModule;
import com.facebook.react.modules.netinfo.NetInfoModule;
import com.facebook.react.modules.permissions.PermissionsModule;
import com.facebook.react.modules.share.ShareModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.modules.timepicker.TimePickerDialogModule;
import com.facebook.react.modules.toast.ToastModule;
import com.facebook.react.modules.vibration.VibrationModule;
import com.facebook.react.modules.websocket.WebSocketModule;
import com.galnevan.shop.android.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.galnevan.shop.android.reactnative.rnmodule.frescomodule.PCFrescoModule;
import com.galnevan.shop.android.reactnative.rnmodule.netmodule.RNLMNetworkingModule;

import java.util.Arrays;
import java.util.List;

/**
 * The app's React Native package: one lazily built native module for each provider in this
 * package.
 */
public class ReactNativePackage extends LazyReactPackage {

    /**
     * A fresh list with new providers is built on every call, each bound to the context passed in.
     */
    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext context) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries; a new
        // module needs its own ModuleSpec line here.
        return Arrays.asList(
                new ModuleSpec(AppStateModule.class, new AppStateModuleProvider(this, context)),
                new ModuleSpec(AsyncStorageModule.class, new AsyncStorageModuleProvider(this, context)),
                new ModuleSpec(CameraRollManager.class, new CameraRollManagerProvider(this, context)),
                new ModuleSpec(ClipboardModule.class, new ClipboardModuleProvider(this, context)),
                new ModuleSpec(DatePickerDialogModule.class, new DatePickerDialogModuleProvider(this, context)),
                new ModuleSpec(DialogModule.class, new DialogModuleProvider(this, context)),
                new ModuleSpec(PCFrescoModule.class, new PCFrescoModuleProvider(this, context)),
                new ModuleSpec(I18nManagerModule.class, new I18nManagerModuleProvider(this, context)),
                new ModuleSpec(ImageEditingManager.class, new ImageEditingManagerProvider(this, context)),
                new ModuleSpec(ImageLoaderModule.class, new ImageLoaderModuleProvider(this, context)),
                new ModuleSpec(ImageStoreManager.class, new ImageStoreManagerProvider(this, context)),
                new ModuleSpec(IntentModule.class, new IntentModuleProvider(this, context)),
                new ModuleSpec(LocationModule.class, new LocationModuleProvider(this, context)),
                new ModuleSpec(MainReactContextModule.class, new MainReactContextModuleProvider(this, context)),
                new ModuleSpec(NativeAnimatedModule.class, new NativeAnimatedModuleProvider(this, context)),
                new ModuleSpec(RNLMNetworkingModule.class, new RNLMNetworkingModuleProvider(this, context)),
                new ModuleSpec(NetInfoModule.class, new NetInfoModuleProvider(this, context)),
                new ModuleSpec(PermissionsModule.class, new PermissionsModuleProvider(this, context)),
                new ModuleSpec(ShareModule.class, new ShareModuleProvider(this, context)),
                new ModuleSpec(StatusBarModule.class, new StatusBarModuleProvider(this, context)),
                new ModuleSpec(TimePickerDialogModule.class, new TimePickerDialogModuleProvider(this, context)),
                new ModuleSpec(ToastModule.class, new ToastModuleProvider(this, context)),
                new ModuleSpec(VibrationModule.class, new VibrationModuleProvider(this, context)),
                new ModuleSpec(WebSocketModule.class, new WebSocketModuleProvider(this, context)));
    }
}
