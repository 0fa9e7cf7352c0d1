/*
 * Checks how VivoGameManager turns a served vivo native ad into the NativeData JSON it hands to
 * the game. The cases vary the image count, the width and missing fields, and check the code,
 * image url and title. Each case inits the manager again, serves a NativeResponse and parses the
 * callback's message; @After clears the served ad.
 */
package com.qualatec.twgame.vivo;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.NativeCallback;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoGameManagerTest {

    @After
    public void emptyAdSlot() {
        VivoNativeAd.serve(null);
    }

    /** What the game gets for the ad served. */
    private static NativeData mapped(List<String> images, int width, String icon, String title) {
        VivoGameManager.Init(Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get(), "vivo-media");
        // The assertions below read the first constructor argument as title, the second as
        // content, the third as icon, and the last two as ad mark text and logo.
        VivoNativeAd.serve(new NativeResponse(title, "描述", icon, images, new int[] {width, 100}, "广告", "http://mark/logo.png"));
        // The one-slot array lets the anonymous class store the result, which must arrive before
        // nativeData returns because last[0] is read right after.
        final NativeData[] last = new NativeData[1];
        VivoGameManager.nativeData("vivo-native", new NativeCallback() {
            public void resultData(String msg) {
                last[0] = new Gson().fromJson(msg, NativeData.class);
            }
        });
        return last[0];
    }

    @Test
    public void nativeDataMapping() {
        List<String> one = Collections.singletonList("http://img/1.png");
        // No image and three images both give the FALSE code.
        assertEquals(GameConstant.NATIVEDATA_CODE_FALSE, mapped(Collections.<String>emptyList(), 100, "i", "t").getCode());
        assertEquals(GameConstant.NATIVEDATA_CODE_FALSE, mapped(Arrays.asList("a", "b", "c"), 100, "i", "t").getCode());

        // One image at width 640: the icon url becomes imgUrl and the description arrives as
        // conten.
        NativeData large = mapped(one, 640, "http://icon.png", "标题");
        assertEquals(GameConstant.NATIVEDATA_CODE_TRUE, large.getCode());
        assertEquals("http://icon.png", large.getImgUrl());
        assertEquals("标题", large.getTitle());
        assertEquals("描述", large.getConten());

        // no icon and no title: the ad mark stands in for both
        NativeData small = mapped(one, 120, "", null);
        assertEquals(GameConstant.NATIVEDATA_CODE_TRUE, small.getCode());
        assertEquals("http://mark/logo.png", small.getImgUrl());
        assertEquals("广告", small.getTitle());

        // A null image list with width 0 still gives TRUE, unlike the empty list.
        assertEquals(GameConstant.NATIVEDATA_CODE_TRUE, mapped(null, 0, "i", "t").getCode());
    }
}
