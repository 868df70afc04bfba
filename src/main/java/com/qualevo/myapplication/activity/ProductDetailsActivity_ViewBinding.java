/*
 * Connects ProductDetailsActivity's annotated fields and its back-button handler to views in its
 * layout, and later undoes that connection. The constructor looks up each required view by id
 * under a root view, which by default is the window's decor view, and assigns it to the matching
 * activity field. unbind clears those fields and the click listener, and a second call to it
 * fails.
 */
package com.qualevo.myapplication.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  /**
   * This reference is kept only so that unbind can remove the click listener attached to it.
   */
  private View view7f09012a;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.product_image_iv = Utils.findRequiredViewAsType(source, R.id.product_image_iv, "field 'product_image_iv'", ImageView.class);
    target.product_name_tv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'product_name_tv'", TextView.class);
    target.product_introduce_wv = Utils.findRequiredViewAsType(source, R.id.product_introduce_wv, "field 'product_introduce_wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onFinish'");
    view7f09012a = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so rapid taps do not call onFinish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_title_tv = null;
    target.product_image_iv = null;
    target.product_name_tv = null;
    target.product_introduce_wv = null;

    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
