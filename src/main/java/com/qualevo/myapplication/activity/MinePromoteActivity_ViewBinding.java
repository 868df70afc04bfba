/*
 * Connects MinePromoteActivity to its layout. Eight views, among them the radio group, its three
 * buttons, the pull-to-refresh list and the loading overlay, are looked up by id and stored in the
 * activity's fields, and header_back_iv gets a debounced listener that calls onFinish. unbind
 * nulls those fields and detaches the listener, once per binding.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MinePromoteActivity_ViewBinding implements Unbinder {
  private MinePromoteActivity target;

  private View view7f09012a;

  @UiThread
  public MinePromoteActivity_ViewBinding(MinePromoteActivity target) {
    // The decor view is the lookup root, so setContentView must already have run, as it does in
    // onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePromoteActivity_ViewBinding(final MinePromoteActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.promote_rg = Utils.findRequiredViewAsType(source, R.id.promote_rg, "field 'promote_rg'", RadioGroup.class);
    target.promote_get_rb = Utils.findRequiredViewAsType(source, R.id.promote_get_rb, "field 'promote_get_rb'", RadioButton.class);
    target.promote_use_rb = Utils.findRequiredViewAsType(source, R.id.promote_use_rb, "field 'promote_use_rb'", RadioButton.class);
    target.promote_cash_rb = Utils.findRequiredViewAsType(source, R.id.promote_cash_rb, "field 'promote_cash_rb'", RadioButton.class);
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view's class differs. This list must therefore be a PullToRefreshListView, not a plain
    // ListView.
    target.promote_list_prlv = Utils.findRequiredViewAsType(source, R.id.promote_list_prlv, "field 'promote_list_prlv'", PullToRefreshListView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    view7f09012a = view;
    // A click arriving before the previous debounced click is released is dropped, so a double tap
    // requests finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePromoteActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.promote_rg = null;
    target.promote_get_rb = null;
    target.promote_use_rb = null;
    target.promote_cash_rb = null;
    target.promote_list_prlv = null;
    target.loading_layout = null;
    target.loading_iv = null;

    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
