/*
 * Drives the checkout screen for poverty-relief goods, either as a new order or as a supplement
 * (补单) to an existing one, chosen by the "_is_supp" intent extra. A new order first loads a
 * delivery address that matches the stored location. A supplement loads the existing order named
 * by the static order_code. Both paths then load the cart, render the selected items and compute
 * the discounted totals and delivery fee. Submitting checks address and time, runs checkOrder, and
 * on success calls addProductOrder or addSupplementProductOrder, which then call finishOrder. The
 * methods share dataArrBean, arrive_time, price_total, sum and order_code, so they must run in
 * that order.
 */
package com.qualevo.myapplication.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.DateAdapter;
import com.qualevo.myapplication.adapter.TimeAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.DayBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.OrderTimeBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.AddressListDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 扶贫商品下单 / 补单
 */
public class PovertyReliefUpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.order_abulk_selectAddress_ll)
    FrameLayout order_abulk_selectAddress_ll;
    @BindView(R.id.addr_layout)
    RelativeLayout addr_layout;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.hj_tv)
    TextView hj_tv;
    @BindView(R.id.home_xx)
    ImageView home_xx;
    @BindView(R.id.submit_order)
    TextView submit_order;
    @BindView(R.id.zk_fl)
    FrameLayout zk_fl;
    @BindView(R.id.zk_tv)
    TextView zk_tv;
    @BindView(R.id.zk_price_tv)
    TextView zk_price_tv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.ps_tv)
    TextView psTv;
    @BindView(R.id.order_time_tv)
    TextView order_time_tv;
    @BindView(R.id.remark_tv)
    EditText remarkTv;
    @BindView(R.id.sum_price_tv)
    TextView sumPriceTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    private ImageView back;
    /**
     * Points at the same view as the bound submit_order field, looked up again so this class can
     * be its click listener.
     */
    private TextView submitOrder;
    /**
     * Cart rows from the most recent getCarList response, including rows that are not selected.
     */
    private List<CarBean.ProductShopCartListBean> cars;
    /**
     * Delivery address for the order. It is null until getAddr, getOrderState or the address
     * dialog sets it, and submission opens the address picker while it is null.
     */
    private AddressBean.DataArrBean dataArrBean;
    /**
     * Agent id from the intent extras, sent with the cart request and the order check.
     */
    private String agent_id;
    /**
     * Total quantity of the selected cart rows, rebuilt by addFood and sent as a string with the
     * check and order requests.
     */
    private int sum = 0;
    /**
     * Undiscounted cart total as the server returns it. This, not the discounted figure shown on
     * screen, is what the check and order requests receive.
     */
    private String price_total = "";
    /**
     * Static, so it outlives this instance. getOrderState sends whatever value it holds when a
     * supplement starts. It is then replaced by the loaded order's code, or by the code returned
     * after a new order, and finishOrder passes it on.
     */
    public static String order_code;
    /**
     * Day tabs for the time picker, each holding its own slot list. initOrderTime or
     * initOrderPersonalTime rebuilds it every time the picker opens.
     */
    private List<DayBean> dateList = new ArrayList<>();
    private Animation operatingAnim;
    /**
     * Read once when the activity is constructed. The value "2" selects the morning/afternoon
     * schedule in showTime, and any other value selects hourly slots.
     */
    String deliveTimeState = SharedPreferenceUtil.getDeliveTimeState();
    /**
     * Delivery slot picked in the time dialog. It stays null until a slot is tapped, and a new
     * order cannot be submitted without it.
     */
    private OrderTimeBean arrive_time;
    private RelativeLayout mid_layout;
    /**
     * "2" means a new order. "1" blocks address and time changes. initView treats every value
     * other than "2", including an empty one, as a supplement.
     */
    private String is_Supp;
    /**
     * Discount in tenths (折). For example, "8" means 80% of the price. An empty value means no
     * discount is shown or applied.
     */
    private String helppoor_discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_povertyrelief_up);
        // Must run before any bound field is touched, because the next lines and initView use
        // home_xx, submit_order and other injected views.
        ButterKnife.bind(this);
        home_xx.setBackgroundResource(R.drawable.poverty_relief_top);
        submit_order.setBackgroundColor(getResources().getColor(R.color.poverty_relief_theme));
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        //提交订单
        submitOrder = findViewById(R.id.submit_order);
        submitOrder.setOnClickListener(this);
        //选择送达时间
        mid_layout = findViewById(R.id.mid_layout);
        mid_layout.setOnClickListener(this);

        // getExtras() must not be null here. Missing keys fall back to the empty string, so the
        // equals checks below never see null.
        is_Supp = getIntent().getExtras().getString("_is_supp", "");
        helppoor_discount = getIntent().getExtras().getString("helppoor_discount", "");
        agent_id = getIntent().getExtras().getString("_agent_id", "");

        // Only "2" starts a new order. Any other value takes the supplement path and loads the
        // existing order first.
        if (is_Supp.equals("2")) {
            submitOrder.setText("提交订单");
            getAddr();
        } else {
            submitOrder.setText("补单");
            getOrderState();
        }
    }

    /**
     * Runs when either address view is tapped, and also from onClick when the user submits with no
     * address chosen.
     */
    @OnClick({R.id.addr_tv, R.id.order_abulk_selectAddress_ll})
    public void selectAddress() {
        if (is_Supp.equals("1")) {//补单时不让选地址
            return;
        }
        //选择地址
        new AddressListDialog(this) {
            @Override
            public void selectAddress(AddressBean.DataArrBean dataArrBean) {
                PovertyReliefUpActivity.this.dataArrBean = dataArrBean;
                order_abulk_selectAddress_ll.setVisibility(View.GONE);
                addr_layout.setVisibility(View.VISIBLE);
                name.setText(PovertyReliefUpActivity.this.dataArrBean.getUsername() + "         " + PovertyReliefUpActivity.this.dataArrBean.getPhone());
                addrTv.setText(PovertyReliefUpActivity.this.dataArrBean.getAddress_all());
            }
        };
    }

    /**
     * Rebuilds the goods list from scratch and recounts sum. Only rows whose is_select is "1" are
     * drawn and counted.
     */
    private void addFood(LinearLayout food_list, List<CarBean.ProductShopCartListBean> foods) {
        food_list.removeAllViews();
        // Resetting here keeps repeated getCarList calls, such as the reloads after a "0009"
        // response, from adding quantities twice.
        sum = 0;
        for (CarBean.ProductShopCartListBean bean : foods) {
            if (bean.getIs_select().equals("1")) {
                View foodView = LayoutInflater.from(this).inflate(R.layout.poverty_list_item,
                        null);
                ImageView img = foodView.findViewById(R.id.img);
                ImageView flag_iv = foodView.findViewById(R.id.flag_iv);
                ImageView bd_tv = foodView.findViewById(R.id.bd_tv);
                TextView foodName = foodView.findViewById(R.id.name);
                TextView gg_tv = foodView.findViewById(R.id.gg_tv);
                TextView zkTv = foodView.findViewById(R.id.zk_tv);
                TextView originalpriceTv = foodView.findViewById(R.id.original_price_tv);
                // Strike-through marks this text as the original price when a discount is shown
                // next to it.
                originalpriceTv.setPaintFlags(originalpriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                TextView priceTv = foodView.findViewById(R.id.price_tv);
                TextView foodNum = foodView.findViewById(R.id.num);
                FrameLayout zkFl = foodView.findViewById(R.id.zk_fl);

                Glide.with(this)
                        .load(StringUtil.IMAGE_URL + bean.getImg_url())
                        .apply(new RequestOptions()
                                .error(getResources().getDrawable(R.drawable.default_img))
                                .placeholder(R.drawable.default_img)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(img);
                flag_iv.setBackgroundResource(R.drawable.icon_fupin2);
                // With no discount, only the plain price shows. Otherwise the original price is
                // struck through and the discounted price is shown.
                if (TextUtils.isEmpty(helppoor_discount)) {
                    zkFl.setVisibility(View.GONE);
                    originalpriceTv.setVisibility(View.GONE);
                    priceTv.setText("¥" + bean.getPrice());
                } else {
                    originalpriceTv.setVisibility(View.VISIBLE);
                    zkFl.setVisibility(View.VISIBLE);
                    zkTv.setText(helppoor_discount + "折");
                    originalpriceTv.setText("¥" + bean.getPrice());
                    BigDecimal b1 = new BigDecimal(bean.getPrice());
                    BigDecimal b2 = new BigDecimal(helppoor_discount);
                    // Discounted unit price is price × discount × 0.1, rounded half-up to two
                    // places. For example, price "20" with discount "9" gives 18.00, and
                    // doubleValue turns it into 18.0, so "¥18.0" is displayed.
                    double price = b1.multiply(b2).multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    priceTv.setText("¥" + price);

                }

                // Supplement rows get an extra badge image.
                if (is_Supp.equals("1")) {
                    bd_tv.setVisibility(View.VISIBLE);
                    bd_tv.setImageResource(R.drawable.order_bd);
                }
                foodName.setText(bean.getProduct_name());
                gg_tv.setText("规格：" + bean.getType_name());
                foodNum.setText("x" + bean.getNum());
                // Adds only the selected rows, so sum can be smaller than the server's count_num
                // shown later.
                sum += bean.getNum();
                food_list.addView(foodView);
            }
        }
    }

    /**
     * 补单 获取订单状态数据
     */
    private void getOrderState() {
        // Shows the loading overlay; onPost below hides it before checking the result.
        showAnimation();
        new AsyncTaskService(PovertyReliefUpActivity.this, null) {

            @Override
            public BaseResult doInBack() {
                // Loads the order to supplement, using the code held in the static order_code.
                return UserService.getHelppoorProductOrderList(order_code);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    // Guards against both a missing object and the literal text "null". In either
                    // case nothing is shown, and the loading overlay has already been hidden.
                    if (result.getDataObj() != null && !result.getDataObj().equals("null")) {
                        scroll.setVisibility(View.VISIBLE);
                        order_abulk_selectAddress_ll.setVisibility(View.GONE);
                        addr_layout.setVisibility(View.VISIBLE);
                        OrderBean orderBean = (OrderBean) result.getDataObj();
                        // Only the first entry of rtList is used as the order being supplemented.
                        OrderNormalBean bean = (OrderNormalBean) orderBean.getRtList().get(0);
                        order_code = bean.getOrder_code();
                        // Builds the address from the order's receiver fields. Its coordinates
                        // come from the device's stored location instead of the order, and
                        // checkOrder later sends them.
                        dataArrBean = new AddressBean.DataArrBean();
                        dataArrBean.setAddress(bean.getReceiver_address());
                        dataArrBean.setPhone(bean.getReceiver_mobile());
                        dataArrBean.setUsername(bean.getReceiver());
                        LocationBean dataArrBean1 = SharedPreferenceUtil.getLocation();
                        // Without a stored location, the coordinates stay unset on this new
                        // address object.
                        if (dataArrBean1 != null) {
                            dataArrBean.setZuobiao_x(dataArrBean1.getZuobiao_x());
                            dataArrBean.setZuobiao_y(dataArrBean1.getZuobiao_y());
                        }
                        addrTv.setText(bean.getReceiver_address());
                        name.setText(dataArrBean.getUsername() + "   " + dataArrBean.getPhone());
                        order_time_tv.setText(bean.getGoods_end_time());
                        remarkTv.setText(bean.getBuyer_message());
                        // The cart is requested only after the order data has arrived, so the
                        // items render under the loaded address.
                        getCarList();
                    }

                } else {
                    ToastUtil.centerToast(result.getMsg());
                    // Any failure code closes the screen, because a supplement cannot continue
                    // without its order.
                    finish();
                }
            }
        }.start();
    }

    /**
     * 获取待配送地址列表
     */
    private void getAddr() {
        // Without a stored location nothing is requested, so neither the address nor the cart is
        // loaded on this path.
        LocationBean location = SharedPreferenceUtil.getLocation();
        if (location != null) {
            new AsyncTaskService(PovertyReliefUpActivity.this, true) {
                @Override
                public BaseResult doInBack() {
                    return UserService.getMatchingAddressList(
                            location.getZuobiao_x(),
                            location.getZuobiao_y());
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPost(BaseResult result) {
                    if (result.getCode().equals("0000")) {
                        List<AddressBean.DataArrBean> dataArrBeanList = (List<AddressBean.DataArrBean>) result.getDataObj();
                        if (dataArrBeanList != null && dataArrBeanList.size() > 0) {
                            order_abulk_selectAddress_ll.setVisibility(View.GONE);
                            addr_layout.setVisibility(View.VISIBLE);
                            // The first matching address is preselected. The user can still change
                            // it through selectAddress.
                            dataArrBean = dataArrBeanList.get(0);
                            name.setText(dataArrBean.getUsername() + "         " + dataArrBean.getPhone());
                            addrTv.setText(dataArrBean.getAddress_all());
                        } else {
                            // No matching address, so the "select address" prompt is shown instead
                            // of the address block.
                            order_abulk_selectAddress_ll.setVisibility(View.VISIBLE);
                            addr_layout.setVisibility(View.GONE);
                        }
                        scroll.setVisibility(View.VISIBLE);
                        // The cart loads whether or not an address was found. It is skipped only
                        // on a failure code.
                        getCarList();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            }.start();
        }

    }

    /**
     * @description 获取购物车信息
     */
    private void getCarList() {
        showAnimation();
        new AsyncTaskService(PovertyReliefUpActivity.this, null) {

            @SuppressLint("SetTextI18n")
            @Override
            public BaseResult doInBack() {
                return UserService.getHelpProductShopCart(agent_id);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                // The try covers casts and BigDecimal parsing of server values. Any exception only
                // shows the server message.
                try {
                    if (result.getCode().equals("0000")) {
                        CarBean carBean = (CarBean) result.getDataObj();
                        cars = carBean.getProductShopCartList();
                        // With an empty or missing cart, the totals keep their previous text.
                        if (cars != null && cars.size() > 0) {
                            addFood(goodsLayout, cars);
                            // Holds the discounted (or rounded) total as a string. The
                            // delivery-fee decision and the displayed totals are based on it.
                            String price = "0";
                            if (TextUtils.isEmpty(helppoor_discount)) {
                                // No discount: the total is rounded half-up to two places, and the
                                // original-price and subtotal labels are blanked.
                                price = String.valueOf(new BigDecimal(carBean.getCount_price()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                priceTv.setText("");
                                hj_tv.setText("");
                                zk_fl.setVisibility(View.GONE);
                            } else {
                                BigDecimal b1 = new BigDecimal(carBean.getCount_price());
                                BigDecimal b2 = new BigDecimal(helppoor_discount);
                                // Same formula as addFood, applied to the whole cart. For example,
                                // count_price "45.5" with discount "8" gives 36.40, which displays
                                // as "36.4".
                                price = String.valueOf(b1.multiply(b2).multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                zk_fl.setVisibility(View.VISIBLE);
                                zk_tv.setText(helppoor_discount + "折");

                                //显示原价
                                priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                priceTv.setText("¥" + carBean.getCount_price());
                            }
                            // The undiscounted total is what the check and order requests send.
                            price_total = carBean.getCount_price();

                            // Only new orders can carry the ¥4 fee. The threshold is strictly
                            // above 50, so a total of exactly 50 still pays the fee.
                            if (is_Supp.equals("2")) {//补订单时没有配送费，普通下单配送费4元
                                //订单金额超过50元免配送费，否则支付4元配送费
                                if (Double.parseDouble(price) > 50) {
                                    psTv.setText("¥0");
                                    sumPriceTv.setText("¥" + price);
                                } else {
                                    psTv.setText("¥4");
                                    // Continuing the example: 36.4 ≤ 50, so the fee is ¥4 and the
                                    // total shown is "¥40.4", formatted by Double.toString.
                                    Double doublePrice = Double.parseDouble(price) + 4;
                                    sumPriceTv.setText("¥" + doublePrice);
                                }
                            } else {
                                psTv.setText("¥0");
                                sumPriceTv.setText("¥" + price);
                            }

                            zk_price_tv.setText("¥" + price);
                            // The count comes from the server's count_num, not from the locally
                            // summed quantity.
                            countTv.setText(carBean.getCount_num() + "件");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 校验订单
     */
    private void checkOrder() {
        showAnimation();
        new AsyncTaskService(PovertyReliefUpActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                // Uses the address coordinates, which on the supplement path were copied from the
                // stored location. The quantity is passed as a string.
                return UserService.helppoorCheckOrder(agent_id, price_total, sum + "",
                        dataArrBean.getZuobiao_x(),
                        dataArrBean.getZuobiao_y());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        // A passed check leads to the order call for the current mode: "2" places
                        // a new order, anything else a supplement.
                        if (is_Supp.equals("2")) {
                            addProductOrder();
                        } else {
                            addSupplementProductOrder();
                        }
                    } else if (result.getCode().equals("0009")) {
                        new AlertDialog.Builder(PovertyReliefUpActivity.this).
                                setMessage(result.getMsg()).
                                setCancelable(false).
                                setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getCarList();
                                    }

                                }).show();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    // Also catches failures inside the dialog-building branches, falling back to
                    // the server message.
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    /**
     * 增加订单
     */
    private void addProductOrder() {
        showAnimation();
        // Needs arrive_time, which onClick guarantees for new orders. The label joins month, day
        // and the slot's time text without zero padding.
        String good_end_time = arrive_time.month + "月" + arrive_time.day + "日 " + arrive_time.time;
        String goods_end_time_sort;
        // Morning/afternoon slots send their label as the sort key. Hourly slots send
        // "year-month-day start", where start is the text before "-" in time; for example,
        // "9:00-10:00" gives "9:00".
        if (arrive_time.showTime.equals("上午") || arrive_time.showTime.equals("下午")) {
            goods_end_time_sort = arrive_time.showTime;
        } else {
            goods_end_time_sort = arrive_time.year + "-" + arrive_time.month + "-" + arrive_time.day + " " + arrive_time.time.substring(0, arrive_time.time.indexOf("-"));
        }
        new AsyncTaskService(PovertyReliefUpActivity.this, null) {

            @Override
            public BaseResult doInBack() {
                return UserService.addHelppoorProductOrder(PovertyReliefUpActivity.this, price_total, sum + "", good_end_time,
                        goods_end_time_sort, dataArrBean, remarkTv.getText().toString());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        //下单成功
                        ToastUtil.centerToast("下单成功");
                        // Stores the returned order code so finishOrder can open its details.
                        order_code = (String) result.getDataObj();
                        finishOrder();
                    } else if (result.getCode().equals("0022")) {
                        // For "0022", the message is a JSON array. Each entry's product_name and
                        // info are joined, with commas between entries, to form one toast.
                        StringBuffer stringBuffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray(result.getMsg());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            stringBuffer.append(jsonObject.optString("product_name"));
                            stringBuffer.append(jsonObject.optString("info"));
                            if (i != jsonArray.length() - 1) {
                                stringBuffer.append(",");
                            }
                        }

                        ToastUtil.centerToast(stringBuffer.toString());
                    } else if (result.getCode().equals("0009")) {
                        new AlertDialog.Builder(PovertyReliefUpActivity.this).
                                setMessage(result.getMsg()).
                                setCancelable(false).
                                setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getCarList();
                                    }

                                }).show();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    /**
     * 补订单
     */
    private void addSupplementProductOrder() {
        showAnimation();
        new AsyncTaskService(PovertyReliefUpActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                // Supplements send only the totals and the remark. The address and time belong to
                // the existing order.
                return UserService.addHelppoorSupplementProductOrder(PovertyReliefUpActivity.this, price_total, sum + "",
                        remarkTv.getText().toString());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        //补单成功
                        ToastUtil.centerToast("补单成功");
                        // order_code still holds the code loaded by getOrderState, so the details
                        // screen opens the supplemented order.
                        finishOrder();
                    } else if (result.getCode().equals("0022")) {
                        StringBuffer stringBuffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray(result.getMsg());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            stringBuffer.append(jsonObject.optString("product_name"));
                            stringBuffer.append(jsonObject.optString("info"));
                            if (i != jsonArray.length() - 1) {
                                stringBuffer.append(",");
                            }
                        }
                        ToastUtil.centerToast(stringBuffer.toString());
                    } else if (result.getCode().equals("0009")) {
                        new AlertDialog.Builder(PovertyReliefUpActivity.this).
                                setMessage(result.getMsg()).
                                setCancelable(false).
                                setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getCarList();
                                    }

                                }).show();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 结束下单
     */
    private void finishOrder() {
        // Closes this screen and the two earlier poverty-relief screens through the application's
        // activity registry, then opens the order list and the details screen.
        MyApplication.getInstance().finishActivity(PovertyReliefUpActivity.this);
        MyApplication.getInstance().finishActivity(PovertyReliefActivity.class);
        MyApplication.getInstance().finishActivity(PovertyReliefCarActivity.class);
        Bundle bundle = new Bundle();
        // The details screen receives the order type and the order code under "_spells_id".
        bundle.putSerializable("_order_type", OrderType.NORMAL);
        bundle.putString("_spells_id", order_code);
        // The order list starts first and the details screen second, so the details screen is the
        // later of the two launches.
        ActivityUtil.ActivityEnter(PovertyReliefUpActivity.this,PovertyReliefOrderActivity.class);
        ActivityUtil.ActivityEnterBundle(PovertyReliefUpActivity.this, PovertyReliefDetailsActivity.class, bundle);
        PovertyReliefUpActivity.this.finish();
    }

    /**
     *展示时间列表
     */
    @SuppressLint("SetTextI18n")
    private void showTime() {
        // Rebuilds dateList before the dialog reads it. The "2" schedule offers half-day slots,
        // and every other value offers hourly slots.
        if (deliveTimeState.equals("2")) {
            initOrderPersonalTime();//个人下单：上午可选今天下午及明天上下午，下午只能选明天
        } else {
            initOrderTime();
        }
        final Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.view_timedialog, null);
        ImageView close = view.findViewById(R.id.close);
        ListView lv = view.findViewById(R.id.time_list);
        final TimeAdapter adapter = new TimeAdapter(this);
        // Starts on the first day tab. Both schedules always add at least one day, so index 0
        // exists.
        adapter.setDataList(dateList.get(0).list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads from the adapter's current list, so the slot belongs to whichever day tab
                // is selected.
                OrderTimeBean bean = adapter.getDataList().get(position);
                arrive_time = bean;
                // Slots that are not today get a "明天" prefix in the label.
                order_time_tv.setText(bean.isToday ? bean.showTime : "明天 " + bean.showTime);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        //点击对话框外部可关闭对话框
        dialog.setCanceledOnTouchOutside(true);
        ListView lv_day = view.findViewById(R.id.date_list);
        final DateAdapter dateAdapter = new DateAdapter(this, dateList);
        lv_day.setAdapter(dateAdapter);
        lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Single selection: clears every day tab, marks the tapped one, then swaps the
                // slot list to that day.
                for (DayBean bean : dateList) {
                    bean.isSelect = false;
                }
                dateList.get(position).isSelect = true;
                dateAdapter.notifyDataSetChanged();
                adapter.setDataList(dateList.get(position).list);
            }
        });

        //设置对话框的大小
        int height = getWindowManager().getDefaultDisplay().getHeight();//屏幕的高度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog covers half the screen height, full width, anchored at the bottom.
        lp.height = (int) (height * 0.5);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 获取下单时间
     */
    private void initOrderTime() {
        // Each call starts from new DayBean objects, so slot lists never carry over between
        // openings.
        dateList.clear();
        String[] day = new String[]{"今天", "明天"};
        for (int i = 0; i < day.length; i++) {
            DayBean bean = new DayBean();
            bean.day = day[i];
            bean.isSelect = i == 0;
            dateList.add(bean);
        }

        List<OrderTimeBean> todayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Hourly slots end at 16:00. The immediate slot spans two hours from the current whole
        // hour, and minutes are ignored.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        // For example, at 22:xx the hour two ahead is 0, which is less than 22. endHour becomes 24
        // and the calendar is moved back to today, so the tomorrow list below is dated correctly.
        if (endHour < currentHour) {
            // Two hours ahead falls on the next day, so today has no slots.
            endHour += 24;
            calendar.add(Calendar.HOUR_OF_DAY, -2);
        }
        // At 10:xx, endHour is 12, which adds the immediate slot "10:00-12:00". At 14:xx, endHour
        // is 16, which still adds it. At 15:xx, endHour is 17, so today has no slots.
        if (endHour <= 16) {
            OrderTimeBean zero = new OrderTimeBean();
            zero.showTime = "立即送出(两小时内)";
            zero.isToday = true;
            zero.year = calendar.get(Calendar.YEAR) + "";
            zero.month = (calendar.get(Calendar.MONTH) + 1) + "";
            zero.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            zero.time = currentHour + ":00-" + endHour + ":00";
            todayList.add(zero);
        }
        // Continuing the 10:xx example, this adds 12–13, 13–14, 14–15 and 15–16, stopping when
        // endHour reaches 16. The calendar was already moved two hours ahead, so start begins
        // there.
        while (endHour < 16) {
            //每小时一个时间段
            int start = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            endHour = calendar.get(Calendar.HOUR_OF_DAY);

            OrderTimeBean bean = new OrderTimeBean();
            bean.year = calendar.get(Calendar.YEAR) + "";
            bean.month = (calendar.get(Calendar.MONTH) + 1) + "";
            bean.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            bean.time = start + ":00-" + endHour + ":00";
            bean.showTime = start + ":00~" + endHour + ":00";
            bean.isToday = true;
            todayList.add(bean);
        }

        List<OrderTimeBean> tomorrowList = new ArrayList<>();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow always has ten hourly slots, from 6:00–7:00 through 15:00–16:00.
        for (int i = 6; i < 16; i++) {
            OrderTimeBean bean = new OrderTimeBean();
            bean.time = i + ":00-" + (i + 1) + ":00";
            bean.year = calendar.get(Calendar.YEAR) + "";
            bean.month = (calendar.get(Calendar.MONTH) + 1) + "";
            bean.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            bean.showTime = i + ":00~" + (i + 1) + ":00";
            bean.isToday = false;
            tomorrowList.add(bean);
        }
        // Index 0 is today and index 1 is tomorrow. Today's list may be empty.
        dateList.get(0).list.addAll(todayList);
        dateList.get(1).list.addAll(tomorrowList);
    }

    /**
     * 获取个人下单时间
     */
    private void initOrderPersonalTime() {
        dateList.clear();
        GregorianCalendar calendar = new GregorianCalendar();
        // Holds AM_PM rather than an hour: 0 means before noon and 1 means after.
        int currentHour = calendar.get(Calendar.AM_PM);
        Log.e("该时间是上午还是下午", currentHour + "");
        if (currentHour == 0) {//当前为上午，可选今天下午及明天上下午
            String[] day = new String[]{"今天", "明天"};
            for (int i = 0; i < day.length; i++) {
                DayBean bean = new DayBean();
                bean.day = day[i];
                bean.isSelect = i == 0;
                dateList.add(bean);
            }

            List<OrderTimeBean> todayList = new ArrayList<>();

            // The today slot uses "下午" for both time and showTime. addProductOrder therefore sends
            // "下午" as the sort key, and the label ends with it.
            OrderTimeBean zero = new OrderTimeBean();
            zero.showTime = "下午";
            zero.isToday = true;
            zero.year = calendar.get(Calendar.YEAR) + "";
            zero.month = (calendar.get(Calendar.MONTH) + 1) + "";
            zero.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            zero.time = "下午";
            todayList.add(zero);


            // getOrderTimeBeansPerson moves the calendar forward a day. The today slot must
            // capture its date fields before this call.
            List<OrderTimeBean> tomorrowList = getOrderTimeBeansPerson(calendar);
            dateList.get(0).list.addAll(todayList);
            dateList.get(1).list.addAll(tomorrowList);

        } else if (currentHour == 1) {//当前为下午，只能选明天

            // After noon only tomorrow is offered, at index 0. Its slots have isToday false, so
            // they still show the "明天" prefix.
            DayBean bean = new DayBean();
            bean.day = "明天";
            bean.isSelect = true;
            dateList.add(bean);

            List<OrderTimeBean> tomorrowList = getOrderTimeBeansPerson(calendar);
            dateList.get(0).list.addAll(tomorrowList);
        }

    }

    /**
     * 个人：明天的上午、下午时间段
     * @param calendar
     * @return
     */
    private List<OrderTimeBean> getOrderTimeBeansPerson(GregorianCalendar calendar) {
        List<OrderTimeBean> tomorrowList = new ArrayList<>();
        // Advances the caller's calendar in place, so the returned slots carry tomorrow's date.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        OrderTimeBean am = new OrderTimeBean();
        am.time = "上午";
        am.year = calendar.get(Calendar.YEAR) + "";
        am.month = (calendar.get(Calendar.MONTH) + 1) + "";
        am.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        am.showTime = "上午";
        am.isToday = false;
        tomorrowList.add(am);

        OrderTimeBean pm = new OrderTimeBean();
        pm.time = "下午";
        pm.year = calendar.get(Calendar.YEAR) + "";
        pm.month = (calendar.get(Calendar.MONTH) + 1) + "";
        pm.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        pm.showTime = "下午";
        pm.isToday = false;
        tomorrowList.add(pm);
        return tomorrowList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Hides the soft keyboard, which the remark field may have opened, before leaving.
                KeyBoardUtil.hideInput(PovertyReliefUpActivity.this, getWindow().getDecorView());
                PovertyReliefUpActivity.this.finish();
                break;
            case R.id.mid_layout:
                // Supplements keep the existing order's time, so the picker does not open.
                if (is_Supp.equals("1")) {//补单时不能选时间
                    return;
                }
                showTime();
                break;
            case R.id.submit_order:
                User user = SharedPreferenceUtil.getUser();
                // Without an address, submitting opens the address picker instead. In supplement
                // mode that picker returns at once.
                if (dataArrBean == null) {
                    selectAddress();
                    return;
                }
                // New orders cannot be submitted without a slot, so the picker opens instead.
                if (is_Supp.equals("2") && arrive_time == null) {
                    showTime();
                    return;
                }
                // An empty shop name shows a prompt that links to the name editor. This branch
                // does not return.
                if (TextUtils.isEmpty(user.getInfo().getShop_name())) {
                    new TipDIalog(this, "请先前往设置您的店铺名称？", "确定", "取消") {
                        @Override
                        protected void onSure() {
                            ActivityUtil.ActivityEnter(PovertyReliefUpActivity.this, EditNickNameActivity.class);
                        }

                        @Override
                        protected void onCancel() {

                        }
                    };
                }
                // Runs for every submission that passes the address and time checks, whether or
                // not the shop-name prompt appeared.
                checkOrder();
                break;
        }

    }

    /**
     * 加载动画
     */
    private void showAnimation() {

        // Reloads the rotation on every call. The overlay stays visible until the matching onPost
        // hides it and clears the animation.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
    }
}
