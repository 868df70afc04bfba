/*
 * Binds MerchantKindAdapter.ViewHolder's two views through ButterKnife. The constructor looks up
 * the label TextView and the ImageView by id in the source view, and each lookup fails if the view
 * is missing or has the wrong type. unbind nulls both fields and the target.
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

public class MerchantKindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantKindAdapter.ViewHolder target;

  @UiThread
  public MerchantKindAdapter$ViewHolder_ViewBinding(MerchantKindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_merchant_kind_tv = Utils.findRequiredViewAsType(source, R.id.item_merchant_kind_tv, "field 'item_merchant_kind_tv'", TextView.class);
    target.item_merchant_kind_iv = Utils.findRequiredViewAsType(source, R.id.item_merchant_kind_iv, "field 'item_merchant_kind_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantKindAdapter.ViewHolder target = this.target;
    // The target is cleared once, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_merchant_kind_tv = null;
    target.item_merchant_kind_iv = null;
  }
}
