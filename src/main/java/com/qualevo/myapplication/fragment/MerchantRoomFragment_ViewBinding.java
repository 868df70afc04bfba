/*
 * Looks up the three views MerchantRoomFragment declares (a time row, its text and the room grid)
 * and assigns them to its fields. Unbind clears the same fields and may run only once.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantRoomFragment_ViewBinding implements Unbinder {
  private MerchantRoomFragment target;

  @UiThread
  public MerchantRoomFragment_ViewBinding(MerchantRoomFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // type.
    target.room_show_time_ll = Utils.findRequiredViewAsType(source, R.id.room_show_time_ll, "field 'room_show_time_ll'", LinearLayout.class);
    target.room_show_time_tv = Utils.findRequiredViewAsType(source, R.id.room_show_time_tv, "field 'room_show_time_tv'", TextView.class);
    target.room_rv = Utils.findRequiredViewAsType(source, R.id.room_rv, "field 'room_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw above.
    this.target = null;

    target.room_show_time_ll = null;
    target.room_show_time_tv = null;
    target.room_rv = null;
  }
}
