/*
 * Connects the nine views of the product header row to an ABulkDetailAdapter.HeaderHolder. The
 * constructor finds each view by id inside the row view and writes it into the holder. unbind sets
 * the same nine fields back to null. The binding keeps a reference to its holder only between
 * these two calls, and calling unbind twice throws.
 */
package com.qualevo.myapplication.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevo.myapplication.R;

public class ABulkDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind, and that
   * null state is what the unbind check tests.
   */
  private ABulkDetailAdapter.HeaderHolder target;

  @UiThread
  public ABulkDetailAdapter$HeaderHolder_ViewBinding(ABulkDetailAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // The image pager is the only non-text view bound here. The lookup checks that it exists and
    // that it is a ViewPager, and throws naming the field otherwise.
    target.item_abulkdetail_name_vp = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_name_vp, "field 'item_abulkdetail_name_vp'", ViewPager.class);
    target.item_abulkdetail_page_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_page_tv, "field 'item_abulkdetail_page_tv'", TextView.class);
    target.item_abulkdetail_sale_price_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_sale_price_tv, "field 'item_abulkdetail_sale_price_tv'", TextView.class);
    target.item_abulkdetail_price_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_price_tv, "field 'item_abulkdetail_price_tv'", TextView.class);
    target.item_abulkdetail_inventory_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_inventory_tv, "field 'item_abulkdetail_inventory_tv'", TextView.class);
    target.item_abulkdetail_info_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_info_tv, "field 'item_abulkdetail_info_tv'", TextView.class);
    target.item_abulkdetail_productName_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_productName_tv, "field 'item_abulkdetail_productName_tv'", TextView.class);
    target.item_abulkdetail_spec_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_spec_tv, "field 'item_abulkdetail_spec_tv'", TextView.class);
    target.item_abulkdetail_personNum_tv = Utils.findRequiredViewAsType(source, R.id.item_abulkdetail_personNum_tv, "field 'item_abulkdetail_personNum_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABulkDetailAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later unbind call fails the check above even if
    // the holder is still referenced elsewhere.
    this.target = null;

    target.item_abulkdetail_name_vp = null;
    target.item_abulkdetail_page_tv = null;
    target.item_abulkdetail_sale_price_tv = null;
    target.item_abulkdetail_price_tv = null;
    target.item_abulkdetail_inventory_tv = null;
    target.item_abulkdetail_info_tv = null;
    target.item_abulkdetail_productName_tv = null;
    target.item_abulkdetail_spec_tv = null;
    target.item_abulkdetail_personNum_tv = null;
  }
}
