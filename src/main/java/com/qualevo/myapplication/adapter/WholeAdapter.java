/*
 * Feeds a RecyclerView one whole_item row per string in the given list, holding each row's child
 * views in VH. The list's size sets the row count, and binding writes a fixed string into the name
 * view.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;

import java.util.List;

public class WholeAdapter extends RecyclerView.Adapter<WholeAdapter.VH> {
    /**
     * Must be non-null because getItemCount reads its size. It is kept by reference, so the
     * caller's changes show after a notify call.
     */
    private List<String> mDatas;
    private Context context;

    public WholeAdapter(Context context, List<String> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with the parent but with attachToRoot false gives the row its layout params
        // from the RecyclerView, which then adds the view itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.whole_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        holder.name_tv.setText("sadasdas");

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public static class VH extends RecyclerView.ViewHolder {

        ImageView head_iv;
        TextView name_tv;
        TextView kc_text;
        TextView ys_text;
        TextView jin;
        TextView mx_tv;
        TextView price;
        ImageView ref_img;
        TextView num_tv;
        ImageView add_img;

        /**
         * Looks up every child view once when the holder is created, so binding needs no
         * findViewById; an id missing from the layout leaves its field null.
         */
        public VH(View view) {
            super(view);
            head_iv = view.findViewById(R.id.image);
            name_tv = view.findViewById(R.id.name);
            kc_text = view.findViewById(R.id.kc_text);
            ys_text = view.findViewById(R.id.ys_text);

            jin = view.findViewById(R.id.jin);
            mx_tv = view.findViewById(R.id.mx_tv);

            price = view.findViewById(R.id.price);
            ref_img = view.findViewById(R.id.ref_img);
            num_tv = view.findViewById(R.id.num);
            add_img = view.findViewById(R.id.add_img);
        }
    }
}
