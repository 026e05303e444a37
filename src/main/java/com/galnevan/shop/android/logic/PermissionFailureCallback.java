/*
 * Result handler for the manual permission dialog: success does nothing, while failure finishes
 * the welcome activity and ends the process.
 */
package com.galnevan.shop.android.logic;

import com.zendarel.library.tools.PCBribery;

final class PermissionFailureCallback extends PCBribery {
    final PermissionSuccessCallback parent;

    PermissionFailureCallback(PermissionSuccessCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object o) {
    }

    @Override
    public final void onFailure(Object obj) {
        //退出应用
        parent.welcome.activity.finish();
        System.exit(0);
    }
}
