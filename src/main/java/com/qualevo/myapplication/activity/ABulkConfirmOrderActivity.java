/*
 * Shows the passed group-buy product as one portion, fills in a delivery address, and on submit
 * makes the order and hands its payment to WeChat. At start, the first address that matches the
 * saved location is shown. The address dialog can replace it, and a submit with no address opens
 * the dialog instead. createOrder chooses one of three UserService calls from spells_code and
 * parent and keeps the returned code in the static order_id. payABulkGroup then fetches the
 * payment fields, which wxPayRequest copies into a PayReq. order_id is cleared in onCreate and,
 * once set, makes a repeated submit pay the same order instead of making a new one.
 */
package com.qualevo.myapplication.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.dialog.AddressListDialog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

/**
 * 拼团确认订单: one portion of the group-buy product (extra "_abulk_detail") to an address of the
 * user. With no "_spells_code" it opens a new group (spell/createSpells); with a code it joins
 * that group (spell/addSpells), or, when the group came from a shared link ("_parent"),
 * spell/createOrderSpells. The order is then paid with WeChat; PayReceiver answers.
 */
public class ABulkConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This screen while it is open: PayReceiver then opens the group-buy order once WeChat
     * answers, and closes the group-buy screens.
     */
    public static ABulkConfirmOrderActivity MINSTANTS;
    /**
     * The code of the order made here (OrderDetailsActivity reads group-buy orders by their code).
     */
    public static String order_id;

    private FrameLayout order_abulk_selectAddress_ll;
    private RelativeLayout addr_layout;
    private TextView name;
    private TextView addrTv;
    private EditText remarkTv;
    private RelativeLayout loadingLayout;
    private ImageView loadingIv;
    private Animation operatingAnim;
    private ABulkDetailBean detailBean;
    /**
     * An empty string, not null, when the extra is absent, because getString is given "" as its
     * default; createOrder reads empty as "open a new group".
     */
    private String spells_code;
    /**
     * The member who shared the group's link; null when the group was not opened from a link.
     */
    private String parent;
    /**
     * The chosen address; null until one is shown, and while it is null submit opens the address
     * dialog instead of ordering.
     */
    private AddressBean.DataArrBean dataArrBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abulk_confirm_order);
        // A newer screen replaces an older one here; onDestroy clears the field only while it
        // still points at this screen.
        MINSTANTS = this;
        // Cleared each time the screen opens, so an order made by an earlier screen is not paid
        // again from here.
        order_id = null;
        ((TextView) findViewById(R.id.header_title_tv)).setText("确认订单");
        findViewById(R.id.header_back_iv).setOnClickListener(this);
        findViewById(R.id.submit_order).setOnClickListener(this);
        order_abulk_selectAddress_ll = findViewById(R.id.order_abulk_selectAddress_ll);
        order_abulk_selectAddress_ll.setOnClickListener(this);
        addr_layout = findViewById(R.id.addr_layout);
        addr_layout.setOnClickListener(this);
        name = findViewById(R.id.name);
        addrTv = findViewById(R.id.addr_tv);
        remarkTv = findViewById(R.id.remark_tv);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingIv = findViewById(R.id.loading_iv);

        Bundle extras = getIntent().getExtras();
        // The extras must be present. Both callers shown pass _abulk_detail and _spells_code, and
        // only the shared-link screen also passes _parent.
        detailBean = extras.getParcelable("_abulk_detail");
        spells_code = extras.getString("_spells_code", "");
        parent = extras.getString("_parent");
        // showProduct reads detailBean, so it runs only after the extras are read.
        showProduct();
        getAddr();
    }

    @SuppressLint("SetTextI18n")
    private void showProduct() {
        // The image path is appended to IMAGE_URL; default_img shows while loading and when the
        // load fails.
        Glide.with(this)
                .load(StringUtil.IMAGE_URL + detailBean.head_url)
                .apply(new RequestOptions()
                        .error(getResources().getDrawable(R.drawable.default_img))
                        .placeholder(R.drawable.default_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) findViewById(R.id.abulk_confirm_food_iv));
        ((TextView) findViewById(R.id.abulk_confirm_productName_tv)).setText(detailBean.purchase_name);
        ((TextView) findViewById(R.id.abulk_confirm_spec_tv)).setText("规格：" + detailBean.number + ProductUtil.getABulkStockUnit(detailBean.stocksListBean));
        // Every member buys one portion at the group price of the user's role.
        String price = ProductUtil.getABulkPrice(detailBean);
        ((TextView) findViewById(R.id.abulk_confirm_price_tv)).setText("¥" + price);
        ((TextView) findViewById(R.id.abulk_confirm_num_tv)).setText("x1");
        ((TextView) findViewById(R.id.sum_price_tv)).setText("合计：¥" + price);
    }

    /**
     * 获取待配送地址列表: the first address the saved location's agent serves is chosen.
     */
    private void getAddr() {
        // Without a saved location no request is made, and the address stays empty until the user
        // picks one.
        LocationBean location = SharedPreferenceUtil.getLocation();
        if (location != null) {
            new AsyncTaskService(this, true) {
                @Override
                public BaseResult doInBack() {
                    // Longitude is passed as x and latitude as y, the order in which MainActivity
                    // saves them.
                    return UserService.getMatchingAddressList(location.getZuobiao_x(), location.getZuobiao_y());
                }

                @Override
                public void onPost(BaseResult result) {
                    if (result.getCode().equals("0000")) {
                        List<AddressBean.DataArrBean> dataArrBeanList = (List<AddressBean.DataArrBean>) result.getDataObj();
                        // A missing or empty list leaves the pick-address button showing; only the
                        // first match is used.
                        if (dataArrBeanList != null && dataArrBeanList.size() > 0) {
                            showAddress(dataArrBeanList.get(0));
                        }
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            }.start();
        }
    }

    private void selectAddress() {
        // The dialog is not kept; its selectAddress override carries the pick back to showAddress.
        new AddressListDialog(this) {
            @Override
            public void selectAddress(AddressBean.DataArrBean addressBean) {
                showAddress(addressBean);
            }
        };
    }

    private void showAddress(AddressBean.DataArrBean addressBean) {
        dataArrBean = addressBean;
        // The pick button and the address layout swap visibility; both open the same dialog again
        // when clicked.
        order_abulk_selectAddress_ll.setVisibility(View.GONE);
        addr_layout.setVisibility(View.VISIBLE);
        name.setText(dataArrBean.getUsername() + "         " + dataArrBean.getPhone());
        addrTv.setText(dataArrBean.getAddress_all());
    }

    /**
     * 创建拼团订单, then pays it. An order already made here is paid again rather than made twice.
     */
    private void createOrder() {
        // If an order was already made on this screen (for example, the user came back from an
        // unfinished payment), only payment is retried.
        if (order_id != null) {
            payABulkGroup();
            return;
        }
        final String remark = remarkTv.getText().toString();
        // The spinner stays until onPost, which stops it before checking the result so that a
        // failure does not leave it running.
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                // Example: from the detail screen spells_code is "", so createSpells is called. A
                // group row gives a code and no parent, so addSpells is called. The shared-link
                // screen always passes a parent, even "", which is not null, so createOrderSpells
                // is called.
                if (TextUtils.isEmpty(spells_code)) {
                    return UserService.releaseABulkGroup(detailBean.id, dataArrBean.getId(), remark);
                } else if (parent == null) {
                    return UserService.joinABulkGroup(detailBean.id, spells_code, dataArrBean.getId(), remark);
                }
                return UserService.createABulkGropOrder(detailBean.id, spells_code, dataArrBean.getId(), remark, parent);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    // createSpells and addSpells answer the order code itself, createOrderSpells a
                    // map holding it.
                    order_id = result.getDataObj() instanceof Map
                            ? ((Map<String, String>) result.getDataObj()).get("order_code") : (String) result.getDataObj();
                    // Payment starts only after order_id holds the new code.
                    payABulkGroup();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 拼团支付
     */
    private void payABulkGroup() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                // Payment is requested by the static order_id, the same one a repeated submit
                // uses.
                return UserService.payABulkGroup(order_id);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // On success the data is the map of WeChat payment fields that wxPayRequest
                    // reads.
                    wxPayRequest((Map<String, String>) result.getDataObj());
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void wxPayRequest(Map<String, String> map) {
        // Each server key is copied to the PayReq field of the same meaning; a missing key leaves
        // that field null.
        PayReq req = new PayReq();
        req.appId = map.get("appid");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.packageValue = map.get("package");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");
        // sendReq only passes the request to WeChat; the payment result is not handled in this
        // class.
        MyApplication.IWXAPI.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.order_abulk_selectAddress_ll:
            case R.id.addr_layout:
                selectAddress();
                break;
            case R.id.submit_order:
                // Submitting without an address opens the dialog instead of creating an order.
                if (dataArrBean == null) {
                    selectAddress();
                    return;
                }
                createOrder();
                break;
        }
    }

    /**
     * 加载动画
     */
    private void showAnimation() {
        // The animation is loaded again on each call and runs until onPost clears it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
    }

    @Override
    protected void onDestroy() {
        // Only this screen's own reference is cleared, so a newer confirm screen stays reachable.
        if (MINSTANTS == this) {
            MINSTANTS = null;
        }
        super.onDestroy();
    }
}
