/*
 * Binds store cards for a BaseQuickAdapter list. Each card shows the logo, name, sales count,
 * rating, distance, minimum order and delivery fees. It also shows whether the user is beyond the
 * store's delivery range and whether the store is in the flagged state, which greys out the logo.
 */
package com.qualevo.myapplication.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class SingleStoreListAdapter extends BaseQuickAdapter<SingleStoreListBean, BaseViewHolder> {

    public SingleStoreListAdapter(@Nullable List<SingleStoreListBean> data) {
        super(R.layout.item_merchart_list_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleStoreListBean item) {
        ImageView head_iv = (ImageView) helper.getView(R.id.head);
        Glide.with(head_iv.getContext())
                .load(StringUtil.IMAGE_URL + item.head_url)
                .apply(new RequestOptions().centerCrop().error(R.drawable.default_img))
                .into(head_iv);

        helper.setText(R.id.name, item.ownstore_name)
                .setText(R.id.xl, "销量：" + item.solenum)
                .setText(R.id.hp, "好评" + item.hpl + "%");

        try {
            // juli is read as metres and printed with no decimals. For example, 2600 gives 2.6,
            // shown as "3km", and 800 shows "800m". Exactly 1000 is not greater than 1000, so it
            // shows "1000m".
            double dis = Double.parseDouble(item.juli);
            if (dis - 1000 > 0) {
                helper.setText(R.id.jl, "距离" + new DecimalFormat("0").format(dis / 1000) + "km");
            } else {
                helper.setText(R.id.jl, "距离" + new DecimalFormat("0").format(dis) + "m");
            }

            // jl is compared with the distance in km. For jl "3" and juli 2600, 3 − 2.6 ≥ 0, so
            // the out-of-range label is hidden. An empty jl shows the label. A non-numeric juli or
            // jl throws and skips the rest of this block.
            if (!TextUtils.isEmpty(item.jl) && Double.parseDouble(item.jl) - (dis / 1000) >= 0) {
                helper.setGone(R.id.beyound_tv, false);
            } else {
                helper.setGone(R.id.beyound_tv, true);
                helper.setText(R.id.beyound_tv, "超出商家配送范围");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty minimum or delivery fee is shown as "0". The free-delivery text appears only
        // when is_mfps is "1" and is empty otherwise.
        helper.setText(R.id.qs, (TextUtils.isEmpty(item.qsfy) ? "0" : item.qsfy) + "元起送")
                .setText(R.id.psf, "配送费" + (TextUtils.isEmpty(item.psfy) ? "0" : item.psfy) + "元")
                .setText(R.id.mpsf, (!TextUtils.isEmpty(item.is_mfps) && item.is_mfps.equals("1") ? "满" + item.mfps + "元免配送" : ""));

        // state_flag must be non-null here. "1" shows the bidian label and greys the logo, and "0"
        // restores normal colours. Any other value leaves whatever filter the recycled view
        // already had.
        helper.setVisible(R.id.bidian_tv, item.state_flag.equals("1"));
        if (item.state_flag.equals("0")) {
            head_iv.clearColorFilter();
        } else if (item.state_flag.equals("1")) {
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 drops all colour, so the logo is drawn in greys.
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            head_iv.setColorFilter(filter);
        }
    }
}
