/*
 * Button handler that cancels PromptManager's cached alert and nulls the shared field, so
 * showNoNetWork rebuilds the dialog on its next call.
 */
package com.galnevan.shop.android.util;

import android.content.DialogInterface;

/**
 * 点击按钮后，销毁dialog
 */
final class PromptClickListener implements DialogInterface.OnClickListener {
	private final PromptManager outer;

	PromptClickListener(PromptManager outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (outer.dialog != null) {
			outer.dialog.cancel();
			outer.dialog.dismiss();
			outer.dialog = null;
			System.gc();
		}
	}
	
}
