/*
 * Binds AgreementListActivity's header frame, title and recycler view from a root view, and
 * attaches a click listener to the header back image that calls setBack. DebouncingOnClickListener
 * is ButterKnife's listener that ignores rapid repeated clicks, so a quick double tap does not
 * call setBack twice. unbind clears the three fields, detaches the listener and throws
 * IllegalStateException if called again.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class AgreementListActivity_ViewBinding implements Unbinder {
  private AgreementListActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View headerBackIv;

  @UiThread
  public AgreementListActivity_ViewBinding(AgreementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementListActivity_ViewBinding(final AgreementListActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.agreement_list_rv = Utils.findRequiredViewAsType(source, R.id.agreement_list_rv, "field 'agreement_list_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'setBack'");
    headerBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.agreement_list_rv = null;

    // Detaching the listener drops its hold on the target before the view reference itself is
    // cleared.
    headerBackIv.setOnClickListener(null);
    headerBackIv = null;
  }
}
