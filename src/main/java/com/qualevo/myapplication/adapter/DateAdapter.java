/*
 * Lists DayBean entries as date_list_item rows for a ListView-style BaseAdapter, reusing recycled
 * rows through a ViewHolder stored in the view's tag.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.DayBean;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, so the adapter shows the caller's
     * list directly.
     */
    private List<DayBean> mCities = new ArrayList<>();

    public DateAdapter(Activity context, List<DayBean> mCities) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mCities = mCities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public DayBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered, and its holder is
            // cached in the tag; later calls just rebind the text.
            convertView = inflater.inflate(R.layout.date_list_item, null, false);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.date_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DayBean cityBean = mCities.get(position);
        holder.name_tv.setText(cityBean.day);
        // The selected state lets selector drawables or colors in the layout mark the chosen day.
        holder.name_tv.setSelected(cityBean.isSelect);
        return convertView;
    }

    public static class ViewHolder {
        TextView name_tv;
    }

}
