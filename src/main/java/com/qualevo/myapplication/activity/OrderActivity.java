/*
 * Runs the order-placing screen in two modes chosen by the "_is_supp" launch extra. "2" places a
 * normal order; any other value loads the user's existing product order so goods can be added to
 * it. Normal mode first matches a delivery address to the stored location, while supplementary
 * mode fills the address, time and remark from the server order; both then call getCarList, which
 * draws the selected goods and computes the totals and delivery fee. Submitting runs checkOrder,
 * whose success leads to addProductOrder or addSupplementProductOrder, and a successful placement
 * ends in finishOrder. The address, slot, totals and coupon ids live in fields that these
 * callbacks fill and the submit path reads.
 */
package com.qualevo.myapplication.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.Nullable;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
下单界面
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView submitOrder;
    private RelativeLayout mid_layout;
    /**
     * Reloaded on every showAnimation call, so each request starts a fresh animation.
     */
    private Animation operatingAnim;
    /**
     * The delivery address. It is null until the dialog picks one, getAddr matches one, or
     * getOrderState builds one from the server order. Submit refuses to go on while it is null,
     * and checkOrder reads its coordinates.
     */
    private AddressBean.DataArrBean dataArrBean;
    private String is_Supp;//1补单 2正常下单
    /**
     * Comes from the launch extras, but normal mode replaces it with the stored agent id. It is
     * sent with the cart and check requests.
     */
    private String agent_id;

    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.sum_price_tv)
    TextView sumPriceTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.ps_tv)
    TextView psTv;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.order_time_tv)
    TextView order_time_tv;

    /**
     * Null until a slot is picked in showTime. Normal orders cannot be submitted without it, and
     * addProductOrder builds both of its time strings from it.
     */
    private OrderTimeBean arrive_time;//送货时间

    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.remark_tv)
    EditText remarkTv;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.addr_layout)
    RelativeLayout addr_layout;
    @BindView(R.id.order_abulk_selectAddress_ll)
    FrameLayout order_abulk_selectAddress_ll;

    /**
     * The full cart list from the last getCarList. addFood draws only the entries marked as
     * selected.
     */
    private List<CarBean.ProductShopCartListBean> cars;

    /**
     * Recomputed by addFood from selected items only, and sent as a string with the check and
     * order requests.
     */
    private int sum = 0;//总数量
    /**
     * Static, so it outlives this screen. It is set from the server order in supplementary mode or
     * from the create response in normal mode, and finishOrder reads it to open the details
     * screen.
     */
    public static String order_code;//订单号

    /**
     * The goods total as text from the cart response, before the fee and coupons. It stays empty
     * until the cart loads, and it must be numeric before the coupon code parses it.
     */
    private String price_total = ""; //总价格
    /**
     * Cleared on each cart reload, so coupons chosen before a price refresh are dropped from the
     * next normal order.
     */
    private String couponsIds = "";  //优惠券id
    @BindView(R.id.yhq_content_tv) //优惠券显示
    TextView yhq_content_tv;
    @BindView(R.id.yhq_rl)
    RelativeLayout yhq_rl;

    private double coupons_total;//优惠券抵扣总金额

    /**
     * 4 when a normal order's goods total is 50 or less, otherwise 0. onActivityResult adds it
     * back after subtracting coupons.
     */
    private double freePrice;//运费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.put_order_activity);
        // Binding has to follow setContentView and precede initView, because the requests started
        // there write to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        submitOrder = (TextView) findViewById(R.id.submit_order);
        submitOrder.setOnClickListener(this);
        mid_layout = (RelativeLayout) findViewById(R.id.mid_layout);
        mid_layout.setOnClickListener(this);

        // The launching intent must carry extras, because getExtras is dereferenced directly.
        // Missing keys fall back to an empty string.
        is_Supp = getIntent().getExtras().getString("_is_supp","");
        agent_id = getIntent().getExtras().getString("_agent_id","");
        // Any value other than "2" takes the supplementary path here, including the empty default.
        if(is_Supp.equals("2")){//正常下单
            submitOrder.setText("提交订单");
            getAddr();
            // This replaces the extra's agent id. getAddr reads agent_id only later, through
            // getCarList in its callback.
            agent_id = SharedPreferenceUtil.getAgentId();
        }else{
            submitOrder.setText("补单");
            getOrderState();
        }
    }

    @OnClick({R.id.order_abulk_selectAddress_ll, R.id.addr_layout})
    public void selectAddress() {
        if (is_Supp.equals("1"))
            return;
        new AddressListDialog(OrderActivity.this){
            @Override
            public void selectAddress(AddressBean.DataArrBean bean) {
                dataArrBean = bean;
                order_abulk_selectAddress_ll.setVisibility(View.GONE);
                addr_layout.setVisibility(View.VISIBLE);
                name.setText(dataArrBean.getUsername()+"         "+dataArrBean.getPhone());
                addrTv.setText(dataArrBean.getAddress_all());
            }
        };
    }

    //根据购物车选择 填充商品总额
    private void addFood(LinearLayout goodsLayout, List<CarBean.ProductShopCartListBean> beanList) {
        // Old rows and the count are cleared first, so repeated cart reloads neither duplicate
        // views nor double the sum.
        goodsLayout.removeAllViews();
        sum = 0;
        for (CarBean.ProductShopCartListBean bean : beanList) {
            // Only items with is_select "1" are drawn and counted. For example, selected items
            // with num 2 and 3 plus one unselected item give a sum of 5.
            if(bean.getIs_select().equals("1")) {
                View view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.goods_list_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                ImageView bd_tv = (ImageView) view.findViewById(R.id.bd_tv);
                ImageView tj_iv = (ImageView) view.findViewById(R.id.tj_iv);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView gg_tv = (TextView) view.findViewById(R.id.gg_tv);
                TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
                TextView num = (TextView) view.findViewById(R.id.num);

                Glide.with(OrderActivity.this).load(StringUtil.IMAGE_URL + bean.getImg_url()).apply(new RequestOptions().error(getResources().getDrawable(R.drawable.default_img)).placeholder(R.drawable.default_img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(img);
                // Every row gets the supplement badge in supplementary mode.
                if (is_Supp.equals("1")) { //补单
                    bd_tv.setVisibility(View.VISIBLE);
                    bd_tv.setImageResource(R.drawable.order_bd);
                }
                // Onsale type "2" gets the promotion badge and "3" the flash-sale badge. Other
                // values leave the badge as the layout defines it.
                if(bean.getStock_onsale_type().equals("2")){ //促销
                    tj_iv.setVisibility(View.VISIBLE);
                    tj_iv.setImageResource(R.drawable.price_tj);
                }else if(bean.getStock_onsale_type().equals("3")){ //秒杀
                    tj_iv.setVisibility(View.VISIBLE);
                    tj_iv.setImageResource(R.drawable.price_ms);
                }
                name.setText(bean.getProduct_name());
                gg_tv.setText("规格：" + bean.getType_name());
                price_tv.setText("¥" + bean.getPrice());
                num.setText("x" + bean.getNum());

                sum += bean.getNum();
                goodsLayout.addView(view);
            }
        }
    }

    /**
     * Supplementary mode fetches the existing product order and fills the address, delivery time
     * and remark from it before loading the cart.
     */
    private void getOrderState() {
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductOrder();
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    // Only when data is present does the screen show the form and load the cart. A
                    // success with no data does nothing further.
                    if (result.getDataObj() != null && !result.getDataObj().equals("null") && result.getDataObj()!=null) {
                        scroll.setVisibility(View.VISIBLE);
                        order_abulk_selectAddress_ll.setVisibility(View.GONE);
                        addr_layout.setVisibility(View.VISIBLE);
                        OrderNormalBean orderN = (OrderNormalBean) result.getDataObj();
                        order_code = orderN.getOrder_code();
                        // Builds an address object from the order's receiver fields so the submit
                        // check finds one. The coordinates come from the stored location, not the
                        // order, and stay unset if no location is stored.
                        dataArrBean = new AddressBean.DataArrBean();
                        dataArrBean.setAddress(orderN.getReceiver_address());
                        dataArrBean.setPhone(orderN.getReceiver_mobile());
                        dataArrBean.setUsername(orderN.getReceiver());
                        LocationBean location = SharedPreferenceUtil.getLocation();
                        if (location != null) {
                            dataArrBean.setZuobiao_x(location.getZuobiao_x());
                            dataArrBean.setZuobiao_y(location.getZuobiao_y());
                        }

                        addrTv.setText(orderN.getReceiver_address());
                        name.setText(dataArrBean.getUsername() + "   " + dataArrBean.getPhone());
                        // Only the label is set, so arrive_time stays null. Submit allows this
                        // because its time check applies to normal orders only.
                        order_time_tv.setText(orderN.getGoods_end_time());
                        remarkTv.setText(orderN.getBuyer_message());
                        getCarList();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                    // Any error code shows the message and closes the screen, since a supplement
                    // cannot proceed without the existing order.
                    finish();
                }
            }
        }.start();
    }

    
    //获取匹配下单区域
    private void getAddr() {
        // With no stored location nothing is requested, so in normal mode the cart never loads.
        LocationBean location = SharedPreferenceUtil.getLocation();
        if (location != null) {
            new AsyncTaskService(this, true) {
                @Override
                public BaseResult doInBack() {
                    return UserService.getMatchingAddressList(location.getZuobiao_x(), location.getZuobiao_y());
                }
                @Override
                public void onPost(BaseResult result) {
                    if (result.getCode().equals("0000")) {
                        List<AddressBean.DataArrBean> list = (List<AddressBean.DataArrBean>) result.getDataObj();
                        // The first matched address is preselected. With no match, the placeholder
                        // row prompts the user to choose one.
                        if (list != null && list.size() > 0) {
                            order_abulk_selectAddress_ll.setVisibility(View.GONE);
                            addr_layout.setVisibility(View.VISIBLE);
                            dataArrBean = list.get(0);
                            name.setText(dataArrBean.getUsername()+"         "+dataArrBean.getPhone());
                            addrTv.setText(dataArrBean.getAddress_all());
                        }else{
                            order_abulk_selectAddress_ll.setVisibility(View.VISIBLE);
                            addr_layout.setVisibility(View.GONE);
                        }
                        scroll.setVisibility(View.VISIBLE);
                        // The cart loads after the address step whether or not an address matched.
                        getCarList();
                    } else {
                        // On an error code only a toast appears, and the cart is not loaded.
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            }.start();
        }
    }

    /**
     * Loads the cart for agent_id and recomputes the goods rows, count, goods total and delivery
     * fee. The price-change dialogs call it again so that totals are refreshed before a retry.
     */
    private void getCarList() {
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductShopCart(agent_id);
            }
            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        couponsIds = ""; //清空一次优惠券
                        CarBean carBean = (CarBean) result.getDataObj();
                        cars = carBean.getProductShopCartList();
                        // An empty or missing cart list leaves the previous rows and totals
                        // unchanged.
                        if (cars != null && cars.size() > 0) {
                            //获取商品list
                            addFood(goodsLayout, cars);

                            if (is_Supp.equals("2")) { //正常购买 不是 补单 ，补单都不能有运费
                                //显示运费
                                yhq_rl.setVisibility(View.VISIBLE);
                                // The test is strictly greater than 50. A count_price of "60"
                                // gives a fee of 0 and "¥60". A count_price of "30" gives a fee of
                                // 4 and "¥34.0", because a float is appended. Exactly "50" still
                                // pays the fee.
                                if (Float.parseFloat(carBean.getCount_price()) > 50) {
                                    freePrice = 0;
                                    psTv.setText("¥" + 0);
                                    sumPriceTv.setText("¥" + carBean.getCount_price());
                                } else {
                                    freePrice = 4;
                                    psTv.setText("¥" + 4);
                                    float role = Float.parseFloat(carBean.getCount_price());
                                    role += 4;
                                    sumPriceTv.setText("¥" + role);
                                }
                            } else {
                                freePrice = 0;//if结束后需要重置运费
                                yhq_rl.setVisibility(View.GONE);
                                psTv.setText("¥" + 0);
                                sumPriceTv.setText("¥" + carBean.getCount_price());
                            }
                            // price_total keeps the goods-only figure. The fee appears only in the
                            // displayed sum, and onActivityResult subtracts coupons from that
                            // figure.
                            price_total = carBean.getCount_price();
                            priceTv.setText("¥" + carBean.getCount_price());
                            countTv.setText(carBean.getCount_num() + "件");
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the block, such as a non-numeric total or a missing cart
                    // object, ends in a toast of the server message.
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Asks the server to check the goods total, count and address coordinates before placing the
     * order, then dispatches by mode on success.
     */
    private void checkOrder() {
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                // dataArrBean must be non-null here. Submit only calls this after an address
                // exists.
                return UserService.checkOrder(agent_id, price_total, sum + "",dataArrBean.getZuobiao_x(),dataArrBean.getZuobiao_y());
            }
            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        if (is_Supp.equals("2")) {//正常下单  下单
                            addProductOrder();
                        } else { //补单 下单
                            addSupplementProductOrder();
                        }
                    } else if (result.getCode().equals("0009")){
                        new AlertDialog.Builder(OrderActivity.this).setMessage(result.getMsg()).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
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

    //正常提交订单
    private void addProductOrder() {
        showAnimation();

        // Builds the display time. Month "5", day "20" and time "9:00-10:00" give "5月20日
        // 9:00-10:00". The month was already stored one-based.
        final String good_end_time = arrive_time.month + "月" + arrive_time.day + "日 " + arrive_time.time;
        final String goods_end_time_sort;
        // Half-day personal slots send "上午" or "下午" as the sort key, so their time, which has no
        // hyphen, never reaches the substring. Hourly slots send year-month-day plus the start
        // hour, cut before the first "-"; for example "9:00-10:00" yields "9:00".
        if (arrive_time.showTime.equals("上午") || arrive_time.showTime.equals("下午")) {
            goods_end_time_sort = arrive_time.showTime;
        } else {
            goods_end_time_sort = arrive_time.year + "-" + arrive_time.month + "-" + arrive_time.day + " " + arrive_time.time.substring(0, arrive_time.time.indexOf("-"));
        }

        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.addProductOrder(OrderActivity.this, price_total, sum + "", couponsIds, good_end_time, goods_end_time_sort, dataArrBean, remarkTv.getText().toString());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        ToastUtil.centerToast("下单成功");
                        // The new order number replaces the static field before finishOrder reads
                        // it.
                        order_code = (String) result.getDataObj();
                        finishOrder();
                    } else if (result.getCode().equals("0022")) {//失效商品 重新购买
                        StringBuffer buffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray(result.getMsg());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            buffer.append(jsonObject.optString("product_name"));
                            buffer.append(jsonObject.optString("info"));
                            if (i != jsonArray.length() - 1)
                                buffer.append(",");
                        }
                        ToastUtil.centerToast(buffer.toString());
                    } else if (result.getCode().equals("0009")) { //降价 重新计算价格
                        // The non-cancellable dialog reloads the cart, which also clears the
                        // chosen coupons.
                        new AlertDialog.Builder(OrderActivity.this).setMessage(result.getMsg()).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getCarList();
                            }
                        }).show();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    // A message that is not a JSON array also lands here and is shown raw.
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    //补单
    private void addSupplementProductOrder() {
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                // Only the total, count and remark are passed: no address, time or coupons, unlike
                // the normal order.
                return UserService.addSupplementProductOrder(OrderActivity.this, price_total, sum + "", remarkTv.getText().toString());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    if (result.getCode().equals("0000")) {
                        ToastUtil.centerToast("补单成功");
                        // order_code still holds the number loaded in getOrderState, and
                        // finishOrder opens that order.
                        finishOrder();
                    }else if (result.getCode().equals("0022")) {//失效商品 重新购买
                        // Same handling as in addProductOrder: the invalid items are listed from
                        // the JSON array in the message.
                        StringBuffer buffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray(result.getMsg());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            buffer.append(jsonObject.optString("product_name"));
                            buffer.append(jsonObject.optString("info"));
                            if (i != jsonArray.length() - 1)
                                buffer.append(",");
                        }
                        ToastUtil.centerToast(buffer.toString());
                    } else if (result.getCode().equals("0009")) { //降价 重新计算价格
                        new AlertDialog.Builder(OrderActivity.this).setMessage(result.getMsg()).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getCarList();
                            }
                        }).show();
                    }else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Read once when the activity is constructed, so later changes to the stored state apply only
     * to new screens. "2" selects the half-day personal schedule.
     */
    String deliveTimeState = SharedPreferenceUtil.getDeliveTimeState();//配送时间状态

    /**
     * The day tabs for the time dialog, each holding its slot list. showTime rebuilds them on
     * every call.
     */
    private List<DayBean> dateList = new ArrayList<>();

    /**
     * Rebuilds the day tabs, then shows a bottom dialog with a day list and a slot list. Picking a
     * slot sets arrive_time and closes the dialog.
     */
    private void showTime() {
        if(deliveTimeState.equals("2")){//个人
            initOrderPersonalTime();
        }else{
            initOrderTime();
        }
        final Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.view_timedialog, null);

        //选择时间
        ImageView close = (ImageView) v.findViewById(R.id.close);
        ListView time_list = (ListView) v.findViewById(R.id.time_list);
        final TimeAdapter adapter = new TimeAdapter(this);
        // The first day's slots show at first, matching its isSelect flag. Both builders always
        // add at least one day, so get(0) exists.
        adapter.setDataList(dateList.get(0).list);
        time_list.setAdapter(adapter);
        time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the adapter's current list, so the pick comes from whichever day is
                // showing.
                arrive_time = adapter.getDataList().get(i);
                // Slots from any tab other than today are labelled with a 明天 prefix, including the
                // personal half-day slots.
                order_time_tv.setText(arrive_time.isToday ? arrive_time.showTime : "明天 " + arrive_time.showTime);
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        //选择日期
        ListView date_list = (ListView) v.findViewById(R.id.date_list);
        final DateAdapter dateAdapter = new DateAdapter(this, dateList);
        date_list.setAdapter(dateAdapter);
        date_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only one day stays selected. The slot list is then swapped to that day's slots.
                for (DayBean dayBean : dateList) {
                    dayBean.isSelect = false;
                }
                dateList.get(i).isSelect = true;
                dateAdapter.notifyDataSetChanged();
                adapter.setDataList(dateList.get(i).list);
            }
        });

        int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        // The dialog is half the display height in pixels. A height of 1920 gives a 960-pixel
        // dialog anchored to the bottom.
        lp.height = (int) (screenHeight * 0.5f); //高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds 今天 and 明天 tabs with hourly slots. Today runs from the current hour in one-hour steps
     * up to 16:00, led by an immediate two-hour slot when it fits. Tomorrow always has ten slots.
     */
    private void initOrderTime() {
        dateList.clear();
        String[] strings = new String[]{"今天", "明天"};
        for (int i = 0; i < strings.length; i++) {
            DayBean dayBean = new DayBean();
            dayBean.day = strings[i];
            dayBean.isSelect = (i == 0);
            dateList.add(dayBean);
        }

        List<OrderTimeBean> today = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The clone is taken before calendar is advanced, so tomorrow's date is computed from the
        // current moment.
        Calendar now = (Calendar) calendar.clone();

        int startTime = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        int endTime = calendar.get(Calendar.HOUR_OF_DAY);
        // If adding two hours wraps past midnight, for example 23 becoming 1, endTime is set to 24
        // so that neither the immediate slot nor the loop applies.
        if (endTime < startTime) {
            endTime = 24;
        }
        // At 10:xx the range is 10 to 12, giving "10:00-12:00" and then the loop's 12–13, 13–14,
        // 14–15 and 15–16. At 14:xx only the immediate 14–16 slot appears.
        if (endTime <= 16) {
            OrderTimeBean orderTimeBean = new OrderTimeBean();
            orderTimeBean.showTime = "立即送出(两小时内)";
            orderTimeBean.isToday = true;
            orderTimeBean.year = calendar.get(Calendar.YEAR) + "";
            orderTimeBean.month = (calendar.get(Calendar.MONTH) + 1) + "";
            orderTimeBean.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            orderTimeBean.time = startTime + ":00-" + endTime + ":00";
            today.add(orderTimeBean);
        }

        while (endTime < 16) { //小于下午四点加入
            // calendar was already moved forward by the earlier add, so each slot starts where the
            // previous one ended.
            startTime = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            endTime = calendar.get(Calendar.HOUR_OF_DAY);

            OrderTimeBean orderTimeBean = new OrderTimeBean();
            orderTimeBean.year = calendar.get(Calendar.YEAR) + "";
            orderTimeBean.month = (calendar.get(Calendar.MONTH) + 1) + "";
            orderTimeBean.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            orderTimeBean.time = startTime + ":00-" + endTime + ":00";
            orderTimeBean.showTime = startTime + ":00~" + endTime + ":00";
            orderTimeBean.isToday = true;
            today.add(orderTimeBean);
        }

        List<OrderTimeBean> tomorrow = new ArrayList<>();
        // calendar now refers to the clone. Adding a day moves it to tomorrow, and only its date
        // fields are read.
        calendar = now;
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Ten fixed slots, from 6:00–7:00 up to 15:00–16:00.
        for (int i = 6; i < 16; i++) {
            OrderTimeBean orderTimeBean = new OrderTimeBean();
            orderTimeBean.time = i + ":00-" + (i + 1) + ":00";
            orderTimeBean.year = calendar.get(Calendar.YEAR) + "";
            orderTimeBean.month = (calendar.get(Calendar.MONTH) + 1) + "";
            orderTimeBean.day = calendar.get(Calendar.DAY_OF_MONTH) + "";
            orderTimeBean.showTime = i + ":00~" + (i + 1) + ":00";
            orderTimeBean.isToday = false;
            tomorrow.add(orderTimeBean);
        }

        // From 15:00 onward, and after the midnight wrap, today's list is empty and the 今天 tab
        // shows no slots.
        dateList.get(0).list.addAll(today);
        dateList.get(1).list.addAll(tomorrow);
    }

    //个人配送时间
    private void initOrderPersonalTime(){

        dateList.clear();

        // Uses the current time. AM_PM is 0 before noon and 1 after.
        GregorianCalendar ca = new GregorianCalendar();
        int type = ca.get(GregorianCalendar.AM_PM);
        Log.e("该时间是上午还是下午",type+"");
        //0上午  1下午
        if(type == 0){

            // In the morning, today offers only an afternoon slot, and tomorrow offers morning and
            // afternoon.
            String[] strings = new String[]{"今天", "明天"};
            for (int i = 0; i < strings.length; i++) {
                DayBean dayBean = new DayBean();
                dayBean.day = strings[i];
                dayBean.isSelect = (i == 0);
                dateList.add(dayBean);
            }

            List<OrderTimeBean> today = new ArrayList<>();
            OrderTimeBean orderTimeBean = new OrderTimeBean();
            orderTimeBean.showTime = "下午";
            orderTimeBean.isToday = true;
            orderTimeBean.year = ca.get(GregorianCalendar.YEAR) + "";
            orderTimeBean.month = (ca.get(GregorianCalendar.MONTH) + 1) + "";
            orderTimeBean.day = ca.get(GregorianCalendar.DAY_OF_MONTH) + "";
            orderTimeBean.time = "下午";
            today.add(orderTimeBean);


            // getOrderTimeBeansPerson moves ca forward a day. Today's bean was filled first, so it
            // still carries today's date.
            List<OrderTimeBean> tomorrow = getOrderTimeBeansPerson(ca);

            dateList.get(0).list.addAll(today);
            dateList.get(1).list.addAll(tomorrow);

        }else if(type==1){
            // In the afternoon there is only a selected 明天 tab, so showTime's get(0) holds
            // tomorrow's slots.
            DayBean dayBean = new DayBean();
            dayBean.day = "明天";
            dayBean.isSelect = true;
            dateList.add(dayBean);

            List<OrderTimeBean> tomorrow = getOrderTimeBeansPerson(ca);

            dateList.get(0).list.addAll(tomorrow);
        }

    }

    /**
     * Moves the given calendar forward one day in place, so callers must read today's fields
     * before calling it. Returns the 上午 and 下午 slots for that new date.
     */
    private List<OrderTimeBean> getOrderTimeBeansPerson(GregorianCalendar ca) {
        List<OrderTimeBean> tomorrow = new ArrayList<>();
        ca.add(GregorianCalendar.DAY_OF_MONTH, 1);

            OrderTimeBean orderTimeBean1 = new OrderTimeBean();
            orderTimeBean1.time = "上午";
            orderTimeBean1.year = ca.get(GregorianCalendar.YEAR) + "";
            orderTimeBean1.month = (ca.get(GregorianCalendar.MONTH) + 1) + "";
            orderTimeBean1.day = ca.get(GregorianCalendar.DAY_OF_MONTH) + "";
            orderTimeBean1.showTime = "上午";
            orderTimeBean1.isToday = false;
            tomorrow.add(orderTimeBean1);

            OrderTimeBean orderTimeBean2 = new OrderTimeBean();
            orderTimeBean2.time = "下午";
            orderTimeBean2.year = ca.get(GregorianCalendar.YEAR) + "";
            orderTimeBean2.month = (ca.get(GregorianCalendar.MONTH) + 1) + "";
            orderTimeBean2.day = ca.get(GregorianCalendar.DAY_OF_MONTH) + "";
            orderTimeBean2.showTime = "下午";
            orderTimeBean2.isToday = false;
            tomorrow.add(orderTimeBean2);

        return tomorrow;
    }

    @OnClick(R.id.yhq_rl)
    public void onSelectYhq() {
        // price_total must hold a number. It is filled by getCarList, which also shows this row
        // for normal orders. The goods total is passed: the coupons applied come back ticked.
        double newTotalPrice = Double.parseDouble(price_total);
        // Request code 1010 routes the result to onActivityResult. isShow is passed as false.
        startActivityForResult(new Intent(OrderActivity.this, SelectCouponsListActivity.class)
                .putExtra("isShow",false)
                .putExtra("totalPrice",newTotalPrice)
                .putExtra("couponsId",couponsIds),1010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the coupon screen is handled. Cancelling keeps the previous
        // coupons and sum.
        if(requestCode==1010&&resultCode==Activity.RESULT_OK){
            coupons_total = data.getDoubleExtra("totalPrice", 0.0);//优惠券抵扣总金额
            // The goods total minus the coupon discount. A total of "60" with 5.5 off and no fee
            // shows "¥54.50". A total of "30" with 5 off and a fee of 4 shows "¥29.00".
            double newTotalPrice = Double.parseDouble(price_total)-coupons_total;//实际商品的总金额

            int count = data.getIntExtra("count", 0);
            // A count of zero clears the label, so removing all coupons also removes the discount
            // text.
            if(count>0){
                yhq_content_tv.setText("使用"+count+"个优惠券优惠"+coupons_total+"元");
            }else{
                yhq_content_tv.setText("");
            }
            couponsIds = data.getStringExtra("couponsId");

            sumPriceTv.setText(String.format("¥%.2f", newTotalPrice + freePrice));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyBoardUtil.hideInput(this, getWindow().getDecorView());
                finish();
                break;
            case R.id.mid_layout:
                // Supplementary orders keep the server's delivery time, so the chooser opens only
                // in other modes.
                if (!is_Supp.equals("1")) {
                    showTime();
                }
                break;
            case R.id.submit_order:
                User user = SharedPreferenceUtil.getUser();
                // Each missing precondition opens its picker and ends this click, so the user must
                // press submit again after choosing.
                if (dataArrBean == null) {
                    selectAddress();
                    break;
                }
                // Only normal orders need a slot, because addProductOrder builds its time strings
                // from arrive_time.
                if (is_Supp.equals("2") && arrive_time == null) {
                    showTime();
                    break;
                }
                // An empty shop name opens a prompt whose confirm button goes to
                // EditNickNameActivity.
                if(TextUtils.isEmpty(user.getInfo().getShop_name())){
                    new TipDIalog(this,"请先前往设置您的店铺名称？","确定","取消"){
                            @Override
                            protected void onSure() {
                                //跳转到店铺名称设置
                                ActivityUtil.ActivityEnter(OrderActivity.this,EditNickNameActivity.class);
                            }
                            @Override
                            protected void onCancel() {
                            }
                        };
                    }
                    checkOrder();
                break;
        }
    }

    private void showAnimation() {
        // Shows the loading overlay and starts the runandrun animation with a linear interpolator.
        // Each request that calls this clears the animation and hides the overlay in its callback.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
    }

    private void finishOrder() {
        // Closes this screen, the wholesale screen, the cart screen if one is alive, and earlier
        // details screens before the new details screen is started.
        MyApplication.getInstance().finishActivity(this);
        MyApplication.getInstance().finishActivity(WholesaleActivity.class);
        if (CarActivity.mInstance != null) {
            CarActivity.mInstance.finish();
        }
        MyApplication.getInstance().finishActivity(OrderDetailsActivity.class);

        Bundle bundle = new Bundle();
        // The details screen opens as a normal order type in both modes, keyed by the static order
        // number.
        bundle.putSerializable("_order_type", OrderType.NORMAL);
        bundle.putString("_spells_id",OrderActivity.order_code);
        ActivityUtil.ActivityEnterBundle(this,OrderDetailsActivity.class, bundle);

        //通知刷新待付款
        Intent intent = new Intent();
        // Both tab extras are 0. The broadcast goes out before this screen finishes.
        intent.setAction("com.qualevo.orderreceiver");
        intent.putExtra("_order_tab_parent", 0);
        intent.putExtra("order_tab", 0);
        this.sendBroadcast(intent);
        finish();
    }
}
