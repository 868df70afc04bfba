/*
 * Shows six merchant product rows whose content comes from the row layout alone, and passes each
 * row click to an optional listener with the row's current position.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

/**
 * 商家菜品列表，固定六行，条目内容在 item_merchant_product 中
 */
public class MerchantProductAdapter extends RecyclerView.Adapter<MerchantProductAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Binds nothing but the click handler; the listener field is read at click time, so
        // setOnItemClickListener may be called after rows are shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(MerchantProductAdapter.this, holder.itemView.getId(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A fixed count with no data list behind it, so positions 0 to 5 are all there is.
        return 6;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no child views, since nothing is bound into the row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
