package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): its state, in memory,
 * seeded at start from one data file (server/backend-data.json) that covers every area: areas,
 * agents, voice notices, help-poor classes and departments, app versions, product classes,
 * products, special-offer and flash-sale slots, stores, group buys, coupon and recharge tiers and a
 * demo user. Users, tokens, SMS codes, addresses, areas and agents are kept here; the other areas
 * read their catalogue from {@link #data} and keep what they add in objects of their own, got
 * with {@link #part(Class)}.
 * <p>
 * The server answers one request at a time while holding this object's lock; code outside the
 * server (tests) that changes the state synchronizes on it too.
 */
public final class State {

    /** The data file as read, for the areas whose records are used as they are. */
    public final JsonObject data;
    /** The server's log, one line per request and per SMS sent (the SMS gateway's log). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Areas (province, city, district) by id, as the data file gives them. */
    public final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
    public final List<Agent> agents = new ArrayList<>();
    /** Uploaded files: path under the image base URL -> id of the user who uploaded it. */
    public final Map<String, Integer> uploads = new HashMap<>();
    /**
     * Whether a user has an order of a kind ("normal", "helppoor") that can still be supplemented
     * (answered as is_supp / is_supp_helppoor "1"); the order routes put their test here.
     */
    public final Map<String, Predicate<User>> supplementable = new HashMap<>();

    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** How long an SMS code stays valid. */
    static final long SMS_VALID_MS = 10 * 60 * 1000L;

    /** A registered user. */
    public static final class User {
        public final int id;
        public String phoneno;
        public String password;
        public String shopName = "";
        public String headUrl = "";
        /** 1 personal member, 2 shop member (wholesale), 3 agent member. */
        public int role = 1;
        public BigDecimal moneyYue = BigDecimal.ZERO;
        public BigDecimal rateMoney = BigDecimal.ZERO;
        public int score;
        /** Help-poor class id ("" none / "1" ordinary: rows hidden; "2" asks for a department). */
        public String helppoorClass = "1";
        /** Chosen department (give-help-poor class id), null when none. */
        public Integer givehelppoorClass;
        /** The WeChat openid bound to the account, null when none. */
        public String openid;
        public String refereeCode;
        /** The user whose invitation brought this one, null when none. */
        public Integer referrerId;
        /** The agent of the user's last located point ("" none yet). */
        public String agentId = "";
        public long createTime;
        public final List<Address> addresses = new ArrayList<>();
        /** The shop audit as submitted (user/addUserShopAudit), null when none. */
        public JsonObject audit;

        User(int id) {
            this.id = id;
        }

        /** The default address, or null. */
        public Address defaultAddress() {
            for (Address address : addresses) {
                if ("1".equals(address.is_default)) {
                    return address;
                }
            }
            return null;
        }
    }

    /** A user's address, its fields named and typed as the app's AddressBean reads them. */
    public static final class Address {
        public String id = "";
        public String user_id = "";
        public String username = "";
        public String phone = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String province_name = "";
        public String city_name = "";
        public String district_name = "";
        public String address = "";
        public String address_info = "";
        public String address_all = "";
        public String is_default = "0";
        public String zuobiao_x = "0";
        public String zuobiao_y = "0";

        public double lng() {
            return Double.parseDouble(zuobiao_x);
        }

        public double lat() {
            return Double.parseDouble(zuobiao_y);
        }
    }

    /** An agent (delivery station): a centre (BD-09 longitude/latitude) and a radius it serves. */
    public static final class Agent {
        public final String id;
        public final double lng;
        public final double lat;
        public final double radiusKm;
        /** The agent's record from the data file (helppoor_discount, delive_time_state, agent_msg …). */
        public final JsonObject record;

        Agent(JsonObject record) {
            this.record = record;
            this.id = record.get("id").getAsString();
            this.lng = record.get("zuobiao_x").getAsDouble();
            this.lat = record.get("zuobiao_y").getAsDouble();
            this.radiusKm = record.get("radius_km").getAsDouble();
        }

        public boolean serves(double x, double y) {
            return distanceKm(lng, lat, x, y) <= radiusKm;
        }

        /** A text field of the record ("" when missing). */
        public String text(String key) {
            JsonElement value = record.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    State(JsonObject data) {
        this.data = data;
        for (JsonElement area : list("areas")) {
            areas.put(area.getAsJsonObject().get("id").getAsInt(), area.getAsJsonObject());
        }
        for (JsonElement agent : list("agents")) {
            agents.add(new Agent(agent.getAsJsonObject()));
        }
        for (JsonElement seed : list("users")) {
            seedUser(seed.getAsJsonObject());
        }
    }

    /** Reads the data file from the class path. */
    static State load() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/server/backend-data.json")) {
            if (in == null) {
                throw new IOException("server/backend-data.json is not on the class path");
            }
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A top-level list of the data file (empty when missing). */
    public JsonArray list(String key) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Writes a line to the server's log (kept, and printed to standard output). */
    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** The next id of a kind of record ("user", "address", "order" …), counting from 1001. */
    public synchronized int nextId(String kind) {
        int id = counters.getOrDefault(kind, 1000) + 1;
        counters.put(kind, id);
        return id;
    }

    /** {@code length} random hex digits. */
    public String hex(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(Integer.toHexString(random.nextInt(16)));
        }
        return text.toString();
    }

    /**
     * The state object of one of the other areas (carts, orders, the wallet …), made on first use
     * with its constructor taking this State (or none).
     */
    public synchronized <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                try {
                    part = type.getDeclaredConstructor(State.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    part = type.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type, e);
            }
            parts.put(type, part);
        }
        return type.cast(part);
    }

    // ---- users and tokens

    public User newUser(String phoneno) {
        User user = new User(nextId("user"));
        user.phoneno = phoneno;
        user.createTime = System.currentTimeMillis();
        do {
            user.refereeCode = hex(6).toUpperCase();
        } while (userByRefereeCode(user.refereeCode) != null);
        users.put(user.id, user);
        return user;
    }

    public User userByPhone(String phoneno) {
        for (User user : users.values()) {
            if (user.phoneno.equals(phoneno)) {
                return user;
            }
        }
        return null;
    }

    public User userByOpenid(String openid) {
        for (User user : users.values()) {
            if (openid.equals(user.openid)) {
                return user;
            }
        }
        return null;
    }

    public User userByRefereeCode(String code) {
        for (User user : users.values()) {
            if (code.equals(user.refereeCode)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Logs a user in: a new token (letters and digits only; earlier tokens stay valid). */
    public String login(User user) {
        String token = "t" + hex(31);
        tokens.put(token, user.id);
        return token;
    }

    /** Whether a user has an order of this kind that can still be supplemented: "1" yes, "2" no. */
    public String suppFlag(User user, String kind) {
        Predicate<User> test = supplementable.get(kind);
        return user != null && test != null && test.test(user) ? "1" : "2";
    }

    // ---- SMS codes (no SMS is sent: the gateway's part is the line in the log)

    /** Makes a new code for a phone; the phone's earlier code is no longer valid. */
    public String sendSms(String phoneno) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phoneno, new String[]{code, String.valueOf(System.currentTimeMillis())});
        log("SMS " + phoneno + " " + code + " 您的验证码是" + code + "，10分钟内有效。");
        return code;
    }

    /** Whether {@code code} is the phone's last code and still valid. */
    public boolean smsValid(String phoneno, String code) {
        String[] sent = smsCodes.get(phoneno);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) <= SMS_VALID_MS;
    }

    // ---- areas and agents

    /** An area's name ("" when the id is unknown). */
    public String areaName(String id) {
        JsonObject area = area(id);
        return area == null ? "" : area.get("area_name").getAsString();
    }

    public JsonObject area(String id) {
        try {
            return areas.get(Integer.valueOf(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The agent serving a point (nearest centre first), or null. */
    public Agent agentAt(double lng, double lat) {
        Agent best = null;
        for (Agent agent : agents) {
            if (agent.serves(lng, lat) && (best == null
                    || distanceKm(agent.lng, agent.lat, lng, lat) < distanceKm(best.lng, best.lat, lng, lat))) {
                best = agent;
            }
        }
        return best;
    }

    public Agent agent(String id) {
        for (Agent agent : agents) {
            if (agent.id.equals(id)) {
                return agent;
            }
        }
        return null;
    }

    /** Great-circle distance in km between two BD-09 points (longitude, latitude). */
    public static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- seed

    private void seedUser(JsonObject seed) {
        User user = newUser(seed.get("phoneno").getAsString());
        user.password = seed.get("login_pwd").getAsString();
        user.shopName = text(seed, "shop_name");
        user.headUrl = text(seed, "head_url");
        user.role = seed.has("role") ? seed.get("role").getAsInt() : 1;
        user.moneyYue = new BigDecimal(seed.has("money_yue") ? text(seed, "money_yue") : "0.00");
        user.rateMoney = new BigDecimal(seed.has("user_rate_money") ? text(seed, "user_rate_money") : "0.00");
        user.score = seed.has("score") ? seed.get("score").getAsInt() : 0;
        user.helppoorClass = seed.has("helppoor_class") ? text(seed, "helppoor_class") : "1";
        User referrer = userByPhone(text(seed, "referrer_phone"));
        user.referrerId = referrer == null ? null : referrer.id;
        for (JsonElement element : seed.has("addresses") ? seed.getAsJsonArray("addresses") : new JsonArray()) {
            Address address = Reply.GSON.fromJson(element, Address.class);
            address.id = String.valueOf(nextId("address"));
            address.user_id = String.valueOf(user.id);
            address.province_name = areaName(address.province);
            address.city_name = areaName(address.city);
            address.district_name = areaName(address.district);
            user.addresses.add(address);
        }
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
