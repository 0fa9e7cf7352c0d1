// Stand-in for the vivo ads SDK (outside code): a rewarded video ad. A load finds no ad unless a test's own call fills the slot; a filled
// video, once shown, starts and plays to its end.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    private static boolean filled;

    private final VideoAdListener listener;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    /** Whether the next loads find an ad. */
    public static void setFilled(boolean filled) {
        VivoVideoAd.filled = filled;
    }

    public void loadAd() {
        loaded = filled;
        if (loaded) {
            listener.onAdLoad();
        } else {
            listener.onAdFailed("no ad");
        }
    }

    public void showAd(Activity activity) {
        if (loaded) {
            listener.onVideoStart();
            listener.onVideoCompletion();
        }
    }
}
