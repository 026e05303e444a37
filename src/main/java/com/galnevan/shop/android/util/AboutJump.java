/*
 * Starts activities from one held activity, passing an optional bundle under the extra key
 * "bundle" and always requesting a result with code 0.
 */
package com.galnevan.shop.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnevan.shop.android.R;

public class AboutJump {
	private Activity activity;

	public AboutJump(Activity activity) {
		this.activity = activity;
	}

	public void intoActivity(Class<? extends Activity> cls) {
		intoActivity(cls, null);
	}

	public void intoActivity(Class<? extends Activity> cls, Bundle bundle) {
		intoActivity(cls, bundle, false);
	}

	/**
	 * isFinish does not finish the caller: it adds FLAG_ACTIVITY_CLEAR_TOP and skips the
	 * left-slide transition used otherwise.
	 */
	public void intoActivity(Class<? extends Activity> cls, Bundle bundle,
			boolean isFinish) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("bundle", bundle);
		if (isFinish) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(intent, 0);
		} else {
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

	}
}
