/*
 * Assigns MerchantLegFragment's two RecyclerView fields from the inflated layout and nulls them
 * again in unbind, which throws if the binding was already cleared.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantLegFragment_ViewBinding implements Unbinder {
  private MerchantLegFragment target;

  @UiThread
  public MerchantLegFragment_ViewBinding(MerchantLegFragment target, View source) {
    this.target = target;

    // Throws with the quoted name if the id is missing or the view is not a RecyclerView.
    target.kind_rv = Utils.findRequiredViewAsType(source, R.id.kind_rv, "field 'kind_rv'", RecyclerView.class);
    target.product_rv = Utils.findRequiredViewAsType(source, R.id.product_rv, "field 'product_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantLegFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat unbind reaches the exception.
    this.target = null;

    target.kind_rv = null;
    target.product_rv = null;
  }
}
