/*
 * Binds AddPlaceActivity's annotated fields to views under a root view and makes the address field
 * open the map picker through selectAddress. Lookups happen once, in the constructor. unbind()
 * nulls the same fields and detaches the one listener, and it may run only once.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class AddPlaceActivity_ViewBinding implements Unbinder {
  private AddPlaceActivity target;

  private View view7f090063;

  @UiThread
  public AddPlaceActivity_ViewBinding(AddPlaceActivity target) {
    // The decor view is the root, so the activity must have called setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlaceActivity_ViewBinding(final AddPlaceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when a view is missing or has a different
    // class.
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.pri = Utils.findRequiredViewAsType(source, R.id.pri, "field 'pri'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.shEd = Utils.findRequiredViewAsType(source, R.id.sh_ed, "field 'shEd'", EditText.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.addrEd = Utils.findRequiredViewAsType(source, R.id.addr_ed, "field 'addrEd'", EditText.class);
    target.defCheck = Utils.findRequiredViewAsType(source, R.id.def_check, "field 'defCheck'", CheckBox.class);
    // This view is both a field and a click target. It is found untyped first, kept for unbind,
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.address_selected_tv, "field 'address_selected_tv' and method 'selectAddress'");
    target.address_selected_tv = Utils.castView(view, R.id.address_selected_tv, "field 'address_selected_tv'", TextView.class);
    view7f090063 = view;
    // Debouncing suppresses rapid repeat taps, so the map screen is not launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlaceActivity target = this.target;
    // Clearing target on the first call makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIv = null;
    target.loadingLayout = null;
    target.pri = null;
    target.title = null;
    target.city = null;
    target.area = null;
    target.shEd = null;
    target.phoneEd = null;
    target.addrEd = null;
    target.defCheck = null;
    target.address_selected_tv = null;

    // Detaches the listener so the view no longer refers to the released activity.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
