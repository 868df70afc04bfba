/*
 * Shows a user's orders under two rows of tabs: order types (normal or group-buy) and states,
 * where each state tab carries a filter code. Tab clicks, pull-to-refresh, the launch arguments
 * and the registered OrderCallBack all set orderType, orderState and currentPage, then call
 * getOrderNormalList or getOrderABulkList. Each of those runs a request through AsyncTaskService
 * and, in onPost, replaces or appends rows in centerAdapter and adds or removes the empty view.
 * Buttons inside a row start WeChat payment, cancellation, detail expansion, sharing or wholesale
 * navigation, and tapping a row opens its details. onActivityCreated must run first, because it
 * creates the adapters that every handler uses.
 */
package com.qualevo.myapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.adapter.OrderCenterAdapter;
import com.qualevo.myapplication.adapter.OrderTabAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.OrderAbulkBean;
import com.qualevo.myapplication.bean.OrderBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.OrderStoreBean;
import com.qualevo.myapplication.bean.OrderTabBean;
import com.qualevo.myapplication.bean.OrderTakeOutBean;
import com.qualevo.myapplication.dialog.SharedDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.order_root)
    RelativeLayout order_root;
    @BindView(R.id.order_type_rv)
    RecyclerView order_type_rv;
    @BindView(R.id.order_state_tv)
    RecyclerView order_state_tv;
    @BindView(R.id.order_rv)
    RecyclerView order_rv;
    @BindView(R.id.order_srl)
    SwipeRefreshLayout order_srl;
    /**
     * typeOrderAdapter holds the order-type tabs built by getType; stateOrderAdapter holds the
     * state tabs built by getState and is rebuilt whenever the type changes.
     */
    private OrderTabAdapter typeOrderAdapter, stateOrderAdapter;
    private OrderCenterAdapter centerAdapter;
    private View emptyView;
    /**
     * Page number sent with the normal-order request; it is reset to 1 before each reload and then
     * overwritten with the page the server reports.
     */
    private int currentPage = 1;
    /**
     * 0 selects normal orders and 1 selects group-buy orders; the type click handler fills other
     * type values locally from getOrderList.
     */
    private int orderType = 0;
    /**
     * Code of the selected state tab, which is "" for the first tab of either type; getOrderStates
     * also writes it as a side effect.
     */
    private String orderState = "";
    ExecutorService executors = Executors.newFixedThreadPool(5);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getType marks the first tab as selected, which matches the initial orderType of 0.
        typeOrderAdapter = new OrderTabAdapter(R.layout.item_order_type_tab, getType(), false);
        typeOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int position, int type) {
                // Old rows are cleared first so the previous type's orders are not shown while the
                // new list loads.
                centerAdapter.setNewData(null);
                typeOrderAdapter.selectPosition(type);
                currentPage = 1;
                orderType = type;
                // Rebuilding the state tabs through getState also resets orderState to the first
                // tab's code, so a type switch always starts unfiltered.
                stateOrderAdapter.setDatas(getState(type));
                // The group-buy branch passes "" directly; this equals orderState here because
                // getState has just reset it.
                if (type == 0)
                    getOrderNormalList();
                else if (type == 1)
                    getOrderABulkList("");
                else
                    centerAdapter.setNewData(getOrderList(type));
            }
        });
        order_type_rv.setAdapter(typeOrderAdapter);
        stateOrderAdapter = new OrderTabAdapter(R.layout.item_order_state_tab, getState(0), true);
        stateOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int position, int type) {
                // The callback's type argument is used as the tab index, and getOrderTab then
                // reads back the tab that is now selected.
                stateOrderAdapter.selectPosition(type);
                OrderTabBean bean = stateOrderAdapter.getOrderTab();
                orderState = bean.getOrderState();
                // loadOrderList only requests data for types 0 and 1, so a state click under any
                // other type just updates orderState.
                loadOrderList();
            }
        });
        order_state_tv.setAdapter(stateOrderAdapter);
        order_srl.setColorSchemeColors(getResources().getColor(android.R.color.holo_red_light),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_blue_light));
        order_srl.setOnRefreshListener(this);
        order_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getOrderList(0) returns an empty list, so the list starts empty until resetPosition
        // loads the first page.
        centerAdapter = new OrderCenterAdapter(getOrderList(0));
        centerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bd_tv:
                        // Identity 1 sets entrance to 2, identity 2 sets it to 1 and identity 3
                        // sets it to 3; any other identity leaves entrance as it was.
                        if (SharedPreferenceUtil.getIdentity() == 1)
                            ProjectStaticData.entrance = 2;
                        else if (SharedPreferenceUtil.getIdentity() == 2)
                            ProjectStaticData.entrance = 1;
                        else if (SharedPreferenceUtil.getIdentity() == 3)
                            ProjectStaticData.entrance = 3;

                        // Only normal-order rows open WholesaleActivity; for other row types this
                        // button only updates entrance.
                        if (centerAdapter.getData().get(position).getItemType() == BaseOrderBean.ORDER_NORMAL) {
                            OrderNormalBean bean = (OrderNormalBean) centerAdapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("_order_code", bean.getOrder_code());
                            bundle.putString("_is_supp", bean.getIs_supp());
                            bundle.putString("_agent_id", bean.getAgent_id());
                            ActivityUtil.ActivityEnterBundle(getActivity(), WholesaleActivity.class, bundle);
                        }

                        break;
                    case R.id.pay_tv:
                        orderPay(centerAdapter.getData().get(position).getOrder_code());
                        break;
                    case R.id.cancel_tv:
                        // Confirming reads the row at position again and cancels that order's
                        // code; declining does nothing.
                        new TipDIalog(getActivity(), "是否要取消该订单？", "确定", "取消") {
                            @Override
                            protected void onSure() {
                                orderCancel(centerAdapter.getData().get(position).getOrder_code());
                            }

                            @Override
                            protected void onCancel() {

                            }
                        };
                        break;
                    case R.id.xq_num_tv:
                        // Tapping toggles the row's food details: a shown row is hidden, a row
                        // whose foods are already loaded is shown without a request, and otherwise
                        // getProductOrderDetails fetches the foods and shows them only if the
                        // result is non-empty.
                        if (centerAdapter.getData().get(position).isShow()) {
                            centerAdapter.getData().get(position).setShow(false);
                            centerAdapter.notifyDataSetChanged();
                        } else {
                            if (centerAdapter.getData().get(position).getFoodBeans().size() > 0) {
                                centerAdapter.getData().get(position).setShow(true);
                                centerAdapter.notifyDataSetChanged();
                            } else
                                getProductOrderDetails(centerAdapter.getData().get(position));
                        }
                        break;
                    // Flips the order-info flag of a take-out row; the cast requires the row to be
                    // an OrderTakeOutBean.
                    case R.id.item_orderTakeOut_action_tv:
                        ((OrderTakeOutBean) centerAdapter.getData().get(position)).setOrderInfoIsSHow(
                                !((OrderTakeOutBean) centerAdapter.getData().get(position)).isOrderInfoIsSHow()
                        );
                        centerAdapter.notifyDataSetChanged();
                        break;
                    case R.id.item_pay_tv:
                        // The row's order code is passed as the spells_code argument for group-buy
                        // payment.
                        payABulkGroup(centerAdapter.getData().get(position).getOrder_code());
                        break;
                    case R.id.item_shared_tv:
                        // Sharing only applies to spell-group rows, and the dialog is given that
                        // row's spells_id and spells_code.
                        if (centerAdapter.getData().get(position).getItemType() == BaseOrderBean.ORDER_SPELL_GROUP) {
                            OrderAbulkBean bean = (OrderAbulkBean) centerAdapter.getData().get(position);
                            new SharedDialog(getActivity(), bean.spells_id, bean.spells_code);
                        }
                        break;
                }
            }
        });
        centerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order code is passed under the "_spells_id" key, and the details type is
                // NORMAL only when orderType is 0 and ABULK otherwise.
                BaseOrderBean bean = centerAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("_spells_id", bean.getOrder_code());
                bundle.putSerializable("_order_type", (orderType == 0 ? OrderType.NORMAL : OrderType.ABULK));
                ActivityUtil.ActivityEnterBundle(getActivity(), OrderDetailsActivity.class, bundle);
            }
        });
        order_rv.setAdapter(centerAdapter);
        // The empty view reuses the refresh layout's layout params so that it covers the same
        // area; later list loads remove it or add it back.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) order_srl.getLayoutParams();
        emptyView = EmptyLayoutUtils.setEmptyList(getActivity(), params, R.drawable.icon_order_empty, "您没有订单");
        order_root.addView(emptyView);
        // Applies the tabs named in the arguments and starts the first load, so the adapters above
        // must already exist.
        resetPosition();
        // Registers OrderCallBack so that code outside this fragment can re-select tabs or reload
        // the list.
        setAppCallBack(new OrderCallBack());
    }

    /**
     * Restarts at page 1 for the current type, and the group-buy request is filtered by
     * orderState.
     */
    private void loadOrderList() {
        currentPage = 1;
        if (orderType == 0)
            getOrderNormalList();
        else if (orderType == 1)
            getOrderABulkList(orderState);
    }

    /**
     * Example: "_order_tab_parent" 1 with "order_tab" 2 selects group-buy orders with state code
     * "2" and loads them.
     */
    private void resetPosition() {
        // Requires non-null arguments. The "order_tab" index selects a state tab, and that tab's
        // state code becomes the filter value.
        int tab = getArguments().getInt("order_tab", 0);
        orderType = getArguments().getInt("_order_tab_parent", 0);
        centerAdapter.setNewData(null);
        typeOrderAdapter.selectPosition(orderType);
        // Rebuilding the state tabs resets orderState, so the selected tab's code is read after.
        stateOrderAdapter.setDatas(getState(orderType));
        stateOrderAdapter.selectPosition(tab);
        orderState = stateOrderAdapter.getOrderTab().getOrderState();
        centerAdapter.setNewData(null);
        loadOrderList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_center;
    }


    /**
     * Returns ten default-constructed beans of the class for type 1, 2 or 3, and an empty list for
     * type 0 or any other value.
     */
    private List<BaseOrderBean> getOrderList(int type) {
        List<BaseOrderBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            switch (type) {
                case 0:
                    break;
                case 1:
                    list.add(new OrderAbulkBean());
                    break;
                case 2:
                    list.add(new OrderTakeOutBean());
                    break;
                case 3:
                    list.add(new OrderStoreBean());
                    break;
            }
        }
        return list;
    }

    /**
     * Builds the two order-type tabs, with the first one (index 0, normal orders) selected.
     */
    private List<OrderTabBean> getType() {
        String[] strings = new String[]{"普通订单", "拼团订单"};
        List<OrderTabBean> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            OrderTabBean taoCanBean = new OrderTabBean();
            taoCanBean.setName(strings[i]);
            taoCanBean.setSelected(i == 0);
            list.add(taoCanBean);
        }
        return list;
    }

    /**
     * Type 0 gets the four normal-order state tabs and every other type gets the five group-buy
     * tabs; each label array is parallel to its code array, so adding a tab means adding to both
     * at the same index.
     */
    private List<OrderTabBean> getState(int type) {
        String[] normal_strings = new String[]{"全部", "待接单", "已接单", "已完成"};
        String[] normal_states = new String[]{"", "1", "3", "11"};
        String[] abulk_strings = new String[]{"全部", "待支付", "待分享", "待发货", "已完成"};
        String[] abulk_states = new String[]{"", "1", "2", "4", "9"};
        ArrayList<OrderTabBean> list = new ArrayList<>();
        if (type == 0)
            getOrderStates(normal_strings, normal_states, list);
        else
            getOrderStates(abulk_strings, abulk_states, list);
        return list;
    }

    /**
     * Marks the first tab as selected and sets orderState to its code as a side effect (for both
     * state sets this code is ""). states must be at least as long as strings, or indexing it
     * throws ArrayIndexOutOfBoundsException.
     */
    private void getOrderStates(String[] strings, String[] states, List<OrderTabBean> list) {
        for (int i = 0; i < strings.length; i++) {
            OrderTabBean taoCanBean = new OrderTabBean();
            taoCanBean.setName(strings[i]);
            taoCanBean.setOrderState(states[i]);
            taoCanBean.setSelected(i == 0);
            if (i == 0)
                orderState = states[i];
            list.add(taoCanBean);
        }
    }

    /**
     * 商品订单详情
     */
    private void getProductOrderDetails(BaseOrderBean bean) {
        // The detail request is made in doInBack, and its result is handled in onPost once start()
        // is called.
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductOrderDetails(OrderCenterFragment.this.getActivity(), bean.getOrder_code());
            }

            @Override
            public void onPost(BaseResult rt) {
                // Only the code "0000" counts as success, as in every handler of this fragment; a
                // successful but empty list leaves the row collapsed with no message.
                if (rt.getCode().equals("0000")) {
                    List list = (List) rt.getDataObj();
                    if (list != null && list.size() > 0) {
                        bean.setShow(true);
                        bean.setFoodBeans(list);
                        centerAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.centerToast(rt.getMsg());
                    // On failure the row's edit and show flags are cleared after the error toast.
                    bean.setEdit(false);
                    bean.setShow(false);
                }
            }
        }.start();
    }

    /**
     * 订单支付
     */
    private void orderPay(String order_code) {
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getWxPay(order_code);
            }

            @Override
            public void onPost(BaseResult rt) {
                // On success the data is read as a map of WeChat pay parameters and handed to
                // wxPayRequest.
                if (rt.getCode().equals("0000")) {
                    Map<String, String> map = (Map<String, String>) rt.getDataObj();
                    wxPayRequest(map);
                } else
                    ToastUtil.centerToast(rt.getMsg());
            }
        }.start();
    }

    /**
     * 拼团订单支付
     */
    public void payABulkGroup(String spells_code) {
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.payABulkGroup(spells_code);
            }

            @Override
            public void onPost(BaseResult rt) {
                // Same success handling as orderPay, but the parameters come from the group-buy
                // payment request.
                if (rt.getCode().equals("0000")) {
                    Map<String, String> map = (Map<String, String>) rt.getDataObj();
                    wxPayRequest(map);
                } else
                    ToastUtil.centerToast(rt.getMsg());
            }
        }.start();
    }

    /**
     * 微信支付
     */
    private void wxPayRequest(Map<String, String> map) {
        // Each PayReq field is copied from its map key, so a missing key leaves that field null.
        // The request is then sent through the app-wide IWXAPI, and the payment outcome does not
        // come back through this method.
        PayReq request = new PayReq();
        request.appId = map.get("appid");
        request.partnerId = map.get("partnerid");
        request.prepayId = map.get("prepayid");
        request.packageValue = map.get("package");
        request.nonceStr = map.get("noncestr");
        request.timeStamp = map.get("timestamp");
        request.sign = map.get("sign");
        MyApplication.IWXAPI.sendReq(request);
    }

    /**
     * 订单取消
     */
    private void orderCancel(String order_code) {
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.orderCancel(OrderCenterFragment.this.getActivity(), order_code);
            }

            @Override
            public void onPost(BaseResult rt) {
                // The server message is shown whether or not cancellation succeeded; only on
                // success is page 1 of the normal orders reloaded.
                ToastUtil.centerToast(rt.getMsg());
                if (rt.getCode().equals("0000")) {
                    currentPage = 1;
                    getOrderNormalList();
                }
            }
        }.start();
    }

    @OnClick(R.id.order_customer_service_tv)
    public void onTelPhone() {
        // Opens the dialer with the service number filled in; the call is not placed
        // automatically.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        loadOrderList();
    }

    /**
     * 普通订单列表
     */
    public void getOrderNormalList() {
        // Sends orderState and currentPage. In onPost the spinner is stopped before the result is
        // checked, so it also stops on failure. Page 1 replaces the rows and shows the empty view
        // when there are none; a later page is appended only while currentPage is below rows, and
        // otherwise a no-more-data toast is shown.
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getNormalOrderList(orderState, String.valueOf(currentPage));
            }

            @Override
            public void onPost(BaseResult rt) {
                order_srl.setRefreshing(false);
                if (rt.getCode().equals("0000")) {
                    OrderBean page = (OrderBean) rt.getDataObj();
                    int rows = page.getPage();
                    currentPage = page.getPage();
                    if (currentPage == 1) {
                        centerAdapter.setNewData(page.getRtList());
                        if (centerAdapter.getData().size() == 0) {
                            // The getChildView check keeps the empty view from being added twice,
                            // because adding a view that already has a parent throws
                            // IllegalStateException.
                            if (!EmptyLayoutUtils.getChildView(order_root))
                                order_root.addView(emptyView);
                        } else
                            order_root.removeView(emptyView);
                    } else {
                        if (currentPage < rows) {
                            centerAdapter.addData(page.getRtList());
                        } else
                            ToastUtil.centerToast("没有更多数据了");
                    }
                } else {
                    ToastUtil.centerToast(rt.getMsg());
                    // On failure the rows are cleared after the error toast.
                    centerAdapter.setNewData(null);
                }
            }
        }.start();
    }

    /**
     * 拼团订单列表
     */
    public void getOrderABulkList(final String orderCode) {
        // Unlike the normal-order list, only the state code is sent and no page number; onPost
        // handles the result in the same way as getOrderNormalList.
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getOrderABulk(orderCode);
            }

            @Override
            public void onPost(BaseResult rt) {
                order_srl.setRefreshing(false);
                if (rt.getCode().equals("0000")) {
                    OrderBean page = (OrderBean) rt.getDataObj();
                    int rows = page.getPage();
                    currentPage = page.getPage();
                    if (currentPage == 1) {
                        centerAdapter.setNewData(page.getRtList());
                        if (centerAdapter.getData().size() == 0) {
                            if (!EmptyLayoutUtils.getChildView(order_root))
                                order_root.addView(emptyView);
                        } else
                            order_root.removeView(emptyView);
                    } else {
                        if (currentPage < rows) {
                            centerAdapter.addData(page.getRtList());
                        } else
                            ToastUtil.centerToast("没有更多数据了");
                    }
                } else {
                    ToastUtil.centerToast(rt.getMsg());
                    centerAdapter.setNewData(null);
                }
            }
        }.start();
    }

    /**
     * Re-selects both tab rows and reloads on request from outside this fragment. The state tabs
     * are rebuilt before the state index is selected and read. Example: onRefreshOrder(0, 3)
     * selects normal orders with state code "11".
     */
    public class OrderCallBack implements AppCallBack {

        @Override
        public void onRefreshOrder(int tabParent, int tab) {
            typeOrderAdapter.selectPosition(tabParent);
            stateOrderAdapter.setDatas(getState(tabParent));
            stateOrderAdapter.selectPosition(tab);
            orderType = tabParent;
            // The selected state tab's code is used as the filter, e.g. tab 0 gives "" (all).
            orderState = stateOrderAdapter.getOrderTab().getOrderState();
            centerAdapter.setNewData(null);
            currentPage = 1;
            // Types other than 0 and 1 only update the tabs and clear the rows.
            if (tabParent == 0)
                getOrderNormalList();
            else if (tabParent == 1)
                getOrderABulkList(orderState);
        }

        @Override
        public void onRefresh() {
            loadOrderList();
        }
    }
}
