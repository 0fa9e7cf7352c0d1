package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoManagerTest {

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void vivoSignSortsNonEmptyParamsAndEndsWithTheKeyDigest() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderAmount", "600");
        params.put("appId", "105500001");
        params.put("extInfo", "");
        params.put("roleId", null);

        assertEquals(md5("appId=105500001&orderAmount=600&" + md5("vivo-app-key")),
                VivoSignUtils.getVivoSign(params, "vivo-app-key"));
    }

    @Test
    public void orderMapRoundTrip() {
        Map<String, String> orders = new LinkedHashMap<String, String>();
        orders.put("cp-order-1", "001");
        orders.put("cp-order-2", "002");
        orders.put("cp-order-3", null);

        String saved = VivoManager.transMapToString(orders);
        assertEquals("cp-order-1'001^cp-order-2'002^cp-order-3'", saved);
        Map<?, ?> back = VivoManager.transStringToMap(saved);
        assertEquals("001", back.get("cp-order-1"));
        assertEquals("002", back.get("cp-order-2"));
        assertNull(back.get("cp-order-3"));
        assertEquals(3, back.size());
    }
}
