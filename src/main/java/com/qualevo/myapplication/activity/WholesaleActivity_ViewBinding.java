/*
 * Connects a WholesaleActivity instance to the views under a given root. Each constructor call
 * looks up every required view by resource id, stores it in the activity's fields, and attaches
 * click listeners that forward to the activity's handler methods. The views that carry listeners
 * are also kept in this object's own fields, so unbind can later detach those listeners. The
 * expected order is one constructor call after the layout exists, then at most one unbind; a
 * second unbind throws. Two views share one handler, and two others get listeners but no activity
 * field.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;

public class WholesaleActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private WholesaleActivity target;

  /**
   * This field and the View fields below keep each view that received a click listener, because
   * unbind must clear those listeners. The activity holds no reference to the last two of these
   * views.
   */
  private View boundSettlementLl;

  private View boundSettlementTv;

  private View boundWhoSaleSearchEmptyIv;

  private View boundShowSoftkeyboardView;

  private View boundCarLayout;

  private View boundWhoSaleSearchIv;

  private View boundWhoSaleSearchActionTv;

  @UiThread
  public WholesaleActivity_ViewBinding(WholesaleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WholesaleActivity_ViewBinding(final WholesaleActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class. The quoted text names the field in that error.
    target.coordinator_Layout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinator_Layout'", CoordinatorLayout.class);
    target.appBar_layout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBar_layout'", AppBarLayout.class);
    // The field tj_layout is filled from the id tj_rl, so renaming either side means changing this
    // line too.
    target.tj_layout = Utils.findRequiredViewAsType(source, R.id.tj_rl, "field 'tj_layout'", RelativeLayout.class);
    target.qg_rl = Utils.findRequiredViewAsType(source, R.id.qg_rl, "field 'qg_rl'", RelativeLayout.class);
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.whoSale_title = Utils.findRequiredViewAsType(source, R.id.whoSale_title, "field 'whoSale_title'", TextView.class);
    target.classify_brands_rv = Utils.findRequiredViewAsType(source, R.id.classify_brands_rv, "field 'classify_brands_rv'", RecyclerView.class);
    target.second_classify_rv = Utils.findRequiredViewAsType(source, R.id.second_classify_rv, "field 'second_classify_rv'", RecyclerView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.psf_price = Utils.findRequiredViewAsType(source, R.id.psf_price, "field 'psf_price'", TextView.class);
    // Fetched as a plain View first because this view both fills a field and gets a listener.
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.settlement_ll, "field 'settlement_ll' and method 'orderEnter'");
    target.settlement_ll = Utils.castView(view, R.id.settlement_ll, "field 'settlement_ll'", LinearLayout.class);
    boundSettlementLl = view;
    // DebouncingOnClickListener forwards through doClick and drops a repeat click that arrives
    // before its re-enable post runs. A fast double tap on the settlement row therefore normally
    // calls orderEnter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderEnter();
      }
    });
    // Same handler as settlement_ll: a tap on either the row or this text starts orderEnter.
    view = Utils.findRequiredView(source, R.id.settlement_tv, "field 'settlement_tv' and method 'orderEnter'");
    target.settlement_tv = Utils.castView(view, R.id.settlement_tv, "field 'settlement_tv'", TextView.class);
    boundSettlementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderEnter();
      }
    });
    target.whoSale_search_ll = Utils.findRequiredViewAsType(source, R.id.whoSale_search_ll, "field 'whoSale_search_ll'", LinearLayout.class);
    target.whoSale_search_et = Utils.findRequiredViewAsType(source, R.id.whoSale_search_et, "field 'whoSale_search_et'", EditText.class);
    target.search_mark_tv = Utils.findRequiredViewAsType(source, R.id.search_mark_tv, "field 'search_mark_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.whoSale_search_empty_iv, "field 'whoSale_search_empty_iv' and method 'onCloseSearch'");
    target.whoSale_search_empty_iv = Utils.castView(view, R.id.whoSale_search_empty_iv, "field 'whoSale_search_empty_iv'", ImageView.class);
    boundWhoSaleSearchEmptyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through to the handler here. orderEnter and carEnter take no
        // argument.
        target.onCloseSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_softkeyboard_view, "field 'show_softkeyboard_view' and method 'onCloseSoftKeyBroad'");
    // Stored without castView because the field is declared as a plain View.
    target.show_softkeyboard_view = view;
    boundShowSoftkeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSoftKeyBroad(p0);
      }
    });
    target.car_num = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'car_num'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.car_layout, "field 'car_layout' and method 'carEnter'");
    target.car_layout = Utils.castView(view, R.id.car_layout, "field 'car_layout'", RelativeLayout.class);
    boundCarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carEnter();
      }
    });
    target.pf_iv = Utils.findRequiredViewAsType(source, R.id.pf_iv, "field 'pf_iv'", ImageView.class);
    // This block and the next only attach a listener. The activity has no field for these two
    // views, so the bound fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.whoSale_search_iv, "method 'onShowSearch'");
    boundWhoSaleSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whoSale_search_action_tv, "method 'onStartSearch'");
    boundWhoSaleSearchActionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WholesaleActivity target = this.target;
    // Clearing target before anything else makes any later unbind throw instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree. Activity code
    // that uses these fields after unbind gets a NullPointerException.
    target.coordinator_Layout = null;
    target.appBar_layout = null;
    target.tj_layout = null;
    target.qg_rl = null;
    target.loadingIv = null;
    target.loadingLayout = null;
    target.whoSale_title = null;
    target.classify_brands_rv = null;
    target.second_classify_rv = null;
    target.notice_tv = null;
    target.total_price = null;
    target.psf_price = null;
    target.settlement_ll = null;
    target.settlement_tv = null;
    target.whoSale_search_ll = null;
    target.whoSale_search_et = null;
    target.search_mark_tv = null;
    target.whoSale_search_empty_iv = null;
    target.show_softkeyboard_view = null;
    target.car_num = null;
    target.bottom_layout = null;
    target.car_layout = null;
    target.pf_iv = null;

    // Each anonymous listener captured the activity. Removing the listeners breaks the chain from
    // view to activity, and then the retained view references are released.
    boundSettlementLl.setOnClickListener(null);
    boundSettlementLl = null;
    boundSettlementTv.setOnClickListener(null);
    boundSettlementTv = null;
    boundWhoSaleSearchEmptyIv.setOnClickListener(null);
    boundWhoSaleSearchEmptyIv = null;
    boundShowSoftkeyboardView.setOnClickListener(null);
    boundShowSoftkeyboardView = null;
    boundCarLayout.setOnClickListener(null);
    boundCarLayout = null;
    boundWhoSaleSearchIv.setOnClickListener(null);
    boundWhoSaleSearchIv = null;
    boundWhoSaleSearchActionTv.setOnClickListener(null);
    boundWhoSaleSearchActionTv = null;
  }
}
