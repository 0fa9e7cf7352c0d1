/*
 * Tests VivoManager's helpers: the vivo request signature, the string form used to save order
 * maps, the handling of an empty missed-order list, and the price sent for a payment. The first
 * three tests call static methods directly. The last one starts BackendServer and TwOfflineSDK and
 * waits on the main looper for the pay result.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatec.backend.BackendServer;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twgame.tools.Tools;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoManagerTest {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes. BigInteger(1, ...) keeps the value positive and %032x
     * restores any leading zeros, so the result is always 32 characters, the form the expected
     * signatures are built from.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void vivoSignSortsNonEmptyParamsAndEndsWithTheKeyDigest() throws Exception {
        // A HashMap is used, so the signature cannot rely on insertion order.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderAmount", "600");
        params.put("appId", "105500001");
        // One empty and one null value; neither appears in the expected string.
        params.put("extInfo", "");
        params.put("roleId", null);

        // Expected form: keys sorted (appId before orderAmount) and joined as key=value with &,
        // then the MD5 of the app key appended and the whole string hashed again.
        assertEquals(md5("appId=105500001&orderAmount=600&" + md5("vivo-app-key")),
                VivoSignUtils.getVivoSign(params, "vivo-app-key"));
    }

    @Test
    public void orderMapRoundTrip() {
        // LinkedHashMap fixes the entry order that the saved string is compared against.
        Map<String, String> orders = new LinkedHashMap<String, String>();
        orders.put("cp-order-1", "001");
        orders.put("cp-order-2", "002");
        orders.put("cp-order-3", null);

        String saved = VivoManager.transMapToString(orders);
        // Each entry is key'value and entries are joined by ^; the null value leaves nothing after
        // its apostrophe.
        assertEquals("cp-order-1'001^cp-order-2'002^cp-order-3'", saved);
        Map<?, ?> back = VivoManager.transStringToMap(saved);
        assertEquals("001", back.get("cp-order-1"));
        assertEquals("002", back.get("cp-order-2"));
        // Read back, the empty value comes out as null, yet its key is kept, as the size of 3
        // shows.
        assertNull(back.get("cp-order-3"));
        assertEquals(3, back.size());
    }

    @Test
    public void emptyMissedOrderListCreditsNothing() {
        // The static list is set to an empty one directly before the call.
        VivoManager.infoList = new ArrayList<OrderResultInfo>();
        Map<String, CheckOrderResult> found = new HashMap<String, CheckOrderResult>();

        // With an empty list, the call runs with null as its second argument and adds nothing to
        // found.
        VivoManager.registerOrderResultEventHandler(found, null);
        assertEquals(0, found.size());
    }

    @Test
    public void payAsksVivoForTheServersPriceInFen() throws Exception {
        // As in the other payment tests, the backend is started before the activity and init.
        BackendServer.start();
        SexyAppFrameworkActivity game = Robolectric.buildActivity(SexyAppFrameworkActivity.class).setup().get();
        final List<PayResultBean> results = new ArrayList<PayResultBean>();
        TwOfflineCallback callback = new TwOfflineCallback() {
            public void onResponse(int code, String msg) {
                results.add((PayResultBean) Tools.ToObject(msg, PayResultBean.class));
            }
        };
        // The same callback serves init and CallbackManager's pay callback; clear() then drops
        // anything init reported, so results.get(0) belongs to the payment.
        TwOfflineSDK.init(game, "1001", callback);
        CallbackManager.setPayCallback(callback);
        results.clear();

        // the server prices this good at 19.99 yuan
        VivoManager.getOrderInfo(game, "TW003", "order-0007", "星星礼包", "19.99");
        // Runs main-looper tasks every 25 ms until a result arrives, giving up after 200 rounds;
        // if none comes, get(0) throws.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The price is compared as a string, so "1999.0" would fail.
        assertEquals("1999", results.get(0).price);
    }
}
