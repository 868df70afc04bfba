package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the goods cart. A line
 * is found by its item (stock_id, stock_onsale_type and, for an on-sale SKU, onsale_sku_id); the
 * app sends the new quantity itself (num, 0 takes the line out). A growing quantity must be in
 * stock and, for an on-sale SKU, within its limit per user ("0025" otherwise, as the app reads
 * it). Totals count the selected lines that are on the shelf and not sold out.
 */
final class CartRoutes {

    /** The answer of a quantity above an on-sale SKU's limit. */
    static final String OVER_LIMIT = "0025";

    private State state;

    void register(Backend backend) {
        state = backend.state();
        backend.route("product/queryEchoProductShopCart", this::queryEchoProductShopCart);
        backend.route("product/addProductShopCart", this::set);
        backend.route("product/editHomeProductShopCart", this::set);
        backend.route("product/editProductShopCart", this::set);
        backend.route("product/deleteProductShopCart", this::deleteProductShopCart);
        backend.route("product/editProductShopCartAllIsSelect", request -> selectAll(request, state.part(Carts.class)));
        backend.route("product/getProductShopCart", request -> cart(state, state.part(Carts.class), request.user(), "normal"));
    }

    /** The cart in short: totals and, per line, product, stock type and quantity (numbers). */
    private JsonObject queryEchoProductShopCart(Request request) {
        State.User user = request.user();
        Carts carts = state.part(Carts.class);
        JsonArray lines = new JsonArray();
        for (Carts.Line line : carts.of(user)) {
            Catalogue.Item item = carts.item(line);
            JsonObject echo = new JsonObject();
            echo.addProperty("product_id", item.productId());
            echo.add("type", item.stock.get("type"));
            echo.addProperty("num", line.num);
            echo.addProperty("stock_id", line.stockId);
            echo.addProperty("stock_onsale_type", line.onsaleType);
            echo.addProperty("onsale_sku_id", line.skuId == 0 ? "" : String.valueOf(line.skuId));
            lines.add(echo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count_price", carts.countPrice(user).setScale(2));
        data.addProperty("count_num", carts.countNum(user));
        data.add("productShopCartList", lines);
        return Reply.obj("获取成功", data);
    }

    /** Sets an item's quantity (num, pieces; 0 takes the line out) and, when sent, is_select. */
    private JsonObject set(Request request) {
        Catalogue.Item item = state.part(Catalogue.class).item(request.number("stock_id", 0),
                request.param("stock_onsale_type"), request.number("onsale_sku_id", 0));
        if (item == null || item.product.get("helppoor").getAsBoolean()) {
            throw Reply.failure("商品不存在");
        }
        return setLine(request, state.part(Carts.class), item);
    }

    /** Sets the item's quantity in a cart (num, pieces; 0 takes the line out) and, when sent, is_select. */
    static JsonObject setLine(Request request, Carts carts, Catalogue.Item item) {
        State.User user = request.user();
        int num = request.number("num", -1);
        if (num < 0) {
            throw Reply.failure("请输入正确的数量");
        }
        Carts.Line line = carts.find(user, item);
        if (num == 0) {
            carts.of(user).remove(line);
            return Reply.ok("已移出购物车");
        }
        if (line == null || num > line.num) {
            String problem = carts.problem(user, item, num);
            if (problem.equals("超出限购数量")) {
                throw new Reply.Failure(OVER_LIMIT, item.product.get("product_name").getAsString() + "每人限购"
                        + item.sku.get("own_num").getAsString() + item.stock.get("type_name").getAsString());
            }
            if (!problem.isEmpty()) {
                throw Reply.failure(item.product.get("product_name").getAsString() + problem);
            }
        }
        if (line == null) {
            line = carts.newLine(item);
            carts.of(user).add(line);
        }
        line.num = num;
        line.puyPrice = item.price(user.role);
        if (request.param("is_select").matches("[01]")) {
            line.isSelect = request.param("is_select");
        }
        return Reply.ok("购物车已更新");
    }

    /** Takes out the lines of a stock of a kind (stock_id, stock_onsale_type; product_id is not read). */
    private JsonObject deleteProductShopCart(Request request) {
        State.User user = request.user();
        String kind = request.has("stock_onsale_type") ? request.param("stock_onsale_type") : "1";
        boolean removed = state.part(Carts.class).of(user).removeIf(line ->
                String.valueOf(line.stockId).equals(request.param("stock_id")) && line.onsaleType.equals(kind));
        if (!removed) {
            throw Reply.failure("购物车中没有该商品");
        }
        return Reply.ok("删除成功");
    }

    /** Selects or unselects every line of a cart; a line that can not be bought now stays unselected. */
    static JsonObject selectAll(Request request, Carts carts) {
        State.User user = request.user();
        String select = request.param("is_select");
        if (!select.matches("[01]")) {
            throw Reply.failure("参数错误");
        }
        for (Carts.Line line : carts.of(user)) {
            Catalogue.Item item = carts.item(line);
            line.isSelect = item != null && carts.problem(user, item, line.num).isEmpty() ? select : "0";
        }
        return Reply.ok(select.equals("1") ? "已全选" : "已取消全选");
    }

    /** A cart: totals, the supplement flag of its orders' kind and every line as the app's cart parser reads it. */
    static JsonObject cart(State state, Carts carts, State.User user, String kind) {
        JsonArray lines = new JsonArray();
        for (Carts.Line line : carts.of(user)) {
            lines.add(view(user, line, carts.item(line)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count_price", Reply.money(carts.countPrice(user)));
        data.addProperty("count_num", String.valueOf(carts.countNum(user)));
        data.addProperty("is_supp", state.suppFlag(user, kind));
        data.add("productShopCartList", lines);
        return Reply.obj("获取成功", data);
    }

    /** A cart line; the keys the app requires are text (num an integer, price a decimal). */
    static JsonObject view(State.User user, Carts.Line line, Catalogue.Item item) {
        JsonObject view = new JsonObject();
        view.addProperty("id", line.id);
        view.addProperty("user_id", String.valueOf(user.id));
        view.addProperty("product_id", item.productId());
        view.add("product_code", item.product.get("product_code"));
        view.add("product_name", item.product.get("product_name"));
        view.add("img_url", item.product.get("img_url"));
        view.addProperty("stock_id", String.valueOf(line.stockId));
        for (String key : List.of("type", "type_name", "type_min_name", "specs")) {
            view.addProperty(key, item.stock.get(key).getAsString());
        }
        view.addProperty("is_min", item.stock.get("is_min").getAsInt());
        view.addProperty("is_weight", item.stock.get("is_weight").getAsString());
        view.addProperty("num", String.valueOf(line.num));
        view.addProperty("price", Reply.money(item.price(user.role)));
        view.addProperty("puy_price", Reply.money(line.puyPrice));
        view.addProperty("is_select", line.isSelect);
        view.addProperty("is_upper_shelf", item.shelfState());
        view.addProperty("is_delete", "0");
        view.addProperty("show_num", item.left().toPlainString());
        view.addProperty("stock_onsale_type", line.onsaleType);
        view.addProperty("onsale_sku_id", line.skuId == 0 ? "" : String.valueOf(line.skuId));
        view.addProperty("onsale_time_id", item.slotId());
        if (item.sku != null) {
            view.addProperty("own_num", item.sku.get("own_num").getAsString());
            view.addProperty("onsale_show_num", item.left().toPlainString());
        }
        return view;
    }
}
