package com.valvizo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.valvizo.SexyAppFramework.AndroidShareDriverManager;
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

    @Test
    public void start() throws Exception {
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
    }
}
