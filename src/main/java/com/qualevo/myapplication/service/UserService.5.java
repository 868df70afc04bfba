package com.qualevo.myapplication.service;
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
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.StoreOrderList;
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

/**
 * 用户相关
 */

public class UserService {

    private static Gson gson = new Gson();
    /**
     * getStoreOrderPay and getABulkList assign this field. The other methods declare a local of
     * the same name that hides it.
     */
    private static JSONObject jsonObject;

    //****************
    //*****店铺下单*****
    //****************
    //生成订单
    public static BaseResult placeOrder(String user_ownstore_id, AddressBean.DataArrBean bean,
                                        String price,String num,String buyer_message) throws JSONException {
        // bean supplies every receiver field, so it must not be null. price and num are sent
        // unchanged as count_price and count_num.
        BaseResult brs = new BaseResult();
        Map<String,Object> map = new HashMap<>();
        map.put("user_ownstore_id",user_ownstore_id);
        map.put("order_source","2");
        map.put("count_price",price);
        map.put("count_num",num);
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
        // When resultError returns true, brs is returned as that call left it. Otherwise brs is
        // replaced by a full parse of the response.
        if (resultError(result, brs)) return brs;
        brs = new Gson().fromJson(result, BaseResult.class);
        JSONObject jsonObject = new JSONObject(result);
        jsonObject = jsonObject.optJSONObject("dataObj");
        // dataObj is replaced by the order_code string alone, so callers get the code rather than
        // the response object.
        brs.setDataObj(jsonObject.optString("order_code"));
        return brs;
    }

    //店铺订单列表
    public static BaseResult getStoreOrderList(String order_state,
                                               //ownstore/getOrders
                                               String page) throws JSONException {
        BaseResult brs = new BaseResult();
        Map<String, Object> map = new HashMap<>();
        map.put("order_state",order_state);
        // order_code is always sent as an empty string.
        map.put("order_code","");
        map.put("page",page);
        // The page size is fixed at 20; page is passed through as given.
        map.put("rows","20");
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "单店铺订单列表：" + gson.toJson(map));
        }
        String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getOrders", map);
        if (StringUtil.SHOW_LOG){
            Log.i("UserService", "单店铺订单列表返回：" + result);
        }
        if (resultError(result, brs)) return brs;

        // The list is built from dataObj alone, and brs is not rebuilt from the response as it is
        // in placeOrder. total, page and rows fall back to 0 when absent.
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
        brs.setDataObj(storeOrderList);
        return brs;
    }

    //ownstore/getOrderDetails
    //店铺订单详情列表
    public static BaseResult getStoreOrderDetail(String order_code) {
        BaseResult brs = new BaseResult();
        List<BaseOrder> baseOrderList = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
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
        // brs here is the object passed to resultError and is not rebuilt from the response, so
        // this check sees only the code left in it by that call.
        if (brs.getCode().equals("0000")){
            try {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.optJSONObject("dataObj");

                //状态
                BaseOrder baseOrder0 = new BaseOrder(0);
                // Only the status row gets orderType 3.
                baseOrder0.orderType = 3;
                baseOrder0.order_state = jsonObject.optString("order_state");
                baseOrder0.order_code = jsonObject.optString("order_code");
                // States other than the four listed leave order_state_name and order_state_hint
                // unset.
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
                // Rows are appended in display order: status, products, the optional more row,
                // totals, order info, then address.
                baseOrderList.add(baseOrder0);

                //商品信息
                JSONArray jsonArray = jsonObject.optJSONArray("orderDetails");
                for (int i = 0 ; i < jsonArray.length() ; i ++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    BaseOrder baseOrder1 = new BaseOrder(8);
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
                    // isFirstProduct is true only for index 0.
                    baseOrder1.isFirstProduct = (i == 0);//是否是第一个商品
                    // The first three products are marked for display. With five products, indexes
                    // 3 and 4 are marked hidden and one extra row is appended after the loop.
                    baseOrder1.isAllShow = (i < 3);//是否全部显示
                    baseOrderList.add(baseOrder1);
                }
                // The extra row is added only when there are more than three products, so exactly
                // three products get no such row.
                if (jsonArray.length() > 3){
                    BaseOrder baseOrder2 = new BaseOrder(2);
                    baseOrder2.isAllShow = false;
                    baseOrderList.add(baseOrder2);
                }

                //金额合计
                BaseOrder baseOrder3 = new BaseOrder(9);
                baseOrder3.post_fee = jsonObject.optString("post_fee");
                baseOrder3.actual_pay = jsonObject.optString("actual_pay");
                baseOrder3.total_pay = jsonObject.optString("total_pay");
                baseOrder3.storeTellPhone = jsonObject.optString("login_phone");
                baseOrderList.add(baseOrder3);

                //订单信息
                BaseOrder baseOrder4 = new BaseOrder(5);
                baseOrder4.order_code = jsonObject.optString("order_code");
                baseOrder4.create_time = jsonObject.optString("create_time");
                baseOrder4.payment_type_name = jsonObject.optString("payment_type_name");
                baseOrder4.receive_time = jsonObject.optString("receive_time");
                baseOrderList.add(baseOrder4);

                //地址信息
                BaseOrder baseOrder5 = new BaseOrder(6);
                baseOrder5.receiver = jsonObject.optString("receiver");
                baseOrder5.receiver_mobile = jsonObject.optString("receiver_mobile");
                baseOrder5.receiver_address = jsonObject.optString("receiver_address");
                baseOrder5.buyer_message = jsonObject.optString("buyer_message");
                baseOrderList.add(baseOrder5);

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
        BaseResult brs = new BaseResult();
        Map<String,Object> map = new HashMap<>();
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
        // brs is replaced by the parsed response, so nothing resultError put into it is kept.
        brs = new Gson().fromJson(result, BaseResult.class);
        return brs;
    }

    //单店铺支付
    public static BaseResult getStoreOrderPay(String order_code) {
        BaseResult brs = new BaseResult();
        Map<String, Object> map = new HashMap<>();
        map.put("order_code",order_code);
        // The pay channel is fixed; callers cannot choose another.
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
            // This assigns the shared static field, not a local.
            jsonObject = new JSONObject(result);
            brs = gson.fromJson(jsonObject.toString(), BaseResult.class);
            // dataObj is flattened only for code "0000". Any other code returns the parsed code
            // and msg with no dataObj.
            if (brs.getCode().equals("0000")){
                JSONObject object = jsonObject.optJSONObject("dataObj");
                Map<String,String> mapResult = new HashMap<>();
                // Every value in dataObj is stored through optString, so numbers and nested
                // objects arrive as text: {"n":1} becomes "n" -> "1".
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
        BaseResult brs = new BaseResult();
        Map<String, Object> map = new HashMap<>();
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
        // brs is replaced by the parsed response, so nothing resultError put into it is kept.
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
        BaseResult brs = new BaseResult();
        Map<String,Object> map = new HashMap<>();
        LocationBean locationBean = SharedPreferenceUtil.getLocation();
        map.put("parent_class_id",productSku);
        // Coordinates are sent only when a location has been stored. Otherwise the request goes
        // out without them.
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
            // dataObj is mapped only for code "0000". Any other code returns the parsed code and
            // msg with no dataObj.
            if (brs.getCode().equals("0000")){
                JSONObject object = jsonObject.optJSONObject("dataObj");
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
        // Builds a flat row list for the detail screen, with each row tagged by the layout it is
        // shown with.
        Map<String,Object>map=new HashMap<>();
        map.put("spells_id",spellsId);
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "拼团详情参数：" + gson.toJson(map));
        String result=PostManager.sendPost(StringUtil.POST_URL+"spell/getProductSpellsById",map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "拼团详情返回：" + result);
        List<ABulkDetailBean> objectList=new ArrayList<>();
        BaseResult brs = new BaseResult();
        // If result is not valid JSON, the catch below returns brs with no code or msg and an
        // empty list as dataObj.
        try {
            JSONObject jsonObject=new JSONObject(result);
            brs.setCode(jsonObject.optString("code"));
            brs.setMsg(jsonObject.optString("msg"));
            // code and msg are copied into brs before resultError runs. The other methods pass it
            // a fresh BaseResult instead.
            if (resultError(result, brs)) return brs;
            JSONObject gatResult = jsonObject.optJSONObject("dataObj");
            // A missing dataObj returns an empty list and keeps the response's code and msg.
            if (gatResult == null){
                brs.setDataObj(objectList);
                return brs;
            }
            ABulkDetailBean objectN=new ABulkDetailBean();
            objectN.layoutId= R.layout.item_abulkdetail_name;
            objectN.purchase_name=gatResult.optString("sku_name");
            objectN.sku_id=gatResult.optString("sku_id");
            objectN.id=gatResult.optString("id");
            objectN.price = gatResult.optString("price");
            objectN.type_min_name = gatResult.optString("type_min_name");
            objectN.typeName = gatResult.optString("type_name");
            objectN.stocksListBean = new ProductStocksListBean();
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
            objectN.residue_num=gatResult.optString("res_num");
            objectN.surplus_num=gatResult.optString("surplus_num");
            objectN.number=gatResult.optString("number");
            objectN.head_url=gatResult.optString("head_url");
            String imgUrl = gatResult.optString("img_url");
            JSONObject agent = gatResult.optJSONObject("agent_xy");
            objectN.zuobiao_x = agent.optString("zuobiao_x");
            objectN.zuobiao_y = agent.optString("zuobiao_y");
            // With no img_url, head_url becomes the only image. Otherwise "a.jpg;b.jpg" yields two
            // entries. split drops trailing empty parts, so "a.jpg;" yields one.
            if (TextUtils.isEmpty(imgUrl)){
                objectN.imageList.add(objectN.head_url);
            }else {
                String imgUrls[] = imgUrl.split(";");
                for (String url : imgUrls) {
                    objectN.imageList.add(url);
                }
            }

            // The header row is always first in the list. Its detailBeans collect every group
            // added below.
            objectList.add(objectN);

            //参与拼单
            JSONArray jsonArray = gatResult.optJSONArray("resultList");
            // The title row and its groups are added only when resultList has at least one entry.
            // Otherwise the list goes straight from the header row to the detail rows.
            if (null != jsonArray && jsonArray.length() > 0) {
                ABulkDetailBean objectT = new ABulkDetailBean();
                objectT.layoutId = R.layout.item_abulkdetail_title;
                objectT.isShow = true;
                objectList.add(objectT);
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
                    // Sums add_num over every group, including groups past the fifth that get no
                    // row of their own. Two groups with add_num 2 and 3 give "5人在参加拼单…". An empty
                    // or non-numeric add_num makes parseInt throw NumberFormatException, and the
                    // JSONException handler below does not catch it.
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
                    // Only the first five groups become rows. Every group still goes into the
                    // detailBeans of both the header row and the title row.
                    if (i < 5)
                        objectList.add(objectSub);
                    objectN.detailBeans.add(objectSub);
                    objectT.detailBeans.add(objectSub);
                }
                // tabName is set after the loop so that it counts every group.
                objectT.tabName = allAdd + "人在参加拼单，点击可直接参与：";
            }

            //商品详情
            ABulkDetailBean objectT2 = new ABulkDetailBean();
            objectT2.layoutId = R.layout.item_abulkdetail_title;
            objectT2.tabName = "商品详情";
            ABulkDetailBean objectW = new ABulkDetailBean();
            objectW.layoutId = R.layout.item_abulkdetail_web;
            objectW.webUrl = gatResult.optString("info");
            // The detail title row and the web row always come last.
            objectList.add(objectT2);
            objectList.add(objectW);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        brs.setDataObj(objectList);
        return brs;
    }

    /**
     * spell/getSpellForpurchse
     * 拼团详情，分享人数
     * @param skuId 商品的id
     */
    public static BaseResult getABulkDetailSharedList(String skuId) {
        Map<String,Object> map = new HashMap<>();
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
        // The whole response, not only dataObj, is mapped onto ABulkSharedListBean, while
        // baseResult carries the code and msg. brs is returned only when resultError returns true.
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
        Map<String,Object>map=new HashMap<>();
        map.put("spells_id",spellsId);
        map.put("spells_code",spellsCode);
        map.put("address_id",addressId);
        map.put("buyer_message",buyerMessage);
        map.put("source_type","1");
        StringUtil.setParamMap(map,new RequestBase());
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "参加拼团参数：" + gson.toJson(map));
        String result=PostManager.sendPost(StringUtil.POST_URL+"spell/addSpells",map);
        if (StringUtil.SHOW_LOG)
            Log.i("UserService", "参加拼团返回：" + result);
        BaseResult brs=new BaseResult();
        try {
            JSONObject jsonObject=new JSONObject(result);
            // brs is filled from the response before resultError sees it, the reverse of the order
            // used elsewhere.
            brs=new Gson().fromJson(jsonObject.toString(),BaseResult.class);
            if (resultError(result,brs))return brs;
            jsonObject=jsonObject.optJSONObject("dataObj");
            // dataObj becomes the order_code string alone. If result does not parse, the blank
            // BaseResult from above is returned.
            brs.setDataObj(jsonObject.optString("order_code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brs;
    }

}
