// Stand-in for the React Native runtime's ModuleSpec: a native module's class and the provider
// that builds it when the React context is created.
package com.facebook.react.bridge;

import javax.inject.Provider;

public class ModuleSpec {
    private final Class<? extends NativeModule> type;
    private final Provider<? extends NativeModule> provider;

    public ModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        this.type = type;
        this.provider = provider;
    }

    public Class<? extends NativeModule> getType() {
        return type;
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
