/*
 * Hosts the discovery tab as a React Native screen: initViews starts the React app in the layout's
 * root view on the shared instance manager, and the fragment's resume and pause are forwarded to
 * that manager, with this fragment handling any back press React passes on.
 */
package com.galnevan.shop.android.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;

/**
 * 发现标签页：在共用的 ReactInstanceManager 上运行 React 页面 "galnevan_android_discovery"
 */
public class DiscoveryFragment extends BaseFragment implements DefaultHardwareBackBtnHandler {
    /**
     * Null until initViews runs; the lifecycle forwards below check for that.
     */
    private ReactInstanceManager reactInstanceManager;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_main_mall, null);
    }

    @Override
    protected final void initViews() {
        ReactRootView reactRootView = (ReactRootView) findView(R.id.mainreactview);
        // Taken from ReactNativeEnv, so other screens can share the same instance manager.
        reactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // No initial properties are passed to the React app.
        reactRootView.startReactApplication(reactInstanceManager, String.format("galnevan_android_%s", "discovery"), null);
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this fragment as the back handler lets React hand back presses it does not
            // handle to invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Gives the press to the activity's own back handling.
        getActivity().onBackPressed();
    }
}
