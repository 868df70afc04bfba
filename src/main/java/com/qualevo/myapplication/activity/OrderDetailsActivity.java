/*
 * Shows one order's details in a RecyclerView and handles the actions on it: pay, cancel, confirm
 * receipt, share, resupply, and dialing a phone number. onCreate reads the order type and code
 * from the intent extras. loadData then picks a header background and one of three detail loaders
 * by type. Each loader runs an AsyncTaskService request; on code "0000" it refills the shared
 * orderList and refreshes the adapter, otherwise it toasts the server message. The adapter reports
 * clicks through OrderDetailListener. The pay paths turn the server's map into a WeChat PayReq,
 * and a successful cancel or receipt reloads the details and notifies the order list screens
 * through their registered callbacks.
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
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class OrderDetailsActivity extends BaseActivity implements OrderDetailsAdapter.OrderDetailListener {
    @BindView(R.id.order_detail_rv)
    RecyclerView order_detail_rv;
    @BindView(R.id.order_bg_iv)
    ImageView order_bg_iv;

    /**
     * The same list instance is handed to the adapter in onCreate. Each loader clears and refills
     * it in place, and moreProduct flips flags on its rows, so the adapter only needs
     * notifyDataSetChanged afterwards.
     */
    private List<BaseOrder> orderList=new ArrayList();
    /**
     * Read from the "_order_type" extra; it decides both the background image and which detail
     * request loadData runs.
     */
    private OrderType order_type;
    /**
     * Read from the "_spells_id" extra. It is the key for the detail, pay and cancel requests;
     * onReceiverGoods uses the clicked item's own code instead.
     */
    private String order_code;
    private OrderDetailsAdapter detailsAdapter;

    /**
     * Points to the most recently created instance; set in onCreate and cleared in onDestroy.
     */
    public static OrderDetailsActivity mInstant;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mInstant=this;
        // getExtras() is used without a null check, so the starting intent must carry both extras.
        // A missing "_order_type" leaves order_type null, and the switch in loadData then throws
        // NullPointerException.
        order_type = (OrderType) getIntent().getExtras().getSerializable("_order_type");
        order_code = getIntent().getExtras().getString("_spells_id");

        // The adapter is created and registered before loadData, so that every onPost can call
        // notifyDataSetChanged on it.
        detailsAdapter = new OrderDetailsAdapter(orderList);
        detailsAdapter.setOrderDetailListener(this);
        order_detail_rv.setAdapter(detailsAdapter);

        loadData();

        // Gives BaseActivity an OrderDetailCallBack whose onRefresh reruns loadData for this
        // screen.
        setAppCallBack(new OrderDetailCallBack());
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (mInstant == this) mInstant = null;
        super.onDestroy();
    }

    /**
     * NORMAL and ABULK both use home_top and STORE uses bg_merchant_top. An OrderType with no case
     * here changes neither the background nor the list.
     */
    private void loadData() {
        switch (order_type) {
            case NORMAL:
                order_bg_iv.setBackgroundResource(R.drawable.home_top);
                getOrderNormalDetail();
                break;
            case STORE:
                order_bg_iv.setBackgroundResource(R.drawable.bg_merchant_top);
                getOrderStoreDetail();
                break;
            case ABULK:
                order_bg_iv.setBackgroundResource(R.drawable.home_top);
                getOrderABulkDetail();
                break;
        }
    }

    @OnClick({R.id.order_back_iv})
    public void onActivityFinish(){
        finish();
    }

    public void getOrderNormalDetail() {
        new AsyncTaskService(this, true) {

            @Override
            public BaseResult doInBack() {
                return UserService.getNormalDetail(order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                // On "0000" getDataObj must be a collection of BaseOrder rows, because it is cast
                // unchecked. Any other code keeps the current rows and only shows the message.
                if(result.getCode().equals("0000")){
                    orderList.clear();
                    orderList.addAll((Collection<? extends BaseOrder>) result.getDataObj());
                    detailsAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Same load-and-replace flow as getOrderNormalDetail, but using the ABULK detail request.
     */
    public void getOrderABulkDetail() {
        new AsyncTaskService(this, true) {

            @Override
            public BaseResult doInBack() {
                return UserService.getOrderABulkDetail(order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if(result.getCode().equals("0000")){
                    orderList.clear();
                    orderList.addAll((Collection<? extends BaseOrder>) result.getDataObj());
                    detailsAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * STORE variant of the same flow, using the store order detail request.
     */
    private void getOrderStoreDetail() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws Exception {
                return UserService.getStoreOrderDetail(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if(result.getCode().equals("0000")){
                    orderList.clear();
                    orderList.addAll((Collection<? extends BaseOrder>) result.getDataObj());
                    detailsAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @Override
    public void onShared() {
        // The share ids come from the first row, so the list must be non-empty when the adapter
        // raises onShared.
        String spells_id =detailsAdapter.getData().get(0).spells_id;
        String spells_code =detailsAdapter.getData().get(0).spells_code;
        new SharedDialog(this,spells_id, spells_code);
    }

    /**
     * Maps the adapter's numeric type to a pay request: 1 runs orderPay, 2 runs payABulkGroup, 3
     * runs payStoreOrder, and any other value does nothing. All three use this screen's
     * order_code.
     */
    @Override
    public void onPay(int orderType) {
        if(orderType==2){
            payABulkGroup(order_code);
        }
        else if(orderType==1){
            orderPay(order_code);
        }else if(orderType==3){
            payStoreOrder();
        }
    }

    @Override
    public void onCancel(final int orderType) {
        // Only types 1 and 3 open a confirmation. Confirming runs the normal or the store cancel,
        // and dismissing does nothing; type 2 and other values ignore the request.
        if(orderType==1||orderType==3){
            new TipDIalog(this,"是否要取消该订单？","确定","取消") {
                @Override
                protected void onSure() {
                    if(orderType==1) orderCancel(order_code);
                    else if(orderType==3) orderStoreCancel();
                }

                @Override
                protected void onCancel() {

                }
            };
        }
    }

    private void orderStoreCancel() {
        new AsyncTaskService(this,true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.cancelStoreOrder(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // The message is toasted on success and failure alike, unlike the detail loaders,
                // which toast only on failure.
                ToastUtil.centerToast(result.getMsg());
                if(result.getCode().equals("0000")){
                    // The reload runs before the callback lookup, so a missing or wrongly typed
                    // list callback can't stop it. That lookup's exceptions are caught and
                    // printed.
                    loadData();
                    try {
                        IndividualShopOrderListActivity.OrderListCallBack appCallBack = (IndividualShopOrderListActivity.OrderListCallBack) getAppCallBack(IndividualShopOrderListActivity.class);
                        // Tells the store order list to mark this order_code with state "2".
                        appCallBack.upDataState(order_code,"2","取消订单");
                    }catch (Exception e){ e.printStackTrace(); }
                }
            }
        }.start();
    }

    @Override
    public void suppOrder(BaseOrder order) {
        // Sets the global entrance from the stored identity: 1 gives 2, 2 gives 1, 3 gives 3. Any
        // other identity leaves entrance unchanged.
        if(SharedPreferenceUtil.getIdentity()==1) ProjectStaticData.entrance=2;
        else if(SharedPreferenceUtil.getIdentity()==2) ProjectStaticData.entrance=1;
        else if(SharedPreferenceUtil.getIdentity()==3) ProjectStaticData.entrance=3;

        // WholesaleActivity receives the clicked order's code, is_supp and agent_id, not this
        // screen's order_code.
        Bundle bundle=new Bundle();
        bundle.putString("_order_code",order.order_code);
        bundle.putString("_is_supp",order.is_supp);
        bundle.putString("_agent_id",order.agent_id);
        ActivityUtil.ActivityEnterBundle(this, WholesaleActivity.class,bundle);
    }

    // Toggles the product rows after the third one, plus the type-2 rows
    @Override
    public void moreProduct() {
        int index =0;
        for (int i = 0; i < orderList.size(); i++) {
            // The ++index sits after the && so only product rows are counted. For example, with
            // five NORMAL or STORE product rows, index reaches 4 and 5 on the last two, so only
            // those flip isAllShow. Calling again flips them back.
            if((orderList.get(i).getItemType()==BaseOrder.NORMAL_BODY_PRODUCT||orderList.get(i).getItemType()==BaseOrder.STORE_BODY_PRODUCT)&&++index>3)orderList.get(i).isAllShow=!orderList.get(i).isAllShow;
            // NORMAL_BODY_PRODUCT_MORE rows flip on every call, whatever their position.
            if(orderList.get(i).getItemType()==BaseOrder.NORMAL_BODY_PRODUCT_MORE) orderList.get(i).isAllShow=!orderList.get(i).isAllShow;
        }
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTellRider(String phone) {
        Intent dialIntent = new  Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; it doesn't place the call.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialIntent.setData(Uri.parse("tel:"+phone));
        startActivity(dialIntent);
    }

    @Override
    public void onTellPhone(String phone) {
        // Builds the same dialer intent as onTellRider.
        Intent dialIntent = new  Intent(Intent.ACTION_DIAL);
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialIntent.setData(Uri.parse("tel:"+phone));
        startActivity(dialIntent);
    }

    @Override
    public void onReceiverGoods(final BaseOrder item) {
        new TipDIalog(this,"该订单是否确认收货？","确定","取消") {
            @Override
            protected void onSure() {
                // Confirms receipt using the item's order code rather than the order_code field.
                onReceiverOrder(item.order_code);
            }

            @Override
            protected void onCancel() {

            }
        };
    }

    /**
     * The parameter shadows the field; onPay passes that same field value.
     */
    private void orderPay(String order_code) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getWxPay(order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // On success getDataObj must be a string map holding the payment keys that
                    // wxPayRequest reads.
                    Map<String, String> resultunifiedorder = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultunifiedorder);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * onPay passes this screen's order_code as spells_code.
     */
    public void payABulkGroup(String spells_code) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.payABulkGroup(spells_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    Map<String, String> resultunifiedorder = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultunifiedorder);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void payStoreOrder() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.getStoreOrderPay(order_code);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")) {
                    Map<String, String> resultunifiedorder = (Map<String, String>) result.getDataObj();
                    wxPayRequest(resultunifiedorder);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }


    /**
     * Copies seven fields from the server map into the PayReq by their lowercase keys, then sends
     * it through the application-wide IWXAPI. A missing key leaves that PayReq field null.
     */
    private void wxPayRequest(Map<String, String> map) {
        PayReq req = new PayReq();
        req.appId = map.get("appid");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.packageValue = map.get("package");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");
        MyApplication.IWXAPI.sendReq(req);
    }

    public void onReceiverOrder(final String order_code) {
        try {
            new AsyncTaskService(this, true) {
                @Override
                public BaseResult doInBack() throws JSONException, Exception {
                    return UserService.receiverOrder(order_code);
                }

                @Override
                public void onPost(BaseResult result) throws Exception {
                    // On success this reloads without a toast, then calls onRefresh(2) on the
                    // store order list callback fetched from MyApplication. Errors from that
                    // lookup or cast are printed and ignored.
                    if (result.getCode().equals("0000")) {
                        loadData();
                        try {
                            IndividualShopOrderListActivity.OrderListCallBack appCallBack = (IndividualShopOrderListActivity.OrderListCallBack) MyApplication.getInstance().getCallBack(IndividualShopOrderListActivity.class);
                            appCallBack.onRefresh(2);
                        } catch (Exception e) { e.printStackTrace(); }
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void orderCancel(final String order_code) {
        new AsyncTaskService(this,true) {
            @Override
            public BaseResult doInBack() {
                return UserService.orderCancel(OrderDetailsActivity.this,order_code);
            }

            @Override
            public void onPost(BaseResult result) {
                // Toasts either way. On success it reloads, then refreshes OrderCenterFragment
                // through its registered callback, with lookup errors printed.
                ToastUtil.centerToast(result.getMsg());
                if(result.getCode().equals("0000")){
                    loadData();
                    try {
                        OrderCenterFragment.OrderCallBack appCallBack = (OrderCenterFragment.OrderCallBack) getAppCallBack(OrderCenterFragment.class);
                        appCallBack.onRefresh();
                    }catch (Exception e){ e.printStackTrace(); }
                }
            }
        }.start();
    }

    /**
     * Registered in onCreate so other screens can make this one reload its details.
     */
    public class OrderDetailCallBack implements AppCallBack {
        public void onRefresh() {
            loadData();
        }
    }

}
