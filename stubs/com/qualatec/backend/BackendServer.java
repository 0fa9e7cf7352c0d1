// Stand-in for the TW servers (the ad-log server, later the pay server): one small HTTP server on
// 127.0.0.1, at the port the shipped config assets name.
package com.qualatec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendServer {
    public static final int PORT = 18931;

    /** Each ad-log post received, as its decoded form "k=v&k=v". */
    public static final List<String> adLogs = Collections.synchronizedList(new ArrayList<String>());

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
        server.start();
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
