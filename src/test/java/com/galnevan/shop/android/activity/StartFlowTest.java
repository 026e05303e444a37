/*
 * Drives the app's start sequence under Robolectric. It covers the splash screen's
 * runtime-permission request, what follows when the user grants or denies it, and starting the
 * flow from another activity when permissions are already held. StartAppModel is reached through
 * getInstance, so state left by one test could change which screen the next test sees. For that
 * reason each test first clears its welcome object. The LocalShop rule wraps every test.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.logic.StartAppModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    @Before
    public void freshStart() {
        // Reset before each test because getInstance hands back state that survives between tests
        // in the same sandbox.
        StartAppModel.getInstance().clearStartWelcomeObject();
    }

    @Test
    public void splashAsksForPermissionsAndOpensStartAdvertOnceGranted() {
        // setup() runs create, start and resume, so the permission request has already been made
        // when get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The same code 100 is passed back to onRequestPermissionsResult below; the two must match
        // for the result to be recognised.
        assertEquals(100, request.requestCode);
        assertArrayEquals(AppConstant.PC_REQUESTPERMISSIONS, request.requestedPermissions);
        // Until the user answers, only the system's permission screen has been started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // Granting on the shadow application first means later permission checks by the app see
        // the grant, not only the result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, all granted, in the shape the platform delivers
        // them.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(100, request.requestedPermissions, granted);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartAdvertiseActivity.class.getName(), next.getComponent().getClassName());
        // Once splash has handed over to the advert screen, it finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denyingShowsTheManualPermissionDialogAndStaysOnSplash() {
        // Declining that dialog ends the process (PermissionFailureCallback: System.exit), which a
        // test cannot run; the dialog and its decline button are checked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The requested list is reused so the denial covers exactly what was asked.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Drains the permission screen intent, so the assertNull below sees only what the denial
        // started.
        shadowOf(splash).getNextStartedActivity();
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(100, asked, denied);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // A denial starts no new screen and leaves splash alive under the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startFromAnotherScreenWithPermissionsGrantedGoesOnOnce() {
        // With permissions granted in advance, startLogicView goes straight on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstant.PC_REQUESTPERMISSIONS);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Called from a bare Activity with false, showing the flow goes on from a screen other
        // than splash.
        StartAppModel.getInstance().startLogicView(other, false);
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(StartAdvertiseActivity.class.getName(), next.getComponent().getClassName());
        // A second poll returning null proves the advert screen was started once, not twice.
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
