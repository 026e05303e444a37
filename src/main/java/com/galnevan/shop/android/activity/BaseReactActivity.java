/*
 * Base for screens that host a React Native view. A subclass sets its layout, then calls
 * initReactView, which fetches the ReactInstanceManager from ReactNativeEnv and starts a JS module
 * in the layout's ReactRootView. From then on the lifecycle callbacks pass resume, pause, back and
 * destroy to that manager. onResume also registers this activity with ReactNativeEnv under its
 * simple class name, so JS calls reach handleNative and handleNativeResult, which subclasses
 * override. All of this forwarding is skipped if initReactView was never called.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;
import com.galnevan.shop.android.util.AboutJump;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class BaseReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ReactNativeCallback {
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the window title, which has to happen before the subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void initReactView(int reactViewId) {
        initReactView(reactViewId, null);
    }

    public void initReactView(int reactViewId, String moduleName) {
        initReactView(reactViewId, moduleName, null);
    }

    /**
     * The module name is galnevan_android_ followed by moduleName, or by the class's simple name
     * when moduleName is empty. For example, ReactGoldSellerActivity passing goldseller starts
     * galnevan_android_goldseller; passing nothing would start
     * galnevan_android_ReactGoldSellerActivity. The layout must already be set and contain
     * reactViewId, otherwise nothing starts and nothing reports it.
     */
    public void initReactView(int reactViewId, String moduleName, Bundle data) {
        // The manager is fetched only once per activity, and later calls reuse it.
        if (this.reactInstanceManager == null) {
            reactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        }
        try {
            reactRootView = (ReactRootView) findViewById(reactViewId);
            if (reactRootView != null)
                reactRootView.startReactApplication(reactInstanceManager
                        , String.format("galnevan_android_%s", PCTextUtils.isStringEmpty(moduleName) ? this.getClass().getSimpleName() : moduleName)
                        , data);
        } catch (Exception e) {
            // Startup errors, including a wrong view type in the cast, are logged rather than
            // thrown.
            PCLogger.exception(e);
        }
    }

    private Bundle extractBundleArg() {
        Intent intent = getIntent();
        Bundle extra = intent.getBundleExtra("bundle");
        intent.removeExtra("bundle");
        return extra;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null manager means initReactView never ran, so there is no React host to resume.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
            // Registration is repeated on every resume and keyed by the class's simple name, so
            // two screens of the same class use the same key.
            ReactNativeEnv.getInstance().registerNativeCallback(this.getClass().getSimpleName(), this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void handleNative(String methodJson) {
        // These default handlers only log. Subclasses override them to act on JS requests and call
        // super first.
        PCLogger.i("BaseReactAcivity","handleNative");
    }

    @Override
    public void handleNativeResult(String params, Callback callback) {
        PCLogger.i("BaseReactAcivity","handleNativeResult");
    }

    @Override
    public void onBackPressed() {
        // When React is running, JS gets the first chance at a back press. The hardware back key
        // itself is consumed by onKeyDown and never arrives here.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /* 发消息给JS */
    public void sendMessageToJS(String eventName, JSONObject params) {
        ReactJSEventBus.getInstance().sendParams2JS(eventName, params);
    }

    private AboutJump aboutJump;

    private AboutJump getAboutJump() {
        if (aboutJump == null) {
            aboutJump = new AboutJump(BaseReactActivity.this);
        }
        return aboutJump;
    }


    @Override
    public void finish() {
        PromptManager.getInstance(this).closeProgressDialog();//关闭进度条
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void closeProgress() {
        PromptManager.getInstance(this).closeProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so the empty menu branch reports the menu key as consumed.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen directly instead of going through onBackPressed, so JS back
            // handlers never see the hardware key.
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 拦截菜单键
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            // Unmounts this screen's React tree first, then tells the manager that its host is
            // gone. The manager itself is not destroyed here.
            if (reactRootView != null) {
                reactRootView.unmountReactApplication();
            }
            reactInstanceManager.onHostDestroy(this);
        }
    }

    public int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Looks up the internal status bar height resource by reflection. Failures are logged
            // through PCLogger and 0 is returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            PCLogger.exception(e1);
        }
        return statusBarHeight;
    }
}
