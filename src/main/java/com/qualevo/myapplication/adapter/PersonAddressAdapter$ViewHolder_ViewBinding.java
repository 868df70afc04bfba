/*
 * ButterKnife binding for PersonAddressAdapter.ViewHolder. The constructor finds three TextViews
 * in source by id and assigns them to the holder, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted field
 * name identifies the field in that error.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class PersonAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonAddressAdapter.ViewHolder target;

  @UiThread
  public PersonAddressAdapter$ViewHolder_ViewBinding(PersonAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_personAddress_address_tv = Utils.findRequiredViewAsType(source, R.id.item_personAddress_address_tv, "field 'item_personAddress_address_tv'", TextView.class);
    target.item_personAddress_name_tv = Utils.findRequiredViewAsType(source, R.id.item_personAddress_name_tv, "field 'item_personAddress_name_tv'", TextView.class);
    target.item_personAddress_phone_tv = Utils.findRequiredViewAsType(source, R.id.item_personAddress_phone_tv, "field 'item_personAddress_phone_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddressAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_personAddress_address_tv = null;
    target.item_personAddress_name_tv = null;
    target.item_personAddress_phone_tv = null;
  }
}
