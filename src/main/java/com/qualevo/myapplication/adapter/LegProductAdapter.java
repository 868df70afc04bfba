/*
 * Inflates item_leg_product once for each string in the list, but convert binds nothing, so every
 * row shows the layout exactly as inflated.
 */
package com.qualevo.myapplication.adapter;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LegProductAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LegProductAdapter(@Nullable List<String> data) {
        super(R.layout.item_leg_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
