/*
 * Shows on-sale SKUs, one row each with an image, the product name and a price taken from the
 * first stock entry. setData swaps in the caller's list by reference and redraws. Rows reuse a
 * ViewHolder kept in the view tag.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TjAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty. setData replaces it with the caller's list, which must not be null because
     * getCount reads its size.
     */
    private List<TMGoodsBean.DataArrBean.OnsaleSkuBean> mCities = new ArrayList<>();

    public TjAdapter(Activity activity) {
        this.mContext = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public TMGoodsBean.DataArrBean.OnsaleSkuBean getItem(int i) {
        return mCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated once and its three views are cached; recycled rows reuse the
        // tagged holder.
        if (view == null) {
            view = inflater.inflate(R.layout.tj_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.head_iv = view.findViewById(R.id.mid_img);
            viewHolder.name_tv = view.findViewById(R.id.title);
            viewHolder.jl_tv = view.findViewById(R.id.price_tv);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        TMGoodsBean.DataArrBean.OnsaleSkuBean item = mCities.get(i);

        // The image path is joined to StringUtil.IMAGE_URL and center-cropped, with default_img
        // shown while loading and on error. ALL disk caching keeps both the source and the
        // transformed versions.
        Glide.with(mContext).load(StringUtil.IMAGE_URL + item.getImg_url())
                .apply(new RequestOptions()
                        .error(mContext.getResources().getDrawable(R.drawable.default_img))
                        .placeholder(R.drawable.default_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(viewHolder.head_iv);

        String product_name = item.getProduct_name();
        viewHolder.name_tv.setText(product_name);
        // The price comes from the first stock entry only, so productStocksList must hold at least
        // one entry. The empty-string prefix turns the number into text for setText.
        String price = "" + item.getProductStocksList().get(0).getNow_geren_out_price();
        viewHolder.jl_tv.setText(price);

        return view;
    }

    public void setData(List<TMGoodsBean.DataArrBean.OnsaleSkuBean> cities) {
        this.mCities = cities;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ImageView head_iv;
        TextView hp_tv;
        TextView name_tv;
        TextView xl_tv;
        TextView jl_tv;
    }
}
