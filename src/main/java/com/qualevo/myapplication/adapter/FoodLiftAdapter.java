/*
 * Drives a ListView of category names, one row per KindBean.DataArrBean, plus one blank row
 * appended at the end whenever the list is non-empty. getView reuses a ViewHolder stored in each
 * row's tag and styles rows from the shared selectedPosition field. The blank row gets a fixed 160
 * px height, so every real row has its height put back from the value saved when its view was
 * inflated. setData replaces the list and setSelectedPosition moves the highlight, and both
 * trigger a rebind.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.KindBean;

import java.util.ArrayList;
import java.util.List;

public class FoodLiftAdapter extends BaseAdapter {

    public static class ViewHolder {

        TextView name_tv;
        RelativeLayout kind;
        /**
         * Height read from the inflated layout, used to restore a recycled view that was last
         * stretched as the blank row.
         */
        int rowHeight;

    }
    private Context mContext;
    private LayoutInflater inflater;
    private List<KindBean.DataArrBean> mCities = new ArrayList<>();
    /**
     * -1 highlights no row until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置
    public FoodLiftAdapter(Context c) {

        this.mContext = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // 末尾多出一行空白占位
        return mCities.size()>0?mCities.size() + 1:0;
    }
    @Override
    public KindBean.DataArrBean getItem(int position) {
        // Index size(), the blank row, has no backing item, so callers must stay below the list
        // size.
        return mCities.get(position);
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        View localview = view;
        if (localview == null) {
            localview = inflater.inflate(R.layout.itme_calssifyleft, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name_tv = (TextView) localview.findViewById(R.id.most_left_text);
            viewHolder.kind = localview.findViewById(R.id.kind_layout);
            // Saved once per inflated view, before any placeholder bind overwrites the params
            // height.
            viewHolder.rowHeight = viewHolder.kind.getLayoutParams().height;
            localview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) localview.getTag();
        }
        // Example: 4 categories give a count of 5, and index 4 is the blank 160 px row.
        if (mCities.size() == i){
            // The cast holds only when kind_layout is the row's root view, whose params come from
            // the list.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) viewHolder.kind.getLayoutParams();
            params.height = 160;
            viewHolder.kind.setLayoutParams(params);
            viewHolder.name_tv.setText("");
        }else {
            AbsListView.LayoutParams rowParams = (AbsListView.LayoutParams) viewHolder.kind.getLayoutParams();
            rowParams.height = viewHolder.rowHeight;
            viewHolder.kind.setLayoutParams(rowParams);
            KindBean.DataArrBean category = mCities.get(i);
            viewHolder.name_tv.setText(category.getClass_name());
            // Every branch sets typeface, text color and background, because recycled views keep
            // the previous row's styling.
            if (selectedPosition == i) {
                viewHolder.name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewHolder.name_tv.setTextColor(Color.parseColor("#393D3B"));
                viewHolder.kind.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.kind.setBackgroundColor(Color.parseColor("#F8F8F8"));
                viewHolder.name_tv.setTextColor(Color.parseColor("#656766"));
            }
        }


        return localview;
    }
    public void setSelectedPosition(int position) {
        // The blank row cannot be selected, so the call returns without a refresh.
        if (position==mCities.size()){
            return;
        }
        selectedPosition = position;
        notifyDataSetInvalidated();
    }
    public void setData(List<KindBean.DataArrBean> mCities){
        // The caller's list is kept by reference, and selectedPosition is not reset.
        this.mCities = mCities;
        notifyDataSetChanged();
    }

}
