/*
 * Connects OurFragment's annotated fields and click methods to the views of an inflated layout and
 * later disconnects them. The constructor looks up each view by id in source, failing when one is
 * absent, and stores it in the fragment. For each of the three clickable views it keeps a
 * reference so unbind can remove the listener. unbind clears the target first, so a second call
 * throws, then nulls every bound field and detaches the listeners.
 */
package com.qualevo.myapplication.fragment;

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

public class OurFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private OurFragment target;

  /**
   * Holds the view carrying the onTelphone listener so unbind can detach it; the two fields below
   * do the same for the packet and coupon views.
   */
  private View view2131296986;

  private View view2131296991;

  private View view2131296442;

  @UiThread
  public OurFragment_ViewBinding(final OurFragment target, View source) {
    this.target = target;

    View view;
    target.our_role_tv = Utils.findRequiredViewAsType(source, R.id.our_role_tv, "field 'our_role_tv'", TextView.class);
    // Looked up once and used twice: as the field value after a type check, and as the click
    // target. The description string names both uses for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.our_tell_tv, "field 'our_tell_tv' and method 'onTelphone'");
    target.our_tell_tv = Utils.castView(view, R.id.our_tell_tv, "field 'our_tell_tv'", TextView.class);
    view2131296986 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a rapid double tap
    // calls onTelphone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelphone();
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    target.fp_view = Utils.findRequiredView(source, R.id.fp_view, "field 'fp_view'");
    target.fupin_layout = Utils.findRequiredViewAsType(source, R.id.fupin_layout, "field 'fupin_layout'", RelativeLayout.class);
    target.fp_state_tv = Utils.findRequiredViewAsType(source, R.id.fp_state_tv, "field 'fp_state_tv'", TextView.class);
    target.fupin_bm_layout = Utils.findRequiredViewAsType(source, R.id.fupin_bm_layout, "field 'fupin_bm_layout'", RelativeLayout.class);
    target.fp_state_bm_tv = Utils.findRequiredViewAsType(source, R.id.fp_state_bm_tv, "field 'fp_state_bm_tv'", TextView.class);
    target.fp_view1 = Utils.findRequiredView(source, R.id.fp_view1, "field 'fp_view1'");
    view = Utils.findRequiredView(source, R.id.packet_layout, "field 'packet_layout' and method 'onPacketEnter'");
    target.packet_layout = Utils.castView(view, R.id.packet_layout, "field 'packet_layout'", RelativeLayout.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPacketEnter(p0);
      }
    });
    // coupons_layout has a method but no field, so this view is kept only so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.coupons_layout, "method 'onCouponsEnter'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponsEnter(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OurFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.our_role_tv = null;
    target.our_tell_tv = null;
    target.loading_layout = null;
    target.loading_iv = null;
    target.fp_view = null;
    target.fupin_layout = null;
    target.fp_state_tv = null;
    target.fupin_bm_layout = null;
    target.fp_state_bm_tv = null;
    target.fp_view1 = null;
    target.packet_layout = null;

    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
