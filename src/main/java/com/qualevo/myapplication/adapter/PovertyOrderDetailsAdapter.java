/*
 * Binds a list of order-detail rows, each a BaseOrder whose item type selects both a layout
 * registered in the constructor and a branch of convert. Most branches copy the order's string
 * fields into text views, with small defaults or visibility switches for empty values. The header
 * row works out its action button's label and visibility from orderType and order_state, and its
 * click handler repeats the same choice to pick a callback. Clicks go to the listener set through
 * setOrderDetailListener; rows bound while no listener is set get no click handlers from this
 * adapter.
 */
package com.qualevo.myapplication.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 扶贫订单详情适配器
 */

public class PovertyOrderDetailsAdapter extends BaseMultiItemQuickAdapter<BaseOrder, BaseViewHolder> {

    /**
     * Read in two ways: at bind time to decide whether click handlers are attached at all, and at
     * click time to deliver the event.
     */
    private OrderDetailsAdapter.OrderDetailListener orderDetailListener;

    /**
     * Registers one layout per item type. STORE_BODY_PRODUCT reuses the normal product layout,
     * which is why its branch in convert sets the same view ids as NORMAL_BODY_PRODUCT.
     */
    public PovertyOrderDetailsAdapter(List<BaseOrder> data) {
        super(data);
        //已完成
        addItemType(BaseOrder.NORMAL_HEADER_FINISH, R.layout.item_order_detail_header_finish);
        //商家提供的商品
        addItemType(BaseOrder.NORMAL_BODY_PRODUCT, R.layout.item_order_detail_product);
        //更多
        addItemType(BaseOrder.NORMAL_BODY_PRODUCT_MORE, R.layout.item_order_detail_more);
        //普通商品合计
        addItemType(BaseOrder.NORMAL_BODY_PRICE, R.layout.item_order_detail_normal_price);
        //配送信息
        addItemType(BaseOrder.NORMAL_BODY_DISTRIBUTION, R.layout.item_order_detail_distribution);
        //订单信息
        addItemType(BaseOrder.NORMAL_BODY_ORDER_INFO, R.layout.item_order_detail_orderinfo);
        //收货人信息
        addItemType(BaseOrder.NORMAL_BODY_CONTACT, R.layout.item_order_detail_contact);
        //用户提供的散称商品
        addItemType(BaseOrder.ABULK_BODY_PRODUCT, R.layout.item_order_detail_abulk_product);
        //自提线下订单
        addItemType(BaseOrder.STORE_BODY_PRODUCT, R.layout.item_order_detail_product);
        //自提订单商品合计
        addItemType(BaseOrder.STORE_BODY_PRICE, R.layout.item_order_detail_store_price);
        //自提操作
        addItemType(BaseOrder.STORE_BODY_DISTRIBUTION, R.layout.item_order_detail_store_distribution);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseOrder item) {
        // Rows are handled one type at a time. STORE_BODY_DISTRIBUTION binds nothing, and any
        // other type falls through the switch untouched.
        switch (item.getItemType()) {
            case BaseOrder.NORMAL_HEADER_FINISH:
                // Both buttons are first made visible, since setGone(id, true) shows a view and
                // recycled holders may keep an earlier row's state. The branches below then hide
                // what does not apply, and an orderType other than 1, 2 or 3 keeps both buttons
                // with their layout text.
                helper.setGone(R.id.item_order_action_tv, true);
                helper.setGone(R.id.cancel_tv,true);
                helper.setText(R.id.item_order_state_tv, item.order_state_name);
                helper.setText(R.id.item_order_hint_tv, item.order_state_hint);

                // For orderType 2, state "1" shows "支付" and state "2" shows "邀请好友"; any other
                // state hides the action button, and the cancel button is always hidden. A null
                // order_state throws here.
                if (item.orderType == 2) {//分享赚钱订单
                    helper.setGone(R.id.cancel_tv,false);
                    if (item.order_state.equals("1")) {//支付
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else if (item.order_state.equals("2")) {//邀请好友
                        helper.setText(R.id.item_order_action_tv, "邀请好友");
                    } else {
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                } else if (item.orderType == 1) {
                    helper.setGone(R.id.cancel_tv,false);
                    if (item.order_state.equals("1")) {//取消订单
                        helper.setText(R.id.item_order_action_tv, "取消订单");
                    } else if (item.order_state.equals("3") || item.order_state.equals("4") || item.order_state.equals("5")) {//已付款/拣货中/拣货完成 显示 补单
                        helper.setText(R.id.item_order_action_tv, "补单");
                    } else if (item.order_state.equals("8") || item.order_state.equals("9") || item.order_state.equals("14")) {//明日订单 -- 已过审查 审核不通过  审核通过
                        //明日订单显示的补充单 其实是支付
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else {
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                } else if (item.orderType == 3) {
                    if (item.order_state.equals("10")) {
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else if (item.order_state.equals("3")) {
                        helper.setText(R.id.item_order_action_tv, "确认收货");
                        helper.setGone(R.id.cancel_tv,false);
                    } else {
                        helper.setGone(R.id.cancel_tv,false);
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                }

                //点击
                if (orderDetailListener != null) {
                    //监听
                    helper.setOnClickListener(R.id.item_order_action_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This mirrors the label logic above, so a label change there needs
                            // the matching change here. States whose button was hidden do nothing.
                            if (item.orderType == 2) {//分享赚钱
                                if (item.order_state.equals("1")) {//支付
                                    orderDetailListener.onPay(item.orderType);
                                } else if (item.order_state.equals("2")) {//邀请好友
                                    orderDetailListener.onShared();
                                }
                            } else if (item.orderType == 1) {//正常
                                if (item.order_state.equals("1")) {//取消订单
                                    orderDetailListener.onCancel(item.orderType);
                                } else if (item.order_state.equals("3") || item.order_state.equals("4") || item.order_state.equals("5")) {//已付款/拣货中/拣货完成 补单
                                    orderDetailListener.suppOrder(item);
                                } else if (item.order_state.equals("8") || item.order_state.equals("9") || item.order_state.equals("14")) {//明日订单 -- 已过审查  审核不通过 审核通过
                                    orderDetailListener.onPay(item.orderType);
                                }
                            } else {
                                if (item.order_state.equals("10")) {//扶贫订单
                                    //支付
                                    orderDetailListener.onPay(item.orderType);
                                } else if (item.order_state.equals("3")) {
                                    //已送货  确认收货
                                    orderDetailListener.onReceiverGoods(item);
                                }
                            }
                        }
                    });

                    // Always reports onCancel with the order type. Whether the button can be
                    // tapped depends only on the visibility set above.
                    helper.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.onCancel(item.orderType);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_PRODUCT:
                // The product row is visible only while isAllShow is true. view01 shows only for
                // the first product, which also gets the rounded-top background instead of plain
                // white.
                helper.setGone(R.id.product_rl, item.isAllShow);
                helper.setGone(R.id.view01, item.isFirstProduct);
                // Both badge icons are reset to hidden because holders are recycled. Without this
                // a supplementary-order badge could linger on a row whose is_supp is not "1".
                helper.setGone(R.id.item_order_product_type_iv, false);
                helper.setGone(R.id.item_order_product_sale_iv, false);
                if (item.isFirstProduct) {
                    helper.setBackgroundRes(R.id.product_rl, R.drawable.bg_white_top_circle);
                } else {
                    helper.setBackgroundColor(R.id.product_rl, ContextCompat.getColor(helper.getConvertView().getContext(), R.color.white));
                }

                if (item.is_supp.equals("1")) {
                    helper.setGone(R.id.item_order_product_type_iv, true);
                    helper.setImageResource(R.id.item_order_product_type_iv, R.drawable.order_bd);
                }
                // The sale badge is shown on every product row of this type, so the hide above
                // only matters for the type badge.
                helper.setGone(R.id.item_order_product_sale_iv, true);
                helper.setImageResource(R.id.item_order_product_sale_iv, R.drawable.price_fp);

                ImageView productImg = helper.getView(R.id.item_order_product_iv);
                //加载网络图片信息
                Glide.with(helper.getConvertView().getContext())
                        .load(StringUtil.IMAGE_URL + item.head_url)
                        .apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                        .into(productImg);
                // Unselected products are drawn in grayscale with a zero-saturation color matrix.
                // The selected case must clear the filter explicitly, or a recycled view would
                // stay gray.
                if (item.is_select.equals("1")) {
                    productImg.clearColorFilter();
                } else {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0.0f);

                    productImg.setColorFilter(new ColorMatrixColorFilter(cm));
                }

                //商品名称
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                //商品单价
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                //数量
                helper.setText(R.id.item_order_product_num_tv, "x" + item.num);
                //规格
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + item.type_name);
                break;
            case BaseOrder.NORMAL_BODY_PRODUCT_MORE:
                //判断是是否展开
                if (item.isAllShow) {
                    helper.setImageDrawable(R.id.item_order_product_more_iv, ContextCompat.getDrawable(mContext, R.drawable.icon_pack_up));
                } else {
                    helper.setImageDrawable(R.id.item_order_product_more_iv, ContextCompat.getDrawable(mContext, R.drawable.icon_pack_open));
                }

                //点击
                if (orderDetailListener != null) {
                    //监听
                    helper.setOnClickListener(R.id.item_order_product_more_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.moreProduct();
                        }
                    });
                }
                break;
            // The product amount is always shown as ¥0.00. The total adds the two amounts and
            // rounds to two decimals: actual_pay "10.00" and post_fee "5.00" show "¥15.00".
            // A null or non-numeric value throws and stops the bind.
            case BaseOrder.NORMAL_BODY_PRICE:
                //商品金额
                helper.setText(R.id.item_order_package_tv, "¥0.00");
                //配送费
                helper.setText(R.id.item_order_distribution_tv, "¥" + item.post_fee);
                //小计
                helper.setText(R.id.item_order_subtotal_tv, "¥" + item.actual_pay);
                //合计
                helper.setText(R.id.item_order_price_tv, "¥" + BigDecimal.valueOf(Double.parseDouble(item.actual_pay)).add(BigDecimal.valueOf(Double.parseDouble(item.post_fee))).setScale(2, RoundingMode.HALF_UP).toPlainString());

                //点击
                if (orderDetailListener != null) {
                    //监听
                    helper.setOnClickListener(R.id.item_order_price_tell_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the store's phone, not the receiver's, to the listener.
                            orderDetailListener.onTellPhone(item.storeTellPhone);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_DISTRIBUTION:
                //配送方式
                helper.setText(R.id.item_detail_deliveryWay_tv, "平台配送");
                //骑手
                helper.setText(R.id.item_detail_rider_tv, item.delivery_man);
                //配送时间
                helper.setText(R.id.item_detail_deliveryTime_tv, item.goods_end_time);
                //是否显示骑手的电话号码
                helper.setGone(R.id.view03, !TextUtils.isEmpty(item.delivery_man));
                helper.setGone(R.id.item_detail_tellRider_tv, !TextUtils.isEmpty(item.delivery_man));

                //点击
                if (orderDetailListener != null) {
                    //监听
                    helper.setOnClickListener(R.id.item_detail_tellRider_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.onTellRider(item.delivery_phone);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_ORDER_INFO:
                //订单编号
                helper.setText(R.id.item_detail_orderNumber_tv, item.order_code);
                //下单时间
                helper.setText(R.id.item_detail_orderCreateTime_tv, item.create_time);
                //付款方式
                helper.setText(R.id.item_detail_payWay_tv, TextUtils.isEmpty(item.payment_type_name) ? "未支付" : item.payment_type_name);
                //判断是否未完成
                helper.setGone(R.id.view05, !TextUtils.isEmpty(item.receive_time));
                helper.setGone(R.id.item_detail_takeTime_tv, !TextUtils.isEmpty(item.receive_time));
                if (!TextUtils.isEmpty(item.receive_time)) {
                    //送达时间
                    helper.setText(R.id.item_detail_takeTime_tv, item.receive_time);
                }
                break;
            case BaseOrder.NORMAL_BODY_CONTACT:
                //收货人
                helper.setText(R.id.item_detail_person_tv, item.receiver);
                //收货电话
                helper.setText(R.id.item_detail_tellphone_tv, item.receiver_mobile);
                //收货地址
                helper.setText(R.id.item_detail_address_tv, item.receiver_address);
                //备注信息
                helper.setText(R.id.item_detail_note_tv, TextUtils.isEmpty(item.buyer_message) ? "无" : item.buyer_message);
                break;
            case BaseOrder.ABULK_BODY_PRODUCT:
                ImageView item_order_product_iv_1 = helper.getView(R.id.item_order_product_iv);
                //加载网络图片信息
                Glide.with(helper.getConvertView().getContext())
                        .load(StringUtil.IMAGE_URL + item.head_url)
                        .apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                        .into(item_order_product_iv_1);

                //商品名称
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                //商品单价
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                //规格
                ProductStocksListBean productStocksListBean = new ProductStocksListBean();
                productStocksListBean.setIs_min(Integer.parseInt(item.is_min));
                productStocksListBean.setType_name(item.type_name);
                productStocksListBean.setType_min_name(item.type_min_name);
                productStocksListBean.setIs_weight(Integer.parseInt(item.is_weight));
                productStocksListBean.setSpecs(Integer.parseInt(item.purchase_specs));
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + ProductUtil.getStockUnit(productStocksListBean));
                //单位
                helper.setText(R.id.item_price_tv, "¥" + item.jg + "(免运费)");
                break;
            case BaseOrder.STORE_BODY_PRODUCT:
                // This row mirrors NORMAL_BODY_PRODUCT's visibility and background rules. It keeps
                // both badges hidden and applies no grayscale filter.
                helper.setGone(R.id.product_rl, item.isAllShow);
                helper.setGone(R.id.view01, item.isFirstProduct);
                helper.setGone(R.id.item_order_product_type_iv, false);
                helper.setGone(R.id.item_order_product_sale_iv, false);
                if (item.isFirstProduct) {
                    helper.setBackgroundRes(R.id.product_rl, R.drawable.bg_white_top_circle);
                } else {
                    helper.setBackgroundColor(R.id.product_rl, ContextCompat.getColor(helper.getConvertView().getContext(), R.color.white));
                }

                ImageView storeProductImg = helper.getView(R.id.item_order_product_iv);
                //加载网络图片信息
                Glide.with(helper.getConvertView().getContext())
                        .load(StringUtil.IMAGE_URL + item.head_url)
                        .apply(new RequestOptions().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                        .into(storeProductImg);

                //商品名称
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                //商品单价
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                //数量
                helper.setText(R.id.item_order_product_num_tv, "x" + item.num);
                //规格
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + (item.is_min.equals("1") ? item.type_name
                        : item.type_name + "/" + item.purchase_specs + item.type_min_name));
                break;
            // The total uses the same sum as type 3, e.g. "8.5" + "2" shows "¥10.50", and it
            // has the same parse failure on null or non-numeric input.
            case BaseOrder.STORE_BODY_PRICE:
                //配送费
                helper.setText(R.id.item_order_distribution_tv, "¥" + item.post_fee);
                //小计
                helper.setText(R.id.item_order_subtotal_tv, "¥" + item.actual_pay);
                //合计
                helper.setText(R.id.item_order_price_tv, "¥" + BigDecimal.valueOf(Double.parseDouble(item.actual_pay)).add(BigDecimal.valueOf(Double.parseDouble(item.post_fee))).setScale(2, RoundingMode.HALF_UP).toPlainString());

                //点击
                if (orderDetailListener != null) {
                    //监听
                    helper.setOnClickListener(R.id.item_order_price_tell_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Like the normal price row, a tap dials the store's phone through the
                            // listener.
                            orderDetailListener.onTellPhone(item.storeTellPhone);
                        }
                    });
                }
                break;
            case BaseOrder.STORE_BODY_DISTRIBUTION:

                break;
        }
    }

    /**
     * Takes effect only for rows bound after the call. Rows already on screen get their click
     * handlers the next time they are rebound.
     */
    public void setOrderDetailListener(OrderDetailsAdapter.OrderDetailListener orderDetailListener) {
        this.orderDetailListener = orderDetailListener;
    }

    /**
     * Each callback receives either the order type code, a phone string, or the bound BaseOrder,
     * matching the arguments convert passes to the listener's same-named methods.
     */
    public interface OrderDetailListener {
        void onPay(int orderType);

        void onTellPhone(String phone);

        void onShared();

        void moreProduct();

        void onTellRider(String phone);

        void onCancel(int orderType);

        void suppOrder(BaseOrder baseOrder);

        void onReceiverGoods(BaseOrder item);
    }
}
