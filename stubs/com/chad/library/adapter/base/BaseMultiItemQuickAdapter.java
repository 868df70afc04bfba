// Stand-in for BaseRecyclerViewAdapterHelper v2's
// com.chad.library.adapter.base.BaseMultiItemQuickAdapter (v2 is not served here): rows take the
// layout registered for their item's type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, 0);
        // An unregistered type throws IllegalStateException here, unlike BRVAH v2, which returns
        // its not-found layout id and then fails when inflating it.
        if (layout == 0) {
            throw new IllegalStateException("no layout for item type " + viewType + " in " + getClass().getName());
        }
        return layout;
    }
}
