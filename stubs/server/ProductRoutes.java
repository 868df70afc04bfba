package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): product classes, the
 * goods list and the special-offer / flash-sale slots with their SKUs. Rows carry the buyer's
 * price ({@code price}, by role; the logged-out see the personal price), what is left
 * ({@code show_num}, {@code onsale_show_num}) and, per stock, what the buyer has in the cart
 * ({@code num}). Help-poor goods are left out: they have their own area.
 */
final class ProductRoutes {

    private State state;

    void register(Backend backend) {
        state = backend.state();
        backend.route("product/getProductClasss", this::getProductClasss);
        backend.route("product/getProducts", request -> products(request, request.user()));
        backend.route("product/getProductsNoLogin", request -> products(request, null));
        backend.route("product/getHomeProductOnsaleSku", request -> onsale(request, request.user()));
        backend.route("product/getHomeProductOnsaleSkuNoLogin", request -> onsale(request, null));
    }

    /** The classes with their child classes and brands (each brand "selected" "0"). */
    private JsonObject getProductClasss(Request request) {
        JsonArray classes = new JsonArray();
        for (JsonElement element : state.list("product_classes")) {
            JsonObject kind = element.getAsJsonObject().deepCopy();
            for (JsonElement brand : kind.getAsJsonArray("brands")) {
                brand.getAsJsonObject().addProperty("selected", "0");
            }
            classes.add(kind);
        }
        return Reply.arr("获取成功", classes);
    }

    /**
     * One page of goods sold as they are or, with onsale_time_id, of that slot's SKUs; filtered by
     * parent_class_id, class_id, brand_id (a comma list) and product_name (a part of the name).
     */
    private JsonObject products(Request request, State.User user) {
        Catalogue catalogue = state.part(Catalogue.class);
        List<JsonObject> rows = new ArrayList<>();
        if (request.has("onsale_time_id")) {
            JsonObject slot = catalogue.slots.get(request.param("onsale_time_id"));
            if (slot == null) {
                throw Reply.failure("活动不存在");
            }
            for (JsonElement sku : slot.getAsJsonArray("skus")) {
                Catalogue.Item item = catalogue.item(sku.getAsJsonObject());
                if (matches(item.product, request)) {
                    rows.add(row(item.product, List.of(item), user, false));
                }
            }
        } else {
            for (JsonObject product : catalogue.products.values()) {
                if (!product.get("helppoor").getAsBoolean() && matches(product, request)) {
                    List<Catalogue.Item> items = new ArrayList<>();
                    for (JsonElement stock : product.getAsJsonArray("stocks")) {
                        items.add(catalogue.item(stock.getAsJsonObject().get("id").getAsInt(), "1", 0));
                    }
                    rows.add(row(product, items, user, false));
                }
            }
        }
        return Reply.page("获取成功", request.number("page", 1), request.number("rows", 10), rows);
    }

    /** The slots of an onsale_type ("1" special offer, "2" flash sale; none: all) with their SKUs. */
    private JsonObject onsale(Request request, State.User user) {
        Catalogue catalogue = state.part(Catalogue.class);
        JsonArray slots = new JsonArray();
        for (JsonObject slot : catalogue.slots.values()) {
            if (request.has("onsale_type") && !slot.get("onsale_type").getAsString().equals(request.param("onsale_type"))) {
                continue;
            }
            JsonObject view = new JsonObject();
            for (String key : Arrays.asList("onsale_time_id", "onsale_type", "name", "start_time", "end_time")) {
                view.add(key, slot.get(key));
            }
            JsonArray skus = new JsonArray();
            for (JsonElement sku : slot.getAsJsonArray("skus")) {
                Catalogue.Item item = catalogue.item(sku.getAsJsonObject());
                skus.add(row(item.product, List.of(item), user, true));
            }
            // the app's bean for a slot is not in the code: the SKU list goes under both spellings
            view.add("onsale_sku", skus);
            view.add("onsaleSku", skus);
            slots.add(view);
        }
        return Reply.arr("获取成功", slots);
    }

    private static boolean matches(JsonObject product, Request request) {
        for (String key : Arrays.asList("parent_class_id", "class_id")) {
            if (request.has(key) && !request.param(key).equals("0") && !product.get(key).getAsString().equals(request.param(key))) {
                return false;
            }
        }
        if (request.has("brand_id") && !Arrays.asList(request.param("brand_id").split(",")).contains(product.get("brand_id").getAsString())) {
            return false;
        }
        return product.get("product_name").getAsString().contains(request.param("product_name").trim());
    }

    /**
     * A product row as the app's ProtuctBean reads it, its stocks the items given. An on-sale
     * SKU's row names the SKU in onsale_id and its one stock carries the SKU's now_* prices and
     * own_num limit; its id is the SKU's when {@code skuId} (the slots' rows, which the app reads
     * as OnsaleSkuBean with product_id), else the product's (the goods list's rows).
     */
    private JsonObject row(JsonObject product, List<Catalogue.Item> items, State.User user, boolean skuId) {
        Catalogue.Item first = items.get(0);
        JsonObject row = new JsonObject();
        row.addProperty("id", skuId ? first.skuId() : first.productId());
        row.add("product_id", product.get("id"));
        for (String key : Arrays.asList("product_code", "product_name", "img_url", "product_info", "sales_volume")) {
            row.add(key, product.get(key));
        }
        row.addProperty("is_upper_shelf", first.shelfState());
        row.addProperty("show_num", state.part(Catalogue.class).showNum.get(first.productId()).toPlainString());
        row.addProperty("onsale_show_num", first.sku == null ? "0" : first.left().toPlainString());
        row.addProperty("stock_onsale_type", first.onsaleType);
        row.addProperty("onsale_time_id", first.slotId());
        row.addProperty("onsale_id", first.sku == null ? "" : String.valueOf(first.skuId()));
        row.addProperty("is_participate", user != null && first.sku != null
                && state.part(Orders.class).bought(user, first.skuId()) >= first.sku.get("own_num").getAsInt() ? 1 : 0);
        JsonArray stocks = new JsonArray();
        for (Catalogue.Item item : items) {
            JsonObject stock = item.stock.deepCopy();
            JsonObject now = item.sku == null ? item.stock : item.sku;
            for (String kind : Arrays.asList("geren", "pifa", "daili")) {
                stock.add("now_" + kind + "_out_price", now.get((item.sku == null ? "" : "now_") + kind + "_out_price"));
            }
            stock.addProperty("own_num", item.sku == null ? 0 : item.sku.get("own_num").getAsInt());
            stock.addProperty("price", Reply.money(item.price(user == null ? 1 : user.role)));
            stock.addProperty("num", state.part(Carts.class).num(user, item));
            stocks.add(stock);
        }
        row.add("productStocksList", stocks);
        return row;
    }
}
