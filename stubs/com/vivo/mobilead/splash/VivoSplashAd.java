// Stand-in for the vivo ads SDK (outside code): a splash ad. A load finds no ad unless a test's own call fills the slot; a filled splash is
// presented and then dismissed.
package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private static boolean filled;

    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
    }

    /** Whether the next loads find an ad. */
    public static void setFilled(boolean filled) {
        VivoSplashAd.filled = filled;
    }

    public void loadAd() {
        if (filled) {
            listener.onADPresent();
            listener.onADDismissed();
        } else {
            listener.onNoAD(new AdError(402111, "no ad"));
        }
    }

    public void close() {
    }
}
