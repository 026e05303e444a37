package com.galnevan.shop.android.util;

import android.content.DialogInterface;

final class PromptDismissListener implements DialogInterface.OnDismissListener {

    final PromptManager promptManager;

    PromptDismissListener(PromptManager promptManager) {
        this.promptManager = promptManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PromptManager.access$3200(promptManager);
    }
}
