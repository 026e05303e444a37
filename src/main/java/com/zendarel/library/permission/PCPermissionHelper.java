/*
 * Runtime permission helpers meant to be used in turn: filter the wanted permissions down to those
 * not yet granted, then request that list with a code that comes back in the Activity's
 * onRequestPermissionsResult. As a fallback, show a dialog that either leads to the app's settings
 * page or reports failure through the given PCBribery.
 */
package com.zendarel.library.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zendarel.library.tools.PCBribery;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PCPermissionHelper {

    /**
     * 返回还没有被授权的权限
     */
    public static List<String> getNeedRequestPermissonNameList(Context context, String[] permissions) {
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Input order and duplicates are kept; if every permission is already granted, the
            // result is an empty list.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        return needPermissions;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissons(Activity activity, List<String> permissions, int requestCode) {
        activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * 提示用户到设置中手动授权，取消时回调 onFailure
     */
    public static void showPermissionDialog(final Activity activity, String[] permissions, final PCBribery bribery) {
        // Not cancelable, so back presses and outside taps cannot close it; the permissions appear
        // one per line, and only the cancel button reaches the callback.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中手动开启以下权限：\n" + android.text.TextUtils.join("\n", permissions))
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Targets this app's details page with a URI of the form package: followed
                        // by the package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bribery.onFailure(null);
                    }
                })
                .show();
    }
}
