package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): goods orders. An order
 * is made of the cart's selected lines, which then leave the cart and take their stock; it goes to
 * the agent serving the receiver's point. Freight 4 unless the goods total is above 50; at least 20
 * of goods (a supplement has no freight and no least amount). Before an order: "0022" when
 * selected goods can not be bought now (msg a list of {product_name, info} for the two order
 * calls, a text for checkOrder, as the app reads each) and "0009" when the app's total is no
 * longer the cart's (prices changed). Detail, cancelling and paying also serve help-poor orders.
 */
final class OrderRoutes {

    static final String NOT_ON_SALE = "0022";
    static final String PRICE_CHANGED = "0009";
    static final BigDecimal FREE_FREIGHT_ABOVE = BigDecimal.valueOf(50);
    static final BigDecimal FREIGHT = BigDecimal.valueOf(4);
    static final BigDecimal LEAST = BigDecimal.valueOf(20);

    private State state;

    void register(Backend backend) {
        state = backend.state();
        state.supplementable.put("normal", user -> state.part(Orders.class).supplementable(user, "normal"));
        backend.route("order/checkOrder", this::checkOrder);
        backend.route("order/addProductOrder", this::addProductOrder);
        backend.route("order/addSupplementProductOrder", this::addSupplementProductOrder);
        backend.route("order/getProductOrder", this::getProductOrder);
        backend.route("product/getqueryProductOrderList", this::getqueryProductOrderList);
        backend.route("product/getProductOrderById", request ->
                Reply.obj("获取成功", state.part(Orders.class).view(owned(request))));
        backend.route("order/getProductOrderDetails", request -> Reply.arr("获取成功", owned(request).lines));
        backend.route("order/userCancelOrder", this::userCancelOrder);
        backend.route("order/editProductOrderDtails", this::editProductOrderDtails);
    }

    /** Checks an order before it is placed: the agent serves the point sent, the goods can be bought, the totals hold. */
    private JsonObject checkOrder(Request request) {
        State.User user = request.user();
        State.Agent agent = state.agent(request.param("agent_id"));
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        if (x == null || y == null) {
            throw Reply.failure("请选择收货地址");
        }
        if (agent == null ? state.agentAt(x, y) == null : !agent.serves(x, y)) {
            throw Reply.failure("收货地址不在配送范围内");
        }
        checkSellable(state.part(Carts.class), user);
        checkTotals(request, user, !state.part(Orders.class).supplementable(user, "normal"));
        return Reply.ok("可以下单");
    }

    private JsonObject addProductOrder(Request request) {
        State.User user = request.user();
        Orders orders = state.part(Orders.class);
        if (orders.supplementable(user, "normal")) {
            throw Reply.failure("您有可补单的订单，请补单");
        }
        String receiver = request.required("receiver", "收货人");
        String mobile = request.required("receiver_mobile", "收货人电话");
        String address = request.required("receiver_address", "收货地址");
        String endTime = request.required("goods_end_time", "送达时间");
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        State.Agent agent = x == null || y == null ? null : state.agentAt(x, y);
        if (agent == null) {
            throw Reply.failure("收货地址不在配送范围内");
        }
        Carts carts = state.part(Carts.class);
        List<Carts.Line> lines = selected(carts, user);
        JsonObject refused = refused(carts, user, lines);
        if (refused != null) {
            return refused;
        }
        BigDecimal total = checkTotals(request, user, true);
        Coupons coupons = state.part(Coupons.class);
        List<Coupons.Coupon> used = new ArrayList<>();
        BigDecimal couponMoney = BigDecimal.ZERO;
        for (String id : request.param("user_coupon_id_arr").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Coupons.Coupon coupon = coupons.find(user, id);
            if (coupon == null || !coupon.status().equals("0") || used.contains(coupon)) {
                throw Reply.failure("优惠券不可用，请重新选择");
            }
            used.add(coupon);
            couponMoney = couponMoney.add(coupon.discountPrice);
        }
        if (couponMoney.compareTo(total) > 0) {
            throw Reply.failure("优惠价格超过商品价格，请重新搭配");
        }
        Orders.Order order = orders.add(user, "normal", System.currentTimeMillis());
        order.agentId = agent.id;
        order.receiver = receiver;
        order.receiverMobile = mobile;
        order.receiverAddress = address;
        order.receiverProvince = request.param("receiver_province");
        order.receiverCity = request.param("receiver_city");
        order.receiverDistrict = request.param("receiver_district");
        order.buyerMessage = request.param("buyer_message").trim();
        order.goodsEndTime = endTime;
        order.goodsEndTimeSort = request.param("goods_end_time_sort");
        order.postFee = total.compareTo(FREE_FREIGHT_ABOVE) > 0 ? BigDecimal.ZERO : FREIGHT;
        order.couponMoney = couponMoney;
        for (Coupons.Coupon coupon : used) {
            coupon.usedBy = order.code;
            order.couponIds.add(coupon.id);
        }
        move(carts, orders, user, lines, order, 0);
        JsonObject data = new JsonObject();
        data.addProperty("order_code", order.code);
        return Reply.obj("下单成功", data);
    }

    /** Adds the cart's selected lines to the order that can still be supplemented (no freight). */
    private JsonObject addSupplementProductOrder(Request request) {
        State.User user = request.user();
        Orders orders = state.part(Orders.class);
        Orders.Order order = orders.supplementTarget(user, "normal");
        if (order == null) {
            throw Reply.failure("没有可补单的订单");
        }
        Carts carts = state.part(Carts.class);
        List<Carts.Line> lines = selected(carts, user);
        JsonObject refused = refused(carts, user, lines);
        if (refused != null) {
            return refused;
        }
        checkTotals(request, user, false);
        order.addBuyerMessage(request.param("buyer_message"));
        order.isSupp = "1";
        move(carts, orders, user, lines, order, 1);
        return Reply.ok("补单成功");
    }

    /**
     * The user's goods orders in a state: "5" stands for the order a supplement can be added to
     * (states 3–5; none is a failure, the app then closes its screen), others as in the list.
     */
    private JsonObject getProductOrder(Request request) {
        State.User user = request.user();
        Orders orders = state.part(Orders.class);
        List<JsonObject> found = new ArrayList<>();
        if (request.param("order_state").equals("5")) {
            Orders.Order order = orders.supplementTarget(user, "normal");
            if (order == null) {
                throw Reply.failure("您没有可补单的订单");
            }
            found.add(orders.view(order));
        } else {
            found = list(user, request.param("order_state"));
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 0), found);
    }

    /** The user's goods orders, newest first; order_state "" all, "1" waiting, "3" under way (3–10, 14), "11" done. */
    private JsonObject getqueryProductOrderList(Request request) {
        State.User user = request.user();
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), list(user, request.param("order_state")));
    }

    private List<JsonObject> list(State.User user, String filter) {
        Orders orders = state.part(Orders.class);
        List<JsonObject> found = new ArrayList<>();
        for (Orders.Order order : orders.of(user, "normal")) {
            boolean under = order.state.matches("[3-9]|10|14");
            if (filter.isEmpty() || (filter.equals("3") ? under : order.state.equals(filter))) {
                found.add(orders.view(order));
            }
        }
        return found;
    }

    /** Cancels a waiting order (state 1): its goods go back to stock, its coupons become unused. */
    private JsonObject userCancelOrder(Request request) {
        State.User user = request.user();
        Orders.Order order = owned(request);
        if (!order.state.equals("1")) {
            throw Reply.failure(order.state.equals("2") ? "订单已取消" : "商家已接单，订单不能取消");
        }
        order.state = "2";
        Catalogue catalogue = state.part(Catalogue.class);
        for (Orders.Line line : order.lines) {
            restock(catalogue, line);
        }
        for (Coupons.Coupon coupon : state.part(Coupons.class).of(user)) {
            if (order.code.equals(coupon.usedBy)) {
                coupon.usedBy = null;
            }
        }
        return Reply.ok("订单已取消");
    }

    /**
     * Takes lines out of a waiting order (state 1): del_order_details_json a JSON list of
     * order_details_id, given as numbers or as objects with that key. Their goods go back to
     * stock and the freight follows the new total; an order keeps at least one line, and its
     * coupons no more than its goods.
     */
    private JsonObject editProductOrderDtails(Request request) {
        State.User user = request.user();
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(request.required("del_order_details_json", "要删除的商品")).getAsJsonArray()) {
                ids.add((element.isJsonObject() ? element.getAsJsonObject().get("order_details_id") : element).getAsString());
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            throw Reply.failure("参数错误");
        }
        Orders.Order order = null;
        List<Orders.Line> removed = new ArrayList<>();
        for (Orders.Order candidate : state.part(Orders.class).of(user, "normal")) {
            for (Orders.Line line : candidate.lines) {
                if (ids.contains(String.valueOf(line.order_details_id))) {
                    if (order != null && order != candidate) {
                        throw Reply.failure("只能修改一个订单的商品");
                    }
                    order = candidate;
                    removed.add(line);
                }
            }
        }
        if (order == null || removed.size() < ids.size()) {
            throw Reply.failure("订单商品不存在");
        }
        if (!order.state.equals("1")) {
            throw Reply.failure("商家已接单，订单商品不能修改");
        }
        if (removed.size() == order.lines.size()) {
            throw Reply.failure("订单至少保留一件商品，如不需要请取消订单");
        }
        order.lines.removeAll(removed);
        if (order.couponMoney.compareTo(order.totalPay()) > 0) {
            order.lines.addAll(removed);
            throw Reply.failure("优惠券金额将超过商品金额，不能删除");
        }
        Catalogue catalogue = state.part(Catalogue.class);
        for (Orders.Line line : removed) {
            restock(catalogue, line);
        }
        order.postFee = order.totalPay().compareTo(FREE_FREIGHT_ABOVE) > 0 ? BigDecimal.ZERO : FREIGHT;
        return Reply.ok("修改成功");
    }

    // ---- shared

    /** The user's order with the order_code sent (any kind). */
    private Orders.Order owned(Request request) {
        Orders.Order order = state.part(Orders.class).find(request.user(), request.param("order_code"));
        if (order == null) {
            throw Reply.failure("订单不存在");
        }
        return order;
    }

    /** A cart's selected lines; none is a failure. */
    static List<Carts.Line> selected(Carts carts, State.User user) {
        List<Carts.Line> lines = new ArrayList<>();
        for (Carts.Line line : carts.of(user)) {
            if (line.isSelect.equals("1")) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw Reply.failure("您的购物车没有选中的商品");
        }
        return lines;
    }

    /** The selected goods that can not be bought now: [{product_name, info}]. */
    private static JsonArray problems(Carts carts, State.User user, List<Carts.Line> lines) {
        JsonArray problems = new JsonArray();
        for (Carts.Line line : lines) {
            Catalogue.Item item = carts.item(line);
            String problem = carts.problem(user, item, line.num);
            if (!problem.isEmpty()) {
                JsonObject entry = new JsonObject();
                entry.add("product_name", item.product.get("product_name"));
                entry.addProperty("info", problem);
                problems.add(entry);
            }
        }
        return problems;
    }

    /** The "0022" answer of the order calls (msg a list), or null when every selected line can be bought. */
    static JsonObject refused(Carts carts, State.User user, List<Carts.Line> lines) {
        JsonArray problems = problems(carts, user, lines);
        if (problems.size() == 0) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", NOT_ON_SALE);
        answer.add("msg", problems);
        return answer;
    }

    /** checkOrder's "0022": the selected goods that can not be bought now, in one text. */
    static void checkSellable(Carts carts, State.User user) {
        JsonArray problems = problems(carts, user, selected(carts, user));
        if (problems.size() > 0) {
            StringBuilder text = new StringBuilder();
            for (JsonElement problem : problems) {
                text.append(text.length() == 0 ? "" : ",").append(problem.getAsJsonObject().get("product_name").getAsString())
                        .append(problem.getAsJsonObject().get("info").getAsString());
            }
            throw new Reply.Failure(NOT_ON_SALE, text.toString());
        }
    }

    /**
     * Compares the app's count_price and count_num with the cart's ("0009" when they differ) and,
     * for a new order, checks the least amount; answers the goods total.
     */
    private BigDecimal checkTotals(Request request, State.User user, boolean newOrder) {
        Carts carts = state.part(Carts.class);
        BigDecimal total = carts.countPrice(user);
        if (!Sales.sameAmount(request.param("count_price"), total) || request.number("count_num", -1) != carts.countNum(user)) {
            throw new Reply.Failure(PRICE_CHANGED, "商品价格或数量有变动，当前商品金额¥" + Reply.money(total) + "，请重新确认");
        }
        if (newOrder && total.compareTo(LEAST) < 0) {
            throw Reply.failure("商品金额满¥" + Reply.money(LEAST) + "起送");
        }
        return total;
    }

    /** Moves the cart lines into the order at the user's prices, taking their stock. */
    static void move(Carts carts, Orders orders, State.User user, List<Carts.Line> lines, Orders.Order order, int isSupp) {
        for (Carts.Line line : lines) {
            Catalogue.Item item = carts.item(line);
            Orders.Line bought = orders.line(item, line.num, user.role);
            bought.is_supp = isSupp;
            order.lines.add(bought);
            item.take(line.num);
        }
        carts.of(user).removeAll(lines);
    }

    private static void restock(Catalogue catalogue, Orders.Line line) {
        Catalogue.Item item = catalogue.item(Integer.parseInt(line.stock_id), line.stock_onsale_type,
                line.onsale_sku_id.isEmpty() ? 0 : Integer.parseInt(line.onsale_sku_id));
        if (item != null) {
            item.take(-line.num);
        }
    }
}
