/*
 * Shows five room tiles whose only data is a label built from the position, and reports each tile
 * click to an optional listener.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

/**
 * 商家雅间列表（两列网格），固定五间
 */
public class MerchantRoomAdapter extends RecyclerView.Adapter<MerchantRoomAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_room, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Numbers rooms from 1: position 0 shows the room word followed by 1, position 4 the room
        // word followed by 5.
        holder.item_room_name_tv.setText("雅间" + (position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the root view's id and the position at click time; the position can
                    // be RecyclerView.NO_POSITION (-1) while an adapter update is pending.
                    onItemClickListener.onItemClick(MerchantRoomAdapter.this, holder.itemView.getId(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The labels come only from the position, so raising this to 6 adds a tile labelled 6 with
        // no other change.
        return 5;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_room_name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_room_name_tv = (TextView) itemView.findViewById(R.id.item_room_name_tv);
        }
    }
}
