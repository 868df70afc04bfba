package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the goods as they stand
 * now. Products, their stocks and the special-offer / flash-sale slots come from
 * the data file; what is left in stock changes with orders. Also holds the second seed file
 * (server/backend-data-accounts.json: coupons, wallet logs, past orders, the pay account's ids).
 * <p>
 * Prices follow the buyer's role: 1 personal {@code geren_*}, 2 shop {@code pifa_*}, 3 agent
 * {@code daili_*}; an on-sale SKU's {@code now_*} prices apply while its slot is open. Stock
 * ({@code show_num}) counts minimum units: a stock sold by the piece ({@code is_min} 1) takes one
 * per piece, any other takes {@code specs} per piece. An on-sale SKU has its own stock
 * ({@code onsale_show_num}, pieces) and a limit per user ({@code own_num}).
 */
public final class Catalogue {

    /** The zone the shop's times are in (the service area is Harbin). */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** The second seed file, as read. */
    public final JsonObject seed;
    public final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** Stocks by stock id. */
    public final Map<Integer, JsonObject> stocks = new LinkedHashMap<>();
    /** Slots by onsale_time_id. */
    public final Map<String, JsonObject> slots = new LinkedHashMap<>();
    /** On-sale SKUs by id. */
    public final Map<Integer, JsonObject> skus = new LinkedHashMap<>();
    /** What is left of each product, in minimum units. */
    public final Map<Integer, BigDecimal> showNum = new LinkedHashMap<>();
    /** What is left of each on-sale SKU, in pieces. */
    public final Map<Integer, BigDecimal> onsaleShowNum = new LinkedHashMap<>();
    private final Map<Integer, Integer> stockProduct = new LinkedHashMap<>();
    private final Map<Integer, String> skuSlot = new LinkedHashMap<>();

    Catalogue(State state) {
        seed = read("/server/backend-data-accounts.json");
        for (JsonElement element : state.list("products")) {
            JsonObject product = element.getAsJsonObject();
            int id = product.get("id").getAsInt();
            products.put(id, product);
            showNum.put(id, new BigDecimal(product.get("show_num").getAsString()));
            for (JsonElement stock : product.getAsJsonArray("stocks")) {
                stocks.put(stock.getAsJsonObject().get("id").getAsInt(), stock.getAsJsonObject());
                stockProduct.put(stock.getAsJsonObject().get("id").getAsInt(), id);
            }
        }
        for (JsonElement element : state.list("onsale_slots")) {
            JsonObject slot = element.getAsJsonObject();
            String id = slot.get("onsale_time_id").getAsString();
            slots.put(id, slot);
            for (JsonElement sku : slot.getAsJsonArray("skus")) {
                int skuId = sku.getAsJsonObject().get("id").getAsInt();
                skus.put(skuId, sku.getAsJsonObject());
                skuSlot.put(skuId, id);
                onsaleShowNum.put(skuId, new BigDecimal(sku.getAsJsonObject().get("onsale_show_num").getAsString()));
            }
        }
    }

    private static JsonObject read(String resource) {
        try (InputStream in = Catalogue.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The product a stock belongs to, or null. */
    public JsonObject productOfStock(int stockId) {
        Integer id = stockProduct.get(stockId);
        return id == null ? null : products.get(id);
    }

    /** The slot of an on-sale SKU, or null. */
    public JsonObject slotOf(int skuId) {
        String id = skuSlot.get(skuId);
        return id == null ? null : slots.get(id);
    }

    /** Whether a slot is open now (its start and end are times of the day, end minute included). */
    public boolean open(JsonObject slot) {
        LocalTime now = LocalTime.now(ZONE);
        LocalTime start = LocalTime.parse(slot.get("start_time").getAsString());
        LocalTime end = LocalTime.parse(slot.get("end_time").getAsString()).plusMinutes(1);
        return !now.isBefore(start) && (end.equals(LocalTime.MIDNIGHT) || now.isBefore(end));
    }

    /** The price of a record (stock or on-sale SKU) for a role; {@code prefix} "" or "now_". */
    public static BigDecimal price(JsonObject record, String prefix, int role) {
        String kind = role == 2 ? "pifa" : role == 3 ? "daili" : "geren";
        return new BigDecimal(record.get(prefix + kind + "_out_price").getAsString());
    }

    /** The minimum units {@code num} pieces of a stock take from the product's show_num. */
    public static BigDecimal units(JsonObject stock, int num) {
        return stock.get("is_min").getAsInt() == 1 ? BigDecimal.valueOf(num)
                : new BigDecimal(stock.get("specs").getAsString()).multiply(BigDecimal.valueOf(num));
    }

    /** One item the app can put in a cart: a stock, sold as it is or as an on-sale SKU. */
    public final class Item {
        public final JsonObject product;
        public final JsonObject stock;
        /** The on-sale SKU, null for a stock sold as it is. */
        public final JsonObject sku;
        /** "1" as it is, "2" special offer, "3" flash sale (the SKU's stock_onsale_type). */
        public final String onsaleType;

        Item(JsonObject product, JsonObject stock, JsonObject sku) {
            this.product = product;
            this.stock = stock;
            this.sku = sku;
            this.onsaleType = sku == null ? "1" : sku.get("stock_onsale_type").getAsString();
        }

        public int productId() {
            return product.get("id").getAsInt();
        }

        public int skuId() {
            return sku == null ? 0 : sku.get("id").getAsInt();
        }

        public String slotId() {
            return sku == null ? "" : skuSlot.get(skuId());
        }

        /** The price for a role now. */
        public BigDecimal price(int role) {
            return sku == null ? Catalogue.price(stock, "", role) : Catalogue.price(sku, "now_", role);
        }

        /** Whether the item is on sale at all now (shelf, and for a SKU its open slot). */
        public boolean onShelf() {
            String shelf = product.get("is_upper_shelf").getAsString();
            return (shelf.equals("0") || shelf.equals("3")) && (sku == null || open(slotOf(skuId())));
        }

        /** The shelf state as the app reads it: "2" (off shelf) also for a SKU whose slot is closed. */
        public String shelfState() {
            return sku != null && !open(slotOf(skuId())) ? "2" : product.get("is_upper_shelf").getAsString();
        }

        /** What is left, as the app reads show_num for this item (minimum units, or a SKU's pieces). */
        public BigDecimal left() {
            return sku == null ? showNum.get(productId()) : onsaleShowNum.get(skuId());
        }

        /**
         * Why {@code num} pieces can not be sold now, "" when they can; {@code bought} is what the
         * buyer already has of an on-sale SKU in orders (its limit counts those).
         */
        public String problem(int num, int bought) {
            if (!product.get("is_upper_shelf").getAsString().matches("[03]")) {
                return "已下架";
            }
            if (sku != null && !open(slotOf(skuId()))) {
                return "活动已结束";
            }
            if (sku != null && num + bought > sku.get("own_num").getAsInt()) {
                return "超出限购数量";
            }
            BigDecimal needed = sku == null ? units(stock, num) : BigDecimal.valueOf(num);
            return needed.compareTo(left()) > 0 ? "库存不足" : "";
        }

        /** Takes {@code num} pieces from stock (a negative num puts them back). */
        public void take(int num) {
            showNum.put(productId(), showNum.get(productId()).subtract(units(stock, num)));
            if (sku != null) {
                onsaleShowNum.put(skuId(), onsaleShowNum.get(skuId()).subtract(BigDecimal.valueOf(num)));
            }
        }
    }

    /**
     * The item of a stock, as an on-sale SKU when {@code onsaleType} is not "1"; null when the
     * stock, or the SKU of that stock and kind, is unknown.
     */
    public Item item(int stockId, String onsaleType, int skuId) {
        JsonObject product = productOfStock(stockId);
        if (product == null) {
            return null;
        }
        if (onsaleType.isEmpty() || onsaleType.equals("1")) {
            return new Item(product, stocks.get(stockId), null);
        }
        JsonObject sku = skus.get(skuId);
        if (sku == null || sku.get("stock_id").getAsInt() != stockId
                || !sku.get("stock_onsale_type").getAsString().equals(onsaleType)) {
            return null;
        }
        return new Item(product, stocks.get(stockId), sku);
    }

    /** The items an on-sale SKU stands for. */
    public Item item(JsonObject sku) {
        int stockId = sku.get("stock_id").getAsInt();
        return new Item(productOfStock(stockId), stocks.get(stockId), sku);
    }

    /** A top-level list of the second seed file (empty when missing). */
    public JsonArray seedList(String key) {
        JsonElement value = seed.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
