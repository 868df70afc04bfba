package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): the state of the group
 * buys (spell), got with {@code state.part(SpellState.class)}. The group-buy products are the data
 * file's "spells"; here are the groups (opened by one user, joined by others with the group's
 * code) and the group-buy orders, one per member.
 * <p>
 * An order's stored state is "1" unpaid, "2" paid or "9" done. What the app is shown follows from
 * it and its group: "4" (to be shipped) once the group is full and every member has paid, "3"
 * (failed) when the group's time ran out before that, else the stored state. No payment is ever
 * confirmed here; a test marks an order paid by setting its {@code order_state} to "2" while
 * holding the state's lock.
 */
public final class SpellState {

    /** Every group, oldest first. */
    public final List<Group> groups = new ArrayList<>();
    /** Every group-buy order, oldest first. */
    public final List<Order> orders = new ArrayList<>();

    /** A group: one product, a size, a deadline and its members' orders (the opener's first). */
    public static final class Group {
        public String spells_code;
        public String spells_id;
        /** How many members make the group (the product's purchase_num when opened). */
        public int purchase_num;
        public long create_time;
        public long deadline;
        public final List<Order> members = new ArrayList<>();

        public boolean full() {
            return members.size() >= purchase_num;
        }

        /** Full and every member paid. */
        public boolean succeeded() {
            if (!full()) {
                return false;
            }
            for (Order member : members) {
                if (member.order_state.equals("1")) {
                    return false;
                }
            }
            return true;
        }

        /** Still taking members: time left and not full. */
        public boolean open(long now) {
            return now < deadline && !full();
        }
    }

    /** A member's order. */
    public static final class Order {
        public String order_code;
        public int order_id;
        public int user_id;
        public String spells_id;
        public String spells_code;
        /** The user who shared the group's link ("" none). */
        public String parent = "";
        /** "1" unpaid, "2" paid, "9" done (see the class comment). */
        public String order_state = "1";
        public BigDecimal actual_pay = BigDecimal.ZERO;
        public long create_time;
        public String receiver = "";
        public String receiver_mobile = "";
        public String receiver_province = "";
        public String receiver_city = "";
        public String receiver_district = "";
        public String receiver_address = "";
        public String buyer_message = "";
        public String agent_id = "";
    }

    public Group group(String code) {
        for (Group group : groups) {
            if (group.spells_code.equals(code)) {
                return group;
            }
        }
        return null;
    }

    public Order order(String code) {
        for (Order order : orders) {
            if (order.order_code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    /** The state the app is shown (see the class comment). */
    public String shownState(Order order, long now) {
        Group group = group(order.spells_code);
        if (order.order_state.equals("9")) {
            return "9";
        }
        if (group.succeeded()) {
            return "4";
        }
        if (now >= group.deadline) {
            return "3";
        }
        return order.order_state;
    }

    public static String stateName(String shown) {
        switch (shown) {
            case "1":
                return "待支付";
            case "2":
                return "待分享";
            case "3":
                return "拼团失败";
            case "4":
                return "待发货";
            case "9":
                return "已完成";
            default:
                return "";
        }
    }
}
