/*
 * Feeds a ListView of store category names and highlights one selected row. The selected row gets
 * bold dark text on white, and other rows get normal grey text on a light grey background. Rows
 * reuse FoodLiftAdapter.ViewHolder kept in each view's tag. setData replaces the categories and
 * setSelectedPosition moves the highlight.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.SingleStoreClassBean;

import java.util.ArrayList;
import java.util.List;

public class SingleStoreClassAdapter extends BaseAdapter {

    private Context context;
    private List<SingleStoreClassBean> classBeans = new ArrayList<>();
    /**
     * Starts at 0, so the first category is highlighted. The value is not checked against the list
     * size, and a position outside the list highlights no row.
     */
    private int selectedPosition = 0;
    public SingleStoreClassAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return classBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return classBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FoodLiftAdapter.ViewHolder viewHolder;
        // A new row is inflated once and its holder is cached in the tag. Recycled rows take the
        // holder back from the tag instead of searching the views again.
        if(convertView == null){
            convertView =  LayoutInflater.from(context).inflate(R.layout.itme_calssifyleft,parent,false);
            viewHolder = new FoodLiftAdapter.ViewHolder();
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.most_left_text);
            viewHolder.kind = (RelativeLayout) convertView.findViewById(R.id.kind_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FoodLiftAdapter.ViewHolder) convertView.getTag();
        }
        SingleStoreClassBean bean = classBeans.get(position);
        viewHolder.name_tv.setText(bean.class_name);
        // Both branches set the typeface, text colour and background, so a recycled row never
        // keeps the previous row's styling.
        if (selectedPosition == position) {
            viewHolder.name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.name_tv.setTextColor(Color.parseColor("#393D3B"));
            viewHolder.kind.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.kind.setBackgroundColor(Color.parseColor("#F8F8F8"));
            viewHolder.name_tv.setTextColor(Color.parseColor("#656766"));
        }
        return convertView;
    }

    public void setData(List<SingleStoreClassBean> list) {
        classBeans.clear();
        classBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows so the highlight moves to the new position.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetInvalidated();
    }
}
