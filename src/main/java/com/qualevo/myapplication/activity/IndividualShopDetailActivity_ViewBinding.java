/*
 * Binds the views of IndividualShopDetailActivity to its fields and wires six clickable views to
 * its handlers. The header title and header icon both call onJumpSearch, and car_layout calls
 * onCarActivity. car_rl calls closeCarActivity, settlement_ll calls onPayActivity and
 * header_back_iv calls onFinishActivity. The constructor does all lookups in one pass. unbind
 * later nulls the same fields and detaches the same listeners, so the two lists must be edited
 * together when a view is added or removed.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.google.android.material.appbar.AppBarLayout;

/**
 * 单品商家详情界面的视图绑定
 */
public class IndividualShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, so a second unbind call fails
   * fast instead of clearing twice.
   */
  private IndividualShopDetailActivity target;

  /**
   * Each view7f… field keeps a view that received a click listener, only so unbind can remove it
   * again. This one holds header_title_tv.
   */
  private View view7f09012f;

  /**
   * Holds header_icon_iv. Its click goes to onJumpSearch as well, so title and icon act as one
   * search entry.
   */
  private View view7f09012b;

  /**
   * Holds car_rl, whose click calls closeCarActivity.
   */
  private View view7f090094;

  /**
   * Holds car_layout, whose click calls onCarActivity.
   */
  private View view7f090092;

  /**
   * Holds settlement_ll, whose click calls onPayActivity.
   */
  private View view7f090367;

  /**
   * Holds header_back_iv, which has no matching field on the activity and is kept only for its
   * listener.
   */
  private View view7f09012a;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * The activity's content view must already be set.
   */
  @UiThread
  public IndividualShopDetailActivity_ViewBinding(IndividualShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field or method when the id is
   * absent. A typed lookup also throws when the view has a different class, so a layout change
   * shows up here at bind time.
   */
  @UiThread
  public IndividualShopDetailActivity_ViewBinding(final IndividualShopDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast. The same instance is reused for the field, the listener and the view7f… holder.
    view = Utils.findRequiredView(source, R.id.header_title_tv, "field 'header_title_tv' and method 'onJumpSearch'");
    target.header_title_tv = Utils.castView(view, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    view7f09012f = view;
    // doClick runs through ButterKnife's debouncing listener, so a burst of rapid taps does not
    // start the search several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpSearch();
      }
    });
    // Same pattern as the title: the cast instance goes to the field and the raw view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.header_icon_iv, "field 'header_icon_iv' and method 'onJumpSearch'");
    target.header_icon_iv = Utils.castView(view, R.id.header_icon_iv, "field 'header_icon_iv'", ImageView.class);
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpSearch();
      }
    });
    // Plain display views need no listener, so one typed lookup per field is enough.
    target.merchant_iv = Utils.findRequiredViewAsType(source, R.id.merchant_iv, "field 'merchant_iv'", ImageView.class);
    target.merchant_name_tv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchant_name_tv'", TextView.class);
    target.merchant_sale_tv = Utils.findRequiredViewAsType(source, R.id.merchant_sale_tv, "field 'merchant_sale_tv'", TextView.class);
    target.merchant_comment_tv = Utils.findRequiredViewAsType(source, R.id.merchant_comment_tv, "field 'merchant_comment_tv'", TextView.class);
    // root_cl is typed as AppBarLayout here. The activity field must accept that type or the
    // assignment will not compile.
    target.root_cl = Utils.findRequiredViewAsType(source, R.id.root_cl, "field 'root_cl'", AppBarLayout.class);
    target.merchant_distance_tv = Utils.findRequiredViewAsType(source, R.id.merchant_distance_tv, "field 'merchant_distance_tv'", TextView.class);
    target.merchant_upSendPrice_tv = Utils.findRequiredViewAsType(source, R.id.merchant_upSendPrice_tv, "field 'merchant_upSendPrice_tv'", TextView.class);
    target.merchant_deliveryPrice_tv = Utils.findRequiredViewAsType(source, R.id.merchant_deliveryPrice_tv, "field 'merchant_deliveryPrice_tv'", TextView.class);
    // view03 is bound as a plain View with no cast, so any widget type with this id is accepted.
    target.view03 = Utils.findRequiredView(source, R.id.view03, "field 'view03'");
    target.merchant_free_postPrice_tv = Utils.findRequiredViewAsType(source, R.id.merchant_free_postPrice_tv, "field 'merchant_free_postPrice_tv'", TextView.class);
    target.discounts_rv = Utils.findRequiredViewAsType(source, R.id.discounts_rv, "field 'discounts_rv'", RecyclerView.class);
    target.control_tab_rv = Utils.findRequiredViewAsType(source, R.id.control_tab_rv, "field 'control_tab_rv'", RecyclerView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    // Tapping car_layout calls onCarActivity, while car_rl below calls closeCarActivity.
    view = Utils.findRequiredView(source, R.id.car_layout, "field 'car_layout' and method 'onCarActivity'");
    target.car_layout = Utils.castView(view, R.id.car_layout, "field 'car_layout'", RelativeLayout.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarActivity();
      }
    });
    target.car_num = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'car_num'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.psf_price = Utils.findRequiredViewAsType(source, R.id.psf_price, "field 'psf_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_rl, "field 'car_rl' and method 'closeCarActivity'");
    target.car_rl = Utils.castView(view, R.id.car_rl, "field 'car_rl'", RelativeLayout.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCarActivity();
      }
    });
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.store_car_num_tv = Utils.findRequiredViewAsType(source, R.id.store_car_num_tv, "field 'store_car_num_tv'", TextView.class);
    target.store_car_rv = Utils.findRequiredViewAsType(source, R.id.store_car_rv, "field 'store_car_rv'", RecyclerView.class);
    // settlement_ll both becomes a field and forwards clicks to onPayActivity. The label and icon
    // inside it are bound separately below.
    view = Utils.findRequiredView(source, R.id.settlement_ll, "field 'settlement_ll' and method 'onPayActivity'");
    target.settlement_ll = Utils.castView(view, R.id.settlement_ll, "field 'settlement_ll'", LinearLayout.class);
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayActivity();
      }
    });
    target.settlement_tv = Utils.findRequiredViewAsType(source, R.id.settlement_tv, "field 'settlement_tv'", TextView.class);
    target.settlement_iv = Utils.findRequiredViewAsType(source, R.id.settlement_iv, "field 'settlement_iv'", ImageView.class);
    target.beyound_tv = Utils.findRequiredViewAsType(source, R.id.beyound_tv, "field 'beyound_tv'", TextView.class);
    // Only the click is bound for the back icon, so unbind clears its listener but has no field to
    // null.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinishActivity'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
  }

  /**
   * Reads and nulls target before doing anything else, so a repeated call throws instead of
   * touching stale views. It then nulls every field set by the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndividualShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.header_icon_iv = null;
    target.merchant_iv = null;
    target.merchant_name_tv = null;
    target.merchant_sale_tv = null;
    target.merchant_comment_tv = null;
    target.root_cl = null;
    target.merchant_distance_tv = null;
    target.merchant_upSendPrice_tv = null;
    target.merchant_deliveryPrice_tv = null;
    target.view03 = null;
    target.merchant_free_postPrice_tv = null;
    target.discounts_rv = null;
    target.control_tab_rv = null;
    target.bottom_layout = null;
    target.car_layout = null;
    target.car_num = null;
    target.total_price = null;
    target.psf_price = null;
    target.car_rl = null;
    target.notice_tv = null;
    target.store_car_num_tv = null;
    target.store_car_rv = null;
    target.settlement_ll = null;
    target.settlement_tv = null;
    target.settlement_iv = null;
    target.beyound_tv = null;

    // The anonymous listeners capture the activity. Removing them drops the views' references to
    // it, and nulling each holder lets the views themselves be released.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
