/*
 * Binds MerchantControlAdapter.ViewHolder's text field through ButterKnife. The constructor finds
 * item_control_tv in the source view and fails if it is missing or is not a TextView. unbind
 * clears both the field and the target.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantControlAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantControlAdapter.ViewHolder target;

  @UiThread
  public MerchantControlAdapter$ViewHolder_ViewBinding(MerchantControlAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_control_tv = Utils.findRequiredViewAsType(source, R.id.item_control_tv, "field 'item_control_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantControlAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_control_tv = null;
  }
}
