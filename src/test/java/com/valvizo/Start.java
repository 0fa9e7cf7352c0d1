package com.valvizo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.qualatec.backend.BackendServer;
import com.valvizo.SexyAppFramework.AndroidShareDriverManager;
import com.valvizo.SexyAppFramework.TWGameAd;
import com.valvizo.engine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the launcher activity as Android would start it, then what the engine does at start.
 * Kept out of the default test run; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The app id and video position of the shipped ad config (assets/TwGameSDKConfig.json). */
    private static final String APP_ID = "1001";
    private static final int VIDEO_POSITION = 31;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + launcher.getLocalClassName());

        AndroidShareDriverManager share = NativeEngine.createShareDriver();
        share.Initialize();
        for (int platform = AndroidShareDriverManager.PLATFORM_WECHAT; platform <= AndroidShareDriverManager.PLATFORM_QQ; platform++) {
            System.out.println("IsClientInstalled(" + platform + ") = " + share.IsClientInstalled(platform));
        }

        TWGameAd ads = NativeEngine.createAdDriver();
        ads.InitializeSDK(APP_ID);
        System.out.println("InitializeSDK(" + APP_ID + ")");
        System.out.println("IsMediaAvailable(" + VIDEO_POSITION + ") = " + ads.IsMediaAvailable(VIDEO_POSITION));
    }
}
