/*
 * Robolectric tests of the payment proxy's static order state. One test drives two payments
 * through TwOfflineSDK against BackendServer and reads QualatecProxy.orderNum after each. The
 * other presets a vivo payment in progress and resumes twice to check that a single result is
 * reported. Both tests share static fields in QualatecProxy and QualatecPayConfig, and each sets
 * them before asserting.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatec.backend.BackendServer;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.Tools;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualatecProxyTest {

    @Test
    public void channelPayCutsLongOrderNumbers() throws Exception {
        // The backend is started before the activity and init, and both pay calls then run against
        // it.
        BackendServer.start();
        SexyAppFrameworkActivity game = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        final List<String> answered = new ArrayList<String>();
        // The same callback is passed to init and to both pay calls, so the three answers awaited
        // below can come from any of them.
        TwOfflineCallback callback = new TwOfflineCallback() {
            public void onResponse(int code, String msg) {
                answered.add(msg);
            }
        };
        TwOfflineSDK.init(game, "1001", callback);

        TwOfflineSDK.pay("001", "ORD-2026121612345678", game, callback);
        // orderNum is read as soon as pay returns, so it is set synchronously: the 20-character
        // order becomes the 15 characters "202612161234567".
        assertEquals("202612161234567", QualatecProxy.orderNum);
        TwOfflineSDK.pay("001", "0123456789ABCDEF", game, callback);
        // This order has 16 characters, also more than 15, yet it is kept whole.
        assertEquals("0123456789ABCDEF", QualatecProxy.orderNum);
        // both payments end before the next test
        for (int i = 0; i < 200 && answered.size() < 3; i++) {
            // Runs main-looper tasks every 25 ms, for at most 200 rounds (about 5 s), until three
            // answers have arrived.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The equality check also fails if more than three answers came in.
        assertEquals(3, answered.size());
    }

    @Test
    public void resumeDuringVivoPaymentReportsItFailedOnce() {
        SexyAppFrameworkActivity game = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        final List<PayResultBean> results = new ArrayList<PayResultBean>();
        // The pay callback is set directly through CallbackManager; neither init nor a backend
        // start happens in this test.
        CallbackManager.setPayCallback(new TwOfflineCallback() {
            public void onResponse(int code, String msg) {
                results.add((PayResultBean) Tools.ToObject(msg, PayResultBean.class));
            }
        });
        // the player left the vivo cashier with no result
        QualatecPayConfig.setPaying(true);
        QualatecProxy.orderId = "order-0009";
        QualatecProxy.orderNum = "order-0009";
        QualatecProxy.price = "6.00";
        QualatecProxy.hasCallBack = false;
        QualatecProxy.beginVivoPay = true;

        // Two separate instances resume the same activity; because the state is static, the second
        // call sees whatever the first left.
        new QualatecProxy().onResume(game);
        new QualatecProxy().onResume(game);

        // One result from two resumes means the second call finds nothing left to report.
        assertEquals(1, results.size());
        // Code 1000 and the preset orderId come back in the PayResultBean parsed from the
        // callback's message.
        assertEquals(1000, results.get(0).code);
        assertEquals("order-0009", results.get(0).orderId);
    }
}
