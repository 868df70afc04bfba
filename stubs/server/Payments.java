package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL), its side of WeChat Pay:
 * for each payment asked for (an order, a recharge, a coupon purchase) it makes a prepay
 * record and the fields the app hands to WeChat (PayReq), signed with a merchant key made
 * at start. No payment is ever confirmed: nothing here marks anything paid (billing answers
 * unpaid; the WeChat stand-in answers the app with errCode -2).
 */
public final class Payments {

    /** A payment asked for. */
    public static final class Prepay {
        public final String prepayId;
        public final int userId;
        /** "order", "recharge" or "coupon". */
        public final String kind;
        /** The order code, or the tier's amount. */
        public final String reference;
        public final BigDecimal amount;
        public final long time;

        Prepay(String prepayId, int userId, String kind, String reference, BigDecimal amount, long time) {
            this.prepayId = prepayId;
            this.userId = userId;
            this.kind = kind;
            this.reference = reference;
            this.amount = amount;
            this.time = time;
        }
    }

    public final List<Prepay> prepays = new ArrayList<>();
    private final State state;
    private final JsonObject account;
    private final String merchantKey;

    Payments(State state) {
        this.state = state;
        this.account = state.part(Catalogue.class).seed.getAsJsonObject("wx_pay");
        this.merchantKey = state.hex(32);
    }

    /** Records a payment asked for and answers the PayReq fields, every value a string. */
    public JsonObject prepay(State.User user, String kind, String reference, BigDecimal amount) {
        long now = System.currentTimeMillis();
        Prepay prepay = new Prepay("wx" + Orders.format(now).replaceAll("\\D", "") + state.hex(16), user.id, kind,
                reference, amount, now);
        prepays.add(prepay);
        state.log("PAY prepay " + prepay.prepayId + " " + kind + " " + reference + " " + Reply.money(amount) + " (unpaid)");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", account.get("appid").getAsString());
        fields.put("partnerid", account.get("partnerid").getAsString());
        fields.put("prepayid", prepay.prepayId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", state.hex(32));
        fields.put("timestamp", String.valueOf(now / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        fields.put("sign", md5(signed.append("key=").append(merchantKey).toString()));
        JsonObject answer = new JsonObject();
        fields.forEach(answer::addProperty);
        return answer;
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
