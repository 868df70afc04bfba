package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the help-poor area. Its
 * goods (the catalogue's products flagged "helppoor"), its own cart ({@link HelppoorState}) and its
 * orders ({@link Orders} of kind "helppoor", whose detail, cancelling and paying are the goods
 * orders' paths). Prices and totals in the cart are the role's prices; the agent serving the
 * receiver takes its help-poor discount off the goods (helppoor_discount in tenths, "" none): an
 * order pays the discounted goods, plus freight 4 unless they come to more than 50, and needs at
 * least 20 of them (a supplement has no freight and no least amount). "0022" and "0009" as for
 * goods orders.
 */
final class HelppoorRoutes {

    private State state;
    private Catalogue catalogue;
    private Orders orders;
    private Carts carts;

    void register(Backend backend) {
        state = backend.state();
        catalogue = state.part(Catalogue.class);
        orders = state.part(Orders.class);
        carts = state.part(HelppoorState.class).carts;
        state.supplementable.put("helppoor", user -> orders.supplementable(user, "helppoor"));
        backend.route("helppoor/getProducts", this::getProducts);
        backend.route("helppoor/queryEchoProductShopCart", this::queryEchoProductShopCart);
        backend.route("helppoor/addProductShopCart", this::set);
        backend.route("helppoor/editProductShopCart", this::set);
        backend.route("helppoor/deleteProductShopCart", this::deleteProductShopCart);
        backend.route("helppoor/editProductShopCartAllIsSelect", request -> CartRoutes.selectAll(request, carts));
        backend.route("helppoor/getProductShopCart", request -> CartRoutes.cart(state, carts, request.user(), "helppoor"));
        backend.route("helppoor/checkOrder", this::checkOrder);
        backend.route("helppoor/addProductOrder", this::addProductOrder);
        backend.route("helppoor/addSupplementProductOrder", this::addSupplementProductOrder);
        backend.route("helppoor/getProductOrder", this::getProductOrder);
        backend.route("helppoor/getqueryProductOrderList", request -> Reply.page("获取成功",
                request.number("page", 1), request.number("rows", 20), list(request.user(), request.param("order_state"))));
    }

    // ---- goods and cart

    /** One page of help-poor goods of parent_class_id, class_id (when sent) and product_name (a part of the name); num the user's cart quantity. */
    private JsonObject getProducts(Request request) {
        State.User user = request.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : catalogue.products.values()) {
            if (product.get("helppoor").getAsBoolean() && matches(product, request)) {
                rows.add(row(product, user));
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), rows);
    }

    /** The cart in short: totals (before the discount) and, per line, product, stock type and quantity. */
    private JsonObject queryEchoProductShopCart(Request request) {
        State.User user = request.user();
        JsonArray lines = new JsonArray();
        for (Carts.Line line : carts.of(user)) {
            Catalogue.Item item = carts.item(line);
            JsonObject echo = new JsonObject();
            echo.addProperty("product_id", item.productId());
            echo.add("type", item.stock.get("type"));
            echo.addProperty("num", line.num);
            echo.addProperty("stock_id", line.stockId);
            lines.add(echo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count_price", carts.countPrice(user).setScale(2));
        data.addProperty("count_num", carts.countNum(user));
        data.add("productShopCartList", lines);
        return Reply.obj("获取成功", data);
    }

    /** Sets a help-poor stock's quantity (num, pieces; 0 takes the line out) and, when sent, is_select; a growing quantity must be in stock. */
    private JsonObject set(Request request) {
        Catalogue.Item item = catalogue.item(request.number("stock_id", 0), "1", 0);
        if (item == null || !item.product.get("helppoor").getAsBoolean()) {
            throw Reply.failure("商品不存在");
        }
        return CartRoutes.setLine(request, carts, item);
    }

    /** Takes out the line of a stock (stock_id). */
    private JsonObject deleteProductShopCart(Request request) {
        State.User user = request.user();
        if (!carts.of(user).removeIf(line -> String.valueOf(line.stockId).equals(request.param("stock_id")))) {
            throw Reply.failure("购物车中没有该商品");
        }
        return Reply.ok("删除成功");
    }

    // ---- orders

    /** Checks an order before it is placed: the agent serves the point sent, the goods can be bought, the totals hold. */
    private JsonObject checkOrder(Request request) {
        State.User user = request.user();
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        if (x == null || y == null) {
            throw Reply.failure("请选择收货地址");
        }
        State.Agent agent = state.agent(request.param("agent_id"));
        if (agent == null) {
            agent = state.agentAt(x, y);
        }
        if (agent == null || !agent.serves(x, y)) {
            throw Reply.failure("收货地址不在配送范围内");
        }
        OrderRoutes.checkSellable(carts, user);
        checkTotals(request, user, orders.supplementable(user, "helppoor") ? null : agent);
        return Reply.ok("可以下单");
    }

    /** An order (state 1) of the selected lines, which leave the cart and take their stock; it goes to the agent serving the receiver. */
    private JsonObject addProductOrder(Request request) {
        State.User user = request.user();
        if (orders.supplementable(user, "helppoor")) {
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
        List<Carts.Line> lines = OrderRoutes.selected(carts, user);
        JsonObject refused = OrderRoutes.refused(carts, user, lines);
        if (refused != null) {
            return refused;
        }
        BigDecimal total = checkTotals(request, user, agent);
        Orders.Order order = orders.add(user, "helppoor", System.currentTimeMillis());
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
        move(user, lines, order, 0);
        order.postFee = discounted(total, agent).compareTo(OrderRoutes.FREE_FREIGHT_ABOVE) > 0 ? BigDecimal.ZERO : OrderRoutes.FREIGHT;
        JsonObject data = new JsonObject();
        data.addProperty("order_code", order.code);
        return Reply.obj("下单成功", data);
    }

    /** Adds the selected lines to the help-poor order that can still be supplemented (no freight). */
    private JsonObject addSupplementProductOrder(Request request) {
        State.User user = request.user();
        Orders.Order order = orders.supplementTarget(user, "helppoor");
        if (order == null) {
            throw Reply.failure("没有可补单的订单");
        }
        List<Carts.Line> lines = OrderRoutes.selected(carts, user);
        JsonObject refused = OrderRoutes.refused(carts, user, lines);
        if (refused != null) {
            return refused;
        }
        checkTotals(request, user, null);
        order.addBuyerMessage(request.param("buyer_message"));
        order.isSupp = "1";
        move(user, lines, order, 1);
        return Reply.ok("补单成功");
    }

    /**
     * The user's help-poor orders in a state: "5" (what the app sends) stands for the order a
     * supplement can be added to, order_code when sent (none is a failure: the app then closes
     * its screen); other states as in the list.
     */
    private JsonObject getProductOrder(Request request) {
        State.User user = request.user();
        List<JsonObject> found = new ArrayList<>();
        if (request.param("order_state").equals("5")) {
            Orders.Order order = orders.supplementTarget(user, "helppoor");
            if (order == null || request.has("order_code") && !order.code.equals(request.param("order_code"))) {
                throw Reply.failure("您没有可补单的订单");
            }
            found.add(orders.view(order));
        } else {
            found = list(user, request.param("order_state"));
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 0), found);
    }

    // ---- shared

    /** The user's help-poor orders, newest first; "" all, "1" waiting, "3" under way (3–10, 14), "11" done, else that state. */
    private List<JsonObject> list(State.User user, String filter) {
        List<JsonObject> found = new ArrayList<>();
        for (Orders.Order order : orders.of(user, "helppoor")) {
            boolean under = order.state.matches("[3-9]|10|14");
            if (filter.isEmpty() || (filter.equals("3") ? under : order.state.equals(filter))) {
                found.add(orders.view(order));
            }
        }
        return found;
    }

    private static boolean matches(JsonObject product, Request request) {
        for (String key : new String[]{"parent_class_id", "class_id"}) {
            if (request.has(key) && !request.param(key).equals("0") && !product.get(key).getAsString().equals(request.param(key))) {
                return false;
            }
        }
        return product.get("product_name").getAsString().contains(request.param("product_name").trim());
    }

    /** A product row as the app's ProtuctBean reads it: stocks with the role's price and the cart's quantity (num). */
    private JsonObject row(JsonObject product, State.User user) {
        JsonObject row = new JsonObject();
        row.add("id", product.get("id"));
        row.add("product_id", product.get("id"));
        for (String key : new String[]{"product_code", "product_name", "img_url", "product_info", "sales_volume", "is_upper_shelf"}) {
            row.add(key, product.get(key));
        }
        row.addProperty("show_num", catalogue.showNum.get(product.get("id").getAsInt()).toPlainString());
        row.addProperty("onsale_show_num", "0");
        row.addProperty("stock_onsale_type", "1");
        row.addProperty("onsale_time_id", "");
        row.addProperty("onsale_id", "");
        row.addProperty("is_participate", 0);
        JsonArray stocks = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("stocks")) {
            Catalogue.Item item = catalogue.item(element.getAsJsonObject().get("id").getAsInt(), "1", 0);
            JsonObject stock = item.stock.deepCopy();
            for (String kind : new String[]{"geren", "pifa", "daili"}) {
                stock.add("now_" + kind + "_out_price", item.stock.get(kind + "_out_price"));
            }
            stock.addProperty("own_num", 0);
            stock.addProperty("price", Reply.money(item.price(user == null ? 1 : user.role)));
            stock.addProperty("num", user == null ? 0 : carts.num(user, item));
            stocks.add(stock);
        }
        row.add("productStocksList", stocks);
        return row;
    }

    /**
     * Compares the app's count_price and count_num with the cart's ("0009" when they differ) and,
     * for a new order (an agent given), checks the least amount after its discount; answers the
     * goods total before the discount.
     */
    private BigDecimal checkTotals(Request request, State.User user, State.Agent newOrder) {
        BigDecimal total = carts.countPrice(user);
        if (!Sales.sameAmount(request.param("count_price"), total) || request.number("count_num", -1) != carts.countNum(user)) {
            throw new Reply.Failure(OrderRoutes.PRICE_CHANGED, "商品价格或数量有变动，当前商品金额¥" + Reply.money(total) + "，请重新确认");
        }
        if (newOrder != null && discounted(total, newOrder).compareTo(OrderRoutes.LEAST) < 0) {
            throw Reply.failure("商品金额满¥" + Reply.money(OrderRoutes.LEAST) + "起送");
        }
        return total;
    }

    /**
     * Moves the cart lines into the order at the user's prices, taking their stock; the agent's
     * discount is then money off the order's goods (held, like a coupon's, in couponMoney, which
     * Orders takes off actual_pay).
     */
    private void move(State.User user, List<Carts.Line> lines, Orders.Order order, int isSupp) {
        OrderRoutes.move(carts, orders, user, lines, order, isSupp);
        BigDecimal total = order.totalPay();
        order.couponMoney = total.subtract(discounted(total, state.agent(order.agentId)));
    }

    /** An amount after the agent's help-poor discount (in tenths, "" none), to the cent as the app rounds it. */
    private static BigDecimal discounted(BigDecimal amount, State.Agent agent) {
        String discount = agent == null ? "" : agent.text("helppoor_discount").trim();
        return discount.isEmpty() ? amount
                : amount.multiply(new BigDecimal(discount)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
    }
}
