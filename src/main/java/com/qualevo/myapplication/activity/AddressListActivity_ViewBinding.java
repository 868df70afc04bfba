/*
 * Fills AddressListActivity's four bound view fields by looking up each id under a root view and
 * checking its type. The one-argument constructor uses the activity window's decor view as that
 * root. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the stated class, so
    // the layout must contain all four views.
    target.addrList = Utils.findRequiredViewAsType(source, R.id.addr_list, "field 'addrList'", ListView.class);
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.addAddress_tv = Utils.findRequiredViewAsType(source, R.id.addAddress_tv, "field 'addAddress_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addrList = null;
    target.loadingIv = null;
    target.loadingLayout = null;
    target.addAddress_tv = null;
  }
}
