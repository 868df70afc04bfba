/*
 * Binds each FoodBean of a group-buy order to one product row. It loads the product picture with
 * Glide, fills in name, spec and price, and hides the quantity field. OrderCenterAdapter builds
 * one instance per group-buy order row.
 */
package com.qualevo.myapplication.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAbulkProductAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {
    public OrderAbulkProductAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.item_order_abulk_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        // The image address is StringUtil.IMAGE_URL followed by the item's relative img_url. The
        // same default drawable shows while loading and when loading fails.
        ImageView iv_iap =  helper.getView(R.id.item_abulk_product_iv);
        Glide.with(helper.getConvertView().getContext())
                .load(StringUtil.IMAGE_URL + item.getImg_url())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img))
                .into(iv_iap);
        helper.setText(R.id.item_abulk_productName_tv,item.getProduct_name());
        // setVisible(false) makes the quantity view INVISIBLE rather than GONE, so it keeps its
        // space in the row.
        helper.setVisible(R.id.item_abulk_productNum_tv,false);
        helper.setText(R.id.item_abulk_productSpec_tv,"规格："+item.getSpecs());
        helper.setText(R.id.item_abulk_productPrice_tv,"¥"+item.getPrice());
    }
}
