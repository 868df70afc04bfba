package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.FoodNumBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.SpqBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Static request helpers. Each one posts a form map to an endpoint under StringUtil.POST_URL and
 * returns a BaseResult. Parse failures are caught and printed, never thrown, but an invalid stock
 * index can throw before the request is sent. A reply code of "0000" is treated as success.
 */
public class UserService {

    private static Gson gson = new Gson();
    /**
     * Shared by every method. Each call reassigns it before reading it, so it only ever holds the
     * most recently parsed reply.
     */
    private static JSONObject jsonObject;

    /**
     * 获取微信支付下单信息
     * @param code 订单编号
     */
    public static BaseResult getWxPay(String code) {
        // The pay channel is a fixed value. Only the order code varies between calls.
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
        // If resultError reports true, the BaseResult passed to it is returned as is, and the
        // reply is not parsed further.
        if (resultError(json, beanObject)) {
            return beanObject;
        }

        try {
            jsonObject = new JSONObject(json);
            // From here on beanObject holds the Gson result. Any later exception returns this
            // object rather than the empty default.
            beanObject = gson.fromJson(jsonObject.toString(), BaseResult.class);
            // A reply without a code makes getCode() null. That throws here, is caught below, and
            // the Gson result is returned unchanged.
            if (beanObject.getCode().equals("0000")) {
                // optJSONObject gives null when dataObj is missing or not an object. keys() then
                // throws into the catch, and dataObj stays as Gson parsed it.
                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                // Flattened to strings, so callers read every dataObj field as text.
                Map<String, String> stringMap = new HashMap<>();
                for (Iterator iterator = dataObj.keys();iterator.hasNext();) {
                    String key = (String) iterator.next();
                    // optString turns non-string values into their text form, e.g. 1 becomes "1"
                    // and true becomes "true". A nested object becomes its JSON text.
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
        String url = StringUtil.POST_URL + "base/getAppVersion";
        Map<String, String> params = new HashMap<>();
        // Unlike the other requests, no RequestBase fields are added here. Only the platform type
        // is posted.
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
            // Same flattening as in getWxPay. A success reply without a dataObj object ends in the
            // catch below.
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
        String url = StringUtil.POST_URL + "order/editProductOrderDtails";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        // The caller's JSON string is forwarded untouched as a single form field.
        params.put("del_order_details_json", oldOrderJson);
        StringUtil.setParamMap(params, requestBase);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "修改订单商品参数：" + gson.toJson(params));
        String json = PostManager.sendPost(url, params);
        if (StringUtil.SHOW_LOG) Log.i("UserService", "修改订单商品返回：" + json);
        BaseResult beanObject = new BaseResult();
        if (resultError(json, beanObject)) {
            return beanObject;
        }
        // No success check here. dataObj is left as Gson produced it.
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
        String url = StringUtil.POST_URL + "product/editProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        // A null getType() is put into the map as a null value. HashMap accepts it, and the
        // request is still built.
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

        // A null stock_onsale_type throws here, before any request is sent. Only when the type is
        // not "1" are the onsale SKU and time ids sent.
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
                // On success dataObj points to the result object itself, so callers reading
                // dataObj get this same BaseResult back.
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
        String url = StringUtil.POST_URL + "product/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        // The product id comes from getId(), while the stock id comes from getStock_id().
        params.put("product_id",String.valueOf(productStocksListBean.getId()));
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
                // getJSONObject throws when dataObj is absent or not an object. The catch then
                // returns the result with dataObj as Gson first parsed it.
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                // Re-reads dataObj as FoodNumBean.DataObjBean, replacing the generic value Gson
                // put there.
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
        String url = StringUtil.POST_URL + "helppoor/getProducts";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.put("agent_id", spqBean.agent_id);
        params.put("parent_class_id", spqBean.parent_class_id);
        // TextUtils.isEmpty is true for both null and "", so class_id is left out of the form
        // entirely in either case. product_name is always put, even when null.
        if (!TextUtils.isEmpty(spqBean.class_id)){
            params.put("class_id", spqBean.class_id);
        }
        params.put("product_name", spqBean.product_name);

        params.put("page",String.valueOf(spqBean.page));
        params.put("rows",String.valueOf(spqBean.rows));

        StringUtil.setParamMap(params, requestBase);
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
                // A missing dataObj throws into the catch, as in getHelpEchoShopCart.
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");

                // Gives callers a typed KindGoodBean.DataObjBean on success.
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

        // The stock used is the list entry at getIndex_stock(). An index outside the list throws
        // IndexOutOfBoundsException before any request. It is not caught here.
        ProductStocksListBean productStocksListBean =
                protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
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
        params.put("type_name", type_name);

        // The stock id here is the stock entry's getId(), not a getStock_id() field as on cart
        // items.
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

        // Same index rule as addHelpProductShopCar: a bad getIndex_stock() throws before the
        // request and reaches the caller.
        ProductStocksListBean productStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        String url = StringUtil.POST_URL+"helppoor/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        // Only the stock id is sent. The server identifies the cart line by stock alone.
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


        // Same endpoint as deleteHelpProductShopCart. Here the stock id comes from a cart line's
        // getStock_id() instead of a product's selected stock.
        String url = StringUtil.POST_URL + "helppoor/deleteProductShopCart";
        Map<String, String> params = new HashMap<>();

        RequestBase requestBase = new RequestBase();
        params.clear();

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

        String url = StringUtil.POST_URL + "helppoor/checkOrder";
        Map<String, String> params = new HashMap<>();

        RequestBase requestBase = new RequestBase();
        params.put("agent_id", agentId);

        // Totals and coordinates are sent exactly as the caller formatted them. No conversion or
        // validation happens here.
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
        // Same endpoint as editHelpProductShopCart, fed from a cart line. The stock id comes from
        // getStock_id().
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
        // The price is sent in String.valueOf form of whatever getPrice() returns.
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

        // The stock is picked by getIndex_stock(). An index outside the list throws before the
        // request is sent.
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

        // The stock id is the stock entry's getId(), matching addHelpProductShopCar.
        params.put("stock_id", String.valueOf(productStocksListBean.getId()));
        params.put("is_select", is_select);//是否选中
        params.put("num", String.valueOf(num));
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
        String url = StringUtil.POST_URL + "helppoor/editProductShopCartAllIsSelect";
        Map<String, String> params = new HashMap<>();
        RequestBase requestBase = new RequestBase();
        params.clear();
        // One flag applies to every cart line. No per-item data is sent.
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

}
