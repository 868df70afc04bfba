package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.PacketCouponsBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.util.DateUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls for the cart, coupons, recharge, agent lookup and no-login product lists. Each
 * call posts a map to StringUtil.POST_URL plus a method path, lets resultError handle re-login,
 * "error" and "time" replies, then parses the JSON into a BaseResult.
 */
public class UserService {
    /**
     * Every parsing method except getAgentIdByXYNoLogin reassigns this field, so it only ever
     * holds the response of the latest such call.
     */
    private static JSONObject jsonObject;
    private static Gson gson = new Gson();

    //获取购物车列表
    @SuppressLint("ApplySharedPref")
    public static BaseResult getHelpProductShopCart(String agentId) {
        Map<String, String> map = new HashMap<>();
        RequestBase base = new RequestBase();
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
            // This replaces the result from resultError, so the code and msg come from the full
            // body. dataObj is overwritten below only on "0000".
            result = gson.fromJson(jsonObject.toString(), BaseResult.class);
            CarBean carBean = new CarBean();
            if (result.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                //总价总数量
                carBean.setCount_price(dataObj.optString("count_price"));
                carBean.setCount_num(dataObj.optString("count_num"));
                carBean.setIs_supp(dataObj.optString("is_supp"));

                // This uses getJSONArray and getString rather than the opt variants. A missing
                // list, or an item without type_name, num, type_min_name, type, specs or
                // is_weight, aborts the rest of the parse. result then keeps what Gson read at 54.
                JSONArray array = dataObj.getJSONArray("productShopCartList");
                List<CarBean.ProductShopCartListBean> beanList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    CarBean.ProductShopCartListBean shopCartListBean = new CarBean.ProductShopCartListBean();
                    // postion records the item's index in the server's order.
                    shopCartListBean.setPostion(i);
                    String type_name = object.getString("type_name");
                    String onsale_sku_id = object.optString("onsale_sku_id");
                    String num = object.getString("num");
                    String type_min_name = object.getString("type_min_name");
                    String type = object.getString("type");
                    // optInt yields 0 when product_code, is_min, product_id or id is absent or not
                    // numeric.
                    int product_code = object.optInt("product_code");
                    String specs = object.getString("specs");
                    // When absent, own_num and onsale_show_num are stored as "" rather than left
                    // unset.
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
                    // num must be an integer string. A value such as "1.5" throws, the outer catch
                    // ends the loop, and the whole cart list is dropped.
                    shopCartListBean.setNum(Integer.parseInt(num));
                    shopCartListBean.setType_min_name(type_min_name);
                    shopCartListBean.setType(type);
                    shopCartListBean.setProduct_code(product_code);
                    shopCartListBean.setSpecs(specs);
                    shopCartListBean.setOnsale_time_id(onsale_time_id);
                    shopCartListBean.setIs_min(is_min);
                    shopCartListBean.setIs_weight(is_weight);
                    // price comes from optString, so a missing price is "" and Float.parseFloat
                    // throws. That item and all of its siblings are then lost.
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

                result.setDataObj(carBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //优惠券充值
    public static BaseResult chargeCoupons(String price) {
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

        // There is no try here, so a body that Gson cannot parse throws to the caller.
        result = gson.fromJson(jsonResult, BaseResult.class);

        return result;
    }


    //充值大优惠
    public static BaseResult bizRechargeAppPayForWX(String price) {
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

        // Only JSONException is caught. A Gson parse failure, or a "0000" reply without a dataObj
        // object, propagates to the caller.
        try {
            result = gson.fromJson(jsonResult, BaseResult.class);
            jsonObject = new JSONObject(jsonResult);
            if ("0000".equals(result.getCode())) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> dataMap = new HashMap<>();
                // This flattens dataObj into strings. A nested object or array becomes its JSON
                // text.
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
        Map<String, String> map = new HashMap<>();
        RequestBase base = new RequestBase();
        StringUtil.setParamMap(map, base);

        // The leading slash is kept as written when joined to POST_URL.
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

        // The list is set as dataObj even when the code is not "0000" or parsing fails. In that
        // case it holds only the items read before the failure, possibly none.
        List<PacketCouponsBean> beanList = new ArrayList<>();

        result = gson.fromJson(jsonResult, BaseResult.class);
        try {
            jsonObject = new JSONObject(jsonResult);

            JSONObject dataObj = jsonObject.optJSONObject("dataObj");
            JSONArray rtList = dataObj.optJSONArray("rtList");
            for (int i = 0; i < rtList.length(); i++) {
                JSONObject object = rtList.getJSONObject(i);
                PacketCouponsBean bean = new PacketCouponsBean();
                // Every bean is tagged with the coupon_status that was requested.
                bean.type = type;
                bean.user_coupon_id = object.optString("user_coupon_id");
                bean.coupon_buy_info_id = object.optString("coupon_buy_info_id");
                bean.discount_price = object.optString("discount_price");
                String strDate = "yyyy-MM-dd";
                // An item without a get_time object throws here, which ends the list at that item.
                // A missing time field formats 0.
                bean.get_time = DateUtil.anyDatetoString(strDate, object.optJSONObject("get_time").optLong("time"));
                bean.expire_time = DateUtil.anyDatetoString(strDate, object.optJSONObject("get_time").optLong("time"));
                beanList.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        result.setDataObj(beanList);

        return result;
    }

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
        result = gson.fromJson(jsonResult, BaseResult.class);

        // This runs whatever the code is. A missing dataObj or agent_msg is caught, and result
        // keeps the dataObj Gson read at 333.
        try {
            JSONObject object = new JSONObject(jsonResult);
            JSONObject dataObj = object.optJSONObject("dataObj");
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
        // No RequestBase fields are merged here, so only agent_id and onsale_type are posted.
        Map<String, String> map = new HashMap<>();
        map.put("agent_id", agent_id);
        map.put("onsale_type", onsale_type);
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
                // On "0000", dataArr must be present; otherwise the throw is caught and the
                // Gson-parsed dataObj remains.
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
        // As in the call above, setParamMap is not applied.
        Map<String, String> map = new HashMap<>();
        //获取必要参数
        map.put("parent_class_id", parentClassId);//父级类别ID
        // "0" for classId or type means the key is left out entirely. Both must be non-null, since
        // this runs outside any try.
        if (!classId.equals("0")) {
            map.put("class_id", classId);//子级类别ID
        }
        if (!type.equals("0")) {
            map.put("type", type);
        }
        map.put("page", String.valueOf(pageIndex));
        // The page size is fixed at 20 rows, and pageIndex is sent unchanged.
        map.put("rows", "20");
        map.put("agent_id", agentId);
        map.put("onsale_time_id", onSaleTimeId);
        map.put("brand_id", brandId);
        map.put("product_name", productName);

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
                // getJSONObject throws when dataObj is missing, and the catch leaves the
                // Gson-parsed result.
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
     * Returns true when the caller should return baseResult at once, with only code and msg
     * filled. The code comes from the body when it parses as JSON. If parsing fails, the exception
     * is swallowed and the code is left as it was. The "0004" check runs before the literal
     * "error" and "time" bodies are compared. Those bodies are not JSON, so they always reach
     * their branch through the swallowed parse.
     */
    private static boolean resultError(String result, BaseResult baseResult) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            baseResult.setCode(jsonObject.optString("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        return false;
    }
}
