package com.qualevo.myapplication.service;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.OrderAbulkBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserService {

    /**
     * Shared by every call. payABulkGroup, getUserLoginPhone and getProductOrder each overwrite
     * it, so it only ever holds the last reply one of them parsed.
     */
    private static JSONObject jsonObject;
    /**
     * A single Gson shared by all methods, though some calls still build their own.
     */
    private static Gson gson = new Gson();

    // 创建拼团，返回订单编号order_code
    public static BaseResult releaseABulkGroup(String spellsId, String addressCode, String buyerMessage) {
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
        // Replaces the blank instance; the Gson result is what resultError checks and what is
        // returned.
        baseResult = new Gson().fromJson(back, BaseResult.class);
        if (resultError(back, baseResult)) return baseResult;

        String order_code = "";
        try {
            JSONObject dataObj = new JSONObject(back).optJSONObject("dataObj");
            // A missing dataObj makes this throw NullPointerException. The JSONException catch
            // does not take it, so it leaves the method.
            order_code = dataObj.optString("order_code");
            // Callers receive the order code as a String in dataObj, not as a map.
            baseResult.setDataObj(order_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    // 拼团支付
    public static BaseResult payABulkGroup(String orderCode) {
        Map<String, String> map = new HashMap<>();
        map.put("order_code", orderCode);//订单编号
        // The payment channel is always the fixed WeChat value; this method takes no channel
        // argument.
        map.put("pay_channel", "wxpayForKaiFang");//支付渠道 wxpayForKaiFang 微信支付
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团支付参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/appBizOrderSpellsAppPayForWX", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团支付返回：" + back);
        BaseResult baseResult = new BaseResult();
        // Checked against an empty BaseResult before the reply is parsed, so an early return
        // carries only what resultError itself sets on it.
        if (resultError(back, baseResult)) return baseResult;

        try {
            // Round trip through org.json first. A reply that is not a JSON object throws here,
            // the catch swallows it, and the empty BaseResult is returned.
            jsonObject = new JSONObject(back);
            String s = jsonObject.toString();
            baseResult = gson.fromJson(s, BaseResult.class);
            // A null code throws here and is swallowed by the catch; the parsed result comes back
            // with dataObj not replaced.
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                Map<String, String> dataMap = new HashMap<>();
                // Copies every dataObj key into a flat String map. Nested objects or arrays end up
                // as their JSON text through optString, and key order is not kept.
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
        Map<String, String> map = new HashMap<>();
        map.put("order_state", orderState);

        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单列表：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getSpellList", map);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单列表：" + back);
        BaseResult baseResult = new BaseResult();
        baseResult = new Gson().fromJson(back, BaseResult.class);
        if (resultError(back, baseResult)) return baseResult;

        // Only code "0000" has its dataObj turned into an OrderBean. Other codes keep dataObj as
        // Gson parsed it.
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
                // A missing or empty rtList still leaves an empty list, not null, in the
                // OrderBean.
                if (rtList != null) {
                    if (rtList.length() > 0) {
                        // This local shadows the static field, which this method leaves untouched.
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

                            ProductStocksListBean listBean = new ProductStocksListBean();
                            listBean.setType_name(orderAbulkBean.type_name);
                            listBean.setType_min_name(orderAbulkBean.type_min_name);
                            // A missing or non-numeric is_min or is_weight reaches parseInt as ""
                            // and throws NumberFormatException. The JSONException catch below does
                            // not take it, so it leaves this method.
                            listBean.setIs_min(Integer.parseInt(orderAbulkBean.is_min));
                            listBean.setIs_weight(Integer.parseInt(orderAbulkBean.is_weight));
                            // purchase_specs defaults to 0 when absent.
                            listBean.setSpecs(jsonObject.optInt("purchase_specs"));

                            FoodBean foodBean = new FoodBean();
                            foodBean.setProduct_name(jsonObject.optString("product_name"));
                            foodBean.setImg_url(jsonObject.optString("img_url"));
                            foodBean.setSpecs(ProductUtil.getStockUnit(listBean));
                            // Quantity starts at 0, and the price is the order's actual_pay.
                            foodBean.setNum(0);
                            // Same with actual_pay: parseDouble of "" throws NumberFormatException
                            // past the JSONException catch.
                            foodBean.setPrice(Double.parseDouble(orderAbulkBean.actual_pay));
                            orderAbulkBean.getFoodBeans().add(foodBean);

                            orderAbulkBeans.add(orderAbulkBean);
                        }
                    }
                }

                orderBean.setRtList(orderAbulkBeans);

                // If parsing throws partway, dataObj stays as Gson parsed it rather than an
                // OrderBean.
                baseResult.setDataObj(orderBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseResult;
    }

    //分享拼团，页面简图
    public static BaseResult getSharedABulkInfo(String spellsId, String spellsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("spells_code", spellsCode);

        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团微信参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getProductSpellsByIdAndSpellsCodeForUrl", map);
        // Passing the String through toJson logs it quoted and escaped.
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团微信返回：" + gson.toJson(back));
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;

        Map<String, String> resultMap = new HashMap<>();
        try {
            JSONObject result = new JSONObject(back);
            // Code and msg are read by hand because baseResult was created empty, not parsed by
            // Gson.
            baseResult.setCode(result.optString("code"));
            baseResult.setMsg(result.optString("msg"));
            JSONObject dataObj = result.optJSONObject("dataObj");
            resultMap.put("des",dataObj.optString("des"));//描述
            resultMap.put("img_url",dataObj.optString("img_url"));//图片url
            resultMap.put("webUrl",dataObj.optString("webUrl"));//分享微信的跳转链接
            resultMap.put("title",dataObj.optString("title"));//title
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set outside the try, so dataObj is always a map. It is empty or partly filled when
        // parsing stops early, and it is filled whatever code came back.
        baseResult.setDataObj(resultMap);
        return baseResult;
    }

    //获取拼团信息
    public static BaseResult getSharedABulkGroup(String spellsId, String spellsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("spells_code", spellsCode);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.e("UserService", "分享拼团参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getProductSpellsByIdAndSpellsCode", map);
        if (StringUtil.SHOW_LOG)  Log.e("UserService", "分享拼团返回：" + gson.toJson(back));
        // resultError receives the Gson-parsed reply here, not an empty instance.
        BaseResult baseResult = new Gson().fromJson(back,BaseResult.class);
        if (resultError(back, baseResult)) return baseResult;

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
            JSONObject agent_xy = dataObj.optJSONObject("agent_xy");
            // agent_xy must be present; a missing object throws NullPointerException here.
            detailBean.zuobiao_x = agent_xy.optString("zuobiao_x");
            detailBean.zuobiao_y = agent_xy.optString("zuobiao_y");
            detailBean.number = dataObj.optString("number");

            JSONArray resultList = dataObj.optJSONArray("resultList");
            // optJSONArray gives null when resultList is absent, so length() throws
            // NullPointerException, which is not a JSONException and is not caught here.
            if (resultList.length() > 0) {
                // Members of every group in resultList are flattened into one list; which group a
                // person came from is not kept.
                List<ABulkDetailBean.ABulkPerson> personList = new ArrayList<>();
                ABulkDetailBean.ABulkPerson person ;
                for (int i = 0; i < resultList.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends
                    // parsing. detailBean is still returned with the fields read so far.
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
                // With an empty resultList, spellsList keeps whatever ABulkDetailBean starts with.
                detailBean.spellsList = personList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        baseResult.setDataObj(detailBean);
        return baseResult;
    }

    //拼团订单详情
    public static BaseResult getOrderABulkDetail(String orderCode) {
        Map<String, String> map = new HashMap<>();
        map.put("order_code", orderCode);//拼团订单号
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) Log.i("UserService", "拼团订单详情参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "spell/getSpellById", map);
        if (StringUtil.SHOW_LOG)  Log.i("UserService", "拼团订单详情返回：" + back);
        BaseResult baseResult = new BaseResult();
        if (resultError(back, baseResult)) return baseResult;

        // The error check above ran on an empty BaseResult; the server fields are read in only
        // here.
        baseResult = new Gson().fromJson(back, BaseResult.class);
        List<BaseOrder> baseOrders = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(back).optJSONObject("dataObj");
            // Rows are added in a fixed order: state, product, order code with time, then
            // receiver.
            BaseOrder baseOrder = new BaseOrder(0);
            baseOrder.order_state_name = dataObj.optString("order_state_name");
            baseOrder.order_state = dataObj.optString("order_state");
            baseOrder.spells_id = dataObj.optString("spells_id");
            baseOrder.spells_code = dataObj.optString("spells_code");
            // Only this first row sets orderType to 2.
            baseOrder.orderType = 2;
            // optString never returns null, so a missing order_state falls to the default hint
            // instead of throwing.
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
            baseOrder = new BaseOrder(7);
            baseOrder.purchase_name = dataObj.optString("product_name");//商品

            baseOrder.purchase_specs = dataObj.optString("purchase_specs");
            baseOrder.type_name = dataObj.optString("type_name");
            baseOrder.head_url = dataObj.optString("img_url");
            baseOrder.is_min = dataObj.optString("is_min");
            baseOrder.is_weight = dataObj.optString("is_weight");
            baseOrder.type_min_name = dataObj.optString("type_min_name");

            // jg carries the amount actually paid.
            baseOrder.jg = dataObj.optString("actual_pay");
            baseOrders.add(baseOrder);
            baseOrder = new BaseOrder(5);
            baseOrder.order_code = dataObj.optString("order_code");
            baseOrder.create_time = dataObj.optString("create_time");
            baseOrders.add(baseOrder);
            baseOrder = new BaseOrder(6);
            baseOrder.receiver = dataObj.optString("receiver");
            baseOrder.receiver_mobile = dataObj.optString("receiver_mobile");
            baseOrder.receiver_address = dataObj.optString("receiver_address");
            baseOrder.buyer_message = dataObj.optString("buyer_message");
            baseOrders.add(baseOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even when parsing stopped early, so the list can hold fewer than four rows.
        baseResult.setDataObj(baseOrders);
        return baseResult;
    }
    //创建拼团订单
    public static BaseResult createABulkGropOrder(String spellsId, String spellsCode, String addressCode, String buyerMessage, String parent) {
        Map<String, String> map = new HashMap<>();
        map.put("spells_id", spellsId);
        map.put("address_id", addressCode);
        map.put("spells_code", spellsCode);
        map.put("buyer_message", buyerMessage);
        map.put("parent", parent);
        map.put("source_type", "1");

        // Coordinates are sent only when a location was saved. Otherwise both keys are left out of
        // the request.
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
            // Code and msg come straight from the JSON, since baseResult was created empty rather
            // than parsed by Gson.
            baseResult.setCode(result.optString("code"));
            baseResult.setMsg(result.optString("msg"));
            // dataObj gets order_code and order_id only on code "0000". Otherwise it is left as a
            // fresh BaseResult has it.
            if (baseResult.getCode().equals("0000")) {
                JSONObject dataObj = result.optJSONObject("dataObj");
                Map<String, String > params = new HashMap<>();
                params.put("order_code", dataObj.optString("order_code"));
                params.put("order_id", dataObj.optString("order_id"));

                baseResult.setDataObj(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //手机号登录
    public static BaseResult getUserLoginPhone(String phone, String idenCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneno", phone);
        map.put("code", idenCode);
        // This is the only request in this class whose map is not passed through
        // StringUtil.setParamMap before sending.
        if (StringUtil.SHOW_LOG) Log.i("UserService", "手机号登录参数：" + gson.toJson(map));
        String back = PostManager.sendPost(StringUtil.POST_URL + "user/userLoginPhone", map);
        if (StringUtil.SHOW_LOG)  Log.i("UserService", "手机号登录返回：" + back);
        BaseResult baseResult = new BaseResult();
        try {
            jsonObject = new JSONObject(back);
            String result = jsonObject.toString();
            baseResult = gson.fromJson(result, BaseResult.class);
            // Runs only after parsing, so a non-JSON reply throws above and the empty BaseResult
            // is returned instead.
            if (resultError(back, baseResult)) return baseResult;
            if (baseResult.getCode().equals("0000")) {
                // dataObj is replaced by the typed User only on code "0000". On any other code it
                // stays as Gson parsed it.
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
        Map<String, String> map = new HashMap<>();
        // Always queries order state "5".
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
                // A missing rtList throws NullPointerException here, swallowed by the catch.
                // baseResult already holds the parsed code at that point.
                if (rtList.length() > 0) {
                    // Only the first row is read; any later rows are ignored. This local also
                    // shadows the static field.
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
                    // With an empty rtList, dataObj stays as Gson parsed it.
                    baseResult.setDataObj(orderNormalBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }


}
