/*
 * Shows a settings list in a RecyclerView whose row layout depends on position. Row 0 shows a
 * nickname, row 1 shows a round avatar loaded with Glide, and every later row shows a switch that
 * saves the notice-sound setting. setDatas replaces the rows and redraws the list.
 * onBindViewHolder first hides every optional view and then shows only those the position needs.
 * The click listener is attached only while a row binds, so it must be set before rows bind for
 * them to get it.
 */
package com.qualevo.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.SetBean;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; setDatas copies the caller's elements into it instead of keeping the
     * caller's list.
     */
    private List<SetBean> beans = new ArrayList<>();
    /**
     * While this is null, binding attaches no click handler to rows.
     */
    private OnItemClickListener clickListener;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.item_set_icon_iv.setImageResource(beans.get(position).icon);
            viewHolder.item_set_name_iv.setText(beans.get(position).name);
            // Holders are reused across positions, so every optional view is hidden before the
            // branch below shows the ones this row needs.
            viewHolder.item_nickname_tv.setVisibility(View.GONE);
            viewHolder.item_back_iv.setVisibility(View.GONE);
            viewHolder.item_avatar_iv.setVisibility(View.GONE);
            viewHolder.item_back_iv.setVisibility(View.GONE);
            viewHolder.item_switch.setVisibility(View.GONE);
            // The layout is chosen by index, not by bean content, so the list must put the
            // nickname entry first and the avatar entry second.
            if (position == 0) {
                viewHolder.item_nickname_tv.setVisibility(View.VISIBLE);
                viewHolder.item_back_iv.setVisibility(View.VISIBLE);
                viewHolder.item_nickname_tv.setText(beans.get(position).nickname);
            } else if (position == 1) {
                viewHolder.item_avatar_iv.setVisibility(View.VISIBLE);
                viewHolder.item_back_iv.setVisibility(View.VISIBLE);
                // Crops the avatar to a circle with a white border of width 1. The same drawable
                // serves as both the placeholder and the error image.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.header_img)
                        .error(R.drawable.header_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(viewHolder.itemView.getContext(),1,viewHolder.itemView.getResources().getColor(R.color.white)));
                // A value containing "http" is loaded as given, and the "https" test adds no case
                // beyond it. Any other value is appended to StringUtil.IMAGE_URL, so "a.png" loads
                // IMAGE_URL + "a.png".
                Glide.with(viewHolder.itemView.getContext())
                        .load(beans.get(position).avatar_url != null &&
                        (beans.get(position).avatar_url.contains("http") || beans.get(position).avatar_url.contains("https")) ?
                                beans.get(position).avatar_url : StringUtil.IMAGE_URL+ beans.get(position).avatar_url)
                        .apply(options)
                        .into(viewHolder.item_avatar_iv);
            } else {
                viewHolder.item_switch.setVisibility(View.VISIBLE);
                // The switch starts from the bean's isVoice flag.
                viewHolder.item_switch.setChecked(beans.get(position).isVoice);
                viewHolder.item_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Every toggle stores the new state. Turning the switch off also asks the
                        // HomeFragment callback registered in MyApplication to stop the notice
                        // sound. If that lookup or cast fails, the exception is only printed and
                        // the stored setting stays.
                        SharedPreferenceUtil.setNoticeVoice(isChecked);
                        if (!isChecked) {
                            try {
                                HomeFragment.HomeCallBack callBack = (HomeFragment.HomeCallBack) MyApplication.getInstance().getCallBack(HomeFragment.class);
                                callBack.onStopNoticeVoice();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            if (clickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row view's id and the position captured when the row was
                        // bound.
                        clickListener.onItemClick(SetAdapter.this,viewHolder.itemView.getId(),position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces all rows and redraws the whole list. A null list throws from addAll after the old
     * rows are already cleared.
     */
    public void setDatas(List<SetBean> list) {
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * SetAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.item_set_icon_iv)
        public ImageView item_set_icon_iv;
        @BindView(R.id.item_set_name_iv)
        public TextView item_set_name_iv;
        @BindView(R.id.item_back_iv)
        public ImageView item_back_iv;
        @BindView(R.id.item_nickname_tv)
        public TextView item_nickname_tv;
        @BindView(R.id.item_avatar_iv)
        public ImageView item_avatar_iv;
        @BindView(R.id.item_switch)
        public Switch item_switch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
