/*
 * Binds an EditNickNameActivity. Four views are found by id and stored in the activity's fields,
 * and the back and submit views get debounced click listeners that pass the clicked view to
 * onFinish and onEditNickName. unbind clears the fields and listeners and throws on a repeat call.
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

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners.
   */
  private View view7f0a0203;

  private View view7f0a0110;

  @UiThread
  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    // The field is typed TextView, so this lookup accepts any TextView subclass, an EditText
    // included.
    target.edit_nickname_et = Utils.findRequiredViewAsType(source, R.id.edit_nickname_et, "field 'edit_nickname_et'", TextView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; it is passed on because the activity's handlers take a View
        // parameter.
        target.onFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_nickname_btn, "method 'onEditNickName'");
    view7f0a0110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNickName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNickNameActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.edit_nickname_et = null;
    target.loading_layout = null;
    target.loading_iv = null;

    // Listeners are cleared before the fields are dropped, so the views stop referencing the
    // activity.
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
    view7f0a0110.setOnClickListener(null);
    view7f0a0110 = null;
  }
}
