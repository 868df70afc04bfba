/*
 * Looks up the item_classify_tv TextView in a SecondClassifyAdapter.ViewHolder's row view, stores
 * it in the holder, and clears it again on unbind.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class SecondClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondClassifyAdapter.ViewHolder target;

  @UiThread
  public SecondClassifyAdapter$ViewHolder_ViewBinding(SecondClassifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no such view or it is not a TextView; the message names the field.
    target.item_classify_tv = Utils.findRequiredViewAsType(source, R.id.item_classify_tv, "field 'item_classify_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondClassifyAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_classify_tv = null;
  }
}
