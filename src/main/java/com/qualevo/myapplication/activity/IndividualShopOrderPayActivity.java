/*
 * Shows a store order confirmation screen and starts payment for it. On creation it reads the
 * store id, the delivery fee and a free-delivery flag from the intent. If a saved location exists,
 * it starts two background loads: a delivery address matching that location, and the store's cart,
 * whose selected items and totals fill the page. Submitting needs an address: it places the order,
 * keeps the returned order code, requests payment parameters for that code and sends them as a
 * PayReq. The address, cart totals and coordinates are fields shared by these asynchronous
 * callbacks, so an order placed before the cart load finishes sends null totals.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.StoreCarBean;
import com.qualevo.myapplication.dialog.AddressListDialog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 超市订单确认支付
 */
public class IndividualShopOrderPayActivity extends BaseActivity {
    @BindView(R.id.order_abulk_selectAddress_ll)
    FrameLayout order_abulk_selectAddress_ll;
    @BindView(R.id.addr_layout)
    RelativeLayout addr_layout;
    @BindView(R.id.scroll)        //整个页面可滚动区域
            ScrollView scroll;
    @BindView(R.id.ps_tv)        //配送费
            TextView ps_tv;
    @BindView(R.id.price_tv)        //总价（含配送费）
            TextView price_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;//商品总金额
    @BindView(R.id.goods_layout)    //选中的商品列表
            LinearLayout goods_layout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.addr_tv)
    TextView addr_tv;
    @BindView(R.id.remark_tv)
    EditText remark_tv;
    @BindView(R.id.order_time_tv)
    TextView order_time_tv;
    @BindView(R.id.sum_price_tv)
    TextView sum_price_tv;
    /**
     * Holds the whole cart from the last successful load, including unselected items; addFood
     * filters it for display.
     */
    private List<StoreCarBean.CarBean> carBeanList = new ArrayList<>();
    /**
     * carNum and carCount are set only in getStoreCartList's success branch and go unchanged to
     * placeOrder; they stay null until then.
     */
    String carNum;//商品数量
    String carCount;//商品总金额
    double totalPrice;
    /**
     * Set either to the first matching address in getAddr or to the item picked in the dialog;
     * submitOrder refuses to continue while it is null.
     */
    AddressBean.DataArrBean dataArrBean;//选择的地址
    /**
     * Copied from the saved location and used both for address matching and for the address
     * dialog; they stay null when no location is saved.
     */
    String zuobiao_x, zuobiao_y;
    String store_id;
    String store_psf;
    boolean store_isFree;//是否免配送费
    /**
     * Static, so it outlives this instance and holds the code from the most recent successful
     * placeOrder until PayReceiver has the payment's answer.
     */
    public static String order_code;//订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_shop_order_pay);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        //接收传值
        store_id = getIntent().getExtras().getString("store_id");
        store_psf = getIntent().getExtras().getString("store_psfy");//配送费
        store_isFree = getIntent().getExtras().getBoolean("store_isfree_psf");//是否免配送费
        // Forcing the fee text to "0" makes the fee label and the total ignore the intent's fee.
        // For example, fee "5" with the flag true shows ¥0, and the total equals the cart amount.
        if (store_isFree) {
            store_psf = "0";
        }
        LocationBean bean = SharedPreferenceUtil.getLocation();
        // Without a location neither load starts, so no address is ever chosen and submitting only
        // shows the address prompt.
        if (bean == null) {
            ToastUtil.centerToast("获取当前位置失败，请到首页选择重新定位！");
        } else {
            zuobiao_x = bean.getZuobiao_x();
            zuobiao_y = bean.getZuobiao_y();
            getAddr();
            getStoreCartList();
        }
    }

    //确认下单
    @OnClick(R.id.submit_order)
    public void submitOrder() {
        if (dataArrBean == null) {
            ToastUtil.centerToast("请选择收货地址！");
            return;
        }
        // The remark is trimmed, so a remark of only spaces is sent as an empty string.
        placeOrder(remark_tv.getText().toString().trim());
    }

    /**
     * Both the empty-address placeholder and the filled address card lead here.
     */
    @OnClick({R.id.order_abulk_selectAddress_ll, R.id.addr_layout})
    public void onSelectAddress() {
        //选择地址
        new AddressListDialog(this, zuobiao_x, zuobiao_y) {
            @Override
            public void selectAddress(AddressBean.DataArrBean item) {
                IndividualShopOrderPayActivity.this.dataArrBean = item;
                IndividualShopOrderPayActivity.this.order_abulk_selectAddress_ll.setVisibility(View.GONE);
                IndividualShopOrderPayActivity.this.addr_layout.setVisibility(View.VISIBLE);
                // Uses the same name-and-phone format as getAddr, so the card looks the same
                // whichever way the address was chosen.
                IndividualShopOrderPayActivity.this.name.setText(IndividualShopOrderPayActivity.this.dataArrBean.getUsername()
                        + "         " + IndividualShopOrderPayActivity.this.dataArrBean.getPhone());
                IndividualShopOrderPayActivity.this.addr_tv.setText(IndividualShopOrderPayActivity.this.dataArrBean.getAddress_all());
            }
        };
    }

    /**
     * 生成超市订单
     */
    private void placeOrder(String mark) {
        // doInBack supplies the BaseResult that onPost then handles; mark is captured from
        // submitOrder's trimmed remark.
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException {
                return UserService.placeOrder(store_id, dataArrBean, carCount, carNum, mark);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // "0000" is the success code that every response check in this activity tests.
                if (result.getCode().equals("0000")) {
                    ToastUtil.centerToast(result.getMsg());
                    // The result object is cast to the order code string, which is stored before
                    // payment starts and then passed to payStoreOrder.
                    order_code = (String) result.getDataObj();
                    payStoreOrder(order_code);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    @OnClick(R.id.back)
    public void onFinishActivity() {
        // Hides the keyboard first, since the remark field may still have focus when leaving.
        KeyBoardUtil.hideInput(this, getCurrentFocus());
        finish();
    }

    //-------------------------------------------------------------------------------------------------------------
    private void getAddr() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getMatchingAddressList(zuobiao_x, zuobiao_y);
            }

            @Override
            public void onPost(BaseResult result) {
                // On success, the first returned address becomes the chosen one; an empty or null
                // list shows the placeholder so the user must pick one.
                if (result.getCode().equals("0000")) {
                    List<AddressBean.DataArrBean> items = (List<AddressBean.DataArrBean>) result.getDataObj();
                    if (items != null && items.size() > 0) {
                        order_abulk_selectAddress_ll.setVisibility(View.GONE);
                        addr_layout.setVisibility(View.VISIBLE);
                        dataArrBean = items.get(0);
                        name.setText(dataArrBean.getUsername() + "         " + dataArrBean.getPhone());
                        addr_tv.setText(dataArrBean.getAddress_all());
                        // The coordinates are compared as exact strings, so any difference in text
                        // triggers the notice that the address was switched into range. For
                        // example, "120.1" and "120.10" count as different.
                        if (!(zuobiao_x.equals(dataArrBean.getZuobiao_x()) && zuobiao_y.equals(dataArrBean.getZuobiao_y()))) {
                            ToastUtil.centerToast("您的收货地址超出配送范围已为您切换到配送范围内的收货地址！");
                        }

                    } else {
                        order_abulk_selectAddress_ll.setVisibility(View.VISIBLE);
                        addr_layout.setVisibility(View.GONE);
                    }
                    // The scroll area is made visible only when the address call succeeds; on
                    // failure only the message toast appears.
                    scroll.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    public void getStoreCartList() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException {
                return UserService.getStoreCartList(store_id);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")) {
                    // Clearing before addAll keeps a repeated load from duplicating items.
                    carBeanList.clear();
                    StoreCarBean bean = (StoreCarBean) result.getDataObj();
                    carBeanList.addAll(bean.getProductShopCartList());
                    addFood(goods_layout, carBeanList);
                    // The numeric count and price are turned into strings because placeOrder and
                    // the labels take them as text.
                    carNum = String.valueOf(bean.getCount_num());
                    carCount = String.valueOf(bean.getCount_price());
                    count_tv.setText("¥" + carCount);
                    ps_tv.setText("¥" + store_psf);
                    // BigDecimal throws on null or non-numeric text. Because onPost declares
                    // Exception, the failure leaves the labels unset.
                    totalPrice = new BigDecimal(carCount).add(new BigDecimal(store_psf)).doubleValue();
                    // The sum is exact in BigDecimal before it is converted to double. For
                    // example, cart "12.5" plus fee "3" gives 15.5, shown as ¥15.5 on both total
                    // labels.
                    price_tv.setText("¥" + totalPrice);
                    sum_price_tv.setText("¥" + totalPrice);
                }
            }
        }.start();
    }

    /**
     * 将购物车中选中的商品添加到商品列表
     */
    private void addFood(LinearLayout goods_layout, List<StoreCarBean.CarBean> carBeanList) {
        // Removing old rows first lets the list be rebuilt without stacking earlier entries.
        goods_layout.removeAllViews();
        for (StoreCarBean.CarBean carBean : carBeanList) {
            // Only items with is_select "1" get a row; the rest stay in carBeanList but are not
            // shown.
            if (carBean.getIs_select().equals("1")) {
                View view = LayoutInflater.from(this).inflate(R.layout.goods_list_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                ImageView bd_iv = (ImageView) view.findViewById(R.id.bd_tv);
                ImageView tj_iv = (ImageView) view.findViewById(R.id.tj_iv);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView gg_tv = (TextView) view.findViewById(R.id.gg_tv);
                TextView price = (TextView) view.findViewById(R.id.price_tv);
                TextView num = (TextView) view.findViewById(R.id.num);

                RequestOptions requestOptions = new RequestOptions()
                        .error(getResources().getDrawable(R.drawable.default_img))//设置错误图片
                        .placeholder(R.drawable.default_img)//设置占位图片
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存
                //添加商品图片
                Glide.with(this).load(StringUtil.IMAGE_URL + carBean.getImg_url()).apply(requestOptions).into(img);
                name.setText(carBean.getProduct_name());//商品名称
                // When is_min is not "1", the specs and the min unit name follow a slash. For
                // example, type "box", specs "6" and min name "bottle" give "规格：box/6bottle".
                if (carBean.getIs_min().equals("1")) {//不是组合的商品
                    gg_tv.setText("规格：" + carBean.getType_name());
                } else {
                    gg_tv.setText("规格：" + carBean.getType_name()+"/"+carBean.getSpecs()+carBean.getType_min_name());
                }
                price.setText("¥" + carBean.getPrice());
                num.setText("x" + carBean.getNum());
                goods_layout.addView(view);
            }
        }
    }

    /**
     * 发起支付
     */
    private void payStoreOrder(String orderid) {
        // Runs only after placeOrder succeeds and receives that call's order code.
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws Exception {
                return UserService.getStoreOrderPay(orderid);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")) {
                    // The result object is taken as a map of string fields whose keys are the ones
                    // wxPayRequest reads.
                    Map<String, String> resultMap = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultMap);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Copies seven string entries from the server's map into PayReq and sends it through the
     * application-wide API object; a key missing from the map leaves that field null.
     */
    private void wxPayRequest(Map<String, String> resultMap) {
        PayReq request = new PayReq();
        request.appId = resultMap.get("appid");
        request.partnerId = resultMap.get("partnerid");
        request.prepayId = resultMap.get("prepayid");//预支付订单
        request.packageValue = resultMap.get("package");//扩展字段
        request.nonceStr = resultMap.get("noncestr");//随机字符串
        request.timeStamp = resultMap.get("timestamp");//时间戳
        request.sign = resultMap.get("sign");//签名
        MyApplication.IWXAPI.sendReq(request);
    }



}
