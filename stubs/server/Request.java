package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): one request as a route
 * sees it. Parameters come from the query string, an urlencoded form body and multipart parts
 * alike (the app uses all three, with GET and POST); uploaded files are kept apart. A missing
 * parameter, "" and the text "null" (the app puts null values in its maps) all read as "".
 */
public final class Request {

    public final String method;
    /** The route path, e.g. "user/userLogin" (no context, no leading or doubled slashes). */
    public final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final State state;

    /** One uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Request(String method, String path, State state) {
        this.method = method;
        this.path = path;
        this.state = state;
    }

    static Request read(HttpExchange exchange, String path, State state) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), path, state);
        request.form(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (boundary.find()) {
                request.multipart(body, boundary.group(1));
            }
        } else if (body.length > 0) {
            request.form(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /** The parameter's value, "" when missing, empty or "null". */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.equals("null") ? "" : value;
    }

    /** Whether the parameter has a value other than "" and "null". */
    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    /** The parameter's value, or a failure answer naming {@code label} when it has none. */
    public String required(String name, String label) {
        String value = param(name).trim();
        if (value.isEmpty()) {
            throw Reply.failure("请输入" + label);
        }
        return value;
    }

    /** An integer parameter, {@code fallback} when missing or not a number. */
    public int number(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A decimal parameter (coordinates, amounts), null when missing or not a number. */
    public Double decimal(String name) {
        try {
            return Double.valueOf(param(name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An uploaded file part, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    /** The token sent with the request ("" when none). */
    public String token() {
        return param("token");
    }

    /** The user the token belongs to; answers "0004" (log in again) when there is none. */
    public State.User user() {
        State.User user = state.userByToken(token());
        if (user == null) {
            throw new Reply.Failure(Reply.NO_TOKEN, "请重新登录");
        }
        return user;
    }

    /** The user the token belongs to, or null (for paths that also serve logged-out users). */
    public State.User userOrNull() {
        return state.userByToken(token());
    }

    /** The parameters for the server log, passwords masked. */
    String describe() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            boolean secret = entry.getKey().contains("pwd");
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                    .append(secret ? "***" : entry.getValue());
        }
        for (Map.Entry<String, Upload> entry : files.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append("=<")
                    .append(entry.getValue().bytes.length).append(" bytes>");
        }
        return text.toString();
    }

    private void form(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headEnd.length, Math.max(split + headEnd.length, next - 2));
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                Matcher fileName = FILE_NAME.matcher(disposition);
                if (fileName.find()) {
                    files.put(name.group(1), new Upload(fileName.group(1), content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
