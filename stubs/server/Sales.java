package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): what the merchant
 * shops, the help-poor area and the group buys share when they sell. Prices by the buyer's role,
 * order codes, times as the app shows them, and the WeChat Pay prepay fields of an order (the
 * merchant side of WeChat Pay, which no machine here reaches).
 * <p>
 * A prepay only hands the app the fields its PayReq needs; nothing here ever confirms a payment
 * (the WeChat stand-in answers every PayReq unpaid), so an order paid for stays unpaid. The
 * prepays made are kept in {@link #prepays}; got with {@code state.part(Sales.class)}.
 */
public final class Sales {

    /** Where the app shows times: the service area (Harbin). */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    private static final DateTimeFormatter CODE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZONE);

    /** One prepay handed out: the fields sent, for which order and amount. */
    public static final class Prepay {
        public final String orderCode;
        public final BigDecimal amount;
        public final JsonObject fields;

        Prepay(String orderCode, BigDecimal amount, JsonObject fields) {
            this.orderCode = orderCode;
            this.amount = amount;
            this.fields = fields;
        }
    }

    public final List<Prepay> prepays = new ArrayList<>();
    private final State state;
    /** The merchant's signing key: made at start, known to nobody else. */
    private final String key;

    Sales(State state) {
        this.state = state;
        this.key = state.hex(32);
    }

    /** A new order code: a prefix telling the kind, the time and a counter, e.g. "DP202405011020301001". */
    public String orderCode(String prefix) {
        return prefix + CODE_TIME.format(Instant.now()) + state.nextId("order");
    }

    /**
     * The prepay fields of an order (appid, partnerid, prepayid, package, noncestr, timestamp,
     * sign), all strings as the app's PayReq takes them; the sign is WeChat's MD5 over the sorted
     * fields and the merchant key.
     */
    public JsonObject prepay(String orderCode, BigDecimal amount) {
        JsonObject merchant = state.data.has("wx_pay_merchant") ? state.data.getAsJsonObject("wx_pay_merchant") : new JsonObject();
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", State.text(merchant, "appid"));
        fields.put("partnerid", State.text(merchant, "partnerid"));
        fields.put("prepayid", "wx" + CODE_TIME.format(Instant.now()) + state.hex(18));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", state.hex(32));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        fields.put("sign", md5(signed.append("key=").append(key).toString()));
        JsonObject answer = new JsonObject();
        fields.forEach(answer::addProperty);
        prepays.add(new Prepay(orderCode, amount, answer));
        state.log("prepay " + fields.get("prepayid") + " for " + orderCode + " " + Reply.money(amount) + " (never confirmed)");
        return answer;
    }

    /** A time as the app shows it: "2024-05-01 10:20:30". */
    public static String time(long millis) {
        return millis <= 0 ? "" : TIME.format(Instant.ofEpochMilli(millis));
    }

    /**
     * The price of a record for the buyer's role: the first key for personal members (and nobody
     * logged in), the second for shop members, the third for agents.
     */
    public static BigDecimal price(State.User user, JsonObject record, String personal, String shop, String agent) {
        int role = user == null ? 1 : user.role;
        String key = role == 2 ? shop : role == 3 ? agent : personal;
        return new BigDecimal(State.text(record, key));
    }

    /** A record's field as text, "" when missing. */
    static String text(JsonObject record, String key) {
        return State.text(record, key);
    }

    /** A record's numeric field as a number ("" or missing: 0). */
    static BigDecimal number(JsonObject record, String key) {
        String value = State.text(record, key).trim();
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** A copy of a data record with only the keys named. */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            JsonElement value = record.get(key);
            if (value != null) {
                copy.add(key, value.deepCopy());
            }
        }
        return copy;
    }

    /** Whether a decimal parameter equals an amount (to the cent); false when it is no number. */
    static boolean sameAmount(String sent, BigDecimal amount) {
        try {
            return new BigDecimal(sent.trim()).compareTo(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
