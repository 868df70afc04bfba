/*
 * Adapter for the product list of a wholesale screen, with an optional footer row once loading has
 * ended. Each product row shows a name, image, stock, sales, price and one or two spec buttons,
 * and tapping the cart icon slides in a quantity editor. Two maps, both keyed by product id, are
 * shared by the bind code, the timer and onRefresh: map points to the holder last bound for that
 * product, and lockListMap holds the state that decides whether a pending five-second collapse of
 * the editor still runs. Quantity changes are not written here; they go to an
 * OnItemChildClickListner, and the screen pushes the new count back through onRefresh.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WholesaleActivity.ClassCallBack{
    private Context context;
    private ArrayList<KindGoodBean.DataObjBean.RtListBean> mDatas = new ArrayList<>();
    /**
     * Product id to the holder currently showing it, so the timer and onRefresh can reach a row
     * without knowing its position.
     */
    private Map<String, MyHolder> map = new HashMap<>();
    /**
     * 普通
     */
    private static final int TYPE_NORMAL = 0;
    /**
     * 加载完毕
     */
    private static final int TYPE_END = 1;
    /**
     * When true, getItemCount adds one footer row after the data.
     */
    private boolean isEnd;
    /**
     * Product id to the latest collapse-lock entry; an entry whose lock is false belongs to a
     * timer that will still collapse the editor.
     */
    private Map<String, LockList> lockListMap = new HashMap<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent because Glide and resource lookups in onBindViewHolder need it.
        context = parent.getContext();
        if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.whole_item, parent, false);
            return new MyHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.whole_item_end, parent, false);
        return new EndHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            KindGoodBean.DataObjBean.RtListBean data = mDatas.get(position);
            // A recycled holder may still be mapped to the product it showed before; dropping that
            // entry keeps a timer or refresh for the old product from touching this row.
            map.values().remove(myHolder);
            map.put("" + data.getId(), myHolder);
            // A fresh locked entry replaces any entry for this id on each bind.
            LockList lockBean = new LockList();
            lockBean.lock = true;
            lockListMap.put("" + data.getId(), lockBean);
            myHolder.name_tv.setText(data.getProduct_name());
            // index_stock picks which spec's data drives the unit, price and count shown.
            ProductStocksListBean bean = data.getProductStocksList().get(data.getIndex_stock());
            String sum = ProductUtil.getGoodsUnit(bean.getIs_min(), bean.getType_name(), bean.getType_min_name());
            myHolder.kc_text.setText(ProductUtil.getGoodsStock(data.getShow_num(), sum));
            myHolder.ys_text.setText("已售" + data.getSales_volume() + sum);
            Glide.with(context).load(StringUtil.IMAGE_URL + data.getImg_url()).apply(new RequestOptions().error(context.getResources().getDrawable(R.drawable.default_img)).placeholder(R.drawable.default_img).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(myHolder.head_iv);
            double goodsPrice = ProductUtil.getGoodsPrice(bean);
            myHolder.more_tv.setVisibility(View.GONE);
            // For any type other than "1", the limit tips are shown and the price is replaced by
            // the activity price before it is formatted.
            if (!data.getStock_onsale_type().equals("1")) {
                ProductUtil.getLimitTips(myHolder.more_tv, goodsPrice, sum, bean.getOwn_num());
                goodsPrice = ProductUtil.getActivityGoodsPrice(bean);
            }
            myHolder.price.setText(ProductUtil.getShowPriceString(bean, goodsPrice, sum));
            myHolder.num_tv.setText("" + bean.getNum());
            myHolder.car_num.setText("" + bean.getNum());
            // The first button always shows spec 0; the second is shown for spec 1 only when the
            // list has exactly two specs.
            myHolder.jin.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(0)));
            if (SharedPreferenceUtil.getIdentity() == ProjectStaticData.entrance) {
                myHolder.car_num.setVisibility(View.GONE);
                myHolder.add_car_iv.setVisibility(View.GONE);
            }
            if (data.getProductStocksList().size() == 2) {
                myHolder.mx_tv.setVisibility(View.VISIBLE);
                myHolder.mx_tv.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(1)));
            } else {
                myHolder.mx_tv.setVisibility(View.GONE);
            }
            // Swaps the filled and outlined styles so the selected spec's button stands out.
            if (data.getIndex_stock() == 0) {
                myHolder.jin.setTextColor(context.getResources().getColor(R.color.white));
                myHolder.jin.setBackground(context.getResources().getDrawable(R.drawable.tjj_shape));
                myHolder.mx_tv.setTextColor(context.getResources().getColor(R.color.gray_8b));
                myHolder.mx_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_shape));
            } else {
                myHolder.mx_tv.setTextColor(context.getResources().getColor(R.color.white));
                myHolder.mx_tv.setBackground(context.getResources().getDrawable(R.drawable.tjj_shape));
                myHolder.jin.setTextColor(context.getResources().getColor(R.color.gray_8b));
                myHolder.jin.setBackground(context.getResources().getDrawable(R.drawable.rect_shape));
            }
            myHolder.order_liear.setTag(position);
            myHolder.jin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSpec(data, 0);
                }
            });
            myHolder.mx_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSpec(data, 1);
                }
            });
            myHolder.add_car_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myHolder.add_car_iv.setVisibility(View.GONE);
                    myHolder.car_num.setVisibility(View.GONE);
                    myHolder.order_liear.setVisibility(View.VISIBLE);
                    // Slides the editor in from 200 pixels to the right over 100 ms; the collapse
                    // timer starts only when the slide ends.
                    TranslateAnimation mShowAction = new TranslateAnimation(200, 0, 0, 0);
                    mShowAction.setDuration(100);
                    myHolder.order_liear.startAnimation(mShowAction);
                    mShowAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            editProtuctNum(data);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });

            // The plus and minus handlers are attached only if a listener was set before this
            // bind.
            if (childClickListener != null) {
                myHolder.add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count on the bean is not changed here; the listener receives new and
                        // old values (for example 3 becomes newNum 4, oldNum 3) and applies the
                        // change itself.
                        int num = bean.getNum();
                        editProtuctNum(data);
                        childClickListener.onItemChildClick(ClassifyRightAdapter.this, myHolder.add_img.getId(), position, (num + 1), num);
                    }
                });
                myHolder.ref_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = bean.getNum();
                        num--;
                        // The collapse timer restarts even when the count is already 0.
                        editProtuctNum(data);
                        // From 0 the result would be -1, so nothing is reported. The view id
                        // passed is add_img's, as in the plus handler, so the direction shows only
                        // in newNum being below oldNum.
                        if (num >= 0) {
                            childClickListener.onItemChildClick(ClassifyRightAdapter.this, myHolder.add_img.getId(), position, num, (num + 1));
                        }
                    }
                });
            }
        }
    }

    /**
     * 5秒内没有再次编辑则收起数量编辑栏
     */
    private void editProtuctNum(KindGoodBean.DataObjBean.RtListBean stocksListBean) {
        // Starts, or restarts, a five-second countdown that collapses the quantity editor for this
        // product.
        final String productId = "" + stocksListBean.getId();
        LockList lock = lockListMap.get(productId);
        // Marks whatever entry is stored for the id as locked; if that is the pending entry of an
        // earlier call, its timer does nothing when it fires.
        if (lock != null) {
            lock.lock = true;
        }
        final LockList lockBean = new LockList();
        lockBean.lock = false;
        lockBean.lastlock = lock;
        lockListMap.put(productId, lockBean);
        // A Handler created without a looper uses the current thread's looper, here the UI thread
        // that ran the click, so the check runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The entry is still unlocked only if no later call for this id locked it in the
                // meantime.
                if (!lockBean.lock) {
                    // Runs at most once, because lastlock is cleared inside the loop; the map
                    // entry for the id becomes the previous entry this one was chained to.
                    while (lockBean.lastlock != null) {
                        LockList b = lockBean.lastlock;
                        lockBean.lastlock = null;
                        lockListMap.put(productId, b);
                    }
                    // Uses the holder last bound for this product id, which is whatever view is
                    // showing that product now, if any.
                    MyHolder viewHolder = map.get("" + productId);
                    if (viewHolder != null) {
                        viewHolder.order_liear.setVisibility(View.GONE);
                        viewHolder.add_car_iv.setVisibility(View.VISIBLE);
                        viewHolder.car_num.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 5000);
    }

    private void selectSpec(KindGoodBean.DataObjBean.RtListBean b, int i) {
        // Changing the selected spec changes the price, unit and count shown, so every row is
        // rebound.
        b.setIndex_stock(i);
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView head_iv;
        TextView name_tv;
        TextView kc_text;
        TextView ys_text;
        TextView jin;
        TextView mx_tv;
        TextView price;
        ImageView ref_img;
        TextView num_tv;
        TextView more_tv;
        TextView car_num;
        ImageView add_img;
        ImageView add_car_iv;
        LinearLayout order_liear;

        public MyHolder(View v) {
            super(v);
            head_iv = v.findViewById(R.id.image);
            name_tv = v.findViewById(R.id.name);
            kc_text = v.findViewById(R.id.kc_text);
            ys_text = v.findViewById(R.id.ys_text);
            jin = v.findViewById(R.id.jin);
            mx_tv = v.findViewById(R.id.mx_tv);
            price = v.findViewById(R.id.price);
            ref_img = v.findViewById(R.id.ref_img);
            num_tv = v.findViewById(R.id.num);
            more_tv = v.findViewById(R.id.more_tv);
            car_num = v.findViewById(R.id.car_num);
            add_img = v.findViewById(R.id.add_img);
            add_car_iv = v.findViewById(R.id.add_car_iv);
            order_liear = v.findViewById(R.id.order_liear);
            // The quantity editor starts hidden; the cart icon's click shows it.
            order_liear.setVisibility(View.GONE);
        }
    }

    /**
     * One entry in a chain of collapse requests for a product: lock true means its timer must not
     * collapse, and lastlock points to the entry it replaced.
     */
    public class LockList {
        public boolean lock;
        public LockList lastlock;
    }

    public class EndHolder extends RecyclerView.ViewHolder {

        public EndHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With isEnd set, the one extra position after the data is the footer; for example, with 5
        // products the count is 6 and position 5 is TYPE_END.
        if (isEnd && (position == getItemCount() - 1)) {
            return TYPE_END;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        if (isEnd) {
            return mDatas.size() + 1;
        }
        return mDatas.size();
    }

    public void addDatas(ArrayList<KindGoodBean.DataObjBean.RtListBean> data) {
        // Appends rather than replaces, so successive pages accumulate until removeDatas clears
        // them.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void removeDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<KindGoodBean.DataObjBean.RtListBean> getData() {
        // Returns the adapter's own list, not a copy; changes to it need a notify call to show.
        return mDatas;
    }

    public void setloadEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }

    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public void onRefresh(boolean fromEdit, int pos, int editNum) {

        // pos indexes mDatas. Nothing is drawn when no holder is bound to this product's id.
        KindGoodBean.DataObjBean.RtListBean bean = mDatas.get(pos);
        MyHolder holder = map.get("" + bean.getId());
        if (holder == null) {
            return;
        }
        if (fromEdit) {
            holder.num_tv.setText("" + editNum);
            holder.car_num.setText("" + editNum);
        } else {
            ProductStocksListBean productStocksListBean = bean.getProductStocksList().get(bean.getIndex_stock());
            int newProduct = productStocksListBean.getNum();
            holder.num_tv.setText("" + newProduct);
            holder.car_num.setText("" + newProduct);
        }

    }

    /**
     * Read while binding; setting it later affects only rows bound afterwards.
     */
    private OnItemChildClickListner childClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListner childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface OnItemChildClickListner {
        void onItemChildClick(int viewId, int position);

        void onItemChildClick(RecyclerView.Adapter adapter, int viewId, int position, int newNum, int oldNum);
    }
}
