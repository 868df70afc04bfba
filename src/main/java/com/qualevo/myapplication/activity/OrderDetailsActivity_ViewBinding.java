/*
 * Connects OrderDetailsActivity's two bound views and its back button. The constructor looks both
 * views up by ID in the decor view or a given root and attaches a debouncing listener to
 * order_back_iv that calls onActivityFinish. unbind undoes this once, nulling the fields and the
 * listener; a second call throws IllegalStateException.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view2131296960;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // With no explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.order_bg_iv = Utils.findRequiredViewAsType(source, R.id.order_bg_iv, "field 'order_bg_iv'", ImageView.class);
    target.order_detail_rv = Utils.findRequiredViewAsType(source, R.id.order_detail_rv, "field 'order_detail_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_back_iv, "method 'onActivityFinish'");
    view2131296960 = view;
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
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_bg_iv = null;
    target.order_detail_rv = null;

    view2131296960.setOnClickListener(null);
    view2131296960 = null;
  }
}
