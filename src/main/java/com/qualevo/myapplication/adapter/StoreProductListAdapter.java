/*
 * Shows a shop's products, each with an image, name, info, a row of spec chips, the price and
 * sales for the chosen spec, and cart controls. Each product keeps its chosen spec in index_stock;
 * picking another chip in the nested SingleKindAdapter changes that index and rebinds the whole
 * list. Cart taps never change counts here. They save beforeNum and report a type (0 add, 1
 * subtract) and a position to ProductCartListener, and the caller then calls onRefresh to show the
 * new count or restore the old one. The id-to-holder map lets onRefresh update a visible row
 * without rebinding.
 */
package com.qualevo.myapplication.adapter;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreProductListAdapter extends BaseQuickAdapter<SingleStoreProductBean.DataArrBean, BaseViewHolder> {

    private ProductCartListener productCartListener;
    /**
     * When false, both cart controls stay hidden on every row; setIsBeyound rebinds all rows so a
     * change takes effect.
     */
    private boolean isBeyound;
    /**
     * Keyed by product id as a string; holds at most one entry per holder, for the product that
     * holder currently shows.
     */
    private Map<String, BaseViewHolder> map = new HashMap<>();

    public StoreProductListAdapter(@Nullable List<SingleStoreProductBean.DataArrBean> cities) {
        super(R.layout.item_store_product, cities);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleStoreProductBean.DataArrBean item) {
        // A recycled holder is first removed from under the id it showed before, so onRefresh
        // can't write into a row that now shows another product; it is then stored under the new
        // id.
        map.values().remove(helper);
        map.put(item.getId() + "", helper);
        ImageView imageView = helper.getView(R.id.item_storeProduct_iv);
        Glide.with(imageView).load(StringUtil.IMAGE_URL + item.getImg_url())
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_img)).into(imageView);
        helper.setText(R.id.item_storeProduct_name_tv, item.getSku_name()).setText(R.id.item_storeProduct_info_tv, item.getProduct_info());

        EditText text = helper.getView(R.id.item_storeProduct_num_tv);
        // Disabled so the count changes only through the buttons and onRefresh, never by typing.
        text.setEnabled(false);
        ImageView item_storeProduct_Car_iv = helper.getView(R.id.item_storeProduct_Car_iv);
        LinearLayout item_storeProduct_Car_ll = helper.getView(R.id.item_storeProduct_Car_ll);

        // The chosen spec is stocksList at index_stock, so the list must be non-null and the index
        // valid, or binding throws.
        ProductStocksListBean productStocksListBean = item.getStocksList().get(item.getIndex_stock());
        // The sales text is sales_volume followed by type_name when is_min is 1, and by
        // type_min_name otherwise.
        helper.setText(R.id.item_storeProduct_price_tv, "¥" + productStocksListBean.getOut_price())
                .setText(R.id.item_storeProduct_sale_tv, "销量" + item.getSales_volume() + (productStocksListBean.getIs_min() == 1 ? productStocksListBean.getType_name() : productStocksListBean.getType_min_name()));
        text.setText(String.valueOf(productStocksListBean.getShop_cart_num()));

        // With a count above 0 the stepper shows and the cart icon is removed. At 0 the icon shows
        // and the stepper is INVISIBLE, which keeps its space so the row doesn't shift.
        if (isBeyound) {
            if (productStocksListBean.getShop_cart_num() > 0) {
                item_storeProduct_Car_iv.setVisibility(View.GONE);
                item_storeProduct_Car_ll.setVisibility(View.VISIBLE);
            } else {
                item_storeProduct_Car_iv.setVisibility(View.VISIBLE);
                item_storeProduct_Car_ll.setVisibility(View.INVISIBLE);
            }
        } else {
            item_storeProduct_Car_iv.setVisibility(View.GONE);
            item_storeProduct_Car_ll.setVisibility(View.INVISIBLE);
        }

        RecyclerView recyclerView = helper.getView(R.id.item_storeProduct_info_rv);
        // A new chip adapter is built on every bind, with the chip at index_stock highlighted.
        SingleKindAdapter kindAdapter = new SingleKindAdapter(item.getStocksList());
        kindAdapter.selectItem(item.getIndex_stock());
        kindAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the highlighted chip does nothing. Any other chip stores its position
                // and rebinds the whole outer list, so price, sales and cart count follow the new
                // spec.
                if (position == kindAdapter.selectPosition) {
                    return;
                }
                item.setIndex_stock(position);
                notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(kindAdapter);
        // Scrolls the chips so the chosen spec is in view.
        recyclerView.scrollToPosition(item.getIndex_stock());

        // Slides the stepper in from 200 pixels to the right over 100 ms; fillAfter keeps it at
        // its end position.
        TranslateAnimation valueAnimator = new TranslateAnimation(200, 0, 0, 0);
        Log.e("www", item.getStocksList().toString());
        valueAnimator.setDuration(100);
        valueAnimator.setFillAfter(true);
        valueAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        item_storeProduct_Car_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped for the stepper before the listener answers. If the add is
                // refused, onRefresh(false, ...) restores the earlier state from beforeNum.
                item_storeProduct_Car_iv.setVisibility(View.GONE);
                item_storeProduct_Car_ll.startAnimation(valueAnimator);
                item_storeProduct_Car_ll.setVisibility(View.VISIBLE);

                if (productCartListener != null) {
                    ProductStocksListBean num = item.getStocksList().get(item.getIndex_stock());
                    num.setBeforeNum(num.getShop_cart_num());
                    // Reported as an add (type 0), the same as the plus button. getAdapterPosition
                    // gives the row's current position, which onRefresh later uses to find the
                    // product.
                    productCartListener.onCartListener(0, helper.getAdapterPosition(), num);
                }
            }
        });


        // Plus and minus handlers are attached only at bind time, and only when a listener exists
        // and the product has at least one spec.
        if (productCartListener != null && item.getStocksList() != null && item.getStocksList().size() > 0) {
            helper.setOnClickListener(R.id.item_storeProduct_add_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productCartListener != null) {

                        ProductStocksListBean num = item.getStocksList().get(item.getIndex_stock());
                        num.setBeforeNum(num.getShop_cart_num());

                        productCartListener.onCartListener(0, helper.getAdapterPosition(), num);
                    }

                }
            });

            helper.setOnClickListener(R.id.item_storeProduct_subtract_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productCartListener != null) {

                        ProductStocksListBean num = item.getStocksList().get(item.getIndex_stock());
                        num.setBeforeNum(num.getShop_cart_num());

                        // Type 1 marks a subtraction; the listener works out the new count.
                        productCartListener.onCartListener(1, helper.getAdapterPosition(), num);
                    }
                }
            });
        }

    }

    public ProductCartListener getProductCartListener() {
        return productCartListener;
    }

    public void setProductCartListener(ProductCartListener productCartListener) {
        this.productCartListener = productCartListener;
    }

    public void setIsBeyound(boolean isBeyound) {
        this.isBeyound = isBeyound;
        notifyDataSetChanged();
    }

    //true 按购物车数量刷新  false 恢复为操作前的数量
    public void onRefresh(boolean flag, int position, ProductStocksListBean num) {

        // Positions past the end are ignored. A product that no bound row shows has no holder in
        // map, so it is skipped as well.
        if (position >= mData.size()) {
            return;
        }
        SingleStoreProductBean.DataArrBean productBean = mData.get(position);
        BaseViewHolder helper = map.get(productBean.getId() + "");
        if (helper == null) {
            return;
        }

            if (flag) {
                // Here setGone's flag means visible: a count of 0 shows the cart icon and removes
                // the stepper, and any other count does the opposite.
                helper.setText(R.id.item_storeProduct_num_tv, String.valueOf(num.getShop_cart_num()));
                helper.setGone(R.id.item_storeProduct_Car_iv, num.getShop_cart_num() == 0 ? true : false);
                helper.setGone(R.id.item_storeProduct_Car_ll, num.getShop_cart_num() == 0 ? false : true);
            } else {
                // Rollback example: with beforeNum 0 after a refused first add, the icon comes
                // back, the stepper is removed and the text shows 0.
                helper.setGone(R.id.item_storeProduct_Car_iv, num.getBeforeNum() == 0 ? true : false);
                helper.setGone(R.id.item_storeProduct_Car_ll, num.getBeforeNum() <= 0 ? false : true);
                helper.setText(R.id.item_storeProduct_num_tv, String.valueOf(num.getBeforeNum()));
            }

    }

    class SingleKindAdapter extends BaseQuickAdapter<ProductStocksListBean, BaseViewHolder> {
        /**
         * Index in this spec list of the highlighted chip; the outer click handler reads it
         * directly.
         */
        private int selectPosition = 0;

        public SingleKindAdapter(@Nullable List<ProductStocksListBean> data) {
            super(R.layout.item_singleshop_pruduct_kind, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductStocksListBean item) {
            ProductUtil.getGoodsUnit(item.getIs_min(), item.getType_name(), item.getType_min_name());
            TextView kind = helper.getView(R.id.jin);

            if (item.getIs_min() == 1) {
                kind.setText(item.getType_name());
            } else {
                // A non-minimum spec reads as type name, a slash, specs cut to an int, then the
                // minimum unit name. For example, specs 12.0 gives name/12 followed by the unit.
                kind.setText(item.getType_name() + "/" + (int) item.getSpecs() + item.getType_min_name());
            }


            // Compared with the holder's adapter position, so only the chip at selectPosition gets
            // the selected background and white text.
            if (selectPosition == helper.getAdapterPosition()) {
                kind.setBackground(ContextCompat.getDrawable(helper.getConvertView().getContext(), R.drawable.single_shop_spec_select));
                kind.setTextColor(ContextCompat.getColor(helper.getConvertView().getContext(), R.color.white));
            } else {
                kind.setBackground(ContextCompat.getDrawable(helper.getConvertView().getContext(), R.drawable.rect_shape));
                kind.setTextColor(ContextCompat.getColor(helper.getConvertView().getContext(), R.color.black_33));
            }
        }

        /**
         * Also redraws all chips; the outer adapter calls this before handing the adapter to the
         * RecyclerView.
         */
        public void selectItem(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

    }


    /**
     * Called with type 0 for add (the cart icon also sends 0) or 1 for subtract, along with the
     * row position and the chosen spec, whose beforeNum is already saved.
     */
    public interface ProductCartListener {
        void onCartListener(int type, int position, ProductStocksListBean num);
    }
}
