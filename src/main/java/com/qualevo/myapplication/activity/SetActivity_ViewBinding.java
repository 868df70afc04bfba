/*
 * Binds SetActivity's annotated fields and click methods to its layout. The constructor finds each
 * required view by id, assigns it to the matching activity field, and wires the back icon to
 * onFinish and the logout button to exitLogin through debounced listeners. unbind undoes all of
 * this once.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View headerBackView;

  private View setUnLoginView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description only appears in that error.
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.set_rv = Utils.findRequiredViewAsType(source, R.id.set_rv, "field 'set_rv'", RecyclerView.class);
    target.set_copyright_tv = Utils.findRequiredViewAsType(source, R.id.set_copyright_tv, "field 'set_copyright_tv'", TextView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    // The clickable views are kept so unbind can remove their listeners.
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinish(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_unLogin_btn, "method 'exitLogin'");
    setUnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exitLogin(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.set_rv = null;
    target.set_copyright_tv = null;
    target.loading_layout = null;
    target.loading_iv = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    setUnLoginView.setOnClickListener(null);
    setUnLoginView = null;
  }
}
