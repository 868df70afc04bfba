package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): each user's cart of
 * goods. A line is one item (a stock, sold as it is or as an on-sale SKU) with a
 * quantity in pieces and a selected flag; prices are not kept but read from the catalogue when
 * asked, except {@code puyPrice}, the price when the quantity was last set.
 */
public final class Carts {

    /** One cart line. */
    public static final class Line {
        public final int id;
        public final int stockId;
        /** "1" as it is, "2"/"3" an on-sale SKU. */
        public final String onsaleType;
        /** The on-sale SKU's id, 0 for "1". */
        public final int skuId;
        public int num;
        /** "1" selected, "0" not. */
        public String isSelect = "1";
        public BigDecimal puyPrice = BigDecimal.ZERO;

        Line(int id, int stockId, String onsaleType, int skuId) {
            this.id = id;
            this.stockId = stockId;
            this.onsaleType = onsaleType;
            this.skuId = skuId;
        }
    }

    private final State state;
    private final Catalogue catalogue;
    private final Map<Integer, List<Line>> carts = new HashMap<>();

    Carts(State state) {
        this.state = state;
        this.catalogue = state.part(Catalogue.class);
    }

    /** The user's cart, oldest line first. */
    public List<Line> of(State.User user) {
        return carts.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    /** The line of an item, or null. */
    public Line find(State.User user, Catalogue.Item item) {
        for (Line line : of(user)) {
            if (line.stockId == item.stock.get("id").getAsInt() && line.onsaleType.equals(item.onsaleType)
                    && line.skuId == item.skuId()) {
                return line;
            }
        }
        return null;
    }

    /** A new line for an item (not yet in the cart). */
    public Line newLine(Catalogue.Item item) {
        return new Line(state.nextId("cart"), item.stock.get("id").getAsInt(), item.onsaleType, item.skuId());
    }

    /** The item a line stands for, or null when the catalogue no longer has it. */
    public Catalogue.Item item(Line line) {
        return catalogue.item(line.stockId, line.onsaleType, line.skuId);
    }

    /**
     * Why num pieces of an item can not be bought by the user now ("" when they can); an on-sale
     * SKU's limit counts what the user's orders already hold of it.
     */
    public String problem(State.User user, Catalogue.Item item, int num) {
        return item.problem(num, item.sku == null ? 0 : state.part(Orders.class).bought(user, item.skuId()));
    }

    /**
     * Whether a line counts in the cart's totals, as the app counts it: selected, on the shelf
     * and not sold out.
     */
    public boolean counted(Line line) {
        Catalogue.Item item = item(line);
        return line.isSelect.equals("1") && item != null && item.shelfState().matches("[03]") && item.left().signum() > 0;
    }

    /** The total of the counted lines at the user's prices now. */
    public BigDecimal countPrice(State.User user) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : of(user)) {
            if (counted(line)) {
                total = total.add(item(line).price(user.role).multiply(BigDecimal.valueOf(line.num)));
            }
        }
        return total;
    }

    /** The pieces in the counted lines. */
    public int countNum(State.User user) {
        int count = 0;
        for (Line line : of(user)) {
            count += counted(line) ? line.num : 0;
        }
        return count;
    }

    /** The pieces of an item in the user's cart (0 when none, or no user). */
    public int num(State.User user, Catalogue.Item item) {
        Line line = user == null ? null : find(user, item);
        return line == null ? 0 : line.num;
    }
}
