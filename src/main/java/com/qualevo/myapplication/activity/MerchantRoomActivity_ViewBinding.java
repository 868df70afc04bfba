/*
 * Binds the views of a MerchantRoomActivity to its fields and wires three click handlers, then
 * undoes both in unbind. The constructor looks up each required view under the given source view
 * and casts it into the activity's field. For the three clickable views it also keeps the view in
 * a private field so unbind can detach the listener later. unbind clears the target before
 * anything else, so a second call throws, and it nulls every bound field and listener.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

/**
 * Holds the activity and the three clicked views between construction and unbind.
 */
public class MerchantRoomActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, and that null is how a repeated
     * unbind is detected.
     */
    private MerchantRoomActivity target;

    /**
     * Kept only so unbind can remove the listener on the subscribe layout; view7f09012a and
     * view7f0902c9 do the same for the back icon and the order-next view.
     */
    private View view7f090282;
    private View view7f09012a;
    private View view7f0902c9;

    @UiThread
    public MerchantRoomActivity_ViewBinding(MerchantRoomActivity target) {
        // With no explicit source, the search starts at the window's decor view, so every id must
        // exist somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantRoomActivity_ViewBinding(final MerchantRoomActivity target, View source) {
        this.target = target;

        // Scratch reference reused for the views that need both a lookup and a click listener.
        View view;
        // findRequiredViewAsType throws with the quoted description if the id is missing or the
        // view has another type, so the layout and the field types must stay in step.
        target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.merchant_vp = Utils.findRequiredViewAsType(source, R.id.merchant_vp, "field 'merchant_vp'", ViewPager.class);
        target.merchantRoom_page_tv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_page_tv, "field 'merchantRoom_page_tv'", TextView.class);
        target.merchant_price_tv = Utils.findRequiredViewAsType(source, R.id.merchant_price_tv, "field 'merchant_price_tv'", TextView.class);
        // The subscribe layout is fetched untyped first because it serves both as a field and as a
        // click source; castView then checks its type separately.
        view = Utils.findRequiredView(source, R.id.merchantRoom_subscribe_ll, "field 'merchantRoom_subscribe_ll' and method 'onSubscribeRoom'");
        target.merchantRoom_subscribe_ll = Utils.castView(view, R.id.merchantRoom_subscribe_ll, "field 'merchantRoom_subscribe_ll'", LinearLayout.class);
        view7f090282 = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not run
        // onSubscribeRoom twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscribeRoom();
            }
        });
        target.merchantRoom_subscribe_iv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_subscribe_iv, "field 'merchantRoom_subscribe_iv'", ImageView.class);
        target.merchantRoom_subscribe_tv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_subscribe_tv, "field 'merchantRoom_subscribe_tv'", TextView.class);
        target.merchantRoom_info_tv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_info_tv, "field 'merchantRoom_info_tv'", TextView.class);
        target.merchantRoom_time_tv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_time_tv, "field 'merchantRoom_time_tv'", TextView.class);
        target.merchantRoom_people_tv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_people_tv, "field 'merchantRoom_people_tv'", TextView.class);
        target.merchantRoom_kind_rv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_kind_rv, "field 'merchantRoom_kind_rv'", RecyclerView.class);
        target.merchantRoom_product_rv = Utils.findRequiredViewAsType(source, R.id.merchantRoom_product_rv, "field 'merchantRoom_product_rv'", RecyclerView.class);
        // The back icon is bound for its click only; no field of the activity receives it.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinishActivity'");
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishActivity();
            }
        });
        // The order-next view is also bound only for its click and routes to onOrderNext.
        view = Utils.findRequiredView(source, R.id.order_next_tv, "method 'onOrderNext'");
        view7f0902c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for the nulling below after this.target is
        // cleared.
        MerchantRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any second unbind call fail at the check
        // above.
        this.target = null;

        target.header_title_fl = null;
        target.header_title_tv = null;
        target.merchant_vp = null;
        target.merchantRoom_page_tv = null;
        target.merchant_price_tv = null;
        target.merchantRoom_subscribe_ll = null;
        target.merchantRoom_subscribe_iv = null;
        target.merchantRoom_subscribe_tv = null;
        target.merchantRoom_info_tv = null;
        target.merchantRoom_time_tv = null;
        target.merchantRoom_people_tv = null;
        target.merchantRoom_kind_rv = null;
        target.merchantRoom_product_rv = null;

        // Each listener is detached before its stored view is dropped, so the views stop holding
        // the anonymous listeners that capture the activity.
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f0902c9.setOnClickListener(null);
        view7f0902c9 = null;
    }
}
