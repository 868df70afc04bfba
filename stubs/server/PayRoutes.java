package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): WeChat Pay requests for
 * an order (goods or help-poor, once delivered: states 8, 9, 14), a wallet recharge and a coupon
 * purchase (the tiers of the data file). Each answers the PayReq fields made by {@link Payments};
 * no payment is ever confirmed.
 */
final class PayRoutes {

    private State state;

    void register(Backend backend) {
        state = backend.state();
        backend.route("order/appBizOrderAppPayForWX", this::appBizOrderAppPayForWX);
        backend.route("user/bizRechargeAppPayForWX", request -> tier(request, "recharge_tiers", "amount", "recharge"));
        backend.route("user/bizCouponAppPayForWX", request -> tier(request, "coupon_tiers", "recharge_amount", "coupon"));
    }

    /** Pays an order: its goods less coupons, plus freight. */
    private JsonObject appBizOrderAppPayForWX(Request request) {
        State.User user = request.user();
        Orders.Order order = state.part(Orders.class).find(user, request.param("order_code"));
        if (order == null) {
            throw Reply.failure("订单不存在");
        }
        if (!request.param("pay_channel").equals("wxpayForKaiFang")) {
            throw Reply.failure("不支持的支付方式");
        }
        if (!order.state.matches("8|9|14")) {
            throw Reply.failure("订单" + Orders.stateName(order.state) + "，无需支付");
        }
        return Reply.obj("获取支付信息成功", state.part(Payments.class).prepay(user, "order", order.code,
                order.actualPay().add(order.postFee)));
    }

    /** Pays one of the tiers of a list of the data file, rechargeAmount naming it. */
    private JsonObject tier(Request request, String list, String key, String kind) {
        State.User user = request.user();
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.required("rechargeAmount", "充值金额").trim());
        } catch (NumberFormatException e) {
            throw Reply.failure("充值金额不正确");
        }
        for (JsonElement tier : state.list(list)) {
            if (new BigDecimal(tier.getAsJsonObject().get(key).getAsString()).compareTo(amount) == 0) {
                return Reply.obj("获取支付信息成功", state.part(Payments.class).prepay(user, kind, Reply.money(amount), amount));
            }
        }
        throw Reply.failure("没有这个充值档位");
    }
}
