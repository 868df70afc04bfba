/*
 * Binds promotional SKU rows: image, title, first-tier price, specification tags and a cart badge
 * beside an editable quantity box. Edits to the box are reported to an OnEditPrudectNumerListener.
 * As a WholesaleActivity.ClassCallBack, onRefresh updates one row's counts directly without
 * rebinding it. The map keyed by SKU id records which holder currently shows each SKU, and convert
 * keeps it current on every bind. A TextWatcher is stored on the quantity box so the next bind can
 * detach it.
 */
package com.qualevo.myapplication.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.interfaces.OnEditPrudectNumerListener;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeciallIistAdapter extends BaseQuickAdapter<TMGoodsBean.DataArrBean.OnsaleSkuBean,
        BaseViewHolder> implements WholesaleActivity.ClassCallBack {

    public SpeciallIistAdapter(@Nullable List<TMGoodsBean.DataArrBean.OnsaleSkuBean> data) {
        super(R.layout.tj_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TMGoodsBean.DataArrBean.OnsaleSkuBean item) {
        // A reused holder may still be listed under the SKU it showed before. That entry is
        // removed before the new one is added, so each holder appears under at most one id.
        map.values().remove(helper);
        map.put(""+item.getId(),helper);
        final ImageView midImg = helper.getView(R.id.mid_img);
        Glide.with(mContext)
                .load(StringUtil.IMAGE_URL + item.getImg_url())
                .apply(new RequestOptions().error(mContext.getResources().getDrawable(R.drawable.default_img)).placeholder(R.drawable.default_img)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(midImg);
        helper.setText(R.id.title, item.getProduct_name());
        final TextView joinTv = helper.getView(R.id.join_tv);
        final ImageView add_car_iv = helper.getView(R.id.add_car_iv);
        final TextView car_num = helper.getView(R.id.car_num);
        final EditText mun_tv = helper.getView(R.id.num);
        // Detaching the previous watcher before the setText calls below keeps binding from
        // reporting the previous item's quantity.
        Object oldWatcher = mun_tv.getTag(R.id.num);
        if (oldWatcher instanceof TextWatcher) {
            mun_tv.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        LinearLayout midLayout = helper.getView(R.id.mid_layout);
        TextView moreTv = helper.getView(R.id.more_tv);
        final LinearLayout order = helper.getView(R.id.order_liear);
        // When is_participate is 1, the join label replaces the add button and badge.
        if (item.getIs_participate() == 1) {//参加了活动 不可以购买
            joinTv.setVisibility(View.VISIBLE);
            add_car_iv.setVisibility(View.GONE);
            car_num.setVisibility(View.GONE);
        } else {
            joinTv.setVisibility(View.GONE);
            add_car_iv.setVisibility(View.VISIBLE);
            car_num.setVisibility(View.VISIBLE);
        }
        // index_stock picks which stock entry's num drives the badge and quantity box, so it must
        // be a valid index into that list.
        ProductStocksListBean producStocksListBean = item.getProductStocksList().get(item.getIndex_stock());

        car_num.setText("" + producStocksListBean.getNum());
        mun_tv.setText("" + producStocksListBean.getNum());
        // This check overrides the visibility set above. When the identity equals
        // ProjectStaticData.entrance, the badge and add button are always hidden. Otherwise a zero
        // count hides only the badge.
        if (SharedPreferenceUtil.getIdentity() != ProjectStaticData.entrance) {
            if (producStocksListBean.getNum() == 0) {
                car_num.setVisibility(View.GONE);
                car_num.setText("0");
                mun_tv.setText("0");
            } else {
                car_num.setVisibility(View.VISIBLE);
                car_num.setText("" + producStocksListBean.getNum());
                mun_tv.setText("" + producStocksListBean.getNum());
            }
        } else {

            car_num.setVisibility(View.GONE);
            add_car_iv.setVisibility(View.GONE);
        }
        //价格默认是一级
        String price= item.getProductStocksList().get(0).getNow_geren_out_price()+"";
        // The price is always taken from entry 0, not from the entry chosen by index_stock.
        helper.setText(R.id.price_tv, "¥" + price);
        // Cleared first so that a SKU with no stock entries shows no leftover text from a recycled
        // row.
        helper.setText(R.id.more_tv, "");
        setSpecification(mContext, item.getProductStocksList(), midLayout, moreTv);
        //最右边的加减数按钮
        mun_tv.setTag(helper.getAdapterPosition() + "");

        // On each edit, reports the text with spaces removed, the constant 1 and the holder's
        // adapter position read at edit time, not at bind time.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPrudectNumerListener != null)
                    editPrudectNumerListener.onEditPrutectNum(item, s.toString().trim().replace(" ", ""), 1, helper.getAdapterPosition());
            }
        };
        // Added only after the quantity text is set, so binding itself triggers no report.
        mun_tv.addTextChangedListener(watcher);
        // Stored under the R.id.num key, separate from the plain tag that holds the position
        // string, so the next convert can find and remove it.
        mun_tv.setTag(R.id.num, watcher);
        add_car_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the add button and badge, then slides the order layout into view.
                buttonAnimation(order, add_car_iv, car_num);
                Log.e("zzzz", mun_tv.getTag() + "");
            }
        });
    }
    /**
     * @param list      规格属性
     */
    private void setSpecification(Context mContext, List<ProductStocksListBean> list, LinearLayout leiarLayout, TextView moreTv) {
        // One tag per stock entry. When is_min is 1 the tag shows type_name alone. Otherwise it
        // joins type_name, specs and type_min_name, prefixed with "~" when is_weight is 1. For
        // example, "a", 12 and "b" give "a12b" or "~a12b". A rebound row drops its old tags first.
        leiarLayout.removeAllViews();
        // Entry 0 gets the highlighted tjj_shape style with white text, and every other entry gets
        // rect_shape with grey text.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(12);
            String sepc = "";
            if (list.get(i).getIs_min() == 1) {
                sepc = list.get(i).getType_name();
            } else {
                if (list.get(i).getIs_weight() == 1) {
                    sepc = "~" + list.get(i).getType_name() + list.get(i).getSpecs() + list.get(i).getType_min_name();
                } else {
                    sepc = list.get(i).getType_name() + list.get(i).getSpecs() + list.get(i).getType_min_name();
                }
            }
            if (i == 0) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.tjj_shape);
            } else {
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setBackgroundResource(R.drawable.rect_shape);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are given in dp and converted to pixels with StringUtil.dip2px.
            params.setMargins(StringUtil.dip2px(mContext, 10), StringUtil.dip2px(mContext, 5), 0, 0);
            textView.setLayoutParams(params);
            textView.setPadding(StringUtil.dip2px(mContext, 5), StringUtil.dip2px(mContext, 1), StringUtil.dip2px(mContext, 5), StringUtil.dip2px(mContext, 1));
            textView.setText(sepc);
            leiarLayout.addView(textView);
            // This is overwritten on each pass, so the text ends with the last entry's overflow
            // price and purchase limit.
            moreTv.setText("超出部分价格" + list.get(i).getGeren_out_price() + "元" + ", 限购" + list.get(i).getOwn_num());
        }
    }
    //平移动画
    public void buttonAnimation(LinearLayout go_car_button, ImageView add_car_iv, TextView add_car_img_num) {
        // Hides the badge and add button and shows the order layout. The layout then moves 80dp
        // left from its current x over 200 ms, after a 100 ms delay.
        add_car_img_num.setVisibility(View.GONE);
        add_car_iv.setVisibility(View.GONE);
        go_car_button.setVisibility(View.VISIBLE);
        // Negative, so the animated x decreases and the view moves left. Each call starts from the
        // current x, so repeated calls move the view further left.
        float length = StringUtil.dip2px(mContext, -80);
        ObjectAnimator amt = ObjectAnimator.ofFloat(go_car_button, "x", go_car_button.getX(), go_car_button.getX() + length);
        amt.setDuration(200);
        amt.setStartDelay(100);
        amt.start();
        amt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * While this is null, quantity edits are not reported.
     */
    private OnEditPrudectNumerListener editPrudectNumerListener;

    public void setEditPrudectNumerListener(OnEditPrudectNumerListener listener) {
        editPrudectNumerListener = listener;
    }

    @Override
    public void onRefresh(boolean isReset, int position, int resetValue) {
        // position indexes mData and must be in range. Rows that have never been bound have no map
        // entry and are skipped.
        TMGoodsBean.DataArrBean.OnsaleSkuBean skuBean = mData.get(position);
        BaseViewHolder viewHolder = map.get(""+skuBean.getId());
        if (viewHolder == null) {
            return;
        }
        // Writing to R.id.num fires the watcher attached in convert, so the listener is told the
        // new value. With isReset the caller's value is shown. Otherwise num is read again from
        // the selected stock entry.
        if (isReset) {
            viewHolder.setText(R.id.car_num, ""+resetValue);
            viewHolder.setText(R.id.num, ""+resetValue);
        } else {
            ProductStocksListBean productStocksListBean = skuBean.getProductStocksList().get(skuBean.getIndex_stock());
            int num = productStocksListBean.getNum();
            viewHolder.setText(R.id.car_num, ""+num);
            viewHolder.setText(R.id.num, ""+num);
        }
    }
    /**
     * Maps each SKU id, as a string, to the holder that last bound it. convert writes it and
     * onRefresh reads it.
     */
    private Map<String,BaseViewHolder> map = new HashMap<>();
}
