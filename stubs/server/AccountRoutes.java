package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): accounts. SMS codes,
 * registration, login by password, SMS code or WeChat, the user's profile, WeChat binding, the
 * invitation code, the shop audit and the help-poor department.
 * <p>
 * WeChat: the WeChat stand-in hands the app the auth code "WXCODE-" + openid + "-" + random hex,
 * each code good once. An openid that no account is bound to answers "9999" with an open_code
 * standing for it, which user/appLoginCheckAppSmSCode binds to a phone.
 */
final class AccountRoutes {

    private State state;
    /** WeChat auth codes already used. */
    private final Set<String> usedWxCodes = new HashSet<>();
    /** Pending bindings: open_code handed out with "9999" -> openid. */
    private final Map<String, String> openCodes = new HashMap<>();

    void register(Backend backend) {
        state = backend.state();
        backend.route("user/sendSmsCode", this::sendSmsCode);
        backend.route("user/userReg", this::userReg);
        backend.route("user/userLogin", this::userLogin);
        backend.route("user/userLoginPhone", this::userLoginPhone);
        backend.route("user/userForgetPassword", this::userForgetPassword);
        backend.route("user/getUserInfo", request -> Reply.obj("获取成功", info(request.user())));
        backend.route("user/appUpdateUserInfo", this::appUpdateUserInfo);
        backend.route("user/appLoginWXByCode", this::appLoginWXByCode);
        backend.route("user/appLoginCheckAppSmSCode", this::appLoginCheckAppSmSCode);
        backend.route("user/getAppTokenByCode", this::getAppTokenByCode);
        backend.route("user/appGetRefereeCode", this::appGetRefereeCode);
        backend.route("user/addUserShopAudit", this::addUserShopAudit);
        backend.route("user/getGiveHelpPoorClass", this::getGiveHelpPoorClass);
        backend.route("user/editGiveHelpPoorClass", this::editGiveHelpPoorClass);
    }

    private JsonObject sendSmsCode(Request request) {
        state.sendSms(phone(request, "phoneno"));
        return Reply.ok("发送成功");
    }

    private JsonObject userReg(Request request) {
        String phone = phone(request, "phoneno");
        String password = request.required("login_pwd", "密码");
        if (!password.equals(request.param("confirm_pwd").trim())) {
            throw Reply.failure("两次密码不一致");
        }
        checkSms(phone, request.param("code"));
        if (state.userByPhone(phone) != null) {
            throw Reply.failure("该手机号已注册");
        }
        State.User user = state.newUser(phone);
        user.password = password;
        user.shopName = request.param("shop_name").trim();
        return Reply.ok("注册成功");
    }

    private JsonObject userLogin(Request request) {
        State.User user = registered(phone(request, "phoneno"));
        if (!request.param("login_pwd").equals(user.password)) {
            throw Reply.failure("密码错误");
        }
        return login(user, "登录成功");
    }

    private JsonObject userLoginPhone(Request request) {
        String phone = phone(request, "phoneno");
        State.User user = registered(phone);
        checkSms(phone, request.param("code"));
        return login(user, "登录成功");
    }

    private JsonObject userForgetPassword(Request request) {
        String phone = phone(request, "phoneno");
        State.User user = registered(phone);
        String password = request.required("pwd", "新密码");
        if (!password.equals(request.param("confirm_pwd").trim())) {
            throw Reply.failure("两次密码不一致");
        }
        checkSms(phone, request.param("code"));
        user.password = password;
        return Reply.ok("密码修改成功");
    }

    /** Changes one profile field: shop_name (nickname) or head_url (a file the user uploaded). */
    private JsonObject appUpdateUserInfo(Request request) {
        State.User user = request.user();
        if (request.has("shop_name")) {
            user.shopName = request.required("shop_name", "昵称");
        } else if (request.has("head_url")) {
            String path = request.param("head_url");
            if (!Integer.valueOf(user.id).equals(state.uploads.get(path))) {
                throw Reply.failure("头像文件不存在，请重新上传");
            }
            user.headUrl = path;
        } else {
            throw Reply.failure("请输入要修改的信息");
        }
        return Reply.ok("修改成功");
    }

    private JsonObject appLoginWXByCode(Request request) {
        // The openid is read straight out of the code string, with no call to WeChat, whereas a
        // real WeChat auth code has to be exchanged with WeChat's OAuth service to learn the
        // openid.
        String openid = openid(request.param("code"));
        usedWxCodes.add(request.param("code"));
        State.User user = state.userByOpenid(openid);
        if (user != null) {
            return login(user, "登录成功");
        }
        String openCode = "oc" + state.hex(24);
        openCodes.put(openCode, openid);
        JsonObject data = new JsonObject();
        data.addProperty("open_code", openCode);
        JsonObject reply = Reply.obj("请绑定手机号", data);
        reply.addProperty("code", Reply.UNBOUND);
        return reply;
    }

    /** Binds the WeChat account behind an open_code to a phone (made an account if new) and logs in. */
    private JsonObject appLoginCheckAppSmSCode(Request request) {
        String openid = openCodes.get(request.param("open_code"));
        if (openid == null) {
            throw Reply.failure("微信授权已失效，请重新授权");
        }
        String phone = phone(request, "phoneno");
        checkSms(phone, request.param("sms_code"));
        State.User user = state.userByPhone(phone);
        if (user != null && user.openid != null && !user.openid.equals(openid)) {
            throw Reply.failure("该手机号已绑定其他微信");
        }
        State.User bound = state.userByOpenid(openid);
        if (bound != null && bound != user) {
            throw Reply.failure("该微信已绑定其他手机号");
        }
        if (user == null) {
            user = state.newUser(phone);
            user.shopName = "微信用户" + phone.substring(phone.length() - 4);
        }
        user.openid = openid;
        openCodes.remove(request.param("open_code"));
        return login(user, "绑定成功");
    }

    /** Binds WeChat to the logged-in user (for withdrawals); the phone, when sent, must be the user's. */
    private JsonObject getAppTokenByCode(Request request) {
        State.User user = request.user();
        String openid = openid(request.param("code"));
        if (request.has("phoneno")) {
            String phone = phone(request, "phoneno");
            if (!phone.equals(user.phoneno)) {
                throw Reply.failure("手机号与当前账号不一致");
            }
            checkSms(phone, request.param("sms_code"));
        }
        State.User bound = state.userByOpenid(openid);
        if (bound != null && bound != user) {
            throw Reply.failure("该微信已绑定其他账号");
        }
        usedWxCodes.add(request.param("code"));
        user.openid = openid;
        return Reply.ok("绑定成功");
    }

    private JsonObject appGetRefereeCode(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("referee_code", request.user().refereeCode);
        return Reply.obj("获取成功", data);
    }

    /** Takes the shop audit (two images the user uploaded) and, the data complete, makes the user a shop member. */
    private JsonObject addUserShopAudit(Request request) {
        State.User user = request.user();
        if (user.role != 1) {
            throw Reply.failure("您已通过认证");
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("business_license_number", request.required("business_license_number", "营业执照号"));
        audit.addProperty("card_name", request.required("card_name", "姓名"));
        audit.addProperty("card_id", request.required("card_id", "身份证号"));
        audit.addProperty("business_license_img", uploaded(request, user, "business_license_img", "营业执照照片"));
        audit.addProperty("shop_img", uploaded(request, user, "shop_img", "店铺照片"));
        user.audit = audit;
        user.role = 2;
        return Reply.ok("提交成功，认证已通过");
    }

    private JsonObject getGiveHelpPoorClass(Request request) {
        request.user();
        return Reply.arr("获取成功", state.list("give_help_poor_classes"));
    }

    private JsonObject editGiveHelpPoorClass(Request request) {
        State.User user = request.user();
        int id = request.number("givehelppoor_class", Integer.MIN_VALUE);
        if (department(id) == null) {
            throw Reply.failure("请选择捐赠部门");
        }
        user.givehelppoorClass = id;
        return Reply.ok("修改成功");
    }

    // ---- shared

    /** The profile as the app's User.UserInfo reads it. */
    private JsonObject info(State.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(user.id));
        info.addProperty("role", user.role);
        info.addProperty("shop_name", user.shopName);
        info.addProperty("head_url", user.headUrl);
        info.addProperty("phoneno", user.phoneno);
        info.addProperty("money_yue", Reply.money(user.moneyYue));
        info.addProperty("user_rate_money", Reply.money(user.rateMoney));
        info.addProperty("score", String.valueOf(user.score));
        info.addProperty("helppoor_class", user.helppoorClass);
        info.addProperty("helppoor_classname", helppoorClassName(user.helppoorClass));
        String department = user.givehelppoorClass == null ? null : department(user.givehelppoorClass);
        info.addProperty("givehelppoor_class", department == null ? "" : department);
        info.addProperty("is_app_openid", user.openid == null ? "2" : "1");
        info.addProperty("is_supp", state.suppFlag(user, "normal"));
        info.addProperty("referee_code", user.refereeCode);
        return info;
    }

    /** A login answer: dataObj {token, alias}, both letters and digits only (the app re-parses dataObj's toString). */
    private JsonObject login(State.User user, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("token", state.login(user));
        data.addProperty("alias", "u" + user.id);
        return Reply.obj(msg, data);
    }

    private State.User registered(String phone) {
        State.User user = state.userByPhone(phone);
        if (user == null) {
            throw Reply.failure("该手机号未注册");
        }
        return user;
    }

    private static String phone(Request request, String name) {
        String phone = request.required(name, "手机号").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.failure("手机号格式不正确");
        }
        return phone;
    }

    private void checkSms(String phone, String code) {
        if (code.trim().isEmpty()) {
            throw Reply.failure("请输入验证码");
        }
        if (!state.smsValid(phone, code.trim())) {
            throw Reply.failure("验证码错误或已过期");
        }
    }

    /** The openid in a WeChat auth code "WXCODE-<openid>-<hex>" not used yet (a use adds it to usedWxCodes). */
    private String openid(String code) {
        int last = code.lastIndexOf('-');
        if (!code.startsWith("WXCODE-") || last <= "WXCODE-".length()) {
            throw Reply.failure("微信授权失败");
        }
        // Reuse is refused, as WeChat does, but nothing here makes a code expire, while WeChat's
        // auth codes also lapse within minutes.
        if (usedWxCodes.contains(code)) {
            throw Reply.failure("微信授权码已使用，请重新授权");
        }
        return code.substring("WXCODE-".length(), last);
    }

    private String uploaded(Request request, State.User user, String name, String label) {
        String path = request.param(name);
        if (!Integer.valueOf(user.id).equals(state.uploads.get(path))) {
            throw Reply.failure("请上传" + label);
        }
        return path;
    }

    private String department(int id) {
        for (JsonElement element : state.list("give_help_poor_classes")) {
            JsonObject department = element.getAsJsonObject();
            if (department.get("givehelppoor_class").getAsInt() == id) {
                return department.get("givehelppoor_classname").getAsString();
            }
        }
        return null;
    }

    private String helppoorClassName(String id) {
        for (JsonElement element : state.list("helppoor_classes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
