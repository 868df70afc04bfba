/*
 * Connects ABulkSharedJoinGroupActivity to its layout. The constructor looks up each required view
 * under a root view, stores it in the activity's fields, and wires two clickable views to the
 * activity's onActivityFinish and onJoinGroup methods. It also keeps those two clicked views so
 * unbind() can detach their listeners later. unbind() reverses all of this once, and the binding
 * cannot be used afterwards.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ABulkSharedJoinGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is null after unbind(), which is how a repeated unbind is
   * detected.
   */
  private ABulkSharedJoinGroupActivity target;

  /**
   * Back-button view, held only so unbind() can remove its listener.
   */
  private View view7f09012a;

  private View view7f090016;

  @UiThread
  public ABulkSharedJoinGroupActivity_ViewBinding(ABulkSharedJoinGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABulkSharedJoinGroupActivity_ViewBinding(final ABulkSharedJoinGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type, so a layout change surfaces here instead of as a later null.
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.abulk_shared_food_iv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_food_iv, "field 'abulk_shared_food_iv'", ImageView.class);
    target.abulk_shared_productName_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_productName_tv, "field 'abulk_shared_productName_tv'", TextView.class);
    target.abulk_shared_spec_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_spec_tv, "field 'abulk_shared_spec_tv'", TextView.class);
    target.abulk_shared_price_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_price_tv, "field 'abulk_shared_price_tv'", TextView.class);
    target.abulk_shared_pinWeight_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_pinWeight_tv, "field 'abulk_shared_pinWeight_tv'", TextView.class);
    target.abulk_shared_header_iv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_header_iv, "field 'abulk_shared_header_iv'", ImageView.class);
    target.abulk_shared_header1_iv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_header1_iv, "field 'abulk_shared_header1_iv'", ImageView.class);
    target.abulk_shared_person_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_person_tv, "field 'abulk_shared_person_tv'", TextView.class);
    target.abulk_shared_position_tv = Utils.findRequiredViewAsType(source, R.id.abulk_shared_position_tv, "field 'abulk_shared_position_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onActivityFinish'");
    view7f09012a = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.abulk_shared_joinGroup_tv, "method 'onJoinGroup'");
    view7f090016 = view;
    // The same debouncing keeps a fast double tap from calling onJoinGroup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkSharedJoinGroupActivity target = this.target;
    // This guard makes unbind single-use: target is cleared on the first call, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.abulk_shared_food_iv = null;
    target.abulk_shared_productName_tv = null;
    target.abulk_shared_spec_tv = null;
    target.abulk_shared_price_tv = null;
    target.abulk_shared_pinWeight_tv = null;
    target.abulk_shared_header_iv = null;
    target.abulk_shared_header1_iv = null;
    target.abulk_shared_person_tv = null;
    target.abulk_shared_position_tv = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f090016.setOnClickListener(null);
    view7f090016 = null;
  }
}
