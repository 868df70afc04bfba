/*
 * Connects a WithDrawalActivity to its views. The constructor fills five required view fields and
 * attaches debounced click listeners to the back button and the submit button. It keeps those two
 * views so unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class WithDrawalActivity_ViewBinding implements Unbinder {
  private WithDrawalActivity target;

  /**
   * Kept only so unbind can remove their listeners, since the activity has no fields for these two
   * views.
   */
  private View boundHeaderBackIv;

  private View boundEditNicknameBtn;

  @UiThread
  public WithDrawalActivity_ViewBinding(WithDrawalActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawalActivity_ViewBinding(final WithDrawalActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.withDrawal_money_tv = Utils.findRequiredViewAsType(source, R.id.withDrawal_money_tv, "field 'withDrawal_money_tv'", TextView.class);
    target.edit_nickname_et = Utils.findRequiredViewAsType(source, R.id.edit_nickname_et, "field 'edit_nickname_et'", EditText.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    // The back button forwards the tapped view to onFinish, which uses it to hide the keyboard.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    boundHeaderBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish(p0);
      }
    });
    // The submit button is looked up by the id edit_nickname_btn but calls onWithDrawalMoney.
    view = Utils.findRequiredView(source, R.id.edit_nickname_btn, "method 'onWithDrawalMoney'");
    boundEditNicknameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawalMoney(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawalActivity target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.withDrawal_money_tv = null;
    target.edit_nickname_et = null;
    target.loading_layout = null;
    target.loading_iv = null;

    // Listeners are removed after the fields are cleared. Each listener captured the activity, so
    // removing them frees it from the views.
    boundHeaderBackIv.setOnClickListener(null);
    boundHeaderBackIv = null;
    boundEditNicknameBtn.setOnClickListener(null);
    boundEditNicknameBtn = null;
  }
}
