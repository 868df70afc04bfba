/*
 * Lists time options, one text row per OrderTimeBean showing its showTime string. setDataList
 * copies the given items into the adapter's own list. Rows reuse a holder type declared in
 * DateAdapter, stored in each row's tag.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.OrderTimeBean;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends BaseAdapter{
    private Activity mContext;
    private LayoutInflater inflater;
    private List<OrderTimeBean> mCities = new ArrayList<>();

    public TimeAdapter(Activity activity) {
        this.mContext = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setDataList(List<OrderTimeBean> dataArr) {
        // Copies the items instead of keeping the caller's list, so later changes to that list
        // don't reach the adapter; a null argument makes addAll throw.
        mCities.clear();
        mCities.addAll(dataArr);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<OrderTimeBean> getDataList() {
        return mCities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public OrderTimeBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows carry a DateAdapter.ViewHolder in their tag, so the cast on reuse must
        // match this type.
        DateAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.time_list_item, null, false);
            viewHolder = new DateAdapter.ViewHolder();
            viewHolder.name_tv = view.findViewById(R.id.date_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (DateAdapter.ViewHolder) view.getTag();
        }


        OrderTimeBean item = mCities.get(i);

        viewHolder.name_tv.setText(item.showTime);

        return view;
    }

    public static class ViewHolder {
        TextView name_tv;
    }

}
