package com.qualevo.myapplication.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.base.RequestBase;
import com.qualevo.myapplication.bean.FoodNumBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.MineIntegralResult;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.PromoteResult;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相关
 *
 */
public class UserService {
    /**
     * A single Gson instance is shared by every method; Gson is thread-safe and can be reused
     * across calls.
     */
    private static Gson gson = new Gson();
    private static JSONObject jsonObject;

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
        BaseResult baseResult = new BaseResult();
        Map<String, String> map = new HashMap<>();
        map.put("agent_id", agentId);
        map.put("count_price", countPrice);
        map.put("count_num", countNum);
        map.put("zuobiao_x", zuobiaoX);
        map.put("zuobiao_y", zuobiaoY);
        // Runs before logging and sending, so both the log and the request carry the shared
        // RequestBase parameters along with the fields above.
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "下单验证参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "order/checkOrder", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "下单验证返回：" + return_str);
        }
        // Returns early when resultError reports a failed response, before any parsing is
        // attempted.
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            // Gson builds a new BaseResult here, so anything set on the earlier instance is lost.
            // A response without "code" makes getCode() null; the equals call below then throws,
            // and the parsed result is returned without dataObj.
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                // On "0000", dataObj points at the result itself, so dataObj is set only when the
                // call succeeded.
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
            // Filled field by field instead of through Gson because "msg" may come back as a JSON
            // array, which Gson cannot bind to a String.
            baseResult.setCode(jsonObject.optString("code"));
            if (jsonObject.opt("msg") instanceof JSONArray) {
                // An array msg is kept as its JSON text, e.g. ["a","b"] becomes the string
                // ["a","b"].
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
     * 获取特价秒杀商品
     * agent_id 代理点id
     * onsale_type 折扣类型
     */
    @SuppressLint("ApplySharedPref")
    public static BaseResult getHomeProductOnsaleSku(String agentId, String onsaleType) {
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
            // Only a "0000" code triggers parsing of the goods list; any other code returns code
            // and msg with no dataObj.
            if (baseResult.getCode().equals("0000")) {
                // getJSONArray throws when "dataArr" is absent; the catch then returns code "0000"
                // with no dataObj, so callers must not assume a list on success.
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
        // Throws outside the try when the stocks list is null or index_stock is out of range, so
        // the caller gets the exception and no request is sent.
        ProductStocksListBean stockBean = bean.getProductStocksList().get(bean.getIndex_stock());
        BaseResult baseResult = null;
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("product_code", String.valueOf(bean.product_code));//商品编号
        map.put("product_name", bean.product_name);//商品名称
        map.put("num", String.valueOf(shopNum));//加入购物车数量
        map.put("type", stockBean.getType());//库存类型(销售(1）/赠送(2）小于大于)
        map.put("img_url", bean.img_url);//默认展示图
        map.put("type_name", ProductUtil.getStockUnit(stockBean));//库存类型名称(库存类型是销售时记录销售单位名称，销售方式为分装是记录分粒)
        map.put("stock_id", String.valueOf(stockBean.getId()));//库存id
        map.put("stock_onsale_type", bean.stock_onsale_type);
        // A null stock_onsale_type throws here. "1" is a normal product whose own id is the
        // product_id; any other value is an on-sale item, and the sku/time fields below are sent
        // only for those.
        if (bean.getStock_onsale_type().equals("1")) {
            //普通商品
            map.put("product_id", String.valueOf(bean.getId()));//商品id
        } else if (bean instanceof TMGoodsBean.DataArrBean.OnsaleSkuBean) {
            //特价秒杀新加入
            map.put("product_id", String.valueOf(bean.product_id));//商品id
            map.put("onsale_sku_id", String.valueOf(bean.getId()));//特价秒杀id
            map.put("onsale_time_id", bean.onsale_time_id);//特价时间段
        } else {
            //特价秒杀
            map.put("product_id", String.valueOf(bean.getId()));//商品id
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
        // The result is created before this check so that resultError always has an instance to
        // fill.
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());
            if (baseResult.getCode().equals("0000")) {
                // A missing "dataObj" throws into the catch, leaving a "0000" result whose dataObj
                // is unset.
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
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // Page size is fixed at 20 rows; page is sent exactly as given, with no check on range.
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
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("add_or_sub", addOrSub);
        map.put("page", String.valueOf(page));
        // Same fixed 20-row page size as the promotion log; add_or_sub picks reward (1) or usage
        // (2) records.
        map.put("rows", "20");//每页显示的行数
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "我的积分参数：" + gson.toJson(map));
        }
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
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        // Updates one field only: taMsg is the field name sent as the key and addressId is its
        // value. A null taMsg becomes a null key in the HashMap.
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
            // No code check follows, so the parsed code and msg are returned as-is and dataObj is
            // never set.
            baseResult = gson.fromJson(jsonObject.toString(), baseResult.getClass());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    public static BaseResult getNoticeVoice(Context context) {
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        // Without a stored location the coordinates are left out and the request goes out with
        // only what the map already holds.
        LocationBean lb = SharedPreferenceUtil.getLocation();
        if (lb != null) {
            map.put("zuobiao_x", lb.getZuobiao_x());
            map.put("zuobiao_y", lb.getZuobiao_y());
        }
        // Unlike getNoticeVoiceLogin, setParamMap is not called here, so only the coordinates are
        // posted.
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
            // optJSONObject returns null when "dataObj" is missing or not an object, and the
            // chained call then throws. Code and msg are already set at that point, so the result
            // keeps them with no dataObj.
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("voice_content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    public static BaseResult getNoticeVoiceLogin(Context context) {
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        LocationBean lb = SharedPreferenceUtil.getLocation();
        if (lb != null) {
            map.put("zuobiao_x", lb.getZuobiao_x());
            map.put("zuobiao_y", lb.getZuobiao_y());
        }
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "通知播报参数：" + gson.toJson(map));
        }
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
            // Same handling as getNoticeVoice: a missing "dataObj" leaves code and msg set and
            // dataObj empty.
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("voice_content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //获取邀请码
    public static BaseResult getRefereeCode() {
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
            // A missing "dataObj" throws into the catch after code and msg are set; a present
            // object without "referee_code" gives an empty string.
            baseResult.setDataObj(jsonObject.optJSONObject("dataObj").optString("referee_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //绑定微信
    public static BaseResult getAppTokenByCode(String code) {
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
            baseResult.setCode(jsonObject.optString("code"));
            // Only code and msg are read; any data in the response is ignored.
            baseResult.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }

    //提现
    public static BaseResult getUserRedPacketsMoneyTOWX(String drawMoney) {
        Map<String, String> map = new HashMap<>();
        BaseResult baseResult = null;
        map.put("draw_money", drawMoney);
        StringUtil.setParamMap(map, new RequestBase());
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广金提现参数：" + gson.toJson(map));
        }
        String return_str = PostManager.sendPost(StringUtil.POST_URL + "sendUserRedPacketsMoneyToWX", map);
        if (StringUtil.SHOW_LOG) {
            Log.i("UserService", "推广金提现返回：" + return_str);
        }
        baseResult = new BaseResult();
        if (resultError(return_str, baseResult)) return baseResult;
        try {
            jsonObject = new JSONObject(return_str);
            baseResult.setCode(jsonObject.optString("code"));
            // Only code and msg are copied; draw_money goes out as the caller's string, with no
            // parsing or range check.
            baseResult.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResult;
    }
}
