/*
 * Binds PovertyReliefUpActivity's views by id into its fields and sends clicks on two of them,
 * order_abulk_selectAddress_ll and addr_layout, to the same selectAddress method. unbind reverses
 * this by nulling every field and removing both listeners, and it throws if called again after the
 * first time.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class PovertyReliefUpActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null once unbind has run.
     */
    private PovertyReliefUpActivity target;

    /**
     * Kept only so unbind can remove the click listener; the same views are also stored in the
     * activity's order_abulk_selectAddress_ll and addr_layout fields.
     */
    private View view2131296884;
    private View view2131295500;

    @UiThread
    public PovertyReliefUpActivity_ViewBinding(PovertyReliefUpActivity target) {
        // Searches the whole window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PovertyReliefUpActivity_ViewBinding(final PovertyReliefUpActivity target, View source) {
        this.target = target;

        View view;
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.home_xx = Utils.findRequiredViewAsType(source, R.id.home_xx, "field 'home_xx'", ImageView.class);
        // The view is looked up once and used both as a field and as a click source. castView then
        // checks its type, and the message string names both uses for the error thrown when the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll' and method 'selectAddress'");
        target.order_abulk_selectAddress_ll = Utils.castView(view, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll'", FrameLayout.class);
        view2131296884 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one's
        // frame has finished, so a quick double tap calls selectAddress only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAddress();
            }
        });
        // A second view also calls selectAddress, so tapping either target starts the same address
        // flow.
        view = Utils.findRequiredView(source, R.id.addr_layout, "field 'addr_layout' and method 'selectAddress'");
        target.addr_layout = Utils.castView(view, R.id.addr_layout, "field 'addr_layout'", RelativeLayout.class);
        view2131295500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAddress();
            }
        });
        // The remaining views have no click handling and are bound as fields only; each lookup
        // throws if its id is missing from the layout.
        target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.submit_order = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'submit_order'", TextView.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.psTv = Utils.findRequiredViewAsType(source, R.id.ps_tv, "field 'psTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.sumPriceTv = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'sumPriceTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", EditText.class);
        target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
        target.zk_fl = Utils.findRequiredViewAsType(source, R.id.zk_fl, "field 'zk_fl'", FrameLayout.class);
        target.zk_tv = Utils.findRequiredViewAsType(source, R.id.zk_tv, "field 'zk_tv'", TextView.class);
        target.hj_tv = Utils.findRequiredViewAsType(source, R.id.hj_tv, "field 'hj_tv'", TextView.class);
        target.zk_price_tv = Utils.findRequiredViewAsType(source, R.id.zk_price_tv, "field 'zk_price_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so the activity's fields can still be cleared after
        // this.target is set to null.
        PovertyReliefUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroll = null;
        target.home_xx = null;
        target.order_abulk_selectAddress_ll = null;
        target.addr_layout = null;
        target.loadingIv = null;
        target.loadingLayout = null;
        target.addrTv = null;
        target.name = null;
        target.submit_order = null;
        target.goodsLayout = null;
        target.countTv = null;
        target.psTv = null;
        target.priceTv = null;
        target.sumPriceTv = null;
        target.remarkTv = null;
        target.order_time_tv = null;
        target.zk_fl = null;
        target.zk_tv = null;
        target.hj_tv = null;
        target.zk_price_tv = null;

        // Removing the listeners releases the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        view2131296884.setOnClickListener(null);
        view2131296884 = null;
        view2131295500.setOnClickListener(null);
        view2131295500 = null;
    }
}
