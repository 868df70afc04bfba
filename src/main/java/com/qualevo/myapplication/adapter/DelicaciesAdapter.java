/*
 * Backs a list of strings with item_delicacies rows; convert sets no data, so each row shows the
 * layout as inflated.
 */
package com.qualevo.myapplication.adapter;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DelicaciesAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public DelicaciesAdapter(@Nullable List<String> data) {
        super(R.layout.item_delicacies, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
