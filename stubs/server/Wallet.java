package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the promotion money
 * (user_rate_money) and points (score) logs. Promotion money: type 1 income from
 * an invited user's order, 2 spent, 3 withdrawn to WeChat; each entry keeps the balance after it.
 * Points: "ADD" or "SUB". The balances themselves are the user's (State.User rateMoney, score).
 */
public final class Wallet {

    public static final class RateMoney {
        public final int userId;
        /** "1" income, "2" spent, "3" withdrawn. */
        public final String type;
        /** The invited user whose order brought the income, null for other types. */
        public final Integer fromUserId;
        public final String orderCode;
        /** The order's amount ("" for a withdrawal). */
        public final String actualPay;
        public final BigDecimal money;
        /** The balance after this entry. */
        public final BigDecimal balance;
        public final long time;

        public RateMoney(int userId, String type, Integer fromUserId, String orderCode, String actualPay,
                         BigDecimal money, BigDecimal balance, long time) {
            this.userId = userId;
            this.type = type;
            this.fromUserId = fromUserId;
            this.orderCode = orderCode;
            this.actualPay = actualPay;
            this.money = money;
            this.balance = balance;
            this.time = time;
        }
    }

    public static final class Score {
        public final int userId;
        /** "ADD" or "SUB". */
        public final String addOrSub;
        public final String orderCode;
        public final String actualPay;
        public final int score;
        public final long time;

        public Score(int userId, String addOrSub, String orderCode, String actualPay, int score, long time) {
            this.userId = userId;
            this.addOrSub = addOrSub;
            this.orderCode = orderCode;
            this.actualPay = actualPay;
            this.score = score;
            this.time = time;
        }
    }

    /** Newest first. */
    public final List<RateMoney> rateMoney = new ArrayList<>();
    /** Newest first. */
    public final List<Score> scores = new ArrayList<>();

    Wallet(State state) {
        Catalogue catalogue = state.part(Catalogue.class);
        long now = System.currentTimeMillis();
        for (JsonElement element : catalogue.seedList("rate_money_log")) {
            JsonObject seed = element.getAsJsonObject();
            State.User from = state.userByPhone(State.text(seed, "from_phone"));
            rateMoney.add(new RateMoney(state.userByPhone(seed.get("phoneno").getAsString()).id,
                    seed.get("type").getAsString(), from == null ? null : from.id, State.text(seed, "order_code"),
                    State.text(seed, "actual_pay"), new BigDecimal(seed.get("money").getAsString()),
                    new BigDecimal(seed.get("user_rate_money").getAsString()), now - seed.get("days_ago").getAsLong() * 86_400_000L));
        }
        for (JsonElement element : catalogue.seedList("score_log")) {
            JsonObject seed = element.getAsJsonObject();
            scores.add(new Score(state.userByPhone(seed.get("phoneno").getAsString()).id, seed.get("add_or_sub").getAsString(),
                    State.text(seed, "order_code"), State.text(seed, "actual_pay"), seed.get("score").getAsInt(),
                    now - seed.get("days_ago").getAsLong() * 86_400_000L));
        }
        rateMoney.sort((a, b) -> Long.compare(b.time, a.time));
        scores.sort((a, b) -> Long.compare(b.time, a.time));
    }
}
