/*
 * Shows six fixed rows in a RecyclerView with no backing data. Every row gets the same fixed
 * label, and only the first three rows show their image.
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

public class MerchantKindAdapter extends RecyclerView.Adapter<MerchantKindAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchart_kind, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_merchant_kind_tv.setText("招牌");
        // Positions 0 to 2 show the image and 3 to 5 hide it with GONE. Both branches set
        // visibility because holders are recycled.
        if (position<3){
            holder.item_merchant_kind_iv.setVisibility(View.VISIBLE);
        }else {
            holder.item_merchant_kind_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six, whatever data exists elsewhere.
        return 6;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_merchant_kind_tv)
        TextView item_merchant_kind_tv;
        @BindView(R.id.item_merchant_kind_iv)
        ImageView item_merchant_kind_iv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
