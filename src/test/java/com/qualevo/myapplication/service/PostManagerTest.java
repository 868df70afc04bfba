/*
 * Tests PostManager.sendPost against a loopback JDK HttpServer that replies with the request
 * method, Content-Type and raw body, so the returned string shows what was sent. A closed port and
 * a 500 status must give "error". A socket that accepts but never answers, reached through a
 * client with a shortened read timeout, must give "time".
 */
package com.qualevo.myapplication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;

/**
 * UserService reads PostManager's answer: the body, or "error" / "time" that resultError turns
 * into messages.
 */
public class PostManagerTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String startServer(final int status) throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 means its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // For a form post the reply reads like "POST application/x-www-form-urlencoded
            // phoneno=…", which the first test inspects.
            byte[] reply = (exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The "/" context matches every path, so any endpoint under this base reaches the handler.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jyh/";
    }

    @Test
    public void postsTheMapAsFormFieldsAndReturnsTheBody() throws Exception {
        String url = startServer(200);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phoneno", "13800000000");
        params.put("city", "哈尔滨");
        // A null value must be left out of the form entirely, as the last assertion checks.
        params.put("product_name", null);

        String answer = PostManager.sendPost(url + "user/userLogin", params);

        assertTrue(answer, answer.startsWith("POST application/x-www-form-urlencoded"));
        assertTrue(answer, answer.contains("phoneno=13800000000"));
        // The city is sent as UTF-8 percent escapes: three characters, three bytes each, nine
        // escapes.
        assertTrue(answer, answer.contains("city=%E5%93%88%E5%B0%94%E6%BB%A8"));
        assertFalse(answer, answer.contains("product_name"));
    }

    @Test
    public void answersErrorWhenNoServerListens() throws Exception {
        int port;
        // Binding a free port and closing it at once leaves a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals("error", PostManager.sendPost("http://127.0.0.1:" + port + "/jyh/user/getAreas", new LinkedHashMap<>()));
    }

    @Test
    public void answersErrorWhenTheServerFails() throws Exception {
        String url = startServer(500);
        assertEquals("error", PostManager.sendPost(url + "user/getAreas", new LinkedHashMap<>()));
    }

    @Test
    public void answersTimeWhenTheServerDoesNotAnswerInTime() throws Exception {
        OkHttpClient client = PostManager.client;
        // Accepts the connection (backlog) but never answers.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The static client is swapped for one with a 300 ms read timeout so the test fails
            // fast; finally restores it even when the assertion fails.
            PostManager.client = client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build();
            assertEquals("time", PostManager.sendPost("http://127.0.0.1:" + silent.getLocalPort() + "/jyh/user/getAreas", new LinkedHashMap<>()));
        } finally {
            PostManager.client = client;
        }
    }
}
