/*
 * Shows the details of one poverty-relief order and lets the user pay, cancel, share, phone,
 * confirm receipt or reorder from it. onCreate reads the order code and type from the intent,
 * builds a PovertyOrderDetailsAdapter over the shared orderList and loads the detail; the adapter
 * then calls back into the OrderDetailListener methods here. Each server action is an
 * AsyncTaskService whose doInBack calls UserService and whose onPost treats the result code "0000"
 * as success. On success the pay actions pass the returned map to wxPayRequest, and the other
 * actions reload the detail and may notify another screen's callback; otherwise the server message
 * is shown as a toast.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.OrderDetailsAdapter;
import com.qualevo.myapplication.adapter.PovertyOrderDetailsAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.dialog.SharedDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 扶贫订单详情
 */
public class PovertyReliefDetailsActivity extends BaseActivity implements OrderDetailsAdapter.OrderDetailListener {
    /**
     * Read from the "_spells_id" extra and passed to the detail, pay and cancel requests;
     * confirming receipt uses the row's own code instead.
     */
    private String order_code;
    private OrderType order_type;
    /**
     * The same list instance the adapter was built with; it is only cleared and refilled, never
     * replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<BaseOrder> orderList = new ArrayList<>();
    @BindView(R.id.order_detail_rv)
    RecyclerView order_detail_rv;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static PovertyReliefDetailsActivity mInstant;
    @BindView(R.id.order_bg_iv)
    ImageView order_bg_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mInstant = this;
        // The launching intent must carry extras holding both "_order_type" and "_spells_id".
        order_type = (OrderType) getIntent().getExtras().getSerializable("_order_type");
        order_code = getIntent().getExtras().getString("_spells_id");

        // The adapter must exist before loadData, because the request's onPost notifies it.
        detailsAdapter = new PovertyOrderDetailsAdapter(orderList);
        detailsAdapter.setOrderDetailListener(this);
        order_detail_rv.setAdapter(detailsAdapter);
        loadData();
        // Registers a callback whose onRefresh reruns loadData, so other code can force a reload
        // of this order.
        setAppCallBack(new OrderDetailCallBack());
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so destroying an older screen after
        // a newer one was created keeps the newer handle.
        if (mInstant == this) {
            mInstant = null;
        }
        super.onDestroy();
    }

    private void loadData() {
        // The header background is reset on every reload, before the detail is fetched again.
        order_bg_iv.setBackgroundResource(R.drawable.poverty_relief_top);
        getOrderNormalDetail();
    }

    private PovertyOrderDetailsAdapter detailsAdapter;

    @OnClick(R.id.order_back_iv)
    public void onActivityFinish() {
        this.finish();
    }

    public class OrderDetailCallBack implements AppCallBack {
        public void onRefresh() {
            loadData();
        }
    }

    //获取订单详情
    public void getOrderNormalDetail() {
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getHelpPoorDetail(order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                // On success the rows are replaced in place, and the data object must be a
                // collection of BaseOrder.
                if (result.getCode().equals("0000")) {
                    orderList.clear();
                    orderList.addAll((Collection<? extends BaseOrder>) result.getDataObj());
                    detailsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @Override
    public void onShared() {
        // Both values come from the first row, so at least one row must be loaded before sharing.
        String spells_id = detailsAdapter.getData().get(0).spells_id;
        String spells_code = detailsAdapter.getData().get(0).spells_code;
        SharedDialog sharedDialog = new SharedDialog(this, spells_id, spells_code);
    }

    @Override
    public void onPay(int payType) {
        // Type 1 is normal payment, 2 is payment on another's behalf and 3 is a store order; all
        // three use order_code, and any other value does nothing.
        switch (payType) {
            case 2:
                //代付
                payABulkGroup(order_code);
                break;
            case 1:
                //正常支付
                orderPay(order_code);
                break;
            case 3:
                //门店订单支付
                payStoreOrder();
                break;
        }
    }

    @Override
    public void onCancel(int orderType) {

        // Only types 1 and 3 get a confirmation; onSure picks the normal or store cancel request
        // by the same type, and any other type is ignored.
        if (orderType == 1||orderType==3) {
            TipDIalog dialog = new TipDIalog(this, "是否要取消该订单？", "确定", "取消") {
                @Override
                protected void onSure() {
                    if (orderType == 1) {
                        orderCancel(order_code);
                    } else if (orderType == 3) {
                        orderStoreCancel();
                    }
                }

                @Override
                protected void onCancel() {
                }
            };
        }
    }

    private void orderStoreCancel() {
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.cancelStoreOrder(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // The server message is shown whether or not the cancel succeeded; on success the
                // detail is reloaded and the store order list is told the new state.
                ToastUtil.centerToast(result.getMsg());
                if (result.getCode().equals("0000")) {
                    loadData();
                    try {
                        IndividualShopOrderListActivity.OrderListCallBack callBack =
                                (IndividualShopOrderListActivity.OrderListCallBack) getAppCallBack(IndividualShopOrderListActivity.class);
                        callBack.upDataState(order_code, "2", "取消订单");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }.start();
    }

    @Override
    public void suppOrder(BaseOrder order) {
        // Opens PovertyReliefActivity in supplement mode for the tapped order, passing its code
        // and agent id with "_is_supp" set to "1".
        Bundle bundle = new Bundle();
        bundle.putString("_order_code", order.order_code);
        bundle.putString("_is_supp", "1");
        bundle.putString("_agent_id", order.agent_id);
        ActivityUtil.ActivityEnterBundle(this, PovertyReliefActivity.class, bundle);

    }

    @Override
    public void moreProduct() {
        // Toggles product rows past the first three, plus every NORMAL_BODY_PRODUCT_MORE row. For
        // example, with five normal or store product rows, moreCount reaches 4 and 5 only on the
        // last two, so only those flip isAllShow; a second call flips them back.
        int moreCount = 0;
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getItemType() == BaseOrder.NORMAL_BODY_PRODUCT || orderList.get(i).getItemType() == BaseOrder.STORE_BODY_PRODUCT) {
                moreCount++;
                if (moreCount > 3) {
                    orderList.get(i).isAllShow = !orderList.get(i).isAllShow;
                }
            }
            if (orderList.get(i).getItemType() == BaseOrder.NORMAL_BODY_PRODUCT_MORE) {
                orderList.get(i).isAllShow = !orderList.get(i).isAllShow;
            }
        }
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTellRider(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // onTellPhone does the same.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onTellPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onReceiverGoods(BaseOrder item) {
        // On confirmation the receipt request uses the tapped row's order code, not the activity's
        // order_code field.
        TipDIalog tipDIalog = new TipDIalog(this, "该订单是否确认收货？", "确定", "取消") {
            @Override
            protected void onSure() {
                onReceiverOrder(item.order_code);
            }

            @Override
            protected void onCancel() {

            }

        };
    }

    /**
     * 订单支付
     *
     * @param order_code
     */
    private void orderPay(String order_code) {
        // A successful response map goes straight to wxPayRequest; payABulkGroup and payStoreOrder
        // follow the same pattern with other UserService calls.
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getWxPay(order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    Map<String, String> resultMap = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultMap);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    //代付
    public void payABulkGroup(String spells_code) {
        // onPay calls this with the activity's order_code.
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.payABulkGroup(spells_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    Map<String, String> resultMap = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultMap);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    //支付门店订单
    private void payStoreOrder() {
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.getStoreOrderPay(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")) {
                    Map<String, String> resultMap = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultMap);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    /**
     * 调用微信支付
     *
     * @param resultMap 请求参数集合
     */
    private void wxPayRequest(Map<String, String> resultMap) {
        // Each PayReq field is copied from the server map under a lowercase key, so these keys
        // must match what the pay endpoints return.
        PayReq request = new PayReq();
        request.appId = resultMap.get("appid");
        request.partnerId = resultMap.get("partnerid");
        request.prepayId = resultMap.get("prepayid");
        request.packageValue = resultMap.get("package");
        request.nonceStr = resultMap.get("noncestr");
        request.timeStamp = resultMap.get("timestamp");
        request.sign = resultMap.get("sign");
        // The request goes out through the application-wide API handle held by MyApplication.
        MyApplication.IWXAPI.sendReq(request);
    }

    /**
     * 确认收货
     *
     * @param order_code
     */
    public void onReceiverOrder(String order_code) {
        try {
            AsyncTaskService taskService = new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
                @Override
                public BaseResult doInBack() throws JSONException, Exception {
                    return UserService.receiverOrder(order_code);
                }

                @Override
                public void onPost(BaseResult result) throws Exception {
                    // On success the detail is reloaded and the order list screen is asked to
                    // refresh with argument 2; the inner catch keeps a missing or differently
                    // typed callback from affecting this screen.
                    if (result.getCode().equals("0000")) {
                        //成功后刷新数据
                        loadData();
                        try {
                            ((IndividualShopOrderListActivity.OrderListCallBack) MyApplication.getInstance().getCallBack(IndividualShopOrderListActivity.class)).onRefresh(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            };
            taskService.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like orderStoreCancel, but sends the normal cancel request and refreshes the
     * OrderCenterFragment callback instead of the store list.
     */
    private void orderCancel(final String order_code) {
        new AsyncTaskService(PovertyReliefDetailsActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.orderCancel(PovertyReliefDetailsActivity.this, order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                ToastUtil.centerToast(result.getMsg());
                if (result.getCode().equals("0000")) {
                    loadData();
                    try {
                        OrderCenterFragment.OrderCallBack callBack =
                                (OrderCenterFragment.OrderCallBack) getAppCallBack(OrderCenterFragment.class);
                        callBack.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
