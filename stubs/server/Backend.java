package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend, the server behind StringUtil.POST_URL, which no machine here
 * reaches: a small HTTP server on 127.0.0.1 (JDK httpserver) answering the paths the app calls
 * under /jyh/ from state kept in memory ({@link State}), and serving images (uploads, and a plain
 * placeholder for each image the data file names) under /img/, the image base URL.
 * <p>
 * Start: {@code Backend backend = Backend.start();} (port from the system property
 * "backend.port", 0 or unset = any free port) — it points StringUtil.POST_URL and
 * StringUtil.IMAGE_URL at itself; {@code backend.stop()} ends it.
 * <p>
 * Routes are grouped in one class per area ({@code final class XRoutes} with
 * {@code void register(Backend backend)} calling {@link #route} per path), each class registered
 * by one line in {@link #registerRoutes()}. A route reads its parameters from the {@link Request}
 * ({@code request.user()} answers "0004" when the token is missing or unknown), answers with an
 * envelope made by {@link Reply}, or throws {@code Reply.failure(msg)} anywhere. Catalogue records
 * come from {@code state.data} (the data file); what a part adds to the state lives in a class of
 * its own got with {@code state.part(X.class)}, so tests reach it through {@link #state()}.
 */
public final class Backend {

    /** The app's context path: every API path is under it. */
    public static final String CONTEXT = "/jyh/";
    /** Where images are served: the image base URL. */
    public static final String IMAGES = "/img/";

    /** One path of the API. */
    public interface Route {
        JsonObject answer(Request request) throws Exception;
    }

    private final State state;
    private final HttpServer http;
    private final ExecutorService threads;
    private final Path files;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> seedImages = new HashSet<>();

    private Backend(State state, int port) throws IOException {
        this.state = state;
        this.files = Files.createTempDirectory("backend-files");
        collectImages(state.data);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
        state.log("started on " + postUrl() + " (images " + imageUrl() + ")");
    }

    /** The route classes: one line each. */
    private void registerRoutes() {
        new AccountRoutes().register(this);
        new AddressRoutes().register(this);
        new BaseRoutes().register(this);
        new ProductRoutes().register(this);
        new CartRoutes().register(this);
        new OrderRoutes().register(this);
        new PayRoutes().register(this);
        new CouponRoutes().register(this);
        new WalletRoutes().register(this);

        new StoreRoutes().register(this);
        new SpellRoutes().register(this);
        new HelppoorRoutes().register(this);

    }

    /**
     * Starts a server with fresh state from the data file, on the port of the system property
     * "backend.port" (0 or unset: any free port), and points StringUtil.POST_URL and
     * StringUtil.IMAGE_URL at it.
     */
    public static Backend start() throws IOException {
        return start(Integer.getInteger("backend.port", 0));
    }

    /** As {@link #start()}, on the given port (0: any free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(State.load(), port);
        backend.pointApp();
        return backend;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        state.log("stopped");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL, what StringUtil.POST_URL is set to (ends with "/jyh/"). */
    public String postUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    /** The image base URL, what StringUtil.IMAGE_URL is set to (ends with "/img/"). */
    public String imageUrl() {
        return "http://127.0.0.1:" + port() + IMAGES;
    }

    public State state() {
        return state;
    }

    /**
     * The last SMS code sent to a phone, read from the SMS gateway's log (the server's log), or
     * null when none was sent.
     */
    public String lastSmsCode(String phoneno) {
        Pattern line = Pattern.compile("^SMS " + Pattern.quote(phoneno) + " (\\d+) ");
        synchronized (state.log) {
            for (int i = state.log.size() - 1; i >= 0; i--) {
                Matcher matcher = line.matcher(state.log.get(i));
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return null;
    }

    /** Registers a route; {@code path} as the app writes it after POST_URL, e.g. "user/userLogin". */
    public void route(String path, Route route) {
        if (routes.put(path.replaceAll("/+", "/").replaceAll("^/|/$", ""), route) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /**
     * Stores a file under the image base URL and returns its path there, e.g.
     * "upload/head/1a2b.jpg".
     */
    public String storeFile(String folder, String originalName, byte[] bytes) throws IOException {
        String extension = originalName != null && originalName.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? originalName.substring(originalName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "upload/" + folder + "/" + state.hex(16) + extension;
        Path target = files.resolve(path);
        Files.createDirectories(target.getParent());
        Files.write(target, bytes);
        return path;
    }

    /** Points the app's StringUtil.POST_URL and IMAGE_URL at this server. */
    private void pointApp() {
        try {
            // by name: the server does not depend on the app's classes
            Class<?> stringUtil = Class.forName("com.qualevo.myapplication.util.StringUtil", true, Backend.class.getClassLoader());
            stringUtil.getField("POST_URL").set(null, postUrl());
            stringUtil.getField("IMAGE_URL").set(null, imageUrl());
        } catch (ReflectiveOperationException | LinkageError e) {
            state.log("StringUtil not found, URLs not set: " + e);
        }
    }

    /** A request path to a route path: "/jyh//coupon/x/" -> "coupon/x"; null when not under the context path. */
    static String normalize(String path) {
        String clean = path.replaceAll("/+", "/");
        return clean.startsWith(CONTEXT) ? clean.substring(CONTEXT.length()).replaceAll("/$", "") : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getPath();
        // One request a connection: the JDK server at times misses a request that comes on a
        // kept-alive connection until another event wakes it, and the app then waits.
        exchange.getResponseHeaders().set("Connection", "close");
        try {
            if (rawPath.startsWith(IMAGES)) {
                serveImage(exchange, rawPath.substring(IMAGES.length()));
                return;
            }
            String path = normalize(rawPath);
            Route route = path == null ? null : routes.get(path);
            if (route == null) {
                state.log(exchange.getRequestMethod() + " " + rawPath + " -> 404");
                send(exchange, 404, Reply.fail("0404", "没有这个接口：" + rawPath));
                return;
            }
            Request request = Request.read(exchange, path, state);
            JsonObject answer;
            synchronized (state) {
                try {
                    answer = route.answer(request);
                } catch (Reply.Failure failure) {
                    answer = Reply.fail(failure.code, failure.getMessage());
                }
            }
            state.log(request.method + " " + path + " " + request.describe() + " -> " + answer.get("code").getAsString());
            send(exchange, 200, answer);
        } catch (Exception e) {
            state.log(exchange.getRequestMethod() + " " + rawPath + " -> 500 " + e);
            e.printStackTrace();
            send(exchange, 500, Reply.fail("0500", "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = Reply.WRITER.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- images

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        Path file = files.resolve(path).normalize();
        byte[] body;
        String type;
        if (file.startsWith(files) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (seedImages.contains(path)) {
            body = placeholder(path);
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every image path the data file names (values of keys ending in "img_url"/"head_url", split at ';'). */
    private void collectImages(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::collectImages);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if ((entry.getKey().endsWith("img_url") || entry.getKey().endsWith("head_url")) && entry.getValue().isJsonPrimitive()) {
                    for (String path : entry.getValue().getAsString().split(";")) {
                        if (!path.isEmpty()) {
                            seedImages.add(path);
                        }
                    }
                } else {
                    collectImages(entry.getValue());
                }
            }
        }
    }

    /** Placeholder colours: light enough for dark text, far enough apart to tell images apart. */
    private static final int[] COLOURS = {0x9fd8a8, 0xf2c38b, 0x9cc4ef, 0xeea4a4, 0xd3b5ea, 0xf0e08c, 0x8fd9d4, 0xc9c9c9};

    /** A 96x96 PNG of one solid colour, the colour told by the path. */
    static byte[] placeholder(String path) throws IOException {
        int size = 96;
        int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < size; y++) {
                deflate.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    deflate.write(rgb >> 16 & 0xff);
                    deflate.write(rgb >> 8 & 0xff);
                    deflate.write(rgb & 0xff);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(int32(data.length));
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
