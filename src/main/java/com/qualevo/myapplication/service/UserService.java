package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.City;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static request helpers. Each one fills a parameter map, passes it through setParamMap with a
 * RequestBase, posts it to POST_URL plus a path and wraps the reply in a BaseResult. On a parse
 * exception the result parsed so far is returned.
 */
public class UserService {

    private static final String TAG = "UserService";
    /**
     * One Gson instance serves all the methods.
     */
    private static Gson gson = new Gson();
    /**
     * Shared by every method and overwritten by each response, so it holds only the last body
     * parsed.
     */
    private static JSONObject jsonObject;



    @SuppressLint("ApplySharedPref")
    public static BaseResult getLogin(Context context, String phone, String pwd) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("phoneno", phone);
        mapParam.put("login_pwd", pwd);

        RequestBase requestBase = new RequestBase();
        // setParamMap runs before logging and sending, so both see the map in its final state.
        StringUtil.setParamMap(mapParam, requestBase);

        if (StringUtil.SHOW_LOG) {
            // 日志中不输出密码
            Map<String, String> logParam = new HashMap<String, String>(mapParam);
            logParam.put("login_pwd", "***");
            Log.i(TAG, "获取登录参数：" + gson.toJson(logParam));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL +"user/userLogin", mapParam);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取登录返回：" + result);

        BaseResult requestResult = new BaseResult();
        // When resultError reports a failure, requestResult already describes it and is returned
        // without parsing.
        if (resultError(result, requestResult)) {
            return requestResult;
        }

        try {
            jsonObject = new JSONObject(result);
            // 首先解析基类的公共信息
            requestResult = gson.fromJson(jsonObject.toString(), BaseResult.class);

            // Both "0000" and "9999" carry a user payload. If code is missing, equals throws
            // inside the try and the BaseResult goes back with dataObj unconverted.
            if (requestResult.getCode().equals("0000") || requestResult.getCode().equals("9999")) {
                // dataObj as Gson first read it is turned back into a string and re-parsed as
                // User, which then replaces the generic value.
                User user = gson.fromJson(requestResult.getDataObj().toString(), User.class);
                requestResult.setDataObj(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }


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
                // getJSONArray throws if dataArr is absent or not an array, and the result is then
                // returned with code "0000" but no city list.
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
     * Sends a coordinate pair to isDefaultAddress. Only the common result fields are read.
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
                requestResult.setDataObj(requestResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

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

        LocationBean myLocationBean = SharedPreferenceUtil.getLocation();
        // With no saved location, "0" is sent for both current coordinates, so the request still
        // carries every key.
        if (myLocationBean == null) {
            mapParam.put("zuobiao_x", "0");
            mapParam.put("zuobiao_y", "0");
        } else {
            mapParam.put("zuobiao_x", myLocationBean.getZuobiao_x());
            mapParam.put("zuobiao_y", myLocationBean.getZuobiao_y());
        }

        mapParam.put("add_zuobiao_x", locationBean.getZuobiao_x());
        mapParam.put("add_zuobiao_y", locationBean.getZuobiao_y());
        // Every address added or edited here is sent as the default.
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

    @SuppressLint("ApplySharedPref")
    public static BaseResult editUserAddress(LocationBean locationBean) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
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
     * Lists the user's addresses that match a coordinate pair. On "0000", dataArr becomes
     * List<AddressBean.DataArrBean>.
     */
    public static BaseResult getMatchingAddressList(String baiduX, String baiduY) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("zuobiao_x", baiduX);
        mapParam.put("zuobiao_y", baiduY);
        RequestBase requestBase = new RequestBase();
        StringUtil.setParamMap(mapParam, requestBase);
        if (StringUtil.SHOW_LOG)
            Log.i(TAG, "获取地址参数：" + gson.toJson(mapParam));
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

    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserAddress(Context context) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        RequestBase requestBase = new RequestBase();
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


    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductOrder(Context context, String order_state, int page) {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.clear();
        mapParam.put("order_state", order_state);
        mapParam.put("page", page + "");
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
                // A missing dataObj yields null here, and the optInt calls below throw inside the
                // try, so the code-0000 result is returned unconverted.
                JSONObject dataObject = jsonObject.optJSONObject("dataObj");
                OrderBean orderBean = new OrderBean();
                orderBean.setTotal(dataObject.optInt("total"));
                orderBean.setPage(dataObject.optInt("page"));
                orderBean.setRows(dataObject.optInt("rows"));
                // dataObj is replaced by an OrderBean only when rtList is a JSON array. Otherwise
                // the Gson-parsed dataObj is left as it is.
                if (dataObject.opt("rtList") instanceof JSONArray) {
                    JSONArray rtListArr = dataObject.optJSONArray("rtList");
                    List<BaseOrderBean> orderItemBeans = new ArrayList<>();
                    for (int i = 0; i < rtListArr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // toString on it throws, which drops the whole page rather than one item.
                        JSONObject rtListItem = rtListArr.optJSONObject(i);
                        // A local Gson shadows the static instance, and every item is read as
                        // OrderNormalBean.
                        Gson gson = new Gson();
                        orderItemBeans.add(gson.fromJson(rtListItem.toString(), OrderNormalBean.class));
                    }
                    orderBean.setRtList(orderItemBeans);
                    requestResult.setDataObj(orderBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

    @SuppressLint("ApplySharedPref")
    public static BaseResult getProductShopCart(String agentId) {
        Map<String, String> mapParam = new HashMap<String, String>();
        RequestBase requestBase = new RequestBase();
        LocationBean location = SharedPreferenceUtil.getLocation();

        // A null or empty agentId is sent as an empty string, so agent_id is always present.
        mapParam.put("agent_id", TextUtils.isEmpty(agentId)? "": agentId);
        if (location != null) {
            // String.valueOf turns a null coordinate into "null" rather than dropping the key.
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
            CarBean carBean = new CarBean();
            if (requestResult.getCode().equals("0000")) {
                // optJSONObject gives null when dataObj is absent, and the next line then throws
                // inside the try, so the result is returned without a cart.
                JSONObject jsonObject1 = jsonObject.optJSONObject("dataObj");
                carBean.setCount_price(jsonObject1.optString("count_price"));
                carBean.setCount_num(jsonObject1.optString("count_num"));
                carBean.setIs_supp(jsonObject1.optString("is_supp"));
                // getJSONArray throws if productShopCartList is missing; the exception is caught
                // below and the result goes back without a CarBean.
                JSONArray dataArray = jsonObject1.getJSONArray("productShopCartList");

                List<CarBean.ProductShopCartListBean> details = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // This local jsonObject shadows the static field and holds only the current
                    // cart item.
                    org.json.JSONObject jsonObject = dataArray.getJSONObject(i);
                    CarBean.ProductShopCartListBean productShopCartListBean = new CarBean.ProductShopCartListBean();
                    // The position is the item's index in the server list, kept so a row can be
                    // traced back to its entry.
                    productShopCartListBean.setPostion(i);
                    // type_name, num, type_min_name, type, specs and is_weight are read with
                    // getString and are required; any one missing throws and aborts the cart. The
                    // opt reads fall back to "" or 0.
                    String type_name = jsonObject.getString("type_name");
                    String onsale_sku_id = jsonObject.optString("onsale_sku_id");
                    String num = jsonObject.getString("num");
                    String type_min_name = jsonObject.getString("type_min_name");
                    String type = jsonObject.getString("type");
                    int product_code = jsonObject.optInt("product_code");
                    String specs = jsonObject.getString("specs");
                    // own_num and onsale_show_num are optional, and an empty string stands in when
                    // the key is absent instead of throwing.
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
                    // num must be an integer string: "3" gives 3, while "2.5" throws
                    // NumberFormatException and the whole list is lost.
                    productShopCartListBean.setNum(Integer.parseInt(num));
                    productShopCartListBean.setType_min_name(type_min_name);
                    productShopCartListBean.setType(type);
                    productShopCartListBean.setProduct_code(product_code);
                    productShopCartListBean.setSpecs(specs);
                    productShopCartListBean.setOnsale_time_id(onsale_time_id);
                    productShopCartListBean.setIs_min(is_min);
                    productShopCartListBean.setIs_weight(is_weight);
                    // price falls back to an empty string when absent, and Float.parseFloat("")
                    // throws, so a cart item without a price aborts the whole cart parse; "12.50"
                    // becomes 12.5f.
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
                // Returns here so a parsed cart never falls through. With any other code, dataObj
                // keeps whatever Gson put in BaseResult.
                return requestResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }
}
