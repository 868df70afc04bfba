/*
 * Binds the six views of a group row into an ABulkDetailAdapter.GroupHolder and releases them
 * again. The constructor looks up each view by id inside the given row view and stores it in the
 * holder's matching field. unbind later sets those same fields back to null. One binding object
 * serves exactly one holder and may be unbound only once.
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

public class ABulkDetailAdapter$GroupHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ABulkDetailAdapter.GroupHolder target;

  @UiThread
  public ABulkDetailAdapter$GroupHolder_ViewBinding(ABulkDetailAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the row has no view with this id or
    // the view is not of the expected class.
    target.item_abulkdetail_group_iv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_group_iv, "field 'item_abulkdetail_group_iv'", ImageView.class);
    target.item_abulkdetail_groupName_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_groupName_tv, "field 'item_abulkdetail_groupName_tv'", TextView.class);
    target.item_abulkdetail_group_join_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_group_join_tv, "field 'item_abulkdetail_group_join_tv'", TextView.class);
    target.item_abulkdetail_group_poor_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_group_poor_tv, "field 'item_abulkdetail_group_poor_tv'", TextView.class);
    target.item_abulkdetail_group_countdown_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_group_countdown_tv, "field 'item_abulkdetail_group_countdown_tv'", TextView.class);
    target.item_abulkdetail_image_ll = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_image_ll, "field 'item_abulkdetail_image_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkDetailAdapter.GroupHolder target = this.target;
    // A repeated call throws here instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_abulkdetail_group_iv = null;
    target.item_abulkdetail_groupName_tv = null;
    target.item_abulkdetail_group_join_tv = null;
    target.item_abulkdetail_group_poor_tv = null;
    target.item_abulkdetail_group_countdown_tv = null;
    target.item_abulkdetail_image_ll = null;
  }
}
