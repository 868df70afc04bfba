/*
 * Shows one tab per string in tabNames in a RecyclerView and marks the tab at selectPosition
 * through the view's selected state. Tab clicks go to the OnItemClickListener with the adapter,
 * the text view's id and the position. selectPosition(int) moves the selection and rebinds every
 * row, while getSelectPosition reports it.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

public class MerchantControlAdapter extends RecyclerView.Adapter<MerchantControlAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first tab is selected until this changes.
     */
    private int selectPosition = 0;
    private String[] tabNames;
    public MerchantControlAdapter( String[] tabNames) {
        this.tabNames = tabNames;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchart_control_tab, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.item_control_tv.setText(tabNames[position]);
        // Set on every bind so recycled holders never keep an old selection.
        holder.item_control_tv.setSelected(position==selectPosition);
        // The listener must be set before rows bind; the position is captured at bind time.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(MerchantControlAdapter.this, holder.item_control_tv.getId(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null tabNames array yields no rows.
        return tabNames==null?0:tabNames.length;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_control_tv)
        public   TextView item_control_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    // 已选中时返回true，否则切换选中项并返回false
    public boolean selectPosition(int selectPosition){
        if (this.selectPosition == selectPosition) return true;
        this.selectPosition = selectPosition;
        // Rebinds all rows so that both the old and the new tab update their selected state.
        notifyDataSetChanged();
        return false;
    }
    public int getSelectPosition() {
        return selectPosition;
    }
}
