package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): areas, the user's
 * addresses and agents. An agent serves the points within its radius of its centre (zuobiao_x =
 * longitude, zuobiao_y = latitude); an address is "in scope" of a location when the agent serving
 * the location also serves the address.
 */
final class AddressRoutes {

    private State state;

    void register(Backend backend) {
        state = backend.state();
        backend.route("user/getAreas", this::getAreas);
        backend.route("user/getUserAddress", request -> Reply.arr("获取成功", defaultFirst(request.user().addresses)));
        backend.route("user/addUserAddress", request -> add(request, "zuobiao_x", "zuobiao_y"));
        backend.route("user/addScopeUserAddress", this::addScopeUserAddress);
        backend.route("user/editUserAddress", this::editUserAddress);
        backend.route("user/deleteUserAddress", this::deleteUserAddress);
        backend.route("user/editUserDefaultAddress", this::editUserDefaultAddress);
        backend.route("user/isDefaultAddress", this::isDefaultAddress);
        backend.route("user/getUserAddressByIsDefaultAndId", this::getUserAddressByIsDefaultAndId);
        backend.route("user/getScopeUserAddress", this::getScopeUserAddress);
        backend.route("user/getAgentIdByXY", request -> agentAnswer(request, request.user()));
        backend.route("user/getAgentIdByXYNoLogin", request -> agentAnswer(request, request.userOrNull()));
    }

    /** The shown areas whose parent is parent_id ("0": the provinces). */
    private JsonObject getAreas(Request request) {
        int parent = request.number("parent_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject area : state.areas.values()) {
            if (area.get("parent_id").getAsInt() == parent && area.get("show_flag").getAsInt() == 1) {
                list.add(area);
            }
        }
        return Reply.arr("获取成功", list);
    }

    /** Adds an address with its coordinates in the named parameters; it becomes the default when asked or when first. */
    private JsonObject add(Request request, String x, String y) {
        State.User user = request.user();
        State.Address address = new State.Address();
        fill(address, request, x, y);
        address.id = String.valueOf(state.nextId("address"));
        address.user_id = String.valueOf(user.id);
        user.addresses.add(address);
        if ("1".equals(request.param("is_default")) || user.addresses.size() == 1) {
            makeDefault(user, address);
        }
        return Reply.ok("添加成功");
    }

    /** Adds an address while ordering: it must lie in the scope of the current location (zuobiao_x/y, "0" unknown). */
    private JsonObject addScopeUserAddress(Request request) {
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        Double newX = request.decimal("add_zuobiao_x");
        Double newY = request.decimal("add_zuobiao_y");
        if (newX == null || newY == null) {
            throw Reply.failure("请在地图上选择地址");
        }
        State.Agent here = x == null || y == null || (x == 0 && y == 0) ? null : state.agentAt(x, y);
        if (here != null ? !here.serves(newX, newY) : state.agentAt(newX, newY) == null) {
            throw Reply.failure("该地址不在当前配送范围内");
        }
        return add(request, "add_zuobiao_x", "add_zuobiao_y");
    }

    private JsonObject editUserAddress(Request request) {
        State.User user = request.user();
        State.Address address = owned(user, request.param("id"));
        State.Address changed = new State.Address();
        fill(changed, request, "zuobiao_x", "zuobiao_y");
        changed.id = address.id;
        changed.user_id = address.user_id;
        changed.is_default = address.is_default;
        user.addresses.set(user.addresses.indexOf(address), changed);
        if ("1".equals(request.param("is_default"))) {
            makeDefault(user, changed);
        }
        return Reply.ok("修改成功");
    }

    private JsonObject deleteUserAddress(Request request) {
        State.User user = request.user();
        State.Address address = owned(user, request.param("id"));
        user.addresses.remove(address);
        if ("1".equals(address.is_default) && !user.addresses.isEmpty()) {
            makeDefault(user, user.addresses.get(0));
        }
        return Reply.ok("删除成功");
    }

    private JsonObject editUserDefaultAddress(Request request) {
        State.User user = request.user();
        makeDefault(user, owned(user, request.param("id")));
        return Reply.ok("设置成功");
    }

    /** Whether the default address is in the scope of the point sent. */
    private JsonObject isDefaultAddress(Request request) {
        State.User user = request.user();
        State.Address address = user.defaultAddress();
        if (address == null) {
            throw Reply.failure("请先设置默认地址");
        }
        State.Agent agent = agentAt(request);
        if (agent == null) {
            throw Reply.failure("当前位置不在配送范围内");
        }
        if (!agent.serves(address.lng(), address.lat())) {
            throw Reply.failure("默认地址不在当前配送范围内");
        }
        return Reply.ok("地址可用");
    }

    /** The address with the id sent, else (is_default "1") the default one; dataObj null when none. */
    private JsonObject getUserAddressByIsDefaultAndId(Request request) {
        State.User user = request.user();
        State.Address found = null;
        if (request.has("id")) {
            for (State.Address address : user.addresses) {
                if (address.id.equals(request.param("id"))) {
                    found = address;
                }
            }
        } else if ("1".equals(request.param("is_default"))) {
            found = user.defaultAddress();
        }
        return Reply.obj("获取成功", found == null ? JsonNull.INSTANCE : found);
    }

    /** The user's addresses in the scope of the point sent, the default first. */
    private JsonObject getScopeUserAddress(Request request) {
        State.User user = request.user();
        State.Agent agent = agentAt(request);
        List<State.Address> inScope = new ArrayList<>();
        for (State.Address address : defaultFirst(user.addresses)) {
            if (agent != null && agent.serves(address.lng(), address.lat())) {
                inScope.add(address);
            }
        }
        return Reply.arr("获取成功", inScope);
    }

    /**
     * The agent serving the point sent: agent_id ("" none), the supplement flags, the help-poor
     * discount, the delivery-time kind and agent_msg (state "1" open; other states show title and
     * msg, "3" closes the screen). A logged-in user's agent is remembered.
     */
    private JsonObject agentAnswer(Request request, State.User user) {
        if (request.decimal("zuobiao_x") == null || request.decimal("zuobiao_y") == null) {
            throw Reply.failure("定位失败，请重新定位");
        }
        State.Agent agent = agentAt(request);
        JsonObject data = new JsonObject();
        data.addProperty("agent_id", agent == null ? "" : agent.id);
        data.addProperty("is_supp", state.suppFlag(user, "normal"));
        data.addProperty("is_supp_helppoor", state.suppFlag(user, "helppoor"));
        data.addProperty("helppoor_discount", agent == null ? "" : agent.text("helppoor_discount"));
        data.addProperty("delive_time_state", agent == null ? "1" : agent.text("delive_time_state"));
        JsonObject message;
        if (agent == null) {
            message = new JsonObject();
            message.addProperty("state", "3");
            message.addProperty("title", "提示");
            message.addProperty("msg", "您所在的位置暂未开通配送服务");
        } else {
            message = agent.record.getAsJsonObject("agent_msg");
        }
        data.add("agent_msg", message);
        if (user != null) {
            user.agentId = agent == null ? "" : agent.id;
        }
        return Reply.obj("获取成功", data);
    }

    // ---- shared

    private State.Agent agentAt(Request request) {
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        return x == null || y == null ? null : state.agentAt(x, y);
    }

    /** Fills an address from the request: the receiver, the area ids (a province-city-district chain) and the point. */
    private void fill(State.Address address, Request request, String x, String y) {
        address.username = request.required("username", "收货人");
        address.phone = request.required("phone", "手机号");
        JsonObject province = state.area(request.param("province"));
        JsonObject city = state.area(request.param("city"));
        JsonObject district = state.area(request.param("district"));
        if (province == null || city == null || district == null
                || city.get("parent_id").getAsInt() != province.get("id").getAsInt()
                || district.get("parent_id").getAsInt() != city.get("id").getAsInt()) {
            throw Reply.failure("请选择正确的所在地区");
        }
        address.province = province.get("id").getAsString();
        address.city = city.get("id").getAsString();
        address.district = district.get("id").getAsString();
        address.province_name = province.get("area_name").getAsString();
        address.city_name = city.get("area_name").getAsString();
        address.district_name = district.get("area_name").getAsString();
        address.address = request.required("address", "所在位置");
        address.address_info = request.param("address_info").trim();
        address.address_all = request.has("address_all") ? request.param("address_all")
                : address.province_name + address.city_name + address.district_name + address.address + address.address_info;
        Double lng = request.decimal(x);
        Double lat = request.decimal(y);
        if (lng == null || lat == null) {
            throw Reply.failure("请在地图上选择地址");
        }
        address.zuobiao_x = request.param(x).trim();
        address.zuobiao_y = request.param(y).trim();
    }

    private static State.Address owned(State.User user, String id) {
        for (State.Address address : user.addresses) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        throw Reply.failure("地址不存在");
    }

    private static void makeDefault(State.User user, State.Address chosen) {
        for (State.Address address : user.addresses) {
            address.is_default = address == chosen ? "1" : "0";
        }
    }

    private static List<State.Address> defaultFirst(List<State.Address> addresses) {
        List<State.Address> sorted = new ArrayList<>(addresses);
        sorted.sort((a, b) -> b.is_default.compareTo(a.is_default));
        return sorted;
    }
}
