package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): small helpers the
 * merchant shops and the group buys share (their records are the data file's, read as they are):
 * order codes, prices by the buyer's role, fields of a record.
 */
final class Sales {

    private Sales() {
    }

    /** A new order code as the goods orders have them: the time, then a counter shared by all orders. */
    static String orderCode(State state) {
        return DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(Catalogue.ZONE).format(Instant.now())
                + state.nextId("order");
    }

    /** A time as the app shows it in orders, "" for none (0). */
    static String time(long millis) {
        return millis <= 0 ? "" : Orders.format(millis);
    }

    /**
     * The price of a record for the buyer's role: the first key for personal members (and nobody
     * logged in), the second for shop members, the third for agents.
     */
    static BigDecimal price(State.User user, JsonObject record, String personal, String shop, String agent) {
        int role = user == null ? 1 : user.role;
        return number(record, role == 2 ? shop : role == 3 ? agent : personal);
    }

    /** A record's numeric field as a number ("" or missing: 0). */
    static BigDecimal number(JsonObject record, String key) {
        String value = State.text(record, key).trim();
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** A copy of a record with only the keys named. */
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

    /** Whether a decimal parameter equals an amount; false when it is no number. */
    static boolean sameAmount(String sent, BigDecimal amount) {
        try {
            return new BigDecimal(sent.trim()).compareTo(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
