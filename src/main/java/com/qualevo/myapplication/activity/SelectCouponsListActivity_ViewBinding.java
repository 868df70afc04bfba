/*
 * Binds SelectCouponsListActivity to its layout with the ButterKnife library. The constructor
 * looks up each required view by id under a root view, stores it in the activity's package-private
 * fields, and attaches debounced click listeners that call onSure, onTabClick or onBack. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. unbind nulls those fields and detaches the listeners, and can run only once.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class SelectCouponsListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private SelectCouponsListActivity target;

  /**
   * These view references are kept only so unbind can remove their listeners.
   */
  private View sureTvView;

  private View wsyTvView;

  private View ysyTvView;

  private View ygqTvView;

  private View backView;

  @UiThread
  public SelectCouponsListActivity_ViewBinding(SelectCouponsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponsListActivity_ViewBinding(final SelectCouponsListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text is what the error message names if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onSure'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    sureTvView = view;
    // Debounced listener, so a rapid second tap is dropped instead of calling onSure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure(p0);
      }
    });
    // Finds the view and casts it to the requested type in one step, failing if it is absent or of
    // another type.
    target.spread_root = Utils.findRequiredViewAsType(source, R.id.spread_root, "field 'spread_root'", RelativeLayout.class);
    target.tab_cl = Utils.findRequiredViewAsType(source, R.id.tab_cl, "field 'tab_cl'", ConstraintLayout.class);
    // All three tabs call the same onTabClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.wsy_tv, "field 'wsy_tv' and method 'onTabClick'");
    target.wsy_tv = Utils.castView(view, R.id.wsy_tv, "field 'wsy_tv'", TextView.class);
    wsyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    target.wsy_number_tv = Utils.findRequiredViewAsType(source, R.id.wsy_number_tv, "field 'wsy_number_tv'", TextView.class);
    target.wsy_view = Utils.findRequiredView(source, R.id.wsy_view, "field 'wsy_view'");
    view = Utils.findRequiredView(source, R.id.ysy_tv, "field 'ysy_tv' and method 'onTabClick'");
    target.ysy_tv = Utils.castView(view, R.id.ysy_tv, "field 'ysy_tv'", TextView.class);
    ysyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    target.ysy_number_tv = Utils.findRequiredViewAsType(source, R.id.ysy_number_tv, "field 'ysy_number_tv'", TextView.class);
    target.ysy_view = Utils.findRequiredView(source, R.id.ysy_view, "field 'ysy_view'");
    view = Utils.findRequiredView(source, R.id.ygq_tv, "field 'ygq_tv' and method 'onTabClick'");
    target.ygq_tv = Utils.castView(view, R.id.ygq_tv, "field 'ygq_tv'", TextView.class);
    ygqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    target.ygq_number_tv = Utils.findRequiredViewAsType(source, R.id.ygq_number_tv, "field 'ygq_number_tv'", TextView.class);
    target.ygq_view = Utils.findRequiredView(source, R.id.ygq_view, "field 'ygq_view'");
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", RecyclerView.class);
    // The back view is only wired to a method and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponsListActivity target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object counts as unbound from here on.
    this.target = null;

    target.sure_tv = null;
    target.spread_root = null;
    target.tab_cl = null;
    target.wsy_tv = null;
    target.wsy_number_tv = null;
    target.wsy_view = null;
    target.ysy_tv = null;
    target.ysy_number_tv = null;
    target.ysy_view = null;
    target.ygq_tv = null;
    target.ygq_number_tv = null;
    target.ygq_view = null;
    target.list_rv = null;

    // Removing listeners stops the views from keeping the activity reachable through them.
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    wsyTvView.setOnClickListener(null);
    wsyTvView = null;
    ysyTvView.setOnClickListener(null);
    ysyTvView = null;
    ygqTvView.setOnClickListener(null);
    ygqTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
