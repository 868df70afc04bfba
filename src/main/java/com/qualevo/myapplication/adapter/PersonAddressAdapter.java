/*
 * Lists saved addresses (AddressBean.DataArrBean) in a RecyclerView. setData replaces the contents
 * and refreshes the list. onBindViewHolder writes each entry's full address, name and phone into
 * TextViews that ButterKnife binds in the ViewHolder constructor. Row taps are reported to an
 * OnItemClickListener with the row position.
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
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心，地址管理列表
 */
public class PersonAddressAdapter extends RecyclerView.Adapter<PersonAddressAdapter.ViewHolder> {
    private List<AddressBean.DataArrBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false keeps the item's XML layout params
        // without attaching the row twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_address, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        AddressBean.DataArrBean dataBean = datas.get(i);
        holder.item_personAddress_address_tv.setText(dataBean.getAddress_all());
        holder.item_personAddress_name_tv.setText(dataBean.getUsername());
        holder.item_personAddress_phone_tv.setText(dataBean.getPhone());

        // Only rows bound after setOnItemClickListener get a click handler; rows bound earlier
        // stay without one until they are rebound. The handler reports the position captured at
        // bind time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(PersonAddressAdapter.this, holder.itemView.getId(), i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null || datas.size() == 0 ? 0 : datas.size();
    }

    public void setData(List<AddressBean.DataArrBean> list) {
        // The old entries are always cleared, so a null list leaves the adapter empty.
        datas.clear();

        if (list != null) {
            datas.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_personAddress_name_tv)
        public TextView item_personAddress_name_tv;
        @BindView(R.id.item_personAddress_phone_tv)
        public TextView item_personAddress_phone_tv;
        @BindView(R.id.item_personAddress_address_tv)
        public TextView item_personAddress_address_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the
            // PersonAddressAdapter$ViewHolder_ViewBinding class, which assigns them directly; that
            // is why the fields are not private.
            ButterKnife.bind(this, itemView);
        }
    }
}
