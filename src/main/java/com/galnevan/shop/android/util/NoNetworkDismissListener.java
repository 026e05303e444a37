/*
 * On dismissal, cancels PromptManager's cached no-network alert and clears the shared field, so
 * the next showNoNetWork call builds a new one.
 */
package com.galnevan.shop.android.util;

import android.content.DialogInterface;

/**
 * 监听dialog的dismiss监听事件，用来销毁dialog
 */
final class NoNetworkDismissListener implements DialogInterface.OnDismissListener {
	private final PromptManager outer;

	NoNetworkDismissListener(PromptManager outer) {
		this.outer = outer;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (outer.dialog != null) {
			outer.dialog.cancel();
			outer.dialog.dismiss();
			outer.dialog = null;
			System.gc();
		}
	}
	
}
