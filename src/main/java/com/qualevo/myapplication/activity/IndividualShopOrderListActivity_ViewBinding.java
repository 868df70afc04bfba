/*
 * Connects the activity to its layout: it finds three required views by id and stores them in the
 * activity's fields. It also hooks the back icon and the customer-service text to the activity's
 * methods through debouncing click listeners. unbind undoes both, and it must be called at most
 * once per binding.
 */
package com.qualevo.myapplication.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class IndividualShopOrderListActivity_ViewBinding implements Unbinder {
    private IndividualShopOrderListActivity target;

    /**
     * Kept so unbind can remove the back icon's click listener.
     */
    private View view7f090071;
    private View view7f0902c2;

    @UiThread
    public IndividualShopOrderListActivity_ViewBinding(IndividualShopOrderListActivity target) {
        // With no root view given, lookups start from the window's decor view, so the full layout
        // is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndividualShopOrderListActivity_ViewBinding(final IndividualShopOrderListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing from the layout or the view is not of the
        // expected type.
        target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", RecyclerView.class);
        target.order_srl = Utils.findRequiredViewAsType(source, R.id.order_srl, "field 'order_srl'", SwipeRefreshLayout.class);
        target.order_rv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'order_rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onFinishActivity'");
        view7f090071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_customer_service_tv, "method 'onServiceMobile'");
        view7f0902c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceMobile();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndividualShopOrderListActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_state_tv = null;
        target.order_srl = null;
        target.order_rv = null;

        // Removing the listeners means the views no longer call into the activity after unbinding.
        view7f090071.setOnClickListener(null);
        view7f090071 = null;
        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
    }
}
