// Stand-in for the React Native runtime's ReactInstanceManager (no JS engine here): it creates the
// React context and builds every package's native modules on the first started root view, records
// the host lifecycle, logs the JS apps it is asked to run, and sends back presses to the host's
// default handler, since no JS back handler exists.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactInstanceManager";

    private final Application application;
    private final String jsBundleFile;
    private final String jsMainModuleName;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;

    private final List<NativeModule> nativeModules = new ArrayList<>();
    private ReactApplicationContext currentReactContext;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;
    private boolean invokingDefaultBackPress;

    private ReactInstanceManager(Builder builder) {
        this.application = builder.application;
        this.jsBundleFile = builder.jsBundleFile;
        this.jsMainModuleName = builder.jsMainModuleName;
        this.packages = new ArrayList<>(builder.packages);
        this.useDeveloperSupport = builder.useDeveloperSupport;
        this.lifecycleState = builder.initialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Called by ReactRootView.startReactApplication. */
    void startApplication(String moduleName, Bundle initialProperties) {
        if (currentReactContext == null) {
            createReactContext();
        }
        Log.i(TAG, "run JS app " + moduleName + " (no JS engine) props=" + initialProperties);
    }

    /** Called by ReactRootView.unmountReactApplication. */
    void stopApplication(String moduleName) {
        Log.i(TAG, "unmount JS app " + moduleName);
    }

    /**
     * Builds the context at once on the calling thread and loads no bundle; a missing file only
     * logs a warning. React Native instead builds the context on a background thread and runs the
     * bundle in a JS engine.
     */
    private void createReactContext() {
        if (jsBundleFile == null || !new File(jsBundleFile).isFile()) {
            Log.w(TAG, "JS bundle not found: " + jsBundleFile);
        }
        Log.i(TAG, "create React context: bundle " + jsBundleFile + ", main module " + jsMainModuleName);
        ReactApplicationContext context = new ReactApplicationContext(application);
        currentReactContext = context;
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                nativeModules.add(module);
                Log.i(TAG, "native module " + module.getName());
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        this.currentActivity = activity;
        this.defaultBackButtonHandler = defaultBackButtonHandler;
        this.lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity != currentActivity) {
            Log.w(TAG, "onHostPause for an activity that is not the current one: " + activity);
            return;
        }
        this.defaultBackButtonHandler = null;
        this.lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) {
            return;
        }
        this.currentActivity = null;
        this.defaultBackButtonHandler = null;
        this.lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /**
     * No JS back handler exists, so the press goes to the handler given to the last onHostResume,
     * once: a back press that handler itself makes while it runs is not sent to it again.
     */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = defaultBackButtonHandler;
        if (handler == null) {
            Log.w(TAG, "back press with no resumed host");
            return;
        }
        if (invokingDefaultBackPress) {
            Log.w(TAG, "back press from inside the default back handler: not sent again");
            return;
        }
        invokingDefaultBackPress = true;
        try {
            handler.invokeDefaultOnBackPressed();
        } finally {
            invokingDefaultBackPress = false;
        }
    }

    /**
     * Only logs. In React Native this call opens the developer menu when developer support is on.
     */
    public void showDevOptionsDialog() {
        Log.i(TAG, "dev options dialog requested; developer support " + (useDeveloperSupport ? "on" : "off")
                + ", no dev menu here");
    }

    public static class Builder {
        private Application application;
        private String jsBundleFile;
        private String jsMainModuleName;
        private final List<ReactPackage> packages = new ArrayList<>();
        private boolean useDeveloperSupport;
        private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            this.jsBundleFile = jsBundleFile;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            this.jsMainModuleName = jsMainModuleName;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            this.packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.useDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            this.initialLifecycleState = initialLifecycleState;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
