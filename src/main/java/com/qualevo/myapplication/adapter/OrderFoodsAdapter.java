/*
 * Binds each FoodBean to a goods_list_item row showing its image, name, spec, price, count and
 * badges. It restores the price text's original left margin on every bind, so a margin changed for
 * one item does not carry over in a recycled row.
 */
package com.qualevo.myapplication.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.util.BitmapUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderFoodsAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {

    public OrderFoodsAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.goods_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        ImageView img = helper.getView(R.id.img);
        // isNoc is passed as false, so row images here are never grayscaled.
        loadProductImg(item.getImg_url(), img, false);
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.gg_tv, "规格：" + item.getType_name());
        // The price is shown with exactly two decimal places.
        DecimalFormat format = new DecimalFormat("0.00");
        helper.setText(R.id.price_tv, "¥" + format.format(item.getPrice()));
        helper.setText(R.id.num, "x" + item.getNum());
        // The supplement tag bd_tv shows only when is_supp is 1, and the sale badge tj_iv only for
        // stock_onsale_type "2" or "3".
        helper.setGone(R.id.bd_tv, item.getIs_supp() == 1);
        helper.setGone(R.id.tj_iv, item.getStock_onsale_type().equals("2") || item.getStock_onsale_type().equals("3"));
        View priceTv = helper.getView(R.id.price_tv);
        RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) priceTv.getLayoutParams();
        // The first bind stores the layout's original leftMargin in a tag keyed by the price_tv
        // id. Every bind then restores that value before the else branch below may change it, so a
        // recycled row does not keep the 10 set for an earlier item.
        if (priceTv.getTag(R.id.price_tv) == null) priceTv.setTag(R.id.price_tv, priceParams.leftMargin);
        priceParams.leftMargin = (Integer) priceTv.getTag(R.id.price_tv);
        priceTv.setLayoutParams(priceParams);
        if (item.getStock_onsale_type().equals("2")) {
            // Here "2" shows price_ms and "3" shows price_tj.
            helper.setImageResource(R.id.tj_iv, R.drawable.price_ms);
        } else if (item.getStock_onsale_type().equals("3")) {
            helper.setImageResource(R.id.tj_iv, R.drawable.price_tj);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.price_tv).getLayoutParams();
            // Without a sale badge the price gets a left margin of 10, in pixels as layout params
            // use.
            params.leftMargin = 10;
            helper.getView(R.id.price_tv).setLayoutParams(params);
        }
    }

    /**
     * Loads into a custom target so the drawable can be turned into a Bitmap and grayscaled when
     * isNoc is true. The view target shows the placeholder and error drawables and replaces the
     * previous load on a reused ImageView.
     */
    public void loadProductImg(String url, ImageView imageView, boolean isNoc) {
        Glide.with(mContext).load(StringUtil.IMAGE_URL + url).apply(new RequestOptions()
        .error(mContext.getResources().getDrawable(R.drawable.default_img))
        .placeholder(R.drawable.default_img)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                // A null resource, as passed when the load is cleared, empties the view instead of
                // being converted.
                if (resource == null) {
                    imageView.setImageDrawable(null);
                    return;
                }
                Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
                imageView.setImageBitmap(isNoc ? BitmapUtil.toGrayscale(bitmap) : bitmap);
            }
        });
    }
}
