package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.bean.ABulkPageBean;
import com.qualevo.myapplication.bean.ABulkSharedListBean;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.BuMenBean;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.City;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.FoodNumBean;
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.MineIntegralResult;
import com.qualevo.myapplication.bean.OrderAbulkBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.PacketCouponsBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.PromoteResult;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.SingleStoreClassBean;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.bean.SingleStoreRequest;
import com.qualevo.myapplication.bean.SpqBean;
import com.qualevo.myapplication.bean.SpreadBean;
import com.qualevo.myapplication.bean.StoreCarBean;
import com.qualevo.myapplication.bean.StoreInfoBean;
import com.qualevo.myapplication.bean.StoreOrderList;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.util.DateUtil;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关
 * <p>
 * Static request helpers. Each one fills a parameter map, passes it through setParamMap with a
 * RequestBase, posts it to POST_URL plus a path and wraps the reply in a BaseResult. On a parse
 * exception the result parsed so far is returned.
 * <p>
 * Static wrappers for the shop's HTTP endpoints. Each one builds a form map, adds the shared
 * request fields with StringUtil.setParamMap, and posts to StringUtil.POST_URL plus a path. The
 * reply is wrapped in a BaseResult. dataObj is filled only when code is "0000". Parse exceptions
 * inside the try blocks are printed and not rethrown.
 * <p>
 * Static request helpers. Each one posts a form map to an endpoint under StringUtil.POST_URL and
 * returns a BaseResult. Parse failures are caught and printed, never thrown, but an invalid stock
 * index can throw before the request is sent. A reply code of "0000" is treated as success.
 * <p>
 * Static helpers for the HelpPoor order and department endpoints. Each one waits for the response
 * string from PostManager.sendPost, so every call blocks the calling thread until the server
 * answers.
 * <p>
 * Network calls for the cart, coupons, recharge, agent lookup and no-login product lists. Each
 * call posts a map to StringUtil.POST_URL plus a method path, lets resultError handle re-login,
 * "error" and "time" replies, then parses the JSON into a BaseResult.
 *
 */
public class UserService {

    /**
     * Log tag used by the methods from getLogin through getProductShopCart; the later methods pass
     * the literal "UserService" or their own Chinese tags instead, so changing this constant does
     * not rename all of the class's log output.
     */
    private static final String TAG = "UserService";
    /**
     * One Gson instance serves all the methods.
     * A single Gson instance is shared by every method; Gson is thread-safe and can be reused
     * across calls.
     * A single Gson shared by all methods, though some calls still build their own.
     * One shared Gson for logging request maps.
     */
    private static Gson gson = new Gson();
    /**
     * Shared by every method and overwritten by each response, so it holds only the last body
     * parsed.
     * <p>
     * Of the order, cart and address methods (getProductOrderDetails to addProductOrder):
     * Every method reassigns this before reading it, so nothing read from it comes from an earlier
     * call.
     * <p>
     * Of the store order and group-buy methods (placeOrder to joinABulkGroup):
     * getStoreOrderPay and getABulkList assign this field. The other methods declare a local of
     * the same name that hides it.
     * <p>
     * Of the group-buy order methods (releaseABulkGroup to getProductOrder()):
     * Shared by every call. payABulkGroup, getUserLoginPhone and getProductOrder each overwrite
     * it, so it only ever holds the last reply one of them parsed.
     * <p>
     * Of the pay, version and helppoor cart methods (getWxPay to
     * editHelppoorProductShopCartAllIsSelect):
     * Shared by every method. Each call reassigns it before reading it, so it only ever holds the
     * most recently parsed reply.
     * <p>
     * Of the helppoor order methods (addHelppoorProductOrder to editGiveHelpPoorClass):
     * A single parsed response held in a static field, so every call to the order-placing methods
     * overwrites the previous one.
     * <p>
     * Of the cart, coupon and no-login list methods (getHelpProductShopCart to
     * getProductsNoLogin):
     * Every parsing method except getAgentIdByXYNoLogin reassigns this field, so it only ever
     * holds the response of the latest such call.
     */
    private static JSONObject jsonObject;

    /**
     * Signs in with phone number and password and returns a BaseResult whose dataObj is a User
     * when the server answers 0000 or 9999. For any other code, dataObj is whatever Gson read from
     * the reply's dataObj field. The Context parameter is not read.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getLogin(Context context, String phone, String pwd) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("phoneno", phone);
        mapParam.put("login_pwd", pwd);

        RequestBase requestBase = new RequestBase();
        // The shared fields are added to mapParam itself, so the same map is both sent and, in the
        // masked copy below, logged.
        StringUtil.setParamMap(mapParam, requestBase);

        if (StringUtil.SHOW_LOG) {
            // 日志中不输出密码
            Map<String, String> logParam = new HashMap<String, String>(mapParam);
            // Only the copy is masked; mapParam, which goes to sendPost, still carries the real
            // password.
            logParam.put("login_pwd", "***");
            Log.i(TAG, "获取登录参数：" + gson.toJson(logParam));
        }
        // The reply text can be JSON or one of the bare markers that resultError recognises, so
        // nothing may parse it before that check.
        String result = PostManager.sendPost(StringUtil.POST_URL +"user/userLogin", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取登录返回：" + result);

        BaseResult requestResult = new BaseResult();
        // On a re-login code or an error or time marker, the caller gets the blank result with
        // code and msg set by resultError, and the JSON below is never parsed.
        if (resultError(result, requestResult)) {
            return requestResult;
        }

        try {
            // Parsing into the static field first means a malformed reply throws here and lands in
            // the catch, which returns the blank result that resultError already filled with the
            // code.
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);

            // Two codes are treated as carrying user data. For a reply such as
            // {"code":"9999","dataObj":{...}}, dataObj is still turned into a User, exactly as for
            // 0000.
            if (requestResult.getCode().equals("0000") || requestResult.getCode().equals("9999")) {
                // The dataObj Gson already placed on the result is turned back into text and
                // parsed a second time as User. If that fails, the catch keeps the earlier Gson
                // value in dataObj.
                User user = gson.fromJson(requestResult.getDataObj().toString(), User.class);
                requestResult.setDataObj(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }


    /**
     * Fetches the child areas of parent_id (for example the cities of a province) and returns them
     * as a List<City> in dataObj when the code is 0000.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getAreas(Context context, String parentId) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("parent_id", parentId);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取城市区参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL +"user/getAreas", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取城市区返回：" + result);

        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }

        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);

            if (requestResult.getCode().equals("0000")) {
                // getJSONArray throws when dataArr is missing or not an array. The catch then
                // returns a result whose code is 0000 but whose dataObj is whatever Gson read, not
                // a city list.
                JSONArray dataArray = jsonObject.getJSONArray("dataArr");
                List<City> cityList = gson.fromJson(dataArray.toString(), new TypeToken<List<City>>() {
                }.getType());
                requestResult.setDataObj(cityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Asks the server whether a coordinate pair falls inside a delivery area. On 0000, dataObj is
     * set to the result object itself, so the caller reads the outcome from code and msg.
     */
    public static BaseResult addressVerify(String baiduX, String baiduY) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("zuobiao_x", baiduX);
        mapParam.put("zuobiao_y", baiduY);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "地址验证参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/isDefaultAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "地址验证返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                // dataObj points back to the same BaseResult, so a dataObj equal to the result
                // marks code 0000. Any other code leaves the Gson-parsed dataObj.
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Adds a delivery address through user/addScopeUserAddress. Two coordinate pairs are sent: the
     * device's stored location as zuobiao_x/y and the new address's own position as
     * add_zuobiao_x/y.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult orderAddAddr(Context context, LocationBean locationBean) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("username", locationBean.getUsername());
        mapParam.put("phone", locationBean.getPhone());
        mapParam.put("province", locationBean.getProvince());
        mapParam.put("city", locationBean.getCity());
        mapParam.put("district", locationBean.getDistrict());
        mapParam.put("address", locationBean.getAddress());
        mapParam.put("address_all", locationBean.getAddress_all());
        mapParam.put("address_info", locationBean.getAddress_info());

        // The stored location fills zuobiao_x/y, not the address being added; its point goes into
        // the add_ keys further down.
        LocationBean myLocationBean = SharedPreferenceUtil.getLocation();
        if (myLocationBean == null) {
            // Without a stored location, both coordinates are sent as the text "0" instead of
            // being omitted.
            mapParam.put("zuobiao_x", "0");
            mapParam.put("zuobiao_y", "0");
        } else {
            mapParam.put("zuobiao_x", myLocationBean.getZuobiao_x());
            mapParam.put("zuobiao_y", myLocationBean.getZuobiao_y());
        }

        // The coordinates of the address itself go under separate keys, so the server receives
        // both points in one request.
        mapParam.put("add_zuobiao_x", locationBean.getZuobiao_x());
        mapParam.put("add_zuobiao_y", locationBean.getZuobiao_y());
        // is_default is always "1", so each address added through this call is flagged as default.
        mapParam.put("is_default", "1");

        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "添加地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/addScopeUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "添加地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Adds an address through user/addUserAddress. Unlike orderAddAddr, it sends only the
     * address's own coordinates and never reads the stored location.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult AddAddr(Context context, LocationBean locationBean) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("username", locationBean.getUsername());
        mapParam.put("phone", locationBean.getPhone());
        mapParam.put("province", locationBean.getProvince());
        mapParam.put("city", locationBean.getCity());
        mapParam.put("district", locationBean.getDistrict());
        mapParam.put("address", locationBean.getAddress());
        mapParam.put("address_all", locationBean.getAddress_all());
        mapParam.put("address_info", locationBean.getAddress_info());

        // Here zuobiao_x/y carry the address's coordinates, the values orderAddAddr sends under
        // add_zuobiao_x/y.
        mapParam.put("zuobiao_x", locationBean.getZuobiao_x());
        mapParam.put("zuobiao_y", locationBean.getZuobiao_y());

        mapParam.put("is_default", "1");

        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "添加地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/addUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "添加地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Updates an existing address. The body matches AddAddr plus the address id, and is_default is
     * again forced to "1".
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult editUserAddress(LocationBean locationBean) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        // id selects which stored address the server overwrites. Every other field is sent in
        // full, so fields left empty on the bean are sent as they are.
        mapParam.put("id", locationBean.getId());
        mapParam.put("username", locationBean.getUsername());
        mapParam.put("phone", locationBean.getPhone());
        mapParam.put("province", locationBean.getProvince());
        mapParam.put("city", locationBean.getCity());
        mapParam.put("district", locationBean.getDistrict());
        mapParam.put("address", locationBean.getAddress());
        mapParam.put("address_all", locationBean.getAddress_all());
        mapParam.put("address_info", locationBean.getAddress_info());

        mapParam.put("zuobiao_x", locationBean.getZuobiao_x());
        mapParam.put("zuobiao_y", locationBean.getZuobiao_y());
        mapParam.put("is_default", "1");

        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "修改地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/editUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "修改地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Deletes one address by id. On 0000, dataObj is the result itself, the same convention
     * addressVerify uses.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult delUserAddress(Context context, String id) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("id", id);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "删除地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/deleteUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "删除地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Marks the address with this id as the default. Only code and msg matter to the caller.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult editUserDefaultAddress(Context context, String id) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("id", id);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "设置默认地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/editUserDefaultAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "设置默认地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Lists the user's addresses that match a coordinate pair and returns a
     * List<AddressBean.DataArrBean>. getUserAddress returns the same type without the coordinate
     * filter.
     */
    public static BaseResult getMatchingAddressList(String baiduX, String baiduY) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("zuobiao_x", baiduX);
        mapParam.put("zuobiao_y", baiduY);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取地址参数：" + gson.toJson(mapParam));
        // The endpoint differs from getUserAddress, which posts an empty map to
        // user/getUserAddress; both parse dataArr the same way.
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/getScopeUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                JSONArray dataArray = jsonObject.getJSONArray("dataArr");
                List<AddressBean.DataArrBean> details = gson.fromJson(dataArray.toString(), new TypeToken<List<AddressBean.DataArrBean>>() {
                }.getType());

                requestResult.setDataObj(details);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Loads every saved address of the user into a List<AddressBean.DataArrBean> on code 0000. A
     * missing dataArr throws into the catch and leaves Gson's dataObj.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserAddress(Context context) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        RequestBase requestBase = new RequestBase();
        // No own fields are put in the map, so the request carries only what setParamMap adds.
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取地址参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "user/getUserAddress", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取地址返回：" + result);
        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                JSONArray dataArray = jsonObject.getJSONArray("dataArr");
                List<AddressBean.DataArrBean> details = gson.fromJson(dataArray.toString(), new TypeToken<List<AddressBean.DataArrBean>>() {
                }.getType());

                requestResult.setDataObj(details);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }


    /**
     * Loads one page of ordinary orders in a given state, 20 rows per page. On success, dataObj is
     * an OrderBean whose rtList holds OrderNormalBean entries.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductOrder(Context context, String order_state, int page) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("order_state", order_state);
        mapParam.put("page", page + "");
        // The page size is fixed at 20; callers advance page and can compare page times rows with
        // total.
        mapParam.put("rows", "20");
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取订单参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "order/getProductOrder", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取订单返回：" + result);

        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }
        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (requestResult.getCode().equals("0000")) {
                // optJSONObject returns null when dataObj is absent, and the next line then
                // throws. The catch hands back the Gson-parsed result without an OrderBean.
                JSONObject dataObject = jsonObject.optJSONObject("dataObj");
                OrderBean orderBean = new OrderBean();
                orderBean.setTotal(dataObject.optInt("total"));
                orderBean.setPage(dataObject.optInt("page"));
                orderBean.setRows(dataObject.optInt("rows"));
                // opt returns the raw value, so a missing rtList, or one sent as a string or
                // object, skips the list. In that case orderBean, including its total, page and
                // rows, is never attached.
                if (dataObject.opt("rtList") instanceof JSONArray) {
                    JSONArray rtListArr = dataObject.optJSONArray("rtList");
                    List<BaseOrderBean> orderItemBeans = new ArrayList<>();
                    for (int i = 0; i < rtListArr.length(); i++) {
                        JSONObject rtListItem = rtListArr.optJSONObject(i);
                        // A new Gson per row hides the static one. Each row is parsed as
                        // OrderNormalBean and stored in a list typed by its base type,
                        // BaseOrderBean.
                        Gson gson = new Gson();
                        orderItemBeans.add(gson.fromJson(rtListItem.toString(), OrderNormalBean.class));
                    }
                    orderBean.setRtList(orderItemBeans);
                    // dataObj is replaced only here, after every row parsed; one bad row leaves no
                    // OrderBean at all.
                    requestResult.setDataObj(orderBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Loads the regular cart for an agent and builds a CarBean by hand: totals, the is_supp flag
     * and one ProductShopCartListBean per row. The stored location's coordinates are added when
     * one exists.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductShopCart(String agentId) {
        Map<String, String> mapParam = new HashMap<String, String>();
        RequestBase requestBase = new RequestBase();
        LocationBean location = SharedPreferenceUtil.getLocation();

        // A null or empty agentId is sent as empty text, so the agent_id key is always present.
        mapParam.put("agent_id", TextUtils.isEmpty(agentId)? "": agentId);
        // When a location is stored, its coordinates are sent through String.valueOf; otherwise no
        // coordinate keys are added by the first branch.
        if (location != null) {
            mapParam.put("zuobiao_x", String.valueOf(location.getZuobiao_x()));
            mapParam.put("zuobiao_y", String.valueOf(location.getZuobiao_y()));
        } else {
            LocationBean addAddrLocation = SharedPreferenceUtil.getLocation();
            if (addAddrLocation != null) {
                mapParam.put("zuobiao_x", addAddrLocation.getZuobiao_x());
                mapParam.put("zuobiao_y", addAddrLocation.getZuobiao_y());
            }
        }
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取购物车参数：" + gson.toJson(mapParam));
        String result = PostManager.sendPost(StringUtil.POST_URL + "product/getProductShopCart", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取购物车返回：" + result);

        BaseResult requestResult = new BaseResult();
        if (resultError(result, requestResult)) {
            return requestResult;
        }


        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            // carBean is attached only on code 0000 after every row parses. Any other code, or an
            // exception while reading rows, returns the Gson-parsed result instead.
            CarBean carBean = new CarBean();
            if (requestResult.getCode().equals("0000")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("dataObj");
                carBean.setCount_price(jsonObject1.optString("count_price"));
                carBean.setCount_num(jsonObject1.optString("count_num"));
                carBean.setIs_supp(jsonObject1.optString("is_supp"));
                // getJSONArray throws when productShopCartList is missing. The exception skips the
                // return below and ends in the catch, so no cart is attached.
                JSONArray dataArray = jsonObject1.getJSONArray("productShopCartList");

                List<CarBean.ProductShopCartListBean> details = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // This local hides the static jsonObject inside the loop; the static field
                    // keeps the whole reply.
                    org.json.JSONObject jsonObject = dataArray.getJSONObject(i);
                    CarBean.ProductShopCartListBean productShopCartListBean = new CarBean.ProductShopCartListBean();
                    // Postion records the row's index in the reply's list, 0 for the first row, so
                    // a row can be matched back to its place in the list.
                    productShopCartListBean.setPostion(i);
                    // getString is used for type_name, num, type_min_name, type, specs and
                    // is_weight, so every row must carry those keys. The fields read with
                    // optString fall back to empty text or 0.
                    String type_name = jsonObject.getString("type_name");
                    String onsale_sku_id = jsonObject.optString("onsale_sku_id");
                    String num = jsonObject.getString("num");
                    String type_min_name = jsonObject.getString("type_min_name");
                    String type = jsonObject.getString("type");
                    int product_code = jsonObject.optInt("product_code");
                    String specs = jsonObject.getString("specs");
                    // own_num and onsale_show_num are set to empty text when absent, so later code
                    // never meets null for them.
                    if (jsonObject.has("own_num")) {
                        productShopCartListBean.setOwn_num(jsonObject.getString("own_num"));
                    } else {
                        productShopCartListBean.setOwn_num("");
                    }

                    String onsale_time_id = jsonObject.optString("onsale_time_id");
                    int is_min = jsonObject.optInt("is_min");
                    String is_weight = jsonObject.getString("is_weight");
                    String price = jsonObject.optString("price");
                    String is_select = jsonObject.optString("is_select");
                    String show_num = jsonObject.optString("show_num");
                    int product_id = jsonObject.optInt("product_id");
                    int id = jsonObject.optInt("id");
                    String stock_id = jsonObject.optString("stock_id");
                    String product_name = jsonObject.optString("product_name");
                    String is_upper_shelf = jsonObject.optString("is_upper_shelf");
                    String is_delete = jsonObject.optString("is_delete");
                    if (jsonObject.has("onsale_show_num")){
                        productShopCartListBean.setOnsale_show_num(jsonObject.optString("onsale_show_num"));
                    } else {
                        productShopCartListBean.setOnsale_show_num("");
                    }
                    String user_id = jsonObject.optString("user_id");
                    String img_url = jsonObject.optString("img_url");
                    String puy_price = jsonObject.optString("puy_price");
                    String type_min = jsonObject.optString("type_min");
                    String stock_onsale_type = jsonObject.optString("stock_onsale_type");

                    productShopCartListBean.setType_name(type_name);
                    productShopCartListBean.setOnsale_sku_id(onsale_sku_id);
                    // num must be integer text ("3" becomes 3) and price decimal text ("12.50"
                    // becomes 12.5f). An empty price from optString makes parseFloat throw, which
                    // the catch turns into a result without the cart.
                    productShopCartListBean.setNum(Integer.parseInt(num));
                    productShopCartListBean.setType_min_name(type_min_name);
                    productShopCartListBean.setType(type);
                    productShopCartListBean.setProduct_code(product_code);
                    productShopCartListBean.setSpecs(specs);
                    productShopCartListBean.setOnsale_time_id(onsale_time_id);
                    productShopCartListBean.setIs_min(is_min);
                    productShopCartListBean.setIs_weight(is_weight);
                    productShopCartListBean.setPrice(Float.parseFloat(price));
                    productShopCartListBean.setIs_select(is_select);
                    productShopCartListBean.setShow_num(show_num);
                    productShopCartListBean.setProduct_id(product_id);
                    productShopCartListBean.setId(id);
                    productShopCartListBean.setStock_id(stock_id);
                    productShopCartListBean.setProduct_name(product_name);
                    productShopCartListBean.setIs_upper_shelf(is_upper_shelf);
                    productShopCartListBean.setIs_delete(is_delete);
                    productShopCartListBean.setUser_id(user_id);
                    productShopCartListBean.setImg_url(img_url);
                    productShopCartListBean.setPuy_price(puy_price);
                    productShopCartListBean.setType_min(type_min);
                    productShopCartListBean.setStock_onsale_type(stock_onsale_type);
                    details.add(productShopCartListBean);
                }
                carBean.setProductShopCartList(details);
                requestResult.setDataObj(carBean);
                // Returning inside the 0000 branch hands back the result with the cart; the final
                // return is reached only on other codes or after an exception.
                return requestResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    /**
     * Fetches the goods of one ordinary order by order_code as a List<FoodBean> from dataArr. The
     * ctx parameter is not read.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductOrderDetails(final Context ctx,String orderCode) {
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("order_code",orderCode);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取订单详情参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "order/getProductOrderDetails", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取订单详情返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        // On an early exit the caller receives the blank result filled by resultError, never a
        // partial food list.
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                // A reply with code 0000 but no dataArr throws here, and the caller gets the Gson
                // result without the list.
                JSONArray jsonArray=jsonObject.getJSONArray("dataArr");
                List<FoodBean> dataList=gson.fromJson(jsonArray.toString(),new TypeToken<List<FoodBean>>(){}.getType());
                baseResult.setDataObj(dataList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Cancels an ordinary order. The result carries only the server's code and msg; no dataObj is
     * built.
     */
    public static BaseResult orderCancel(final Context ctx, String orderCode){
        Map paramMap = new HashMap();
        paramMap.put("order_code",orderCode);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","取消订单参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "order/userCancelOrder", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","取消订单返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(responseData);
            // Gson fills code, msg and a raw dataObj; nothing is converted further because the
            // caller needs only the outcome.
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Removes one product's stock line from the regular cart. The stock is picked from the
     * product's stock list by its index_stock before any network work.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult deleteProductShopCart(final Context ctx,ProtuctBean tmGoods){
        // The list lookup runs first, so an index outside getProductStocksList() throws here and
        // nothing is posted.
        ProductStocksListBean stocks=tmGoods.getProductStocksList().get(tmGoods.getIndex_stock());
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("product_id",String.valueOf(tmGoods.getId()));
        paramMap.put("stock_id",String.valueOf(stocks.getId()));
        // stock_onsale_type is sent as the product holds it; deleteProductCar posts the same three
        // keys but takes stock_id straight from the bean.
        paramMap.put("stock_onsale_type",tmGoods.getStock_onsale_type());
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","删除购物车参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "product/deleteProductShopCart", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","删除购物车返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Loads the current user's profile as a User.UserInfo. With an empty code, the request is
     * built from setParamMap; with a code, only token is sent.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserInfo(String code){
        Map paramMap = new HashMap();
        paramMap.clear();
        // Exactly one of the two sources fills the map: the shared fields or the single token
        // entry, never both.
        if (TextUtils.isEmpty(code)) {
            StringUtil.setParamMap(paramMap,new RequestBase());
        }else{
            // When a token is given, setParamMap is skipped, so the request carries nothing but
            // the token key.
            paramMap.put("token",code);
        }
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取用户信息参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/getUserInfo", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取用户信息返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                // getJSONObject throws when dataObj is missing or not an object, leaving the
                // Gson-parsed dataObj on the result.
                JSONObject obj=jsonObject.getJSONObject("dataObj");
                User.UserInfo userInfo=gson.fromJson(obj.toString(),new TypeToken<User.UserInfo>(){}.getType());
                baseResult.setDataObj(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Changes quantity and selection of one stock line in the regular cart. It sends stock details
     * from the indexed stock plus product and sale ids chosen by the kind of product.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult editProductShopCart(final Context ctx,ProtuctBean tmGoods,String isSelect,int buyNum){
        // The selected stock drives type, type_name and stock_id below; an index outside the list
        // throws before the request is built.
        ProductStocksListBean stocks=tmGoods.getProductStocksList().get(tmGoods.getIndex_stock());
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("type",stocks.getType());
        // type_name is derived by ProductUtil.getGoodsUnit from the stock's is_min, type_name and
        // type_min_name, so it can differ from the raw type_name.
        paramMap.put("type_name",ProductUtil.getGoodsUnit(stocks.getIs_min(),stocks.getType_name(),stocks.getType_min_name()));
        paramMap.put("stock_onsale_type",tmGoods.stock_onsale_type);
        paramMap.put("stock_id",String.valueOf(stocks.getId()));
        paramMap.put("is_select",isSelect);
        paramMap.put("num",String.valueOf(buyNum));
        // Three cases fill product_id and the sale ids. A normal stock (stock_onsale_type "1")
        // sends only product_id. An OnsaleSkuBean sends its product_id field as product_id and its
        // own id as onsale_sku_id. Any other product sends its id as product_id and getOnsale_id()
        // as onsale_sku_id.
        if (tmGoods.getStock_onsale_type().equals("1")) {
            paramMap.put("product_id",String.valueOf(tmGoods.getId()));
        }else if (tmGoods instanceof TMGoodsBean.DataArrBean.OnsaleSkuBean) {
            paramMap.put("product_id",String.valueOf(tmGoods.product_id));
            paramMap.put("onsale_sku_id",String.valueOf(tmGoods.getId()));
            paramMap.put("onsale_time_id",tmGoods.onsale_time_id);
        }else{
            paramMap.put("product_id",String.valueOf(tmGoods.getId()));
            paramMap.put("onsale_sku_id",tmGoods.getOnsale_id());
            paramMap.put("onsale_time_id",tmGoods.onsale_time_id);
        }
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","编辑购物车参数："+gson.toJson(paramMap));
        }
        // The endpoint is editHomeProductShopCart, while editProductCar posts to
        // editProductShopCart for rows already in the cart.
        String url=StringUtil.POST_URL + "product/editHomeProductShopCart";
        String responseData = PostManager.sendPost(url, paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","编辑购物车返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Fetches the default address and copies it into a LocationBean by reflection. dataObj ends as
     * that bean, or null when the code is not 0000 or dataObj is empty.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserAddressByIsDefault(Context ctx){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("is_default","1");
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取默认地址参数："+gson.toJson(paramMap));
        }
        // is_default "1" is the only own field; the endpoint name also mentions an id, but none is
        // sent.
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/getUserAddressByIsDefaultAndId", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取默认地址返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        LocationBean bean = null;
        try {
            jsonObject=new JSONObject(responseData);
            // code and msg are read by hand instead of through Gson, so dataObj on the result is
            // set only at the end.
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
            if (baseResult.getCode().equals("0000")) {
                // org.json returns JSONObject.NULL for a JSON null, and NULL.equals(null) is true,
                // so this skips "dataObj": null. A missing key makes opt return null, and calling
                // equals on it throws into the catch.
                if (!jsonObject.opt("dataObj").equals(null)) {
                    JSONObject obj = jsonObject.optJSONObject("dataObj");
                    bean = new LocationBean();
                    Class cla = bean.getClass();
                    // getDeclaredFields lists only fields declared on LocationBean itself, not
                    // inherited ones, and setAccessible lets private ones be written.
                    Field[] fs = cla.getDeclaredFields();
                    for (Field f : fs) {
                        f.setAccessible(true);
                        // Each field receives the string under its own name, with empty text for a
                        // missing key. A field that cannot hold a String throws, which the catch
                        // turns into a partly filled bean.
                        f.set(bean, obj.optString(f.getName()));
                    }
                }
            }
        }catch (Exception e){
            // The catch attaches whatever the bean holds at that moment; the line after the try
            // sets the same value again, so both paths end the same way.
            e.printStackTrace();
            baseResult.setDataObj(bean);
        }
        // Runs on every path past resultError, so dataObj is always overwritten, with null when no
        // bean was built.
        baseResult.setDataObj(bean);
        return baseResult;
    }

    /**
     * Looks up the agent serving a coordinate pair. On success, dataObj is a Map with agent_id,
     * the support and discount flags, delive_time_state and the agent message's state, title and
     * msg.
     */
    public static BaseResult getAgentId(String longitude, String latitude){
        Map paramMap = new HashMap();
        paramMap.put("zuobiao_x",longitude);
        paramMap.put("zuobiao_y",latitude);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取代理Id参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/getAgentIdByXY", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取代理Id返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        // Gson runs outside the try, so its exceptions are not turned into a printed trace the way
        // the JSON reading below is.
        baseResult=gson.fromJson(responseData,BaseResult.class);
        try {
            // The code is not checked before dataObj is read; an error reply without dataObj
            // throws into the catch and keeps Gson's dataObj.
            JSONObject object=new JSONObject(responseData).optJSONObject("dataObj");
            // agent_msg supplies the last three map entries. If it is missing, the map built so
            // far is dropped because setDataObj is never reached.
            JSONObject object2=object.optJSONObject("agent_msg");
            Map map=new HashMap();
            map.put("agent_id",object.optString("agent_id"));
            map.put("is_supp",object.optString("is_supp"));
            map.put("is_supp_helppoor",object.optString("is_supp_helppoor"));
            map.put("helppoor_discount",object.optString("helppoor_discount"));
            map.put("delive_time_state",object.optString("delive_time_state"));
            map.put("state",object2.optString("state"));
            map.put("title",object2.optString("title"));
            map.put("msg",object2.optString("msg"));
            // All values are optString results, so absent keys appear as empty text rather than
            // being left out of the map.
            baseResult.setDataObj(map);
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }


    /**
     * Loads one page of products for an agent, filtered by parent class, class, sale period, type,
     * brand and name. It returns a KindGoodBean.DataObjBean on 0000.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getProducts(String agentId,String parentClassId,String classId,String onsaleTimeId,String type,int page,String brandId,String productName){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("parent_class_id",parentClassId);
        // "0" for classId or type means no filter, so the key is left out; for example classId "0"
        // with type "2" sends type only.
        if (!classId.equals("0")) {
            paramMap.put("class_id",classId);
        }
        if (!type.equals("0")) {
            paramMap.put("type",type);
        }
        paramMap.put("page",String.valueOf(page));
        // Logged-in listing uses 10 rows per page, while getProductsNoLogin asks for 20 on the
        // same filters.
        paramMap.put("rows","10");
        paramMap.put("agent_id",agentId);
        paramMap.put("onsale_time_id",onsaleTimeId);
        paramMap.put("brand_id",brandId);
        paramMap.put("product_name",productName);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取商品参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "product/getProducts", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取商品返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                JSONObject obj=jsonObject.getJSONObject("dataObj");
                KindGoodBean.DataObjBean dataObjBean=gson.fromJson(obj.toString(),new TypeToken<KindGoodBean.DataObjBean>(){}.getType());
                baseResult.setDataObj(dataObjBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Loads the product category tree as a List<KindBean.DataArrBean> from dataArr. The Context
     * parameter is not read.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductClasss(Context ctx){
        Map paramMap = new HashMap();
        paramMap.clear();
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取商品类别："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "product/getProductClasss", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取商品类别："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                // optJSONArray returns null when dataArr is absent, and toString on it throws into
                // the catch, so a 0000 reply without categories keeps Gson's dataObj.
                JSONArray array=jsonObject.optJSONArray("dataArr");
                List<KindBean.DataArrBean> dataArrBeans=gson.fromJson(array.toString(),new TypeToken<List<KindBean.DataArrBean>>(){}.getType());
                baseResult.setDataObj(dataArrBeans);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Selects or clears every row of the regular cart at once with the given is_select value. On
     * 0000, dataObj is the result itself.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult editProductShopCartAllIsSelect(Context ctx,String isSelect){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("is_select",isSelect);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","购物车全选参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "product/editProductShopCartAllIsSelect", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","购物车全选返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Loads the users this user has promoted as a List<SpreadBean.DataArrBean> from dataArr.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getPromotingUsers(Context ctx){
        Map paramMap = new HashMap();
        paramMap.clear();
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取推广列表参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/getPromotingUsers", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取推广列表返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                JSONArray jsonArray=jsonObject.getJSONArray("dataArr");
                List<SpreadBean.DataArrBean> list=gson.fromJson(jsonArray.toString(),new TypeToken<List<SpreadBean.DataArrBean>>(){}.getType());
                baseResult.setDataObj(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Submits shop verification data: licence number, image references and identity card name and
     * number. Only code and msg matter on return.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult addUserShopAudit(Context ctx,String businessLicenseNumber,String shopImg,String businessLicenseImg,String cardName,String cardId){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("business_license_number",businessLicenseNumber);
        paramMap.put("shop_img",shopImg);
        paramMap.put("business_license_img",businessLicenseImg);
        paramMap.put("card_name",cardName);
        paramMap.put("card_id",cardId);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","提交审核资料参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/addUserShopAudit", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","提交审核资料返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Places an ordinary order from the cart with the chosen address, delivery window, coupons and
     * buyer message. On 0000, dataObj is the new order_code string.
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult addProductOrder(Context ctx,String countPrice,String countNum,String userCouponIdArr,String goodsEndTime,String goodsEndTimeSort,AddressBean.DataArrBean bean,String buyerMsg){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("count_price",countPrice);
        paramMap.put("count_num",countNum);
        paramMap.put("goods_end_time",goodsEndTime);
        paramMap.put("goods_end_time_sort",goodsEndTimeSort);
        paramMap.put("receiver_province",bean.getProvince_name());
        paramMap.put("receiver_city",bean.getCity_name());
        paramMap.put("receiver_district",bean.getDistrict_name());
        paramMap.put("receiver_address",bean.getAddress_all());
        paramMap.put("receiver_mobile",bean.getPhone());
        paramMap.put("receiver",bean.getUsername());
        paramMap.put("buyer_message",buyerMsg);
        // order_source is always "2"; the same value is sent by placeOrder and
        // addHelppoorProductOrder.
        paramMap.put("order_source","2");
        paramMap.put("zuobiao_x",bean.getZuobiao_x());
        paramMap.put("zuobiao_y",bean.getZuobiao_y());
        // The coupon ids arrive already joined in one string; this method sends that text as it
        // is.
        paramMap.put("user_coupon_id_arr",userCouponIdArr);
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","用户下单参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "order/addProductOrder", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","用户下单返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            baseResult.setCode(jsonObject.optString("code"));
            // msg may come as an array; it is then stored as the array's JSON text, e.g.
            // ["a","b"], so callers always get a String.
            if (jsonObject.opt("msg") instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            if (baseResult.getCode().equals("0000")) {
                // Only order_code is kept. If dataObj is absent, optJSONObject returns null and
                // the call throws into the catch, leaving code and msg set but no order code.
                baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("order_code"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 下单前验证
     * <p>
     * agent_id 代理点id
     * count_price 总计金额
     * count_num 总数量
     * zuobiao_x 用户坐标纬度
     * zuobiao_y 用户坐标经度
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult checkOrder(String agentId, String countPrice, String countNum, String zuobiaoX, String zuobiaoY) {
        // Checks the cart against the agent's rules before an order is placed. The result is
        // created before the request so that resultError can fill it.
        BaseResult baseResult = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("agent_id", agentId);
        map.put("count_price", countPrice);
        map.put("count_num", countNum);
        map.put("zuobiao_x", zuobiaoX);
        map.put("zuobiao_y", zuobiaoY);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "下单验证参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "order/checkOrder", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "下单验证返回：" + return_str);
        }
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            // getClass() of the blank instance is BaseResult, so this parse is the same as passing
            // BaseResult.class.
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 补货
     * buyer_message 留言
     * count_price 总计金额
     * count_num 总数量
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult addSupplementProductOrder(Context context, String countPrice, String countNum, String buyerMessage) {
        // Places a supplementary order for the stated total and count. code and msg are read by
        // hand, and dataObj is the result itself on 0000.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.clear();
        map.put("buyer_message", buyerMessage);
        map.put("count_price", countPrice);
        map.put("count_num", countNum);//补全数量
        StringUtil.setParamMap(map, new RequestBase());
        baseResult = new BaseResult();
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "补单参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "order/addSupplementProductOrder", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "补单返回：" + return_str);
        }
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            // Same handling as addProductOrder: an array msg becomes its JSON text, so callers can
            // show it as one string.
            if (jsonObject.opt("msg") instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            if (baseResult.getCode().equals("0000")) {
                // No order code is returned here, unlike addProductOrder; the caller learns only
                // whether the server accepted it.
                baseResult.setDataObj(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 获取特价秒杀商品
     * agent_id 代理点id
     * onsale_type 折扣类型
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getHomeProductOnsaleSku(String agentId, String onsaleType) {
        // Loads discounted and flash-sale products for an agent and sale type as a
        // List<TMGoodsBean.DataArrBean>. getHomeProductOnsaleSkuNoLogin reads the same shape
        // without the shared fields.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.clear();
        map.put("agent_id", agentId);//院区agent编号
        map.put("onsale_type", onsaleType);//折扣类型1小于99，2大于99
        StringUtil.setParamMap(map, new RequestBase());
        baseResult = new BaseResult();
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "获取特价秒杀商品参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "product/getHomeProductOnsaleSku", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "获取特价秒杀商品返回：" + return_str);
        }
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                // getJSONArray throws when dataArr is absent; the catch then keeps Gson's dataObj
                // instead of a list.
                JSONArray dataArr = jsonObject.getJSONArray("dataArr");
                List<TMGoodsBean.DataArrBean> tmGoodsBeans = gson.fromJson(dataArr.toString(), new TypeToken<List<TMGoodsBean.DataArrBean>>() {
                }.getType());
                baseResult.setDataObj(tmGoodsBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * @param phoneno     手机号
     * @param pwd         密码
     * @param confirmPwd  确认密码
     * @param code        验证码
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult userForgetPassword(Context context, String phoneno, String pwd, String confirmPwd, String code) {
        // Resets the password with the phone number, the new password twice and the SMS code. On
        // 0000, dataObj is the result itself.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.clear();
        map.put("phoneno", phoneno);
        map.put("pwd", pwd);
        map.put("confirm_pwd", confirmPwd);//确认密码
        map.put("code", code);//手机验证码
        StringUtil.setParamMap(map, new RequestBase());
        baseResult = new BaseResult();
        if (StringUtil.SHOW_LOG) {
            // 日志中不输出密码
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("pwd");
            logMap.remove("confirm_pwd");
            Log.i("UserService", "忘记密码参数：" + gson.toJson(logMap));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/userForgetPassword", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "忘记密码返回：" + return_str);
        }
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            // Both password values are still in map, which was already sent; only the logged copy
            // has them removed.
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 添加商品到购物车
     *
     * @param bean    商品对象
     * @param shopNum 商品数量
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult addProductShopCar(Context context, ProtuctBean bean, int shopNum) {
        // Adds a stock line of a product to the regular cart. product_id and the sale ids follow
        // the same three cases as editProductShopCart.
        ProductStocksListBean stockBean = bean.getProductStocksList().get(bean.getIndex_stock());
        BaseResult baseResult = null;
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("product_code", String.valueOf(bean.product_code));//商品编号
        map.put("product_name", bean.product_name);//商品名称
        map.put("num", String.valueOf(shopNum));//加入购物车数量
        map.put("type", stockBean.getType());//库存类型(销售(1）/赠送(2）小于大于)
        map.put("img_url", bean.img_url);//默认展示图
        // Here type_name comes from ProductUtil.getStockUnit(stockBean), not from getGoodsUnit as
        // in editProductShopCart, so the two calls can send different unit text for the same
        // stock.
        map.put("type_name", ProductUtil.getStockUnit(stockBean));//库存类型名称(库存类型是销售时记录销售单位名称，销售方式为分装是记录分粒)
        map.put("stock_id", String.valueOf(stockBean.getId()));//库存id
        map.put("stock_onsale_type", bean.stock_onsale_type);
        // As in editProductShopCart, an OnsaleSkuBean whose stock_onsale_type is "1" is sent as a
        // normal product, because this test comes first.
        if (bean.getStock_onsale_type().equals("1")) {
            //普通商品
            map.put("product_id", String.valueOf(bean.getId()));//商品id
        } else if (bean instanceof TMGoodsBean.DataArrBean.OnsaleSkuBean) {
            //特价秒杀新加入
            map.put("product_id", String.valueOf(bean.product_id));//商品id
            // For OnsaleSkuBean, its own id is the sale id, and the product id comes from its
            // product_id field.
            map.put("onsale_sku_id", String.valueOf(bean.getId()));//特价秒杀id
            map.put("onsale_time_id", bean.onsale_time_id);//特价时间段
        } else {
            //特价秒杀
            map.put("product_id", String.valueOf(bean.getId()));//商品id
            // For other sale products, getOnsale_id() supplies the sale id and getId() is the
            // product id.
            map.put("onsale_sku_id", bean.getOnsale_id());//特价秒杀id
            map.put("onsale_time_id", bean.onsale_time_id);//特价时间段
        }
        StringUtil.setParamMap(map, new RequestBase());
        baseResult = new BaseResult();
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "加入购物车参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "product/addProductShopCart", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "加入购物车返回：" + return_str);
        }
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 查购物车回显数
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult queryEchoProductShopCart(String agent_id) {
        // Reads the cart counts that product lists show back, as a FoodNumBean.DataObjBean.
        // getHelpEchoShopCart does the same for the helppoor cart.
        Map<String, String> map = new HashMap<>();
        RequestBase queryBase = new RequestBase();
        map.put("agent_id", agent_id);
        StringUtil.setParamMap(map, queryBase);
        BaseResult baseResult = null;
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "查购物车回显数参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "product/queryEchoProductShopCart", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "查购物车回显数返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                // getJSONObject throws on a 0000 reply without dataObj, leaving Gson's dataObj on
                // the result.
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                FoodNumBean.DataObjBean dataObjBean = gson.fromJson(dataObj.toString(), new TypeToken<FoodNumBean.DataObjBean>() {
                }.getType());
                baseResult.setDataObj(dataObjBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 推广
     * page 页数
     * type 类型1收入数据，2支出数据
     */
    public static BaseResult getUserRateMoneyLog(Context context, String type, int page) {
        // Loads one page (20 rows) of promotion income or expense records as a
        // PromoteResult.DataObjBean. The Context parameter is not read.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");//每页显示的行数
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广奖励参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/getUserRateMoneyLog", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广奖励返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                // The whole dataObj maps to one bean; paging data is read from it, not from the
                // BaseResult fields.
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                PromoteResult.DataObjBean beans = gson.fromJson(dataObj.toString(), new TypeToken<PromoteResult.DataObjBean>() {
                }.getType());
                baseResult.setDataObj(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 我的积分
     * page 页数
     * add_or_sub 类型1奖励数据，2使用数据
     */
    public static BaseResult getMineIntegral(Context context, String addOrSub, int page) {
        // Loads one page (20 rows) of points records, filtered by add_or_sub, as a
        // MineIntegralResult.DataObjBean.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("add_or_sub", addOrSub);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");//每页显示的行数
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "我的积分参数：" + gson.toJson(map));
        }
        // The endpoint is user/getUserScoreLog; only the map keys say points.
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/getUserScoreLog", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "我的积分返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                MineIntegralResult.DataObjBean beans = gson.fromJson(dataObj.toString(), new TypeToken<MineIntegralResult.DataObjBean>() {
                }.getType());
                baseResult.setDataObj(beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //修改个人信息中的一项
    public static BaseResult editPersonInfo(Context context, String taMsg, String addressId) {
        // Updates one profile field. The map holds a single entry whose key is taMsg and whose
        // value is addressId, so the caller chooses which field the server changes.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        // A null taMsg is allowed by HashMap but would be sent as a null key; callers pass the
        // field name here.
        map.put(taMsg, addressId);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "修改我的个人信息参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/appUpdateUserInfo", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "修改我的个人信息返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Fetches the voice notice text for the stored location. dataObj is the voice_content string,
     * and the Context parameter is not read.
     */
    public static BaseResult getNoticeVoice(Context context) {
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        LocationBean lb = SharedPreferenceUtil.getLocation();
        if (lb != null) {
            map.put("zuobiao_x", lb.getZuobiao_x());
            map.put("zuobiao_y", lb.getZuobiao_y());
        }
        // setParamMap is never called here, so the request carries only the coordinates, or
        // nothing when no location is stored.
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "通知播报参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "base/getVoicePlay", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "通知播报返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
            // dataObj is read without checking code. When dataObj is missing, the call throws into
            // the catch after code and msg are already set.
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("voice_content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * Same as getNoticeVoice but for a signed-in user: it adds the shared fields and posts to
     * base/getVoicePlay2.
     */
    public static BaseResult getNoticeVoiceLogin(Context context) {
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        LocationBean lb = SharedPreferenceUtil.getLocation();
        if (lb != null) {
            map.put("zuobiao_x", lb.getZuobiao_x());
            map.put("zuobiao_y", lb.getZuobiao_y());
        }
        // This call is the only difference from getNoticeVoice in how the request is built.
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "通知播报参数：" + gson.toJson(map));
        }
        // The endpoint differs from getNoticeVoice only by the trailing 2.
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "base/getVoicePlay2", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "通知播报返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("voice_content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //获取邀请码
    public static BaseResult getRefereeCode() {
        // Fetches the user's invitation code; dataObj is the referee_code string when dataObj is
        // present.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "邀请码参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/appGetRefereeCode", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "邀请码返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
            // optString gives empty text when referee_code is absent, so the caller cannot tell a
            // missing code from an empty one.
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("referee_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //绑定微信
    public static BaseResult getAppTokenByCode(String code) {
        // Sends an authorisation code to user/getAppTokenByCode to bind an account. Only code and
        // msg are filled, and any dataObj in the reply is ignored.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("code", code);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "绑定微信参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "user/getAppTokenByCode", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "绑定微信返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            // Unlike most methods, no Gson parse runs, so dataObj stays as the blank result had
            // it.
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //提现
    public static BaseResult getUserRedPacketsMoneyTOWX(String drawMoney) {
        // Requests payout of promotion money in the amount draw_money. Only code and msg come
        // back.
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("draw_money", drawMoney);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广金提现参数：" + gson.toJson(map));
        }
        // The path has no directory segment before the method name, unlike the user/ and order/
        // paths elsewhere.
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "sendUserRedPacketsMoneyToWX", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广金提现返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 普通订单列表
     *
     * @param page
     * @param orderStatus
     */
    public static BaseResult getNormalOrderList(String orderStatus, String page) {
        // Loads one page of ordinary orders with their goods. Each OrderNormalBean gets fields
        // copied by hand and a FoodBean per sku item.
        Map<String, String> param = new HashMap<>();
        param.put("rows", "20");
        param.put("page", page);
        param.put("order_state", orderStatus);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表参数：" + gson.toJson(param));
        }
        String result =
                PostManager.sendPost(StringUtil.POST_URL + "product/getqueryProductOrderList", param);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表返回：" + result);
        }
        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        // The Gson parse runs outside any try, so a reply that is not JSON, yet passed
        // resultError, throws to the caller.
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);

        OrderBean orderBean = new OrderBean();
        List<BaseOrderBean> orderList = new ArrayList<>();
        // Only on 0000 is dataObj replaced; otherwise the caller gets Gson's raw dataObj with the
        // server's code and msg.
        if (baseResult.getCode().equals("0000")) {
            try {
                // Only page and total are copied; rows is not read here, unlike getProductOrder.
                JSONObject dataObj = new JSONObject(result).optJSONObject("dataObj");
                orderBean.setPage(dataObj.optInt("page"));
                orderBean.setTotal(dataObj.optInt("total"));

                JSONArray rtList = dataObj.optJSONArray("rtList");
                for (int i = 0; i < rtList.length(); i++) {
                    JSONObject object = rtList.optJSONObject(i);
                    OrderNormalBean bean = new OrderNormalBean();
                    bean.setPost_fee(object.optString("post_fee"));
                    bean.setAgent_id(object.optString("agent_id"));
                    bean.setActual_pay(object.optString("actual_pay"));
                    bean.setIs_supp(object.optString("is_supp"));
                    bean.setTotal_sum(object.optString("total_sum"));
                    bean.setOrder_code(object.optString("order_code"));
                    bean.setTotal_pay(object.optString("total_pay"));
                    bean.setOrder_state(object.optString("order_state"));
                    bean.setAgent_id(object.optString("agent_id"));
                    bean.setOrder_state_name(object.optString("order_state_name"));

                    // Each order must carry a sku array. A missing one throws into the catch and
                    // drops the whole page, not just that order.
                    JSONArray skuArr = object.optJSONArray("sku");
                    for (int j = 0; j < skuArr.length(); j++) {
                        JSONObject foodObject = skuArr.optJSONObject(j);
                        FoodBean foodBean = new Gson().fromJson(foodObject.toString(), FoodBean.class);
                        bean.getFoodBeans().add(foodBean);
                    }
                    orderList.add(bean);
                }
                orderBean.setRtList(orderList);
                // Set only after every order parsed, so a failure part-way leaves Gson's dataObj
                // instead of a partial OrderBean.
                baseResult.setDataObj(orderBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    /**
     * 普通订单详情
     *
     * @param order_code
     */
    public static BaseResult getNormalDetail(String order_code) {
        // Builds the rows of the ordinary-order detail screen from product/getProductOrderById. On
        // 0000, dataObj is a List<BaseOrder> ready for a sectioned list; getHelpPoorDetail builds
        // the same rows from the same endpoint.
        Map<String, String> param = new HashMap<>();
        param.put("order_code", order_code);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", gson.toJson(param));
        }
        String result =
                PostManager.sendPost(StringUtil.POST_URL + "product/getProductOrderById", param);
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", result);
        }

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        // Gson runs outside the try here too, so a reply that is not JSON throws to the caller
        // after passing resultError.
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);

        List<BaseOrder> orderList = new ArrayList<>();
        if (baseResult.getCode().equals("0000")) {
            try {
                JSONObject dataObj = new JSONObject(result).optJSONObject("dataObj");
                // Row order is fixed: one header, one row per sku item, an optional more row, then
                // price, delivery, order info and contact. The view constant passed to each
                // BaseOrder tells the list which layout to use.
                BaseOrder headBean = new BaseOrder(BaseOrder.NORMAL_HEADER_FINISH);
                headBean.orderType = 1;
                headBean.order_state = dataObj.optString("order_state");
                headBean.agent_id = dataObj.optString("agent_id");
                headBean.order_state_name = dataObj.optString("order_state_name");
                headBean.is_supp = dataObj.optString("is_supp");

                String state = headBean.order_state;
                // unknown states keep the current hint
                String hintStr = headBean.order_state_hint;
                // Maps order_state to a hint; states 3 and 4 share one text. Example: state "7"
                // gives 配送中请耐心等待！, while "11" falls through to default.
                switch (state) {
                    case "1":
                        hintStr = "请耐心等待商家接单！";
                        break;
                    case "10":
                        hintStr = "订单未支付！";
                        break;
                    case "2":
                        hintStr = "订单已取消，期待下一次相遇！";
                        break;
                    case "3":
                    case "4":
                        hintStr = "已接单正在准备货物！";
                        break;
                    case "5":
                        hintStr = "货物已分拣，等待出库！";
                        break;
                    case "6":
                        hintStr = "货物已出库，等待配送！";
                        break;
                    case "7":
                        hintStr = "配送中请耐心等待！";
                        break;
                    case "8":
                        hintStr = "已送达注意查收！";
                        break;
                    case "9":
                        hintStr = "已验货货物！";
                        break;
                    default:
                        break;
                }
                headBean.order_state_hint = hintStr;
                orderList.add(headBean);

                // optJSONArray returns null when sku is absent, and the loop's length() then
                // throws into the catch, so no rows are attached.
                JSONArray skuArr = dataObj.optJSONArray("sku");

                for (int i = 0; i < skuArr.length(); i++) {
                    JSONObject object = skuArr.optJSONObject(i);
                    BaseOrder orderBean = new BaseOrder(BaseOrder.NORMAL_BODY_PRODUCT);
                    orderBean.purchase_name = object.optString("product_name");
                    orderBean.purchase_specs = object.optString("specs");
                    orderBean.type_name = object.optString("type_name");
                    orderBean.head_url = object.optString("img_url");
                    orderBean.is_min =  object.optString("is_min");
                    orderBean.is_supp =  object.optString("is_supp");
                    orderBean.is_select =  object.optString("is_select");
                    orderBean.num =  object.optString("num");
                    orderBean.stock_onsale_type =  object.optString("stock_onsale_type");
                    orderBean.type_min_name =  object.optString("type_min_name");
                    orderBean.jg = object.optString("price");
                    ProductStocksListBean bean = new ProductStocksListBean();
                    orderBean.bean = bean;
                    bean.setIs_min(object.optInt("is_min"));
                    bean.setIs_weight(object.optInt("is_weight"));
                    bean.setType_min_name(object.optString("type_min_name"));
                    bean.setType_name(object.optString("type_name"));
                    bean.setSpecs(object.optDouble("specs"));

                    // Only the first product row is marked, so the list can place a section start
                    // above it.
                    orderBean.isFirstProduct = i == 0;
                    // With five items, rows 0–2 get isAllShow true and rows 3–4 false, so the
                    // first three show while the list is collapsed.
                    orderBean.isAllShow = i < 3;
                    orderList.add(orderBean);
                }

                int skuArrLength = skuArr.length();
                // The more row appears only above three items, the same bound isAllShow uses, so
                // it is present exactly when some product rows start hidden.
                if (skuArrLength > 3) {
                    BaseOrder moreBean = new BaseOrder(BaseOrder.NORMAL_BODY_PRODUCT_MORE);
                    moreBean.isAllShow = false;
                    orderList.add(moreBean);
                }

                // Coupon and fee fields are copied as text; nothing is summed or checked here.
                BaseOrder priceBean = new BaseOrder(BaseOrder.NORMAL_BODY_PRICE);
                priceBean.is_coupon = dataObj.optString("is_coupon");
                priceBean.coupon_money = dataObj.optString("coupon_money");
                priceBean.post_fee = dataObj.optString("post_fee");
                priceBean.actual_pay = dataObj.optString("actual_pay");
                priceBean.total_pay = dataObj.optString("total_pay");
                // storeTellPhone is a fixed value written here, not taken from the reply;
                // getStoreOrderDetail reads login_phone instead.
                priceBean.storeTellPhone = "4000000000";
                orderList.add(priceBean);

                BaseOrder deliveryBean = new BaseOrder(BaseOrder.NORMAL_BODY_DISTRIBUTION);
                deliveryBean.goods_end_time = dataObj.optString("goods_end_time");
                deliveryBean.delivery_man = dataObj.optString("delivery_man");
                deliveryBean.delivery_phone = dataObj.optString("delivery_phone");
                orderList.add(deliveryBean);

                BaseOrder flowBean = new BaseOrder(BaseOrder.NORMAL_BODY_ORDER_INFO);
                flowBean.order_code = dataObj.optString("order_code");
                // create_time is filled from create_time_gs, not from a key named create_time.
                flowBean.create_time = dataObj.optString("create_time_gs");
                flowBean.payment_type_name = dataObj.optString("payment_type_name");
                orderList.add(flowBean);

                BaseOrder addressBean = new BaseOrder(BaseOrder.NORMAL_BODY_CONTACT);
                addressBean.receiver = dataObj.optString("receiver");
                addressBean.receiver_mobile = dataObj.optString("receiver_mobile");
                addressBean.receiver_address = dataObj.optString("receiver_address");
                addressBean.buyer_message = dataObj.optString("buyer_message");
                orderList.add(addressBean);

                // The list is attached only after all rows are built, so an exception leaves
                // Gson's dataObj in place.
                baseResult.setDataObj(orderList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    /**
     * Loads one page (20 rows) of stores near a coordinate pair, with the xl, hp, jl and zh
     * options. dataObj is a List<SingleStoreListBean>, and the paging counters are set on the
     * BaseResult itself.
     */
    public static BaseResult getSingleStoreList(SingleStoreRequest param) {
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("zuobiao_x", param.zuobiao_x);
        parmMap.put("zuobiao_y", param.zuobiao_y);
        // Empty or null options are sent as empty text, so all four keys are always present.
        parmMap.put("xl", TextUtils.isEmpty(param.xl) ? "" : param.xl);
        parmMap.put("hp", TextUtils.isEmpty(param.hp) ? "" : param.hp);
        parmMap.put("jl", TextUtils.isEmpty(param.jl) ? "" : param.jl);
        parmMap.put("zh", TextUtils.isEmpty(param.zh) ? "" : param.zh);
        parmMap.put("page", String.valueOf(param.page));
        parmMap.put("rows", "20");
        StringUtil.setParamMap(parmMap, new RequestBase());

        if (StringUtil.SHOW_LOG) Log.e("UserService", "单店铺列表参数:" + gson.toJson(parmMap));
        String result =
                PostManager.sendPost(StringUtil.POST_URL + "ownstore/getStoreList", parmMap);
        if (StringUtil.SHOW_LOG) Log.e("UserService", "单店铺列表返回：" + result);
        BaseResult baseResult = new BaseResult();
        if (resultError(result, baseResult)) return baseResult;

        // The code in the reply is not checked; any reply that passes resultError is read as a
        // page of stores.
        try {
            JSONObject jsonObject = new JSONObject(result).optJSONObject("dataObj");
            // Unlike the order lists, total, page and rows go onto the BaseResult rather than a
            // wrapper bean.
            baseResult.setTotal(jsonObject.optInt("total"));
            baseResult.setPage(jsonObject.optInt("page"));
            baseResult.setRows(jsonObject.optInt("rows"));
            List<SingleStoreListBean> listBeans = new ArrayList<>();
            JSONArray rtList = jsonObject.getJSONArray("rtList");
            for (int i = 0; i < rtList.length(); i++) {
                JSONObject dataObj = rtList.optJSONObject(i);
                SingleStoreListBean storeListBean =
                        new Gson().fromJson(dataObj.toString(), SingleStoreListBean.class);
                listBeans.add(storeListBean);
            }
            baseResult.setDataObj(listBeans);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught. msg is then replaced with 数据异常, while the code that
            // resultError copied is kept and dataObj is left unset.
            baseResult.setMsg("数据异常");
        }
        return baseResult;
    }

    /**
     * Loads one store's details for the stored location. The result keeps code and msg from the
     * reply and carries a StoreInfoBean parsed from the whole reply.
     */
    public static BaseResult getSingleStoreinfo(String storeId) {
        LocationBean locationBean = SharedPreferenceUtil.getLocation();
        // Without a stored location, the method returns at once with the local code 131499 and msg
        // 定位信息获取失败, and no request is sent.
        if (locationBean == null) {
            BaseResult errorResult = new BaseResult();
            errorResult.setMsg("定位信息获取失败");
            errorResult.setCode("131499");
            return errorResult;
        }
        Map<String, String> param = new HashMap<>();
        param.put("store_id", storeId);
        param.put("zuobiao_x", locationBean.getZuobiao_x());
        param.put("zuobiao_y", locationBean.getZuobiao_y());
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺详情参数", gson.toJson(param));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getstoreinfo", param);
        if (StringUtil.SHOW_LOG) Log.e("单店铺详情返回", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
        // StoreInfoBean is parsed from the whole reply text, not from dataObj, so its fields
        // mirror the top-level JSON.
        StoreInfoBean dataObj = new Gson().fromJson(result, StoreInfoBean.class);
        baseResult.setDataObj(dataObj);

        return baseResult;
    }

    // 单店铺分类
    public static BaseResult getStoreClassList(String storeId) {
        // Loads a store's product categories as a List<SingleStoreClassBean>. dataObj is always
        // that list, empty when dataArr is missing or unreadable.
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("store_id", storeId);
        StringUtil.setParamMap(parmMap, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺分类参数", gson.toJson(parmMap));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getclasslist", parmMap);
        if (StringUtil.SHOW_LOG) Log.e("单店铺分类返回", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
        // Created before the try so that a parse failure still leaves an empty list, never null,
        // in dataObj.
        List<SingleStoreClassBean> classList = new ArrayList<>();
        try {
            JSONArray dataArr = new JSONObject(result).optJSONArray("dataArr");
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject object = dataArr.optJSONObject(i);
                SingleStoreClassBean singleClassBean =
                        new Gson().fromJson(object.toString(), SingleStoreClassBean.class);
                classList.add(singleClassBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whatever the code says, so an error reply also returns an empty class list next to
        // its code and msg.
        baseResult.setDataObj(classList);
        return baseResult;
    }

    /**
     * Loads one page (20 rows) of a store's products, filtered by class and sku name. JSON errors
     * are thrown to the caller instead of caught.
     */
    public static BaseResult getStoreProductList(String storeId, String classId, String skuName,
            int page) throws JSONException {
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("store_id", storeId);
        parmMap.put("class_id", classId);
        parmMap.put("sku_name", skuName);
        parmMap.put("page", String.valueOf(page));
        parmMap.put("rows", "20");
        StringUtil.setParamMap(parmMap, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺商品列表参数", gson.toJson(parmMap));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getskulist", parmMap);
        if (StringUtil.SHOW_LOG) Log.e("单店铺商品列表：", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
        JSONObject jsonObject = new JSONObject(result);
        JSONObject dataObj = jsonObject.optJSONObject("dataObj");
        // The paging counters go on the BaseResult, while the products go into a
        // SingleStoreProductBean's dataArr.
        baseResult.setPage(dataObj.optInt("page"));
        baseResult.setRows(dataObj.optInt("rows"));
        baseResult.setTotal(dataObj.optInt("total"));

        JSONArray rtList = dataObj.optJSONArray("rtList");
        SingleStoreProductBean singleStoreProductBean = new SingleStoreProductBean();
        for (int i = 0; i < rtList.length(); i++) {
            // optString(i) gives each element as JSON text, which Gson then parses into
            // DataArrBean.
            String string = rtList.optString(i);
            SingleStoreProductBean.DataArrBean dataArrBean =
                    new Gson().fromJson(string, SingleStoreProductBean.DataArrBean.class);
            singleStoreProductBean.getDataArr().add(dataArrBean);
        }
        baseResult.setDataObj(singleStoreProductBean);
        return baseResult;
    }

    /**
     * Loads the single-store cart for user_ownstore_id as a StoreCarBean, throwing JSONException
     * to the caller on bad JSON.
     */
    public static BaseResult getStoreCartList(String user_ownstore_id) throws JSONException {
        Map<String, String> param = new HashMap<>();
        param.put("user_ownstore_id", user_ownstore_id);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺购物车列表", gson.toJson(param));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getShopCart", param);
        if (StringUtil.SHOW_LOG) Log.e("单店铺购物车列表返回：", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
        JSONObject jsonObject = new JSONObject(result);
        JSONObject dataObj = jsonObject.optJSONObject("dataObj");
        // The whole dataObj is mapped by Gson in one call, without any code check beforehand.
        StoreCarBean storeCarBean =
                new Gson().fromJson(dataObj.toString(), StoreCarBean.class);
        baseResult.setDataObj(storeCarBean);

        return baseResult;
    }

    /**
     * Adds num units of a stock to the single-store cart and returns Gson's view of the reply,
     * with no dataObj conversion.
     */
    public static BaseResult addStoreCart(String stock_id, String num) {
        Map<String, String> param = new HashMap<>();
        param.put("stock_id", stock_id);
        param.put("num", num);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺添加购物车参数", gson.toJson(param));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/addShopCart", param);
        if (StringUtil.SHOW_LOG) Log.e("单店铺添加购物车返回：", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;

        // The parsed reply is returned directly; the blank result is used only for the early exit.
        return new Gson().fromJson(result, BaseResult.class);
    }

    /**
     * Sets the quantity of a stock in the single-store cart to num. It builds and returns the
     * result the same way as addStoreCart.
     */
    public static BaseResult editStoreCart(String stock_id, String num) {
        Map<String, String> param = new HashMap<>();
        param.put("stock_id", stock_id);
        param.put("num", num);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺修改购物车参数", gson.toJson(param));
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/editShopCart", param);
        if (StringUtil.SHOW_LOG) Log.e("单店铺修改购物车返回：", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;

        return new Gson().fromJson(result, BaseResult.class);
    }

    /**
     * Removes one stock from the single-store cart; only code and msg are of use to the caller.
     */
    public static BaseResult deleteStoreCart(String stock_id) {
        Map<String, String> param = new HashMap<>();
        param.put("stock_id", stock_id);
        StringUtil.setParamMap(param, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("单店铺删除购物车参数", gson.toJson(param));
        String result =
                PostManager.sendPost(StringUtil.POST_URL + "ownstore/deleteShopCart", param);
        if (StringUtil.SHOW_LOG) Log.e("单店铺删除购物车返回：", result);

        BaseResult errorResult = new BaseResult();
        if (resultError(result, errorResult)) return errorResult;
        return new Gson().fromJson(result, BaseResult.class);
    }

    //****************
    //*****店铺下单*****
    //****************
    //生成订单
    public static BaseResult placeOrder(String user_ownstore_id, AddressBean.DataArrBean bean,
                                        String price,String num,String buyer_message) throws JSONException {
        // Places a single-store order for the given cart and address. On a reply that has dataObj,
        // dataObj becomes the new order_code string.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("user_ownstore_id",user_ownstore_id);
        map.put("order_source","2");
        map.put("count_price",price);
        map.put("count_num",num);
        // Uses getProvince, getCity and getDistrict, while addProductOrder sends the _name getters
        // of the same bean type.
        map.put("receiver_province",bean.getProvince());
        map.put("receiver_city",bean.getCity());
        map.put("receiver_district",bean.getDistrict());
        map.put("buyer_message",buyer_message);
        map.put("receiver_address",bean.getAddress_all());
        map.put("receiver",bean.getUsername());
        map.put("receiver_mobile",bean.getPhone());
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.e("单店铺下单参数",gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/addOrder", map);
        if (StringUtil.SHOW_LOG) {
            Log.e("单店铺下单返回：", result);
        }
        if (resultError(result, brs)) return brs;
        // The blank result is replaced by Gson's parse, so code and msg come from the reply before
        // dataObj is replaced.
        brs = new Gson().fromJson(result, BaseResult.class);
        JSONObject jsonObject = new JSONObject(result);
        jsonObject = jsonObject.optJSONObject("dataObj");
        // When dataObj is present, it is replaced by the order_code string alone, so callers get
        // the code rather than the response object.
        if (jsonObject != null) brs.setDataObj(jsonObject.optString("order_code"));
        return brs;
    }

    //店铺订单列表
    public static BaseResult getStoreOrderList(String order_state,
                                               //ownstore/getOrders
                                               String page) throws JSONException {
        // Loads one page (20 rows) of single-store orders in a state as a StoreOrderList. JSON
        // errors are thrown to the caller.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("order_state",order_state);
        // order_code is always sent as empty text, so the server is never asked for a single order
        // here.
        map.put("order_code","");
        map.put("page",page);
        map.put("rows","20");
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "单店铺订单列表：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getOrders", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单列表返回：" + result);
        }
        // Past this check, brs has only the code resultError copied; msg is never filled from the
        // reply.
        if (resultError(result, brs)) return brs;

        // No code check guards the parse; dataObj must be present, because its counters are read
        // right away.
        StoreOrderList storeOrderList = new StoreOrderList();
        JSONObject jsonObject = new JSONObject(result);
        jsonObject = jsonObject.optJSONObject("dataObj");
        storeOrderList.setTotal(jsonObject.optInt("total"));
        storeOrderList.setPage(jsonObject.optInt("page"));
        storeOrderList.setRows(jsonObject.optInt("rows"));
        JSONArray jsonArray = jsonObject.optJSONArray("rtList");
        for (int i = 0 ; i < jsonArray.length() ; i ++){
            JSONObject object = jsonArray.optJSONObject(i);
            StoreOrderList.StoreOrder order = new Gson().fromJson(object.toString(), StoreOrderList.StoreOrder.class);
            storeOrderList.getOrderList().add(order);
        }
        // Orders were added one by one through getOrderList(), so the list returned inside dataObj
        // is the bean's own list.
        brs.setDataObj(storeOrderList);
        return brs;
    }

    //ownstore/getOrderDetails
    //店铺订单详情列表
    public static BaseResult getStoreOrderDetail(String order_code) {
        // Builds the rows of a single-store order detail screen. The result has only the code
        // resultError read and, on 0000, a List<BaseOrder>.
        BaseResult brs = new BaseResult();
        List<BaseOrder> baseOrderList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("order_code",order_code);
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单详情：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getOrderDetails", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单详情返回：" + result);
        }
        if (resultError(result,brs)) return brs;
        // brs was never parsed by Gson; this check relies on the code resultError copied, and msg
        // stays unset on every path.
        if (brs.getCode().equals("0000")){
            try {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.optJSONObject("dataObj");

                //状态
                BaseOrder baseOrder0 = new BaseOrder(BaseOrder.NORMAL_HEADER_FINISH);
                // orderType 3 marks a store order; getNormalDetail uses 1 and getOrderABulkDetail
                // uses 2.
                baseOrder0.orderType = 3;
                baseOrder0.order_state = jsonObject.optString("order_state");
                baseOrder0.order_code = jsonObject.optString("order_code");
                // Only states 2, 10, 3 and 15 get a name and hint; any other state leaves both as
                // BaseOrder sets them. The name comes from this table, not from the reply.
                switch (baseOrder0.order_state){
                    case "2":
                        baseOrder0.order_state_name = "订单已取消";
                        baseOrder0.order_state_hint = "订单已取消，期待下一次相遇！";
                        break;
                    case "10":
                        baseOrder0.order_state_name = "待支付";
                        baseOrder0.order_state_hint = "订单未支付！";
                        break;
                    case "3":
                        baseOrder0.order_state_name = "已接单";
                        baseOrder0.order_state_hint = "货物已出库，等待配送！";
                        break;
                    case "15":
                        baseOrder0.order_state_name = "已完成";
                        baseOrder0.order_state_hint = "订单已完成，感谢您的支持！";
                        break;
                }
                baseOrderList.add(baseOrder0);

                //商品信息
                JSONArray jsonArray = jsonObject.optJSONArray("orderDetails");
                for (int i = 0 ; i < jsonArray.length() ; i ++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Product rows use STORE_BODY_PRODUCT, and unlike getNormalDetail no delivery
                    // row follows the price row.
                    BaseOrder baseOrder1 = new BaseOrder(BaseOrder.STORE_BODY_PRODUCT);
                    baseOrder1.purchase_name = object.optString("product_name");
                    baseOrder1.purchase_specs = object.optString("specs");
                    baseOrder1.type_name = object.optString("type_name");
                    baseOrder1.head_url = object.optString("img_url");
                    baseOrder1.is_min = object.optString("is_min");
                    baseOrder1.is_supp = object.optString("is_supp");
                    baseOrder1.num = object.optString("num");
                    baseOrder1.stock_onsale_type = object.optString("stock_onsale_type");
                    baseOrder1.type_min_name = object.optString("type_min_name");
                    baseOrder1.jg = object.optString("price");
                    baseOrder1.isFirstProduct = (i == 0);//是否是第一个商品
                    baseOrder1.isAllShow = (i < 3);//是否全部显示
                    baseOrderList.add(baseOrder1);
                }
                // The same bound of three as isAllShow above, so the more row appears only when
                // rows start hidden.
                if (jsonArray.length() > 3){
                    BaseOrder baseOrder2 = new BaseOrder(BaseOrder.NORMAL_BODY_PRODUCT_MORE);
                    baseOrder2.isAllShow = false;
                    baseOrderList.add(baseOrder2);
                }

                //金额合计
                BaseOrder baseOrder3 = new BaseOrder(BaseOrder.STORE_BODY_PRICE);
                baseOrder3.post_fee = jsonObject.optString("post_fee");
                baseOrder3.actual_pay = jsonObject.optString("actual_pay");
                baseOrder3.total_pay = jsonObject.optString("total_pay");
                // The shop's phone comes from login_phone in the reply, unlike the fixed number
                // used for ordinary orders.
                baseOrder3.storeTellPhone = jsonObject.optString("login_phone");
                baseOrderList.add(baseOrder3);

                //订单信息
                BaseOrder baseOrder4 = new BaseOrder(BaseOrder.NORMAL_BODY_ORDER_INFO);
                baseOrder4.order_code = jsonObject.optString("order_code");
                baseOrder4.create_time = jsonObject.optString("create_time");
                baseOrder4.payment_type_name = jsonObject.optString("payment_type_name");
                // Store orders also copy receive_time, which the ordinary detail rows do not
                // carry.
                baseOrder4.receive_time = jsonObject.optString("receive_time");
                baseOrderList.add(baseOrder4);

                //地址信息
                BaseOrder baseOrder5 = new BaseOrder(BaseOrder.NORMAL_BODY_CONTACT);
                baseOrder5.receiver = jsonObject.optString("receiver");
                baseOrder5.receiver_mobile = jsonObject.optString("receiver_mobile");
                baseOrder5.receiver_address = jsonObject.optString("receiver_address");
                baseOrder5.buyer_message = jsonObject.optString("buyer_message");
                baseOrderList.add(baseOrder5);

                // Set only if every row parsed; an exception leaves dataObj empty and the code
                // still present.
                brs.setDataObj(baseOrderList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return brs;
    }

    //ownstore/userCancelOrder
    //单店铺下单订单取消
    public static BaseResult cancelStoreOrder(String order_code) {
        // Cancels a single-store order and returns Gson's view of the reply.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("order_code",order_code);
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单取消：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/userCancelOrder", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单取消返回：" + result);
        }
        if (resultError(result,brs)) return brs;
        brs = new Gson().fromJson(result, BaseResult.class);
        return brs;
    }

    //单店铺支付
    public static BaseResult getStoreOrderPay(String order_code) {
        // Requests payment parameters for a single-store order. On 0000, dataObj is a Map of every
        // dataObj key to its text value.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("order_code",order_code);
        // The pay channel is fixed to wxpayForKaiFang; getWxPay and payABulkGroup send the same
        // value.
        map.put("pay_channel", "wxpayForKaiFang");
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单支付：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/appBizOrderAppPayForWX", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单支付返回：" + result);
        }
        if (resultError(result,brs)) return brs;
        try{
            jsonObject = new JSONObject(result);
            brs = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (brs.getCode().equals("0000")){
                JSONObject object = jsonObject.optJSONObject("dataObj");
                Map<String,String> mapResult = new HashMap<>();
                // Copies every key, turning each value into text: {"appid":"a","timestamp":123}
                // becomes {"appid":"a","timestamp":"123"}. A missing dataObj makes keys() throw
                // into the catch.
                Iterator<String> iterator = object.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    mapResult.put(key,object.optString(key));
                }
                brs.setDataObj(mapResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return brs;
    }

    /**
     * ownstore/userOrderConfirmReceipt
     * 单店铺下单确认收货
     * @param order_code 订单号
     */
    public static BaseResult receiverOrder(String order_code) {
        // Confirms receipt of a single-store order and returns Gson's view of the reply.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("order_code",order_code);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单收货：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/userOrderConfirmReceipt", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单收货返回：" + result);
        }
        if (resultError(result, brs)) return brs;
        brs = new Gson().fromJson(result, BaseResult.class);
        return brs;
    }

    //****************
    //*****拼团数据*****
    //****************
    /**
     * spell/getProductSpells
     * 查询拼团订单列表
     */
    public static BaseResult getABulkList(String productSku){
        // Loads the group-buy listing for a category near the stored location as an ABulkPageBean,
        // taken from dataObj on 0000.
        BaseResult brs = new BaseResult();
        Map<String, String> map = new HashMap<>();
        LocationBean locationBean = SharedPreferenceUtil.getLocation();
        // The productSku argument is sent under parent_class_id.
        map.put("parent_class_id",productSku);
        if (null != locationBean) {
            map.put("zuobiao_x",locationBean.getZuobiao_x());
            map.put("zuobiao_y",locationBean.getZuobiao_y());
        }
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "拼团列表：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "spell/getProductSpells",map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "拼团列表返回：" + result);
        }
        if (resultError(result,brs)) return brs;
        try{
            jsonObject = new JSONObject(result);
            brs = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (brs.getCode().equals("0000")){
                JSONObject object = jsonObject.optJSONObject("dataObj");
                // The whole dataObj becomes one ABulkPageBean, paging included.
                ABulkPageBean bean = gson.fromJson(object.toString(), ABulkPageBean.class);
                brs.setDataObj(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return brs;
    }

    /**
     * spell/getProductSpellsById
     * 查询拼团商品详情
     * @param spellsId 拼团商品id
     */
    public static BaseResult getABulkDetail(String spellsId) {
        // Builds the rows of the group-buy detail screen: a name row, open groups when there are
        // any, then a details title and a web row. dataObj is a List<ABulkDetailBean> on every
        // path past the second resultError.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id",spellsId);
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "拼团详情参数：" + gson.toJson(map));
        String result=PostManager.sendPost(StringUtil.POST_URL+"spell/getProductSpellsById",map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "拼团详情返回：" + result);
        // Created before parsing so that an early or failed parse still hands back a list
        // (possibly partly filled) rather than nothing.
        List<ABulkDetailBean> objectList=new ArrayList<>();
        BaseResult brs = new BaseResult();
        if (resultError(result, brs)) return brs;
        // Otherwise, if result is not valid JSON, the catch below returns brs with no code or msg
        // and an empty list as dataObj.
        try {
            JSONObject jsonObject=new JSONObject(result);
            // code and msg are read by hand, because no Gson parse of the reply happens in this
            // method.
            brs.setCode(jsonObject.optString("code"));
            brs.setMsg(jsonObject.optString("msg"));
            if (resultError(result, brs)) return brs;
            JSONObject gatResult = jsonObject.optJSONObject("dataObj");
            // A reply without dataObj returns the empty list with the code and msg just read.
            if (gatResult == null){
                brs.setDataObj(objectList);
                return brs;
            }
            ABulkDetailBean objectN=new ABulkDetailBean();
            // layoutId picks the row's layout; this name row is always first in the list.
            objectN.layoutId= R.layout.item_abulkdetail_name;
            objectN.purchase_name=gatResult.optString("sku_name");
            objectN.sku_id=gatResult.optString("sku_id");
            objectN.id=gatResult.optString("id");
            objectN.price = gatResult.optString("price");
            objectN.type_min_name = gatResult.optString("type_min_name");
            objectN.typeName = gatResult.optString("type_name");
            objectN.stocksListBean = new ProductStocksListBean();
            // purchase_specs is read as an int here, while getNormalDetail reads specs as a
            // double.
            objectN.stocksListBean.setSpecs(gatResult.optInt("purchase_specs"));
            objectN.stocksListBean.setIs_min(gatResult.optInt("is_min"));
            objectN.stocksListBean.setIs_weight(gatResult.optInt("is_weight"));
            objectN.stocksListBean.setType_name(gatResult.optString("type_name"));
            objectN.stocksListBean.setType_min_name(gatResult.optString("type_min_name"));
            objectN.pf_price=gatResult.optString("pf_price");
            objectN.yj_price=gatResult.optString("yj_price");
            objectN.tz_purchase_price=gatResult.optString("tz_purchase_price");
            objectN.daili_out_price=gatResult.optString("daili_out_price");
            objectN.geren_out_price=gatResult.optString("geren_out_price");
            objectN.pifa_out_price=gatResult.optString("pifa_out_price");
            objectN.gr_purchase_price=gatResult.optString("gr_purchase_price");
            objectN.dl_purchase_price=gatResult.optString("dl_purchase_price");
            objectN.pf_purchase_price=gatResult.optString("pf_purchase_price");
            objectN.success_num=gatResult.optString("success_num");
            objectN.dl_purchase_price=gatResult.optString("dl_purchase_price");
            objectN.purchase_num=gatResult.optString("purchase_num");
            objectN.add_num=gatResult.optString("add_num");
            // residue_num is filled from the key res_num.
            objectN.residue_num=gatResult.optString("res_num");
            objectN.surplus_num=gatResult.optString("surplus_num");
            objectN.number=gatResult.optString("number");
            objectN.head_url=gatResult.optString("head_url");
            String imgUrl = gatResult.optString("img_url");
            // The agent's coordinates come from the nested agent_xy object, not from dataObj's top
            // level.
            JSONObject agent = gatResult.optJSONObject("agent_xy");
            objectN.zuobiao_x = agent.optString("zuobiao_x");
            objectN.zuobiao_y = agent.optString("zuobiao_y");
            // img_url is split on ";", so "a.jpg;b.jpg" gives two images. An empty value falls
            // back to head_url alone, so the list is never left empty by this step.
            if (TextUtils.isEmpty(imgUrl)){
                objectN.imageList.add(objectN.head_url);
            }else {
                String imgUrls[] = imgUrl.split(";");
                for (String url : imgUrls) {
                    objectN.imageList.add(url);
                }
            }

            objectList.add(objectN);

            //参与拼单
            JSONArray jsonArray = gatResult.optJSONArray("resultList");
            // The title and group rows are added only when resultList has at least one entry.
            if (null != jsonArray && jsonArray.length() > 0) {
                ABulkDetailBean objectT = new ABulkDetailBean();
                objectT.layoutId = R.layout.item_abulkdetail_title;
                objectT.isShow = true;
                objectList.add(objectT);
                // Sum of add_num over all groups, used for the title text below.
                int allAdd = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    ABulkDetailBean objectSub =new ABulkDetailBean();
                    objectSub.layoutId= R.layout.item_abulkdetail_group;
                    objectSub.purchase_num=object.optString("purchase_num");
                    objectSub.surplus_num=object.optString("surplus_num");
                    objectSub.spells_code=object.optString("spells_code");
                    objectSub.spells_id=object.optString("spells_id");//参加拼团id
                    objectSub.add_num=object.optString("add_num");
                    // add_num must be integer text; groups with add_num "2" and "3" give allAdd 5.
                    allAdd += Integer.parseInt(objectSub.add_num);
                    JSONObject objectJson = object.optJSONObject("ptetime");
                    objectSub.time=objectJson.optString("time");
                    JSONArray jsonArray2 = object.optJSONArray("spellsList");
                    for (int j=0;j<jsonArray2.length();j++) {
                        JSONObject object2 =  jsonArray2.optJSONObject(j);
                        ABulkDetailBean.ABulkPerson bean = new ABulkDetailBean.ABulkPerson();
                        bean.id=object2.optString("id");
                        bean.head_url=object2.optString("head_url");
                        bean.parent=object2.optString("parent");
                        bean.purchase_num=object2.optString("purchase_num");
                        bean.shop_name=object2.optString("shop_name");
                        objectSub.spellsList.add(bean);
                    }
                    // At most five group rows enter the visible list, while every group is still
                    // kept on the two beans below.
                    if (i < 5)
                        objectList.add(objectSub);
                    // The name row and title row both hold every group, so a seventh group is
                    // reachable there even though only five rows were added.
                    objectN.detailBeans.add(objectSub);
                    objectT.detailBeans.add(objectSub);
                }
                // With allAdd 5, the title reads 5人在参加拼单，点击可直接参与：.
                objectT.tabName = allAdd + "人在参加拼单，点击可直接参与：";
            }

            //商品详情
            ABulkDetailBean objectT2 = new ABulkDetailBean();
            // The details title and web row are added on every successful parse, after any group
            // rows.
            objectT2.layoutId = R.layout.item_abulkdetail_title;
            objectT2.tabName = "商品详情";
            ABulkDetailBean objectW = new ABulkDetailBean();
            objectW.layoutId = R.layout.item_abulkdetail_web;
            // webUrl is the info field of the reply as given; nothing here checks that it is a
            // link.
            objectW.webUrl = gatResult.optString("info");
            objectList.add(objectT2);
            objectList.add(objectW);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch too, so a JSONException still returns the rows built so far.
        brs.setDataObj(objectList);
        return brs;
    }

    /**
     * spell/getSpellForpurchse
     * 拼团详情，分享人数
     * @param skuId 商品的id
     */
    public static BaseResult getABulkDetailSharedList(String skuId) {
        // Loads who has joined a sku's group buy. The whole reply is parsed as an
        // ABulkSharedListBean and placed in dataObj.
        Map<String, String> map = new HashMap<>();
        map.put("sku_id",skuId);
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.e("拼团详情分享列表参数：", gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "spell/getSpellForpurchse", map);
        if (StringUtil.SHOW_LOG) {
            Log.e("拼团详情分享列表返回：", result);
        }
        BaseResult brs = new BaseResult();
        if (resultError(result, brs)) return brs;
        BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
        // Parsed from the whole reply, not from dataObj, like StoreInfoBean in getSingleStoreinfo.
        ABulkSharedListBean bean = new Gson().fromJson(result, ABulkSharedListBean.class);
        baseResult.setDataObj(bean);
        return baseResult;
    }

    /**
     * spell/addSpells
     * 参加拼团（拼团详情）
     * @param spellsId 拼团商品id
     * @param spellsCode 拼团代码
     * @param addressId 地址id
     * @param buyerMessage 备注
     */
    public static BaseResult joinABulkGroup(String spellsId,String spellsCode,String addressId
            ,String buyerMessage){
        // Joins an existing group buy with an address and message. On success, dataObj is the new
        // order_code string.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id",spellsId);
        map.put("spells_code",spellsCode);
        map.put("address_id",addressId);
        map.put("buyer_message",buyerMessage);
        // source_type is fixed at "1", as in releaseABulkGroup and createABulkGropOrder.
        map.put("source_type","1");
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "参加拼团参数：" + gson.toJson(map));
        String result=PostManager.sendPost(StringUtil.POST_URL+"spell/addSpells",map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "参加拼团返回：" + result);
        BaseResult brs=new BaseResult();
        if (resultError(result, brs)) return brs;
        try {
            JSONObject jsonObject=new JSONObject(result);
            brs=new Gson().fromJson(jsonObject.toString(),BaseResult.class);
            // A second check, this time on the Gson result, returns at once for a re-login code
            // before dataObj is read.
            if (resultError(result,brs))return brs;
            jsonObject=jsonObject.optJSONObject("dataObj");
            // Only order_code is kept, as text; empty text means the key was absent from dataObj.
            brs.setDataObj(jsonObject.optString("order_code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brs;
    }

    // 创建拼团，返回订单编号order_code
    public static BaseResult releaseABulkGroup(String spellsId, String addressCode, String buyerMessage) {
        // Starts a new group buy for spells_id with an address and message. dataObj becomes the
        // order_code string when the reply has dataObj.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);//参加拼团的id
        map.put("address_id", addressCode);//收货地址
        map.put("buyer_message", buyerMessage);//买家留言
        map.put("source_type", "1");//来源  1 安卓app
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "创建拼团参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/createSpells", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "创建拼团返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;
        // Replaces the blank instance; the Gson result is what is returned.
        baseResult = new Gson().fromJson(back, BaseResult.class);

        // Starts empty, so a dataObj without order_code yields empty text in dataObj rather than
        // null.
        String order_code = "";
        try {
            JSONObject dataObj = new JSONObject(back).optJSONObject("dataObj");
            order_code = dataObj.optString("order_code");
            baseResult.setDataObj(order_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    // 拼团支付
    public static BaseResult payABulkGroup(String orderCode) {
        // Requests payment parameters for a group-buy order. On 0000, dataObj is a Map of every
        // dataObj key to its text value.
        Map<String, String> map = new HashMap<>();
        map.put("order_code", orderCode);//订单编号
        map.put("pay_channel", "wxpayForKaiFang");//支付渠道 wxpayForKaiFang 微信支付
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团支付参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/appBizOrderSpellsAppPayForWX", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团支付返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;

        try {
            jsonObject = new JSONObject(back);
            String s = jsonObject.toString();
            baseResult = gson.fromJson(s, BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> dataMap = new HashMap<>();
                // keys() walks every key of dataObj, so new fields the server adds pass through to
                // the caller without changes here.
                Iterator<String> iterator = dataObj.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    dataMap.put(key, dataObj.optString(key));
                }
                baseResult.setDataObj(dataMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }
    //拼团订单列表
    public static BaseResult getOrderABulk(String orderState) {
        // Loads group-buy orders in one state as an OrderBean of OrderAbulkBean rows. No page is
        // sent, so the reply's paging counters come from the server's defaults.
        Map<String, String> map = new HashMap<>();
        map.put("order_state", orderState);

        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单列表：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getSpellList", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单列表：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;
        baseResult = new Gson().fromJson(back, BaseResult.class);

        // Only on 0000 is dataObj replaced. An empty or missing rtList still yields an OrderBean
        // with an empty list.
        if (baseResult.getCode().equals("0000")) {
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject(back).optJSONObject("dataObj");
                OrderBean orderBean = new OrderBean();
                orderBean.setPage(dataObj.optInt("page"));
                orderBean.setTotal(dataObj.optInt("total"));
                orderBean.setRows(dataObj.optInt("rows"));
                JSONArray rtList = dataObj.optJSONArray("rtList");
                List<BaseOrderBean> orderAbulkBeans = new ArrayList<>();
                // A null or empty rtList skips the loop but still attaches the OrderBean with its
                // counters.
                if (rtList != null) {
                    if (rtList.length() > 0) {
                        JSONObject jsonObject;
                        for (int i = 0; i < rtList.length(); i++) {
                            jsonObject = rtList.optJSONObject(i);
                            OrderAbulkBean orderAbulkBean = new OrderAbulkBean();
                            orderAbulkBean.type_name = jsonObject.optString("type_name");
                            orderAbulkBean.post_fee = jsonObject.optString("post_fee");
                            orderAbulkBean.agent_id = jsonObject.optString("agent_id");
                            orderAbulkBean.actual_pay = jsonObject.optString("actual_pay");
                            orderAbulkBean.receiver = jsonObject.optString("receiver");
                            orderAbulkBean.receiver_city = jsonObject.optString("receiver_city");
                            orderAbulkBean.receiver_province = jsonObject.optString("receiver_province");
                            orderAbulkBean.receiver_district = jsonObject.optString("receiver_district");
                            orderAbulkBean.shop_name = jsonObject.optString("shop_name");
                            orderAbulkBean.receiver_mobile = jsonObject.optString("receiver_mobile");
                            orderAbulkBean.product_name = jsonObject.optString("product_name");
                            orderAbulkBean.return_goods_price = jsonObject.optString("return_goods_price");
                            orderAbulkBean.is_sorting = jsonObject.optString("is_sorting");
                            orderAbulkBean.is_confirm_stock = jsonObject.optString("is_confirm_stock");
                            orderAbulkBean.user_id = jsonObject.optString("user_id");
                            orderAbulkBean.img_url = jsonObject.optString("img_url");
                            orderAbulkBean.receiver_address = jsonObject.optString("receiver_address");
                            orderAbulkBean.order_state = jsonObject.optString("order_state");
                            orderAbulkBean.order_state_name = jsonObject.optString("order_state_name");
                            orderAbulkBean.spells_id = jsonObject.optString("spells_id");
                            orderAbulkBean.type_min_name = jsonObject.optString("type_min_name");
                            orderAbulkBean.number = jsonObject.optString("number");
                            orderAbulkBean.is_min = jsonObject.optString("is_min");
                            orderAbulkBean.is_weight = jsonObject.optString("is_weight");
                            orderAbulkBean.id = jsonObject.optString("id");
                            orderAbulkBean.create_time = jsonObject.optString("create_time");
                            orderAbulkBean.buyer_message = jsonObject.optString("buyer_message");
                            orderAbulkBean.spells_code = jsonObject.optString("spells_code");
                            orderAbulkBean.setOrder_code(jsonObject.optString("order_code"));

                            // A stock bean is built only to feed ProductUtil.getStockUnit, whose
                            // text becomes the FoodBean's specs.
                            ProductStocksListBean listBean = new ProductStocksListBean();
                            listBean.setType_name(orderAbulkBean.type_name);
                            listBean.setType_min_name(orderAbulkBean.type_min_name);
                            // is_min and is_weight must be integer text and actual_pay decimal
                            // text, since they are parsed here.
                            listBean.setIs_min(Integer.parseInt(orderAbulkBean.is_min));
                            listBean.setIs_weight(Integer.parseInt(orderAbulkBean.is_weight));
                            listBean.setSpecs(jsonObject.optInt("purchase_specs"));

                            // Each group-buy order carries exactly one FoodBean, so order lists
                            // can show it the same way as ordinary orders.
                            FoodBean foodBean = new FoodBean();
                            foodBean.setProduct_name(jsonObject.optString("product_name"));
                            foodBean.setImg_url(jsonObject.optString("img_url"));
                            foodBean.setSpecs(ProductUtil.getStockUnit(listBean));
                            // num is fixed at 0; the FoodBean carries no quantity for group-buy
                            // orders.
                            foodBean.setNum(0);
                            // price holds the amount paid for the whole order: "19.9" gives 19.9.
                            foodBean.setPrice(Double.parseDouble(orderAbulkBean.actual_pay));
                            orderAbulkBean.getFoodBeans().add(foodBean);

                            orderAbulkBeans.add(orderAbulkBean);
                        }
                    }
                }

                orderBean.setRtList(orderAbulkBeans);

                baseResult.setDataObj(orderBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    //分享拼团，页面简图
    public static BaseResult getSharedABulkInfo(String spellsId, String spellsCode) {
        // Fetches the title, description, image and link for sharing a group buy. dataObj is
        // always a Map, empty or partly filled when dataObj is missing.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("spells_code", spellsCode);

        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团微信参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getProductSpellsByIdAndSpellsCodeForUrl", map);
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团微信返回：" + gson.toJson(back));
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;

        // Created before parsing and attached after the catch, so callers always receive a map.
        Map<String, String> resultMap = new HashMap<>();
        try {
            JSONObject result = new JSONObject(back);
            baseResult.setCode(result.optString("code"));
            baseResult.setMsg(result.optString("msg"));
            // A missing dataObj makes the next line throw, after code and msg are already set and
            // while the map is still empty.
            JSONObject dataObj = result.optJSONObject("dataObj");
            resultMap.put("des",dataObj.optString("des"));//描述
            resultMap.put("img_url",dataObj.optString("img_url"));//图片url
            resultMap.put("webUrl",dataObj.optString("webUrl"));//分享微信的跳转链接
            resultMap.put("title",dataObj.optString("title"));//title
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set on every path past resultError, whatever the code.
        baseResult.setDataObj(resultMap);
        return baseResult;
    }

    //获取拼团信息
    public static BaseResult getSharedABulkGroup(String spellsId, String spellsCode) {
        // Loads a shared group buy's product and members into one ABulkDetailBean. dataObj is set
        // even when parsing fails part-way.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("spells_code", spellsCode);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getProductSpellsByIdAndSpellsCode", map);
        if (StringUtil.SHOW_LOG)  Log.e("UserService", "分享拼团返回：" + gson.toJson(back));
        // resultError receives an empty instance here; the Gson-parsed reply replaces it after.
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;
        baseResult = new Gson().fromJson(back,BaseResult.class);

        // Built before the try, so a JSONException still returns a bean with whatever fields were
        // filled before it.
        ABulkDetailBean detailBean = new ABulkDetailBean();
        try {
            JSONObject result = new JSONObject(back);
            JSONObject dataObj = result.optJSONObject("dataObj");
            detailBean.stocksListBean = new ProductStocksListBean();
            detailBean.stocksListBean.setSpecs(dataObj.optInt("purchase_specs"));
            detailBean.stocksListBean.setIs_min(dataObj.optInt("is_min"));
            detailBean.stocksListBean.setIs_weight(dataObj.optInt("is_weight"));
            detailBean.stocksListBean.setType_name(dataObj.optString("type_name"));
            detailBean.stocksListBean.setType_min_name(dataObj.optString("type_min_name"));
            detailBean.daili_out_price = dataObj.optString("daili_out_price");
            detailBean.agent_id = dataObj.optString("agent_id");
            detailBean.purchase_num = dataObj.optString("purchase_num");
            detailBean.head_url = dataObj.optString("head_url");
            detailBean.price = dataObj.optString("price");
            detailBean.pifa_out_price = dataObj.optString("pifa_out_price");
            detailBean.id = dataObj.optString("id");
            detailBean.purchase_name = dataObj.optString("sku_name");
            detailBean.purchase_discount = dataObj.optString("purchase_discount");
            detailBean.info = dataObj.optString("info");
            detailBean.time = dataObj.optString("time");
            detailBean.dl_purchase_price = dataObj.optString("dl_purchase_price");
            detailBean.sku_id = dataObj.optString("sku_id");
            detailBean.sort = dataObj.optString("sort");
            detailBean.is_delete = dataObj.optString("is_delete");
            detailBean.gr_purchase_price = dataObj.optString("gr_purchase_price");
            detailBean.geren_out_price = dataObj.optString("geren_out_price");
            detailBean.pf_purchase_price = dataObj.optString("pf_purchase_price");
            detailBean.yj_price = dataObj.optString("yj_price");
            // The agent's coordinates come from the nested agent_xy object.
            JSONObject agent_xy = dataObj.optJSONObject("agent_xy");
            detailBean.zuobiao_x = agent_xy.optString("zuobiao_x");
            detailBean.zuobiao_y = agent_xy.optString("zuobiao_y");
            detailBean.number = dataObj.optString("number");

            JSONArray resultList = dataObj.optJSONArray("resultList");
            // With an empty resultList, spellsList keeps whatever ABulkDetailBean starts with.
            if (resultList.length() > 0) {
                List<ABulkDetailBean.ABulkPerson> personList = new ArrayList<>();
                ABulkDetailBean.ABulkPerson person ;
                // Flattens the members of every group into one list: two groups of 2 and 3 members
                // give 5 entries.
                for (int i = 0; i < resultList.length(); i++) {
                    JSONObject obj = resultList.getJSONObject(i);
                    JSONArray spellsList = obj.optJSONArray("spellsList");
                    JSONObject spellsObj;
                    for (int j = 0; j < spellsList.length(); j++) {
                        person = new ABulkDetailBean.ABulkPerson();
                        spellsObj = spellsList.optJSONObject(j);
                        person.id = spellsObj.optString("id");
                        person.head_url = spellsObj.optString("head_url");
                        person.parent = spellsObj.optString("parent");
                        person.purchase_num = spellsObj.optString("purchase_num");
                        person.shop_name = spellsObj.optString("shop_name");

                        personList.add(person);
                    }
                }
                // Replaces the bean's list instead of adding to it.
                detailBean.spellsList = personList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whatever the code says, so an error reply still carries a mostly empty bean.
        baseResult.setDataObj(detailBean);
        return baseResult;
    }

    //拼团订单详情
    public static BaseResult getOrderABulkDetail(String orderCode) {
        // Builds the rows of a group-buy order detail: header, one product row, order info and
        // contact. dataObj is a List<BaseOrder> on every path past resultError.
        Map<String, String> map = new HashMap<>();
        map.put("order_code", orderCode);//拼团订单号
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单详情参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getSpellById", map);
        if (StringUtil.SHOW_LOG)  Log.i("UserService", "拼团订单详情返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;

        baseResult = new Gson().fromJson(back, BaseResult.class);
        List<BaseOrder> baseOrders = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(back).optJSONObject("dataObj");
            BaseOrder baseOrder = new BaseOrder(BaseOrder.NORMAL_HEADER_FINISH);
            baseOrder.order_state_name = dataObj.optString("order_state_name");
            baseOrder.order_state = dataObj.optString("order_state");
            baseOrder.spells_id = dataObj.optString("spells_id");
            baseOrder.spells_code = dataObj.optString("spells_code");
            // orderType 2 marks a group-buy order; ordinary details use 1 and store details 3.
            baseOrder.orderType = 2;
            // State "1" gets 您还没有付款哦！, "2" gets the share hint, and every other state gets the
            // closing thanks message.
            switch (baseOrder.order_state) {
                case "1"://待支付
                    baseOrder.order_state_hint = "您还没有付款哦！";
                    break;
                case "2"://拼团中
                    baseOrder.order_state_hint = "分享给好友可以快速成团哦！";
                    break;
                default:
                    baseOrder.order_state_hint = "感谢您对好菜到家的支持与信任！期待您再次光临！";
                    break;
            }
            baseOrders.add(baseOrder);
            // The variable is reused for each row; every row was added before it is reassigned, so
            // no row is changed afterwards.
            baseOrder = new BaseOrder(BaseOrder.ABULK_BODY_PRODUCT);
            baseOrder.purchase_name = dataObj.optString("product_name");//商品

            baseOrder.purchase_specs = dataObj.optString("purchase_specs");
            baseOrder.type_name = dataObj.optString("type_name");
            baseOrder.head_url = dataObj.optString("img_url");
            baseOrder.is_min = dataObj.optString("is_min");
            baseOrder.is_weight = dataObj.optString("is_weight");
            baseOrder.type_min_name = dataObj.optString("type_min_name");

            // The product row's price is the amount paid for the order, not a unit price.
            baseOrder.jg = dataObj.optString("actual_pay");
            baseOrders.add(baseOrder);
            baseOrder = new BaseOrder(BaseOrder.NORMAL_BODY_ORDER_INFO);
            baseOrder.order_code = dataObj.optString("order_code");
            baseOrder.create_time = dataObj.optString("create_time");
            baseOrders.add(baseOrder);
            baseOrder = new BaseOrder(BaseOrder.NORMAL_BODY_CONTACT);
            baseOrder.receiver = dataObj.optString("receiver");
            baseOrder.receiver_mobile = dataObj.optString("receiver_mobile");
            baseOrder.receiver_address = dataObj.optString("receiver_address");
            baseOrder.buyer_message = dataObj.optString("buyer_message");
            baseOrders.add(baseOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is attached even after a JSONException, with the rows built before it.
        baseResult.setDataObj(baseOrders);
        return baseResult;
    }
    //创建拼团订单
    public static BaseResult createABulkGropOrder(String spellsId, String spellsCode, String addressCode, String buyerMessage, String parent) {
        // Creates a group-buy order for a given group and inviter (parent). On 0000, dataObj is a
        // Map holding order_code and order_id.
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("address_id", addressCode);
        map.put("spells_code", spellsCode);
        map.put("buyer_message", buyerMessage);
        map.put("parent", parent);
        map.put("source_type", "1");

        // Coordinates are added only when a location is stored; otherwise the keys are left out.
        LocationBean locationFinal = SharedPreferenceUtil.getLocation();
        if (locationFinal != null) {
            map.put("zuobiao_x", locationFinal.getZuobiao_x());
            map.put("zuobiao_y", locationFinal.getZuobiao_y());
        }

        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "创建拼团订单参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/createOrderSpells", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "创建拼团订单返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;
        try {
            JSONObject result = new JSONObject(back);
            baseResult.setCode(result.optString("code"));
            baseResult.setMsg(result.optString("msg"));
            // The map is built only on 0000; other codes return just code and msg.
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = result.optJSONObject("dataObj");
                Map<String, String > params = new HashMap<>();
                params.put("order_code", dataObj.optString("order_code"));
                params.put("order_id", dataObj.optString("order_id"));

                // Both values are text from optString, empty when the reply leaves them out.
                baseResult.setDataObj(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //手机号登录
    public static BaseResult getUserLoginPhone(String phone, String idenCode) {
        // Signs in with a phone number and SMS code. setParamMap is not called, so only these two
        // fields are sent.
        Map<String, String> map = new HashMap<>();
        map.put("phoneno", phone);
        map.put("code", idenCode);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "手机号登录参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "user/userLoginPhone", map);
        if (StringUtil.SHOW_LOG)  Log.i("UserService", "手机号登录返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(back);
            String result = jsonObject.toString();
            baseResult = gson.fromJson(result, BaseResult.class);
            // Runs again on the parsed reply.
            if (resultError(back, baseResult)) return baseResult;
            if (baseResult.getCode().equals("0000")) {
                // Only 0000 is treated as carrying a user, unlike getLogin, which also accepts
                // 9999. The same round trip from dataObj text to User is used.
                User user = gson.fromJson(baseResult.getDataObj().toString(), User.class);
                baseResult.setDataObj(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    // 查询普通订单（order_state为5），取第一条
    public static BaseResult getProductOrder() {
        // Fetches ordinary orders in state "5" and keeps only the first one as an OrderNormalBean.
        // Without a first order, dataObj stays as Gson read it.
        Map<String, String> map = new HashMap<>();
        map.put("order_state", "5");
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "订单查询参数：" + gson.toJson(map));
        String result = PostManager.sendPost(StringUtil.POST_URL + "order/getProductOrder", map);
        if (StringUtil.SHOW_LOG)  Log.i("UserService", "订单查询返回：" + result);
        BaseResult baseResult = new BaseResult();
        if (resultError(result, baseResult)) return baseResult;
        // 解析
        try {
            jsonObject = new JSONObject(result);
            baseResult = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                JSONArray rtList = dataObj.optJSONArray("rtList");
                // An empty rtList leaves dataObj unchanged; a missing one throws into the catch.
                if (rtList.length() > 0) {
                    JSONObject jsonObject = rtList.getJSONObject(0);
                    OrderNormalBean orderNormalBean = new OrderNormalBean();
                    orderNormalBean.setPost_fee(jsonObject.optString("post_fee"));
                    orderNormalBean.setCreate_time(jsonObject.optString("create_time"));
                    orderNormalBean.setReceiver(jsonObject.optString("receiver"));
                    orderNormalBean.setAgent_id(jsonObject.optString("agent_id"));
                    orderNormalBean.setBuyer_message(jsonObject.optString("buyer_message"));
                    orderNormalBean.setOrder_state_name(jsonObject.optString("order_state_name"));
                    orderNormalBean.setActual_pay(jsonObject.optString("actual_pay"));
                    orderNormalBean.setOrder_number(jsonObject.optString("order_number"));
                    orderNormalBean.setIs_supp(jsonObject.optString("is_supp"));
                    orderNormalBean.setShop_name(jsonObject.optString("shop_name"));
                    orderNormalBean.setReceiver_mobile(jsonObject.optString("receiver_mobile"));
                    orderNormalBean.setReturn_goods_price(jsonObject.optString("return_goods_price"));
                    orderNormalBean.setOrder_code(jsonObject.optString("order_code"));
                    orderNormalBean.setTotal_pay(jsonObject.optString("total_pay"));
                    orderNormalBean.setScore(jsonObject.optString("score"));
                    orderNormalBean.setUser_id(jsonObject.optString("user_id"));
                    orderNormalBean.setReceiver_address(jsonObject.optString("receiver_address"));
                    orderNormalBean.setOrder_state(jsonObject.optString("order_state"));
                    orderNormalBean.setGoods_end_time(jsonObject.optString("goods_end_time"));
                    // Only the first order is returned; further entries in the reply are ignored.
                    baseResult.setDataObj(orderNormalBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 获取微信支付下单信息
     * @param code 订单编号
     */
    public static BaseResult getWxPay(String code) {
        // Requests payment parameters for an ordinary order. On 0000, dataObj is a Map of every
        // dataObj key to its text value, built as in getStoreOrderPay.
        String url = StringUtil.POST_URL + "order/appBizOrderAppPayForWX";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.put("order_code", code);
        params.put("pay_channel", "wxpayForKaiFang");
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "微信支付参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "微信支付返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> stringMap = new HashMap<>();
                // The raw Iterator gives Objects, hence the cast; org.json keys are always
                // Strings, so the cast cannot fail.
                for (Iterator iterator = dataObj.keys();iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String value = dataObj.optString(key);
                    stringMap.put(key, value);
                }
                beanObject.setDataObj(stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 【版本检测接口】
     */
    public static BaseResult getAppVersion() {
        // Asks for the latest app version for type "Android". On 0000, dataObj is a Map of every
        // dataObj key to its text value.
        String url = StringUtil.POST_URL + "base/getAppVersion";
        Map<String, String> params = new HashMap<>();
        // setParamMap is not called, so this request carries only type.
        params.put("type", "Android");
        if (StringUtil.SHOW_LOG) Log.i("UserService", "版本检测参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "版本检测返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> stringMap = new HashMap<>();
                for (Iterator iterator = dataObj.keys();iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String value = dataObj.optString(key);
                    stringMap.put(key, value);
                }
                beanObject.setDataObj(stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 修改订单商品
     */
    public static BaseResult editOrderProduct(String oldOrderJson) {
        // Removes goods from an existing order by sending a JSON description of the lines to
        // delete. Only code and msg are of use.
        String url = StringUtil.POST_URL + "order/editProductOrderDtails";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        // The caller supplies the JSON text; it is sent unchanged as del_order_details_json.
        params.put("del_order_details_json", oldOrderJson);
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "修改订单商品参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "修改订单商品返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }
        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 编辑购物车上传
     * @param num 数量
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult editProductCar(Context context, CarBean.ProductShopCartListBean productStocksListBean, String is_select, int num) {
        // Edits a row already in the regular cart: quantity, selection and unit. It posts to
        // product/editProductShopCart rather than editHomeProductShopCart.
        String url = StringUtil.POST_URL + "product/editProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("type", productStocksListBean.getType());
        //规格
        String type_name = ProductUtil.getGoodsUnit(productStocksListBean.getIs_min(),
                productStocksListBean.getType_name(),productStocksListBean.getType_min_name());
        params.put("type_name", type_name);
        params.put("stock_onsale_type", productStocksListBean.getStock_onsale_type());
        params.put("stock_id", String.valueOf(productStocksListBean.getStock_id()));
        params.put("is_select", is_select);//是否选中
        params.put("num", String.valueOf(num));
        params.put("product_id", String.valueOf(productStocksListBean.product_id));

        // Sale ids are sent only for rows whose stock_onsale_type is not "1". A normal row sends
        // product_id alone, as in editProductShopCart.
        if (!productStocksListBean.getStock_onsale_type().equals("1")){
            params.put("onsale_sku_id",String.valueOf(productStocksListBean.getOnsale_sku_id()));
            params.put("onsale_time_id", productStocksListBean.onsale_time_id);
        }
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }
    /**
     * 删除购物车
     * product_id,stock_id,stock_onsale_type
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult deleteProductCar(Context context, ProtuctBean productStocksListBean) {
        // Removes a product from the regular cart using ids held directly on the bean. It posts to
        // the same endpoint as deleteProductShopCart.
        String url = StringUtil.POST_URL + "product/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("product_id",String.valueOf(productStocksListBean.getId()));
        // stock_id comes from the bean's own getStock_id, not from its stock list, so no index
        // lookup can throw here.
        params.put("stock_id",String.valueOf(productStocksListBean.getStock_id()));
        params.put("stock_onsale_type",productStocksListBean.getStock_onsale_type());
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }
        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 查询购物车 回显数
     */
    public static BaseResult getHelpEchoShopCart(String agentId) {
        // Reads the helppoor cart counts for an agent as a FoodNumBean.DataObjBean, mirroring
        // queryEchoProductShopCart.
        String url =StringUtil.POST_URL + "helppoor/queryEchoProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.put("agent_id", agentId);
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "查购物车回显数参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "查购物车回显数返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);

            if (beanObject.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                Type type = new TypeToken<FoodNumBean.DataObjBean>() {}.getType();
                FoodNumBean.DataObjBean dataObjsBeen = gson.fromJson(dataObj.toString(), type);
                beanObject.setDataObj(dataObjsBeen);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanObject;
    }


    /**
     * 获取商品
     * @return result dataObj KindGoodBean.DataObjBean
     */
    public static BaseResult getProduct(SpqBean spqBean) {
        // Loads one page of helppoor products using the SpqBean's fields. On 0000, dataObj is a
        // KindGoodBean.DataObjBean.
        String url = StringUtil.POST_URL + "helppoor/getProducts";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.put("agent_id", spqBean.agent_id);
        params.put("parent_class_id", spqBean.parent_class_id);
        // class_id is left out when empty, while getProducts leaves it out when it equals "0".
        if (!TextUtils.isEmpty(spqBean.class_id)){
            params.put("class_id", spqBean.class_id);
        }
        params.put("product_name", spqBean.product_name);

        params.put("page",String.valueOf(spqBean.page));
        // Page size comes from the SpqBean instead of a fixed value.
        params.put("rows",String.valueOf(spqBean.rows));

        StringUtil.setParamMap(params, requestBase);
        // The request map is logged under the tag "ll" instead of UserService.
        if (StringUtil.SHOW_LOG) Log.e("ll",gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "获取商品返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");

                Type type = new TypeToken<KindGoodBean.DataObjBean>() {
                }.getType();

                KindGoodBean.DataObjBean dataObjBean = gson.fromJson(dataObj.toString(), type);
                beanObject.setDataObj(dataObjBean);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 加入购物车
     */
    public static BaseResult addHelpProductShopCar(Context context, ProtuctBean protuctBean, int num) {

        // Adds a product's indexed stock to the helppoor cart. Unlike addProductShopCar, no
        // stock_onsale_type or sale ids are sent.
        ProductStocksListBean productStocksListBean =
                protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        // The index lookup above runs first, so a bad index throws before the URL or map is built.
        String url = StringUtil.POST_URL+"helppoor/addProductShopCart";
        Map<String, String> params = new HashMap<>();

        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("product_id",String.valueOf(protuctBean.getId()));
        params.put("product_code",String.valueOf(protuctBean.product_code));
        params.put("product_name",protuctBean.product_name);
        params.put("num",String.valueOf(num));
        params.put("type",productStocksListBean.getType());
        params.put("img_url",protuctBean.img_url);

        //规格
        String type_name = ProductUtil.getStockUnit(productStocksListBean);
        // Uses getStockUnit, the same unit rule as addProductShopCar.
        params.put("type_name", type_name);

        params.put("stock_id",String.valueOf(productStocksListBean.getId()));
        StringUtil.setParamMap(params, requestBase);

        if(StringUtil.SHOW_LOG) Log.i("UserService", "加入购物车参数：" + gson.toJson(params));

        String json = PostManager.sendPost(url, params);
        if(StringUtil.SHOW_LOG) Log.i("UserService", "加入购物车返回：" + json);

        BaseResult beanObject = new BaseResult();

        if (resultError(json,beanObject)){
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")){
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanObject;
    }

    /**
     * 删除购物车（一条）
     * stock_id
     */
    public static BaseResult deleteHelpProductShopCart(Context context,ProtuctBean protuctBean ) {

        // Removes one stock from the helppoor cart, identified only by the indexed stock's id.
        ProductStocksListBean productStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        String url = StringUtil.POST_URL+"helppoor/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        // stock_id is the only own field; the product id is not sent.
        params.put("stock_id", String.valueOf(productStocksListBean.getId()));

        StringUtil.setParamMap(params, requestBase);

        if(StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if(StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json,beanObject)){
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")){
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanObject;
    }

    /**
     * 删除购物车(单条)
     * stock_id
     */
    public static BaseResult deleteHelpProductShopCartList(Context context, CarBean.ProductShopCartListBean productStocksListBean) {


        // Same endpoint and body as deleteHelpProductShopCart, but the stock id comes from a cart
        // row instead of a product's stock list.
        String url = StringUtil.POST_URL + "helppoor/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();

        RequestBase requestBase = new RequestBase();
        params.clear();

        // getStock_id on the cart row already holds the id, so no list lookup is needed.
        params.put("stock_id", String.valueOf(productStocksListBean.getStock_id()));

        StringUtil.setParamMap(params, requestBase);

        if (StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "删除购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }


    /**
     * 下单验证
     * @param countPrice
     * @param countNum
     */
    public static BaseResult helppoorCheckOrder(String agentId,String countPrice, String countNum,String zuobiaox,String zuobiaoy) {

        // Checks the helppoor cart against the agent's rules before an order. On 0000, dataObj is
        // the result itself.
        String url = StringUtil.POST_URL + "helppoor/checkOrder";
        Map<String, String> params = new HashMap<>();

        RequestBase requestBase = new RequestBase();
        params.put("agent_id", agentId);

        params.put("count_price", countPrice);
        params.put("count_num", countNum);
        params.put("zuobiao_x", zuobiaox);
        params.put("zuobiao_y", zuobiaoy);

        StringUtil.setParamMap(params, requestBase);

        if (StringUtil.SHOW_LOG) Log.i("UserService", "下单验证参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "下单验证返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json,beanObject)){
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")){
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanObject;
    }


    /**
     * 编辑购物车上传
     * @param num 数量
     */
    public static BaseResult editHelpProductShopCartList(Context context,
                                                         CarBean.ProductShopCartListBean productStocksListBean, String is_select, int num) {
        // Edits a helppoor cart row's quantity and selection. The row's own price is sent along
        // with the other stock fields.
        String url =StringUtil.POST_URL + "helppoor/editProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("type", productStocksListBean.getType());
        params.put("product_id", String.valueOf(productStocksListBean.getProduct_id()));

        String goodsUnit = ProductUtil.getGoodsUnit(productStocksListBean.getIs_min(), productStocksListBean.getType_name(), productStocksListBean.getType_min_name());
        params.put("type_name", goodsUnit);
        params.put("stock_id", String.valueOf(productStocksListBean.getStock_id()));
        params.put("is_select", is_select);//是否选中
        params.put("num", String.valueOf(num));
        // The float price becomes text through String.valueOf: 12.5f gives "12.5".
        params.put("price", String.valueOf(productStocksListBean.getPrice()));
        StringUtil.setParamMap(params, requestBase);

        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)){
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }
    /**
     * 编辑购物车上传
     * @param num 数量
     */
    public static BaseResult editHelpProductShopCart(Context context,ProtuctBean protuctBean, String is_select, int num) {

        // Edits a helppoor cart entry starting from a product instead of a cart row. Stock fields
        // and price come from the indexed stock.
        ProductStocksListBean productStocksListBean =
                protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        String url = StringUtil.POST_URL + "helppoor/editProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("type", productStocksListBean.getType());
        params.put("product_id", String.valueOf(protuctBean.getId()));

        String goodsUnit = ProductUtil.getGoodsUnit(productStocksListBean.getIs_min(), productStocksListBean.getType_name(), productStocksListBean.getType_min_name());
        params.put("type_name", goodsUnit);

        params.put("stock_id", String.valueOf(productStocksListBean.getId()));
        params.put("is_select", is_select);//是否选中
        params.put("num", String.valueOf(num));
        // price comes from the selected stock, not from the product.
        params.put("price", String.valueOf(productStocksListBean.getPrice()));
        StringUtil.setParamMap(params, requestBase);

        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "编辑购物车返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)){
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }


    /**
     * 购物车全选
     *
     * @param allIsSelect 是否全选
     */
    public static BaseResult editHelppoorProductShopCartAllIsSelect(Context context,
                                                                    String allIsSelect) {
        // Selects or clears every row of the helppoor cart with one is_select value.
        String url = StringUtil.POST_URL + "helppoor/editProductShopCartAllIsSelect";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        params.put("is_select", allIsSelect);
        StringUtil.setParamMap(params, requestBase);

        if (StringUtil.SHOW_LOG) Log.i("UserService", "购物车全选参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "购物车全选返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }
        try {
            jsonObject = new JSONObject(json);
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (beanObject.getCode().equals("0000")) {
                beanObject.setDataObj(beanObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanObject;
    }

    /**
     * 帮HelpPoor - -  下单
     */
    public static BaseResult addHelppoorProductOrder(Context reference, String count_price, String count_num, String beginTime, String endTime
            , AddressBean.DataArrBean currentAddress, String buyer_message) {
        // Places a helppoor order with the chosen address and delivery window. On 0000, dataObj is
        // the order_code string; no coupon field is sent.
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        mapPost.clear();
        mapPost.put("count_price", count_price);
        mapPost.put("count_num", count_num);//订单内商品数量
        // beginTime is sent as goods_end_time and endTime as goods_end_time_sort, the same two
        // keys addProductOrder uses.
        mapPost.put("goods_end_time", beginTime);//配送时间
        mapPost.put("goods_end_time_sort", endTime);//配送时间

        mapPost.put("receiver_province", currentAddress.getProvince_name());//省
        mapPost.put("receiver_city", currentAddress.getCity_name());//市
        mapPost.put("receiver_district", currentAddress.getDistrict_name());//区
        mapPost.put("receiver_address", currentAddress.getAddress_all());//收货地址
        mapPost.put("receiver_mobile", currentAddress.getPhone());//手机号
        mapPost.put("receiver", currentAddress.getUsername());//联系人
        mapPost.put("buyer_message", buyer_message);
        mapPost.put("order_source", "2");
        mapPost.put("zuobiao_x", currentAddress.getZuobiao_x());
        mapPost.put("zuobiao_y", currentAddress.getZuobiao_y());
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "用户下单参数：" + gson.toJson(mapPost));
        }
        String response = PostManager.sendPost(StringUtil.POST_URL + "helppoor/addProductOrder", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "用户下单返回：" + response);
        }
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        try {
            jsonObject = new JSONObject(response);
            baseResult.setCode(jsonObject.optString("code"));
            // An array msg becomes its JSON text, so callers can show it as one string.
            Object object = jsonObject.opt("msg");
            if (object instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            if (baseResult.getCode().equals("0000")) {
                // A 0000 reply without dataObj throws here into the catch, leaving code and msg
                // set but no order code.
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                String order_code = dataObj.optString("order_code");
                baseResult.setDataObj(order_code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 帮HelpPoor - -  补单
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult addHelppoorSupplementProductOrder(Context context, String count_price, String count_num, String s) {
        // Places a helppoor supplementary order. On 0000, dataObj is the result itself.
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        mapPost.clear();
        // The parameter s is the buyer message.
        mapPost.put("buyer_message", s);
        mapPost.put("count_price", count_price);
        mapPost.put("count_num", count_num);
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "补单参数：" + gson.toJson(mapPost));
        }
        String response = PostManager.sendPost(StringUtil.POST_URL + "helppoor/addSupplementProductOrder", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "补单返回：" + response);
        }
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        try {
            jsonObject = new JSONObject(response);
            baseResult.setCode(jsonObject.optString("code"));
            Object object = jsonObject.opt("msg");
            if (object instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            if (baseResult.getCode().equals("0000")) {
                baseResult.setDataObj(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    /**
     * 帮HelpPoor - -  订单列表
     *
     * @param orderCode 订单号，为空时不传
     */
    public static BaseResult getHelppoorProductOrderList(String orderCode) {

        // Loads helppoor orders in state "5", optionally only the one with the given code, as an
        // OrderBean without goods rows.
        Map mapPost = new HashMap<>();
        // An empty or null orderCode leaves the key out, so the server applies the state filter
        // alone.
        if (!TextUtils.isEmpty(orderCode)) {
            mapPost.put("order_code", orderCode);
        }
        // The state is fixed at "5" whatever the caller wants.
        mapPost.put("order_state", "5");
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表参数：" + gson.toJson(mapPost));
        }
        String response = PostManager.sendPost(StringUtil.POST_URL + "helppoor/getProductOrder", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表返回：" + response);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        // Gson runs outside the try, so a reply that is not JSON, yet passed resultError, throws
        // to the caller.
        baseResult = new Gson().fromJson(response, BaseResult.class);
        OrderBean data = new OrderBean();
        List<BaseOrderBean> list = new ArrayList<>();
        if (baseResult.getCode().equals("0000")) {
            try {
                JSONObject object = new JSONObject(response);
                object = object.optJSONObject("dataObj");
                data.setPage(object.optInt("page"));
                data.setTotal(object.optInt("total"));
                // The sku of each order is not read here, so getFoodBeans() stays empty;
                // getHelppoorOrderList reads it.
                JSONArray array = object.optJSONArray("rtList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    OrderNormalBean bean = new OrderNormalBean();
                    bean.setPost_fee(object1.optString("post_fee"));
                    bean.setReceiver_address(object1.optString("receiver_address"));
                    bean.setReceiver_mobile(object1.optString("receiver_mobile"));
                    bean.setReceiver(object1.optString("receiver"));
                    bean.setBuyer_message(object1.optString("buyer_message"));
                    bean.setGoods_end_time(object1.optString("goods_end_time"));
                    bean.setAgent_id(object1.optString("agent_id"));
                    bean.setActual_pay(object1.optString("actual_pay"));

                    bean.setIs_supp(object1.optString("is_supp"));
                    bean.setTotal_sum(object1.optString("total_sum"));

                    bean.setOrder_code(object1.optString("order_code"));
                    bean.setTotal_pay(object1.optString("total_pay"));
                    bean.setOrder_state(object1.optString("order_state"));
                    bean.setAgent_id(object1.optString("agent_id"));
                    bean.setOrder_state_name(object1.optString("order_state_name"));

                    list.add(bean);
                }
                data.setRtList(list);
                baseResult.setDataObj(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    /**
     * 帮HelpPoor - -  按状态分页获取订单列表
     *
     * @param state 订单状态
     */
    public static BaseResult getHelppoorOrderList(String state, String page) {
        // Loads one page (20 rows) of helppoor orders in a state, with each order's goods as
        // FoodBean entries.
        Map mapPost = new HashMap<>();
        mapPost.put("rows", "20");
        mapPost.put("page", page);
        mapPost.put("order_state", state);
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表参数：" + gson.toJson(mapPost));
        }
        String response = PostManager.sendPost(StringUtil.POST_URL + "helppoor/getqueryProductOrderList", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "普通订单列表返回：" + response);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        baseResult = new Gson().fromJson(response, BaseResult.class);
        OrderBean data = new OrderBean();
        List<BaseOrderBean> list = new ArrayList<>();
        if (baseResult.getCode().equals("0000")) {
            try {
                JSONObject object = new JSONObject(response);
                object = object.optJSONObject("dataObj");
                data.setPage(object.optInt("page"));
                data.setTotal(object.optInt("total"));
                JSONArray array = object.optJSONArray("rtList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    OrderNormalBean bean = new OrderNormalBean();
                    bean.setPost_fee(object1.optString("post_fee"));
                    bean.setReceiver_address(object1.optString("receiver_address"));
                    bean.setReceiver_mobile(object1.optString("receiver_mobile"));
                    bean.setReceiver(object1.optString("receiver"));
                    bean.setBuyer_message(object1.optString("buyer_message"));
                    bean.setGoods_end_time(object1.optString("goods_end_time"));
                    bean.setAgent_id(object1.optString("agent_id"));
                    bean.setActual_pay(object1.optString("actual_pay"));

                    bean.setIs_supp(object1.optString("is_supp"));
                    bean.setTotal_sum(object1.optString("total_sum"));

                    bean.setOrder_code(object1.optString("order_code"));
                    bean.setTotal_pay(object1.optString("total_pay"));
                    bean.setOrder_state(object1.optString("order_state"));
                    bean.setAgent_id(object1.optString("agent_id"));
                    bean.setOrder_state_name(object1.optString("order_state_name"));

                    // Each order needs a sku array; a missing one throws into the catch and drops
                    // the whole page.
                    JSONArray arrSku = object1.optJSONArray("sku");
                    for (int i1 = 0; i1 < arrSku.length(); i1++) {
                        JSONObject object2 = arrSku.optJSONObject(i1);
                        Gson gson = new Gson();
                        FoodBean foodBean = gson.fromJson(object2.toString(), FoodBean.class);
                        bean.getFoodBeans().add(foodBean);
                    }

                    list.add(bean);
                }
                data.setRtList(list);
                baseResult.setDataObj(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    /**
     * 帮HelpPoor - -  获取订单详情
     *
     * @param orderCode 订单号
     */
    public static BaseResult getHelpPoorDetail(String orderCode) {
        // Builds the rows of a helppoor order detail: same endpoint, row order and fields as
        // getNormalDetail, including the fixed storeTellPhone.
        Map mapPost = new HashMap<>();
        mapPost.put("order_code", orderCode);
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", gson.toJson(mapPost));
        }
        // Uses product/getProductOrderById, the endpoint getNormalDetail also posts to.
        String response = PostManager.sendPost(StringUtil.POST_URL + "product/getProductOrderById", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", response);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        baseResult = new Gson().fromJson(response, BaseResult.class);
        List<BaseOrder> list = new ArrayList<>();
        if (baseResult.getCode().equals("0000")) {
            try {
                JSONObject object = new JSONObject(response);
                object = object.optJSONObject("dataObj");

                BaseOrder base01 = new BaseOrder(BaseOrder.NORMAL_HEADER_FINISH);
                base01.orderType = 1;
                base01.order_state = object.optString("order_state");
                base01.agent_id = object.optString("agent_id");
                base01.order_state_name = object.optString("order_state_name");
                base01.is_supp = object.optString("is_supp");
                // Same table as getNormalDetail written out case by case; an unknown state keeps
                // BaseOrder's starting hint.
                switch (base01.order_state) {
                    case "1":
                        base01.order_state_hint = "请耐心等待商家接单！";
                        break;
                    case "2":
                        base01.order_state_hint = "订单已取消，期待下一次相遇！";
                        break;
                    case "3":
                        base01.order_state_hint = "已接单正在准备货物！";
                        break;
                    case "4":
                        base01.order_state_hint = "已接单正在准备货物！";
                        break;
                    case "5":
                        base01.order_state_hint = "货物已分拣，等待出库！";
                        break;
                    case "6":
                        base01.order_state_hint = "货物已出库，等待配送！";
                        break;
                    case "7":
                        base01.order_state_hint = "配送中请耐心等待！";
                        break;
                    case "8":
                        base01.order_state_hint = "已送达注意查收！";
                        break;
                    case "9":
                        base01.order_state_hint = "已验货货物！";
                        break;
                    case "10":
                        base01.order_state_hint = "订单未支付！";
                        break;
                    default:
                        break;
                }
                list.add(base01);
                JSONArray arrSku = object.optJSONArray("sku");
                for (int i = 0; i < arrSku.length(); i++) {
                    JSONObject object1 = arrSku.optJSONObject(i);
                    BaseOrder base = new BaseOrder(BaseOrder.NORMAL_BODY_PRODUCT);
                    base.purchase_name = object1.optString("product_name");
                    base.purchase_specs = object1.optString("specs");
                    base.type_name = object1.optString("type_name");
                    base.head_url = object1.optString("img_url");
                    base.is_min = object1.optString("is_min");
                    base.is_supp = object1.optString("is_supp");
                    base.is_select = object1.optString("is_select");
                    base.num = object1.optString("num");
                    base.stock_onsale_type = object1.optString("stock_onsale_type");
                    base.type_min_name = object1.optString("type_min_name");
                    base.jg = object1.optString("price");
                    base.bean = new ProductStocksListBean();
                    base.bean.setIs_min(object1.optInt("is_min"));
                    base.bean.setIs_weight(object1.optInt("is_weight"));
                    base.bean.setType_min_name(object1.optString("type_min_name"));
                    base.bean.setType_name(object1.optString("type_name"));
                    base.bean.setSpecs(object1.optDouble("specs"));

                    base.isFirstProduct = i == 0;
                    base.isAllShow = i < 3;
                    list.add(base);
                }
                // More row only above three items, matching the isAllShow bound.
                if (arrSku.length() > 3) {
                    BaseOrder baseall = new BaseOrder(BaseOrder.NORMAL_BODY_PRODUCT_MORE);
                    baseall.isAllShow = false;
                    list.add(baseall);
                }
                BaseOrder base03 = new BaseOrder(BaseOrder.NORMAL_BODY_PRICE);
                base03.post_fee = object.optString("post_fee");
                base03.post_fee = object.optString("post_fee");
                base03.actual_pay = object.optString("actual_pay");
                base03.total_pay = object.optString("total_pay");
                base03.storeTellPhone = "4000000000";
                list.add(base03);

                BaseOrder base04 = new BaseOrder(BaseOrder.NORMAL_BODY_DISTRIBUTION);
                base04.goods_end_time = object.optString("goods_end_time");
                base04.delivery_man = object.optString("delivery_man");
                base04.delivery_phone = object.optString("delivery_phone");
                list.add(base04);

                BaseOrder base05 = new BaseOrder(BaseOrder.NORMAL_BODY_ORDER_INFO);
                base05.order_code = object.optString("order_code");
                base05.create_time = object.optString("create_time_gs");
                base05.payment_type_name = object.optString("payment_type_name");
                list.add(base05);

                BaseOrder base06 = new BaseOrder(BaseOrder.NORMAL_BODY_CONTACT);
                base06.receiver = object.optString("receiver");
                base06.receiver_mobile = object.optString("receiver_mobile");
                base06.receiver_address = object.optString("receiver_address");
                base06.buyer_message = object.optString("buyer_message");
                list.add(base06);


                // Attached only after all rows are built; an exception leaves Gson's dataObj.
                baseResult.setDataObj(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    /**
     * 获取部门列表
     */
    public static BaseResult getGiveHelpPoorClass() {
        // Loads the department list and returns the reply parsed as a BuMenBean. Returning it as
        // BaseResult means BuMenBean extends BaseResult.
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        StringUtil.setParamMap(mapPost, new RequestBase());
        String response = PostManager.sendPost(StringUtil.POST_URL + "user/getGiveHelpPoorClass", mapPost);
        // Logs the raw reply under the tag "wwwww" whether or not SHOW_LOG is set.
        Log.e("wwwww", response);
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        // The whole reply becomes the returned object, so its fields, not dataObj, carry the list.
        return new Gson().fromJson(response, BuMenBean.class);
    }

    /**
     * 编辑部门
     */
    public static BaseResult editGiveHelpPoorClass(String place) {
        // Saves the user's department as givehelppoor_class and returns Gson's view of the reply.
        // Nothing is logged.
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        mapPost.put("givehelppoor_class", place);
        StringUtil.setParamMap(mapPost, new RequestBase());
        String response = PostManager.sendPost(StringUtil.POST_URL + "user/editGiveHelpPoorClass", mapPost);
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        // No dataObj conversion; only code and msg matter.
        baseResult = new Gson().fromJson(response, BaseResult.class);
        return baseResult;
    }

    //获取购物车列表
    @SuppressLint("ApplySharedPref")
    public static BaseResult getHelpProductShopCart(String agentId) {
        // Loads the helppoor cart into a CarBean. It parses each row exactly as getProductShopCart
        // does, but sends no coordinates.
        Map<String, String> map = new HashMap<>();
        RequestBase base = new RequestBase();
        // A null or empty agentId is sent as empty text.
        map.put("agent_id", TextUtils.isEmpty(agentId) ? "" : agentId);
        StringUtil.setParamMap(map, base);

        final String method = "helppoor/getProductShopCart";
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "获取购物车参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "获取购物车返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }
        try {
            jsonObject = new JSONObject(jsonResult);
            result = gson.fromJson(jsonObject.toString(), BaseResult.class);
            CarBean carBean = new CarBean();
            if (result.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                //总价总数量
                carBean.setCount_price(dataObj.optString("count_price"));
                carBean.setCount_num(dataObj.optString("count_num"));
                carBean.setIs_supp(dataObj.optString("is_supp"));

                // A missing productShopCartList throws into the catch and leaves no cart on the
                // result.
                JSONArray array = dataObj.getJSONArray("productShopCartList");
                List<CarBean.ProductShopCartListBean> beanList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    CarBean.ProductShopCartListBean shopCartListBean = new CarBean.ProductShopCartListBean();
                    shopCartListBean.setPostion(i);
                    String type_name = object.getString("type_name");
                    String onsale_sku_id = object.optString("onsale_sku_id");
                    String num = object.getString("num");
                    String type_min_name = object.getString("type_min_name");
                    String type = object.getString("type");
                    int product_code = object.optInt("product_code");
                    String specs = object.getString("specs");
                    if (object.has("own_num")) {
                        shopCartListBean.setOwn_num(object.getString("own_num"));
                    } else {
                        shopCartListBean.setOwn_num("");
                    }
                    String onsale_time_id = object.optString("onsale_time_id");
                    int is_min = object.optInt("is_min");
                    String is_weight = object.getString("is_weight");
                    String price = object.optString("price");
                    String is_select = object.optString("is_select");
                    String show_num = object.optString("show_num");
                    int product_id = object.optInt("product_id");
                    int id = object.optInt("id");
                    String stock_id = object.optString("stock_id");
                    String product_name = object.optString("product_name");
                    String is_upper_shelf = object.optString("is_upper_shelf");
                    String is_delete = object.optString("is_delete");
                    if (object.has("onsale_show_num")) {
                        shopCartListBean.setOnsale_show_num(object.optString("onsale_show_num"));
                    } else {
                        shopCartListBean.setOnsale_show_num("");
                    }

                    String user_id = object.optString("user_id");
                    String img_url = object.optString("img_url");
                    String puy_price = object.optString("puy_price");
                    String type_min = object.optString("type_min");
                    String stock_onsale_type = object.optString("stock_onsale_type");

                    shopCartListBean.setType_name(type_name);
                    shopCartListBean.setOnsale_sku_id(onsale_sku_id);
                    // num must be integer text and price decimal text; an empty price from
                    // optString throws into the catch.
                    shopCartListBean.setNum(Integer.parseInt(num));
                    shopCartListBean.setType_min_name(type_min_name);
                    shopCartListBean.setType(type);
                    shopCartListBean.setProduct_code(product_code);
                    shopCartListBean.setSpecs(specs);
                    shopCartListBean.setOnsale_time_id(onsale_time_id);
                    shopCartListBean.setIs_min(is_min);
                    shopCartListBean.setIs_weight(is_weight);
                    shopCartListBean.setPrice(Float.parseFloat(price));
                    shopCartListBean.setIs_select(is_select);
                    shopCartListBean.setShow_num(show_num);
                    shopCartListBean.setProduct_id(product_id);
                    shopCartListBean.setId(id);
                    shopCartListBean.setStock_id(stock_id);
                    shopCartListBean.setProduct_name(product_name);
                    shopCartListBean.setIs_upper_shelf(is_upper_shelf);
                    shopCartListBean.setIs_delete(is_delete);

                    shopCartListBean.setUser_id(user_id);
                    shopCartListBean.setImg_url(img_url);
                    shopCartListBean.setPuy_price(puy_price);
                    shopCartListBean.setType_min(type_min);
                    shopCartListBean.setStock_onsale_type(stock_onsale_type);
                    beanList.add(shopCartListBean);
                }

                carBean.setProductShopCartList(beanList);

                // Attached only after every row parsed; other codes and failures leave Gson's
                // dataObj.
                result.setDataObj(carBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //优惠券充值
    public static BaseResult chargeCoupons(String price) {
        // Requests payment for a coupon recharge of the given amount. The reply is returned as
        // Gson parses it, with no dataObj conversion.
        Map<String, String> map = new HashMap<>();
        //参数设置
        map.put("rechargeAmount", price);
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        final String method = "user/bizCouponAppPayForWX";
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", "优惠券充值参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "优惠券充值返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        // Gson runs outside any try, so a reply that is not JSON throws to the caller.
        result = gson.fromJson(jsonResult, BaseResult.class);

        return result;
    }


    //充值大优惠
    public static BaseResult bizRechargeAppPayForWX(String price) {
        // Requests payment for a balance recharge of the given amount. On 0000, dataObj is a Map
        // of every dataObj key to its text value.
        Map<String, String> map = new HashMap<>();
        //参数设置
        map.put("rechargeAmount", price);
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        final String method = "user/bizRechargeAppPayForWX";
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", "充值大优惠参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "充值大优惠返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        try {
            // Gson parses first, so code and msg are set even if building the map fails
            // afterwards.
            result = gson.fromJson(jsonResult, BaseResult.class);
            jsonObject = new JSONObject(jsonResult);
            if ("0000".equals(result.getCode())) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> dataMap = new HashMap<>();
                // A missing dataObj makes keys() throw; only JSONException is caught here.
                Iterator<String> iterator = dataObj.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    dataMap.put(next, dataObj.optString(next));
                }
                result.setDataObj(dataMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return result;
    }



    //获取优惠券数量
    public static BaseResult getCouponsAccount() {
        // Fetches the user's coupon counts. On 0000, dataObj is a Map of every dataObj key to its
        // text value.
        Map<String, String> map = new HashMap<>();
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        // The method path starts with "/", unlike most others, and is joined to POST_URL as
        // written.
        final String method = "/coupon/getUserCouponsCount";
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", "获取优惠券数量参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "获取优惠券数量返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        // Gson runs outside the try; only the map building below is guarded.
        result = gson.fromJson(jsonResult, BaseResult.class);
        if ("0000".equals(result.getCode())) {
            try {
                Map<String, String> dataMap = new HashMap<>();
                jsonObject = new JSONObject(jsonResult);
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Iterator<String> iterator = dataObj.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    dataMap.put(next, dataObj.optString(next));
                }
                result.setDataObj(dataMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    //获取优惠券列表
    public static BaseResult getCouponsList(String type, int page) {
        // Lists the user's coupons with the given status as PacketCouponsBean entries. dataObj is
        // always that list, even for an error code.
        Map<String, String> map = new HashMap<>();
        map.put("coupon_status", type);
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        final String method = "/coupon/getUserCoupons";

        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "获取优惠列表参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "获取优惠列表返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        List<PacketCouponsBean> beanList = new ArrayList<>();

        // Gson runs outside the try, and the list is read without checking the code.
        result = gson.fromJson(jsonResult, BaseResult.class);
        try {
            jsonObject = new JSONObject(jsonResult);

            JSONObject dataObj = jsonObject.optJSONObject("dataObj");
            JSONArray rtList = dataObj.optJSONArray("rtList");
            for (int i = 0; i < rtList.length(); i++) {
                JSONObject object = rtList.getJSONObject(i);
                PacketCouponsBean bean = new PacketCouponsBean();
                // Each bean records the status it was requested with, since the rows themselves
                // are not read for it.
                bean.type = type;
                bean.user_coupon_id = object.optString("user_coupon_id");
                bean.coupon_buy_info_id = object.optString("coupon_buy_info_id");
                bean.discount_price = object.optString("discount_price");
                String strDate = "yyyy-MM-dd";
                // get_time and expire_time are objects holding a long time value, formatted by
                // DateUtil as yyyy-MM-dd.
                bean.get_time = DateUtil.anyDatetoString(strDate, object.optJSONObject("get_time").optLong("time"));
                bean.expire_time = DateUtil.anyDatetoString(strDate, object.optJSONObject("expire_time").optLong("time"));
                beanList.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the catch, so a failure part-way returns the coupons read so far.
        result.setDataObj(beanList);

        return result;
    }

    /**
     * Looks up the agent for a coordinate pair without sign-in. dataObj becomes a Map of agent_id
     * and the agent message's state, title and msg.
     */
    public static BaseResult getAgentIdByXYNoLogin(String zuobiao_x, String zuobiao_y) {
        Map<String, String> map = new HashMap<>();
        //获取必要参数
        map.put("zuobiao_x", zuobiao_x);
        map.put("zuobiao_y", zuobiao_y);
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        final String method = "user/getAgentIdByXYNoLogin";
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "获取代理Id参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "获取代理Id返回：" + jsonResult);

        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }
        // Gson runs outside the try, and the code is not checked before dataObj is read.
        result = gson.fromJson(jsonResult, BaseResult.class);

        try {
            JSONObject object = new JSONObject(jsonResult);
            JSONObject dataObj = object.optJSONObject("dataObj");
            // A missing agent_msg throws into the catch, and the map, with agent_id already in it,
            // is dropped.
            JSONObject agentobj = dataObj.optJSONObject("agent_msg");
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("agent_id", dataObj.optString("agent_id"));
            infoMap.put("state", agentobj.optString("state"));
            infoMap.put("title", agentobj.optString("title"));
            infoMap.put("msg", agentobj.optString("msg"));
            result.setDataObj(infoMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //获取未登录特价和秒杀商品
    public static BaseResult getHomeProductOnsaleSkuNoLogin(
            String agent_id,
            String onsale_type) {
        // Loads discounted and flash-sale products without sign-in. setParamMap is not called, so
        // only agent_id and onsale_type are sent.
        Map<String, String> map = new HashMap<>();
        map.put("agent_id", agent_id);
        map.put("onsale_type", onsale_type);
        // Same response shape as getHomeProductOnsaleSku: a dataArr of TMGoodsBean.DataArrBean.
        final String method = "product/getHomeProductOnsaleSkuNoLogin";
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "未登录特价和秒杀参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "未登录特价秒杀商品返回：" + jsonResult);
        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        try {
            jsonObject = new JSONObject(jsonResult);
            result = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (result.getCode().equals("0000")) {
                JSONArray jsonArray = jsonObject.getJSONArray("dataArr");
                List<TMGoodsBean.DataArrBean> mdlist = gson.fromJson(jsonArray.toString(), new TypeToken<List<TMGoodsBean.DataArrBean>>() {
                }.getType());
                result.setDataObj(mdlist);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //获取未登录商品
    public static BaseResult getProductsNoLogin(
            String agentId,
            String parentClassId, String classId, String onSaleTimeId,
            String type, int pageIndex, String brandId, String productName) {
        // Loads one page of products without sign-in. The filters match getProducts, but no shared
        // fields are added and the page size is 20.
        Map<String, String> map = new HashMap<>();
        //获取必要参数
        map.put("parent_class_id", parentClassId);//父级类别ID
        // "0" for classId or type means no filter, so that key is left out of the request.
        if (!classId.equals("0")) {
            map.put("class_id", classId);//子级类别ID
        }
        if (!type.equals("0")) {
            map.put("type", type);
        }
        map.put("page", String.valueOf(pageIndex));
        // 20 rows here against 10 in getProducts.
        map.put("rows", "20");
        map.put("agent_id", agentId);
        map.put("onsale_time_id", onSaleTimeId);
        map.put("brand_id", brandId);
        map.put("product_name", productName);

        // setParamMap is never called on this map.
        final String method = "product/getProductsNoLogin";
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "未登录商品参数：" + gson.toJson(map));
        }

        String jsonResult = PostManager.sendPost(StringUtil.POST_URL + method, map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "未登录商品返回：" + jsonResult);
        BaseResult result = new BaseResult();
        if (resultError(jsonResult, result)) {
            return result;
        }

        try {
            jsonObject = new JSONObject(jsonResult);
            result = gson.fromJson(jsonObject.toString(), BaseResult.class);
            if (result.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");

                KindGoodBean.DataObjBean dataObjBean = gson.fromJson(dataObj.toString(), new TypeToken<KindGoodBean.DataObjBean>() {
                }.getType());
                result.setDataObj(dataObjBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * Screens a raw reply and returns true when the caller should stop and return baseResult as it
     * stands. It also copies the reply's code into baseResult when it returns false, which
     * getStoreOrderDetail and getStoreOrderList rely on because they never parse with Gson.
     * Examples: {"code":"0004"} sets msg to 请重新登录 and returns true; {"code":"0000"} returns false.
     */
    private static boolean resultError(String result, BaseResult baseResult) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString gives empty text when code is absent, so such a reply never matches the
            // re-login code and goes on to the caller's own checks.
            baseResult.setCode(jsonObject.optString("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The re-login code is tested before the raw-text markers. A JSON reply can never equal
        // "error" or "time", so at most one branch applies.
        if (baseResult.getCode().equals("0004")) {
            // 需要重新登录
            baseResult.setMsg("请重新登录");
            return true;
        } else if (result.equals("error")) {
            baseResult.setMsg("请求错误");
            return true;
        } else if (result.equals("time")) {
            baseResult.setMsg("请求超时");
            return true;
        }
        // false covers every JSON reply whose code is not 0004, including failure codes, so each
        // caller still checks the code itself.
        return false;
    }
}
