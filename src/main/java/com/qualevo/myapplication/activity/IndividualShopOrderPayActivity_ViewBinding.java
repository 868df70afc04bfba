/*
 * Connects IndividualShopOrderPayActivity to its layout using ButterKnife. The constructor looks
 * up each required view by id and stores it in the activity's fields. It also attaches click
 * listeners that call onSelectAddress, onFinishActivity or submitOrder. unbind undoes this by
 * nulling those fields and detaching the listeners, and it can run once per binding.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class IndividualShopOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private IndividualShopOrderPayActivity target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners later.
   */
  private View view7f09005c;

  private View view7f0902be;

  private View view7f090070;

  private View view7f090394;

  @UiThread
  public IndividualShopOrderPayActivity_ViewBinding(IndividualShopOrderPayActivity target) {
    // With only the activity given, its window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndividualShopOrderPayActivity_ViewBinding(final IndividualShopOrderPayActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has the wrong type; the description
    // string names the field in that error.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // addr_layout is both a field and a click target, so it is found once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.addr_layout, "field 'addr_layout' and method 'onSelectAddress'");
    target.addr_layout = Utils.castView(view, R.id.addr_layout, "field 'addr_layout'", RelativeLayout.class);
    view7f09005c = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    // This placeholder and addr_layout share onSelectAddress, so either view opens the address
    // dialog.
    view = Utils.findRequiredView(source, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll' and method 'onSelectAddress'");
    target.order_abulk_selectAddress_ll = Utils.castView(view, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll'", FrameLayout.class);
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.addr_tv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addr_tv'", TextView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.goods_layout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goods_layout'", LinearLayout.class);
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    target.ps_tv = Utils.findRequiredViewAsType(source, R.id.ps_tv, "field 'ps_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.remark_tv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remark_tv'", EditText.class);
    target.sum_price_tv = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'sum_price_tv'", TextView.class);
    // The back and submit views are not activity fields; they are held only here so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onFinishActivity'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order, "method 'submitOrder'");
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualShopOrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partly completed unbind makes the next call
    // fail at the check.
    this.target = null;

    target.scroll = null;
    target.addr_layout = null;
    target.order_abulk_selectAddress_ll = null;
    target.name = null;
    target.addr_tv = null;
    target.order_time_tv = null;
    target.goods_layout = null;
    target.count_tv = null;
    target.ps_tv = null;
    target.price_tv = null;
    target.remark_tv = null;
    target.sum_price_tv = null;

    // Detaching the listeners stops these views from keeping the activity reachable through their
    // click handlers.
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
  }
}
