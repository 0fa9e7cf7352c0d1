// Stand-in for the vivo ads SDK (outside code): a native ad request. A load finds no ad unless a test's own call hands it one to serve.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {
    private static NativeResponse served;

    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    /** The ad the next loads find; null for none. */
    public static void serve(NativeResponse ad) {
        served = ad;
    }

    public void loadAd() {
        if (served != null) {
            listener.onADLoaded(Collections.singletonList(served));
        } else {
            listener.onNoAD(new AdError(402111, "no ad"));
        }
    }
}
