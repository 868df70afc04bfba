/*
 * Shows open group-buy groups in a RecyclerView. Each row has a countdown to the group's deadline,
 * a strip of member avatars and a share button. setData replaces the list and redraws, and
 * onBindViewHolder hands each row's DataArrBean to GroupHolder.setData. That method restarts the
 * row's CountDownTimer, lays out the avatars through setImageHeader and routes share taps to the
 * abstract onShared that a subclass supplies. Every timer started is also recorded in the
 * adapter-wide countDownMap, so cancelAllTimers can stop all of them at once.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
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
import com.qualevo.myapplication.bean.ABulkSharedListBean;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class ABulkGroupSharedListAdapter extends RecyclerView.Adapter<ABulkGroupSharedListAdapter.GroupHolder> {

    private Context context;
    private List<ABulkSharedListBean.DataArrBean> detailBeans = new ArrayList<>();
    /**
     * Keyed by the hash code of a row's countdown TextView. A recycled holder therefore overwrites
     * its own earlier entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public ABulkGroupSharedListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params without being added to it here.
        View rootview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abulkdetail_share_group_list, parent, false);

        return new GroupHolder(rootview);
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupHolder holder, final int position) {
        // Passes the adapter's context, not the parent's; setImageHeader uses it for Glide loads
        // and dp conversion.
        holder.setData(context, detailBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    /**
     * A null list is treated as empty, and the list is cleared and redrawn all the same.
     */
    public void setData(List<ABulkSharedListBean.DataArrBean> data) {
        detailBeans.clear();
        if (data != null) {
            detailBeans.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so it can reach the adapter's countDownMap and onShared.
     */
    public class GroupHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_abulkdetail_groupName_tv)
        TextView item_abulkdetail_groupName_tv;
        @BindView(R.id.item_abulkdetail_group_iv)
        ImageView item_abulkdetail_group_iv;
        @BindView(R.id.item_abulkdetail_group_join_tv)
        TextView item_abulkdetail_group_join_tv;
        @BindView(R.id.item_abulkdetail_group_poor_tv)
        TextView item_abulkdetail_group_poor_tv;
        @BindView(R.id.item_abulkdetail_group_countdown_tv)
        TextView item_abulkdetail_group_countdown_tv;
        @BindView(R.id.item_abulkdetail_image_ll)
        LinearLayout item_abulkdetail_image_ll;
        /**
         * Holds the timer of the item currently bound. When the recycled holder is rebound, it is
         * cancelled first so it stops writing an old item's time into the reused TextView.
         */
        public CountDownTimer countDownTimer;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Context mcontext, final ABulkSharedListBean.DataArrBean dataArrBean) {
            item_abulkdetail_group_poor_tv.setText(dataArrBean.getLs() + "成团");
            item_abulkdetail_group_join_tv.setVisibility(View.VISIBLE);
            item_abulkdetail_group_join_tv.setText("分享");

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The deadline is the first member's ptetime value in milliseconds, or 0 when there
            // are no members, which makes the remaining time negative. For example, a deadline of
            // 1,000,000 with a current time of 940,000 gives a downTime of 60000, a one-minute
            // timer.
            String time = String.valueOf(dataArrBean.getPeople().size() > 0 ? dataArrBean.getPeople().get(0).getPtetime().getTime()
                    : 0);
            // downTime is stored back into the bean as a string, and onTick keeps overwriting it
            // with the remaining milliseconds.
            dataArrBean.downTime = String.valueOf(Long.parseLong(time) - System.currentTimeMillis());
            if (Long.parseLong(dataArrBean.downTime) > 0L) {
                // Ticks about once a second. The first tick comes right after start, so the text
                // appears at once.
                countDownTimer = new CountDownTimer(Long.parseLong(dataArrBean.downTime), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        dataArrBean.downTime = String.valueOf(millisUntilFinished);
                        item_abulkdetail_group_countdown_tv.setText("剩余时间" + StringUtil.getDatePoor(Long.parseLong(dataArrBean.downTime)));

                    }

                    @Override
                    public void onFinish() {
                        // At expiry the share button becomes INVISIBLE, so it keeps its space and
                        // the row layout does not shift.
                        item_abulkdetail_group_countdown_tv.setText("拼团已超时");
                        item_abulkdetail_group_join_tv.setVisibility(View.INVISIBLE);
                    }
                }.start();
                // Recorded so cancelAllTimers can stop this timer even if the holder is never
                // rebound.
                countDownMap.put(item_abulkdetail_group_countdown_tv.hashCode(), countDownTimer);

            } else {
                // The deadline has already passed, so no timer starts and the row shows the
                // timed-out text straight away.
                item_abulkdetail_group_countdown_tv.setText("拼团已超时");
                item_abulkdetail_group_join_tv.setVisibility(View.INVISIBLE);

            }

            setImageHeader(mcontext, item_abulkdetail_group_iv, dataArrBean.getPeople(), dataArrBean.getPurchase_num());
            // A new listener on each bind captures the bean being bound, so a recycled row shares
            // the item it now shows.
            item_abulkdetail_group_join_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShared(dataArrBean);
                }
            });
        }

        /**
         * Draws either one large avatar with the shop name, when there is exactly one member, or a
         * strip of overlapping avatars. num is the group size as a string and goes through
         * Integer.parseInt, so it must be numeric. The imageview argument is shown only in the
         * one-member case.
         */
        public void setImageHeader(Context mcontext, ImageView imageview, List<ABulkSharedListBean.DataArrBean.PeopleBean> peopleList, String num) {
            // Cleared on every bind because the holder is recycled; otherwise avatars from earlier
            // items would pile up in the strip.
            item_abulkdetail_image_ll.removeAllViews();

            if (peopleList.size() == 1) {
                item_abulkdetail_groupName_tv.setVisibility(View.VISIBLE);
                imageview.setVisibility(View.VISIBLE);

                item_abulkdetail_groupName_tv.setText(peopleList.get(0).getShop_name());
                // Face URLs that are empty or lack "http" are treated as relative and get
                // IMAGE_URL in front; any other URL is used as given.
                Glide.with(mcontext)
                        .load(TextUtils.isEmpty(peopleList.get(0).getFace_url()) || !peopleList.get(0).getFace_url().contains("http") ? StringUtil.IMAGE_URL + peopleList.get(0).getFace_url() : peopleList.get(0).getFace_url())
                        .apply(new RequestOptions()
                                .error(mcontext.getResources().getDrawable(R.drawable.header_img))
                                .placeholder(R.drawable.header_img)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(mcontext, 2, Color.parseColor("#ffffff"))))
                        .into(imageview);
            } else {
                item_abulkdetail_groupName_tv.setVisibility(View.GONE);
                imageview.setVisibility(View.INVISIBLE);

                // Fewer members than num: the 30dp member faces come first, then num minus members
                // 32dp placeholder circles. For example, num "5" with 2 members gives 2 faces and
                // then 3 placeholders.
                if (peopleList.size() < Integer.parseInt(num)) {

                    for (int i = 0; i < peopleList.size(); i++) {
                        ImageView item_abulkdetail_image_left_iv = new ImageView(mcontext);


                        Glide.with(mcontext)
                                .load(TextUtils.isEmpty(peopleList.get(i).getFace_url()) || !peopleList.get(i).getFace_url().contains("http") ? StringUtil.IMAGE_URL + peopleList.get(i).getFace_url() : peopleList.get(i).getFace_url())
                                .apply(new RequestOptions()
                                        .error(mcontext.getResources().getDrawable(R.drawable.header_img))
                                        .placeholder(R.drawable.header_img)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new GlideCircleWithBorder(mcontext, 2, Color.parseColor("#ffffff"))))
                                .into(item_abulkdetail_image_left_iv);

                        ViewGroup.MarginLayoutParams para = new ViewGroup.MarginLayoutParams(

                                StringUtil.dip2px(mcontext, 30f), StringUtil.dip2px(mcontext, 30f));
                        if (i != 0) {
                            // A left margin of -50 raw pixels, not dp, pulls each avatar over the
                            // previous one. The first avatar keeps no margin so the strip starts
                            // flush.
                            para.leftMargin = -50;
                        }

                        item_abulkdetail_image_left_iv.setLayoutParams(para);
                        item_abulkdetail_image_ll.addView(item_abulkdetail_image_left_iv);
                    }
                    int num_int = Integer.parseInt(num);
                    int add = Integer.parseInt(num) - peopleList.size();
                    for (int j = 0; j < add; j++) {

                        ImageView item_abulkdetail_image_right_iv = new ImageView(mcontext);
                        Glide.with(mcontext)
                                .load(R.drawable.placeholder_abulk)
                                .apply(new RequestOptions()
                                        .circleCrop()
                                )
                                .into(item_abulkdetail_image_right_iv);
                        ViewGroup.MarginLayoutParams para = new ViewGroup.MarginLayoutParams(

                                StringUtil.dip2px(mcontext, 32f), StringUtil.dip2px(mcontext, 32f));
                        // add equals num only when nobody has joined. In that case the first
                        // placeholder starts the strip with no overlap; otherwise every
                        // placeholder overlaps the last member face.
                        if (add == num_int) {
                            if (j != 0) {
                                para.leftMargin = -50;
                            }
                        } else {
                            para.leftMargin = -50;

                        }

                        item_abulkdetail_image_right_iv.setLayoutParams(para);
                        item_abulkdetail_image_ll.addView(item_abulkdetail_image_right_iv);
                    }

                } else {
                    // The group is full or over-full, so only the first num members are drawn, at
                    // 60dp. The branch condition guarantees peopleList has at least num entries.
                    for (int i = 0; i < Integer.parseInt(num); i++) {
                        ImageView item_abulkdetail_image_left_iv = new ImageView(mcontext);

                        Glide.with(mcontext)
                                .load(TextUtils.isEmpty(peopleList.get(i).getFace_url()) || !peopleList.get(i).getFace_url().contains("http") ? StringUtil.IMAGE_URL + peopleList.get(i).getFace_url() : peopleList.get(i).getFace_url())
                                .apply(new RequestOptions()
                                        .error(mcontext.getResources().getDrawable(R.drawable.header_img))
                                        .placeholder(R.drawable.header_img)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new GlideCircleWithBorder(mcontext, 2, Color.parseColor("#ffffff"))))
                                .into(item_abulkdetail_image_left_iv);

                        ViewGroup.MarginLayoutParams para = new ViewGroup.MarginLayoutParams(

                                StringUtil.dip2px(mcontext, 60f), StringUtil.dip2px(mcontext, 60f));
                        if (i != 0) {
                            para.leftMargin = -50;
                        }

                        item_abulkdetail_image_left_iv.setLayoutParams(para);
                        item_abulkdetail_image_ll.addView(item_abulkdetail_image_left_iv);
                    }
                }
            }

        }
    }

    /**
     * Cancels every timer recorded in countDownMap. The entries are not removed, so calling it
     * again only cancels the same timers again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Called with the tapped row's bean when its share button is clicked; the subclass decides
     * what sharing does.
     */
    public abstract void onShared(ABulkSharedListBean.DataArrBean dataArrBean);
}
