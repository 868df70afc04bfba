/*
 * Feeds a RecyclerView with merchant store rows. setDatas replaces the list and triggers a full
 * redraw. onCreateViewHolder inflates the row layout and binds its views through ButterKnife.
 * onBindViewHolder fills the image and text fields from one SingleStoreListBean and, if a listener
 * is set, attaches a row click that reports the adapter, the row view's id and the bound position.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MerchantListProductAdapter extends RecyclerView.Adapter<MerchantListProductAdapter.ViewHolder> {
    /**
     * Starts empty, so the adapter can be drawn before setDatas; setDatas may replace it with
     * null, which getItemCount treats as zero rows.
     */
    private List<SingleStoreListBean> datas = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public MerchantListProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the row's XML root are not
        // applied against the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchart_list_product, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SingleStoreListBean data = datas.get(position);
        // The image address is StringUtil.IMAGE_URL followed by the bean's head_url; the image is
        // center-cropped, and a failed load shows default_img instead.
        Glide.with(holder.head_iv.getContext()).load(StringUtil.IMAGE_URL + data.head_url)
                .apply(new RequestOptions().centerCrop().error(R.drawable.default_img))
                .into(holder.head_iv);
        holder.name_tv.setText(data.ownstore_name);
        holder.xl_tv.setText("销量："+data.solenum);
        holder.hp_tv.setText("好评"+data.hpl+"%");
        holder.jl_tv.setText("距离"+data.juli+"米");
        holder.qs_tv.setText(data.qsfy+"元起送");
        holder.psf_tv.setText("配送费"+data.psfy+"元");

        // The listener field is read at bind time, so rows bound before setOnItemClickListener get
        // no click handler until they are bound again.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(MerchantListProductAdapter.this,holder.itemView.getId(),position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas!=null&&datas.size()!=0?datas.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        ImageView head_iv;
        @BindView(R.id.name)
        TextView name_tv;
        @BindView(R.id.xl)
        TextView xl_tv;
        @BindView(R.id.hp)
        TextView hp_tv;
        @BindView(R.id.jl)
        TextView jl_tv;
        @BindView(R.id.qs)
        TextView qs_tv;
        @BindView(R.id.psf)
        TextView psf_tv;
        @BindView(R.id.yh_linear)
        LinearLayout yh_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<SingleStoreListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SingleStoreListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
