/*
 * Adapter for a single-column list of text labels that highlights the row last tapped and reports
 * taps to one MyItemClickListener. setList swaps in the list and redraws. onBindViewHolder sets
 * the text and colours, and a tap on the text records it in row_index, redraws every row and
 * forwards the tap. A separate value, mPosition, picks which row gets the select-type holder in
 * getItemViewType, so the highlighted row and the select row can differ.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyLeftAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private List<String> mList =new ArrayList<>();
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until the
     * first tap.
     */
    private int row_index=-1;
    private static int TYPE_SELECT=102;
    private static int TYPE_NORMAL=101;
    /**
     * Row that getItemViewType marks as TYPE_SELECT; 0 until setmPosition changes it.
     */
    private int mPosition;

    public ClassifyLeftAdapter(Context context){
        mContext=context;
        mPosition=0;
    }
    public void setList(List<String> list){
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // on the next redraw.
        mList =list;
        notifyDataSetChanged();
    }
    public List<String> getList(){
        return mList;
    }

    /**
     * 设置Item的监听事件
     */
    public void setmItemClickListener(ClassifyLeftAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and differ only in the holder class.
        RecyclerView.ViewHolder holder=null;
        if (viewType==TYPE_SELECT){
            View v = LayoutInflater.from(mContext).inflate(R.layout.itme_calssifyleft, parent, false);
            holder = new ItemViewSelectHolder(v, mItemClickListener);
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.itme_calssifyleft, parent, false);
            holder = new ItemViewHolder(v, mItemClickListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        // The cast holds for both view types because ItemViewSelectHolder extends ItemViewHolder.
        final ItemViewHolder holder = (ItemViewHolder) holders;
        holder.mostLeftText.setText(mList.get(position));
        holder.mostLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                notifyDataSetChanged();//刷新列表，使点击的时候改变背景
                // The text takes the tap, so the row's listener is told here as well.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
       // Runs on every bind, so a recycled view always loses a stale highlight; only the row equal
       // to row_index gets the bold style.
       if (row_index == position) {
            holder.mostLeftText.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mostLeftText.setTextColor(Color.parseColor("#393D38"));
            holder.mostLeftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mostLeftText.setBackgroundColor(Color.parseColor("#F8F8F8"));
            holder.mostLeftText.setTextColor(Color.parseColor("#656766"));
            holder.mostLeftText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ClassifyLeftAdapter.MyItemClickListener mListener;
        TextView mostLeftText;
        public ItemViewHolder(View itemView,ClassifyLeftAdapter.MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // Taps on the row outside the text view reach the listener through this, with the
            // holder's current layout position.
            itemView.setOnClickListener(this);
            mostLeftText = (TextView) itemView.findViewById(R.id.most_left_text);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onItemClick(v, getLayoutPosition());
        }
    }

    private class ItemViewSelectHolder extends  ItemViewHolder{

        public ItemViewSelectHolder(View itemView, MyItemClickListener listener) {
            super(itemView, listener);
            // Set at creation only; onBindViewHolder later sets the text colour again on every
            // bind.
            mostLeftText.setTextColor(Color.parseColor("#28B28B"));
        }
    }
    /**
     * Does not call notifyDataSetChanged, so the new select row only takes effect when rows are
     * next rebound.
     */
    public void setmPosition(int position){
        mPosition=position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==mPosition){
            return TYPE_SELECT;
        }
        return TYPE_NORMAL;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
