package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): users' coupons.
 * A coupon takes a fixed amount off an order's goods; coupons come with a paid coupon
 * purchase (never, here: no payment is confirmed) or from the seed file. Status: 0 unused, 1 used
 * (by an order not cancelled), 2 expired.
 */
public final class Coupons {

    public static final class Coupon {
        public final int id;
        public final int userId;
        /** The purchase the coupon came with. */
        public final String buyInfoId;
        public final BigDecimal discountPrice;
        public final long getTime;
        public final long expireTime;
        /** The order that used it, null when unused. */
        public String usedBy;

        Coupon(int id, int userId, String buyInfoId, BigDecimal discountPrice, long getTime, long expireTime) {
            this.id = id;
            this.userId = userId;
            this.buyInfoId = buyInfoId;
            this.discountPrice = discountPrice;
            this.getTime = getTime;
            this.expireTime = expireTime;
        }

        /** "0" unused, "1" used, "2" expired. */
        public String status() {
            return usedBy != null ? "1" : System.currentTimeMillis() > expireTime ? "2" : "0";
        }
    }

    public final List<Coupon> coupons = new ArrayList<>();

    Coupons(State state) {
        for (JsonElement element : state.part(Catalogue.class).seedList("coupons")) {
            JsonObject seed = element.getAsJsonObject();
            State.User user = state.userByPhone(seed.get("phoneno").getAsString());
            long got = System.currentTimeMillis() - seed.get("days_ago").getAsLong() * 86_400_000L;
            Coupon coupon = new Coupon(state.nextId("coupon"), user.id, seed.get("coupon_buy_info_id").getAsString(),
                    new BigDecimal(seed.get("discount_price").getAsString()), got,
                    got + seed.get("valid_days").getAsLong() * 86_400_000L);
            coupon.usedBy = seed.has("used_by") ? seed.get("used_by").getAsString() : null;
            coupons.add(coupon);
        }
    }

    /** The user's coupons, in the order they were got. */
    public List<Coupon> of(State.User user) {
        List<Coupon> found = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.userId == user.id) {
                found.add(coupon);
            }
        }
        return found;
    }

    /** The user's coupon with this id, or null. */
    public Coupon find(State.User user, String id) {
        for (Coupon coupon : of(user)) {
            if (String.valueOf(coupon.id).equals(id.trim())) {
                return coupon;
            }
        }
        return null;
    }
}
