/*
 * Checks how the ad driver answers the engine for interstitials (screen), reward videos (media),
 * native banners and activity infos. Results come back as strings in NativeEngine.calls; setUp
 * clears them after InitializeSDK, so only calls from the test body are compared. Whether each
 * kind of ad is filled is set through static calls on the Vivo ad classes, which the @After method
 * resets so one test's fill state cannot leak into the next. Banner tests look into the activity's
 * content view for the panels the driver added and compare texts and background drawables.
 */
package com.valvizo.SexyAppFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvizo.engine.NativeEngine;
import com.valvizo.pvz2cthd360.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TWGameAdTest {
    /**
     * The driver pointer every Native_WatchAdComplete call carries.
     */
    private static final long PTR = NativeEngine.NATIVE_DRIVER_PTR;
    /**
     * One native ad whose first two texts are the ones assertShowsAd expects in every panel's
     * title and content views.
     */
    private static final NativeResponse AD = new NativeResponse("植物大战", "快来玩", "", Collections.singletonList(""),
            new int[] {200, 100}, "广告", "");

    private SexyAppFrameworkActivity activity;
    private TWGameAd ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        ad = NativeEngine.createAdDriver();
        ad.InitializeSDK("1001");
        NativeEngine.calls.clear();
    }

    @After
    public void emptyAdSlots() {
        VivoInterstitialAd.setFilled(false);
        VivoVideoAd.setFilled(false);
        VivoNativeAd.serve(null);
    }

    private static String watched(int type, int reward) {
        return "Native_WatchAdComplete(" + PTR + ", " + type + ", " + reward + ")";
    }

    @Test
    public void showScreenView() {
        // With no interstitial filled the show fails at once; once filled, a show reports success
        // and then closed, so the two shows give three calls.
        ad.ShowScreenView(2);
        VivoInterstitialAd.setFilled(true);
        ad.ShowScreenView(3);

        assertEquals(Arrays.asList(watched(TWGameAd.AD_TYPE_SCREEN, TWGameAd.AD_RESULT_FAILED),
                watched(TWGameAd.AD_TYPE_SCREEN, TWGameAd.AD_RESULT_SUCCESS),
                watched(TWGameAd.AD_TYPE_SCREEN, TWGameAd.AD_RESULT_CLOSED)), NativeEngine.calls);
    }

    @Test
    public void showMedia() {
        // An unfilled video reports failed; a filled one reports success and then finished.
        ad.ShowMedia();
        VivoVideoAd.setFilled(true);
        ad.ShowMedia();

        assertEquals(Arrays.asList(watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_FAILED),
                watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_SUCCESS),
                watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_FINISHED)), NativeEngine.calls);
    }

    @Test
    public void showMediaParam() {
        VivoVideoAd.setFilled(true);
        // Position 31 plays the filled video through to finished, while 99 fails although a video
        // is filled, in line with IsMediaAvailable below, which accepts 31 and rejects 99.
        ad.ShowMediaParam(31);
        ad.ShowMediaParam(99);

        assertEquals(Arrays.asList(watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_SUCCESS),
                watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_FINISHED),
                watched(TWGameAd.AD_TYPE_MEDIA, TWGameAd.AD_RESULT_FAILED)), NativeEngine.calls);
    }

    @Test
    public void isMediaAvailable() {
        assertTrue(ad.IsMediaAvailable(31));
        assertFalse(ad.IsMediaAvailable(99));
    }

    @Test
    public void loadBanner() {
        // Loading with no native ad served reports false; once an ad is served, the next load
        // reports true, with the number the driver gives for that slot.
        ad.LoadBanner(TWGameAd.BANNER_SELECT_LEVEL);
        VivoNativeAd.serve(AD);
        ad.LoadBanner(TWGameAd.BANNER_AD_WORLD_SELECT);

        assertEquals(Arrays.asList("Native_BannerLoad(false, 1)", "Native_BannerLoad(true, 61)"), NativeEngine.calls);
    }

    /** The panel in the view the ad driver added last to the game activity. */
    private View shown(int panelId) {
        // Searches only the last child of the content view, so a panel must be looked up before
        // another show adds a newer view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1).findViewById(panelId);
    }

    private void assertShowsAd(View panel, int titleId, int contentId) {
        assertEquals("植物大战", ((TextView) panel.findViewById(titleId)).getText().toString());
        assertEquals("快来玩", ((TextView) panel.findViewById(contentId)).getText().toString());
    }

    private int background(View panel) {
        // The resource id the background drawable was created from, so panels can be compared
        // against R.drawable ids.
        return shadowOf(panel.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showBanner1() {
        VivoNativeAd.serve(AD);
        // Each slot is loaded while the ad is served, before it is shown.
        ad.LoadBanner(TWGameAd.BANNER_SELECT_LEVEL);
        ad.LoadBanner(TWGameAd.BANNER_BOARD_TOP);
        ad.LoadBanner(TWGameAd.BANNER_H5_LEFT);

        ad.ShowBanner1(TWGameAd.BANNER_SELECT_LEVEL, "");
        assertShowsAd(shown(R.id.tw_ad_banner_bottom_layout), R.id.tw_ad_banner_bottom_title, R.id.tw_ad_banner_bottom_content);
        // The ad's registered view must be the very banner layout the driver added for this slot.
        assertSame(shown(R.id.tw_ad_banner_layout), AD.getRegisteredView());
        ad.ShowBanner1(TWGameAd.BANNER_H5_LEFT, "");
        assertShowsAd(shown(R.id.tw_ad_banner_left_layout), R.id.tw_ad_banner_left_title, R.id.tw_ad_banner_left_content);

        // the world picks the top panel's background
        ad.ShowBanner1(TWGameAd.BANNER_BOARD_TOP, "dino");
        // World "dino" gives ads_battle_bg_1 and "moon" gives ads_battle_bg_2, while
        // "ScoringPlaytest" fills the top-right panel instead, which must be visible and use
        // ads_battle_bg_3.
        assertEquals(R.drawable.ads_battle_bg_1, background(shown(R.id.tw_ad_banner_top_layout)));
        ad.CloseBanner(TWGameAd.BANNER_BOARD_TOP);
        ad.CloseBanner(TWGameAd.BANNER_SELECT_LEVEL);
        ad.ShowBanner1(TWGameAd.BANNER_BOARD_TOP, "moon");
        assertEquals(R.drawable.ads_battle_bg_2, background(shown(R.id.tw_ad_banner_top_layout)));
        ad.CloseBanner(TWGameAd.BANNER_BOARD_TOP);
        ad.ShowBanner1(TWGameAd.BANNER_BOARD_TOP, "ScoringPlaytest");
        View topRight = shown(R.id.tw_ad_banner_top_right_layout);
        assertEquals(View.VISIBLE, topRight.getVisibility());
        assertEquals(R.drawable.ads_battle_bg_3, background(topRight));
        assertShowsAd(topRight, R.id.tw_ad_banner_top_title, R.id.tw_ad_banner_top_content);
    }

    @Test
    public void showBanner2AndCloseBanner() {
        VivoNativeAd.serve(AD);
        ad.LoadBanner(TWGameAd.BANNER_AD_BOX);
        ad.LoadBanner(TWGameAd.BANNER_AD_BATTLE_STATEMENT);

        ad.ShowBanner2(TWGameAd.BANNER_AD_BOX);
        // Looked up now, because after the next show shown() only searches the battle banner's
        // view.
        View box = shown(R.id.tw_ad_banner_center_layout_below);
        ad.ShowBanner2(TWGameAd.BANNER_AD_BATTLE_STATEMENT);
        View battle = shown(R.id.tw_ad_banner_top_type1_layout);
        assertShowsAd(box, R.id.tw_ad_banner_center_title_below, R.id.tw_ad_banner_center_content_below);
        assertShowsAd(battle, R.id.tw_ad_banner_top_title, R.id.tw_ad_banner_top_content);
        assertEquals(R.drawable.ads_battle_bg_2, background(battle));

        // The battle panel is closed through its own close button and the box through CloseBanner;
        // both ways must detach the view from its parent.
        battle.findViewById(R.id.top_close).performClick();
        ad.CloseBanner(TWGameAd.BANNER_AD_BOX);
        assertNull(box.getParent());
        assertNull(battle.getParent());
    }

    @Test
    public void activityInfos() {
        ArrayList<Integer> activityIds = new ArrayList<Integer>();
        ArrayList<Integer> abTestIds = new ArrayList<Integer>();
        // Before CheckActivityInfos the driver has nothing to report and answers -1.
        assertEquals(-1, ad.GetActivityInfos(activityIds, abTestIds));

        ad.CheckActivityInfos();

        // After the check it fills two parallel lists; each A/B id is read at the same index as
        // its activity id, so the test does not rely on their order.
        assertEquals(2, ad.GetActivityInfos(activityIds, abTestIds));
        assertEquals(Integer.valueOf(7), abTestIds.get(activityIds.indexOf(1001)));
        assertEquals(Integer.valueOf(8), abTestIds.get(activityIds.indexOf(1002)));
    }
}
