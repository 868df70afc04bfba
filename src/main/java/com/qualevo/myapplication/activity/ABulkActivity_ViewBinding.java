/*
 * Connects ABulkActivity to its layout. The constructor looks up each annotated view by id, stores
 * it in the activity's field and wires the back button to close(); unbind reverses this.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ABulkActivity_ViewBinding implements Unbinder {
  private ABulkActivity target;

  private View headerBackIv;

  @UiThread
  public ABulkActivity_ViewBinding(ABulkActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABulkActivity_ViewBinding(final ABulkActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout change
    // fails here during onCreate rather than later.
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.abulk_tabLayout = Utils.findRequiredViewAsType(source, R.id.abulk_tabLayout, "field 'abulk_tabLayout'", TabLayout.class);
    target.abulk_list_lv = Utils.findRequiredViewAsType(source, R.id.abulk_list_lv, "field 'abulk_list_lv'", PullToRefreshListView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'close'");
    // Kept so unbind can detach the click listener.
    headerBackIv = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.abulk_tabLayout = null;
    target.abulk_list_lv = null;
    target.loading_layout = null;
    target.loading_iv = null;

    headerBackIv.setOnClickListener(null);
    headerBackIv = null;
  }
}
