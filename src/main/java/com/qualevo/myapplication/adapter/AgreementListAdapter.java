/*
 * Shows agreement titles in a RecyclerView, one text row per AgreementBean. Callers replace the
 * whole list with setData and register an OnItemClickListener. The listener has to be set before
 * rows are bound, because click handlers are attached only while binding. The row's TextView is
 * filled by ButterKnife in the holder constructor.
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
import com.qualevo.myapplication.bean.AgreementBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AgreementListAdapter extends RecyclerView.Adapter<AgreementListAdapter.ViewHolder> {
    /**
     * Owned by the adapter. setData copies entries into it instead of keeping the caller's list.
     */
    private List<AgreementBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's XML layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AgreementBean bean = datas.get(position);
        holder.item_agreementList_tv.setText(bean.title);
        // Rows bound while no listener is set get no click handler. A recycled holder keeps any
        // handler attached by an earlier bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this adapter, the row view's id and the position captured when the
                    // row was bound.
                    onItemClickListener.onItemClick(AgreementListAdapter.this, holder.itemView.getId(), position);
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

    /**
     * Replaces every row and redraws the whole list. An empty list leaves the adapter empty.
     */
    public void setData(List<AgreementBean> list) {
        datas.clear();
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_agreementList_tv)
        TextView item_agreementList_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills item_agreementList_tv from the row view through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
