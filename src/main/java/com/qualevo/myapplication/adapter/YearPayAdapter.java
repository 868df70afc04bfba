/*
 * Shows a list of PayBean rows in an Android list widget, filling three text fields in each row
 * from getPay, getPresent and getSum of the bean at that position. The caller supplies data
 * through setData, which swaps the list and asks the widget to redraw. It registers a listener
 * through setEditOnYearClickListener. Row views are reused through a ViewHolder kept in each
 * view's tag, and only the pay_tv view in a row reports clicks, passing that row's position to the
 * listener.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.PayBean;

import java.util.ArrayList;
import java.util.List;

public class YearPayAdapter extends BaseAdapter{
    /**
     * Used only to get the LayoutInflater in the constructor.
     */
    private Activity mContext;
    /**
     * Starts empty so getCount returns 0 before setData is first called.
     */
    private List<PayBean> mCities = new ArrayList<PayBean>();
    private LayoutInflater inflater;
    /**
     * Null until registered; it is read when a click happens, so rows bound earlier still reach a
     * listener set later.
     */
    private OnYearItemClickListener OnYearItemClickListener = null;

    public YearPayAdapter(Activity context){
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public PayBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null itemView means there is no view to reuse, so a row is inflated with attachToRoot
        // false, because the list widget adds the view itself.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.pay_item, parent,false);
            holder = new ViewHolder();
            holder.cz_text = (TextView)itemView.findViewById(R.id.cz_text);
            holder.zs_text = (TextView)itemView.findViewById(R.id.zs_text);
            holder.sum_text = (TextView)itemView.findViewById(R.id.sum_text);
            holder.pay_tv = (TextView) itemView.findViewById(R.id.pay_tv);
            itemView.setTag(holder);
        } else {
            // A reused view already holds its ViewHolder in the tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) itemView.getTag();
        }
        PayBean payBean = mCities.get(position);
        String pay = payBean.getPay();
        holder.cz_text.setText(pay);
        String present = payBean.getPresent();
        holder.zs_text.setText(present);
        String sum = payBean.getSum();
        holder.sum_text.setText(sum);
        // A fresh listener is set on every bind because a reused view may have shown another
        // position; the anonymous class captures this call's final position.
        holder.pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnYearItemClickListener != null) {
                    OnYearItemClickListener.onYearItemClick(view, position);
                }
            }
        });
        return itemView;
    }

    /**
     * 设置数据，并刷新界面
     * @param cities
     */
    public void setData(List<PayBean> cities) {
        // Keeps the caller's list itself rather than a copy, so later edits to it show after the
        // next notifyDataSetChanged; null makes getCount throw.
        mCities = cities;
        notifyDataSetChanged();
    }
    /** 点击事件的接口 */
    public interface OnYearItemClickListener {
        /**
         * 点击事件
         * @param view
         * @param position
         */
        void onYearItemClick(View view, int position);
    }

    public void setEditOnYearClickListener(OnYearItemClickListener onUIClickListener){
        this.OnYearItemClickListener = onUIClickListener;
    }

    /** ViewHolder */
    public static class ViewHolder {
        TextView cz_text;
        TextView zs_text;
        TextView sum_text;
        TextView pay_tv;
    }
}
