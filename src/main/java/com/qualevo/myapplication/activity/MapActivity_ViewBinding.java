/*
 * Connects MapActivity's annotated fields and click methods to the views under a root view, and
 * undoes the wiring in unbind. The constructor finds each view by id, casts it to the field's type
 * and stores it on the target. It routes clicks through DebouncingOnClickListener to commit,
 * enterSearch, setBack and onLocaitonCurrent. The four clicked views are kept so unbind can remove
 * their listeners; a second unbind throws IllegalStateException.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qualevo.myapplication.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MapActivity target;

  /**
   * Each of these fields holds a view with a click listener, so unbind can remove that listener
   * later.
   */
  private View view7f09012c;

  private View view7f09026b;

  private View view7f09012a;

  private View view7f090267;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root, so views can be found only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change breaks binding at once.
    target.header_title_fl = Utils.findRequiredViewAsType(source, R.id.header_title_fl, "field 'header_title_fl'", FrameLayout.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.header_right_tv, "field 'header_right_tv' and method 'commit'");
    target.header_right_tv = Utils.castView(view, R.id.header_right_tv, "field 'header_right_tv'", TextView.class);
    view7f09012c = view;
    // The debouncing listener lets through only one click at a time, so a quick double tap does
    // not run commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_search_ll, "field 'map_search_ll' and method 'enterSearch'");
    target.map_search_ll = Utils.castView(view, R.id.map_search_ll, "field 'map_search_ll'", LinearLayout.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSearch();
      }
    });
    target.map_city_tv = Utils.findRequiredViewAsType(source, R.id.map_city_tv, "field 'map_city_tv'", TextView.class);
    target.map_search_tv = Utils.findRequiredViewAsType(source, R.id.map_search_tv, "field 'map_search_tv'", TextView.class);
    target.map_mv = Utils.findRequiredViewAsType(source, R.id.map_mv, "field 'map_mv'", MapView.class);
    target.map_location_iv = Utils.findRequiredViewAsType(source, R.id.map_location_iv, "field 'map_location_iv'", ImageView.class);
    target.map_rv = Utils.findRequiredViewAsType(source, R.id.map_rv, "field 'map_rv'", RecyclerView.class);
    // The back and current-location views get only a click listener; no field on the activity
    // stores them.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'setBack'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_location_current_iv, "method 'onLocaitonCurrent'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocaitonCurrent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // This guard together with the next line makes unbind work only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_fl = null;
    target.header_title_tv = null;
    target.header_right_tv = null;
    target.map_search_ll = null;
    target.map_city_tv = null;
    target.map_search_tv = null;
    target.map_mv = null;
    target.map_location_iv = null;
    target.map_rv = null;

    // Removing the listeners means these views no longer call back into the activity after unbind.
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
