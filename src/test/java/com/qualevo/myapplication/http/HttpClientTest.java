/*
 * Starts the JDK's built-in HttpServer on a free loopback port. The server echoes each request's
 * decoded query back as the body. The test then calls HttpClient.get with a form map and checks
 * that both entries arrive in the echoed query, with a latch bridging the client's asynchronous
 * callback to the test thread.
 */
package com.qualevo.myapplication.http;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.junit.Test;

/** Registration sends its form through get(url, map, callback): the map must reach the query. */
public class HttpClientTest {

    @Test
    public void mapGoesIntoTheQueryAndTheReplyReachesTheCallback() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // URI.getQuery returns the decoded query, so the echo holds the space and the Chinese
            // characters as they were sent, not their percent-encoded form.
            byte[] reply = exchange.getRequestURI().getQuery().getBytes(StandardCharsets.UTF_8);
            // The length is known up front, so the reply goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phoneno", "13800000000");
            map.put("shop_name", "好菜 店");
            // The callback runs on another thread and cannot assign a local variable; after await
            // returns, the write to body[0] is visible to the test thread.
            final String[] body = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            HttpClient.getInstance(null).get("http://127.0.0.1:" + server.getAddress().getPort() + "/jyh/user/userReg",
                    map, new HttpClient.MyCallback() {
                        @Override
                        public void success(Response response) throws IOException {
                            body[0] = response.body().string();
                            done.countDown();
                        }

                        @Override
                        public void failed(IOException e) {
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertTrue(body[0], body[0].contains("phoneno=13800000000"));
            assertTrue(body[0], body[0].contains("shop_name=好菜 店"));
        } finally {
            // stop(0) closes the server at once, and the finally block runs it even when an assert
            // above has failed.
            server.stop(0);
        }
    }
}
