/*
 * Shows the order list, picking one of four row layouts for each item by its item type and filling
 * the row from the matching BaseOrderBean subclass. convert dispatches on the view type. Normal
 * orders go through setDataOrderNormal. Group-buy rows host a nested OrderAbulkProductAdapter
 * whose taps are forwarded to this adapter's item listener. Take-out and store rows get a nested
 * product list, and setVisibility shows or hides their detail section. Child views registered with
 * addOnClickListener report to whatever child-click listener the caller sets on this adapter.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.BaseOrderBean;
import com.qualevo.myapplication.bean.FoodBean;
import com.qualevo.myapplication.bean.OrderAbulkBean;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.bean.OrderStoreBean;
import com.qualevo.myapplication.bean.OrderTakeOutBean;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class OrderCenterAdapter extends BaseMultiItemQuickAdapter<BaseOrderBean, BaseViewHolder> {

    /**
     * The base adapter inflates each row by looking up the item's type in this mapping, so every
     * type used in the data must be registered here.
     */
    public OrderCenterAdapter(List<BaseOrderBean> data) {
        super(data);
        addItemType(BaseOrderBean.ORDER_NORMAL, R.layout.item_order_normal);
        addItemType(BaseOrderBean.ORDER_SPELL_GROUP, R.layout.item_order_abulk);
        addItemType(BaseOrderBean.ORDER_TAKE_OUT, R.layout.item_order_take_out);
        addItemType(BaseOrderBean.ORDER_STORE, R.layout.item_order_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseOrderBean item) {
        // The casts below rely on each item's type matching its class: an ORDER_NORMAL item that
        // is not an OrderNormalBean would throw ClassCastException.
        switch (helper.getItemViewType()) {
            case BaseOrderBean.ORDER_NORMAL:
                setDataOrderNormal(helper, (OrderNormalBean) item);
                break;
            case BaseOrderBean.ORDER_SPELL_GROUP:
                OrderAbulkBean orderAbulkBean = (OrderAbulkBean) item;
                helper.setText(R.id.item_orderBulk_name_tv, "订单编号：" + orderAbulkBean.getOrder_code());
                helper.setText(R.id.item_orderBulk_state_tv, orderAbulkBean.order_state_name);
                helper.setText(R.id.item_orderBulk_countPrice_tv, "¥" + orderAbulkBean.actual_pay + "(免运费)");
                RecyclerView abulkRv = helper.getView(R.id.item_orderBulk_product_rv);
                // In BaseViewHolder, setGone(id, true) makes a view VISIBLE and false makes it
                // GONE. State "1" shows the pay button and state "2" shows the share button. Any
                // other state hides both buttons together with view17.
                helper.setGone(R.id.view17,true);
                if (orderAbulkBean.order_state.equals("1")) {
                        helper.setGone(R.id.item_pay_tv,true);
                        helper.setGone(R.id.item_shared_tv,false);
                } else if (orderAbulkBean.order_state.equals("2")){
                        helper.setGone(R.id.item_pay_tv,false);
                    helper.setGone(R.id.item_shared_tv,true);

                } else {
                    helper.setGone(R.id.view17,false);
                    helper.setGone(R.id.item_pay_tv,false);
                    helper.setGone(R.id.item_shared_tv,false);

                }
                helper.addOnClickListener(R.id.item_pay_tv);
                helper.addOnClickListener(R.id.item_shared_tv);
                // A fresh nested adapter is built on every bind, so a recycled row never shows the
                // previous order's products.
                OrderAbulkProductAdapter orderAbulkProductAdapter = new OrderAbulkProductAdapter(orderAbulkBean.getFoodBeans());
                abulkRv.setAdapter(orderAbulkProductAdapter);
                orderAbulkProductAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap on a product inside a group-buy order is reported as a tap on the
                        // whole order. The outer listener receives this adapter and the row's
                        // adapter position, not the product's position. When no outer listener is
                        // set, the tap does nothing.
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(OrderCenterAdapter.this, view, helper.getAdapterPosition());
                        }
                    }
                });
                break;
            case BaseOrderBean.ORDER_TAKE_OUT:
                OrderTakeOutBean orderTakeOutBean = (OrderTakeOutBean) item;
                RecyclerView takeOutRv = helper.getView(R.id.item_orderTakeOut_product_rv);
                OrderTakeProductAdapter orderTakeOutProductAdapter = new OrderTakeProductAdapter(Arrays.asList("1", "2", "3", "4"));
                takeOutRv.setAdapter(orderTakeOutProductAdapter);
                View view = helper.getView(R.id.item_orderTakeOut_info_rl);
                // The bean's isOrderInfoIsSHow flag decides on each bind whether the detail
                // section shows.
                setVisibility(orderTakeOutBean.isOrderInfoIsSHow(), helper.itemView, view);
                helper.addOnClickListener(R.id.item_orderTakeOut_action_tv);
                break;
            case BaseOrderBean.ORDER_STORE:
                OrderStoreBean orderStoreBean = (OrderStoreBean) item;
                RecyclerView storeRv = helper.getView(R.id.item_orderStore_product_rv);
                OrderTakeProductAdapter orderStoreProductAdapter = new OrderTakeProductAdapter(Arrays.asList("1", "2", "3", "4"));
                storeRv.setAdapter(orderStoreProductAdapter);
                View storeV = helper.getView(R.id.item_orderTakeOut_info_rl);
                setVisibility(orderStoreBean.isOrderInfoIsSHow(), helper.itemView, storeV);
                break;

        }
    }

    /**
     * Fills a normal-order row: number label, state text and color, action buttons, total price
     * and a strip of product thumbnails. All three buttons are first set GONE, so a recycled
     * holder never keeps an earlier order's buttons; each state branch then shows at most one.
     */
    private void setDataOrderNormal(BaseViewHolder helper, OrderNormalBean item) {
        helper.setText(R.id.order_num, "订单编号：" + item.getOrder_code());
        helper.setGone(R.id.pay_tv, false);
        helper.setGone(R.id.cancel_tv, false);
        helper.setGone(R.id.bd_tv, false);
        helper.addOnClickListener(R.id.pay_tv);
        helper.addOnClickListener(R.id.cancel_tv);
        helper.addOnClickListener(R.id.bd_tv);
        // State "1" shows cancel, states "3" to "5" show bd_tv, and states "8", "9" and "14" show
        // pay. Colors are green for "1", gray for "2" and "12", orange for "3" to "5", and red for
        // "11" and every unlisted state.
        if (item.getOrder_state().equals("1")) {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.green_28b3a9));
            helper.setGone(R.id.cancel_tv, true);
        } else if (item.getOrder_state().equals("2")) {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.gray_a7));
        } else if (item.getOrder_state().equals("3") || item.getOrder_state().equals("4") || item.getOrder_state().equals("5")) {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.orange_FFA200));
            helper.setGone(R.id.bd_tv, true);
        } else if (item.getOrder_state().equals("8") || item.getOrder_state().equals("9") || item.getOrder_state().equals("14")) {
            helper.setGone(R.id.pay_tv, true);
        } else if (item.getOrder_state().equals("11")) {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.red_ff2525));
        } else if (item.getOrder_state().equals("12")) {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.gray_a7));
        } else {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.red_ff2525));
        }
        if (item.getIs_supp().equals("1")) {
            helper.setText(R.id.state_tv, item.getOrder_state_name() + "(有补单)");
        } else {
            helper.setText(R.id.state_tv, item.getOrder_state_name());
        }
        // With post_fee "0" and actual_pay "12.5" the text is "¥12.50" plus the free-shipping
        // note. With actual_pay "12.5" and post_fee "3" it is "¥15.50(¥3.00运费)". The check is a
        // string comparison, so a post_fee of "0.00" takes the second branch. Both amounts must
        // parse as doubles, or parseDouble throws NumberFormatException.
        helper.setText(R.id.order_totalPrice_tv, item.getPost_fee().equals("0") ? String.format("¥%.2f", Double.parseDouble(item.getActual_pay())) + "(免运费)" : String.format("¥%.2f", Double.parseDouble(item.getActual_pay()) + Double.parseDouble(item.getPost_fee())) + "(" + String.format("¥%.2f", Double.parseDouble(item.getPost_fee())) + "运费)");
        LinearLayout layout = (LinearLayout) helper.getView(R.id.food_layout);
        // Clearing is needed because the holder is recycled; without it, thumbnails from earlier
        // orders would pile up.
        layout.removeAllViews();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Each thumbnail is square, a fifth of the screen width less 100 px: on a 1080 px screen,
        // 980 / 5 = 196 px. One LayoutParams with a 14 px right margin is shared by every image in
        // the row.
        int width = windowManager.getDefaultDisplay().getWidth() - 100;
        int im_width = width / 5;
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(im_width, im_width);
        margin.rightMargin = 14;
        if (item.getFoodBeans().size() >= 2) {
            // At most five thumbnails; the fifth one is an "omitted" marker
            int size = item.getFoodBeans().size() < 5 ? item.getFoodBeans().size() : 5;
            // For example, seven products give size 5: indexes 0 to 3 load pictures and index 4
            // gets the omit icon. Exactly five products also turn the fifth picture into the icon,
            // while two to four products show every picture.
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(mContext);
                img.setLayoutParams(margin);
                if (i == 4) {
                    img.setImageResource(R.drawable.icon_omit);
                } else {
                    Glide.with(mContext)
                            .load(StringUtil.IMAGE_URL + item.getFoodBeans().get(i).getImg_url())
                            .apply(new RequestOptions()
                                    .error(mContext.getResources().getDrawable(R.drawable.default_img))
                                    .placeholder(R.drawable.default_img)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(img);
                }
                layout.addView(img);
            }
        } else if (item.getFoodBeans().size() > 0) {
            // A single product shows its picture followed by its name, vertically centered. With
            // no products the strip stays empty.
            ImageView img = new ImageView(mContext);
            img.setLayoutParams(margin);
            Glide.with(mContext)
                    .load(StringUtil.IMAGE_URL + item.getFoodBeans().get(0).getImg_url())
                    .apply(new RequestOptions()
                            .error(mContext.getResources().getDrawable(R.drawable.default_img))
                            .placeholder(R.drawable.default_img)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img);
            TextView txt = new TextView(mContext);
            txt.setText(item.getFoodBeans().get(0).getProduct_name());
            txt.setTextColor(mContext.getResources().getColor(R.color.black_33));
            txt.setGravity(Gravity.CENTER_VERTICAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(img);
            layout.addView(txt);
        }
    }


    /**
     * Shows or hides the detail view and resets the row to full width and wrapped height. Both
     * branches set the same size, so only the detail view's state differs. The item view's params
     * are cast to RecyclerView.LayoutParams, so the view must already belong to a RecyclerView.
     */
    public void setVisibility(boolean visibility, View itemView, View view) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        itemView.setLayoutParams(param);
    }

}
