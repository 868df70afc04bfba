/*
 * Binds each discounted-goods row of a product list: name, stock, sales, image, spec buttons,
 * discounted price, a shelf-state label and an add-to-cart control that slides open into a
 * quantity editor. Quantity edits and +/− taps are reported through OnEditPrudectNumerListener.
 * Through onRefresh the counts are written back and a 5-second timer is started that folds the
 * editor back into the cart icon. Three shared structures tie this together: product id to bound
 * holder, row tag to pending timer, and the list of row tags whose editor is open. addDatas and
 * removeDatas cancel every timer and clear all three before changing the data.
 */
package com.qualevo.myapplication.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.PovertyReliefActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.interfaces.OnEditPrudectNumerListener;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WholesaleActivity.ClassCallBack through onRefresh, which looks rows up in map by
 * product id rather than by adapter position.
 */
public class PovertyReliefAdapter extends BaseQuickAdapter<KindGoodBean.DataObjBean.RtListBean, PovertyReliefAdapter.MyHolder> implements WholesaleActivity.ClassCallBack {
    /**
     * Product id (as a string) to the holder currently showing it; convert keeps at most one entry
     * per holder, so onRefresh never updates a recycled row that now shows a different product.
     */
    private Map<String, MyHolder> map = new HashMap<>();
    /**
     * Row tag (the adapter position string set on add_car_iv) to the pending collapse timer for
     * that row, kept so a later tap or refresh can cancel it with removeCallbacks.
     */
    private Map<String, CarAnimation> runMap = new HashMap<>();
    /**
     * Tags of rows whose quantity editor is open; a collapse runnable only folds the row back if
     * its tag is still listed here.
     */
    private List<String> LiveList = new ArrayList<>();
    private OnEditPrudectNumerListener editPrudectNumerListener;
    /**
     * Discount in tenths, set through setHelpPoorDiscount; empty or null means no discount is
     * shown.
     */
    private String zk;

    /**
     * Every row inflates the same layout, so MyHolder looks up a fixed set of views.
     */
    public PovertyReliefAdapter(@Nullable List<KindGoodBean.DataObjBean.RtListBean> data) {
        super(R.layout.poverty_item, data);
    }

    /**
     * Rebinds every view, because a recycled holder still carries the previous product's text,
     * visibility and listeners; listeners capture data, helper and product for this bind.
     */
    @Override
    protected void convert(MyHolder helper, KindGoodBean.DataObjBean.RtListBean data) {
        // Drops any entry still pointing at this holder under an earlier product id before mapping
        // it to the new one.
        map.values().remove(helper);
        map.put(data.getId() + "", helper);
        // The old watcher must come off before num_tv.setText below, or binding would report the
        // displayed count as a user edit for the wrong product.
        if (helper.numWatcher != null) {
            helper.num_tv.removeTextChangedListener(helper.numWatcher);
        }
        helper.name_tv.setText(data.getProduct_name());
        //        商品规格处理
        ProductStocksListBean product = data.getProductStocksList().get(data.getIndex_stock());
        // product is the stock entry picked by index_stock, so switching spec changes the unit,
        // price and count shown.
        String goodsPriceUnit = ProductUtil.getGoodsUnit(product.getIs_min(), product.getType_name(), product.getType_min_name());//商品单位
        helper.kc_text.setText(ProductUtil.getGoodsStock(data.getShow_num(), goodsPriceUnit));
        helper.ys_text.setText("已售" + ProductUtil.getSalesNumber(data.getSales_volume()) + goodsPriceUnit);

        RequestOptions options = new RequestOptions()
                .error(helper.itemView.getContext().getResources().getDrawable(R.drawable.default_img))
                .placeholder(R.drawable.default_img)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the image from IMAGE_URL plus the item's relative path; default_img shows while
        // loading and on error.
        Glide.with(helper.itemView.getContext()).load(StringUtil.IMAGE_URL + data.getImg_url()).apply(options).into(helper.head_iv);

        double price = product.getPrice();
        // Holds the undiscounted price; the constructor strikes it through, and it is only visible
        // when a discount applies.
        helper.original_price_tv.setText(price + "");
        if (TextUtils.isEmpty(zk)) {
            helper.zk_fl.setVisibility(View.GONE);
            helper.original_price_tv.setVisibility(View.GONE);
            helper.price.setText(ProductUtil.getShowPriceString(product, price, goodsPriceUnit));
            // zkPrice is always set, equal to the plain price when there is no discount, so code
            // reading getZkPrice works in both branches.
            product.setZkPrice(price);
        } else {
            helper.zk_fl.setVisibility(View.VISIBLE);
            helper.original_price_tv.setVisibility(View.VISIBLE);
            // The discounted price is worked out on every bind from the current price and zk.
            // zk is in tenths, so price × zk × 0.1, rounded half up to 2 places; e.g. 12.50
            // with zk "8" gives 10.00. A non-numeric zk throws NumberFormatException here.
            BigDecimal round = new BigDecimal(price).multiply(new BigDecimal(zk)).multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP);
            product.setZkPrice(round.doubleValue());
            helper.price.setText(ProductUtil.getShowPriceString(product, product.getZkPrice(), goodsPriceUnit));
            helper.zk_tv.setText(zk + "折");
        }
//                数据塞进去展示
        helper.more_tv.setVisibility(View.GONE);
        helper.image_angle_iv.setVisibility(View.VISIBLE);
        helper.image_angle_iv.setImageResource(R.drawable.icon_fupin2);
        helper.kc_text.setText(ProductUtil.getGoodsStock(data.getShow_num(), goodsPriceUnit));
        // Safe from the watcher because it is attached only at the end of convert.
        helper.num_tv.setText(product.getNum() + "");
        helper.car_num.setText(product.getNum() + "");
        helper.add_car_iv.setVisibility(View.VISIBLE);
        // The badge count shows only for a positive quantity; shelvesState may still hide it
        // below.
        helper.car_num.setVisibility(product.getNum() > 0 ? View.VISIBLE : View.GONE);
        helper.order_liear.setVisibility(View.GONE);
        // The first spec button is always labelled from stock entry 0, whichever entry is
        // selected.
        helper.jin.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(0)));

        // Shelf state picks the overlay label: "0" is on sale, "3" is presale, anything else is
        // off the shelf. shelvesState also hides the cart icon and badge.
        if (data.getIs_upper_shelf().equals("0")) {
//                        普通商品，且上架
            String inventory = ProductUtil.getGoodsInventory(data.getShow_num());
            if (inventory.equals("0")) {
                shelvesState(helper, "已售罄");
            } else {
                helper.image_sold_out_tv.setVisibility(View.GONE);
            }

        } else if (data.getIs_upper_shelf().equals("3")) {
            //        已设置预售
            //0全部出售  1指定限量
            String num = "";
            // For presale, type "1" checks show_num and any other type checks onsale_show_num; a
            // zero inventory string shows the out-of-stock label.
            if (data.getStock_onsale_type().equals("1")) {
                num = ProductUtil.getGoodsInventory(data.getShow_num());
                if (num.equals("0")) {
                    shelvesState(helper, "无货");

                } else {
                    helper.image_sold_out_tv.setVisibility(View.GONE);
                }
            } else {
                num = ProductUtil.getGoodsInventory(data.getOnsale_show_num());
                if (num.equals("0")) {
                    shelvesState(helper, "无货");

                } else {
                    helper.image_sold_out_tv.setVisibility(View.GONE);
                }
            }

        } else {
            //未上架
            shelvesState(helper, "下架");

        }
        // A second spec button appears only when exactly two stock entries exist; any other count
        // leaves only the first.
        if (data.getProductStocksList().size() == 2) {
            helper.mx_tv.setVisibility(View.VISIBLE);
            helper.mx_tv.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(1)));
        } else {
            helper.mx_tv.setVisibility(View.GONE);
        }
        // Highlights the selected spec with the white-on-tjj_shape style and greys out the other.
        if (data.getIndex_stock() == 0) {
//                        选中第一个
            helper.jin.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.white));
            helper.jin.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.tjj_shape));
            helper.mx_tv.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.gray_8b));
            helper.mx_tv.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.rect_shape));

        } else {
            helper.mx_tv.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.white));
            helper.mx_tv.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.tjj_shape));
            helper.jin.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.gray_8b));
            helper.jin.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.rect_shape));

        }
        // Rebuilt on each bind so it captures this row's data and holder; kept on the holder so
        // the next convert can detach it.
        helper.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing cancels this row's pending collapse so the editor does not fold away
                // mid-edit.
                CarAnimation carAnimation = runMap.get(helper.add_car_iv.getTag());
                if (carAnimation != null) {
                    carAnimation.handler.removeCallbacks(carAnimation.runnable);
                    runMap.remove(helper.add_car_iv.getTag());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // onRefresh calls setText on num_tv while this watcher is attached, so reporting
                // is gated on the activity's static isInput flag. Type 3 is passed along with the
                // trimmed, space-free text.
                if (editPrudectNumerListener != null&&PovertyReliefActivity.isInput) {
                    editPrudectNumerListener.onEditPrutectNum(data, s.toString().trim().replace(" ",""), 3, helper.getAdapterPosition());
                }
            }
        };
        helper.num_tv.addTextChangedListener(helper.numWatcher);
        helper.jin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSpec(data, 0);

            }
        });
        helper.mx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSpec(data, 1);
            }
        });
        // The tag is the adapter position string, including headers, and keys both runMap and
        // LiveList for this row.
        helper.add_car_iv.setTag(helper.getAdapterPosition() + "");
        helper.add_car_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.add_car_iv.setVisibility(View.GONE);
                helper.car_num.setVisibility(View.GONE);
                helper.order_liear.setVisibility(View.VISIBLE);
                // Slides the quantity editor in from 200 px to the right over 100 ms, replacing
                // the cart icon and badge.
                TranslateAnimation animation = new TranslateAnimation(200f, 0, 0, 0);
                animation.setDuration(100);
                helper.order_liear.startAnimation(animation);
                // Recording the tag before the animation ends lets controlAnimation keep the
                // editor open and start the collapse timer.
                LiveList.add(helper.add_car_iv.getTag() + "");
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // When the slide finishes, controlAnimation schedules the fold-back 5000 ms
                    // later, or restores the icon at once if the tag has already left LiveList.
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        //需要做的处理 就是5秒之后刷新这个helper  如果在集合中就表示没被刷新取消掉动画不是
                        controlAnimation(helper);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        // The image and +/− buttons get listeners only when a listener is set; otherwise a
        // recycled holder keeps whatever listeners an earlier bind gave it.
        if (editPrudectNumerListener != null) {
            helper.head_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPrudectNumerListener.onItemChildClick(helper.head_iv.getId(), helper.getAdapterPosition());
                }
            });
            helper.add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count comes from the selected stock entry; e.g. num 3 reports num 4
                    // and realNum 3. The position passed excludes header rows.
                    int realNum = product.getNum();
                    int num = realNum + 1;
                    CarAnimation carAnimation = runMap.get(helper.add_car_iv.getTag());
                    if (carAnimation != null) {
                        carAnimation.handler.removeCallbacks(carAnimation.runnable);
                        runMap.remove(helper.add_car_iv.getTag());
                    }
                    // The pending collapse was cancelled just above.
                    editPrudectNumerListener.onItemChildClick(PovertyReliefAdapter.this, helper.add_img.getId(), helper.getAdapterPosition() - getHeaderLayoutCount(), num, realNum);
                }
            });

            helper.ref_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int realNum = product.getNum();
                    int num = realNum - 1;
                    // At count 0, minus does nothing: no timer is cancelled and nothing is
                    // reported, so the count never goes below zero.
                    if (num >= 0) {
                        CarAnimation carAnimation = runMap.get(helper.add_car_iv.getTag());
                        if (carAnimation != null) {
                            carAnimation.handler.removeCallbacks(carAnimation.runnable);
                            runMap.remove(helper.add_car_iv.getTag());
                        }
                    }
                    if (num >= 0) {
                        editPrudectNumerListener.onItemChildClick(PovertyReliefAdapter.this, helper.add_img.getId(), helper.getAdapterPosition() - getHeaderLayoutCount(), num, realNum);
                    }
                }
            });
        }
    }

    /**
     * Shows the given state text over the image and hides the cart icon and badge, so a product
     * that is off the shelf or has no stock cannot be added.
     */
    private void shelvesState(MyHolder helper, String state) {
        helper.image_sold_out_tv.setText(state);
        helper.image_sold_out_tv.setVisibility(View.VISIBLE);
        helper.car_num.setVisibility(View.GONE);
        helper.add_car_iv.setVisibility(View.GONE);
    }

    /**
     * Runs when the slide-in ends. While the row's tag is in LiveList it keeps the editor open and
     * replaces any earlier timer with a new 5000 ms one. Otherwise it folds the row back at once.
     */
    protected synchronized void controlAnimation(MyHolder helper) {
        Log.e("LiveList", "zzzz" + LiveList.toString());
        synchronized (LiveList) {
            // Tags are stored as strings, so the tag is concatenated with "" before lookup.
            if (LiveList.contains(helper.add_car_iv.getTag() + "")) {
                helper.add_car_iv.setVisibility(View.GONE);
                helper.car_num.setVisibility(View.GONE);
                helper.order_liear.setVisibility(View.VISIBLE);
                synchronized (runMap) {
                    CarAnimation carAnimation = runMap.get(helper.add_car_iv.getTag() + "");
                    if (carAnimation != null) {
                        carAnimation.handler.removeCallbacks(carAnimation.runnable);
                    } else {
                        carAnimation = new CarAnimation();
                    }
                    // A new Handler is made on each call, bound to the calling thread's looper,
                    // which here is the UI thread running the animation callback.
                    carAnimation.handler = new Handler();
                    carAnimation.runnable = new Runnable() {
                        @Override
                        public void run() {
                            // When it fires, the runnable removes the tag from LiveList and runMap
                            // and shows the icon and badge again, unless the tag was cleared
                            // earlier.
                            if (LiveList.contains(helper.add_car_iv.getTag() + "")) {
                                LiveList.remove(helper.add_car_iv.getTag());
                                runMap.remove(helper.add_car_iv.getTag() + "");
                                helper.order_liear.setVisibility(View.GONE);
                                helper.add_car_iv.setVisibility(View.VISIBLE);
                                helper.car_num.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    // The editor stays open for 5 seconds after the last slide-in, tap or refresh
                    // before folding back.
                    carAnimation.handler.postDelayed(carAnimation.runnable, 5000);
                    runMap.put(helper.add_car_iv.getTag() + "", carAnimation);
                }
            } else {
                // The tag is not open, e.g. after addDatas or removeDatas cleared LiveList during
                // the slide, so the row shows the collapsed cart icon.
                helper.add_car_iv.setVisibility(View.VISIBLE);
                helper.car_num.setVisibility(View.VISIBLE);
                helper.order_liear.setVisibility(View.GONE);
            }
        }
    }

    //    提供给父类调用的加载更多的方法
    public void addDatas(ArrayList<KindGoodBean.DataObjBean.RtListBean> contentListBean) {
        // Every pending timer is cancelled before clearing, because the runnables hold holders
        // that the full rebind will reassign to other rows.
        for (String key : runMap.keySet()) {
            CarAnimation runnable1 = runMap.get(key);
            runnable1.handler.removeCallbacks(runnable1.runnable);
        }
        map.clear();
        LiveList.clear();
        runMap.clear();
        mData.addAll(contentListBean);
        PovertyReliefAdapter.this.notifyDataSetChanged();
    }

    /**
     * Clears the data first, then cancels and forgets all timers, open-editor tags and holder
     * mappings before the full redraw.
     */
    public void removeDatas() {
        mData.clear();
        for (String key : runMap.keySet()) {
            CarAnimation runnable1 = runMap.get(key);
            runnable1.handler.removeCallbacks(runnable1.runnable);
        }
        LiveList.clear();
        map.clear();
        runMap.clear();
        PovertyReliefAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live backing list, not a copy, so callers that change it change the
     * adapter.
     */
    @Override
    public List<KindGoodBean.DataObjBean.RtListBean> getData() {
        return mData;
    }

    //    切换商品规格
    private void selectSpec(KindGoodBean.DataObjBean.RtListBean data, int index) {
        // Stores the chosen stock index on the item and redraws the whole list; convert then reads
        // price, unit and count from that entry.
        data.setIndex_stock(index);
        notifyDataSetChanged();
    }

    /**
     * Writes a row's count back into its views and restarts that row's 5-second collapse timer.
     */
    @Override
    public void onRefresh(boolean fromOut, int position, int num) {
        // Out-of-range positions are ignored, e.g. after removeDatas emptied the list.
        if (position >= mData.size()) {
            return;
        }
        KindGoodBean.DataObjBean.RtListBean rtListBean = mData.get(position);
        // Looks the holder up by product id, so a product whose row is not bound is skipped.
        MyHolder holder = map.get(rtListBean.getId() + "");
        if (holder == null) {
            return;
        }
        // Focus is cleared before setText, and the watcher fires for this programmatic change too.
        holder.num_tv.clearFocus();
        // When fromOut is true the caller's num is shown; otherwise the count is re-read from the
        // selected stock entry, e.g. after a rejected change.
        if (fromOut) {
            holder.num_tv.setText(num + "");
            holder.car_num.setText(num + "");
        } else {
            int realNum = rtListBean.getProductStocksList().get(rtListBean.getIndex_stock()).getNum();
            holder.num_tv.setText(realNum + "");
            holder.car_num.setText(realNum + "");
        }
        // The tag is read with String.valueOf so a null tag becomes "null" rather than throwing.
        CarAnimation carAnimation = runMap.get(String.valueOf(holder.add_car_iv.getTag()));
        if (carAnimation != null) {
            carAnimation.handler.removeCallbacks(carAnimation.runnable);
        } else {
            carAnimation = new CarAnimation();
        }
        // This runnable removes the tag from LiveList and folds the row back if the tag is still
        // there; unlike the one in controlAnimation, it leaves the runMap entry in place.
        carAnimation.runnable = new Runnable() {
            @Override
            public void run() {
                if (LiveList.contains(holder.add_car_iv.getTag() + "")) {
                    LiveList.remove(holder.add_car_iv.getTag());
                    holder.order_liear.setVisibility(View.GONE);
                    holder.add_car_iv.setVisibility(View.VISIBLE);
                    holder.car_num.setVisibility(View.VISIBLE);
                }
            }
        };
        // Created on the calling thread, so the collapse runs on that thread's looper.
        carAnimation.handler = new Handler();
        carAnimation.handler.postDelayed(carAnimation.runnable, 5000);
        runMap.put(String.valueOf(holder.add_car_iv.getTag()), carAnimation);
    }


    /**
     * Must be set before rows are bound, since convert attaches the image and +/− listeners only
     * when it is non-null.
     */
    public void setEditPrudectNumerListener(OnEditPrudectNumerListener editPrudectNumerListener) {
        this.editPrudectNumerListener = editPrudectNumerListener;
    }


    /**
     * Caches every row view once per holder; convert then sets each view's state per bind.
     */
    public class MyHolder extends BaseViewHolder {

        ImageView head_iv;
        TextView name_tv;
        TextView kc_text;
        TextView ys_text;
        TextView jin;
        TextView mx_tv;
        TextView price;
        TextView original_price_tv;
        TextView zk_tv;
        FrameLayout zk_fl;
        ImageView ref_img;
        EditText num_tv;
        TextView more_tv;
        TextView car_num;
        ImageView add_img;
        ImageView add_car_iv;
        ImageView image_angle_iv;
        LinearLayout order_liear;
        TextView image_sold_out_tv;
        /**
         * The watcher currently attached to num_tv, or null before the first bind.
         */
        TextWatcher numWatcher;

        public MyHolder(View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.image);
            name_tv = itemView.findViewById(R.id.name);
            kc_text = itemView.findViewById(R.id.kc_text);
            ys_text = itemView.findViewById(R.id.ys_text);
            jin = itemView.findViewById(R.id.jin);
            mx_tv = itemView.findViewById(R.id.mx_tv);
            price = itemView.findViewById(R.id.price);
            original_price_tv = itemView.findViewById(R.id.original_price_tv);
            // The original price is always drawn struck through, since it is shown only next to a
            // discounted price.
            original_price_tv.setPaintFlags(original_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            zk_tv = itemView.findViewById(R.id.zk_tv);
            zk_fl = itemView.findViewById(R.id.zk_fl);
            ref_img = itemView.findViewById(R.id.ref_img);
            num_tv = itemView.findViewById(R.id.num);
            more_tv = itemView.findViewById(R.id.more_tv);
            car_num = itemView.findViewById(R.id.car_num);
            add_img = itemView.findViewById(R.id.add_img);
            add_car_iv = itemView.findViewById(R.id.add_car_iv);
            image_angle_iv = itemView.findViewById(R.id.image_angle_iv);
            order_liear = itemView.findViewById(R.id.order_liear);
            image_sold_out_tv = itemView.findViewById(R.id.image_sold_out_tv);
            // The quantity editor starts hidden; only a tap on the cart icon opens it.
            order_liear.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next bind; the empty check applies to an empty or null value, and a
     * non-numeric value fails in convert.
     */
    public void setHelpPoorDiscount(String zk) {
        this.zk = zk;
    }

    //    添加购物车动画
    public class CarAnimation {
        /**
         * The Handler and Runnable are kept together because removeCallbacks needs both to cancel
         * a pending collapse.
         */
        public Handler handler;
        public Runnable runnable;
    }
}
