/*
 * Looks up the tab icon and tab label of a merchant show row by id and stores them in the given
 * holder, then nulls both on unbind; a missing or mistyped view fails in the constructor.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantShowAdapter.ViewHolder target;

  @UiThread
  public MerchantShowAdapter$ViewHolder_ViewBinding(MerchantShowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a lookup fails.
    target.item_merchant_showTab_iv = Utils.findRequiredViewAsType(source, R.id.item_merchant_showTab_iv, "field 'item_merchant_showTab_iv'", ImageView.class);
    target.item_merchant_showTab_tv = Utils.findRequiredViewAsType(source, R.id.item_merchant_showTab_tv, "field 'item_merchant_showTab_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantShowAdapter.ViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_merchant_showTab_iv = null;
    target.item_merchant_showTab_tv = null;
  }
}
