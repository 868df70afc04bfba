/*
 * Shows brand filter chips in a RecyclerView with single selection and a leading "全部" entry.
 * setDatas inserts that entry when the first item is not already named so, then copies the list
 * in. selectPosition clears every flag, marks one row, redraws, and returns that row's id.
 * Selection is stored in each bean's selected string, "1" or "0", and binding reads it to pick the
 * text color and background.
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
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBrandAdapter extends RecyclerView.Adapter<ClassifyBrandAdapter.ViewHolder> {
    private List<KindBean.DataArrBean.BrandsBean> datas = new ArrayList<>();
    private OnItemClickListener clickListener;
    /**
     * Set this before rows are bound, because click handlers are attached only during binding.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row's root are not applied
        // and RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_second, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        KindBean.DataArrBean.BrandsBean bean = datas.get(position);
        holder.item_classify_tv.setText(bean.getName());
        // Only "1" counts as selected; any other value gets the unselected style.
        if (bean.getSelected().equals("1")) {
            holder.item_classify_tv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.home_text_click));
            holder.item_classify_tv.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_green_5dp));
        } else {
            holder.item_classify_tv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.home_text));
            holder.item_classify_tv.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_gray_5dp));
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the text view's id rather than the row's id, with the position
                    // captured at bind time.
                    clickListener.onItemClick(ClassifyBrandAdapter.this, holder.item_classify_tv.getId(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (datas == null || datas.size() == 0) {
            return 0;
        }
        return datas.size();
    }

    public void setDatas(List<KindBean.DataArrBean.BrandsBean> list) {
        // "全部" is added only to a non-empty list whose first name differs, so passing an already
        // prefixed list does not add it twice. The entry is inserted into the passed list itself,
        // starts selected, and gets no id here.
        if (list != null && list.size() > 0) {
            if (!list.get(0).getName().equals("全部")) {
                KindBean.DataArrBean.BrandsBean bean = new KindBean.DataArrBean.BrandsBean();
                bean.setSelected("1");
                bean.setName("全部");
                list.add(0, bean);
            }
        }
        datas.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            datas.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public String selectPosition(int position) {
        // With no data nothing changes and "" is returned. Otherwise the position must be in
        // range. For example, selecting 2 in [全部, A, B] sets 全部 and A to "0" and B to "1", then
        // returns B's id.
        if (datas.size() > 0) {
            for (KindBean.DataArrBean.BrandsBean bean : datas) {
                bean.setSelected("0");
            }
            datas.get(position).setSelected("1");
            this.notifyDataSetChanged();
            return datas.get(position).getId();
        }
        return "";
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_classify_tv)
        TextView item_classify_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills item_classify_tv from the row view through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
