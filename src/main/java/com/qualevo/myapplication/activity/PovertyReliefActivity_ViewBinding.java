/*
 * Connects the PovertyReliefActivity layout to the activity. It assigns twenty-two view fields and
 * attaches nine debounced click listeners, each of which forwards a tap to an activity method.
 * Every clicked view is also stored in this binder's own fields, so unbind can remove the
 * listeners after it has nulled the activity's fields. Two views, the settlement bar and its
 * label, both lead to onSettlement. Two handlers, onCloseSoftKeyBroad and onCloseSearch, receive
 * the clicked view itself. unbind may run only once, after the constructor has completed.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.view.KindListView;
import com.youth.banner.Banner;

public class PovertyReliefActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are assigned. unbind sets it to null, so a later unbind throws
   * instead of clearing views twice.
   */
  private PovertyReliefActivity target;

  private View view2131230830;

  private View view2131231447;

  private View view2131230821;

  private View view2131231455;

  private View view2131230780;

  private View view2131231186;

  private View view2131231679;

  private View view2131231678;

  private View view2131230779;

  @UiThread
  public PovertyReliefActivity_ViewBinding(PovertyReliefActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PovertyReliefActivity_ViewBinding(final PovertyReliefActivity target, View source) {
    this.target = target;

    View view;
    // Banner and KindListView are matched by class just like the platform widgets, so the layout
    // must declare these exact types or subclasses of them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.kind_layout = Utils.findRequiredViewAsType(source, R.id.kind_layout, "field 'kind_layout'", RadioGroup.class);
    target.all_rb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'all_rb'", RadioButton.class);
    target.jp_rb = Utils.findRequiredViewAsType(source, R.id.jp_rb, "field 'jp_rb'", RadioButton.class);
    target.tj_rb = Utils.findRequiredViewAsType(source, R.id.tj_rb, "field 'tj_rb'", RadioButton.class);
    target.cs_rb = Utils.findRequiredViewAsType(source, R.id.cs_rb, "field 'cs_rb'", RadioButton.class);
    target.whoSale_search_et = Utils.findRequiredViewAsType(source, R.id.whoSale_search_et, "field 'whoSale_search_et'", EditText.class);
    target.classify_left_list = Utils.findRequiredViewAsType(source, R.id.classify_left_list, "field 'classify_left_list'", KindListView.class);
    target.second_classify_rv = Utils.findRequiredViewAsType(source, R.id.second_classify_rv, "field 'second_classify_rv'", RecyclerView.class);
    target.classify_brands_rv = Utils.findRequiredViewAsType(source, R.id.classify_brands_rv, "field 'classify_brands_rv'", RecyclerView.class);
    target.classify_right_list = Utils.findRequiredViewAsType(source, R.id.classify_right_list, "field 'classify_right_list'", RecyclerView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.psf_price = Utils.findRequiredViewAsType(source, R.id.psf_price, "field 'psf_price'", TextView.class);
    // The bar and its label each get their own listener but call the same onSettlement. A tap on
    // either one therefore starts the same action, and removing either binding leaves the other in
    // place.
    view = Utils.findRequiredView(source, R.id.settlement_ll, "field 'settlement_ll' and method 'onSettlement'");
    target.settlement_ll = Utils.castView(view, R.id.settlement_ll, "field 'settlement_ll'", LinearLayout.class);
    // Kept so unbind can detach this listener even after target.settlement_ll has been set to
    // null.
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettlement();
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_tv, "field 'settlement_tv' and method 'onSettlement'");
    target.settlement_tv = Utils.castView(view, R.id.settlement_tv, "field 'settlement_tv'", TextView.class);
    view2131231447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettlement();
      }
    });
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.car_layout, "field 'car_layout' and method 'onCarLayout'");
    target.car_layout = Utils.castView(view, R.id.car_layout, "field 'car_layout'", RelativeLayout.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarLayout();
      }
    });
    target.search_mark_tv = Utils.findRequiredViewAsType(source, R.id.search_mark_tv, "field 'search_mark_tv'", TextView.class);
    target.car_num = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'car_num'", TextView.class);
    target.whoSale_search_ll = Utils.findRequiredViewAsType(source, R.id.whoSale_search_ll, "field 'whoSale_search_ll'", LinearLayout.class);
    // Stored as a plain View with no cast, so the layout may use any view type for this id. Its
    // handler is given the tapped view p0.
    view = Utils.findRequiredView(source, R.id.show_softkeyboard_view, "field 'show_softkeyboard_view' and method 'onCloseSoftKeyBroad'");
    target.show_softkeyboard_view = view;
    view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSoftKeyBroad(p0);
      }
    });
    // From here on, views are bound only to methods. The activity has no field for them, and this
    // binder's fields are their only kept references.
    view = Utils.findRequiredView(source, R.id.back, "method 'onFinish'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    // Tapping the order list label calls orderList with no arguments, so the handler does not
    // learn which view was clicked.
    view = Utils.findRequiredView(source, R.id.order_list_tv, "method 'orderList'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderList();
      }
    });
    // The search icon calls search(), while the action label below calls onSearch(). These are two
    // separate activity methods, not one shared handler.
    view = Utils.findRequiredView(source, R.id.whoSale_search_iv, "method 'search'");
    view2131231679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Like onCloseSoftKeyBroad, onCloseSearch receives the tapped view.
    view = Utils.findRequiredView(source, R.id.whoSale_search_empty_iv, "method 'onCloseSearch'");
    view2131231678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whoSale_search_action_tv, "method 'onSearch'");
    // Its holder field is declared after unbind. Java allows a field to be declared anywhere in
    // the class body, so this assignment still compiles.
    view2131231677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PovertyReliefActivity target = this.target;
    // target is read into a local and checked before it is cleared, so the listener removals below
    // still have the activity available to them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer refers to any bound view. Activity code that
    // uses these fields after unbind sees null.
    target.banner = null;
    target.kind_layout = null;
    target.all_rb = null;
    target.jp_rb = null;
    target.tj_rb = null;
    target.cs_rb = null;
    target.whoSale_search_et = null;
    target.classify_left_list = null;
    target.second_classify_rv = null;
    target.classify_brands_rv = null;
    target.classify_right_list = null;
    target.notice_tv = null;
    target.total_price = null;
    target.psf_price = null;
    target.settlement_ll = null;
    target.settlement_tv = null;
    target.bottom_layout = null;
    target.car_layout = null;
    target.search_mark_tv = null;
    target.car_num = null;
    target.whoSale_search_ll = null;
    target.show_softkeyboard_view = null;

    // Each listener is set to null before its view reference is dropped. Otherwise the view would
    // keep an anonymous listener that captures the activity. The order follows the order in which
    // the constructor bound the views.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231679.setOnClickListener(null);
    view2131231679 = null;
    view2131231678.setOnClickListener(null);
    view2131231678 = null;
    view2131231677.setOnClickListener(null);
    view2131231677 = null;
  }

  private View view2131231677;

}
