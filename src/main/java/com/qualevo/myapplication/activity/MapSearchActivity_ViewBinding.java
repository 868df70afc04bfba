/*
 * Connects a MapSearchActivity to its layout. The constructor looks up the title text, the search
 * input and the result list by id, stores them in the activity's fields, and wires the back icon
 * to onBack. unbind reverses this once, clearing the fields and the click listener.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  /**
   * Kept only so unbind can detach the back icon's click listener.
   */
  private View view7f09012a;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole window
    // and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.map_search_tv = Utils.findRequiredViewAsType(source, R.id.map_search_tv, "field 'map_search_tv'", EditText.class);
    target.search_map_rv = Utils.findRequiredViewAsType(source, R.id.search_map_rv, "field 'search_map_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onBack'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.map_search_tv = null;
    target.search_map_rv = null;

    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
