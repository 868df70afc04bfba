/*
 * Shows a store's orders in a paged, pull-to-refresh list that can be filtered by order state, and
 * lets the user pay, cancel or confirm receipt of an order. The tab strip and the list share the
 * fields orderState and page, and every load goes through onOrderList, which reads both and then
 * overwrites page and total from the server's reply. Tab taps, refreshes, load-more and the
 * callback from setAppCallBack all reset or advance page before calling onOrderList. Pay, cancel
 * and receive each run one background request, then either update a row in place, reload the list
 * or start a WeChat SDK pay request.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.IndividualShopOrderListAdapter;
import com.qualevo.myapplication.adapter.OrderTabAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.OrderTabBean;
import com.qualevo.myapplication.bean.StoreOrderList;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 个人店铺订单
 */
public class IndividualShopOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.order_state_tv)
    RecyclerView order_state_tv;
    @BindView(R.id.order_srl)
    SwipeRefreshLayout order_srl;
    @BindView(R.id.order_rv)
    RecyclerView order_rv;
    private OrderTabAdapter stateOrderAdapter;
    /**
     * 店铺订单适配器
     */
    private IndividualShopOrderListAdapter orderListAdapter;
    /**
     * Number opened in the dialer by onServiceMobile.
     */
    private String mobile = "4000000000";
    private LoadDialog loadDialog;
    /**
     * State code sent with each list request; it starts as the first tab's code, which getState
     * sets during onCreate.
     */
    private String orderState;
    /**
     * One-based page number for the next or last request; onPost replaces it with the page the
     * server reports.
     */
    private int page = 1;
    /**
     * Page count worked out in onPost from the server's item total at 20 items per page; load-more
     * stops once page reaches it.
     */
    private int total;
    private List<StoreOrderList.StoreOrder> storeOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_shop_order_list);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        loadDialog = new LoadDialog(this);
        // getState must run here, before the first onOrderList call, because it is what gives
        // orderState its first value.
        stateOrderAdapter = new OrderTabAdapter(R.layout.item_order_state_tab, getState(), true);
        stateOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int viewId, int position) {
                // Tapping a tab marks it selected, takes its state code as the filter and reloads
                // from page 1 with the loading dialog shown.
                stateOrderAdapter.selectPosition(position);
                OrderTabBean orderTabBean = stateOrderAdapter.getOrderTab();
                orderState = orderTabBean.getOrderState();
                page = 1;
                onOrderList(true);
            }
        });
        order_state_tv.setAdapter(stateOrderAdapter);
        order_srl.setColorSchemeColors(getResources().getColor(android.R.color.holo_red_light), getResources().getColor(android.R.color.holo_green_light), getResources().getColor(android.R.color.holo_blue_light));
        order_srl.setOnRefreshListener(this);
        orderListAdapter = new IndividualShopOrderListAdapter(storeOrders);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle data = new Bundle();
                // The detail screen gets the order code under the "_spells_id" key, with
                // OrderType.STORE telling it which kind of order it is.
                data.putString("_spells_id", orderListAdapter.getData().get(position).order_code);
                data.putSerializable("_order_type", OrderType.STORE);
                ActivityUtil.ActivityEnterBundle(IndividualShopOrderListActivity.this, OrderDetailsActivity.class, data);
            }
        });
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is asked for only while page is below total; with total 3, pages 2
                // and 3 are fetched and the next request ends loading more.
                if (page < total) {
                    page = page + 1;
                    onOrderList(false);
                } else {
                    orderListAdapter.loadMoreEnd(true);
                }
            }
        }, order_rv);
        orderListAdapter.setOrderActionListener(new IndividualShopOrderListAdapter.OnShopOrderActionListener() {
            @Override
            public void onPay(StoreOrderList.StoreOrder item) {
                payStoreOrder(item.order_code);
            }

            @Override
            public void onCancel(final StoreOrderList.StoreOrder item) {
                // Cancelling needs the user to confirm first; only onSure sends the request, and
                // the dialog's own cancel button does nothing.
                new TipDIalog(IndividualShopOrderListActivity.this, "是否要取消该订单？", "确定", "取消") {
                    @Override
                    protected void onSure() {
                        orderStoreCancel(item.order_code);
                    }

                    @Override
                    protected void onCancel() {
                    }
                };
            }

            @Override
            public void onTakeProduct(final StoreOrderList.StoreOrder item) {
                new TipDIalog(IndividualShopOrderListActivity.this, "该订单是否确认收货？", "确定", "取消") {
                    @Override
                    protected void onSure() {
                        onReceiverOrder(item.order_code);
                    }

                    @Override
                    protected void onCancel() {
                    }
                };
            }
        });
        order_rv.setAdapter(orderListAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_20));
        order_rv.addItemDecoration(divider);
        // The first load shows the loading dialog, unlike the refresh paths, which pass false.
        onOrderList(true);
        setAppCallBack(new OrderListCallBack());
    }


    /**
     * 接受回调
     */
    public class OrderListCallBack implements AppCallBack {

        @Override
        public void upDataState(String orderID, String paymentCode, String orderTypeName) {
            // Changes the matching row in place, without a reload.
            changeOrderState(orderID, paymentCode, orderTypeName);
        }

        @Override
        public void onRefresh(int orderSelectPosition) {
            stateOrderAdapter.selectPosition(orderSelectPosition);
            OrderTabBean orderTabBean = stateOrderAdapter.getOrderTab();
            orderState = orderTabBean.getOrderState();
            page = 1;
            // Reloads page 1 of the chosen tab without the loading dialog.
            onOrderList(false);
        }
    }

    /**
     * 订单服务电话
     */
    @OnClick(R.id.order_customer_service_tv)
    public void onServiceMobile() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + mobile));
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(call);
    }


    /**
     * 结束当前页面
     */
    @OnClick(R.id.back_iv)
    public void onFinishActivity() {
        finish();
    }

    /**
     * 订单状态栏数据
     */
    private List<OrderTabBean> getState() {
        // Labels and state codes are paired by index; the empty code for the first tab is the
        // unfiltered list.
        String[] orderTabs = new String[]{"全部", "已接单", "已完成"};
        String[] orderTabCodes = new String[]{"", "1", "2"};
        List<OrderTabBean> orderTabBeans = new ArrayList<>();
        for (int i = 0; i < orderTabs.length; i++) {
            OrderTabBean orderTabBean = new OrderTabBean();
            orderTabBean.setName(orderTabs[i]);
            orderTabBean.setOrderState(orderTabCodes[i]);
            // Only the first tab starts selected, and the same pass stores its code as the
            // starting filter.
            orderTabBean.setSelected(i == 0);
            if (i == 0) {
                orderState = orderTabCodes[i];
            }
            orderTabBeans.add(orderTabBean);
        }
        return orderTabBeans;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current tab and reloads from page 1; the swipe spinner is
        // shown instead of the dialog.
        page = 1;
        onOrderList(false);
    }

    /**
     * 订单列表
     */
    public void onOrderList(boolean isBack) {
        // isBack only decides whether the loading dialog is shown; onPost dismisses it either way.
        if (isBack) {
            loadDialog.show();
        }
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() throws JSONException {
                return UserService.getStoreOrderList(orderState, String.valueOf(page));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // The dialog, swipe spinner and load-more footer are all cleared on both success
                // and failure, so none of them is left running.
                loadDialog.dismiss();
                order_srl.setRefreshing(false);
                orderListAdapter.loadMoreComplete();
                // "0000" is the success code checked by every request in this screen.
                if (result.getCode().equals("0000")) {
                    StoreOrderList orderList = (StoreOrderList) result.getDataObj();
                    page = orderList.getPage();
                    // Rounds the page count up: a total of 45 gives 45 / 20 + 1 = 3 pages, while
                    // 40 gives exactly 2, and 0 gives 0.
                    if (orderList.getTotal() % 20 == 0) {
                        total = orderList.getTotal() / 20;
                    } else {
                        total = orderList.getTotal() / 20 + 1;
                    }
                    // Page 1 replaces the list, which is how a tab change or refresh clears the
                    // old rows; later pages are appended.
                    if (page == 1) {
                        orderListAdapter.setNewData(orderList.getOrderList());
                    } else {
                        orderListAdapter.addData(orderList.getOrderList());
                    }
                    // Once the last page has arrived, the adapter is told there is no more to
                    // load, so scrolling down stops asking.
                    if (page >= total) {
                        orderListAdapter.loadMoreEnd(false);
                    }
                } else {
                    // On failure page goes back by one so the next load-more asks for the same
                    // page again.
                    page -= 1;
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();

    }

    /**
     * 确认收货
     *
     * @param orderID
     */
    public void onReceiverOrder(String orderID) {
        loadDialog.show();
        try {
            new AsyncTaskService(this, false) {
                @Override
                public BaseResult doInBack() throws JSONException, Exception {
                    return UserService.receiverOrder(orderID);
                }

                @Override
                public void onPost(BaseResult result) throws Exception {
                    // On success the list jumps to the third tab, whose state code is "2", and
                    // reloads from page 1.
                    if (result.getCode().equals("0000")) {
                        stateOrderAdapter.selectPosition(2);
                        OrderTabBean orderTabBean = stateOrderAdapter.getOrderTab();
                        orderState = orderTabBean.getOrderState();
                        page = 1;
                        // The loading dialog shown at the start stays up through this reload and
                        // is dismissed by onOrderList's onPost; the failure branch has to dismiss
                        // it itself.
                        onOrderList(false);
                    } else {
                        IndividualShopOrderListActivity.this.loadDialog.dismiss();
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付订单
     *
     * @param order_code
     */
    private void payStoreOrder(String order_code) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws Exception {
                return UserService.getStoreOrderPay(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")) {
                    // On success the data object is read as a map of the pay parameters that
                    // wxPayRequest passes to the payment SDK.
                    Map<String, String> dataMap = (Map<String, String>) result.getDataObj();
                    wxPayRequest(dataMap);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 微信支付
     */
    private void wxPayRequest(Map<String, String> stringStringMap) {
        // Copies each pay parameter out of the map by its key; a missing key leaves that field
        // null.
        PayReq payReq = new PayReq();
        payReq.appId = stringStringMap.get("appid");
        payReq.partnerId = stringStringMap.get("partnerid");
        payReq.prepayId = stringStringMap.get("prepayid");
        payReq.packageValue = stringStringMap.get("package");
        payReq.nonceStr = stringStringMap.get("noncestr");
        payReq.timeStamp = stringStringMap.get("timestamp");
        payReq.sign = stringStringMap.get("sign");
        MyApplication.IWXAPI.sendReq(payReq);
    }

    /**
     * 取消订单
     *
     * @param order_code
     */
    private void orderStoreCancel(final String order_code) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.cancelStoreOrder(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // The server's message is shown whether the cancel worked or not.
                ToastUtil.centerToast(result.getMsg());
                if (result.getCode().equals("0000")) {
                    // On success the row is changed locally to state "2" with the name passed
                    // here, and the list is not reloaded.
                    changeOrderState(order_code, "2", "取消订单");
                }
            }
        }.start();
    }


    /**
     * 修改订单状态
     *
     * @param order_code
     */
    private void changeOrderState(String order_code, String orderState, String orderStateName) {
        // Scans the adapter's rows for the first order with this code, changes its state and name,
        // redraws the list and stops; if no row matches, nothing changes.
        List<StoreOrderList.StoreOrder> orders = orderListAdapter.getData();
        for (StoreOrderList.StoreOrder order : orders) {
            if (order.order_code.equals(order_code)) {
                order.order_state = orderState;
                order.order_state_name = orderStateName;
                orderListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
