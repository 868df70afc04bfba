/*
 * Binds the header and three list views of IndividualShopListActivity and routes clicks on
 * header_right_tv to onTitleRight and on header_back_iv to onFinish. unbind reverses this: it
 * nulls the bound fields and detaches both listeners, and a second call throws.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

/**
 * 单品商家列表的视图绑定
 */
public class IndividualShopListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any further unbind call fail.
   */
  private IndividualShopListActivity target;

  /**
   * Kept only so unbind can remove the header_right_tv listener.
   */
  private View view7f09012c;

  /**
   * Kept only so unbind can remove the header_back_iv listener. The activity has no field for that
   * view.
   */
  private View view7f09012a;

  /**
   * Searches the window's decor view, so setContentView must have run before binding.
   */
  @UiThread
  public IndividualShopListActivity_ViewBinding(IndividualShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndividualShopListActivity_ViewBinding(final IndividualShopListActivity target,
      View source) {
    this.target = target;

    View view;
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    // header_right_tv is both a field and a click target, so it is found once, cast and then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.header_right_tv, "field 'header_right_tv' and method 'onTitleRight'");
    target.header_right_tv = Utils.castView(view, R.id.header_right_tv, "field 'header_right_tv'", TextView.class);
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRight();
      }
    });
    target.showTab_rv = Utils.findRequiredViewAsType(source, R.id.showTab_rv, "field 'showTab_rv'", RecyclerView.class);
    target.merchantList_control_rv = Utils.findRequiredViewAsType(source, R.id.merchantList_control_rv, "field 'merchantList_control_rv'", RecyclerView.class);
    target.merchantList_product_rv = Utils.findRequiredViewAsType(source, R.id.merchantList_product_rv, "field 'merchantList_product_rv'", RecyclerView.class);
    // Each missing required id throws IllegalStateException with the quoted field or method name
    // in the message.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target first, so a repeated unbind cannot run twice.
    IndividualShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.header_right_tv = null;
    target.showTab_rv = null;
    target.merchantList_control_rv = null;
    target.merchantList_product_rv = null;

    // The listeners capture the activity. Clearing them lets the views stop referencing it.
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
