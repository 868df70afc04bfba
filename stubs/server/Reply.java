package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the JSON envelope its
 * answers come in, as the app parses it (BaseResult, resultError, AsyncTaskService).
 * <ul>
 * <li>{@code code} is always present and always a string: "0000" success, "0004" token missing or
 * unknown (the app logs out), "9999" WeChat account not bound, anything else a failure whose
 * {@code msg} the app toasts;</li>
 * <li>{@code msg} a string;</li>
 * <li>{@code dataObj} an object (single records and pages {page, rows, total, rtList}),
 * {@code dataArr} a top-level array (plain lists).</li>
 * </ul>
 * Routes return an envelope made here, or throw {@link Failure} (from anywhere) to answer with a
 * failure code.
 */
public final class Reply {

    public static final String OK = "0000";
    public static final String FAIL = "0001";
    public static final String NO_TOKEN = "0004";
    public static final String UNBOUND = "9999";

    /** Turns records into JSON trees; null fields are left out (the app reads a JSON null as "null"). */
    public static final Gson GSON = new Gson();
    /** Writes the envelope; a null put there on purpose (dataObj of "no such record") is kept. */
    static final Gson WRITER = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Reply() {
    }

    /** Success with a message and no data. */
    public static JsonObject ok(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Success with {@code dataObj}. */
    public static JsonObject obj(String msg, Object dataObj) {
        JsonObject reply = ok(msg);
        reply.add("dataObj", tree(dataObj));
        return reply;
    }

    /** Success with a top-level {@code dataArr}. */
    public static JsonObject arr(String msg, Object dataArr) {
        JsonObject reply = ok(msg);
        reply.add("dataArr", tree(dataArr));
        return reply;
    }

    /**
     * Success with one page of {@code all}: dataObj {page, rows, total, rtList}, total being the
     * number of records (the app divides it by rows). Page numbers start at 1; rows below 1 means
     * all in one page.
     */
    public static JsonObject page(String msg, int page, int rows, List<?> all) {
        int size = rows < 1 ? Math.max(all.size(), 1) : rows;
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonObject data = new JsonObject();
        data.addProperty("page", Math.max(page, 1));
        data.addProperty("rows", size);
        data.addProperty("total", all.size());
        data.add("rtList", tree(all.subList(from, to)));
        return obj(msg, data);
    }

    /** A failure answer. */
    public static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * A route whose refusals still carry a dataObj object, for the app's calls that read one
     * whatever the code (ownstore/addOrder, spell/createSpells, spell/addSpells).
     */
    public static Backend.Route refusalWithDataObj(Backend.Route route) {
        return request -> {
            try {
                return route.answer(request);
            } catch (Failure failure) {
                JsonObject answer = fail(failure.code, failure.getMessage());
                answer.add("dataObj", new JsonObject());
                return answer;
            }
        };
    }

    /** A record as a JSON tree (JsonElements pass through, null becomes JSON null). */
    public static JsonElement tree(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return value == null ? com.google.gson.JsonNull.INSTANCE : GSON.toJsonTree(value);
    }

    /** An amount as the app shows it: "12.50". */
    public static String money(java.math.BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** Thrown by a route to answer with a failure code and message. */
    public static final class Failure extends RuntimeException {
        public final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A failure with the generic code "0001". */
    public static Failure failure(String msg) {
        return new Failure(FAIL, msg);
    }
}
