package com.valvizo.SexyAppFramework;

import android.app.Application;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

/**
 * The game's application: starts the payment SDK before any activity.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TwOfflineSDK.launch(this);
    }
}
