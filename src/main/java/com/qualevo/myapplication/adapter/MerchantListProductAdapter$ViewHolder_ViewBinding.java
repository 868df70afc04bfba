/*
 * Looks up the eight views of a merchant list row by id, casts each to its widget type and stores
 * it in the given holder's fields, then nulls them all in unbind. The constructor does every
 * lookup, and unbind may run only once per binding object.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantListProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantListProductAdapter.ViewHolder target;

  @UiThread
  public MerchantListProductAdapter$ViewHolder_ViewBinding(MerchantListProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails here with an
    // exception whose message uses the field description passed as the third argument.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'name_tv'", TextView.class);
    target.xl_tv = Utils.findRequiredViewAsType(source, R.id.xl, "field 'xl_tv'", TextView.class);
    target.hp_tv = Utils.findRequiredViewAsType(source, R.id.hp, "field 'hp_tv'", TextView.class);
    target.jl_tv = Utils.findRequiredViewAsType(source, R.id.jl, "field 'jl_tv'", TextView.class);
    target.qs_tv = Utils.findRequiredViewAsType(source, R.id.qs, "field 'qs_tv'", TextView.class);
    target.psf_tv = Utils.findRequiredViewAsType(source, R.id.psf, "field 'psf_tv'", TextView.class);
    target.yh_layout = Utils.findRequiredViewAsType(source, R.id.yh_linear, "field 'yh_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantListProductAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws, so callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_iv = null;
    target.name_tv = null;
    target.xl_tv = null;
    target.hp_tv = null;
    target.jl_tv = null;
    target.qs_tv = null;
    target.psf_tv = null;
    target.yh_layout = null;
  }
}
