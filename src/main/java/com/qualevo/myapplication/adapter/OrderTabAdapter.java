/*
 * Shows order tabs (OrderTabBean) in a RecyclerView, using a caller-supplied item layout. Each
 * bean's selected flag drives its tab's selected state. With isScreenWidth set, tabs use
 * item_orderState_tab_tv and each gets an equal share of the screen width; otherwise
 * item_orderType_tab_tv keeps its layout size. Taps report the position to an OnItemClickListener,
 * after which selectPosition can move the selection and getOrderTab returns the selected bean.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.OrderTabBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单tab适配器
 */
public class OrderTabAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<OrderTabBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean isScreenWidth;
    private int layoutId;
    /**
     * Index of the selected tab. It starts at 0, goes back to 0 in setDatas (whose lists select
     * their first tab), and is updated while binding and by selectPosition.
     */
    private int selectPostion;

    public OrderTabAdapter(int layoutId, List<OrderTabBean> orderList, boolean isScreenWidth) {
        this.layoutId = layoutId;
        // The caller's list is held by reference, so the clear and addAll in setDatas change that
        // same list.
        this.datas = orderList;
        this.isScreenWidth = isScreenWidth;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout params declared on the item's XML root.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, null);
        return new BaseViewHolder(view);
    }

    /**
     * 刷新item view
     */
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int i) {

        TextView tab_tv;

        if (isScreenWidth) {
            tab_tv = holder.getView(R.id.item_orderState_tab_tv);

            WindowManager wm = (WindowManager) holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            //获取屏幕的宽度
            int width = wm.getDefaultDisplay().getWidth();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Integer division splits the screen width evenly. For example, 1080 px over 4 tabs
            // gives 270 px each, while 7 tabs give 154 px each and leave 2 px unused. The height
            // is fixed at 160 px.
            layoutParams.width = width / datas.size();
            layoutParams.height = 160;

            tab_tv.setLayoutParams(layoutParams);

        } else {
            tab_tv = holder.getView(R.id.item_orderType_tab_tv);
        }


        tab_tv.setText(datas.get(i).getName());
        tab_tv.setSelected(datas.get(i).isSelected());

        // Binding records the selected item as selectPostion, so the index follows the bean flags
        // as rows are bound.
        if (datas.get(i).isSelected()) {
            selectPostion = i;
        }


        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound.
                        onItemClickListener.onItemClick(OrderTabAdapter.this, holder.itemView.getId(), i);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return datas == null || datas.size() == 0 ? 0 : datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void selectPosition(int i) {

        // Indexes at or past the end are ignored, while a negative index throws. The old tab is
        // deselected before the new one is selected, and a full refresh redraws both.
        if (i < datas.size()) {
            datas.get(selectPostion).setSelected(false);
            datas.get(i).setSelected(true);
            selectPostion = i;
            notifyDataSetChanged();
        }
    }

    public OrderTabBean getOrderTab() {
        // Throws when the list is empty, or when the list has shrunk below selectPostion.
        return datas.get(selectPostion);
    }

    public List<OrderTabBean> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderTabBean> orderTabs) {
        datas.clear();
        datas.addAll(orderTabs);
        selectPostion = 0;
        notifyDataSetChanged();
    }
}
