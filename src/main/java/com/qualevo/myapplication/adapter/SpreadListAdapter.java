/*
 * Fills a ListView with one row per member record, showing a round avatar, shop name, member
 * level, registration date, last order time, order count and reward amount. The host passes a list
 * to setData, which swaps in that list by reference and asks the list to redraw. getView then
 * binds each visible row, reusing inflated rows through a ViewHolder kept in the view tag.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.SpreadBean;
import com.qualevo.myapplication.util.DateUtil;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SpreadListAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so counting works before setData is called; setData replaces it with the
     * caller's own list, not a copy.
     */
    private List<SpreadBean.DataArrBean> mCities = new ArrayList<>();

    public SpreadListAdapter(Activity activity) {
        this.mContext = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list passed to setData counts as zero rows, so getView is never asked to bind a
        // row.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public SpreadBean.DataArrBean getItem(int i) {
        return mCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag and skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.spread_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.head = view.findViewById(R.id.img);
            viewHolder.name_tv = view.findViewById(R.id.name);
            viewHolder.rem_tv = view.findViewById(R.id.rem_tv);
            viewHolder.reg_time_tv = view.findViewById(R.id.reg_time_tv);
            viewHolder.order_time = view.findViewById(R.id.order_time);
            viewHolder.num_tv = view.findViewById(R.id.num_tv);
            viewHolder.sj_tv = view.findViewById(R.id.sj_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        SpreadBean.DataArrBean item = mCities.get(i);

        // Role 1 gets the ordinary-member label; every other role value, including 0, gets the
        // shop-member label.
        if (item.getRole() == 1) {
            viewHolder.rem_tv.setText("会员等级：普通会员");
        } else {
            viewHolder.rem_tv.setText("会员等级：店铺会员");
        }

        // The avatar loads from the record's URL, with tg_default shown while loading and on
        // failure. GlideCircleWithBorder is given 2 and white, and ALL disk caching keeps both the
        // source image and the transformed one.
        Glide.with(mContext).load(item.getHead_url())
                .apply(new RequestOptions()
                        .error(mContext.getResources().getDrawable(R.drawable.tg_default))
                        .placeholder(R.drawable.tg_default)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(mContext, 2, Color.parseColor("#ffffff"))))
                .into(viewHolder.head);

        viewHolder.name_tv.setText(item.getShop_name());

        // The creation time arrives as a numeric string, which is parsed to a long and formatted
        // by DateUtil as yyyy-MM-dd. Unlike the last order time it is not null-checked, and a
        // non-numeric value throws NumberFormatException.
        viewHolder.reg_time_tv.setText("注册时间：" + DateUtil.anyDatetoString("yyyy-MM-dd",
                Long.parseLong(item.getCreate_time().getTime())));

        // A record with no last order shows a literal "none" label instead of a formatted date and
        // time.
        if (item.getLast_order_time() != null) {
            viewHolder.order_time.setText("最近下单时间：" + DateUtil.anyDatetoString("yyyy-MM-dd HH:mm:ss",
                    Long.parseLong(item.getLast_order_time().getTime())));
        } else {
            viewHolder.order_time.setText("最近下单时间：无");
        }

        viewHolder.num_tv.setText("下单数量：" + item.getOrder_number() + "单");

        // A null reward is shown as 0, so the row reads as zero yuan instead of the text "null".
        viewHolder.sj_tv.setText("我的赏金：" + (item.getRate_money() == null ? (Object) 0 : item.getRate_money()) + "元");

        return view;
    }

    public void setData(List<SpreadBean.DataArrBean> cities) {
        this.mCities = cities;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ImageView head;
        TextView name_tv;
        TextView rem_tv;
        TextView reg_time_tv;
        TextView order_time;
        TextView num_tv;
        TextView sj_tv;
    }
}
