/*
 * Connects OrderLegActivity's eight annotated fields and three click handlers to views found by ID
 * in the decor view or a given root. The address row, the product row and the back button are each
 * looked up once. The two rows are also cast into their fields, and each of the three gets a
 * debouncing listener that calls onSelectAddress, onSelectTime or onFinishActivity. unbind runs
 * once: it nulls the target and all fields, then detaches and drops the three stored views; a
 * second call throws IllegalStateException.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class OrderLegActivity_ViewBinding implements Unbinder {
  private OrderLegActivity target;

  /**
   * The three stored views exist only so unbind can remove their listeners afterwards.
   */
  private View view2131296554;

  private View view2131296815;

  private View view2131296825;

  @UiThread
  public OrderLegActivity_ViewBinding(OrderLegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderLegActivity_ViewBinding(final OrderLegActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    // One lookup serves two purposes: castView checks that the view is a RelativeLayout before
    // filling the field, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.layout_address_rl, "field 'layout_address_rl' and method 'onSelectAddress'");
    target.layout_address_rl = Utils.castView(view, R.id.layout_address_rl, "field 'layout_address_rl'", RelativeLayout.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    target.layout_address_tv = Utils.findRequiredViewAsType(source, R.id.layout_address_tv, "field 'layout_address_tv'", TextView.class);
    target.layout_contact_person_tv = Utils.findRequiredViewAsType(source, R.id.layout_contact_person_tv, "field 'layout_contact_person_tv'", TextView.class);
    // Clicks on layout_product_ll call onSelectTime, which matches the @OnClick on that ID in the
    // activity.
    view = Utils.findRequiredView(source, R.id.layout_product_ll, "field 'layout_product_ll' and method 'onSelectTime'");
    target.layout_product_ll = Utils.castView(view, R.id.layout_product_ll, "field 'layout_product_ll'", LinearLayout.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTime();
      }
    });
    target.layout_product_time_tv = Utils.findRequiredViewAsType(source, R.id.layout_product_time_tv, "field 'layout_product_time_tv'", TextView.class);
    target.layout_product_rv = Utils.findRequiredViewAsType(source, R.id.layout_product_rv, "field 'layout_product_rv'", RecyclerView.class);
    // The back button isn't stored in a field, so it is kept only through view2131296554 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinishActivity'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLegActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at this check instead of
    // touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.layout_address_rl = null;
    target.layout_address_tv = null;
    target.layout_contact_person_tv = null;
    target.layout_product_ll = null;
    target.layout_product_time_tv = null;
    target.layout_product_rv = null;

    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
