/*
 * Shows each string of the list in the content_tv view of an item_czfl row.
 */
package com.qualevo.myapplication.adapter;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CzflAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private   int selectPosition =0;
    public CzflAdapter(@Nullable List<String> data) {
        super(R.layout.item_czfl, data);
    }
    @Override
    protected void convert(BaseViewHolder  helper, String item) {
       helper.setText(R.id.content_tv,item);
    }

    /**
     * Stores the given position and rebinds every row. convert uses only each row's text.
     */
    public void  onSelectPosition(int position){
        selectPosition=position;
        notifyDataSetChanged();
    }
}
