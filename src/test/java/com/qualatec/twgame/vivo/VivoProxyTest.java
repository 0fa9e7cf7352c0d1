/*
 * Tests VivoProxy's splash flow: showSplash on the game activity starts SplashActivity, and its
 * outcome reaches the SplashCallback as recorded event names. The cases cover a filled splash, an
 * empty one with a native ad served, and a position with no ad id under another app id. setUp
 * starts BackendServer, inits TwGameSDK and takes the proxy from SDKConfig; @After empties both ad
 * slots.
 */
package com.qualatec.twgame.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualatec.backend.BackendServer;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.SplashCallback;
import com.qualatec.twgame.tools.SDKConfig;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.pvz2cthd360.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VivoProxyTest {
    /**
     * Event names in the order the callback receives them; each test compares the whole list.
     */
    private final List<String> events = new ArrayList<String>();
    private final SplashCallback callback = new SplashCallback() {
        public void onSplashPreparedFailed(String errorMessage) {
            events.add("failed");
        }

        public void onSplashExposure() {
            events.add("exposure");
        }

        public void onSplashClicked() {
            events.add("clicked");
        }

        public void onSplashClosed() {
            events.add("closed");
        }
    };

    private SexyAppFrameworkActivity game;
    private VivoProxy proxy;
    private PositionVo splash;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        game = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        TwGameSDK.init(game, "1001");
        // Channel id "6" yields the VivoProxy instance, as the cast shows, and init then binds it
        // to the game activity.
        proxy = (VivoProxy) SDKConfig.getTwGameSDKInstance("6");
        proxy.init(game);
        // Gson reads this lenient JSON, with unquoted keys and single quotes, into PositionVo's
        // private fields, which have no setters.
        splash = new Gson().fromJson("{tw_pid: '100102', bid: 'b02', type: '9', dsp: {dsp_id: '6', dsp_param: 'vivo-land-splash'}}",
                PositionVo.class);
    }

    @After
    public void emptyAdSlots() {
        VivoSplashAd.setFilled(false);
        VivoNativeAd.serve(null);
    }

    /** Starts the activity the game activity asked for, as Android would. */
    private ActivityController<SplashActivity> startedSplash() {
        Intent started = shadowOf(game).getNextStartedActivity();
        // Fails if the next intent the game started targets anything other than SplashActivity.
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, started).setup();
    }

    @Test
    public void noSplashAdFallsBackToTheNativeSplash() {
        // A native ad is served while the splash slot is left unfilled.
        VivoNativeAd.serve(new NativeResponse("开屏原生", "好玩", "", Collections.singletonList(""), new int[] {100, 50},
                "广告", ""));

        proxy.showSplash(splash, callback);
        Activity splashActivity = startedSplash().get();
        // Idling runs the posted work, after which the fallback dialog should be showing.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splashActivity.isFinishing());
        // Only "failed" reaches the caller; the native fallback brings no exposure or close event.
        assertEquals(Arrays.asList("failed"), events);
        Dialog flash = ShadowDialog.getLatestDialog();
        assertTrue(flash.isShowing());
        // The dialog shows the native ad's title in tv_title.
        assertEquals("开屏原生", ((TextView) flash.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void splashAdEventsReachTheCaller() {
        // With a filled splash, exposure and then closed arrive without idling the looper, and no
        // click is reported.
        VivoSplashAd.setFilled(true);

        proxy.showSplash(splash, callback);
        Activity splashActivity = startedSplash().get();

        assertTrue(splashActivity.isFinishing());
        assertEquals(Arrays.asList("exposure", "closed"), events);
    }

    @Test
    public void splashWithNoAdIdFails() {
        // Inits again under app id "2002"; this position's dsp_param is empty.
        TwGameSDK.init(game, "2002");
        PositionVo unset = new Gson().fromJson("{tw_pid: '200202', bid: 'b02', type: '9', dsp: {dsp_id: '6', dsp_param: ''}}",
                PositionVo.class);

        proxy.showSplash(unset, callback);
        // "failed" is reported during showSplash itself, before any SplashActivity is built.
        assertEquals(Arrays.asList("failed"), events);
    }
}
