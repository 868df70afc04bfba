package com.qualevo.myapplication.service;
import android.text.TextUtils;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.SingleStoreClassBean;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.bean.SingleStoreRequest;
import com.qualevo.myapplication.bean.StoreCarBean;
import com.qualevo.myapplication.bean.StoreInfoBean;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserService {
  private static Gson gson = new Gson();



  /**
   * 普通订单列表
   *
   * @param page
   * @param orderStatus
   */
  public static BaseResult getNormalOrderList(String orderStatus, String page) {
    // The page size is fixed at 20 rows. page and order_state are sent exactly as the caller
    // passes them.
    Map<String, String> param = new HashMap<>();
    param.put("rows", "20");
    param.put("page", page);
    param.put("order_state", orderStatus);
    // setParamMap runs after every field is put, so the logged map and the posted map hold the
    // same entries.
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
    // When resultError reports a failure, the errorResult it filled is returned and the body is
    // not parsed further.
    if (resultError(result, errorResult)) return errorResult;
    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);

    OrderBean orderBean = new OrderBean();
    List<BaseOrderBean> orderList = new ArrayList<>();
    // dataObj is rebuilt only for code "0000". Any other code returns the Gson-parsed result
    // unchanged.
    if (baseResult.getCode().equals("0000")) {
      try {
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

          JSONArray skuArr = object.optJSONArray("sku");
          for (int j = 0; j < skuArr.length(); j++) {
            JSONObject foodObject = skuArr.optJSONObject(j);
            FoodBean foodBean = new Gson().fromJson(foodObject.toString(), FoodBean.class);
            bean.getFoodBeans().add(foodBean);
          }
          orderList.add(bean);
        }
        orderBean.setRtList(orderList);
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
    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);

    List<BaseOrder> orderList = new ArrayList<>();
    if (baseResult.getCode().equals("0000")) {
      try {
        JSONObject dataObj = new JSONObject(result).optJSONObject("dataObj");
        // The detail screen is one flat list whose row types must stay in this order: 0 header, 1
        // per product, optional 2 "more", 3 price, 4 delivery, 5 order flow, 6 address.
        BaseOrder headBean = new BaseOrder(0);
        headBean.orderType = 1;
        headBean.order_state = dataObj.optString("order_state");
        headBean.agent_id = dataObj.optString("agent_id");
        headBean.order_state_name = dataObj.optString("order_state_name");
        headBean.is_supp = dataObj.optString("is_supp");

        String state = headBean.order_state;
        // unknown states keep the current hint
        String hintStr = headBean.order_state_hint;
        // optString gives "" for a missing order_state, never null, so the switch cannot throw and
        // "" falls to default.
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

        JSONArray skuArr = dataObj.optJSONArray("sku");

        for (int i = 0; i < skuArr.length(); i++) {
          JSONObject object = skuArr.optJSONObject(i);
          BaseOrder orderBean = new BaseOrder(1);
          orderBean.purchase_name = object.optString("product_name");
          // specs is kept as the raw string here and also parsed as a number for the stock bean
          // below.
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
          // optDouble yields NaN when specs is missing or not numeric. optInt above yields 0 in
          // the same case.
          bean.setSpecs(object.optDouble("specs"));

          // Only the first product row is marked, and isAllShow holds for indexes 0, 1 and 2.
          orderBean.isFirstProduct = i == 0;
          orderBean.isAllShow = i < 3;
          orderList.add(orderBean);
        }

        // Products after the first three are hidden, and one extra row of type 2 is added only
        // when there are more than three. With 5 sku entries, rows 0–2 show, rows 3–4 are hidden,
        // and one "more" row follows.
        int skuArrLength = skuArr.length();
        if (skuArrLength > 3) {
          BaseOrder moreBean = new BaseOrder(2);
          moreBean.isAllShow = false;
          orderList.add(moreBean);
        }

        BaseOrder priceBean = new BaseOrder(3);
        priceBean.is_coupon = dataObj.optString("is_coupon");
        priceBean.coupon_money = dataObj.optString("coupon_money");
        priceBean.post_fee = dataObj.optString("post_fee");
        priceBean.actual_pay = dataObj.optString("actual_pay");
        priceBean.total_pay = dataObj.optString("total_pay");
        // The store phone is a fixed value, not taken from the response.
        priceBean.storeTellPhone = "4000000000";
        orderList.add(priceBean);

        BaseOrder deliveryBean = new BaseOrder(4);
        deliveryBean.goods_end_time = dataObj.optString("goods_end_time");
        deliveryBean.delivery_man = dataObj.optString("delivery_man");
        deliveryBean.delivery_phone = dataObj.optString("delivery_phone");
        orderList.add(deliveryBean);

        BaseOrder flowBean = new BaseOrder(5);
        flowBean.order_code = dataObj.optString("order_code");
        flowBean.create_time = dataObj.optString("create_time_gs");
        flowBean.payment_type_name = dataObj.optString("payment_type_name");
        orderList.add(flowBean);

        BaseOrder addressBean = new BaseOrder(6);
        addressBean.receiver = dataObj.optString("receiver");
        addressBean.receiver_mobile = dataObj.optString("receiver_mobile");
        addressBean.receiver_address = dataObj.optString("receiver_address");
        addressBean.buyer_message = dataObj.optString("buyer_message");
        orderList.add(addressBean);

        baseResult.setDataObj(orderList);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return baseResult;
  }

  public static BaseResult getSingleStoreList(SingleStoreRequest param) {
    Map<String, String> parmMap = new HashMap<>();
    parmMap.put("zuobiao_x", param.zuobiao_x);
    parmMap.put("zuobiao_y", param.zuobiao_y);
    // Empty or null filter values are sent as "", so every filter key is always present in the
    // request.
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
    // This result is the same object resultError fills. On success it is not rebuilt with Gson, so
    // code and msg stay as resultError left them.
    BaseResult baseResult = new BaseResult();
    if (resultError(result, baseResult)) return baseResult;

    try {
      JSONObject jsonObject = new JSONObject(result).optJSONObject("dataObj");
      baseResult.setTotal(jsonObject.optInt("total"));
      baseResult.setPage(jsonObject.optInt("page"));
      baseResult.setRows(jsonObject.optInt("rows"));
      List<SingleStoreListBean> listBeans = new ArrayList<>();
      // getJSONArray throws JSONException when rtList is absent. That exception, and only that
      // type, is turned into the "数据异常" message.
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
      baseResult.setMsg("数据异常");
    }
    return baseResult;
  }

  public static BaseResult getSingleStoreinfo(String storeId) {
    LocationBean locationBean = SharedPreferenceUtil.getLocation();
    // Without a stored location, no request is made and a fixed code "131499" is returned with a
    // message.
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
    // Both the result and the store bean are parsed from the whole response body, not from a
    // nested dataObj.
    StoreInfoBean dataObj = new Gson().fromJson(result, StoreInfoBean.class);
    baseResult.setDataObj(dataObj);

    return baseResult;
  }

  // 单店铺分类
  public static BaseResult getStoreClassList(String storeId) {
    Map<String, String> parmMap = new HashMap<>();
    parmMap.put("store_id", storeId);
    StringUtil.setParamMap(parmMap, new RequestBase());
    if (StringUtil.SHOW_LOG) Log.e("单店铺分类参数", gson.toJson(parmMap));
    String result = PostManager.sendPost(StringUtil.POST_URL + "ownstore/getclasslist", parmMap);
    if (StringUtil.SHOW_LOG) Log.e("单店铺分类返回", result);

    BaseResult errorResult = new BaseResult();
    if (resultError(result, errorResult)) return errorResult;
    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
    List<SingleStoreClassBean> classList = new ArrayList<>();
    try {
      // Classes come from the top-level "dataArr". setDataObj runs outside the try, so a failure
      // still returns the classes parsed so far, or an empty list.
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
    baseResult.setDataObj(classList);
    return baseResult;
  }

  /**
   * JSONException is thrown to the caller instead of caught. A missing dataObj or rtList ends in a
   * NullPointerException that also reaches the caller.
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
    baseResult.setPage(dataObj.optInt("page"));
    baseResult.setRows(dataObj.optInt("rows"));
    baseResult.setTotal(dataObj.optInt("total"));

    JSONArray rtList = dataObj.optJSONArray("rtList");
    SingleStoreProductBean singleStoreProductBean = new SingleStoreProductBean();
    for (int i = 0; i < rtList.length(); i++) {
      // Each entry is read back as its JSON text and parsed by Gson into a DataArrBean.
      String string = rtList.optString(i);
      SingleStoreProductBean.DataArrBean dataArrBean =
          new Gson().fromJson(string, SingleStoreProductBean.DataArrBean.class);
      singleStoreProductBean.getDataArr().add(dataArrBean);
    }
    baseResult.setDataObj(singleStoreProductBean);
    return baseResult;
  }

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
    // A missing dataObj makes toString throw, and that exception reaches the caller.
    StoreCarBean storeCarBean =
        new Gson().fromJson(dataObj.toString(), StoreCarBean.class);
    baseResult.setDataObj(storeCarBean);

    return baseResult;
  }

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

    // The parsed response is returned as is. Callers read code and msg to tell success from
    // failure.
    return new Gson().fromJson(result, BaseResult.class);
  }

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
}
