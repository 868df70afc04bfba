/*
 * Binds StoreSearchActivity's search box, result list and result container by id onto its fields.
 * It routes debounced clicks on the back icon to onFinishActivity. unbind nulls those three
 * fields, detaches the back listener and clears target, so a second call throws.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class StoreSearchActivity_ViewBinding implements Unbinder {
  private StoreSearchActivity target;

  private View view2131296936;

  @UiThread
  public StoreSearchActivity_ViewBinding(StoreSearchActivity target) {
    // Looks up views under the decor view, so the layout must be set first. StoreSearchActivity
    // calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSearchActivity_ViewBinding(final StoreSearchActivity target, View source) {
    this.target = target;

    target.storeprouct_search_et = Utils.findRequiredViewAsType(source, R.id.storeprouct_search_et, "field 'storeprouct_search_et'", EditText.class);
    target.classify_right_list = Utils.findRequiredViewAsType(source, R.id.classify_right_list, "field 'classify_right_list'", RecyclerView.class);
    target.store_search_fl = Utils.findRequiredViewAsType(source, R.id.store_search_fl, "field 'store_search_fl'", FrameLayout.class);
    // The back icon is kept in a field only so that unbind can clear its listener.
    view2131296936 = Utils.findRequiredView(source, R.id.store_search_back_iv, "method 'onFinishActivity'");
    view2131296936.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchActivity target = this.target;
    // A null target means unbind already ran, so the fields are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeprouct_search_et = null;
    target.classify_right_list = null;
    target.store_search_fl = null;

    view2131296936.setOnClickListener(null);
    view2131296936 = null;
  }
}
