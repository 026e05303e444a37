/*
 * Dialog click listener that opens the system Settings screen, starting the activity through the
 * static context on PromptManager. It ignores which button was pressed.
 */
package com.galnevan.shop.android.util;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final PromptManager promptManager;

    OpenSettingsListener(PromptManager promptManager) {
        this.promptManager = promptManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The Intent has only an action set, so the system resolves it implicitly.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        PromptManager.context.startActivity(intent);
    }
}
