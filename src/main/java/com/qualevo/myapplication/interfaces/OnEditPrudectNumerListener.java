package com.qualevo.myapplication.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.bean.ProtuctBean;

public interface OnEditPrudectNumerListener {

    void onItemChildClick(int group, int childPosition);

    /**
     *
     * @param adapter ShopCarMarketAdapter
     * @param group 列表
     * @param groupPosition 组位置
     * @param childPosition 孩子位置
     * @param id 子控件的ID
     */
    void onItemChildClick(RecyclerView.Adapter adapter, int group, int groupPosition, int childPosition, int id);

    void onEditPrutectNum(ProtuctBean productBean, String operator, int position, int flag);
}
