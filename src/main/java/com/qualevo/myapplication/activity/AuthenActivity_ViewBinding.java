/*
 * Finds seven views by id and assigns them to the package-visible fields of AuthenActivity. unbind
 * sets those fields back to null.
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

public class AuthenActivity_ViewBinding implements Unbinder {
  private AuthenActivity target;

  @UiThread
  public AuthenActivity_ViewBinding(AuthenActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenActivity_ViewBinding(AuthenActivity target, View source) {
    this.target = target;

    // The lookup is "required": if the id is missing from the layout or has another type, the
    // activity fails at bind time instead of holding a null field.
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.cardEd = Utils.findRequiredViewAsType(source, R.id.card_ed, "field 'cardEd'", EditText.class);
    target.zzEd = Utils.findRequiredViewAsType(source, R.id.zz_ed, "field 'zzEd'", EditText.class);
    target.businessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'businessImg'", ImageView.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenActivity target = this.target;
    // A second unbind throws. Clearing target on the next line is what makes the check catch it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the views are null, which is why AuthenActivity.handler checks loadingLayout
    // before using it.
    target.loadingIv = null;
    target.loadingLayout = null;
    target.nameEd = null;
    target.cardEd = null;
    target.zzEd = null;
    target.businessImg = null;
    target.shopImg = null;
  }
}
