// Stand-in for the React Native runtime's LifecycleState: the host states a ReactInstanceManager
// records from onHostResume, onHostPause and onHostDestroy.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
