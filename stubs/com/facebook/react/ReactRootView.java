// Stand-in for the React Native runtime's ReactRootView: the view a JS app runs in. It draws
// nothing (no JS engine); starting it hands the app to its ReactInstanceManager, a started view
// refuses a second start, and unmounting lets it start again.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        if (this.reactInstanceManager != null) {
            throw new IllegalStateException("This root view already runs " + jsModuleName
                    + "; it cannot start " + moduleName);
        }
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        reactInstanceManager.startApplication(moduleName, initialProperties);
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.stopApplication(jsModuleName);
            reactInstanceManager = null;
            jsModuleName = null;
        }
    }
}
