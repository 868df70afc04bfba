/*
 * Adapts a list of strings to rows of item_order_takeout_product. For each row, convert looks up
 * the product ImageView but sets nothing on it.
 */
package com.qualevo.myapplication.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 外卖商品列表适配器
 */
public class OrderTakeProductAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderTakeProductAdapter(@Nullable List<String> data) {
        super(R.layout.item_order_takeout_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.item_orderTakeOut_product_iv);
    }
}
