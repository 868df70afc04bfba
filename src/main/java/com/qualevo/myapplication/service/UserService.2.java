package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.SpreadBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers for the shop's HTTP endpoints. Each one builds a form map, adds the shared
 * request fields with StringUtil.setParamMap, and posts to StringUtil.POST_URL plus a path. The
 * reply is wrapped in a BaseResult. dataObj is filled only when code is "0000". Parse exceptions
 * inside the try blocks are printed and not rethrown.
 */
public class UserService {
    /**
     * Every method reassigns this before reading it, so nothing read from it comes from an earlier
     * call.
     */
    private static JSONObject jsonObject;
    private static Gson gson=new Gson();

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
        // When resultError returns true, the empty result goes back as it stands and no JSON is
        // parsed.
        if (resultError(responseData, baseResult)) return baseResult;
        try {
            jsonObject=new JSONObject(responseData);
            // This replaces the result object, so it holds the server's code and msg. If a later
            // step throws, that parsed code is still returned without dataObj.
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
            // "0000" is the success code. A reply with no code makes getCode() null, and the
            // exception is caught here.
            if (baseResult.getCode().equals("0000")) {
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
     * Returns the server's code and msg only; no payload is extracted.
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
            baseResult=gson.fromJson(jsonObject.toString(),BaseResult.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    @SuppressLint("ApplySharedPref")
    public static BaseResult deleteProductShopCart(final Context ctx,ProtuctBean tmGoods){
        // index_stock picks the chosen stock entry. This runs outside the try, so a bad index or a
        // missing list throws to the caller before any request is sent.
        ProductStocksListBean stocks=((ProductStocksListBean) tmGoods.getProductStocksList().get(tmGoods.getIndex_stock()));
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("product_id",String.valueOf(tmGoods.getId()));
        paramMap.put("stock_id",String.valueOf(stocks.getId()));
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
                // On success the result becomes its own payload, so callers that check dataObj for
                // non-null see success.
                baseResult.setDataObj(baseResult);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserInfo(String code){
        Map paramMap = new HashMap();
        paramMap.clear();
        // With no code, the shared request fields are sent. With a code, only the token is sent
        // and the shared fields are left out.
        if (TextUtils.isEmpty(code)) {
            StringUtil.setParamMap(paramMap,new RequestBase());
        }else{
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
                JSONObject obj=jsonObject.getJSONObject("dataObj");
                User.UserInfo userInfo=gson.fromJson(obj.toString(),new TypeToken<User.UserInfo>(){}.getType());
                baseResult.setDataObj(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

    @SuppressLint("ApplySharedPref")
    public static BaseResult editProductShopCart(final Context ctx,ProtuctBean tmGoods,String isSelect,int buyNum){
        // Same stock lookup as deleteProductShopCart; an out-of-range index throws to the caller.
        ProductStocksListBean stocks=((ProductStocksListBean) tmGoods.getProductStocksList().get(tmGoods.getIndex_stock()));
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("type",stocks.getType());
        paramMap.put("type_name",ProductUtil.getGoodsUnit(stocks.getIs_min(),stocks.getType_name(),stocks.getType_min_name()));
        paramMap.put("stock_onsale_type",tmGoods.stock_onsale_type);
        paramMap.put("stock_id",String.valueOf(stocks.getId()));
        paramMap.put("is_select",isSelect);
        paramMap.put("num",String.valueOf(buyNum));
        // Order matters: type "1" is checked first, even for an OnsaleSkuBean, and sends only
        // product_id. For an OnsaleSkuBean, product_id comes from the product_id field and the SKU
        // id comes from getId(). Any other bean sends getId() as the product and getOnsale_id() as
        // the SKU. A null stock_onsale_type throws before the request.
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
        // The shared fields are added only after every request-specific entry is in the map.
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","编辑购物车参数："+gson.toJson(paramMap));
        }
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

    @SuppressLint("ApplySharedPref")
    public static BaseResult getUserAddressByIsDefault(Context ctx){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("is_default","1");
        StringUtil.setParamMap(paramMap,new RequestBase());
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取默认地址参数："+gson.toJson(paramMap));
        }
        String responseData = PostManager.sendPost(StringUtil.POST_URL + "user/getUserAddressByIsDefaultAndId", paramMap);
        if(StringUtil.SHOW_LOG){
            Log.i("UserService","获取默认地址返回："+responseData);
        }
        BaseResult baseResult = new BaseResult();
        if (resultError(responseData, baseResult)) return baseResult;
        LocationBean bean = null;
        try {
            jsonObject=new JSONObject(responseData);
            // code and msg are read by hand rather than through Gson, so BaseResult never sees the
            // raw dataObj.
            baseResult.setCode(jsonObject.optString("code"));
            baseResult.setMsg(jsonObject.optString("msg"));
            if (baseResult.getCode().equals("0000")) {
                // opt() gives JSONObject.NULL for an explicit JSON null, and that equals(null). An
                // absent key gives a plain null, which throws here and leaves bean null.
                if (!jsonObject.opt("dataObj").equals(null)) {
                    JSONObject obj = jsonObject.optJSONObject("dataObj");
                    bean = new LocationBean();
                    Class cla = bean.getClass();
                    Field[] fs = cla.getDeclaredFields();
                    // Every declared field of LocationBean is filled with the string under its own
                    // name; a missing key gives "". A field that is not a String throws, and the
                    // bean is returned partly filled.
                    for (Field f : fs) {
                        f.setAccessible(true);
                        f.set(bean, obj.optString(f.getName()));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            baseResult.setDataObj(bean);
        }
        // dataObj is null unless the code is "0000" and dataObj holds an object.
        baseResult.setDataObj(bean);
        return baseResult;
    }

    public static BaseResult getAgentId(String longitude, String latitude){
        Map paramMap = new HashMap();
        // Longitude goes out as zuobiao_x and latitude as zuobiao_y.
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
        // This parse sits outside the try, so malformed JSON throws to the caller instead of being
        // logged.
        baseResult=gson.fromJson(responseData,BaseResult.class);
        try {
            // The payload is flattened into one Map: the top-level agent fields plus state, title
            // and msg from agent_msg. If dataObj or agent_msg is missing, the exception is caught
            // and dataObj stays unset.
            JSONObject object=new JSONObject(responseData).optJSONObject("dataObj");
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
            baseResult.setDataObj(map);
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }


    @SuppressLint("ApplySharedPref")
    public static BaseResult getProducts(String agentId,String parentClassId,String classId,String onsaleTimeId,String type,int page,String brandId,String productName){
        Map paramMap = new HashMap();
        paramMap.clear();
        paramMap.put("parent_class_id",parentClassId);
        // "0" for classId or type means no filter, so the key is left out. A null classId or type
        // throws before the request.
        if (!classId.equals("0")) {
            paramMap.put("class_id",classId);
        }
        if (!type.equals("0")) {
            paramMap.put("type",type);
        }
        paramMap.put("page",String.valueOf(page));
        // Page size is fixed at 10 rows; page is sent as text.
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
                // optJSONArray returns null when dataArr is missing. That throws on toString(), is
                // caught, and dataObj stays unset.
                JSONArray array=jsonObject.optJSONArray("dataArr");
                List<KindBean.DataArrBean> dataArrBeans=gson.fromJson(array.toString(),new TypeToken<List<KindBean.DataArrBean>>(){}.getType());
                baseResult.setDataObj(dataArrBeans);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }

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
        paramMap.put("order_source","2");
        paramMap.put("zuobiao_x",bean.getZuobiao_x());
        paramMap.put("zuobiao_y",bean.getZuobiao_y());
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
            // msg can come back as an array, for example a list of validation errors. It is then
            // stored as its JSON text, so getMsg() is always a string.
            if (jsonObject.opt("msg") instanceof JSONArray) {
                baseResult.setMsg(jsonObject.optJSONArray("msg").toString());
            } else {
                baseResult.setMsg(jsonObject.optString("msg"));
            }
            if (baseResult.getCode().equals("0000")) {
                // On success, dataObj is only the new order_code string. If dataObj is missing,
                // the exception is caught and the code and msg already set are kept.
                baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("order_code"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseResult;
    }
}
