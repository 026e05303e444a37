/*
 * Forwards a dialog's dismissal to its PromptManager through dismissDialog, however the dialog was
 * closed.
 */
package com.galnevan.shop.android.util;

import android.content.DialogInterface;

final class PromptDismissListener implements DialogInterface.OnDismissListener {

    final PromptManager promptManager;

    PromptDismissListener(PromptManager promptManager) {
        this.promptManager = promptManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        promptManager.dismissDialog();
    }
}
