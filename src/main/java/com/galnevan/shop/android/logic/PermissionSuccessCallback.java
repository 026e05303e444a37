/*
 * Receives the permission request result for the splash screen and re-queries which required
 * permissions are still missing. If none are missing, startup continues through
 * handleLaunchExtras. Otherwise, when the passed count matches, it shows the manual permission
 * dialog wired to PermissionFailureCallback. Any exception also continues startup.
 */
package com.galnevan.shop.android.logic;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.permission.PCPermissionHelper;
import com.zendarel.library.tools.PCBribery;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.AppConstant;

import java.util.List;

final class PermissionSuccessCallback extends PCBribery {
    final StartWelcome welcome;

    PermissionSuccessCallback(StartWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onSuccess(Object o) {
        PCLogger.i("setPermissonIbribery", "============onSuccess");
        try {
            List<String> needPermissions = PCPermissionHelper.getNeedRequestPermissonNameList
                    (AppApplication.getAppContext(), AppConstant
                            .PC_REQUESTPERMISSIONS);
            if (needPermissions.isEmpty()) {
                //已经被授权
                welcome.handleLaunchExtras();
            } else if (o != null) {
                // The argument must be an Integer; any other type throws ClassCastException, which
                // the catch below turns into a normal startup.
                int resultCount = (int) o;
                // Only when a result came back for every requested permission, and some are still
                // not granted, is the manual-settings dialog shown.
                if (resultCount == welcome.needPermissions.size()) {
                    //需要弹窗提示
                    PCLogger.i("需要弹窗提示用户手动确认的权限", "============");
                    PCPermissionHelper.showPermissionDialog(welcome.activity, AppConstant.PC_REQUESTPERMISSIONS,
                            new PermissionFailureCallback(this));
                    // Setting the flag makes StartWelcome.checkMPermissons return at once while
                    // this dialog is up.
                    welcome.setCheckPermissionDialog(true);
                }
            }
        } catch (Exception e) {
            PCLogger.exception(e);
            welcome.handleLaunchExtras();
        }
    }
}
