/*
 * Binds StoreOrder items into order rows with BaseQuickAdapter. convert reads order_state to
 * choose the state label's color and which of the pay, cancel and sure buttons show. It then loads
 * the shop image with Glide, builds product thumbnails in setLayoutProductData, formats the total
 * price and wires the buttons to the OnShopOrderActionListener. Click handlers are attached only
 * if a listener is set when a row binds, so setOrderActionListener should be called before the
 * data is shown.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.StoreOrderList;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 拼店订单列表
 */

public class IndividualShopOrderListAdapter extends BaseQuickAdapter<StoreOrderList.StoreOrder,BaseViewHolder> {

    /**
     * The pay button calls onPay, cancel calls onCancel and sure calls onTakeProduct, each with
     * the order bound to that row.
     */
    public interface OnShopOrderActionListener{
        void onCancel(StoreOrderList.StoreOrder item);
        void onTakeProduct(StoreOrderList.StoreOrder item);
        void onPay(StoreOrderList.StoreOrder item);
    }

    private OnShopOrderActionListener orderActionListener;

    /**
     * Rows bound while this is null get no click handlers until they bind again.
     */
    public void setOrderActionListener(OnShopOrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    public IndividualShopOrderListAdapter(@Nullable List<StoreOrderList.StoreOrder> data) {
        super(R.layout.item_individual_shop_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrderList.StoreOrder item) {
        // order_state must be non-null. "2" and "15" hide all buttons, "10" shows pay and cancel,
        // "3" shows only sure, and any other state hides all three.
        if (item.order_state.equals("2")){
            helper.setTextColor(R.id.item_orderShop_state_tv,mContext.getResources().getColor(R.color.gray_a7));
            //"支付“样式隐藏，”完成“样式隐藏
            helper.setGone(R.id.pay_tv,false);
            helper.setGone(R.id.cancel_tv,false);
            helper.setGone(R.id.sure_tv,false);
        }else if (item.order_state.equals("10")){
            helper.setTextColor(R.id.item_orderShop_state_tv,mContext.getResources().getColor(R.color.red_ff2525));
            //"支付“样式显示，”完成“样式隐藏
            helper.setVisible(R.id.pay_tv,true);
            helper.setVisible(R.id.cancel_tv,true);
            helper.setGone(R.id.sure_tv,false);
        }else if (item.order_state.equals("3")){
            helper.setTextColor(R.id.item_orderShop_state_tv,mContext.getResources().getColor(R.color.orange_fb6451));
            //"支付“样式隐藏，”完成“样式显示
            helper.setGone(R.id.pay_tv,false);
            helper.setGone(R.id.cancel_tv,false);
            helper.setVisible(R.id.sure_tv,true);
        }else if (item.order_state.equals("15")){
            helper.setTextColor(R.id.item_orderShop_state_tv,mContext.getResources().getColor(R.color.green_20c885));
            //"支付“样式隐藏，”完成“样式隐藏
            helper.setGone(R.id.pay_tv,false);
            helper.setGone(R.id.cancel_tv,false);
            helper.setGone(R.id.sure_tv,false);
        }else {
            helper.setGone(R.id.pay_tv,false);
            helper.setGone(R.id.cancel_tv,false);
            helper.setGone(R.id.sure_tv,false);
        }

        // The label text comes from order_state_name; only its color depends on order_state.
        helper.setText(R.id.item_orderShop_state_tv,item.order_state_name);

        ImageView  itemOrderShopIv = helper.getView(R.id.item_orderShop_iv);
        // head_url is appended to StringUtil.IMAGE_URL, and the placeholder shows until the
        // center-cropped image loads.
        Glide.with(helper.getConvertView().getContext())
                .load(StringUtil.IMAGE_URL +item.head_url)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_img))
                .into(itemOrderShopIv);
        helper.setText(R.id.item_orderShop_name_tv,item.ownstore_name);
        LinearLayout itemOrderShopPruductLL = helper.getView(R.id.item_orderShop_pruduct_ll);

        // orderDetails must be non-null, because setLayoutProductData calls size() on it.
        setLayoutProductData(itemOrderShopPruductLL,item.orderDetails);
        // Shows actual_pay + post_fee as a decimal sum: "20" and "3" give "¥23". The fixed no-fee
        // suffix appears only when post_fee is exactly "0", so "0.00" shows as a fee. If parsing
        // fails, the exception is caught and the price text is cleared.
        try {
            helper.setText(R.id.item_orderShop_price_tv,"\u00a5"+new BigDecimal(item.actual_pay).add(new BigDecimal(item.post_fee)).toPlainString()+
                    (item.post_fee.equals("0")?"(\u514d\u914d\u9001\u8d39)":("(\u8fd0\u8d39:\u00a5"+item.post_fee+")")));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.item_orderShop_price_tv,"");
        }
        // The inner null checks read the field at click time, so clearing the listener later does
        // not cause a crash on click.
        if (orderActionListener != null) {
            // Each bind replaces the handlers, so a recycled row's clicks always report the order
            // currently bound to it.
            helper.getView(R.id.pay_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderActionListener != null) {
                        orderActionListener.onPay(item);
                    }
                }
            });
            helper.getView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderActionListener != null) {
                        orderActionListener.onCancel(item);
                    }
                }
            });
            helper.getView(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderActionListener != null) {
                        orderActionListener.onTakeProduct(item);
                    }
                }
            });
        }
    }

    /**
     * One product gives a thumbnail followed by its name. Two or more give up to five thumbnails
     * with no names.
     */
    private void setLayoutProductData(LinearLayout rootView, List<FoodBean> foodBeans) {
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        // The container is cleared first because a recycled row still holds the previous order's
        // views.
        rootView.removeAllViews();
        Context context = rootView.getContext();
        // An empty product list leaves the container cleared and skips the display lookup.
        if (foodBeans.size()<=0) {
            return;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //屏幕宽度
        int width = display.getWidth();
        ImageView imageView;
        LinearLayout.LayoutParams params;
        //图片边长，一行最多5张
        int imageViewRadian =(width -80)/5;
        if (foodBeans.size() < 2) {
            imageView = new ImageView(context);
            params = new LinearLayout.LayoutParams(imageViewRadian, imageViewRadian);
            params.topMargin = 14;
            // The larger right margin separates the single image from the product name text.
            params.rightMargin = 20;
            params.bottomMargin = 14;
            imageView.setLayoutParams(params);
            rootView.addView(imageView);
            Glide.with(context)
                    .load(StringUtil.IMAGE_URL + foodBeans.get(0).getImg_url())
                    .apply(new RequestOptions().placeholder(R.drawable.default_img).circleCrop()).into(imageView);

            TextView textView = new TextView(context);
            textView.setText(foodBeans.get(0).getProduct_name());
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context,R.color.black_33));
            rootView.addView(textView);
        }else{
            // The loop is capped at five, so 7 products show only the first 5 thumbnails, each
            // with a 10 px right margin.
            for (int i = 0; i < (foodBeans.size() <5? foodBeans.size(): 5); i++) {
                imageView = new ImageView(context);
                params = new LinearLayout.LayoutParams(imageViewRadian, imageViewRadian);
                params.topMargin = 14;
                params.rightMargin = 10;
                params.bottomMargin =14;
                imageView.setLayoutParams(params);
                rootView.addView(imageView);
                Glide.with(context)
                        .load(StringUtil.IMAGE_URL + foodBeans.get(i).getImg_url())
                        .apply(new RequestOptions().placeholder(R.drawable.default_img).circleCrop()).into(imageView);
            }
        }
    }

}
