/*
 * Binds the rows of an order-details list by choosing one layout per BaseOrder item type and
 * filling it from that item's public fields in convert. A header row picks its action-button text
 * from orderType and order_state. Its click handler repeats the same branching to call the
 * matching OrderDetailListener method, so the two mappings must change together. Product rows
 * reset their badges, background and image filter on each bind because views are recycled, and the
 * "more" row sets its icon from isAllShow. Price, delivery, order-info and contact rows mostly
 * copy strings, with fallbacks for empty values, and click handlers are attached only when a
 * listener is set at bind time.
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
 * 订单详细数据显示
 */
public class OrderDetailsAdapter extends BaseMultiItemQuickAdapter<BaseOrder, BaseViewHolder> {

    /**
     * While this is null, convert attaches no click handlers. It must therefore be set before rows
     * are bound, or rows already bound get no handlers until they are bound again.
     */
    private OrderDetailListener orderDetailListener;

    /**
     * onPay and onCancel receive only the order type, while suppOrder and onReceiverGoods receive
     * the whole header item.
     */
    public interface OrderDetailListener {
        void onPay(int orderType);

        void suppOrder(BaseOrder baseOrder);

        void onCancel(int orderType);

        void onReceiverGoods(BaseOrder baseOrder);

        void onShared();

        void onTellRider(String number);

        void onTellPhone(String number);

        void moreProduct();
    }

    public void setOrderDetailListener(OrderDetailListener orderDetailListener) {
        this.orderDetailListener = orderDetailListener;
    }

    /**
     * The normal and store product types share item_order_detail_product, and convert binds
     * different spec text into it for each.
     */
    public OrderDetailsAdapter(List<BaseOrder> baseOrders) {
        super(baseOrders);
        addItemType(BaseOrder.NORMAL_HEADER_FINISH, R.layout.item_order_detail_header_finish);//支付头部
        addItemType(BaseOrder.NORMAL_BODY_PRODUCT, R.layout.item_order_detail_product);//商品列表
        addItemType(BaseOrder.NORMAL_BODY_PRODUCT_MORE, R.layout.item_order_detail_more);//更多
        addItemType(BaseOrder.NORMAL_BODY_PRICE, R.layout.item_order_detail_normal_price);//价格
        addItemType(BaseOrder.NORMAL_BODY_DISTRIBUTION, R.layout.item_order_detail_distribution);//配送方式
        addItemType(BaseOrder.NORMAL_BODY_ORDER_INFO, R.layout.item_order_detail_orderinfo);//订单信息
        addItemType(BaseOrder.NORMAL_BODY_CONTACT, R.layout.item_order_detail_contact);//订单联系
        addItemType(BaseOrder.ABULK_BODY_PRODUCT, R.layout.item_order_detail_abulk_product);//社区团购商品信息
        addItemType(BaseOrder.STORE_BODY_PRODUCT, R.layout.item_order_detail_product);//商品列表
        addItemType(BaseOrder.STORE_BODY_PRICE, R.layout.item_order_detail_store_price);//价格(社区团购)
        addItemType(BaseOrder.STORE_BODY_DISTRIBUTION, R.layout.item_order_detail_store_distribution);//配送方式(社区团购)
    }

    /**
     * Runs for every bound row, including recycled ones, so each branch must set or reset every
     * view it changes; a view left untouched shows what the previous item put there.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseOrder item) {
        switch (item.getItemType()) {
            case BaseOrder.NORMAL_HEADER_FINISH://头部
                // In this adapter library setGone(id, true) makes the view visible and false makes
                // it GONE. Both buttons start visible, and each case below hides what it does not
                // use.
                helper.setGone(R.id.item_order_action_tv, true);
                helper.setGone(R.id.cancel_tv, true);
                helper.setText(R.id.item_order_state_tv, item.order_state_name);
                helper.setText(R.id.item_order_hint_tv, item.order_state_hint);
                // Type 2 shows 支付 for "1" and 邀请好友 for "2". Type 1 shows 取消订单 for "1", 补单 for
                // "3"–"5" and 支付 for "8", "9" or "14". Type 3 shows 支付 for "10" and 确认收货 for "3".
                // Any other state hides the action button. The cancel button stays visible only
                // for type 3 in state "10" or for a type outside 1–3.
                if (item.orderType == 2) {
                    helper.setGone(R.id.cancel_tv, false);
                    // order_state is the receiver of equals, so header items need a non-null
                    // order_state.
                    if (item.order_state.equals("1")) {
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else if (item.order_state.equals("2")) {
                        helper.setText(R.id.item_order_action_tv, "邀请好友");
                    } else {
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                } else if (item.orderType == 1) {
                    helper.setGone(R.id.cancel_tv, false);
                    if (item.order_state.equals("1")) {
                        helper.setText(R.id.item_order_action_tv, "取消订单");
                    } else if (item.order_state.equals("3") || item.order_state.equals("4") || item.order_state.equals("5")) {
                        helper.setText(R.id.item_order_action_tv, "补单");
                    } else if (item.order_state.equals("8") || item.order_state.equals("9") || item.order_state.equals("14")) {
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else {
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                } else if (item.orderType == 3) {
                    if (item.order_state.equals("10")) {
                        helper.setText(R.id.item_order_action_tv, "支付");
                    } else if (item.order_state.equals("3")) {
                        helper.setText(R.id.item_order_action_tv, "确认收货");
                        helper.setGone(R.id.cancel_tv, false);
                    } else {
                        helper.setGone(R.id.cancel_tv, false);
                        helper.setGone(R.id.item_order_action_tv, false);
                    }
                }
                // For example, type 1 in state "4" shows 补单, and a tap calls suppOrder with the
                // header item.
                if (orderDetailListener != null) {
                    helper.setOnClickListener(R.id.item_order_action_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.orderType == 2) {
                                if (item.order_state.equals("1")) {
                                    orderDetailListener.onPay(item.orderType);
                                } else if (item.order_state.equals("2")) {
                                    orderDetailListener.onShared();
                                }
                            } else if (item.orderType == 1) {
                                if (item.order_state.equals("1")) {
                                    orderDetailListener.onCancel(item.orderType);
                                } else if (item.order_state.equals("3") || item.order_state.equals("4") || item.order_state.equals("5")) {
                                    orderDetailListener.suppOrder(item);
                                } else if (item.order_state.equals("8") || item.order_state.equals("9") || item.order_state.equals("14")) {
                                    orderDetailListener.onPay(item.orderType);
                                }
                            } else {
                                // This else also covers types other than 1–3, where state "10"
                                // calls onPay and state "3" calls onReceiverGoods, as for type 3.
                                if (item.order_state.equals("10")) {
                                    orderDetailListener.onPay(item.orderType);
                                } else if (item.order_state.equals("3")) {
                                    orderDetailListener.onReceiverGoods(item);
                                }
                            }
                        }
                    });
                    // The cancel button always reports onCancel with the order type, whichever
                    // case left it visible.
                    helper.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.onCancel(item.orderType);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_PRODUCT: {//商品
                // product_rl is shown only while isAllShow is true, so a false value hides the
                // row's content while the row stays in the list.
                helper.setGone(R.id.product_rl, item.isAllShow);
                // The divider view01 and the rounded top background both mark the first product.
                // The else branch restores a plain white background on rows recycled from a first
                // product.
                helper.setGone(R.id.view01, item.isFirstProduct);
                // Both badges are hidden first so a recycled row does not keep the previous
                // product's badge. The checks below show only the badge that applies.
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
                // stock_onsale_type "2" shows price_tj and "3" shows price_ms; any other value
                // leaves the sale badge hidden.
                if (item.stock_onsale_type.equals("2")) {
                    helper.setGone(R.id.item_order_product_sale_iv, true);
                    helper.setImageResource(R.id.item_order_product_sale_iv, R.drawable.price_tj);
                } else if (item.stock_onsale_type.equals("3")) {
                    helper.setGone(R.id.item_order_product_sale_iv, true);
                    helper.setImageResource(R.id.item_order_product_sale_iv, R.drawable.price_ms);
                }
                ImageView img = helper.getView(R.id.item_order_product_iv);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img);
                // The URL is StringUtil.IMAGE_URL followed by head_url, and default_img shows
                // while loading and on failure.
                Glide.with(helper.getConvertView().getContext()).load(StringUtil.IMAGE_URL + item.head_url).apply(options).into(img);
                // The filter must be cleared for selected items because a recycled ImageView may
                // still carry the grayscale filter from an unselected one.
                if (item.is_select.equals("1")){
                    img.clearColorFilter();
                }else {
                    // unselected products are shown in grayscale
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 0 turns each pixel gray and keeps its brightness.
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    img.setColorFilter(filter);
                }
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                // The unit price jg and the count num are shown as given, with no number
                // formatting.
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                helper.setText(R.id.item_order_product_num_tv, "x" + item.num);
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + item.type_name);
                break;
            }
            case BaseOrder.ABULK_BODY_PRODUCT: {//abulk商品
                ImageView img = helper.getView(R.id.item_order_product_iv);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img);
                Glide.with(helper.getConvertView().getContext()).load(StringUtil.IMAGE_URL + item.head_url).apply(options).into(img);
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                // The bean is filled only so that ProductUtil.getStockUnit can build the spec
                // text. is_min, is_weight and purchase_specs must be integer strings, or
                // Integer.parseInt throws NumberFormatException.
                ProductStocksListBean bean = new ProductStocksListBean();
                bean.setIs_min(Integer.parseInt(item.is_min));
                bean.setType_name(item.type_name);
                bean.setType_min_name(item.type_min_name);
                bean.setIs_weight(Integer.parseInt(item.is_weight));
                bean.setSpecs(Integer.parseInt(item.purchase_specs));
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + ProductUtil.getStockUnit(bean));
                // Repeats jg with the 免运费 suffix.
                helper.setText(R.id.item_price_tv, "¥" + item.jg + "(免运费)");
                break;
            }
            case BaseOrder.STORE_BODY_PRODUCT: {//商品
                // Uses the same visibility, divider and background rules as the normal product
                // row. The supplement and sale badges always stay hidden, and no grayscale filter
                // is applied.
                helper.setGone(R.id.product_rl, item.isAllShow);
                helper.setGone(R.id.view01, item.isFirstProduct);
                helper.setGone(R.id.item_order_product_type_iv, false);
                helper.setGone(R.id.item_order_product_sale_iv, false);
                if (item.isFirstProduct) {
                    helper.setBackgroundRes(R.id.product_rl, R.drawable.bg_white_top_circle);
                } else {
                    helper.setBackgroundColor(R.id.product_rl, ContextCompat.getColor(helper.getConvertView().getContext(), R.color.white));
                }
                ImageView img = helper.getView(R.id.item_order_product_iv);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img);
                Glide.with(helper.getConvertView().getContext()).load(StringUtil.IMAGE_URL + item.head_url).apply(options).into(img);
                helper.setText(R.id.item_order_product_name_tv, item.purchase_name);
                helper.setText(R.id.item_order_once_price_tv, "¥" + item.jg);
                helper.setText(R.id.item_order_product_num_tv, "x" + item.num);
                // When is_min is "1" the spec is type_name alone. Otherwise it is type_name, a
                // slash, purchase_specs and type_min_name, so "box", "12" and "can" give
                // 规格：box/12can.
                helper.setText(R.id.item_order_product_spec_tv, "规格：" + (item.is_min.equals("1") ? item.type_name
                        : item.type_name + "/" + item.purchase_specs + item.type_min_name));
                break;
            }
            case BaseOrder.NORMAL_BODY_PRODUCT_MORE://更多
                // The icon follows isAllShow, showing pack_up when it is true and pack_open
                // otherwise. This row does not change isAllShow itself; a tap only calls
                // moreProduct.
                if (item.isAllShow) {
                    helper.setImageDrawable(R.id.item_order_product_more_iv, ContextCompat.getDrawable(mContext, R.drawable.icon_pack_up));
                } else {
                    helper.setImageDrawable(R.id.item_order_product_more_iv, ContextCompat.getDrawable(mContext, R.drawable.icon_pack_open));
                }
                if (orderDetailListener != null) {
                    helper.setOnClickListener(R.id.item_order_product_more_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.moreProduct();
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_PRICE://价格
                // The package fee is fixed at ¥0.00. The distribution, subtotal and coupon amounts
                // are shown as the raw strings from the item.
                helper.setText(R.id.item_order_package_tv, "¥0.00");
                helper.setText(R.id.item_order_distribution_tv, "¥" + item.post_fee);
                helper.setText(R.id.item_order_subtotal_tv, "¥" + item.total_pay);
                helper.setText(R.id.item_order_coupons_tv, "¥" + item.coupon_money);
                // The total is actual_pay + post_fee, shown with two decimals. For example, "12.5"
                // and "3" show "¥15.50". A null or non-numeric value throws.
                helper.setText(R.id.item_order_price_tv, "¥" + new BigDecimal(item.actual_pay).add(new BigDecimal(item.post_fee)).setScale(2, RoundingMode.HALF_UP).toPlainString());
                if (orderDetailListener != null) {
                    helper.setOnClickListener(R.id.item_order_price_tell_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the store's number, storeTellPhone, not the receiver's.
                            orderDetailListener.onTellPhone(item.storeTellPhone);
                        }
                    });
                }
                break;
            case BaseOrder.STORE_BODY_PRICE://价格(社区团购详情)
                helper.setText(R.id.item_order_distribution_tv, "¥" + item.post_fee);
                // The store row shows actual_pay as its subtotal. Its total is the same actual_pay
                // plus post_fee sum as in the normal price row, so "20" and "0" show ¥20.00.
                helper.setText(R.id.item_order_subtotal_tv, "¥" + item.actual_pay);
                helper.setText(R.id.item_order_price_tv, "¥" + new BigDecimal(item.actual_pay).add(new BigDecimal(item.post_fee)).setScale(2, RoundingMode.HALF_UP).toPlainString());
                if (orderDetailListener != null) {
                    helper.setOnClickListener(R.id.item_order_price_tell_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.onTellPhone(item.storeTellPhone);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_DISTRIBUTION:
                // The delivery-mode text is fixed, and the rider name and goods_end_time are
                // copied as given.
                helper.setText(R.id.item_detail_deliveryWay_tv, "平台配送");
                helper.setText(R.id.item_detail_rider_tv, item.delivery_man);
                helper.setText(R.id.item_detail_deliveryTime_tv, item.goods_end_time);
                // The divider and the call-rider button appear only when delivery_man is
                // non-empty. A tap passes delivery_phone, not the name, to onTellRider.
                helper.setGone(R.id.view03, !TextUtils.isEmpty(item.delivery_man));
                helper.setGone(R.id.item_detail_tellRider_tv, !TextUtils.isEmpty(item.delivery_man));
                if (orderDetailListener != null) {
                    helper.setOnClickListener(R.id.item_detail_tellRider_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailListener.onTellRider(item.delivery_phone);
                        }
                    });
                }
                break;
            case BaseOrder.NORMAL_BODY_ORDER_INFO:
                helper.setText(R.id.item_detail_orderNumber_tv, item.order_code);
                helper.setText(R.id.item_detail_orderCreateTime_tv, item.create_time);
                // An empty or null payment_type_name shows 未支付.
                helper.setText(R.id.item_detail_payWay_tv, TextUtils.isEmpty(item.payment_type_name) ? "未支付" : item.payment_type_name);
                // The take-time divider and field appear only for a non-empty receive_time, and
                // the text is set only then, so a hidden field keeps whatever text it had.
                helper.setGone(R.id.view05, !TextUtils.isEmpty(item.receive_time));
                helper.setGone(R.id.item_detail_takeTime_tv, !TextUtils.isEmpty(item.receive_time));
                if (!TextUtils.isEmpty(item.receive_time)) {
                    helper.setText(R.id.item_detail_takeTime_tv, item.receive_time);
                }
                break;
            case BaseOrder.NORMAL_BODY_CONTACT:
                helper.setText(R.id.item_detail_person_tv, item.receiver);
                helper.setText(R.id.item_detail_tellphone_tv, item.receiver_mobile);
                helper.setText(R.id.item_detail_address_tv, item.receiver_address);
                // An empty or null buyer_message shows 无; the other contact fields are copied as
                // given.
                helper.setText(R.id.item_detail_note_tv, TextUtils.isEmpty(item.buyer_message) ? "无" : item.buyer_message);
                break;
            default:
                break;
        }
    }
}
