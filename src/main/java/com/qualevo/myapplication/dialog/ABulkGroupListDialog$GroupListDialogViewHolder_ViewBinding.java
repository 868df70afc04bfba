/*
 * Binds the five row views of GroupListDialogViewHolder from an inflated row layout and clears
 * them again. The constructor looks up each id under source, casts it to ImageView or TextView,
 * and stores it on the target holder. It keeps that holder so unbind() can later null every field.
 * unbind() may run only once, because it clears the stored holder and throws on a second call.
 */
package com.qualevo.myapplication.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ABulkGroupListDialog$GroupListDialogViewHolder_ViewBinding implements Unbinder {
  private ABulkGroupListDialog.GroupListDialogViewHolder target;

  @UiThread
  public ABulkGroupListDialog$GroupListDialogViewHolder_ViewBinding(
      ABulkGroupListDialog.GroupListDialogViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from
    // source or has another view type, so the row layout must contain all five ids.
    target.item_abulkDialog_iv = Utils.findRequiredViewAsType(source, R.id.item_abulkDialog_iv, "field 'item_abulkDialog_iv'", ImageView.class);
    target.item_abulkDialog_name_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkDialog_name_tv, "field 'item_abulkDialog_name_tv'", TextView.class);
    target.item_abulkDialog_downTime_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkDialog_downTime_tv, "field 'item_abulkDialog_downTime_tv'", TextView.class);
    target.item_abulkDialog_person_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkDialog_person_tv, "field 'item_abulkDialog_person_tv'", TextView.class);
    target.item_abulkDialog_action_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkDialog_action_tv, "field 'item_abulkDialog_action_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkGroupListDialog.GroupListDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() fail the null check above.
    this.target = null;

    target.item_abulkDialog_iv = null;
    target.item_abulkDialog_name_tv = null;
    target.item_abulkDialog_downTime_tv = null;
    target.item_abulkDialog_person_tv = null;
    target.item_abulkDialog_action_tv = null;
  }
}
