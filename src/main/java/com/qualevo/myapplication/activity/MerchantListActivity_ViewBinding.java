/*
 * Connects a MerchantListActivity to its layout. The constructor assigns the six view fields by id
 * and routes back-icon clicks to onActivityFinish through a debounced listener. unbind clears
 * those fields and the listener and may be called only once.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantListActivity_ViewBinding implements Unbinder {
  private MerchantListActivity target;

  /**
   * The back icon, kept only so unbind can remove its listener.
   */
  private View view7f09012a;

  @UiThread
  public MerchantListActivity_ViewBinding(MerchantListActivity target) {
    // Looks views up from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantListActivity_ViewBinding(final MerchantListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw IllegalStateException naming the
    // field, so the layout must keep all six ids.
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.merchant_banner_iv = Utils.findRequiredViewAsType(source, R.id.merchant_banner_iv, "field 'merchant_banner_iv'", ImageView.class);
    target.showTab_rv = Utils.findRequiredViewAsType(source, R.id.showTab_rv, "field 'showTab_rv'", RecyclerView.class);
    target.merchantList_control_rv = Utils.findRequiredViewAsType(source, R.id.merchantList_control_rv, "field 'merchantList_control_rv'", RecyclerView.class);
    target.merchantList_product_rv = Utils.findRequiredViewAsType(source, R.id.merchantList_product_rv, "field 'merchantList_product_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onActivityFinish'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantListActivity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.merchant_banner_iv = null;
    target.showTab_rv = null;
    target.merchantList_control_rv = null;
    target.merchantList_product_rv = null;

    // Detaching the listener removes the anonymous class that holds the activity, so the back icon
    // no longer keeps it reachable.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
