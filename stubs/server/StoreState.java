package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the state of the
 * merchant shops (ownstore), got with {@code state.part(StoreState.class)}. The shops and their
 * goods are the data file's "stores"; here are the carts (one per user and shop) and the shop
 * orders.
 * <p>
 * Order states as the app reads them: "10" unpaid, "3" paid and taken by the shop, "15" received,
 * "2" cancelled. No payment is ever confirmed here; a test marks an order paid by setting its
 * {@code order_state} to "3" (and {@code payment_type_name}) while holding the state's lock.
 */
public final class StoreState {

    /** Carts: user id -> shop id -> stock id -> quantity, in the order added. */
    public final Map<Integer, Map<String, Map<Integer, Integer>>> carts = new LinkedHashMap<>();
    /** Every shop order, oldest first. */
    public final List<Order> orders = new ArrayList<>();

    /** A shop order. */
    public static final class Order {
        public String order_code;
        public int user_id;
        public String store_id;
        public String order_state = "10";
        public String payment_type_name = "";
        public long create_time;
        public long receive_time;
        public String receiver = "";
        public String receiver_mobile = "";
        public String receiver_province = "";
        public String receiver_city = "";
        public String receiver_district = "";
        public String receiver_address = "";
        public String buyer_message = "";
        public BigDecimal total_pay = BigDecimal.ZERO;
        public BigDecimal post_fee = BigDecimal.ZERO;
        public final List<Line> lines = new ArrayList<>();
    }

    /** One line of a shop order, as it was when ordered. */
    public static final class Line {
        public int order_details_id;
        public String product_id;
        public String product_name;
        public String img_url;
        public int stock_id;
        public String type;
        public String type_name;
        public String type_min_name;
        public String specs;
        public String is_min;
        public int num;
        public BigDecimal price;
    }

    /** A user's cart at a shop (made when missing). */
    public Map<Integer, Integer> cart(int userId, String storeId) {
        return carts.computeIfAbsent(userId, id -> new LinkedHashMap<>()).computeIfAbsent(storeId, id -> new LinkedHashMap<>());
    }

    /** An order by its code, or null. */
    public Order order(String code) {
        for (Order order : orders) {
            if (order.order_code.equals(code)) {
                return order;
            }
        }
        return null;
    }
}
