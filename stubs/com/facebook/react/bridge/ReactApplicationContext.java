// Stand-in for the React Native runtime's ReactApplicationContext: the application-wide React
// context that a ReactInstanceManager creates once.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
