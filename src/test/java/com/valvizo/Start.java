/*
 * Runs the app's start-up path end to end without assertions, printing what it reaches: the local
 * backend, the launcher activity resolved from the manifest, the privacy dialog and permission
 * grant, the activity the launcher starts next, a guest login through the purchase driver, client
 * checks through the share driver, and ad set-up with one video check. Each step idles the main
 * looper where the step before posted work, so dialogs and started activities exist before they
 * are read.
 */
package com.valvizo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.qualatec.backend.BackendServer;
import com.valvizo.SexyAppFramework.AndroidShareDriverManager;
import com.valvizo.SexyAppFramework.TWGameAd;
import com.valvizo.engine.NativeEngine;
import com.valvizo.purchase.TW.TWPurchase;
import com.valvizo.pvz2cthd360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the launcher activity as Android would start it, then what the engine does at start.
 * Kept out of the default test run; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The app id the engine passes, and the video position of the shipped ad config (assets/TwGameSDKConfig.json). */
    private static final String APP_ID = "1001";
    private static final int VIDEO_POSITION = 31;

    @Test
    public void start() throws Exception {
        // BackendServer.start binds only once, so tests that call it again in the same JVM share
        // the running server.
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is loaded by name from the package's launch intent, so this
        // follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + launcher.getLocalClassName());

        // the player agrees to the privacy terms and grants the permissions asked for
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, so the permission request exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A fresh int array is all zeros and PERMISSION_GRANTED is 0, so every requested
        // permission is reported as granted.
        int[] granted = new int[asked.length];
        launcher.onRequestPermissionsResult(100, asked, granted);
        // Robolectric only records started activities, so the one the launcher asked for is built
        // here from its intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("started " + game.getLocalClassName());

        TWPurchase purchase = NativeEngine.createPurchaseDriver();
        purchase.InitializeSDK(APP_ID);
        // Idles so the login dialog is showing before its guest button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("login: guest");
        ShadowDialog.getLatestDialog().findViewById(R.id.tw_offline_guest).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AndroidShareDriverManager share = NativeEngine.createShareDriver();
        share.Initialize();
        // Checks every platform id from PLATFORM_WECHAT to PLATFORM_QQ inclusive.
        for (int platform = AndroidShareDriverManager.PLATFORM_WECHAT; platform <= AndroidShareDriverManager.PLATFORM_QQ; platform++) {
            System.out.println("IsClientInstalled(" + platform + ") = " + share.IsClientInstalled(platform));
        }

        TWGameAd ads = NativeEngine.createAdDriver();
        ads.InitializeSDK(APP_ID);
        System.out.println("InitializeSDK(" + APP_ID + ")");
        System.out.println("IsMediaAvailable(" + VIDEO_POSITION + ") = " + ads.IsMediaAvailable(VIDEO_POSITION));
    }
}
