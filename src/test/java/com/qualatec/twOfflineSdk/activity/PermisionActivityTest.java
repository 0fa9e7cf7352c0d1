/*
 * Robolectric test of the launch flow. The app's launcher activity shows a privacy dialog,
 * requests two permissions after consent, and starts the game activity once they are granted. A
 * second launch, with consent and both permissions already given, goes straight to the game.
 */
package com.qualatec.twOfflineSdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermisionActivityTest {

    /**
     * Builds the activity from the package manager's launch intent after checking that it names
     * PermisionActivity, so the manifest's launcher entry is tested too.
     */
    private static PermisionActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PermisionActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(PermisionActivity.class, launch).setup().get();
    }

    @Test
    public void firstLaunchAsksConsentThenPermissionsThenStartsTheGame() {
        PermisionActivity launcher = launch();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // Accepts the privacy dialog; idling the main looper lets any posted work run before the
        // permission request is read.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Request code 100, with the two permissions in this exact order.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Granting in the shadow application makes later permission checks pass, which the second
        // launch relies on; the result is then passed to onRequestPermissionsResult directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        launcher.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The next intent the launcher starts must target the game activity.
        assertEquals(SexyAppFrameworkActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // a second launch: consent and permissions are given already
        PermisionActivity again = launch();
        // assertSame shows the latest dialog is still the first one, so the second launch opened
        // no privacy dialog.
        assertSame(privacy, ShadowAlertDialog.getLatestAlertDialog());
        // With no click and no grant, the second launcher starts the game on its own.
        assertEquals(SexyAppFrameworkActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
