// Stand-in for the TW servers (the ad-log server and the pay server's order endpoint): one small HTTP
// server on 127.0.0.1, at the port the shipped config assets name.
package com.qualatec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BackendServer {
    public static final int PORT = 18931;

    /** Each ad-log post received, as its decoded form "k=v&k=v". */
    public static final List<String> adLogs = Collections.synchronizedList(new ArrayList<String>());

    /** The key the pay server shares with the app (twonlinepay.xml TwAppKey) and the DES key of its requests. */
    static final String TW_APP_KEY = "tw-app-key";
    static final String DES_KEY = "tw0ffPay";

    /** The server's own goods: fee code to price in yuan and name. */
    private static final Map<String, Object[]> GOODS = new HashMap<String, Object[]>();
    static {
        GOODS.put("TW001", new Object[] {6.0, "钻石礼包"});
        GOODS.put("TW002", new Object[] {12.0, "阳光礼包"});
        GOODS.put("TW003", new Object[] {19.99, "星星礼包"});
    }

    private static HttpServer server;

    /** Starts the server once; later calls leave it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/adlog", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                adLogs.add(URLDecoder.decode(readBody(exchange), "UTF-8"));
                answer(exchange, 200, "{\"code\":\"0000\"}");
            }
        });
        server.createContext("/order", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, order(readBody(exchange)));
            }
        });
        server.start();
    }

    /** Answers an order request: its md5 must match, and its good must be one the server sells. */
    static String order(String body) {
        try {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String head = form.get("head");
            String payRequestData = form.get("payRequestData");
            if (!md5(head + payRequestData + TW_APP_KEY).equals(form.get("md5"))) {
                return "{\"code\":\"1002\",\"msg\":\"md5 mismatch\"}";
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
            JSONObject request = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(payRequestData)), "UTF-8"));
            Object[] good = GOODS.get(request.getString("goodId"));
            if (good == null) {
                return "{\"code\":\"1001\",\"msg\":\"unknown good\"}";
            }
            JSONObject content = new JSONObject();
            content.put("orderAmount", good[0]);
            content.put("goodName", good[1]);
            content.put("channelUserId", request.getString("channelUserId"));
            return new JSONObject().put("code", "0000").put("content", content).toString();
        } catch (Exception e) {
            return "{\"code\":\"1003\",\"msg\":\"bad request\"}";
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
