/*
 * Looks up the four fragment views by id, requiring each one and checking its type, and stores
 * them in the fragment's fields. unbind clears those fields and throws if it is called a second
 * time.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.view.KindListView;

public class WholesaleFragment_ViewBinding implements Unbinder {
  private WholesaleFragment target;

  @UiThread
  public WholesaleFragment_ViewBinding(WholesaleFragment target, View source) {
    this.target = target;

    target.storeprouct_search_et = Utils.findRequiredViewAsType(source, R.id.storeprouct_search_et, "field 'storeprouct_search_et'", EditText.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.classify_left_list, "field 'leftListView'", KindListView.class);
    target.second_classify_rv = Utils.findRequiredViewAsType(source, R.id.second_classify_rv, "field 'second_classify_rv'", RecyclerView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.classify_right_list, "field 'rightListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WholesaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call hit the exception above.
    this.target = null;

    target.storeprouct_search_et = null;
    target.leftListView = null;
    target.second_classify_rv = null;
    target.rightListView = null;
  }
}
