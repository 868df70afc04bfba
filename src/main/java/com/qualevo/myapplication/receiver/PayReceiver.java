/*
 * Reacts to the payment result broadcast (action "com.wx.pay", extra "pay_result") by moving the
 * user to the paid order and refreshing open order screens. On "success" it opens order details
 * for a pending ABulk order or shop order, closes the screens that led to the payment, and then
 * asks each registered screen callback or live instance to reload. On "cancel" it does only the
 * navigation part. Which order to show is read from static fields of the payment activities, so
 * those screens must have set them before the broadcast arrives. Each refresh sits in its own try
 * block, so one failing screen does not stop the rest.
 */
package com.qualevo.myapplication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.activity.ABulkActivity;
import com.qualevo.myapplication.activity.ABulkConfirmOrderActivity;
import com.qualevo.myapplication.activity.ABulkDetailActivity;
import com.qualevo.myapplication.activity.ABulkSharedJoinGroupActivity;
import com.qualevo.myapplication.activity.IndividualShopDetailActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderPayActivity;
import com.qualevo.myapplication.activity.MinePacketActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.activity.PovertyReliefDetailsActivity;
import com.qualevo.myapplication.activity.PovertyReliefOrderActivity;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.util.OrderType;

public class PayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores broadcasts with another action or no result; a "pay_result" other than "success"
        // or "cancel" falls through both branches and does nothing.
        if (null == intent || !intent.getAction().equals("com.wx.pay")||!intent.hasExtra("pay_result")){
            return;
        }
        if(intent.getStringExtra("pay_result").equals("success")){
            // Runs only while ABulkConfirmOrderActivity.MINSTANTS is set; the details screen is
            // started from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            if (ABulkConfirmOrderActivity.MINSTANTS != null){
                MyApplication.getInstance().getApplicationContext().startActivity(new Intent(MyApplication.getInstance().getApplicationContext(), OrderDetailsActivity.class).putExtra("_spells_id", ABulkConfirmOrderActivity.order_id).putExtra("_order_type", OrderType.ABULK).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // The ABulk screens are closed after the start call, so the details screen is
                // already launching when they finish.
                confirmOrder(context);
            }

            try {
                // The details callback is only invoked while an OrderDetailsActivity instance
                // exists.
                if (OrderDetailsActivity.mInstant != null){
                    ((OrderDetailsActivity.OrderDetailCallBack) MyApplication.getInstance().getCallBack(OrderDetailsActivity.class)).onRefresh();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // This refresh has no instance check: if the lookup gives nothing usable, the
            // exception is printed and the next step still runs.
            try {
                ((OrderCenterFragment.OrderCallBack) MyApplication.getInstance().getCallBack(OrderCenterFragment.class)).onRefresh();
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                // A non-null order_code marks a pending shop order: its pay and shop detail
                // screens are finished before its details open with OrderType.STORE.
                if (IndividualShopOrderPayActivity.order_code != null){
                    MyApplication.getInstance().finishActivity(IndividualShopOrderPayActivity.class);
                    MyApplication.getInstance().finishActivity(IndividualShopDetailActivity.class);
                    MyApplication.getInstance().getApplicationContext().startActivity(new Intent(MyApplication.getInstance().getApplicationContext(),OrderDetailsActivity.class).putExtra("_spells_id",IndividualShopOrderPayActivity.order_code).putExtra("_order_type",OrderType.STORE).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // answered once: a later payment is not this shop order's
                    IndividualShopOrderPayActivity.order_code = null;
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // Refreshes the shop order list, passing 1 to the one-argument onRefresh.
            try {
                ((IndividualShopOrderListActivity.OrderListCallBack)MyApplication.getInstance().getCallBack(IndividualShopOrderListActivity.class)).onRefresh(1);
            } catch (Exception e){
                e.printStackTrace();
            }

            try{
                // This screen is reloaded through its static instance rather than a registered
                // callback.
                if (PovertyReliefDetailsActivity.mInstant != null){
                    PovertyReliefDetailsActivity.mInstant.getOrderNormalDetail();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                ((PovertyReliefOrderActivity.OrderCallBack)MyApplication.getInstance().getCallBack(PovertyReliefOrderActivity.class)).onRefresh();
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                ((MinePacketActivity.MinePacketCallBack)MyApplication.getInstance().getCallBack(MinePacketActivity.class)).onRefresh();
            } catch (Exception e){
                e.printStackTrace();
            }

        }else if ((intent.getStringExtra("pay_result").equals("cancel"))){
            // Cancellation repeats the navigation of the success branch but skips every list
            // refresh, so order lists are not reloaded.
            if (ABulkConfirmOrderActivity.MINSTANTS != null){
                MyApplication.getInstance().getApplicationContext().startActivity(new Intent(MyApplication.getInstance().getApplicationContext(), OrderDetailsActivity.class).putExtra("_spells_id", ABulkConfirmOrderActivity.order_id).putExtra("_order_type", OrderType.ABULK).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                confirmOrder(context);
            }

            try {
                if (IndividualShopOrderPayActivity.order_code != null){
                    MyApplication.getInstance().finishActivity(IndividualShopOrderPayActivity.class);
                    MyApplication.getInstance().finishActivity(IndividualShopDetailActivity.class);
                    MyApplication.getInstance().getApplicationContext().startActivity(new Intent(MyApplication.getInstance().getApplicationContext(),OrderDetailsActivity.class).putExtra("_spells_id",IndividualShopOrderPayActivity.order_code).putExtra("_order_type",OrderType.STORE).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // answered once: a later payment is not this shop order's
                    IndividualShopOrderPayActivity.order_code = null;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes the four ABulk screens through MyApplication, then broadcasts
     * "com.qualevo.orderreceiver" with "_order_tab_parent" and "order_tab" both set to 1 for
     * whichever receiver listens for that action.
     */
    private void confirmOrder(Context context){
        MyApplication.getInstance().finishActivity(ABulkActivity.class);
        MyApplication.getInstance().finishActivity(ABulkDetailActivity.class);
        MyApplication.getInstance().finishActivity(ABulkSharedJoinGroupActivity.class);
        MyApplication.getInstance().finishActivity(ABulkConfirmOrderActivity.class);
        Intent intent = new Intent("com.qualevo.orderreceiver");
        intent.putExtra("_order_tab_parent",1);
        intent.putExtra("order_tab",1);
        context.sendBroadcast(intent);
    }

}
