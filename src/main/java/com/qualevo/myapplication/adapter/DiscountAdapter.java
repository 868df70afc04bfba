/*
 * Shows a fixed set of discount labels in a list, one row per array entry; the adapter takes no
 * data from outside, so the rows change only when the array is edited.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;

/**
 * 商家优惠标签，一行横排，固定内容，不从外部设置数据
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

    /**
     * The labels in display order; getItemCount and onBindViewHolder both read this array, so its
     * length is the row count.
     */
    private String[] discounts = new String[]{"满30减5", "满50减10", "满100减25", "新客立减3元"};

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to discounts.length - 1, as getItemCount bounds it.
        holder.item_discount_tv.setText(discounts[position]);
    }

    @Override
    public int getItemCount() {
        return discounts.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_discount_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_discount_tv = (TextView) itemView.findViewById(R.id.item_discount_tv);
        }
    }
}
