/*
 * Binds a SpreadListActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches a debounced click
 * handler to the withdrawal view that calls enterWithDrawal. unbind undoes this by nulling the
 * nine bound fields and detaching that listener. Because it clears target first, it can run only
 * once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class SpreadListActivity_ViewBinding implements Unbinder {
  private SpreadListActivity target;

  private View view2131298057;

  @UiThread
  public SpreadListActivity_ViewBinding(SpreadListActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadListActivity_ViewBinding(final SpreadListActivity target, View source) {
    this.target = target;

    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.info_head = Utils.findRequiredViewAsType(source, R.id.info_head, "field 'info_head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.sole_tv = Utils.findRequiredViewAsType(source, R.id.sole_tv, "field 'sole_tv'", TextView.class);
    target.xj_price_tv = Utils.findRequiredViewAsType(source, R.id.xj_price_tv, "field 'xj_price_tv'", TextView.class);
    target.spread_root = Utils.findRequiredViewAsType(source, R.id.spread_root, "field 'spread_root'", RelativeLayout.class);
    // The withdrawal view is kept in a field only so that unbind can remove its listener later.
    view2131298057 = Utils.findRequiredView(source, R.id.withdrawal_tv, "method 'enterWithDrawal'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap does not call enterWithDrawal twice.
    view2131298057.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterWithDrawal(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above instead of
    // running again.
    this.target = null;

    target.loadingIv = null;
    target.loadingLayout = null;
    target.listview = null;
    target.info_head = null;
    target.name = null;
    target.phone_tv = null;
    target.sole_tv = null;
    target.xj_price_tv = null;
    target.spread_root = null;

    view2131298057.setOnClickListener(null);
    view2131298057 = null;
  }
}
