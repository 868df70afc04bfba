/*
 * Shows ChongZhiBean options in a grid or list with one highlighted row, starting at position 0.
 * onSelectPosition moves the highlight, and getBean returns the item at the highlighted position.
 */
package com.qualevo.myapplication.adapter;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ChongZhiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChongZhiAdapter extends BaseQuickAdapter<ChongZhiBean, BaseViewHolder> {
    /**
     * Index of the highlighted row. It is not adjusted when the data changes.
     */
    private int selectPosition = 0;

    public ChongZhiAdapter(@Nullable List<ChongZhiBean> data) {
        super(R.layout.item_chongzhi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongZhiBean item) {
        // The style follows the adapter position rather than the bean, so after the data changes
        // the same index stays highlighted.
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setTextColor(R.id.content_tv, mContext.getResources().getColor(R.color.green_80C541));
            helper.setBackgroundRes(R.id.chongzhi_fl, R.mipmap.icon_packet_7);
            helper.setImageResource(R.id.image_iv, R.mipmap.icon_packet_6);
        } else {
            helper.setTextColor(R.id.content_tv, mContext.getResources().getColor(R.color.black_33));
            helper.setBackgroundRes(R.id.chongzhi_fl, R.mipmap.icon_packet_4);
            helper.setImageResource(R.id.image_iv, R.mipmap.icon_packet_5);
        }
        helper.setText(R.id.content_tv, item.getContent());
    }

    public void onSelectPosition(int position) {
        selectPosition = position;
        // Redraws every row, so both the previous and the new highlighted rows change style.
        notifyDataSetChanged();
    }

    public ChongZhiBean getBean() {
        // Looked up by the highlighted index, so it returns the first item until a selection is
        // made.
        return getItem(selectPosition);
    }
}
