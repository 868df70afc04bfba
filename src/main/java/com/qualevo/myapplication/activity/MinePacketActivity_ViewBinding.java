/*
 * Connects MinePacketActivity to its layout. Four TextViews and two RecyclerViews are looked up by
 * id and stored in the activity's fields, and the back and cz_tv views get debounced listeners
 * that call onBack and onChongZhi. unbind reverses this by nulling those fields and detaching both
 * listeners, and it works only once per binding.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MinePacketActivity_ViewBinding implements Unbinder {
  private MinePacketActivity target;

  private View view7f090070;

  private View view7f0900c1;

  @UiThread
  public MinePacketActivity_ViewBinding(MinePacketActivity target) {
    // The decor view is the root for every lookup, so the activity's content must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePacketActivity_ViewBinding(final MinePacketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another class, so binding fails at once and leaves no field null.
    target.member_tv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'member_tv'", TextView.class);
    target.member_number_tv = Utils.findRequiredViewAsType(source, R.id.member_number_tv, "field 'member_number_tv'", TextView.class);
    target.yuee_tv = Utils.findRequiredViewAsType(source, R.id.yuee_tv, "field 'yuee_tv'", TextView.class);
    target.tgj_tv = Utils.findRequiredViewAsType(source, R.id.tgj_tv, "field 'tgj_tv'", TextView.class);
    target.chongzhi_rv = Utils.findRequiredViewAsType(source, R.id.chongzhi_rv, "field 'chongzhi_rv'", RecyclerView.class);
    target.czfl_rv = Utils.findRequiredViewAsType(source, R.id.czfl_rv, "field 'czfl_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f090070 = view;
    // The debouncing listener ignores a click that lands before the previous debounced click is
    // released, so a fast double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_tv, "method 'onChongZhi'");
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChongZhi(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePacketActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_tv = null;
    target.member_number_tv = null;
    target.yuee_tv = null;
    target.tgj_tv = null;
    target.chongzhi_rv = null;
    target.czfl_rv = null;

    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
