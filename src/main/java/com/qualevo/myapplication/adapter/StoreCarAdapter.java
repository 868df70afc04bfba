/*
 * Binds cart rows (image, product name, spec, price, quantity) in a BaseQuickAdapter list and
 * wires plus and minus buttons that change an item's quantity in place. Each press first saves the
 * current quantity as beforeNum. It then writes the new count back as a string and hands the row
 * and item to the StoreCarListener, which applies or undoes the change.
 */
package com.qualevo.myapplication.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.StoreCarBean;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreCarAdapter extends BaseQuickAdapter<StoreCarBean.CarBean, BaseViewHolder> {

    /**
     * Read when a row is bound, so rows bound before setCarListener get no button handlers until
     * they are bound again.
     */
    private StoreCarListener carListener;


    public StoreCarAdapter(@Nullable List<StoreCarBean.CarBean> products) {
        super(R.layout.item_store_car, products);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCarBean.CarBean item) {

        ImageView imageView = helper.getView(R.id.item_car_img_iv);
        // The stored image path is relative and is joined to StringUtil.IMAGE_URL; the picture is
        // cropped to a circle, with default_img shown while loading.
        Glide.with(imageView).load(StringUtil.IMAGE_URL + item.getImg_url())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_img)).into(imageView);
        helper.setText(R.id.item_car_name_tv, item.getProduct_name())
                .setText(R.id.item_car_spec_tv, item.getType_name())
                .setText(R.id.item_car_price_tv, "¥" + item.getPrice())
                .setText(R.id.item_car_num_tv, item.getNum());

        if (carListener != null) {
            helper.setOnClickListener(R.id.item_car_add_iv, v -> {
                // Saving beforeNum first lets the listener roll back. If num is not an integer,
                // parseInt throws after beforeNum is set: num stays unchanged and the listener is
                // not called.
                try {
                    if (carListener != null) {
                        item.setBeforeNum(item.getNum());
                        item.setNum(String.valueOf(Integer.parseInt(item.getNum()) + 1));
                        carListener.onCarListRefresh(helper, item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            });

            helper.setOnClickListener(R.id.item_car_minus_iv, v -> {
                try {
                    if (carListener != null) {
                        item.setBeforeNum(item.getNum());
                        // No lower bound is applied here: 1 becomes 0 and 0 becomes -1, so any
                        // limit is left to the listener.
                        item.setNum(String.valueOf(Integer.parseInt(item.getNum()) - 1));
                        carListener.onCarListRefresh(helper, item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Set this before the list binds its rows, because convert attaches the button handlers only
     * when a listener is present.
     */
    public void setCarListener(StoreCarAdapter.StoreCarListener carListener) {
        this.carListener = carListener;
    }

    public interface StoreCarListener {
        void onCarListRefresh(BaseViewHolder item, StoreCarBean.CarBean carBean);
    }

}
