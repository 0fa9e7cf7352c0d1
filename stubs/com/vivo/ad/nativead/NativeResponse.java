// Stand-in for the vivo ads SDK (outside code): one native ad: its texts, pictures and ad mark, and the container it is shown in.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeResponse {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrl;
    private final int[] imgDimensions;
    private final String adMarkText;
    private final String adMarkUrl;
    private VivoNativeAdContainer registeredView;

    public NativeResponse(String title, String desc, String iconUrl, List<String> imgUrl, int[] imgDimensions,
            String adMarkText, String adMarkUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgDimensions = imgDimensions;
        this.adMarkText = adMarkText;
        this.adMarkUrl = adMarkUrl;
    }

    /** 1: a picture ad. */
    public int getAdType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Keeps the container the ad is shown in, where its exposure and clicks are counted. */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        registeredView = container;
    }

    public VivoNativeAdContainer getRegisteredView() {
        return registeredView;
    }
}
