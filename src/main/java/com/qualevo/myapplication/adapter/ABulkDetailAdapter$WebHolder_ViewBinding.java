/*
 * Looks up the single WebView of the description row for an ABulkDetailAdapter.WebHolder. unbind
 * drops that reference and is allowed only once.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ABulkDetailAdapter$WebHolder_ViewBinding implements Unbinder {
  private ABulkDetailAdapter.WebHolder target;

  @UiThread
  public ABulkDetailAdapter$WebHolder_ViewBinding(ABulkDetailAdapter.WebHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a WebView.
    target.item_abulkdetail_web = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_web, "field 'item_abulkdetail_web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkDetailAdapter.WebHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_abulkdetail_web = null;
  }
}
