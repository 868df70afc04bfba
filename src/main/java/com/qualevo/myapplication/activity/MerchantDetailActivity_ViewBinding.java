/*
 * Wires a MerchantDetailActivity to its layout. The constructor fills each bound field by id and
 * attaches debounced click listeners that call onFinishActivity for the back icon and
 * onOrderCommit for the settlement area. Both clicked views are held so unbind can detach them.
 * unbind nulls every field it set and can run only once per binding.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MerchantDetailActivity target;

  /**
   * Held only for unbind; the activity has no field for the back icon or the settlement view.
   */
  private View headerBackIvView;

  private View settlementLlView;

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantDetailActivity_ViewBinding(final MerchantDetailActivity target, View source) {
    // Each lookup below throws IllegalStateException, naming the field or method, when the id is
    // missing from source or the view has another type. A layout that drops one of these ids
    // therefore fails at bind time rather than later with a null field.
    this.target = target;

    View view;
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.merchant_iv = Utils.findRequiredViewAsType(source, R.id.merchant_iv, "field 'merchant_iv'", ImageView.class);
    target.merchant_name_tv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchant_name_tv'", TextView.class);
    target.merchant_sale_tv = Utils.findRequiredViewAsType(source, R.id.merchant_sale_tv, "field 'merchant_sale_tv'", TextView.class);
    target.merchant_comment_tv = Utils.findRequiredViewAsType(source, R.id.merchant_comment_tv, "field 'merchant_comment_tv'", TextView.class);
    target.merchant_distance_tv = Utils.findRequiredViewAsType(source, R.id.merchant_distance_tv, "field 'merchant_distance_tv'", TextView.class);
    target.merchant_upSendPrice_tv = Utils.findRequiredViewAsType(source, R.id.merchant_upSendPrice_tv, "field 'merchant_upSendPrice_tv'", TextView.class);
    target.merchant_deliveryPrice_tv = Utils.findRequiredViewAsType(source, R.id.merchant_deliveryPrice_tv, "field 'merchant_deliveryPrice_tv'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    target.car_layout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'car_layout'", RelativeLayout.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.psf_price = Utils.findRequiredViewAsType(source, R.id.psf_price, "field 'psf_price'", TextView.class);
    target.discounts_rv = Utils.findRequiredViewAsType(source, R.id.discounts_rv, "field 'discounts_rv'", RecyclerView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.control_tab_rv = Utils.findRequiredViewAsType(source, R.id.control_tab_rv, "field 'control_tab_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinishActivity'");
    headerBackIvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_ll, "method 'onOrderCommit'");
    settlementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantDetailActivity target = this.target;
    // Because target is cleared before the fields, a second call hits this check and throws
    // instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.merchant_iv = null;
    target.merchant_name_tv = null;
    target.merchant_sale_tv = null;
    target.merchant_comment_tv = null;
    target.merchant_distance_tv = null;
    target.merchant_upSendPrice_tv = null;
    target.merchant_deliveryPrice_tv = null;
    target.bottom_layout = null;
    target.car_layout = null;
    target.total_price = null;
    target.psf_price = null;
    target.discounts_rv = null;
    target.header_title_tv = null;
    target.control_tab_rv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it through them.
    headerBackIvView.setOnClickListener(null);
    headerBackIvView = null;
    settlementLlView.setOnClickListener(null);
    settlementLlView = null;
  }
}
