package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.BuMenBean;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for the HelpPoor order and department endpoints. Each one waits for the response
 * string from PostManager.sendPost, so every call blocks the calling thread until the server
 * answers.
 */
public class UserService {

    /**
     * One shared Gson for logging request maps.
     */
    private static Gson gson = new Gson();

    /**
     * A single parsed response held in a static field, so every call to the order-placing methods
     * overwrites the previous one.
     */
    private static JSONObject jsonObject;

    /**
     * 帮HelpPoor - -  下单
     */
    public static BaseResult addHelppoorProductOrder(Context reference, String count_price, String count_num, String beginTime, String endTime
            , AddressBean.DataArrBean currentAddress, String buyer_message) {
        BaseResult baseResult;
        // The map is raw-typed, so values of any type can be put in; the address getters' values
        // are sent as returned.
        Map mapPost = new HashMap<>();
        mapPost.clear();
        mapPost.put("count_price", count_price);
        mapPost.put("count_num", count_num);//订单内商品数量
        // beginTime goes under goods_end_time and endTime under goods_end_time_sort; both keys
        // carry the delivery window.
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
        // Applied after all business keys are in the map, so whatever setParamMap adds sits
        // alongside them in the same request.
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "用户下单参数：" + gson.toJson(mapPost));
        }
        String response = PostManager.sendPost(StringUtil.POST_URL + "helppoor/addProductOrder", mapPost);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "用户下单返回：" + response);
        }
        baseResult = new BaseResult();
        // When this returns true the method returns at once with whatever resultError put into
        // baseResult, and the body is not parsed.
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        try {
            jsonObject = new JSONObject(response);
            baseResult.setCode(jsonObject.optString("code"));
            // The server may send msg as either a string or an array; an array is kept as its JSON
            // text so the message is never lost.
            Object object = jsonObject.opt("msg");
            if (object instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            // On success only the order code is handed back. If dataObj is absent, the resulting
            // exception is caught and the result keeps just code and msg.
            if (baseResult.getCode().equals("0000")) {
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
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        mapPost.clear();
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
            // On success, dataObj is set to the result object itself rather than to any payload
            // from the response.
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

        Map mapPost = new HashMap<>();
        // TextUtils.isEmpty covers both null and "", so the key is left out entirely rather than
        // sent blank.
        if (!TextUtils.isEmpty(orderCode)) {
            mapPost.put("order_code", orderCode);
        }
        // The status is fixed here. Callers can narrow the list only by order code, not by state.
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
        // This Gson parse sits outside the try, so a body that is not valid JSON throws out of the
        // method instead of producing a result.
        baseResult = new Gson().fromJson(response, BaseResult.class);
        OrderBean data = new OrderBean();
        List<BaseOrderBean> list = new ArrayList<>();
        // The list is built only for code "0000"; for any other code, dataObj is left as Gson read
        // it from the raw response.
        if (baseResult.getCode().equals("0000")) {
            try {
                JSONObject object = new JSONObject(response);
                object = object.optJSONObject("dataObj");
                data.setPage(object.optInt("page"));
                data.setTotal(object.optInt("total"));
                JSONArray array = object.optJSONArray("rtList");
                // A missing rtList makes array null, and the exception is caught after setRtList
                // is skipped. dataObj then keeps its Gson value, and the orders parsed so far are
                // dropped.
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
        Map mapPost = new HashMap<>();
        // Page size is fixed at 20 rows. page is passed through as given, so callers supply the
        // page number as a string.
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

                    // Every order is expected to carry a sku array. If one order lacks it, the
                    // exception aborts the whole loop and none of the orders reach dataObj.
                    JSONArray arrSku = object1.optJSONArray("sku");
                    for (int i1 = 0; i1 < arrSku.length(); i1++) {
                        JSONObject object2 = arrSku.optJSONObject(i1);
                        Gson gson = new Gson();
                        // Each sku entry is mapped whole onto FoodBean, so only fields whose names
                        // match FoodBean's are filled.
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
        Map mapPost = new HashMap<>();
        mapPost.put("order_code", orderCode);
        StringUtil.setParamMap(mapPost, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.e("UserService", gson.toJson(mapPost));
        }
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

                // The detail screen is a flat list of BaseOrder rows keyed by view type: 0 status
                // header, 1 per sku item, 2 a "show all" row only when there are more than three
                // items, then 3 fees, 4 delivery, 5 order info and 6 receiver. With five sku items
                // the list holds 11 rows (1 + 5 + 1 + 4).
                BaseOrder base01 = new BaseOrder(0);
                base01.orderType = 1;
                base01.order_state = object.optString("order_state");
                base01.agent_id = object.optString("agent_id");
                base01.order_state_name = object.optString("order_state_name");
                base01.is_supp = object.optString("is_supp");
                // Only states "1" to "10" get a hint, and "3" and "4" share the same text; any
                // other state leaves order_state_hint unset.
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
                // A missing sku array throws here after the header row is built. The list is then
                // never set, and dataObj keeps its Gson value.
                JSONArray arrSku = object.optJSONArray("sku");
                for (int i = 0; i < arrSku.length(); i++) {
                    JSONObject object1 = arrSku.optJSONObject(i);
                    BaseOrder base = new BaseOrder(1);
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
                    // is_min and specs are read twice, as text for display and as numbers for the
                    // stock bean; optDouble yields NaN when specs is not numeric.
                    base.bean.setIs_min(object1.optInt("is_min"));
                    base.bean.setIs_weight(object1.optInt("is_weight"));
                    base.bean.setType_min_name(object1.optString("type_min_name"));
                    base.bean.setType_name(object1.optString("type_name"));
                    base.bean.setSpecs(object1.optDouble("specs"));

                    // Only the first three items are shown initially; later items start hidden
                    // until the type 2 row expands them.
                    base.isFirstProduct = i == 0;
                    base.isAllShow = i < 3;
                    list.add(base);
                }
                // Strictly more than three: with exactly three items every row is already visible,
                // so no expand row is added.
                if (arrSku.length() > 3) {
                    BaseOrder baseall = new BaseOrder(2);
                    baseall.isAllShow = false;
                    list.add(baseall);
                }
                BaseOrder base03 = new BaseOrder(3);
                base03.post_fee = object.optString("post_fee");
                base03.post_fee = object.optString("post_fee");
                base03.actual_pay = object.optString("actual_pay");
                base03.total_pay = object.optString("total_pay");
                base03.storeTellPhone = "4000000000";
                list.add(base03);

                BaseOrder base04 = new BaseOrder(4);
                base04.goods_end_time = object.optString("goods_end_time");
                base04.delivery_man = object.optString("delivery_man");
                base04.delivery_phone = object.optString("delivery_phone");
                list.add(base04);

                BaseOrder base05 = new BaseOrder(5);
                base05.order_code = object.optString("order_code");
                base05.create_time = object.optString("create_time_gs");
                base05.payment_type_name = object.optString("payment_type_name");
                list.add(base05);

                BaseOrder base06 = new BaseOrder(6);
                base06.receiver = object.optString("receiver");
                base06.receiver_mobile = object.optString("receiver_mobile");
                base06.receiver_address = object.optString("receiver_address");
                base06.buyer_message = object.optString("buyer_message");
                list.add(base06);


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
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        StringUtil.setParamMap(mapPost, new RequestBase());
        String response = PostManager.sendPost(StringUtil.POST_URL + "user/getGiveHelpPoorClass", mapPost);
        // Unlike the other methods, this logs the raw response unconditionally, not only when
        // SHOW_LOG is on.
        Log.e("wwwww", response);
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        // The whole body is parsed as BuMenBean, which can be returned as a BaseResult because it
        // is one. A non-JSON body throws out of the method here.
        BuMenBean baseDetaiBean = new Gson().fromJson(response, BuMenBean.class);
        return baseDetaiBean;
    }

    /**
     * 编辑部门
     */
    public static BaseResult editGiveHelpPoorClass(String place) {
        BaseResult baseResult;
        Map mapPost = new HashMap<>();
        // The department value is sent as a single string under givehelppoor_class.
        mapPost.put("givehelppoor_class", place);
        StringUtil.setParamMap(mapPost, new RequestBase());
        String response = PostManager.sendPost(StringUtil.POST_URL + "user/editGiveHelpPoorClass", mapPost);
        baseResult = new BaseResult();
        if (resultError(response, baseResult)) {
            return baseResult;
        }
        // No manual parsing: the result is exactly what Gson maps from the response onto
        // BaseResult.
        baseResult = new Gson().fromJson(response, BaseResult.class);
        return baseResult;
    }

}
