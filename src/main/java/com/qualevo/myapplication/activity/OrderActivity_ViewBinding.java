/*
 * Connects OrderActivity to its order layout. Sixteen views are looked up by id and stored in the
 * activity's fields, and three of them also get debounced click listeners.
 * order_abulk_selectAddress_ll and addr_layout both call selectAddress, so a tap on either area
 * makes the same call, and yhq_rl calls onSelectYhq. unbind nulls every field and detaches the
 * three listeners, and it works once per binding.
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

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View view7f0902be;

  private View view7f09005c;

  private View view7f09042d;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The decor view is the lookup root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // A view that is both a field and a click target is found once with findRequiredView, whose
    // description names both uses in the missing-view error. castView then checks that it is a
    // FrameLayout and throws IllegalStateException naming the field if it is not.
    view = Utils.findRequiredView(source, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll' and method 'selectAddress'");
    target.order_abulk_selectAddress_ll = Utils.castView(view, R.id.order_abulk_selectAddress_ll, "field 'order_abulk_selectAddress_ll'", FrameLayout.class);
    // Kept only so unbind can remove this listener.
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    // Same handler as above: a click on addr_layout also calls selectAddress.
    view = Utils.findRequiredView(source, R.id.addr_layout, "field 'addr_layout' and method 'selectAddress'");
    target.addr_layout = Utils.castView(view, R.id.addr_layout, "field 'addr_layout'", RelativeLayout.class);
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    // The error text quotes the field name rather than the id, so a failure here reports loadingIv
    // even though the id is loading_iv.
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.psTv = Utils.findRequiredViewAsType(source, R.id.ps_tv, "field 'psTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.sumPriceTv = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'sumPriceTv'", TextView.class);
    // remark_tv must be an EditText or a subclass of it, or binding throws.
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", EditText.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yhq_rl, "field 'yhq_rl' and method 'onSelectYhq'");
    target.yhq_rl = Utils.castView(view, R.id.yhq_rl, "field 'yhq_rl'", RelativeLayout.class);
    view7f09042d = view;
    // A tap arriving before the previous debounced click is released is dropped, so a double tap
    // runs onSelectYhq once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectYhq();
      }
    });
    target.yhq_content_tv = Utils.findRequiredViewAsType(source, R.id.yhq_content_tv, "field 'yhq_content_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.order_abulk_selectAddress_ll = null;
    target.addr_layout = null;
    target.loadingIv = null;
    target.loadingLayout = null;
    target.addrTv = null;
    target.name = null;
    target.goodsLayout = null;
    target.countTv = null;
    target.psTv = null;
    target.priceTv = null;
    target.sumPriceTv = null;
    target.remarkTv = null;
    target.order_time_tv = null;
    target.yhq_rl = null;
    target.yhq_content_tv = null;

    // Clearing the three saved views' listeners means no click reaches the activity after
    // unbinding.
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
  }
}
