/*
 * Shows second-level class names in a RecyclerView and highlights the selected row. setData
 * replaces the rows and makes sure a "全部" entry comes first. Row taps go to the
 * OnItemClickListener. selectPosition moves the highlight to one row and returns that row's id.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SecondClassifyAdapter extends RecyclerView.Adapter<SecondClassifyAdapter.ViewHolder>{
    private List<KindBean.DataArrBean.ChildsBean> beanList = new ArrayList<>();
    private OnItemClickListener clickListener;

    /**
     * The context must implement OnItemClickListener; otherwise the cast throws
     * ClassCastException.
     */
    public SecondClassifyAdapter(Context context) {
        clickListener= (OnItemClickListener) context;
    }

    @NonNull
    @Override
    public SecondClassifyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_second, null);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondClassifyAdapter.ViewHolder holder, int position) {
        KindBean.DataArrBean.ChildsBean childsBean = beanList.get(position);
        holder.item_classify_tv.setText(childsBean.getClass_name());
        // Text color and background are set in both branches, so a recycled holder never keeps the
        // previous row's look.
        if (childsBean.isSelected()){
            holder.item_classify_tv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.home_text_click));
            holder.item_classify_tv.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_green_5dp));
        }else {
            holder.item_classify_tv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.home_text));
            holder.item_classify_tv.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_gray_5dp));
        }

        if (clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this adapter, the text view's id and the position captured at bind
                    // time.
                    clickListener.onItemClick(SecondClassifyAdapter.this,holder.item_classify_tv.getId(),position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_classify_tv)
        TextView item_classify_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Clears every flag before setting one, so at most one row is highlighted; an out-of-range
     * position makes get throw. When setData added the "全部" entry, position 0 returns 0.
     */
    public int selectPosition(int position){
        for (KindBean.DataArrBean.ChildsBean childsBean:beanList){
            childsBean.setSelected(false);
        }
        beanList.get(position).setSelected(true);
        notifyDataSetChanged();
        return beanList.get(position).getId();
    }

    /**
     * Changes the caller's list by inserting a "全部" entry at index 0 unless it is already first;
     * an empty list stays empty. The rows are then copied into beanList, so later changes to the
     * caller's list do not appear here.
     */
    public void setData(List<KindBean.DataArrBean.ChildsBean> list){
        if(list.size()>0){
            if (!list.get(0).getClass_name().equals("全部")){
                KindBean.DataArrBean.ChildsBean bean = new KindBean.DataArrBean.ChildsBean();
                // The added entry starts highlighted and has id 0.
                bean.setSelected(true);
                bean.setClass_name("全部");
                bean.setId(0);
                list.add(0,bean);
            }
        }
        beanList.clear();
        beanList.addAll(list);
        notifyDataSetChanged();
    }

}
