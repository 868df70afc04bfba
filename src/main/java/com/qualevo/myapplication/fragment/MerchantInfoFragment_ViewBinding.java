/*
 * Fills MerchantInfoFragment's seven view fields from its inflated layout and routes taps on the
 * phone text to onTellPhone through a debounced listener. Unbind nulls the fields and detaches
 * that listener. Binding must happen before the fragment reads its views, and unbind is allowed
 * once per binding.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MerchantInfoFragment_ViewBinding implements Unbinder {
  private MerchantInfoFragment target;

  /**
   * Kept only so unbind can detach the click listener from the phone view.
   */
  private View tellphoneTvView;

  @UiThread
  public MerchantInfoFragment_ViewBinding(final MerchantInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.merchantInfo_name_tv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_name_tv, "field 'merchantInfo_name_tv'", TextView.class);
    target.merchantInfo_address_tv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_address_tv, "field 'merchantInfo_address_tv'", TextView.class);
    // The phone view is found once as a View because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.merchantInfo_tellphone_tv, "field 'merchantInfo_tellphone_tv' and method 'onTellPhone'");
    target.merchantInfo_tellphone_tv = Utils.castView(view, R.id.merchantInfo_tellphone_tv, "field 'merchantInfo_tellphone_tv'", TextView.class);
    tellphoneTvView = view;
    // The debounced listener ignores clicks that arrive before it re-enables after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTellPhone();
      }
    });
    target.merchantInfo_time_tv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_time_tv, "field 'merchantInfo_time_tv'", TextView.class);
    target.merchantInfo_iv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_iv, "field 'merchantInfo_iv'", ImageView.class);
    target.merchantInfo_tv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_tv, "field 'merchantInfo_tv'", TextView.class);
    target.merchantInfo_beyound_tv = Utils.findRequiredViewAsType(source, R.id.merchantInfo_beyound_tv, "field 'merchantInfo_beyound_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantInfo_name_tv = null;
    target.merchantInfo_address_tv = null;
    target.merchantInfo_tellphone_tv = null;
    target.merchantInfo_time_tv = null;
    target.merchantInfo_iv = null;
    target.merchantInfo_tv = null;
    target.merchantInfo_beyound_tv = null;

    // The listener holds the fragment, so it is removed to stop the view keeping the fragment
    // reachable.
    tellphoneTvView.setOnClickListener(null);
    tellphoneTvView = null;
  }
}
