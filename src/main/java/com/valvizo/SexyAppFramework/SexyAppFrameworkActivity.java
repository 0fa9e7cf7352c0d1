/*
 * Game activity that keeps itself in a static field for instance() and forwards resume and
 * new-intent events to TwOfflineSDK.
 */
package com.valvizo.SexyAppFramework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

/**
 * The game activity. The native engine runs inside it and its drivers reach it through instance().
 */
public class SexyAppFrameworkActivity extends Activity {
    /**
     * instance() returns null until onCreate runs, and a later activity overwrites the stored one.
     */
    private static SexyAppFrameworkActivity sInstance = null;

    public static SexyAppFrameworkActivity instance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so code that reaches instance() before this point sees null or
        // an earlier activity.
        sInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwOfflineSDK.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwOfflineSDK.onNewIntent(intent);
    }
}
