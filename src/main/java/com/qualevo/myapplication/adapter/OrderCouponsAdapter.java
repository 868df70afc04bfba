/*
 * Lists coupons in one of two modes fixed at construction. With isShow true, each coupon is a
 * display card; otherwise it is a selectable entry whose icon follows its select flag.
 */
package com.qualevo.myapplication.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.PacketCouponsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderCouponsAdapter extends BaseQuickAdapter<PacketCouponsBean, BaseViewHolder> {

    private boolean isShow;

    public OrderCouponsAdapter(@Nullable List<PacketCouponsBean> data, boolean isShow) {
        super(R.layout.item_order_coupons, data);
        this.isShow = isShow;

    }

    @Override
    protected void convert(BaseViewHolder helper, PacketCouponsBean item) {
        helper.setText(R.id.price_tv, item.discount_price);
        helper.setText(R.id.time_tv, "有效期:" + item.get_time + "~" + item.expire_time);
        // In display mode, only type "0" coupons show ljsy_tv and keep a full-color background.
        // Any other type, including a null type, gets saturation 0, which turns its background
        // gray. The filter is set on every bind, so a recycled card never keeps the previous
        // coupon's look.
        if (isShow) {
            helper.setVisible(R.id.select_tv, false);
            helper.setVisible(R.id.ljsy_tv, "0".equals(item.type));
            RelativeLayout relativeLayout = helper.getView(R.id.coupons_rl);
            Drawable backgroundDrawable = relativeLayout.getBackground();
            ColorMatrix matrix = new ColorMatrix();
            if ("0".equals(item.type)) {
                matrix.setSaturation(1);
            } else {
                matrix.setSaturation(0);
            }
            backgroundDrawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            helper.setVisible(R.id.ljsy_tv, false);
            // isShow is false in this branch, so the expression yields true and the select icon is
            // always visible here.
            helper.setVisible(R.id.select_tv, isShow? false:true);
            if (item.select){
                helper.setImageResource(R.id.select_tv,R.mipmap.icon_packet_6);
            }else helper.setImageResource(R.id.select_tv,R.mipmap.icon_packet_5);
        }
    }
}
