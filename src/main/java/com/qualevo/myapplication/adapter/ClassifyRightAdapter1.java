/*
 * Drives the product rows of the wholesale list: each row shows name, stock, sales, image, price,
 * a choice between up to two stock specs, a quantity editor and a cart button. Tapping the cart
 * button hides it and slides in the quantity panel (order_liear), and a five-second Handler timer
 * later swaps the button back. Three collections hold the shared state: map finds the holder
 * currently showing a product id, LiveList holds the tags of rows whose panel is open, and runMap
 * holds the pending revert timers under the same tags. Quantity changes go out through
 * OnEditPrudectNumerListener, and the activity answers through onRefresh, which writes the new
 * count into the visible row and restarts its timer. addDatas and removeDatas cancel every timer
 * and empty all three collections before the list changes.
 */
package com.qualevo.myapplication.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.interfaces.OnEditPrudectNumerListener;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as WholesaleActivity's ClassCallBack, so the activity can push quantity results back
 * through onRefresh.
 */
public class ClassifyRightAdapter1 extends BaseQuickAdapter<KindGoodBean.DataObjBean.RtListBean,
        ClassifyRightAdapter1.MyHolder> implements WholesaleActivity.ClassCallBack {
    /**
     * Stays null until setEditPrudectNumerListener is called; rows bound while it is null get no
     * image, plus or minus click handlers, and typed quantities are not forwarded.
     */
    private OnEditPrudectNumerListener editPrudectNumerListener;
    /**
     * Product id as a string, mapped to the holder now bound to that product; onRefresh relies on
     * it to reach a visible row.
     */
    private Map<String,MyHolder> map=new HashMap<>();
    /**
     * Pending revert timers, keyed by the add_car_iv tag, which is the row's adapter position as a
     * string.
     */
    private Map<String,CarAnimation> runMap=new HashMap<>();
    /**
     * Holds the Handler together with the Runnable it posted, so a pending revert can later be
     * cancelled with removeCallbacks.
     */
    public class  CarAnimation{
        public Handler handler;
        public Runnable runnable;
    }

    /**
     * Tags of rows whose quantity panel is open. Each cart tap adds one entry without checking,
     * and each timer run removes one.
     */
    private List<String> LiveList=new ArrayList<>();
    public ClassifyRightAdapter1(@Nullable List<KindGoodBean.DataObjBean.RtListBean> data) {
        super(R.layout.whole_item, data);
    }


    @Override
    protected void convert(final MyHolder myHolder, final KindGoodBean.DataObjBean.RtListBean data) {
        // A recycled holder may still be mapped under its previous product's id; dropping that
        // entry first keeps onRefresh from writing another product's count into this row.
        map.values().remove(myHolder);
        map.put(data.getId()+"",myHolder);
        myHolder.name_tv.setText(data.getProduct_name());
        // index_stock picks the stock entry (0 or 1, set by selectSpec) that supplies the unit,
        // stock, price and quantity for this bind.
        ProductStocksListBean stocksListBean = data.getProductStocksList().get(data.getIndex_stock());
        String goodsUnit = ProductUtil.getGoodsUnit(stocksListBean.getIs_min(),
                stocksListBean.getType_name(), stocksListBean.getType_min_name());
        myHolder.kc_text.setText(ProductUtil.getGoodsStock(data.getShow_num(), goodsUnit));
        myHolder.ys_text.setText("已售" + ProductUtil.getSalesNumber(data.getSales_volume()) +
                goodsUnit);
        //加载图片
        Glide.with(myHolder.itemView.getContext()).load(StringUtil.IMAGE_URL +
                data.getImg_url()).apply(new RequestOptions()
                .error(myHolder.itemView.getContext().getResources().getDrawable(R.drawable.default_img))
                .placeholder(R.drawable.default_img).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(myHolder.head_iv);

//        判断提示 计算价格 限时促销金额
        double price = ProductUtil.getGoodsPrice(stocksListBean);
        // Holders are reused, so the hint is reset to hidden on each bind; only the branch for
        // stock_onsale_type values other than "1" hands it to ProductUtil.getLimitTips.
        myHolder.more_tv.setVisibility(View.GONE);
        // Any value other than "1" shows a corner badge and swaps the stock text to
        // onsale_show_num; "2" gets the seckill icon and every other value gets the special icon.
        if (!data.getStock_onsale_type().equals("1")) {
            myHolder.image_angle_iv.setVisibility(View.VISIBLE);
            if (data.getStock_onsale_type().equals("2")) {
                //秒杀
                myHolder.image_angle_iv.setImageResource(R.drawable.icon_angle_seckill);
                myHolder.kc_text.setText(ProductUtil.getGoodsStock(data.getOnsale_show_num(),
                        goodsUnit));
            } else {
                myHolder.image_angle_iv.setImageResource(R.drawable.icon_angle_special);
                myHolder.kc_text.setText(ProductUtil.getGoodsStock(data.getOnsale_show_num(),
                        goodsUnit));
            }
            //判断提示
            ProductUtil.getLimitTips(myHolder.more_tv, price, goodsUnit, stocksListBean.getOwn_num());
            price = ProductUtil.getActivityGoodsPrice(stocksListBean);
        } else {
            myHolder.image_angle_iv.setVisibility(View.GONE);
        }
        myHolder.price.setText(ProductUtil.getShowPriceString(stocksListBean, price, goodsUnit));
        // The watcher from the previous bind is kept in the tag and removed before setText;
        // otherwise setText would fire it with the previous product's data and position, and
        // watchers would pile up.
        Object oldWatcher = myHolder.num_tv.getTag();
        if (oldWatcher instanceof TextWatcher) {
            myHolder.num_tv.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        myHolder.num_tv.setText(stocksListBean.getNum() + "");
        myHolder.car_num.setText(stocksListBean.getNum()+"");
        // Every bind restores the closed state (cart button shown, panel hidden), whatever
        // LiveList holds for this tag.
        myHolder.add_car_iv.setVisibility(View.VISIBLE);
        myHolder.car_num.setVisibility(stocksListBean.getNum() > 0 ? View.VISIBLE : View.GONE);
        myHolder.order_liear.setVisibility(View.GONE);
        // jin always shows the unit of stock entry 0 and mx_tv the unit of entry 1, whichever one
        // is selected.
        myHolder.jin.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(0)));
        //按身份和入口隐藏购物车按钮
        if (SharedPreferenceUtil.getIdentity() == 2 &&
                ProjectStaticData.entrance != 1) {
            myHolder.car_num.setVisibility(View.GONE);
            myHolder.add_car_iv.setVisibility(View.GONE);
        } else if (SharedPreferenceUtil.getIdentity() == 3 &&
                ProjectStaticData.entrance != 3) {
            myHolder.car_num.setVisibility(View.GONE);
            myHolder.add_car_iv.setVisibility(View.GONE);
        } else if (SharedPreferenceUtil.getIdentity() == 1 &&
                ProjectStaticData.entrance != 2) {
            myHolder.car_num.setVisibility(View.GONE);
            myHolder.add_car_iv.setVisibility(View.GONE);
        }
        //参与
        if(data.getIs_participate()==1){
            shelvesState(myHolder, "已参与");
        } else if (data.getIs_upper_shelf().equals("0")) {
            if (data.getStock_onsale_type().equals("1")) {
                if (ProductUtil.getGoodsInventory(data.getShow_num()).equals("0")) {
                    shelvesState(myHolder, "已售罄");
                } else {
                    myHolder.image_sold_out_tv.setVisibility(View.GONE);
                }
            } else {
                if (ProductUtil.getGoodsInventory(data.getOnsale_show_num()).equals("0")) {
                    shelvesState(myHolder, "已售罄");
                } else {
                    myHolder.image_sold_out_tv.setVisibility(View.GONE);
                }
            }
        } else if (data.getIs_upper_shelf().equals("3")) {
            if (data.getStock_onsale_type().equals("1")) {
                if (ProductUtil.getGoodsInventory(data.getShow_num()).equals("0")) {
                    shelvesState(myHolder, "无货");
                } else {
                    myHolder.image_sold_out_tv.setVisibility(View.GONE);
                }
            } else {
                if (ProductUtil.getGoodsInventory(data.getOnsale_show_num()).equals("0")) {
                    shelvesState(myHolder, "无货");
                } else {
                    myHolder.image_sold_out_tv.setVisibility(View.GONE);
                }
            }
        } else {
            shelvesState(myHolder, "下架");
        }
        // The second spec button appears only when there are exactly two stock entries.
        if (data.getProductStocksList().size() == 2) {
            myHolder.mx_tv.setVisibility(View.VISIBLE);
            myHolder.mx_tv.setText(ProductUtil.getStockUnit(data.getProductStocksList().get(1)));
        } else {
            myHolder.mx_tv.setVisibility(View.GONE);
        }
        // The selected spec button gets the white-on-tjj_shape style and the other gets the gray
        // outlined style.
        if (data.getIndex_stock() == 0) {
            myHolder.jin.setTextColor(myHolder.itemView.getContext().getResources().
                    getColor(R.color.white));
            myHolder.jin.setBackground(myHolder.itemView.getContext().getResources().getDrawable(R.drawable.tjj_shape));
            myHolder.mx_tv.setTextColor(myHolder.itemView.getContext().getResources().
                    getColor(R.color.gray_8b));
            myHolder.mx_tv.setBackground(myHolder.itemView.getContext().getResources().
                    getDrawable(R.drawable.rect_shape));

        } else {
            myHolder.mx_tv.setTextColor(myHolder.itemView.getContext().getResources().
                    getColor(R.color.white));
            myHolder.mx_tv.setBackground(myHolder.itemView.getContext().getResources().getDrawable(R.drawable.tjj_shape));
            myHolder.jin.setTextColor(myHolder.itemView.getContext().getResources().
                    getColor(R.color.gray_8b));
            myHolder.jin.setBackground(myHolder.itemView.getContext().getResources().
                    getDrawable(R.drawable.rect_shape));
        }
//        输入框监听

        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                CarAnimation carAnimation = runMap.get(myHolder.add_car_iv.getTag());
                if(carAnimation!=null){
                    carAnimation.handler.removeCallbacks(carAnimation.runnable);
                    runMap.remove(myHolder.add_car_iv.getTag());
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editPrudectNumerListener != null) {
                    if(WholesaleActivity.isInput){
                        editPrudectNumerListener.onEditPrutectNum(data, editable.toString().trim().replace(" ", ""), 3, myHolder.getAdapterPosition());
                    }
                }
            }
        };
        myHolder.num_tv.addTextChangedListener(numWatcher);
        myHolder.num_tv.setTag(numWatcher);
//        切换规格
        myHolder.jin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds every row with spec 0 selected; mx_tv does the same with spec 1.
                selectSpec(data, 0);
            }
        });
        myHolder.mx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSpec(data, 1);
            }
        });
        //添加购物车
        myHolder.add_car_iv.setTag(myHolder.getAdapterPosition() + "");
        // The panel slides in from 200 px to the right over 100 ms; controlAnimation runs only
        // when the slide ends, and only then is the five-second revert scheduled.
        myHolder.add_car_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myHolder.add_car_iv.setVisibility(View.GONE);
                myHolder.car_num.setVisibility(View.GONE);
                myHolder.order_liear.setVisibility(View.VISIBLE);
                Animation animation = new TranslateAnimation(200f, 0, 0, 0f);
                animation.setDuration(100);
                myHolder.order_liear.startAnimation(animation);
                LiveList.add(myHolder.add_car_iv.getTag()+"");
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlAnimation(myHolder);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        // These handlers are attached only if the listener was already set when the row was bound.
        if (editPrudectNumerListener != null) {
//            跳转详情页
            myHolder.head_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPrudectNumerListener.onItemChildClick(myHolder.head_iv.getId(),
                            myHolder.getAdapterPosition());
                }
            });
//            加数量
            myHolder.add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count comes from the stock entry captured at bind time, so num 2 sends
                    // newCount 3 and oldCount 2. The position sent excludes header rows.
                    int num = stocksListBean.getNum();
                    int num1=num+1;
                    CarAnimation carAnimation = runMap.get(myHolder.add_car_iv.getTag());
                    if(carAnimation!=null){
                        carAnimation.handler.removeCallbacks(carAnimation.runnable);
                        runMap.remove(myHolder.add_car_iv.getTag());
                    }
                    // The minus handler below passes this same add_img id, so the direction shows
                    // only in the two counts.
                    editPrudectNumerListener.onItemChildClick(ClassifyRightAdapter1.this, myHolder.add_img.getId(), myHolder.getAdapterPosition() - getHeaderLayoutCount(), num1, num);
                }
            });
//            减数量
            myHolder.ref_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = stocksListBean.getNum();
                    // At a count of 0 num1 is -1, so both guards fail and the tap does nothing: no
                    // timer is cancelled and no callback is made.
                    int num1=num-1;
                    if (num1>= 0) {
                        CarAnimation carAnimation = runMap.get(myHolder.add_car_iv.getTag());
                        if(carAnimation!=null){
                            carAnimation.handler.removeCallbacks(carAnimation.runnable);
                            runMap.remove(myHolder.add_car_iv.getTag());
                        }
                    }

                    if(num1>=0){
                        editPrudectNumerListener.onItemChildClick(ClassifyRightAdapter1.this, myHolder.add_img.getId(), myHolder.getAdapterPosition() - getHeaderLayoutCount(), num1,  num);
                    }
                }
            });
        }

    }
    /**
     * Shows the status label and hides the cart button and count. The panel's visibility is left
     * as it is.
     */
    private void shelvesState(MyHolder myHolder, String state) {
        myHolder.image_sold_out_tv.setText(state);
        myHolder.image_sold_out_tv.setVisibility(View.VISIBLE);
        myHolder.car_num.setVisibility(View.GONE);
        myHolder.add_car_iv.setVisibility(View.GONE);
    }
    /**
     * If the tag is still in LiveList, this keeps the panel open and replaces any pending revert
     * with a new five-second one. Otherwise, for example after addDatas or removeDatas emptied the
     * list, it shows the closed state at once. new Handler() binds to the calling thread's Looper,
     * which is the main thread when this runs from onAnimationEnd.
     */
    protected synchronized  void controlAnimation(final  MyHolder myHolder){
        Log.e("LiveList","zzzz"+LiveList.toString());
        synchronized (LiveList){
            if(LiveList.contains(myHolder.add_car_iv.getTag()+"")){
                myHolder.add_car_iv.setVisibility(View.GONE);
                myHolder.car_num.setVisibility(View.GONE);
                myHolder.order_liear.setVisibility(View.VISIBLE);
                CarAnimation carAnimation;
                synchronized (runMap){
                    carAnimation=runMap.get(myHolder.add_car_iv.getTag()+"");
                    if(carAnimation!=null){
                        // The old runnable is cancelled before its Handler is replaced, so at most
                        // one revert stays pending per tag.
                        carAnimation.handler.removeCallbacks(carAnimation.runnable);
                    }else {
                        carAnimation=new CarAnimation();
                    }
                    carAnimation.handler=new Handler();
                    carAnimation.runnable= new Runnable() {
                        @Override
                        public void run() {
                            if(LiveList.contains(myHolder.add_car_iv.getTag()+"")){

                                // The tag is a String, so this removes one matching entry from the
                                // list rather than an index.
                                LiveList.remove(myHolder.add_car_iv.getTag());
                                runMap.remove(myHolder.add_car_iv.getTag()+"");
                                myHolder.order_liear.setVisibility(View.GONE);
                                myHolder.add_car_iv.setVisibility(View.VISIBLE);
                                myHolder.car_num.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    carAnimation.handler.postDelayed(carAnimation.runnable,5000);
                    runMap.put(myHolder.add_car_iv.getTag()+"",carAnimation);
                }
            }else {
                myHolder.add_car_iv.setVisibility(View.VISIBLE);
                myHolder.car_num.setVisibility(View.VISIBLE);
                myHolder.order_liear.setVisibility(View.GONE);
            }
        }

    }
//    新增数据
    public void addDatas(ArrayList<KindGoodBean.DataObjBean.RtListBean> goodslist) {
        // Timers are cancelled before runMap is cleared; otherwise they would still fire five
        // seconds later into whatever the holders then show.
        for(String key:runMap.keySet()){
            CarAnimation carAnimation = runMap.get(key);
            carAnimation.handler.removeCallbacks(carAnimation.runnable);
        }
        map.clear();
        LiveList.clear();
        runMap.clear();
        // Rows rebound after this start closed, with no panel state and no timers.
        mData.addAll(goodslist);
        notifyDataSetChanged();
    }

    public void removeDatas() {
        mData.clear();
        // Does the same timer cleanup as addDatas, so no revert fires after the list is emptied.
        for(String key:runMap.keySet()){
            CarAnimation carAnimation = runMap.get(key);
            carAnimation.handler.removeCallbacks(carAnimation.runnable);
        }
        LiveList.clear();
        map.clear();
        runMap.clear();
        notifyDataSetChanged();
    }
    @Override
    public List<KindGoodBean.DataObjBean.RtListBean> getData() {
        return mData;
    }

    public class MyHolder extends BaseViewHolder {
        ImageView head_iv;
        TextView name_tv, price, ys_text, kc_text, jin, mx_tv;
        ImageView add_img, ref_img,add_car_iv;
        EditText num_tv;
        TextView car_num;
        TextView more_tv;
        TextView image_sold_out_tv;
        ImageView  image_angle_iv;
        LinearLayout order_liear;

        /**
         * The views are looked up once per holder; the panel starts hidden until the cart button
         * is tapped.
         */
        public MyHolder(View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.image);
            name_tv = itemView.findViewById(R.id.name);
            kc_text = itemView.findViewById(R.id.kc_text);
            ys_text = itemView.findViewById(R.id.ys_text);
            jin = itemView.findViewById(R.id.jin);
            mx_tv = itemView.findViewById(R.id.mx_tv);
            price = itemView.findViewById(R.id.price);
            ref_img = itemView.findViewById(R.id.ref_img);
            num_tv = itemView.findViewById(R.id.num);
            more_tv = itemView.findViewById(R.id.more_tv);
            car_num=itemView.findViewById(R.id.car_num);
            add_img = itemView.findViewById(R.id.add_img);
            add_car_iv=itemView.findViewById(R.id.add_car_iv);
            image_angle_iv = itemView.findViewById(R.id.image_angle_iv);
            order_liear=itemView.findViewById(R.id.order_liear);
            image_sold_out_tv = itemView.findViewById(R.id.image_sold_out_tv);
            order_liear.setVisibility(View.GONE);
        }
    }

    private void selectSpec(KindGoodBean.DataObjBean.RtListBean data, int selectIndex) {
        data.setIndex_stock(selectIndex);
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(boolean isGEt, int position,final int inputCount) {
         // Only an upper bound is checked: a position at or past the end is ignored.
         if(position>=mData.size()){
             return;
         }
        final KindGoodBean.DataObjBean.RtListBean data = mData.get(position);
          // Ignored unless a holder currently shows this id.
          final MyHolder holder = map.get(data.getId() + "");
          if(holder==null){
              return;
          }
          // With isGEt true the row shows inputCount as given; otherwise it shows the stored count
          // of the selected spec.
          if(isGEt){
              holder.num_tv.setText(inputCount+"");
              holder.car_num.setText(inputCount+"");
          }else {
              int num = data.getProductStocksList().get(data.getIndex_stock()).getNum();
              holder.num_tv.setText(num+"");
              holder.car_num.setText(num+"");
          }
        // setText above also runs the row's TextWatcher, whose beforeTextChanged may already have
        // cancelled and dropped this tag's timer. Either way, one fresh revert is left pending
        // below.
        CarAnimation carAnimation = runMap.get(holder.add_car_iv.getTag()+"");
        if(carAnimation!=null){
            carAnimation.handler.removeCallbacks(carAnimation.runnable);
        }else {
            carAnimation=new CarAnimation();
        }
        carAnimation.runnable=new Runnable() {
            @Override
            public void run() {
                // The revert acts only if the panel is recorded as open. Unlike controlAnimation's
                // runnable, it leaves its own runMap entry in place.
                if(LiveList.contains(holder.add_car_iv.getTag()+"")){
                    LiveList.remove(holder.add_car_iv.getTag());
                    holder.order_liear.setVisibility(View.GONE);
                    holder.add_car_iv.setVisibility(View.VISIBLE);
                    holder.car_num.setVisibility(View.VISIBLE);
                }
            }
        };
        carAnimation.handler=new Handler();
        carAnimation.handler.postDelayed(carAnimation.runnable,5000);
        runMap.put(holder.add_car_iv.getTag()+"",carAnimation);
    }


    public void setEditPrudectNumerListener(OnEditPrudectNumerListener editPrudectNumerListener) {
        this.editPrudectNumerListener = editPrudectNumerListener;
    }
}
