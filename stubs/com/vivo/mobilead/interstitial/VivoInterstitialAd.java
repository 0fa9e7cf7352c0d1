// Stand-in for the vivo ads SDK (outside code): an interstitial ad. A load finds no ad unless a test's own call fills the slot; a filled ad,
// once shown, is seen and then closed.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private static boolean filled;

    private final IAdListener listener;
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.listener = listener;
    }

    /** Whether the next loads find an ad. */
    public static void setFilled(boolean filled) {
        VivoInterstitialAd.filled = filled;
    }

    public void load() {
        loaded = filled;
        if (loaded) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(new VivoAdError(402111, "no ad"));
        }
    }

    public void showAd() {
        if (loaded) {
            listener.onAdShow();
            listener.onAdClosed();
        }
    }
}
