package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the merchant shops
 * (ownstore). The shop list and a shop's page with their distance from the point sent, its
 * classes and goods, one cart per user and shop, shop orders made from that cart, their list and
 * detail, cancelling, the WeChat prepay and confirming receipt. State in {@link StoreState}.
 * <p>
 * A shop of the data file: "jl" is its delivery range in km, "qsfy" the least order, "psfy" the
 * delivery fee, free from "mfps" on when "is_mfps" is "1", "yysj"/"tysj" its opening hours
 * and "state_flag" "1" when it has paused business. The list shows a shop closed ("state_flag"
 * "1") only when paused, and a paused shop takes no orders; outside its hours a shop still takes
 * them (the app checks the hours and offers delivery the next day).
 */
final class StoreRoutes {

    private State state;
    private StoreState stores;
    /** The data file's shops by id. */
    private final Map<String, JsonObject> shops = new HashMap<>();
    /** Every stock of every shop by its id (ids are unique over all shops): {shop, sku, stock}. */
    private final Map<Integer, JsonObject[]> stocks = new HashMap<>();

    void register(Backend backend) {
        state = backend.state();
        stores = state.part(StoreState.class);
        for (JsonElement element : state.list("stores")) {
            JsonObject shop = element.getAsJsonObject();
            shops.put(State.text(shop, "id"), shop);
            for (JsonElement kind : shop.getAsJsonArray("classes")) {
                for (JsonElement sku : kind.getAsJsonObject().getAsJsonArray("skus")) {
                    for (JsonElement stock : sku.getAsJsonObject().getAsJsonArray("stocks")) {
                        stocks.put(stock.getAsJsonObject().get("id").getAsInt(),
                                new JsonObject[]{shop, sku.getAsJsonObject(), stock.getAsJsonObject()});
                    }
                }
            }
        }
        backend.route("ownstore/getStoreList", this::getStoreList);
        backend.route("ownstore/getstoreinfo", this::getstoreinfo);
        backend.route("ownstore/getclasslist", this::getclasslist);
        backend.route("ownstore/getskulist", this::getskulist);
        backend.route("ownstore/getShopCart", this::getShopCart);
        backend.route("ownstore/addShopCart", request -> setCart(request, true));
        backend.route("ownstore/editShopCart", request -> setCart(request, false));
        backend.route("ownstore/deleteShopCart", this::deleteShopCart);
        // a refused order still carries a dataObj object: the app reads its order_code whatever the code
        backend.route("ownstore/addOrder", Reply.refusalWithDataObj(this::addOrder));
        backend.route("ownstore/getOrders", this::getOrders);
        backend.route("ownstore/getOrderDetails", request -> Reply.obj("获取成功", detail(owned(request))));
        backend.route("ownstore/userCancelOrder", this::userCancelOrder);
        backend.route("ownstore/appBizOrderAppPayForWX", this::appBizOrderAppPayForWX);
        backend.route("ownstore/userOrderConfirmReceipt", this::userOrderConfirmReceipt);
    }

    // ---- shops and goods

    /** The shops, with their distance from the point sent; sorted by sales (xl), rating (hp), distance (jl) or else open ones nearest first. */
    private JsonObject getStoreList(Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shops.values()) {
            list.add(shopAnswer(shop, request, false));
        }
        Comparator<JsonObject> nearest = Comparator.comparingDouble(shop -> distance(shop));
        Comparator<JsonObject> order;
        if ("1".equals(request.param("xl"))) {
            order = Comparator.comparingInt((JsonObject shop) -> shop.get("solenum").getAsInt()).reversed();
        } else if ("1".equals(request.param("hp"))) {
            order = Comparator.comparingDouble((JsonObject shop) -> shop.get("hpl").getAsDouble()).reversed();
        } else if ("1".equals(request.param("jl"))) {
            order = nearest;
        } else {
            order = Comparator.comparing((JsonObject shop) -> shop.get("state_flag").getAsString()).thenComparing(nearest);
        }
        list.sort(order.thenComparing(shop -> shop.get("id").getAsString()));
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), list);
    }

    /** One shop as the whole body's dataArr (the app parses the body as its StoreInfoBean). */
    private JsonObject getstoreinfo(Request request) {
        JsonArray one = new JsonArray();
        one.add(shopAnswer(shop(request.param("store_id")), request, true));
        return Reply.arr("获取成功", one);
    }

    private JsonObject getclasslist(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement kind : shop(request.param("store_id")).getAsJsonArray("classes")) {
            list.add(Sales.pick(kind.getAsJsonObject(), "id", "class_name"));
        }
        return Reply.arr("获取成功", list);
    }

    /** A shop's goods of a class ("" all) whose name holds sku_name; shop_cart_num is the user's quantity in this shop's cart. */
    private JsonObject getskulist(Request request) {
        JsonObject shop = shop(request.param("store_id"));
        State.User user = request.userOrNull();
        Map<Integer, Integer> cart = user == null ? new HashMap<>() : stores.cart(user.id, State.text(shop, "id"));
        String kindId = request.param("class_id");
        String name = request.param("sku_name").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement kind : shop.getAsJsonArray("classes")) {
            if (!kindId.isEmpty() && !kindId.equals(State.text(kind.getAsJsonObject(), "id"))) {
                continue;
            }
            for (JsonElement element : kind.getAsJsonObject().getAsJsonArray("skus")) {
                JsonObject sku = element.getAsJsonObject();
                if (!State.text(sku, "sku_name").contains(name)) {
                    continue;
                }
                JsonObject item = Sales.pick(sku, "id", "img_url", "sku_name", "product_info", "sales_volume");
                JsonArray stockList = new JsonArray();
                for (JsonElement stockElement : sku.getAsJsonArray("stocks")) {
                    JsonObject stock = Sales.pick(stockElement.getAsJsonObject(), "id", "type", "out_price", "is_min", "type_name", "type_min_name", "specs");
                    stock.addProperty("is_weight", 0);
                    stock.addProperty("shop_cart_num", cart.getOrDefault(stock.get("id").getAsInt(), 0));
                    stockList.add(stock);
                }
                item.add("stocksList", stockList);
                list.add(item);
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), list);
    }

    // ---- the cart (one per user and shop; a stock id tells the shop)

    private JsonObject getShopCart(Request request) {
        State.User user = request.user();
        JsonObject shop = shop(request.param("user_ownstore_id"));
        return Reply.obj("获取成功", cartAnswer(user, shop));
    }

    /** Sets a stock's quantity in its shop's cart (num is the new quantity; 0 removes it). */
    private JsonObject setCart(Request request, boolean add) {
        State.User user = request.user();
        JsonObject[] found = stock(request.param("stock_id"));
        int num = request.number("num", -1);
        if (num < 0 || add && num == 0) {
            throw Reply.failure("请输入正确的数量");
        }
        if ("1".equals(State.text(found[0], "state_flag"))) {
            throw Reply.failure("该店铺暂停营业");
        }
        Map<Integer, Integer> cart = stores.cart(user.id, State.text(found[0], "id"));
        int stockId = found[2].get("id").getAsInt();
        if (num == 0) {
            cart.remove(stockId);
        } else {
            cart.put(stockId, num);
        }
        return Reply.ok(add ? "加入购物车成功" : "修改成功");
    }

    private JsonObject deleteShopCart(Request request) {
        State.User user = request.user();
        JsonObject[] found = stock(request.param("stock_id"));
        if (stores.cart(user.id, State.text(found[0], "id")).remove(found[2].get("id").getAsInt()) == null) {
            throw Reply.failure("购物车中没有该商品");
        }
        return Reply.ok("删除成功");
    }

    /** The cart answer: count_num, count_price and the lines (all selected: a shop cart has no selection). */
    private JsonObject cartAnswer(State.User user, JsonObject shop) {
        String shopId = State.text(shop, "id");
        JsonArray lines = new JsonArray();
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<Integer, Integer> entry : stores.cart(user.id, shopId).entrySet()) {
            JsonObject[] found = stocks.get(entry.getKey());
            JsonObject sku = found[1];
            JsonObject stock = found[2];
            BigDecimal price = Sales.number(stock, "out_price");
            JsonObject line = new JsonObject();
            line.addProperty("id", String.valueOf(entry.getKey()));
            line.addProperty("user_id", String.valueOf(user.id));
            line.addProperty("user_ownstore_id", shopId);
            line.addProperty("product_id", State.text(sku, "id"));
            line.addProperty("product_code", State.text(sku, "id"));
            line.addProperty("product_name", State.text(sku, "sku_name"));
            line.addProperty("img_url", State.text(sku, "img_url"));
            line.addProperty("stock_id", String.valueOf(entry.getKey()));
            line.addProperty("type", State.text(stock, "type"));
            line.addProperty("type_name", State.text(stock, "type_name"));
            line.addProperty("type_min_name", State.text(stock, "type_min_name"));
            line.addProperty("specs", State.text(stock, "specs"));
            line.addProperty("is_min", State.text(stock, "is_min"));
            line.addProperty("is_weight", "0");
            line.addProperty("num", String.valueOf(entry.getValue()));
            line.addProperty("price", Reply.money(price));
            line.addProperty("puy_price", Reply.money(price));
            line.addProperty("is_select", "1");
            lines.add(line);
            count += entry.getValue();
            total = total.add(price.multiply(BigDecimal.valueOf(entry.getValue())));
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("count_num", count);
        cart.addProperty("count_price", new BigDecimal(Reply.money(total)));
        cart.add("productShopCartList", lines);
        return cart;
    }

    // ---- orders

    /**
     * An order (state "10", unpaid) from the user's cart at the shop user_ownstore_id, which it
     * empties. count_price/count_num must be the cart's; the least order (qsfy), the shop's
     * business and, for a saved address, its delivery range are checked. Delivery is free from
     * mfps on when is_mfps is "1", else psfy.
     */
    private JsonObject addOrder(Request request) {
        State.User user = request.user();
        JsonObject shop = shop(request.param("user_ownstore_id"));
        String shopId = State.text(shop, "id");
        if ("1".equals(State.text(shop, "state_flag"))) {
            throw Reply.failure("该店铺暂停营业");
        }
        Map<Integer, Integer> cart = stores.cart(user.id, shopId);
        if (cart.isEmpty()) {
            throw Reply.failure("购物车是空的");
        }
        JsonObject cartNow = cartAnswer(user, shop);
        BigDecimal total = cartNow.get("count_price").getAsBigDecimal();
        if (!Sales.sameAmount(request.param("count_price"), total)
                || request.number("count_num", -1) != cartNow.get("count_num").getAsInt()) {
            throw Reply.failure("购物车已变化，请刷新后重新下单");
        }
        if (total.compareTo(Sales.number(shop, "qsfy")) < 0) {
            throw Reply.failure("未达到起送价格" + State.text(shop, "qsfy") + "元");
        }
        StoreState.Order order = new StoreState.Order();
        order.receiver = request.required("receiver", "收货人");
        order.receiver_mobile = request.required("receiver_mobile", "收货人手机号");
        order.receiver_address = request.required("receiver_address", "收货地址");
        for (State.Address address : user.addresses) {
            if (address.address_all.equals(order.receiver_address)
                    && State.distanceKm(lng(shop), lat(shop), address.lng(), address.lat()) > Sales.number(shop, "jl").doubleValue()) {
                throw Reply.failure("收货地址超出商家配送范围");
            }
        }
        order.order_code = Sales.orderCode(state);
        order.user_id = user.id;
        order.store_id = shopId;
        order.create_time = System.currentTimeMillis();
        order.receiver_province = request.param("receiver_province");
        order.receiver_city = request.param("receiver_city");
        order.receiver_district = request.param("receiver_district");
        order.buyer_message = request.param("buyer_message").trim();
        order.total_pay = total;
        boolean free = "1".equals(State.text(shop, "is_mfps")) && total.compareTo(Sales.number(shop, "mfps")) >= 0;
        order.post_fee = free ? BigDecimal.ZERO : Sales.number(shop, "psfy");
        for (Map.Entry<Integer, Integer> entry : cart.entrySet()) {
            JsonObject sku = stocks.get(entry.getKey())[1];
            JsonObject stock = stocks.get(entry.getKey())[2];
            StoreState.Line line = new StoreState.Line();
            line.order_details_id = state.nextId("order_details");
            line.product_id = State.text(sku, "id");
            line.product_name = State.text(sku, "sku_name");
            line.img_url = State.text(sku, "img_url");
            line.stock_id = entry.getKey();
            line.type = State.text(stock, "type");
            line.type_name = State.text(stock, "type_name");
            line.type_min_name = State.text(stock, "type_min_name");
            line.specs = State.text(stock, "specs");
            line.is_min = State.text(stock, "is_min");
            line.num = entry.getValue();
            line.price = Sales.number(stock, "out_price");
            order.lines.add(line);
        }
        cart.clear();
        stores.orders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("order_code", order.order_code);
        return Reply.obj("下单成功", data);
    }

    /** The user's shop orders, newest first; order_state "1" taken (state 3), "2" done (state 15), "" all. */
    private JsonObject getOrders(Request request) {
        State.User user = request.user();
        String filter = request.param("order_state");
        String wanted = filter.equals("1") ? "3" : filter.equals("2") ? "15" : filter;
        String code = request.param("order_code");
        List<JsonObject> list = new ArrayList<>();
        for (int i = stores.orders.size() - 1; i >= 0; i--) {
            StoreState.Order order = stores.orders.get(i);
            if (order.user_id == user.id && (wanted.isEmpty() || wanted.equals(order.order_state))
                    && (code.isEmpty() || code.equals(order.order_code))) {
                JsonObject shop = shops.get(order.store_id);
                JsonObject item = detail(order);
                item.addProperty("order_state_name", stateName(order.order_state));
                item.addProperty("shop_name", user.shopName);
                item.addProperty("ownstore_name", State.text(shop, "ownstore_name"));
                item.addProperty("head_url", State.text(shop, "head_url"));
                list.add(item);
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 20), list);
    }

    private JsonObject userCancelOrder(Request request) {
        StoreState.Order order = owned(request);
        if (!order.order_state.equals("10")) {
            throw Reply.failure("该订单不能取消");
        }
        order.order_state = "2";
        return Reply.ok("订单已取消");
    }

    /** The prepay fields of an unpaid order (Payments); the order stays unpaid (no payment is confirmed). */
    private JsonObject appBizOrderAppPayForWX(Request request) {
        StoreState.Order order = owned(request);
        if (!order.order_state.equals("10")) {
            throw Reply.failure("该订单不是待支付订单");
        }
        return Reply.obj("获取支付信息成功", state.part(Payments.class).prepay(state.users.get(order.user_id), "order",
                order.order_code, order.total_pay.add(order.post_fee)));
    }

    private JsonObject userOrderConfirmReceipt(Request request) {
        StoreState.Order order = owned(request);
        if (!order.order_state.equals("3")) {
            throw Reply.failure("该订单不能确认收货");
        }
        order.order_state = "15";
        order.receive_time = System.currentTimeMillis();
        return Reply.ok("已确认收货");
    }

    /** An order's fields as the detail reads them (also the list's, with its shop added). */
    private JsonObject detail(StoreState.Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("order_code", order.order_code);
        data.addProperty("order_state", order.order_state);
        data.addProperty("total_pay", Reply.money(order.total_pay));
        data.addProperty("post_fee", order.post_fee.signum() == 0 ? "0" : Reply.money(order.post_fee));
        data.addProperty("actual_pay", Reply.money(order.total_pay));
        data.addProperty("login_phone", State.text(shops.get(order.store_id), "login_phone"));
        data.addProperty("create_time", Sales.time(order.create_time));
        data.addProperty("payment_type_name", order.payment_type_name);
        data.addProperty("receive_time", Sales.time(order.receive_time));
        data.addProperty("receiver", order.receiver);
        data.addProperty("receiver_mobile", order.receiver_mobile);
        data.addProperty("receiver_address", order.receiver_address);
        data.addProperty("buyer_message", order.buyer_message);
        JsonArray lines = new JsonArray();
        for (StoreState.Line line : order.lines) {
            JsonObject item = new JsonObject();
            item.addProperty("order_details_id", line.order_details_id);
            item.addProperty("product_id", line.product_id);
            item.addProperty("product_code", line.product_id);
            item.addProperty("product_name", line.product_name);
            item.addProperty("img_url", line.img_url);
            item.addProperty("type", line.type);
            item.addProperty("type_name", line.type_name);
            item.addProperty("type_min_name", line.type_min_name);
            item.addProperty("specs", line.specs);
            item.addProperty("is_min", line.is_min);
            item.addProperty("is_weight", "0");
            item.addProperty("is_supp", "0");
            item.addProperty("is_select", "1");
            item.addProperty("stock_onsale_type", "1");
            item.addProperty("num", String.valueOf(line.num));
            item.addProperty("price", Reply.money(line.price));
            lines.add(item);
        }
        data.add("orderDetails", lines);
        return data;
    }

    private static String stateName(String orderState) {
        switch (orderState) {
            case "10":
                return "待支付";
            case "3":
                return "已接单";
            case "15":
                return "已完成";
            case "2":
                return "已取消";
            default:
                return "";
        }
    }

    // ---- shared

    /** A shop's answer: the data's fields, its distance juli (m) from the point sent, its sales and whether it is closed now. */
    private JsonObject shopAnswer(JsonObject shop, Request request, boolean full) {
        JsonObject answer = full
                ? Sales.pick(shop, "id", "head_url", "ownstore_name", "hpl", "jl", "qsfy", "psfy", "is_mfps", "mfps", "yysj", "tysj", "address", "login_phone", "info")
                : Sales.pick(shop, "id", "head_url", "ownstore_name", "hpl", "jl", "qsfy", "psfy", "is_mfps", "mfps");
        int sold = Integer.parseInt(State.text(shop, "solenum"));
        for (StoreState.Order order : stores.orders) {
            if (order.store_id.equals(State.text(shop, "id")) && order.order_state.equals("15")) {
                sold++;
            }
        }
        answer.addProperty("solenum", String.valueOf(sold));
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        answer.addProperty("juli", x == null || y == null ? ""
                : String.valueOf(Math.round(State.distanceKm(x, y, lng(shop), lat(shop)) * 1000)));
        answer.addProperty("state_flag", "1".equals(State.text(shop, "state_flag")) ? "1" : "0");
        return answer;
    }

    /** The juli of a shop answer as a number (no point sent: 0). */
    private static double distance(JsonObject answer) {
        String juli = answer.get("juli").getAsString();
        return juli.isEmpty() ? 0 : Double.parseDouble(juli);
    }

    private static double lng(JsonObject shop) {
        return shop.get("zuobiao_x").getAsDouble();
    }

    private static double lat(JsonObject shop) {
        return shop.get("zuobiao_y").getAsDouble();
    }

    private JsonObject shop(String id) {
        JsonObject shop = shops.get(id);
        if (shop == null) {
            throw Reply.failure("店铺不存在");
        }
        return shop;
    }

    private JsonObject[] stock(String id) {
        try {
            JsonObject[] found = stocks.get(Integer.valueOf(id.trim()));
            if (found != null) {
                return found;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw Reply.failure("商品不存在");
    }

    /** The order order_code of the user. */
    private StoreState.Order owned(Request request) {
        State.User user = request.user();
        StoreState.Order order = stores.order(request.param("order_code"));
        if (order == null || order.user_id != user.id) {
            throw Reply.failure("订单不存在");
        }
        return order;
    }
}
