/*
 * Connects an OrderCenterFragment to its inflated layout. The constructor looks up five views by
 * id and stores them in the fragment's bound fields, and routes clicks on
 * order_customer_service_tv to onTelPhone through a debouncing listener. unbind undoes this by
 * nulling the fields and removing the listener.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class OrderCenterFragment_ViewBinding implements Unbinder {
    private OrderCenterFragment target;

    private View view7f0902c2;

    @UiThread
    public OrderCenterFragment_ViewBinding(final OrderCenterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name is used in that error.
        target.order_root = Utils.findRequiredViewAsType(source, R.id.order_root, "field 'order_root'", RelativeLayout.class);
        target.order_type_rv = Utils.findRequiredViewAsType(source, R.id.order_type_rv, "field 'order_type_rv'", RecyclerView.class);
        target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", RecyclerView.class);
        target.order_rv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'order_rv'", RecyclerView.class);
        target.order_srl = Utils.findRequiredViewAsType(source, R.id.order_srl, "field 'order_srl'", SwipeRefreshLayout.class);
        view7f0902c2 = Utils.findRequiredView(source, R.id.order_customer_service_tv, "method 'onTelPhone'");
        view7f0902c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTelPhone();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied and then nulled, so any later call to unbind throws
        // IllegalStateException.
        OrderCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.order_root = null;
        target.order_type_rv = null;
        target.order_state_tv = null;
        target.order_rv = null;
        target.order_srl = null;

        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
    }
}
