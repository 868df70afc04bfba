/*
 * Binds the PersonAddressActivity layout's views to the activity's fields and routes four
 * clickable views to activity methods. unbind undoes all of this. The constructor looks up each
 * view by resource id under a root view and fails if an id is missing or has the wrong type. It
 * also keeps every clicked view in a field of its own, so unbind can detach that view's listener.
 * Clicks go through ButterKnife's DebouncingOnClickListener, which suppresses repeated clicks that
 * arrive in quick succession.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class PersonAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private PersonAddressActivity target;

  private View view2131230967;

  private View view2131231085;

  private View view2131231084;

  @UiThread
  public PersonAddressActivity_ViewBinding(PersonAddressActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAddressActivity_ViewBinding(final PersonAddressActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.header_right_tv, "field 'header_right_tv' and method 'onAddAddress'");
    target.header_right_tv = Utils.castView(view, R.id.header_right_tv, "field 'header_right_tv'", TextView.class);
    // Held here so unbind can still reach the view after the activity's field is cleared.
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
    target.person_address_tv = Utils.findRequiredViewAsType(source, R.id.person_address_tv, "field 'person_address_tv'", TextView.class);
    target.person_address_rv = Utils.findRequiredViewAsType(source, R.id.person_address_rv, "field 'person_address_rv'", RecyclerView.class);
    // Views bound only to a method get no activity field, so this binder's field is the only
    // reference kept to them.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onActivityFinish'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_addressLocation_ll, "method 'locationAddress'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_search_address_ll, "method 'showSearchDialog'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddressActivity target = this.target;
    // A second call throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.header_right_tv = null;
    target.person_address_tv = null;
    target.person_address_rv = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }

  private View view2131231086;

}
