/*
 * Assigns RegistActivity's seven annotated view fields from its layout and clears them again. The
 * one-argument constructor searches the activity's decor view, and each lookup throws an exception
 * naming the field if the id is missing or has the wrong type. No click listeners are attached
 * here, because RegistActivity wires its own in initListener. unbind nulls every field, which
 * handleMessage relies on when it checks loadingIv, and a second call to unbind fails.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.passEd = Utils.findRequiredViewAsType(source, R.id.pass_ed, "field 'passEd'", EditText.class);
    target.confimEd = Utils.findRequiredViewAsType(source, R.id.confim_ed, "field 'confimEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the check above.
    this.target = null;

    target.nameEd = null;
    target.phoneEd = null;
    target.passEd = null;
    target.confimEd = null;
    target.codeEd = null;
    // handleMessage tests loadingIv for null, so once this runs it ignores results that arrive
    // late.
    target.loadingIv = null;
    target.loadingLayout = null;
  }
}
