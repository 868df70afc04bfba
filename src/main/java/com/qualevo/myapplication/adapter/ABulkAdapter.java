/*
 * Feeds an AdapterView with group-buy product rows. setData replaces the backing list and redraws,
 * and getView fills each row from one ABulkBean. A row is inflated, and its child views cached in
 * a ViewHolder tag, only when no recycled view is passed in. The image is then loaded with Glide
 * and the text fields are set. The spec line copies string fields from the bean into a
 * ProductStocksListBean, parsing them to numbers, so that ProductUtil.getABulkStockUnit can supply
 * the unit text.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ABulkBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ABulkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter. setData copies into it rather than keeping the caller's list, so later
     * changes to the caller's list reach the rows only through another setData call.
     */
    private List<ABulkBean> list=new ArrayList<>();

    public ABulkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ABulkBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when setData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            // Inflated with no parent, so layout_* attributes on the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_abulk, null);
            viewHolder = new ViewHolder();
            viewHolder.item_bulk_iv=(ImageView) convertView.findViewById(R.id.item_bulk_iv);
            viewHolder.item_bulk_productName_tv=(TextView) convertView.findViewById(R.id.item_bulk_productName_tv);
            viewHolder.item_bulk_saleNum_tv=(TextView) convertView.findViewById(R.id.item_bulk_saleNum_tv);
            viewHolder.item_bulk_saleProgress_pb=(ProgressBar) convertView.findViewById(R.id.item_bulk_saleProgress_pb);
            viewHolder.item_bulk_specification_tv=(TextView) convertView.findViewById(R.id.item_bulk_specification_tv);
            viewHolder.item_bulk_price_tv=(TextView) convertView.findViewById(R.id.item_bulk_price_tv);
            viewHolder.item_bulk_personTimes_tv=(TextView) convertView.findViewById(R.id.item_bulk_personTimes_tv);
            viewHolder.item_bulk_createBulk_tv=(TextView) convertView.findViewById(R.id.item_bulk_createBulk_tv);
            // Storing the holder as the tag lets the else branch reuse the looked-up views without
            // another round of findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ABulkBean bean = list.get(position);
        // The image path is head_url appended to StringUtil.IMAGE_URL. The default image shows
        // while loading and again if the load fails.
        Glide.with(context).load(StringUtil.IMAGE_URL + bean.getHead_url())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                )
                .into(viewHolder.item_bulk_iv);
        viewHolder.item_bulk_productName_tv.setText(bean.getSku_name());
        // The number shown next to the sold label is the bean's residue_num, followed by the 斤
        // unit.
        viewHolder.item_bulk_saleNum_tv.setText("已售"+bean.getResidue_num()+"斤");

        // A throwaway ProductStocksListBean carries the purchase spec fields so the shared unit
        // helper can be used. purchase_specs, is_min and is_weight are strings here and get
        // parsed, so a null or non-numeric value throws and the row is not drawn.
        ProductStocksListBean bean1=new ProductStocksListBean();
        bean1.setSpecs(Double.parseDouble(bean.getPurchase_specs()));
        bean1.setIs_min(Integer.parseInt(bean.getIs_min()));
        bean1.setIs_weight(Integer.parseInt(bean.getIs_weight()));
        bean1.setType_name(bean.getType_name());
        bean1.setType_min_name(bean.getType_min_name());
        // The spec text is the bean's number followed directly by whatever unit text the helper
        // returns for the spec, is_min and is_weight values.
        viewHolder.item_bulk_specification_tv.setText("规格："+bean.getNumber()+ ProductUtil.getABulkStockUnit(bean1));
        viewHolder.item_bulk_price_tv.setText("¥"+bean.getTz_purchase_price());
        viewHolder.item_bulk_personTimes_tv.setText("/"+bean.getPurchase_num()+"人团");

        return convertView;
    }

    /**
     * Clears and refills the list in place. A null argument throws at addAll.
     */
    public void setData(List<ABulkBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the looked-up child views of one row and lives in that row's tag.
     */
    class ViewHolder {
        public ImageView item_bulk_iv;
        public TextView item_bulk_productName_tv;
        public TextView item_bulk_saleNum_tv;
        public ProgressBar item_bulk_saleProgress_pb;
        public TextView item_bulk_specification_tv;
        public TextView item_bulk_price_tv;
        public TextView item_bulk_personTimes_tv;
        public TextView item_bulk_createBulk_tv;

    }

}
