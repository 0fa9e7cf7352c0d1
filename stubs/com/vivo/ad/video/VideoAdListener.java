// Stand-in for the vivo ads SDK (outside code): the events of a rewarded video ad.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String reason);

    void onNetError(String reason);

    void onFrequency();

    void onVideoCached();

    void onVideoStart();

    void onVideoError(String reason);

    void onVideoClose(int playDuration);

    void onVideoCompletion();

    void onRequestLimit();

    void onVideoCloseAfterComplete();

    void onRewardVerify();
}
