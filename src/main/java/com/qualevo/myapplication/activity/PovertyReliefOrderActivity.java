/*
 * Shows the user's poverty-relief orders in a paged list filtered by status, and lets the user
 * pay, cancel, share, reorder or open an order. A row of tabs sets orderState. Every reload goes
 * through onOrderList, which fetches one page for that state and the current page number, then
 * replaces the adapter data on page 1 or appends to it on later pages. Pull-to-refresh, a tab
 * click, a successful cancel and the AppCallBack all reset page to 1 before reloading, while
 * load-more increments page until it reaches total. Both payment buttons fetch a parameter map
 * from the server and pass it to wxPayRequest.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.OrderCenterAdapter;
import com.qualevo.myapplication.adapter.OrderTabAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.OrderAbulkBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.OrderTabBean;
import com.qualevo.myapplication.bean.OrderTakeOutBean;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.dialog.SharedDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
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
 * The activity is also the SwipeRefreshLayout listener, so a pull gesture arrives in onRefresh at
 * the end of the class.
 */
public class PovertyReliefOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.order_root)
    RelativeLayout order_root;
    @BindView(R.id.order_state_tv)
    RecyclerView order_state_tv;
    @BindView(R.id.order_srl)
    SwipeRefreshLayout order_srl;
    @BindView(R.id.order_rv)
    RecyclerView order_rv;
    private OrderTabAdapter stateOrderAdapter;
    private OrderCenterAdapter centerAdapter;
    private View emptyView;
    private LoadDialog loadDialog;
    /**
     * Number of pages for the current state, recomputed from the row count in each successful
     * response; load-more stops once page reaches it.
     */
    private int total;
    /**
     * Status value sent with each list request; it is empty for the first tab.
     */
    private String orderState;
    /**
     * 1-based page of the last request; page 1 replaces the list and any higher page appends to
     * it.
     */
    private int page = 1;
    private List<BaseOrderBean> storeOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poverty_order);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        loadDialog = new LoadDialog(this);
        // getState() must run before the first onOrderList at the end of onCreate, because it also
        // sets orderState to the first tab's status.
        stateOrderAdapter = new OrderTabAdapter(R.layout.item_order_state_tab, getState(), true);
        stateOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int views, int positions) {
                // Switching tabs restarts at page 1 and shows the loading dialog, so the new
                // status replaces the old list instead of being appended to it.
                stateOrderAdapter.selectPosition(positions);
                OrderTabBean tabBean = stateOrderAdapter.getOrderTab();
                orderState = tabBean.getOrderState();
                page = 1;
                onOrderList(true);
            }
        });
        order_state_tv.setAdapter(stateOrderAdapter);
        //指定添加颜色
        order_srl.setColorSchemeColors(getResources().getColor(android.R.color.holo_red_light), getResources().getColor(android.R.color.holo_green_light), getResources().getColor(android.R.color.holo_blue_light));
        order_srl.setOnRefreshListener(this);
        centerAdapter = new OrderCenterAdapter(storeOrders);
        centerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.xq_num_tv:
                        // Toggles the row's expanded food list; a collapsed row is only expanded
                        // when it has at least one food item, so tapping an empty one does
                        // nothing.
                        if (centerAdapter.getData().get(position).isShow()) {
                            centerAdapter.getData().get(position).setShow(false);
                            centerAdapter.notifyDataSetChanged();
                        } else {
                            if (centerAdapter.getData().get(position).getFoodBeans().size() > 0) {
                                centerAdapter.getData().get(position).setShow(true);
                                centerAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                    // Normal orders and group orders use different server calls, but both return
                    // the same kind of map, which wxPayRequest consumes.
                    case R.id.pay_tv://付款
                        orderPay(centerAdapter.getData().get(position).getOrder_code());
                        break;
                    case R.id.item_pay_tv:
                        //付款
                        payABulkGroup(centerAdapter.getData().get(position).getOrder_code());
                        break;
                    case R.id.item_shared_tv:
                        //分享
                        if (centerAdapter.getData().get(position).getItemType() == BaseOrderBean.ORDER_SPELL_GROUP) {
                            OrderAbulkBean spellInfoBean = (OrderAbulkBean) centerAdapter.getData().get(position);
                            String spells_code = spellInfoBean.spells_code;
                            String spells_id = spellInfoBean.spells_id;
                            SharedDialog sendDialog = new SharedDialog(PovertyReliefOrderActivity.this, spells_id, spells_code);
                        }
                        break;
                    // Flips the take-out detail flag and redraws the whole list; the cast expects
                    // the tapped row to be an OrderTakeOutBean.
                    case R.id.item_orderTakeOut_action_tv:
                        //查看外卖详情
                        ((OrderTakeOutBean) centerAdapter.getData().get(position)).setOrderInfoIsSHow(!((OrderTakeOutBean) centerAdapter.getData().get(position)).isOrderInfoIsSHow());
                        centerAdapter.notifyDataSetChanged();
                        break;
                    // Cancelling asks for confirmation first; only onSure sends the request, and
                    // onCancel leaves the order untouched.
                    case R.id.cancel_tv:
                        //取消订单
                        new TipDIalog(PovertyReliefOrderActivity.this, "是否要取消该订单？", "确定", "取消") {
                            @Override
                            protected void onSure() {
                                orderCancel(centerAdapter.getData().get(position).getOrder_code());
                            }

                            @Override
                            protected void onCancel() {

                            }
                        };
                        break;
                    // Reorder applies only to ORDER_NORMAL rows: it opens PovertyReliefActivity
                    // with the order code, the agent id and _is_supp set to "1".
                    case R.id.bd_tv:
                        //补单
                        if (centerAdapter.getData().get(position).getItemType() == BaseOrderBean.ORDER_NORMAL) {
                            OrderNormalBean orderBean = (OrderNormalBean) centerAdapter.getData().get(position);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("_order_code", orderBean.getOrder_code());
                            bundle2.putString("_is_supp", "1");
                            bundle2.putString("_agent_id", orderBean.getAgent_id());
                            ActivityUtil.ActivityEnterBundle(PovertyReliefOrderActivity.this, PovertyReliefActivity.class, bundle2);
                        }
                        break;
                }
            }
        });
        centerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //去详情界面
                Bundle bundle = new Bundle();
                // The details screen receives the order code under the _spells_id key, always with
                // OrderType.NORMAL, whatever the row type.
                bundle.putString("_spells_id", centerAdapter.getData().get(position).getOrder_code());
                bundle.putSerializable("_order_type", OrderType.NORMAL);
                ActivityUtil.ActivityEnterBundle(PovertyReliefOrderActivity.this, PovertyReliefDetailsActivity.class, bundle);
            }
        });
        centerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total 3, a request made from page 2 moves to page 3; from page 3
                // the check fails and loadMoreEnd(true) stops further requests.
                if (page < total) {
                    //请求页面小于全部的，加载更多
                    page++;
                    onOrderList(false);
                } else {
                    centerAdapter.loadMoreEnd(true);
                }
            }
        }, order_rv);
        order_rv.setAdapter(centerAdapter);
        DividerItemDecoration logisticsItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        logisticsItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_20));
        order_rv.addItemDecoration(logisticsItemDecoration);
        onOrderList(true);
        setAppCallBack(new OrderCallBack());
        // The empty-state view is sized from the refresh layout's params and added over the root;
        // onOrderList later removes it when page 1 has rows and adds it back when page 1 is empty.
        emptyView = EmptyLayoutUtils.setEmptyList(this, (RelativeLayout.LayoutParams) order_srl.getLayoutParams(), R.drawable.icon_order_empty, "您没有订单");
        order_root.addView(emptyView);
    }

    @OnClick(R.id.back_iv)
    public void onFinishActivity() {
        finish();
    }

    @OnClick(R.id.order_customer_service_tv)
    public void onServiceMobile() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; any failure to start it, such as there being no dialer app, is printed
            // and ignored.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //订单标签
    private String[] orderType = new String[]{"全部", "待接单", "已接单", "已完成"};
    /**
     * Parallel to orderType: tab i shows orderType[i] and sends orderStatus[i], and the empty
     * string stands for all orders.
     */
    private String[] orderStatus = new String[]{"", "1", "3", "11"};

    private List<OrderTabBean> getState() {
        List<OrderTabBean> orderTabBeans = new ArrayList<>();
        for (int i = 0; i < orderType.length; i++) {
            OrderTabBean tabBean=new OrderTabBean();
            //订单类型
            tabBean.setName(orderType[i]);
            //订单状态
            tabBean.setOrderState(orderStatus[i]);
            //默认选择第一条
            tabBean.setSelected(i == 0);
            if (i == 0) {
                orderState = orderStatus[i];
            }
            orderTabBeans.add(tabBean);
        }
        return orderTabBeans;
    }

    /**
     * Fetches the current page for orderState. The flag only decides whether the loading dialog is
     * shown, so tab switches and the first load show it, while refresh, load-more and the reload
     * after a cancel do not.
     */
    public void onOrderList(boolean flag) {
        if (flag) {
            loadDialog.show();
        }
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() throws JSONException {
                return UserService.getHelppoorOrderList(orderState, String.valueOf(page));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // These three resets run before the result check, so the dialog, the refresh
                // spinner and the load-more footer stop on success and failure alike.
                loadDialog.dismiss();
                order_srl.setRefreshing(false);
                centerAdapter.loadMoreComplete();
                if (result.getCode().equals("0000")) {
                    OrderBean orderBean = (OrderBean) result.getDataObj();
                    int newPage = orderBean.getPage();
                    // page is taken back from the response, so the server's page number drives the
                    // next load-more step.
                    page = orderBean.getPage();
                    // total is the number of pages of 20 rows, as the load-more listener reads it.
                    total = orderBean.getTotal() % 20 == 0 ? orderBean.getTotal() / 20 : orderBean.getTotal() / 20 + 1;
                    // Page 1 replaces the list and decides whether the empty view shows; later
                    // pages append, and an empty later page only shows a toast.
                    if (page == 1) {
                        if (orderBean.getRtList().size() == 0) {
                            if (!EmptyLayoutUtils.getChildView(order_root)) {
                                order_root.addView(emptyView);
                            }
                        } else {
                            order_root.removeView(emptyView);
                        }
                        centerAdapter.setNewData(orderBean.getRtList());
                    } else {
                        if (orderBean.getRtList().size() > 0) {
                            centerAdapter.addData(orderBean.getRtList());
                        } else {
                            ToastUtil.centerToast("没有更多数据了");
                        }
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                    // When the code is not "0000", the message is shown and the list is cleared,
                    // whatever page was requested.
                    centerAdapter.setNewData(null);
                }
            }
        }.start();
    }

    /**
     * 微信支付普通订单
     */
    private void orderPay(String orderId) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getWxPay(orderId);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // The cast relies on getDataObj() holding a Map<String, String> whenever the
                    // code is "0000".
                    Map<String, String> parameterData = (Map<String, String>) result.getDataObj();
                    wxPayRequest(parameterData);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Same flow as orderPay, but for group orders: UserService.payABulkGroup supplies the payment
     * parameters.
     */
    public void payABulkGroup(String orderId) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.payABulkGroup(orderId);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    Map<String, String> parameterData = (Map<String, String>) result.getDataObj();
                    wxPayRequest(parameterData);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Copies seven entries of the server map into the PayReq fields and sends the request through
     * the application's shared IWXAPI; a key missing from the map leaves its field null, since
     * Map.get returns null.
     */
    private void wxPayRequest(Map<String, String> parameterData) {
        PayReq req = new PayReq();
        req.appId = parameterData.get("appid");
        req.partnerId = parameterData.get("partnerid");
        req.prepayId = parameterData.get("prepayid");
        req.packageValue = parameterData.get("package");
        req.nonceStr = parameterData.get("noncestr");
        req.timeStamp = parameterData.get("timestamp");
        req.sign = parameterData.get("sign");
        MyApplication.IWXAPI.sendReq(req);
    }

    /**
     * Shows the loading dialog and toasts the server message whatever the outcome; on code "0000"
     * it reloads from page 1 without the dialog, so the cancelled order's new state appears.
     */
    private void orderCancel(String orderId) {
        loadDialog.show();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.orderCancel(PovertyReliefOrderActivity.this, orderId);

            }

            @Override
            public void onPost(BaseResult result) {
                loadDialog.dismiss();
                ToastUtil.centerToast(result.getMsg());

                if (result.getCode().equals("0000")) {
                    page = 1;
                    onOrderList(false);
                }
            }
        }.start();
    }

    /**
     * Number dialled by onServiceMobile.
     */
    private String mobile = "4001234567";

    //客服电话
    public void onTelPhone() {
        // setFlags replaces all of the intent's flags with NEW_TASK; the number is written inline
        // here rather than read from mobile.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + "4001234567"));
        startActivity(intent);
    }

    //订单回调刷新
    public class OrderCallBack implements AppCallBack {

        /**
         * Both callbacks clear the list, restart at page 1 and reload without the dialog; the type
         * and id arguments are not used. The instance is registered with setAppCallBack in
         * onCreate.
         */
        public void onRefreshOrder(int type, int id) {
            centerAdapter.setNewData(null);
            page = 1;
            onOrderList(false);
        }

        public void onRefresh() {
            centerAdapter.setNewData(null);
            page = 1;
            onOrderList(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        onOrderList(false);
    }
}
