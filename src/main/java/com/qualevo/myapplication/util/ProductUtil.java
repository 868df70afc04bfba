package com.qualevo.myapplication.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.ProtuctBean;

import java.math.BigDecimal;

/**
 * 商品单位、库存、价格的显示与计算
 * <p>
 * is_min 1: sold by the piece in type_name (e.g. 袋), each holding specs type_min_name;
 * otherwise sold by type_min_name (e.g. 斤). is_weight 1: weighed, so the price is approximate.
 * The price a user pays follows the role: 1 personal, 2 wholesale (shop), 3 agent.
 */
public class ProductUtil {

    /**
     * 销售单位
     */
    public static String getGoodsUnit(int isMin, String typeName, String typeMinName) {
        return isMin == 1 ? typeName : typeMinName;
    }

    /**
     * 规格：the selling unit, with its content when one piece holds several smaller units, e.g.
     * "袋(10斤)".
     */
    public static String getStockUnit(ProductStocksListBean bean) {
        String unit = getGoodsUnit(bean.getIs_min(), bean.getType_name(), bean.getType_min_name());
        if (bean.getIs_min() == 1 && bean.getSpecs() > 0 && !TextUtils.isEmpty(bean.getType_min_name())
                && !bean.getType_min_name().equals(bean.getType_name())) {
            return unit + "(" + formatNumber(bean.getSpecs()) + bean.getType_min_name() + ")";
        }
        return unit;
    }

    /**
     * Unit after a group buy's quantity, e.g. "规格：10" + "斤".
     */
    public static String getABulkStockUnit(ProductStocksListBean bean) {
        return getGoodsUnit(bean.getIs_min(), bean.getType_name(), bean.getType_min_name());
    }

    /**
     * 库存数量: "0" when the stock is missing, not a number or not above zero (sold out).
     */
    public static String getGoodsInventory(String showNum) {
        BigDecimal num = parse(showNum);
        if (num == null || num.signum() <= 0) {
            return "0";
        }
        return num.stripTrailingZeros().toPlainString();
    }

    /**
     * 库存文字, e.g. "库存：12斤".
     */
    public static String getGoodsStock(String showNum, String unit) {
        return "库存：" + getGoodsInventory(showNum) + unit;
    }

    /**
     * 已售数量
     */
    public static String getSalesNumber(String salesVolume) {
        BigDecimal num = parse(salesVolume);
        if (num == null || num.signum() <= 0) {
            return "0";
        }
        return num.stripTrailingZeros().toPlainString();
    }

    /**
     * 按身份取价格
     */
    public static double getGoodsPrice(ProductStocksListBean bean) {
        int identity = SharedPreferenceUtil.getIdentity();
        if (identity == 2) {
            return bean.getPifa_out_price();
        } else if (identity == 3) {
            return toDouble(bean.getDaili_out_price());
        }
        return bean.getGeren_out_price();
    }

    /**
     * 按身份取活动（特价、秒杀）价格
     */
    public static double getActivityGoodsPrice(ProductStocksListBean bean) {
        int identity = SharedPreferenceUtil.getIdentity();
        if (identity == 2) {
            return bean.getNow_pifa_out_price();
        } else if (identity == 3) {
            return toDouble(bean.getNow_daili_out_price());
        }
        return bean.getNow_geren_out_price();
    }

    /**
     * 按身份取拼团价格 (gr_/pf_/dl_purchase_price), the price a member's group-buy order is made at.
     */
    public static String getABulkPrice(ABulkDetailBean bean) {
        int identity = SharedPreferenceUtil.getIdentity();
        if (identity == 2) {
            return bean.pf_purchase_price;
        } else if (identity == 3) {
            return bean.dl_purchase_price;
        }
        return bean.gr_purchase_price;
    }

    /**
     * 价格文字, e.g. "¥12.50/斤"; "¥~" marks the approximate price of weighed goods.
     */
    public static CharSequence getShowPriceString(ProductStocksListBean bean, double price, String unit) {
        String sign = bean.getIs_min() != 1 && bean.getIs_weight() == 1 ? "¥~" : "¥";
        return sign + String.format("%.2f", price) + "/" + unit;
    }

    /**
     * 限购提示: shown only when the on-sale item has a purchase limit.
     */
    public static void getLimitTips(TextView tv, double price, String unit, int ownNum) {
        if (ownNum > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("限购" + ownNum + unit + "，超出部分价格" + String.format("%.2f", price) + "元/" + unit);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * The cart total after the chosen stock's count changes to num; the stock still holds the
     * count before the change. Uses the payable (discounted) price the list stored, else the price.
     */
    public static double calculateHelpPrice(double totalPrice, int num, ProtuctBean bean) {
        ProductStocksListBean stock = bean.getProductStocksList().get(bean.getIndex_stock());
        double price = stock.getZkPrice() > 0 ? stock.getZkPrice() : stock.getPrice();
        BigDecimal change = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num - stock.getNum()));
        return BigDecimal.valueOf(totalPrice).add(change).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static BigDecimal parse(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        try {
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double toDouble(String number) {
        BigDecimal value = parse(number);
        return value == null ? 0 : value.doubleValue();
    }

    private static String formatNumber(double number) {
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }
}
