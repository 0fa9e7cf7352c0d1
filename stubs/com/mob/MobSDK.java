// Stand-in for Mob's MobSDK (outside code): the application context and the user's privacy answer.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {
    private static Boolean policyGranted;

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
