/*
 * Wires HomeFragment to its inflated layout. The constructor looks up seven views by id into the
 * fragment's fields and attaches debounced click listeners that forward to six fragment handlers,
 * and unbind reverses all of it. The constructor needs the inflated source view and must run on
 * the UI thread. Unbind may run once: the target reference is the shared state that marks whether
 * the bindings are still live.
 */
package com.qualevo.myapplication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.view.MarqueeView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener, since the fragment has no
   * field for five of these six views.
   */
  private View bgSpecialOfferView;

  private View locationTvView;

  private View homeTellPhoneTvView;

  private View bgSeckillView;

  private View homeNoticePlayFlView;

  private View homeNoticeCloseIvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not an ImageView; the quoted text
    // names the field in that error message.
    target.main_seckill_iv = Utils.findRequiredViewAsType(source, R.id.main_seckill_iv, "field 'main_seckill_iv'", ImageView.class);
    // Looked up once as a plain View because it is both a field and a click target; castView then
    // checks its type for the field.
    view = Utils.findRequiredView(source, R.id.bg_special_offer, "field 'bg_special_offer' and method 'onSpecialOffer'");
    target.bg_special_offer = Utils.castView(view, R.id.bg_special_offer, "field 'bg_special_offer'", ImageView.class);
    bgSpecialOfferView = view;
    // The debounced listener drops clicks that arrive before it re-enables itself after the
    // previous one, then passes the clicked view to onSpecialOffer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialOffer(p0);
      }
    });
    target.main_special_offer_iv = Utils.findRequiredViewAsType(source, R.id.main_special_offer_iv, "field 'main_special_offer_iv'", ImageView.class);
    target.home_notice_ll = Utils.findRequiredViewAsType(source, R.id.home_notice_ll, "field 'home_notice_ll'", LinearLayout.class);
    target.home_notice_play_iv = Utils.findRequiredViewAsType(source, R.id.home_notice_play_iv, "field 'home_notice_play_iv'", ImageView.class);
    target.home_notice_content_tv = Utils.findRequiredViewAsType(source, R.id.home_notice_content_tv, "field 'home_notice_content_tv'", MarqueeView.class);
    target.home_top_notice_tv = Utils.findRequiredViewAsType(source, R.id.home_top_notice_tv, "field 'home_top_notice_tv'", MarqueeView.class);
    // location_tv and the four views bound after it have no fragment field and are bound only for
    // their click handlers, some of which take no argument.
    view = Utils.findRequiredView(source, R.id.location_tv, "method 'onSelectAddress'");
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tellPhone_tv, "method 'onTellPhone'");
    homeTellPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTellPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_seckill, "method 'onSecKill'");
    bgSeckillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecKill(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_notice_play_fl, "method 'onPlayNotice'");
    homeNoticePlayFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_notice_close_iv, "method 'onCloseNoticeLayout'");
    homeNoticeCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseNoticeLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the exception above.
    this.target = null;

    // Drops the fragment's view references so it keeps no views once they are unbound.
    target.main_seckill_iv = null;
    target.bg_special_offer = null;
    target.main_special_offer_iv = null;
    target.home_notice_ll = null;
    target.home_notice_play_iv = null;
    target.home_notice_content_tv = null;
    target.home_top_notice_tv = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from its view.
    bgSpecialOfferView.setOnClickListener(null);
    bgSpecialOfferView = null;
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    homeTellPhoneTvView.setOnClickListener(null);
    homeTellPhoneTvView = null;
    bgSeckillView.setOnClickListener(null);
    bgSeckillView = null;
    homeNoticePlayFlView.setOnClickListener(null);
    homeNoticePlayFlView = null;
    homeNoticeCloseIvView.setOnClickListener(null);
    homeNoticeCloseIvView = null;
  }
}
