package com.qualevo.myapplication.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {

    /**
     * item 点击
     * @param adapter 对象
     * @param position 位置
     * @param flag 选中商品 im_shop_car_group_checkbox
     */
    void onItemClick(RecyclerView.Adapter adapter, int position, int flag);

}
