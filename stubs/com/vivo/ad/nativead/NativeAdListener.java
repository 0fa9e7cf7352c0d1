// Stand-in for the vivo ads SDK (outside code): the events of a native ad.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onAdShow(NativeResponse response);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);
}
