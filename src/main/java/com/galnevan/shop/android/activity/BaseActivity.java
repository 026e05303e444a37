/*
 * Base for the app's plain, non-React screens. onCreate requests a custom title window feature and
 * gives subclasses the initLayout hook to build their content. It then binds the shared title bar
 * model to this activity. setTitle, the back key and finish all go through that model or the
 * progress prompt, so every screen closes its progress dialog and plays the right-slide exit
 * animation the same way. JS events are pushed through ReactJSEventBus.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.modelimpl.TitleBarModel;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;
import com.galnevan.shop.android.util.AboutJump;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class BaseActivity extends Activity {
	protected TitleBarModel titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 方法必须放在 setContentView 方法之前
        // initLayout runs after the window feature request, so subclasses can call setContentView
        // there. titleBar is still null at this point, so an override must not call setTitle.
        initLayout();
		titleBar = ModelManager.getInstance().getTitleBar();// 使用标题栏
		titleBar.main(BaseActivity.this);
	}
	public void initLayout(){
	}
	protected Bundle getIntentBundle() {
		Intent intent = getIntent();
		Bundle extra = intent.getBundleExtra("bundle");
		intent.removeExtra("bundle");
		return extra;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Delegates to the title bar model rather than the window title. A call before onCreate
		// has assigned titleBar throws NullPointerException.
		titleBar.setTitle(title);
	}

	/* 发消息给JS */
	public void sendMessageToJS(String eventName, JSONObject params) {
		ReactJSEventBus.getInstance().sendParams2JS(eventName, params);
	}
	private AboutJump aboutJump;
	/**
	 * Creates the AboutJump on the first call and returns that same instance afterwards.
	 */
	private AboutJump getAboutJump(){
		if(aboutJump == null){
			aboutJump = new AboutJump(BaseActivity.this);
		}
		return aboutJump;
	}

	// 销毁动画
	public void finish() {
		PromptManager.getInstance(this).closeProgressDialog();//关闭进度条
		super.finish();
		// Applied after super.finish so that the right-slide transition replaces the default
		// closing animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void closeProgress(){
		PromptManager.getInstance(this).closeProgressDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back always finishes the screen and reports the key as handled, so this key never
		// reaches the default onBackPressed path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			// Reads the status bar height id by reflection from the platform's internal dimen
			// resources. Any failure, such as the class or field being absent, is printed and the
			// method returns 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

}
