/*
 * Binds a DelicaciesActivity. The constructor finds six views by id and assigns them to the
 * activity's fields, then wires the header back button to onFinishActivity with a debounced
 * listener. unbind nulls those fields and detaches the listener, and it throws if called twice.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class DelicaciesActivity_ViewBinding implements Unbinder {
  private DelicaciesActivity target;

  /**
   * This is held only so unbind can remove the back button's click listener.
   */
  private View view7f0a0203;

  @UiThread
  public DelicaciesActivity_ViewBinding(DelicaciesActivity target) {
    // Views are looked up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelicaciesActivity_ViewBinding(final DelicaciesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class.
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.delicacies_banner_iv = Utils.findRequiredViewAsType(source, R.id.delicacies_banner_iv, "field 'delicacies_banner_iv'", ImageView.class);
    // The dilicacies spelling must match the id in the layout as it stands, and the field name in
    // the activity.
    target.dilicacies_video_play_iv = Utils.findRequiredViewAsType(source, R.id.dilicacies_video_play_iv, "field 'dilicacies_video_play_iv'", ImageView.class);
    target.delicacies_material_rv = Utils.findRequiredViewAsType(source, R.id.delicacies_material_rv, "field 'delicacies_material_rv'", RecyclerView.class);
    target.delicacies_info_tv = Utils.findRequiredViewAsType(source, R.id.delicacies_info_tv, "field 'delicacies_info_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinishActivity'");
    view7f0a0203 = view;
    // The debounced listener drops a repeat tap arriving before the main thread re-enables clicks,
    // so finish is requested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelicaciesActivity target = this.target;
    // Since target is cleared below, a second unbind lands here and throws instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.delicacies_banner_iv = null;
    target.dilicacies_video_play_iv = null;
    target.delicacies_material_rv = null;
    target.delicacies_info_tv = null;

    // Detaching the listener releases the view's reference to the activity.
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
  }
}
