/*
 * Ties the title text and the "more" text of a section title row to an
 * ABulkDetailAdapter.TitleHolder at construction. unbind sets both fields to null and may run only
 * once.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ABulkDetailAdapter$TitleHolder_ViewBinding implements Unbinder {
  private ABulkDetailAdapter.TitleHolder target;

  @UiThread
  public ABulkDetailAdapter$TitleHolder_ViewBinding(ABulkDetailAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if either view is missing from the row or is not a TextView.
    target.item_abulkdetail_title_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_title_tv, "field 'item_abulkdetail_title_tv'", TextView.class);
    target.item_abulkdetail_more_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_more_tv, "field 'item_abulkdetail_more_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkDetailAdapter.TitleHolder target = this.target;
    // This makes a second unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_abulkdetail_title_tv = null;
    target.item_abulkdetail_more_tv = null;
  }
}
