package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the user's coupons and
 * their counts by status (0 unused, 1 used, 2 expired). The app asks for them at
 * "/jyh//coupon/…"; the core's path normalising serves the doubled slash.
 */
final class CouponRoutes {

    private State state;

    void register(Backend backend) {
        state = backend.state();
        backend.route("coupon/getUserCouponsCount", this::getUserCouponsCount);
        backend.route("coupon/getUserCoupons", this::getUserCoupons);
    }

    private JsonObject getUserCouponsCount(Request request) {
        int[] counts = new int[3];
        for (Coupons.Coupon coupon : state.part(Coupons.class).of(request.user())) {
            counts[Integer.parseInt(coupon.status())]++;
        }
        JsonObject data = new JsonObject();
        for (int status = 0; status < counts.length; status++) {
            data.addProperty("coupon_status_" + status, String.valueOf(counts[status]));
        }
        return Reply.obj("获取成功", data);
    }

    /** The coupons of a coupon_status ("" all), the newest first; the app sends no page: all in one. */
    private JsonObject getUserCoupons(Request request) {
        String status = request.param("coupon_status");
        List<JsonObject> rows = new ArrayList<>();
        for (Coupons.Coupon coupon : state.part(Coupons.class).of(request.user())) {
            if (status.isEmpty() || coupon.status().equals(status)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_coupon_id", String.valueOf(coupon.id));
                row.addProperty("coupon_buy_info_id", coupon.buyInfoId);
                row.addProperty("type", "0");
                row.addProperty("discount_price", Reply.money(coupon.discountPrice));
                row.addProperty("coupon_status", coupon.status());
                row.add("get_time", WalletRoutes.time(coupon.getTime));
                row.add("expire_time", WalletRoutes.time(coupon.expireTime));
                rows.add(0, row);
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 0), rows);
    }
}
