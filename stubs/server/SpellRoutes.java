package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): group buying (spell).
 * The group-buy products of the agent serving the point sent, a product with its open groups, a
 * user opening a group or joining one with its code (also through a shared link), the prepay of a
 * member's order, the user's group-buy orders and the share card of a group. State in
 * {@link SpellState}.
 * <p>
 * A product of the data file sells for its group price by the buyer's role (gr_/pf_/dl_purchase_price)
 * in groups of purchase_num members that must fill within group_hours of opening. A member holds a
 * place from ordering; the group succeeds when full with every member paid.
 */
final class SpellRoutes {

    private Backend backend;
    private State state;
    private SpellState spells;
    /** The data file's group-buy products by id, in their sort order. */
    private final Map<String, JsonObject> products = new LinkedHashMap<>();

    /** The product fields the app reads, as the data file has them. */
    private static final String[] PRODUCT_FIELDS = {"id", "sku_id", "sku_name", "head_url", "img_url", "agent_id",
            "purchase_num", "number", "purchase_specs", "is_min", "is_weight", "type_name", "type_min_name",
            "tz_purchase_price", "yj_price", "price", "pf_price", "gr_purchase_price", "pf_purchase_price",
            "dl_purchase_price", "geren_out_price", "pifa_out_price", "daili_out_price", "sort", "is_delete", "info"};

    void register(Backend backend) {
        this.backend = backend;
        state = backend.state();
        spells = state.part(SpellState.class);
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : state.list("spells")) {
            sorted.add(element.getAsJsonObject());
        }
        sorted.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        for (JsonObject product : sorted) {
            products.put(State.text(product, "id"), product);
        }
        backend.route("spell/getProductSpells", this::getProductSpells);
        backend.route("spell/getProductSpellsById", this::getProductSpellsById);
        backend.route("spell/getSpellForpurchse", this::getSpellForpurchse);
        // refusals carry a dataObj object: the app reads its order_code whatever the code
        backend.route("spell/createSpells", Reply.refusalWithDataObj(request -> Reply.obj("开团成功", orderAnswer(join(request, null)))));
        backend.route("spell/addSpells", Reply.refusalWithDataObj(request -> Reply.obj("参团成功", orderAnswer(join(request, request.param("spells_code"))))));
        backend.route("spell/createOrderSpells", request -> Reply.obj("下单成功", orderAnswer(join(request, request.param("spells_code")))));
        backend.route("spell/appBizOrderSpellsAppPayForWX", this::appBizOrderSpellsAppPayForWX);
        backend.route("spell/getSpellList", this::getSpellList);
        backend.route("spell/getSpellById", request -> Reply.obj("获取成功", orderView(owned(request), System.currentTimeMillis())));
        backend.route("spell/getProductSpellsByIdAndSpellsCodeForUrl", this::getProductSpellsByIdAndSpellsCodeForUrl);
        backend.route("spell/getProductSpellsByIdAndSpellsCode", this::getProductSpellsByIdAndSpellsCode);
    }

    // ---- products and groups

    /** The products of a class ("" all) sold by the agent serving the point sent (no point: every agent's). */
    private JsonObject getProductSpells(Request request) {
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        State.Agent agent = x == null || y == null ? null : state.agentAt(x, y);
        String kind = request.param("parent_class_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : products.values()) {
            if (State.text(product, "is_delete").equals("0")
                    && (kind.isEmpty() || kind.equals(State.text(product, "parent_class_id")))
                    && (x == null || y == null || agent != null && agent.id.equals(State.text(product, "agent_id")))) {
                list.add(productAnswer(product));
            }
        }
        return Reply.page("获取成功", 1, 0, list);
    }

    /** A product with its agent's point and its open groups (resultList). */
    private JsonObject getProductSpellsById(Request request) {
        JsonObject product = product(request.param("spells_id"));
        JsonObject data = productAnswer(product);
        int joined = 0;
        for (SpellState.Group group : spells.groups) {
            if (group.spells_id.equals(State.text(product, "id")) && group.succeeded()) {
                joined += group.members.size();
            }
        }
        data.addProperty("add_num", String.valueOf(joined));
        data.addProperty("res_num", data.get("residue_num").getAsString());
        JsonArray open = new JsonArray();
        long now = System.currentTimeMillis();
        for (SpellState.Group group : spells.groups) {
            if (group.spells_id.equals(State.text(product, "id")) && group.open(now)) {
                open.add(groupAnswer(group));
            }
        }
        data.add("resultList", open);
        return Reply.obj("获取成功", data);
    }

    /** The user's open groups of a product (sku_id, or the product's id), to share: top-level dataArr. */
    private JsonObject getSpellForpurchse(Request request) {
        State.User user = request.user();
        String sku = request.param("sku_id");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (SpellState.Group group : spells.groups) {
            JsonObject product = products.get(group.spells_id);
            if (!group.open(now) || !(sku.equals(State.text(product, "sku_id")) || sku.equals(group.spells_id))
                    || !member(group, user)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ls", "差" + (group.purchase_num - group.members.size()) + "人");
            item.addProperty("purchase_num", String.valueOf(group.purchase_num));
            item.addProperty("spells_id", group.spells_id);
            item.addProperty("spells_code", group.spells_code);
            JsonArray people = new JsonArray();
            for (SpellState.Order order : group.members) {
                State.User member = state.users.get(order.user_id);
                JsonObject person = new JsonObject();
                person.addProperty("shop_name", member.shopName);
                person.addProperty("face_url", member.headUrl);
                person.add("ptetime", time(group.deadline));
                people.add(person);
            }
            item.add("people", people);
            list.add(item);
        }
        return Reply.arr("获取成功", list);
    }

    /** The share card of a group; webUrl leads to the group's answer on this server. */
    private JsonObject getProductSpellsByIdAndSpellsCodeForUrl(Request request) {
        SpellState.Group group = group(request);
        JsonObject product = products.get(group.spells_id);
        JsonObject data = new JsonObject();
        data.addProperty("title", "【拼团】" + State.text(product, "sku_name") + " 仅需¥" + State.text(product, "tz_purchase_price"));
        data.addProperty("des", group.full() ? group.purchase_num + "人团已满" : "还差" + (group.purchase_num - group.members.size()) + "人成团，快来一起拼吧");
        data.addProperty("img_url", State.text(product, "head_url"));
        data.addProperty("webUrl", backend.postUrl() + "spell/getProductSpellsByIdAndSpellsCode?spells_id="
                + encode(group.spells_id) + "&spells_code=" + encode(group.spells_code));
        return Reply.obj("获取成功", data);
    }

    /** A group with its product: the product's fields, the group's deadline (time) and members (resultList[0].spellsList). */
    private JsonObject getProductSpellsByIdAndSpellsCode(Request request) {
        SpellState.Group group = group(request);
        JsonObject data = productAnswer(products.get(group.spells_id));
        data.addProperty("time", String.valueOf(group.deadline));
        JsonArray one = new JsonArray();
        one.add(groupAnswer(group));
        data.add("resultList", one);
        return Reply.obj("获取成功", data);
    }

    // ---- orders

    /**
     * A new member order of the user: opens a group of spells_id when code is null or "",
     * else joins the group with that code (open, not full, not joined yet). The address
     * (address_id, one of the user's) must lie in the product's agent's area.
     */
    private SpellState.Order join(Request request, String code) {
        State.User user = request.user();
        JsonObject product = product(request.param("spells_id"));
        if (!State.text(product, "is_delete").equals("0")) {
            throw Reply.failure("该拼团商品已下架");
        }
        State.Address address = null;
        for (State.Address candidate : user.addresses) {
            if (candidate.id.equals(request.param("address_id"))) {
                address = candidate;
            }
        }
        if (address == null) {
            throw Reply.failure("请选择收货地址");
        }
        State.Agent agent = state.agent(State.text(product, "agent_id"));
        if (agent == null || !agent.serves(address.lng(), address.lat())) {
            throw Reply.failure("收货地址不在配送范围内");
        }
        long now = System.currentTimeMillis();
        SpellState.Group group;
        if (code == null || code.isEmpty()) {
            group = new SpellState.Group();
            do {
                group.spells_code = state.hex(8).toUpperCase();
            } while (spells.group(group.spells_code) != null);
            group.spells_id = State.text(product, "id");
            group.purchase_num = Integer.parseInt(State.text(product, "purchase_num"));
            group.create_time = now;
            group.deadline = now + product.get("group_hours").getAsLong() * 3_600_000L;
            spells.groups.add(group);
        } else {
            group = spells.group(code);
            if (group == null || !group.spells_id.equals(State.text(product, "id"))) {
                throw Reply.failure("拼团不存在");
            }
            if (member(group, user)) {
                throw Reply.failure("您已参加该拼团");
            }
            if (now >= group.deadline) {
                throw Reply.failure("该拼团已结束");
            }
            if (group.full()) {
                throw Reply.failure("该拼团人数已满");
            }
        }
        SpellState.Order order = new SpellState.Order();
        order.order_id = state.nextId("spell_order");
        order.order_code = Sales.orderCode(state);
        order.user_id = user.id;
        order.spells_id = group.spells_id;
        order.spells_code = group.spells_code;
        order.parent = request.param("parent");
        order.actual_pay = Sales.price(user, product, "gr_purchase_price", "pf_purchase_price", "dl_purchase_price");
        order.create_time = now;
        order.agent_id = agent.id;
        order.receiver = address.username;
        order.receiver_mobile = address.phone;
        order.receiver_province = address.province_name;
        order.receiver_city = address.city_name;
        order.receiver_district = address.district_name;
        order.receiver_address = address.address_all;
        order.buyer_message = request.param("buyer_message").trim();
        group.members.add(order);
        spells.orders.add(order);
        return order;
    }

    /** The prepay fields (Payments) of an unpaid order whose group is still running; the order stays unpaid (no payment is confirmed). */
    private JsonObject appBizOrderSpellsAppPayForWX(Request request) {
        SpellState.Order order = owned(request);
        String shown = spells.shownState(order, System.currentTimeMillis());
        if (shown.equals("3")) {
            throw Reply.failure("该拼团已结束");
        }
        if (!shown.equals("1")) {
            throw Reply.failure("该订单不是待支付订单");
        }
        return Reply.obj("获取支付信息成功", state.part(Payments.class).prepay(state.users.get(order.user_id), "order",
                order.order_code, order.actual_pay));
    }

    /** The user's group-buy orders of a shown state ("" all), newest first, in one page. */
    private JsonObject getSpellList(Request request) {
        State.User user = request.user();
        String wanted = request.param("order_state");
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (int i = spells.orders.size() - 1; i >= 0; i--) {
            SpellState.Order order = spells.orders.get(i);
            if (order.user_id == user.id && (wanted.isEmpty() || wanted.equals(spells.shownState(order, now)))) {
                list.add(orderView(order, now));
            }
        }
        return Reply.page("获取成功", 1, 0, list);
    }

    /** An order as the list and the detail read it. */
    private JsonObject orderView(SpellState.Order order, long now) {
        JsonObject product = products.get(order.spells_id);
        String shown = spells.shownState(order, now);
        JsonObject view = new JsonObject();
        view.addProperty("id", String.valueOf(order.order_id));
        view.addProperty("order_code", order.order_code);
        view.addProperty("order_state", shown);
        view.addProperty("order_state_name", SpellState.stateName(shown));
        view.addProperty("spells_id", order.spells_id);
        view.addProperty("spells_code", order.spells_code);
        view.addProperty("user_id", String.valueOf(order.user_id));
        view.addProperty("shop_name", state.users.get(order.user_id).shopName);
        view.addProperty("agent_id", order.agent_id);
        view.addProperty("product_name", State.text(product, "sku_name"));
        view.addProperty("img_url", State.text(product, "head_url"));
        view.addProperty("number", State.text(product, "number"));
        view.addProperty("purchase_specs", State.text(product, "purchase_specs"));
        view.addProperty("is_min", State.text(product, "is_min"));
        view.addProperty("is_weight", State.text(product, "is_weight"));
        view.addProperty("type_name", State.text(product, "type_name"));
        view.addProperty("type_min_name", State.text(product, "type_min_name"));
        view.addProperty("actual_pay", Reply.money(order.actual_pay));
        view.addProperty("post_fee", "0");
        view.addProperty("return_goods_price", "0.00");
        view.addProperty("is_sorting", "0");
        view.addProperty("is_confirm_stock", "0");
        view.addProperty("create_time", Sales.time(order.create_time));
        view.addProperty("receiver", order.receiver);
        view.addProperty("receiver_mobile", order.receiver_mobile);
        view.addProperty("receiver_province", order.receiver_province);
        view.addProperty("receiver_city", order.receiver_city);
        view.addProperty("receiver_district", order.receiver_district);
        view.addProperty("receiver_address", order.receiver_address);
        view.addProperty("buyer_message", order.buyer_message);
        return view;
    }

    private static JsonObject orderAnswer(SpellState.Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("order_code", order.order_code);
        data.addProperty("order_id", String.valueOf(order.order_id));
        return data;
    }

    // ---- shared

    /**
     * A product's answer: the data's fields, what its groups sold (residue_num: the seed's plus
     * number per member of a succeeded group; success_num: succeeded groups), the discount of the
     * group price (purchase_discount, in tenths) and its agent's point (agent_xy).
     */
    private JsonObject productAnswer(JsonObject product) {
        JsonObject answer = Sales.pick(product, PRODUCT_FIELDS);
        answer.addProperty("purchase_name", State.text(product, "sku_name"));
        int sold = Integer.parseInt(State.text(product, "residue_num"));
        int succeeded = Integer.parseInt(State.text(product, "success_num"));
        for (SpellState.Group group : spells.groups) {
            if (group.spells_id.equals(State.text(product, "id")) && group.succeeded()) {
                succeeded++;
                sold += group.members.size() * Integer.parseInt(State.text(product, "number"));
            }
        }
        answer.addProperty("residue_num", String.valueOf(sold));
        answer.addProperty("success_num", String.valueOf(succeeded));
        BigDecimal before = Sales.number(product, "yj_price");
        answer.addProperty("purchase_discount", before.signum() == 0 ? ""
                : Sales.number(product, "tz_purchase_price").multiply(BigDecimal.TEN).divide(before, 1, RoundingMode.HALF_UP).toPlainString());
        State.Agent agent = state.agent(State.text(product, "agent_id"));
        JsonObject point = new JsonObject();
        point.addProperty("zuobiao_x", agent == null ? "" : String.valueOf(agent.lng));
        point.addProperty("zuobiao_y", agent == null ? "" : String.valueOf(agent.lat));
        answer.add("agent_xy", point);
        return answer;
    }

    /** A group as resultList holds it: its size, places left, members and deadline. */
    private JsonObject groupAnswer(SpellState.Group group) {
        JsonObject item = new JsonObject();
        item.addProperty("spells_id", group.spells_id);
        item.addProperty("spells_code", group.spells_code);
        item.addProperty("purchase_num", String.valueOf(group.purchase_num));
        item.addProperty("surplus_num", String.valueOf(Math.max(group.purchase_num - group.members.size(), 0)));
        item.addProperty("add_num", String.valueOf(group.members.size()));
        item.add("ptetime", time(group.deadline));
        JsonArray members = new JsonArray();
        for (SpellState.Order order : group.members) {
            State.User member = state.users.get(order.user_id);
            JsonObject person = new JsonObject();
            person.addProperty("id", String.valueOf(member.id));
            person.addProperty("head_url", member.headUrl);
            person.addProperty("parent", order.parent);
            person.addProperty("purchase_num", "1");
            person.addProperty("shop_name", member.shopName);
            members.add(person);
        }
        item.add("spellsList", members);
        return item;
    }

    /** A time as the app's time objects hold it: {"time": epoch ms}. */
    private static JsonObject time(long millis) {
        JsonObject time = new JsonObject();
        time.addProperty("time", millis);
        return time;
    }

    private static boolean member(SpellState.Group group, State.User user) {
        for (SpellState.Order order : group.members) {
            if (order.user_id == user.id) {
                return true;
            }
        }
        return false;
    }

    private JsonObject product(String id) {
        JsonObject product = products.get(id);
        if (product == null) {
            throw Reply.failure("拼团商品不存在");
        }
        return product;
    }

    /** The group spells_code of the product spells_id. */
    private SpellState.Group group(Request request) {
        SpellState.Group group = spells.group(request.param("spells_code"));
        if (group == null || !group.spells_id.equals(request.param("spells_id"))) {
            throw Reply.failure("拼团不存在");
        }
        return group;
    }

    /** The order order_code of the user. */
    private SpellState.Order owned(Request request) {
        State.User user = request.user();
        SpellState.Order order = spells.order(request.param("order_code"));
        if (order == null || order.user_id != user.id) {
            throw Reply.failure("订单不存在");
        }
        return order;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
