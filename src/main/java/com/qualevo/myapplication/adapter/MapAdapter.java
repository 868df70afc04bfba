/*
 * Lists map places with name and address, marks those whose isselect is true, and reports row
 * clicks to an optional listener. The list is held by reference: setData stores the caller's list,
 * getDatas hands it back, and selectPositon writes isselect on its entries, so the caller's
 * objects see the selection that getSelectedData later reads back.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.MapEntity;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点的地址列表：名称、地址，选中项（MapEntity.isselect）显示对勾
 */
public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setData; setData must not pass null, since size()
     * is called on it.
     */
    private List<MapEntity> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MapEntity entity = datas.get(position);
        holder.item_map_name_tv.setText(entity.name);
        holder.item_map_address_tv.setText(entity.address);
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // when the selection changes.
        holder.item_map_check_tv.setVisibility(entity.isselect ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time rather than the bound position, so
                    // a row moved after binding reports where it is now; it can be
                    // RecyclerView.NO_POSITION (-1) while an update is pending.
                    onItemClickListener.onItemClick(MapAdapter.this, holder.itemView.getId(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<MapEntity> getDatas() {
        return datas;
    }

    public void setData(List<MapEntity> list) {
        datas = list;
        notifyDataSetChanged();
    }

    /**
     * 只选中 position 一项
     */
    public void selectPositon(int position) {
        for (int i = 0; i < datas.size(); i++) {
            // Every entry is written, which clears the rest: selectPositon(2) on four places
            // leaves only index 2 true, and a position outside the list, such as -1, clears them
            // all.
            datas.get(i).isselect = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * 选中的地址，没有选中项时为 null
     */
    public MapEntity getSelectedData() {
        // Returns the first entry with isselect set; after selectPositon at most one entry has it.
        for (MapEntity entity : datas) {
            if (entity.isselect) {
                return entity;
            }
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_map_name_tv;
        TextView item_map_address_tv;
        TextView item_map_check_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_map_name_tv = (TextView) itemView.findViewById(R.id.item_map_name_tv);
            item_map_address_tv = (TextView) itemView.findViewById(R.id.item_map_address_tv);
            item_map_check_tv = (TextView) itemView.findViewById(R.id.item_map_check_tv);
        }
    }
}
