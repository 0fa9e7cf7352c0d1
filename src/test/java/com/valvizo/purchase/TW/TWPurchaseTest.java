/*
 * Tests the purchase driver's calls into the engine, using the local backend server and static
 * settings on VivoUnionSDK to choose the pay result and the real-name answer. Most tests first run
 * initialize, which starts the SDK and clicks a button in the login dialog, so NativeEngine.calls
 * begins with four init and login calls; tests comparing later calls skip them with subList(4,
 * ...). Payment results arrive after the call that starts them, so those tests wait with await,
 * and the @After method resets the static VivoUnionSDK settings so one test's answers do not carry
 * into the next.
 */
package com.valvizo.purchase.TW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.qualatec.backend.BackendServer;
import com.qualatec.twOfflineSdk.VivoManager;
import com.qualatec.twgame.tools.Tools;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.engine.NativeEngine;
import com.valvizo.pvz2cthd360.R;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TWPurchaseTest {
    private static final long PTR = NativeEngine.NATIVE_DRIVER_PTR;

    private ActivityController<SexyAppFrameworkActivity> controller;
    private SexyAppFrameworkActivity game;
    private TWPurchase driver;

    @Before
    public void setUp() throws Exception {
        // Started before the activity; the server binds only once, so later tests reuse it.
        BackendServer.start();
        controller = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup();
        game = controller.get();
        driver = NativeEngine.createPurchaseDriver();
        // Cleared last, so only calls from the test body are recorded.
        NativeEngine.calls.clear();
    }

    @After
    public void unpaidBilling() {
        VivoUnionSDK.setPayResult(-1);
        VivoUnionSDK.setRealNameInfo(null, 0);
    }

    /** Waits for the engine to receive the call, running the main thread meanwhile. */
    private static void await(String call) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds, each running the main looper's queued work.
        // If the call never arrives, the assertion message lists every recorded call.
        for (int i = 0; i < 200 && !NativeEngine.calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(NativeEngine.calls.toString(), NativeEngine.calls.contains(call));
    }

    private void initialize(int loginButton) {
        driver.InitializeSDK("1001");
        // The first idle shows the login dialog before its button is looked up; the second
        // delivers the login result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeSDKAndLogInAsGuest() {
        initialize(R.id.tw_offline_guest);

        // Init start and end, then login start and end, both ends with 0, and the dialog is closed
        // afterwards.
        assertEquals(Arrays.asList("Native_SDKInitStart(" + PTR + ")", "Native_SDKInitEnd(" + PTR + ", 0)",
                "Native_SDKLoginStart(" + PTR + ")", "Native_SDKLoginEnd(" + PTR + ", 0)"), NativeEngine.calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logInWithVivoAccount() {
        initialize(R.id.tw_offline_login);

        assertTrue(NativeEngine.calls.contains("Native_SDKLoginEnd(" + PTR + ", 0)"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestPay() throws Exception {
        initialize(R.id.tw_offline_guest);

        // Pay code 001 at the default pay result ends with status 2, after setPayResult(0) with 0,
        // and the unknown code 999 with 1. The 106 in each result is the channel id, as
        // GetChannelID shows below.
        driver.RequestPay("001", "order-0001");
        await("FirePaymentComplete(" + PTR + ", 2, order-0001, 106)");
        VivoUnionSDK.setPayResult(0);
        driver.RequestPay("001", "order-0002");
        await("FirePaymentComplete(" + PTR + ", 0, order-0002, 106)");
        driver.RequestPay("999", "order-0003");
        await("FirePaymentComplete(" + PTR + ", 1, order-0003, 106)");
    }

    @Test
    public void queryOrder() throws Exception {
        // Queried before initialize, 001 answers 2; after login it answers 1, the unknown 999
        // answers 4, and after a successful payment of 001 it answers 0.
        driver.QueryOrder("001");
        initialize(R.id.tw_offline_guest);
        driver.QueryOrder("001");
        driver.QueryOrder("999");
        VivoUnionSDK.setPayResult(0);
        driver.RequestPay("001", "order-0004");
        await("FirePaymentComplete(" + PTR + ", 0, order-0004, 106)");
        driver.QueryOrder("001");

        ArrayList<String> answers = new ArrayList<String>();
        // Only the query answers are kept, since init, login and payment calls come in between.
        for (String call : NativeEngine.calls) {
            if (call.startsWith("Native_SDKQueryOrder")) {
                answers.add(call);
            }
        }
        assertEquals(Arrays.asList("Native_SDKQueryOrder(001, 2)", "Native_SDKQueryOrder(001, 1)",
                "Native_SDKQueryOrder(999, 4)", "Native_SDKQueryOrder(001, 0)"), answers);
    }

    @Test
    public void redeemMissedOrder() {
        initialize(R.id.tw_offline_login);
        ArrayList<String> times = new ArrayList<String>();
        ArrayList<String> payCodes = new ArrayList<String>();
        ArrayList<String> orderNumbers = new ArrayList<String>();

        driver.CheckRedeemOrders();
        // With no missed orders queued the check finds none, so the count is 0.
        assertEquals(0, driver.GetRedeemOrders(times, payCodes, orderNumbers));

        // Stores pay code 002 for cp-order-1 and 001 for cp-order-2; the queued missed orders
        // carry those cp order numbers, so the check pairs each with its stored pay code.
        VivoManager.saveOrder("002", "cp-order-1");
        VivoManager.saveOrder("001", "cp-order-2");
        VivoUnionSDK.queueMissedOrder(new OrderResultInfo("cp-order-1", "vivo-1", "1200"));
        VivoUnionSDK.queueMissedOrder(new OrderResultInfo("cp-order-2", "vivo-2", "600"));
        driver.CheckRedeemOrders();
        assertEquals(2, driver.GetRedeemOrders(times, payCodes, orderNumbers));
        // The three lists are parallel but their order is not asserted, so the other entry is
        // found at 1 - first.
        int first = orderNumbers.indexOf("cp-order-1");
        assertEquals("002", payCodes.get(first));
        assertEquals("001", payCodes.get(1 - first));
        assertEquals("cp-order-2", orderNumbers.get(1 - first));

        driver.Consume(times.get(first), "cp-order-1");
        // Consuming cp-order-1 by its time and order number removes it from the stored
        // ORDERNUBER_PAYCODE data.
        assertFalse(Tools.getData("ORDERNUBER_PAYCODE", game).contains("cp-order-1"));
    }

    @Test
    public void cancelledExitKeepsTheGame() {
        initialize(R.id.tw_offline_guest);

        driver.OnExit();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the negative button of the exit dialog must not tell the engine to exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(NativeEngine.calls.contains("Native_ExitGame(" + PTR + ")"));
    }

    @Test
    public void setIDsAsksForRealName() {
        initialize(R.id.tw_offline_guest);

        // Three SetIDs calls under three real-name answers: none set gives (false, false), (true,
        // 30) gives (true, false) and (true, 15) gives (true, true); subList(4, 7) skips the four
        // init and login calls.
        driver.SetIDs("user-1", "玩家", "role-1");
        VivoUnionSDK.setRealNameInfo(true, 30);
        driver.SetIDs("user-1", "玩家", "role-1");
        VivoUnionSDK.setRealNameInfo(true, 15);
        driver.SetIDs("user-1", "玩家", "role-1");

        assertEquals("user-1", Tools.getData("userid", game));
        assertEquals(Arrays.asList("Native_CallCertification(false, false)", "Native_CallCertification(true, false)",
                "Native_CallCertification(true, true)"), NativeEngine.calls.subList(4, 7));
    }

    @Test
    public void checkSpecialRedeem() {
        initialize(R.id.tw_offline_guest);

        // Before any real-name answer the check reports false; after SetIDs with the answer (true,
        // 30) the last call reports true.
        driver.CheckSpecialRedeem();
        VivoUnionSDK.setRealNameInfo(true, 30);
        driver.SetIDs("user-1", "玩家", "role-1");
        driver.CheckSpecialRedeem();

        assertTrue(NativeEngine.calls.contains("Native_CheckSpecialRedeem(false)"));
        assertEquals("Native_CheckSpecialRedeem(true)", NativeEngine.calls.get(NativeEngine.calls.size() - 1));
    }

    @Test
    public void deviceAndChannelFacts() throws Exception {
        initialize(R.id.tw_offline_guest);
        // Fixes ANDROID_ID, which GetDeviceID must return as is.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        byte[] certificate = {1, 2, 3, 4};
        PackageInfo info = game.getPackageManager().getPackageInfo(game.getPackageName(), PackageManager.GET_SIGNATURES);
        // Replaces the signatures with one made of four known bytes and reinstalls the package, so
        // the expected MD5 is computed here from the same bytes, as lowercase hex with two digits
        // per byte.
        info.signatures = new Signature[] {new Signature(certificate)};
        shadowOf(game.getPackageManager()).installPackage(info);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(certificate)) {
            md5.append(String.format("%02x", b));
        }

        assertEquals("本游戏适合8岁以上玩家。抵制不良游戏,拒绝盗版游戏。", driver.GetDeclare());
        assertEquals("106", driver.GetChannelID());
        assertEquals("a1b2c3d4", driver.GetDeviceID());
        assertEquals(md5.toString(), driver.GetSignature());
        // Only the form is checked: 32 lowercase hex digits.
        assertTrue(driver.GetUniqueCharacterID().matches("[0-9a-f]{32}"));
    }

    @Test
    public void gameCenter() {
        initialize(R.id.tw_offline_guest);

        // newIntent delivers an intent whose fromPackage is com.vivo.game, which must give true;
        // another store's package must give false.
        controller.newIntent(new Intent().putExtra("fromPackage", "com.vivo.game"));
        driver.CheckGameCenterStatus();
        controller.newIntent(new Intent().putExtra("fromPackage", "com.other.store"));
        driver.CheckGameCenterStatus();
        driver.GetGameCenterUrl();

        assertEquals(Arrays.asList("Native_CheckGameCenterStatus(true)", "Native_CheckGameCenterStatus(false)",
                "Native_GetGameCenterUrl(vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.valvizo.pvz2cthd360)"),
                NativeEngine.calls.subList(4, 7));
    }

    @Test
    public void showGameCommunity() {
        initialize(R.id.tw_offline_guest);

        driver.ShowGameCommunity();

        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The community page opens as a VIEW intent on the local server's /community path at
        // BackendServer.PORT.
        assertEquals("http://127.0.0.1:18931/community", view.getDataString());
    }
}
