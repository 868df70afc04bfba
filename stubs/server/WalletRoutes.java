package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the users a user invited,
 * the promotion money log, the points log, and withdrawing promotion money to WeChat. A withdrawal
 * is booked here (balance and log); the transfer itself is WeChat's part, which no machine here
 * reaches. Times go out as {"time": epoch ms}, as the app reads them.
 */
final class WalletRoutes {

    private State state;
    private Backend backend;

    void register(Backend backend) {
        this.backend = backend;
        state = backend.state();
        backend.route("user/getPromotingUsers", this::getPromotingUsers);
        backend.route("user/getUserRateMoneyLog", this::getUserRateMoneyLog);
        backend.route("user/getUserScoreLog", this::getUserScoreLog);
        backend.route("sendUserRedPacketsMoneyToWX", this::sendUserRedPacketsMoneyToWX);
    }

    static JsonObject time(long time) {
        JsonObject value = new JsonObject();
        value.addProperty("time", time);
        return value;
    }

    /** The users whose referrer is this user, with their orders and the promotion money they brought. */
    private JsonObject getPromotingUsers(Request request) {
        State.User user = request.user();
        JsonArray invited = new JsonArray();
        for (State.User other : state.users.values()) {
            if (!Integer.valueOf(user.id).equals(other.referrerId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("role", other.role);
            // the app loads this one without the image base URL
            row.addProperty("head_url", other.headUrl.isEmpty() || other.headUrl.startsWith("http") ? other.headUrl
                    : backend.imageUrl() + other.headUrl);
            row.addProperty("shop_name", other.shopName);
            row.add("create_time", time(other.createTime));
            int orders = 0;
            long last = 0;
            for (Orders.Order order : state.part(Orders.class).orders) {
                if (order.userId == other.id && !order.state.equals("2")) {
                    orders++;
                    last = Math.max(last, order.createTime);
                }
            }
            if (last > 0) {
                row.add("last_order_time", time(last));
            }
            row.addProperty("order_number", String.valueOf(orders));
            BigDecimal brought = BigDecimal.ZERO;
            for (Wallet.RateMoney entry : state.part(Wallet.class).rateMoney) {
                if (entry.userId == user.id && Integer.valueOf(other.id).equals(entry.fromUserId)) {
                    brought = brought.add(entry.money);
                }
            }
            row.addProperty("rate_money", Reply.money(brought));
            invited.add(row);
        }
        return Reply.arr("获取成功", invited);
    }

    /** The promotion money log of a type ("1" income, "2" spent, "3" withdrawn), newest first, a page at a time. */
    private JsonObject getUserRateMoneyLog(Request request) {
        State.User user = request.user();
        List<JsonObject> rows = new ArrayList<>();
        for (Wallet.RateMoney entry : state.part(Wallet.class).rateMoney) {
            if (entry.userId == user.id && entry.type.equals(request.param("type"))) {
                State.User from = entry.fromUserId == null ? null : state.users.get(entry.fromUserId);
                JsonObject row = new JsonObject();
                row.addProperty("shop_name", from == null ? "" : from.shopName);
                row.addProperty("role", from == null ? "" : String.valueOf(from.role));
                row.add("create_time", time(entry.time));
                row.addProperty("order_code", entry.orderCode);
                row.addProperty("actual_pay", entry.actualPay);
                row.addProperty("money", Reply.money(entry.money));
                row.addProperty("user_rate_money", Reply.money(entry.balance));
                rows.add(row);
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), rows);
    }

    /** The points log, add_or_sub "ADD" or "SUB", newest first, a page at a time. */
    private JsonObject getUserScoreLog(Request request) {
        State.User user = request.user();
        List<JsonObject> rows = new ArrayList<>();
        for (Wallet.Score entry : state.part(Wallet.class).scores) {
            if (entry.userId == user.id && entry.addOrSub.equalsIgnoreCase(request.param("add_or_sub"))) {
                JsonObject row = new JsonObject();
                row.add("create_time", time(entry.time));
                row.addProperty("order_code", entry.orderCode);
                row.addProperty("actual_pay", entry.actualPay);
                row.addProperty("score", String.valueOf(entry.score));
                rows.add(row);
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), rows);
    }

    /** Withdraws draw_money of the promotion money to the user's bound WeChat. */
    private JsonObject sendUserRedPacketsMoneyToWX(Request request) {
        State.User user = request.user();
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.required("draw_money", "提现金额").trim());
        } catch (NumberFormatException e) {
            throw Reply.failure("提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw Reply.failure("提现金额不正确");
        }
        if (user.openid == null) {
            throw Reply.failure("请先绑定微信");
        }
        if (amount.compareTo(user.rateMoney) > 0) {
            throw Reply.failure("提现金额超过可提现的推广金");
        }
        user.rateMoney = user.rateMoney.subtract(amount);
        long now = System.currentTimeMillis();
        String code = "TX" + Orders.format(now).replaceAll("\\D", "") + state.nextId("withdrawal");
        state.part(Wallet.class).rateMoney.add(0, new Wallet.RateMoney(user.id, "3", null, code, "",
                amount, user.rateMoney, now));
        state.log("WITHDRAW " + code + " " + Reply.money(amount) + " to WeChat " + user.openid);
        return Reply.ok("提现成功，请在微信中查收");
    }
}
