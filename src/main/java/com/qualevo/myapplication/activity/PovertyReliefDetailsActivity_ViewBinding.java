/*
 * Binds the detail activity's header image, list and back-button click, and clears them again on
 * unbind. The two-argument constructor does the binding, and unbind reverses each step it took.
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

public class PovertyReliefDetailsActivity_ViewBinding implements Unbinder {
  private PovertyReliefDetailsActivity target;

  private View orderBackIvView;

  @UiThread
  public PovertyReliefDetailsActivity_ViewBinding(PovertyReliefDetailsActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PovertyReliefDetailsActivity_ViewBinding(
      final PovertyReliefDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has a different view type, and the
    // message names the field.
    target.order_bg_iv = Utils.findRequiredViewAsType(source, R.id.order_bg_iv, "field 'order_bg_iv'", ImageView.class);
    target.order_detail_rv = Utils.findRequiredViewAsType(source, R.id.order_detail_rv, "field 'order_detail_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_back_iv, "method 'onActivityFinish'");
    orderBackIvView = view;
    // The debouncing listener ignores rapid repeat clicks, so the activity is not asked to finish
    // twice.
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
    PovertyReliefDetailsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_bg_iv = null;
    target.order_detail_rv = null;

    // The listener is removed so that the back view no longer holds a reference to the activity.
    orderBackIvView.setOnClickListener(null);
    orderBackIvView = null;
  }
}
