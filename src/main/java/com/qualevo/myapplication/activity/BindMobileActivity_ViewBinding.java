/*
 * Connects a BindMobileActivity to its layout. The constructor looks up three views and stores
 * them in the activity's fields, then attaches debounced click listeners that call the activity's
 * onSendCode, onFinishActivity and onBindMobile. unbind reverses this by clearing the fields and
 * listeners, and it can run only once per instance.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BindMobileActivity target;

  /**
   * Clickable views are kept in fields so unbind can detach their listeners. The send_code view is
   * also stored in the activity's own field.
   */
  private View view7f0a0259;

  private View view7f0a00a6;

  private View view7f0a012b;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText. The
    // quoted text names the member in that error.
    target.phone_ed = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phone_ed'", EditText.class);
    target.pass_ed = Utils.findRequiredViewAsType(source, R.id.pass_ed, "field 'pass_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onSendCode'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    view7f0a0259 = view;
    // DebouncingOnClickListener ignores a repeat click delivered before the main thread re-enables
    // it, so a fast double tap calls onSendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode();
      }
    });
    // back_iv and login_btn are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onFinishActivity'");
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onBindMobile'");
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindMobile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_ed = null;
    target.pass_ed = null;
    target.send_code = null;

    // Removing the listeners means these views no longer reference the activity after unbinding.
    view7f0a0259.setOnClickListener(null);
    view7f0a0259 = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
  }
}
