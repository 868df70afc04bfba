/*
 * Connects PovertyReliefOrderActivity's four @BindView fields to their views and routes clicks on
 * the back view and the customer-service view to onFinishActivity and onServiceMobile. The two
 * clicked views are kept in fields so that unbind can detach their listeners and drop every
 * reference. unbind may run only once.
 */
package com.qualevo.myapplication.activity;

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

public class PovertyReliefOrderActivity_ViewBinding implements Unbinder {
    private PovertyReliefOrderActivity target;

    private View view2131296369;
    private View view2131296962;

    @UiThread
    public PovertyReliefOrderActivity_ViewBinding(PovertyReliefOrderActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set
        // before binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PovertyReliefOrderActivity_ViewBinding(final PovertyReliefOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.order_root = Utils.findRequiredViewAsType(source, R.id.order_root, "field 'order_root'", RelativeLayout.class);
        target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", RecyclerView.class);
        target.order_srl = Utils.findRequiredViewAsType(source, R.id.order_srl, "field 'order_srl'", SwipeRefreshLayout.class);
        target.order_rv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'order_rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onFinishActivity'");
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_customer_service_tv, "method 'onServiceMobile'");
        view2131296962 = view;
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
        PovertyReliefOrderActivity target = this.target;
        // A second call to unbind fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_root = null;
        target.order_state_tv = null;
        target.order_srl = null;
        target.order_rv = null;

        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
    }
}
