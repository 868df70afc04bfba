/*
 * Binds and unbinds the six view fields of a SetAdapter row holder. The constructor looks up each
 * required child of the row by id and expected type and stores it on the holder. unbind clears
 * those fields again.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class SetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SetAdapter.ViewHolder target;

  @UiThread
  public SetAdapter$ViewHolder_ViewBinding(SetAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the exception that ButterKnife throws when the
    // layout lacks this id or the view has another type.
    target.item_set_icon_iv = Utils.findRequiredViewAsType(source, R.id.item_set_icon_iv, "field 'item_set_icon_iv'", ImageView.class);
    target.item_set_name_iv = Utils.findRequiredViewAsType(source, R.id.item_set_name_iv, "field 'item_set_name_iv'", TextView.class);
    target.item_back_iv = Utils.findRequiredViewAsType(source, R.id.item_back_iv, "field 'item_back_iv'", ImageView.class);
    target.item_nickname_tv = Utils.findRequiredViewAsType(source, R.id.item_nickname_tv, "field 'item_nickname_tv'", TextView.class);
    target.item_avatar_iv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'item_avatar_iv'", ImageView.class);
    target.item_switch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'item_switch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a binding can be cleared once and a second
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_set_icon_iv = null;
    target.item_set_name_iv = null;
    target.item_back_iv = null;
    target.item_nickname_tv = null;
    target.item_avatar_iv = null;
    target.item_switch = null;
  }
}
