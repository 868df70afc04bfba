/*
 * Shows a fixed set of four tabs in a RecyclerView, each an icon paired with a label. The
 * constructor fills two parallel arrays, and onBindViewHolder reads the same index from both, so
 * the arrays must stay the same length and order.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;

public class MerchantShowAdapter extends RecyclerView.Adapter<MerchantShowAdapter.ViewHolder> {
    private int[] resources;
    private String[] tabName;
    public MerchantShowAdapter() {
        resources = new int[]{R.drawable.merchant_list_1,R.drawable.merchant_list_2,R.drawable.merchant_list_3, R.drawable.merchant_list_4};
        // getItemCount uses this array's length, so every label here needs a drawable at the same
        // index in resources.
        tabName = new String[]{"快速发货","品质保证","精致服务","轻松购物"};

    }

    @NonNull
    @Override
    public MerchantShowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchart_show_tab, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MerchantShowAdapter.ViewHolder holder, int position) {
        // position runs from 0 to 3, taking icon and label from the same index, e.g. position 1
        // pairs merchant_list_2 with the second label.
        holder.item_merchant_showTab_iv.setImageResource(resources[position]);
        holder.item_merchant_showTab_tv.setText(tabName[position]);
    }

    @Override
    public int getItemCount() {
        return tabName.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_merchant_showTab_iv)
        public ImageView item_merchant_showTab_iv;
        @BindView(R.id.item_merchant_showTab_tv)
        public TextView item_merchant_showTab_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
