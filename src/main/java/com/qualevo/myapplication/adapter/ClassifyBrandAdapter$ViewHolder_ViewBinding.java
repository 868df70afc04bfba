/*
 * Binds the brand row's text view into a ClassifyBrandAdapter.ViewHolder by looking it up in the
 * row view, and clears that field on unbind. Each binding instance can be unbound once.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ClassifyBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the field can be nulled there; null marks the binding as already cleared.
   */
  private ClassifyBrandAdapter.ViewHolder target;

  @UiThread
  public ClassifyBrandAdapter$ViewHolder_ViewBinding(ClassifyBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the row has no view with this id or that view is not a TextView.
    target.item_classify_tv = Utils.findRequiredViewAsType(source, R.id.item_classify_tv, "field 'item_classify_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyBrandAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_classify_tv = null;
  }
}
