package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): orders of goods
 * of kind "normal" (from the goods cart) and "helppoor" (poverty relief, same shape;
 * detail, payment and cancelling are shared). An order keeps its lines with the prices they were
 * bought at.
 * <p>
 * States: 1 待接单 (the buyer may cancel) · 2 已取消 · 3 已接单, 4 备货中, 5 已分拣 (the buyer may add
 * a supplement) · 6 已出库 · 7 配送中 · 8 已送达, 9 已验货, 14 待支付 (the buyer may pay) · 10 未支付 ·
 * 11 已完成 · 12 已关闭. The shop's side, which moves an order on, is not part of the app; here an
 * order stays where the app leaves it (a test may set {@link Order#state}). No payment is ever
 * confirmed.
 */
public final class Orders {

    /** One order line, its fields named and typed as the app's FoodBean reads them. */
    public static final class Line {
        public int order_details_id;
        public String product_id;
        public String product_code;
        public String product_name;
        public String img_url;
        public String stock_id;
        public String type;
        public String type_name;
        public String type_min_name;
        public String specs;
        public int is_min;
        public int is_weight;
        public int num;
        public String price;
        /** "1" sold as it is, "2" special offer, "3" flash sale. */
        public String stock_onsale_type;
        public String onsale_sku_id;
        public String onsale_time_id;
        /** 1 added by a supplement. */
        public int is_supp;
        public String is_select = "1";
        public String is_sorting = "0";
        /** The weighed quantity, "" until weighed. */
        public String final_num = "";

        public BigDecimal amount() {
            return new BigDecimal(price).multiply(BigDecimal.valueOf(num));
        }
    }

    /** An order. */
    public static final class Order {
        public final String code;
        public final int userId;
        public final String kind;
        public String state = "1";
        public String agentId = "";
        public String receiver = "";
        public String receiverMobile = "";
        public String receiverProvince = "";
        public String receiverCity = "";
        public String receiverDistrict = "";
        public String receiverAddress = "";
        public String buyerMessage = "";
        public String goodsEndTime = "";
        public String goodsEndTimeSort = "";
        /** "1" when a supplement was added. */
        public String isSupp = "0";
        public BigDecimal couponMoney = BigDecimal.ZERO;
        public BigDecimal postFee = BigDecimal.ZERO;
        /** The coupons used (Coupons.Coupon ids). */
        public final List<Integer> couponIds = new ArrayList<>();
        public final List<Line> lines = new ArrayList<>();
        public long createTime;
        /** "" while unpaid. */
        public String paymentTypeName = "";
        public String deliveryMan = "";
        public String deliveryPhone = "";

        public Order(String code, int userId, String kind) {
            this.code = code;
            this.userId = userId;
            this.kind = kind;
        }

        /** The goods' total. */
        public BigDecimal totalPay() {
            BigDecimal total = BigDecimal.ZERO;
            for (Line line : lines) {
                total = total.add(line.amount());
            }
            return total;
        }

        /** Adds a supplement's buyer message (trimmed; none, or the same again, adds nothing). */
        public void addBuyerMessage(String message) {
            message = message.trim();
            if (!message.isEmpty() && !message.equals(buyerMessage)) {
                buyerMessage = buyerMessage.isEmpty() ? message : buyerMessage + "；" + message;
            }
        }

        /** What is paid for the goods: the total less the coupons (freight apart). */
        public BigDecimal actualPay() {
            return totalPay().subtract(couponMoney).max(BigDecimal.ZERO);
        }
    }

    public final List<Order> orders = new ArrayList<>();
    private final State state;

    Orders(State state) {
        this.state = state;
        Catalogue catalogue = state.part(Catalogue.class);
        // past orders of the seed users (taking no stock: it was counted before), with the seed coupons they used
        for (JsonElement element : catalogue.seedList("orders")) {
            JsonObject seed = element.getAsJsonObject();
            State.User user = state.userByPhone(seed.get("phoneno").getAsString());
            Order order = new Order(seed.get("order_code").getAsString(), user.id, "normal");
            order.createTime = System.currentTimeMillis() - seed.get("days_ago").getAsLong() * 86_400_000L;
            order.state = seed.get("state").getAsString();
            order.paymentTypeName = State.text(seed, "payment_type_name");
            order.agentId = state.agents.get(0).id;
            State.Address address = user.defaultAddress();
            order.receiver = address == null ? user.shopName : address.username;
            order.receiverMobile = user.phoneno;
            order.receiverAddress = address == null ? "" : address.address_all;
            order.goodsEndTime = DateTimeFormatter.ofPattern("M月d日 上午").withZone(Catalogue.ZONE)
                    .format(Instant.ofEpochMilli(order.createTime + 86_400_000L));
            for (JsonElement bought : seed.getAsJsonArray("lines")) {
                int stockId = bought.getAsJsonObject().get("stock_id").getAsInt();
                order.lines.add(line(catalogue.item(stockId, "1", 0), bought.getAsJsonObject().get("num").getAsInt(), user.role));
            }
            for (Coupons.Coupon coupon : state.part(Coupons.class).of(user)) {
                if (order.code.equals(coupon.usedBy)) {
                    order.couponIds.add(coupon.id);
                    order.couponMoney = order.couponMoney.add(coupon.discountPrice);
                }
            }
            order.postFee = order.totalPay().compareTo(OrderRoutes.FREE_FREIGHT_ABOVE) > 0 ? BigDecimal.ZERO : OrderRoutes.FREIGHT;
            orders.add(order);
        }
        orders.sort((a, b) -> Long.compare(b.createTime, a.createTime));
    }

    /** A new order of a user, state 1, with a fresh code (digits: the time, then a counter). */
    public Order add(State.User user, String kind, long createTime) {
        String code = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(Catalogue.ZONE)
                .format(Instant.ofEpochMilli(createTime)) + state.nextId("order");
        Order order = new Order(code, user.id, kind);
        order.createTime = createTime;
        orders.add(0, order);
        return order;
    }

    /** A line for {@code num} pieces of an item at the role's price now. */
    public Line line(Catalogue.Item item, int num, int role) {
        Line line = new Line();
        line.order_details_id = state.nextId("order_details");
        line.product_id = item.product.get("id").getAsString();
        line.product_code = item.product.get("product_code").getAsString();
        line.product_name = item.product.get("product_name").getAsString();
        line.img_url = item.product.get("img_url").getAsString();
        line.stock_id = item.stock.get("id").getAsString();
        line.type = item.stock.get("type").getAsString();
        line.type_name = item.stock.get("type_name").getAsString();
        line.type_min_name = item.stock.get("type_min_name").getAsString();
        line.specs = item.stock.get("specs").getAsString();
        line.is_min = item.stock.get("is_min").getAsInt();
        line.is_weight = item.stock.get("is_weight").getAsInt();
        line.num = num;
        line.price = Reply.money(item.price(role));
        line.stock_onsale_type = item.onsaleType;
        line.onsale_sku_id = item.sku == null ? "" : String.valueOf(item.skuId());
        line.onsale_time_id = item.slotId();
        return line;
    }

    /** The user's order with this code, or null. */
    public Order find(State.User user, String code) {
        for (Order order : orders) {
            if (order.userId == user.id && order.code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    /** The user's orders of a kind, newest first. */
    public List<Order> of(State.User user, String kind) {
        List<Order> found = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId == user.id && order.kind.equals(kind)) {
                found.add(order);
            }
        }
        return found;
    }

    /** The pieces of an on-sale SKU the user has in orders not cancelled (its limit counts them). */
    public int bought(State.User user, int skuId) {
        int bought = 0;
        for (Order order : orders) {
            if (order.userId == user.id && !order.state.equals("2")) {
                for (Line line : order.lines) {
                    if (line.onsale_sku_id.equals(String.valueOf(skuId))) {
                        bought += line.num;
                    }
                }
            }
        }
        return bought;
    }

    /** Whether the user has an order of a kind that a supplement can still be added to (states 3–5). */
    public boolean supplementable(State.User user, String kind) {
        return supplementTarget(user, kind) != null;
    }

    /** The newest order of a kind in states 3–5, or null. */
    public Order supplementTarget(State.User user, String kind) {
        for (Order order : of(user, kind)) {
            if (order.state.matches("[345]")) {
                return order;
            }
        }
        return null;
    }

    public static String stateName(String state) {
        switch (state) {
            case "1": return "待接单";
            case "2": return "已取消";
            case "3": return "已接单";
            case "4": return "备货中";
            case "5": return "已分拣";
            case "6": return "已出库";
            case "7": return "配送中";
            case "8": return "已送达";
            case "9": return "已验货";
            case "10": return "未支付";
            case "11": return "已完成";
            case "12": return "已关闭";
            case "14": return "待支付";
            default: return "";
        }
    }

    /** A time as the app shows it in orders. */
    public static String format(long time) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Catalogue.ZONE).format(Instant.ofEpochMilli(time));
    }

    /**
     * An order as the app reads it in lists, the supplement screen and the detail: amounts as
     * text ("0" freight = free), its lines under "sku"; is_supp "1" when a supplement was added or
     * can be added to it.
     */
    public JsonObject view(Order order) {
        State.User user = state.users.get(order.userId);
        JsonObject view = new JsonObject();
        view.addProperty("order_code", order.code);
        view.addProperty("order_number", order.code);
        view.addProperty("user_id", String.valueOf(order.userId));
        view.addProperty("shop_name", user.shopName);
        view.addProperty("agent_id", order.agentId);
        view.addProperty("order_state", order.state);
        view.addProperty("order_state_name", stateName(order.state));
        // "1" also for the order a supplement goes to: the app hands it on as the 补单 screens' mode
        view.addProperty("is_supp", order.isSupp.equals("1") || order == supplementTarget(user, order.kind) ? "1" : "0");
        view.addProperty("total_pay", Reply.money(order.totalPay()));
        view.addProperty("total_sum", Reply.money(order.totalPay()));
        view.addProperty("is_coupon", order.couponIds.isEmpty() ? "0" : "1");
        view.addProperty("coupon_money", Reply.money(order.couponMoney));
        view.addProperty("post_fee", order.postFee.signum() == 0 ? "0" : Reply.money(order.postFee));
        view.addProperty("actual_pay", Reply.money(order.actualPay()));
        view.addProperty("score", "0");
        view.addProperty("return_goods_price", "0.00");
        view.addProperty("create_time", format(order.createTime));
        view.addProperty("create_time_gs", format(order.createTime));
        view.addProperty("goods_end_time", order.goodsEndTime);
        view.addProperty("receiver", order.receiver);
        view.addProperty("receiver_mobile", order.receiverMobile);
        view.addProperty("receiver_province", order.receiverProvince);
        view.addProperty("receiver_city", order.receiverCity);
        view.addProperty("receiver_district", order.receiverDistrict);
        view.addProperty("receiver_address", order.receiverAddress);
        view.addProperty("buyer_message", order.buyerMessage);
        view.addProperty("payment_type_name", order.paymentTypeName);
        view.addProperty("delivery_man", order.deliveryMan);
        view.addProperty("delivery_phone", order.deliveryPhone);
        view.add("sku", Reply.tree(order.lines));
        return view;
    }
}
