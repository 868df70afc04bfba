/*
 * Shopping-cart ListView adapter. Each row shows a product's image, name, spec, stock, price and
 * quantity, plus a select icon and minus and plus buttons. Quantity and selection actions do not
 * change the beans. Instead, createExmpBean records them as pending changes keyed by product id,
 * and the host is notified through OnEditItemClickListener. The host then collects the entries
 * that differ from their beans with getExmpBeans. In edit mode the select icon toggles each bean's
 * delete mark instead, and onAllListState reports whether every row is marked.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.fragment.CarFragment;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * setData replaces this with the caller's list itself, so the check and delete flags set here
     * are visible on the caller's beans.
     */
    private List<CarBean.ProductShopCartListBean> mCities = new ArrayList<>();//购物车商品
    /**
     * When true, the select icon marks rows for deletion; when false, it toggles purchase
     * selection. Set through setEditState, which also redraws.
     */
    private boolean isEdit;//是否是编辑状态
    private Activity mContext;
    private OnEditItemClickListener OneditItemClickListener;

    //已改变数据的集合
    private List<CarExmpBean> exmpBeans = new ArrayList<>();
    /**
     * Filled by getExmpBeans with those pending entries that differ from their bean. Only
     * clearExmpBeans empties it.
     */
    private List<CarExmpBean> editBeans = new ArrayList<>();

    /**
     * onEditItemClick is called after a quantity or selection change is recorded.
     * onEditAllSelectList reports whether every row carries the delete mark in edit mode.
     */
    public interface OnEditItemClickListener { // 创建回调
        void onEditItemClick(); // 回调的方法
        void onEditAllSelectList(boolean isAllSelect);//编辑模式下全选按钮状态变化
        void calculatePrice();//计算总价格
    }

    /**
     * Needs an Activity, which is used for Glide, resources and hiding the keyboard.
     */
    public CarListAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mCities.size();
    }


    @Override
    public CarBean.ProductShopCartListBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and stored in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_list_item, parent, false);

            holder = new ViewHolder();
            holder.item_car_select_iv = convertView.findViewById(R.id.item_car_select_iv);
            holder.img = convertView.findViewById(R.id.img);
            holder.name = convertView.findViewById(R.id.name);
            holder.kc_tv = convertView.findViewById(R.id.kc_tv);
            holder.gg_tv = convertView.findViewById(R.id.gg_tv);
            holder.price_tv = convertView.findViewById(R.id.price_tv);
            // Saves the layout's own left margin for the price, so later binds can restore it
            // after a row without a promo icon moved the price.
            holder.priceLeftMargin = ((RelativeLayout.LayoutParams) holder.price_tv.getLayoutParams()).leftMargin;
            holder.img_tv = convertView.findViewById(R.id.img_tv);
            holder.num = convertView.findViewById(R.id.num);
            holder.ref_img = convertView.findViewById(R.id.ref_img);
            holder.add_img = convertView.findViewById(R.id.add_img);
            holder.tj_img=convertView.findViewById(R.id.tj_iv);
            holder.carNum_ll = convertView.findViewById(R.id.carNum_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The recycled EditText still carries the previous row's watcher. It is removed before
        // setText below, so setting this row's number cannot record a change against the
        // previously bound product.
        holder.num.clearFocus();
        if (holder.numWatcher != null) {
            holder.num.removeTextChangedListener(holder.numWatcher);
        }

        // Every listener below captures this bean, so its actions refer to the product bound here.
        final CarBean.ProductShopCartListBean cityBean = mCities.get(position);
        //加载图片
        Glide.with(mContext)
                .load(StringUtil.IMAGE_URL + cityBean.getImg_url())
                .apply(new RequestOptions().error(mContext.getResources().getDrawable(R.drawable.default_img))
                        .placeholder(R.drawable.default_img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.img);

        String name = cityBean.getProduct_name();
        holder.name.setText(name);

        //活动
        RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) holder.price_tv.getLayoutParams();
        // The margin is reset before the type check because only the branch without an icon
        // changes it.
        priceParams.leftMargin = holder.priceLeftMargin;
        holder.price_tv.setLayoutParams(priceParams);
        // Types "2" and "3" show different promo icons. Any other value hides the icon and moves
        // the price to a 10dp left margin.
        if (cityBean.getStock_onsale_type().equals("2")) {//秒杀
            holder.tj_img.setVisibility(View.VISIBLE);
            holder.tj_img.setImageResource(R.drawable.price_ms);
        } else if (cityBean.getStock_onsale_type().equals("3")) {//推荐
            holder.tj_img.setVisibility(View.VISIBLE);
            holder.tj_img.setImageResource(R.drawable.price_tj);
        } else {
            holder.tj_img.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.price_tv.getLayoutParams();
            params.leftMargin = StringUtil.dip2px(mContext, 10);
            holder.price_tv.setLayoutParams(params);
        }

        float price = cityBean.getPrice();

        holder.gg_tv.setText("规格："+cityBean.getType_name());

        // When is_min is 1, the stock uses type_name and the price is plain. Otherwise the stock
        // uses type_min_name, and is_weight "1" adds "~" to the price, for example 12.5 becomes
        // "¥~12.5".
        if(cityBean.getIs_min()==1){
            holder.kc_tv.setText("库存：" + ProductUtil.getGoodsInventory(cityBean.getShow_num())+cityBean.getType_name());
            holder.price_tv.setText("¥" + price);
        }else{
            holder.kc_tv.setText("库存：" + ProductUtil.getGoodsInventory(cityBean.getShow_num())+cityBean.getType_min_name());
            if(cityBean.getIs_weight().equals("1")){
                holder.price_tv.setText("¥~" + price);
            }else{
                holder.price_tv.setText("¥" + price);
            }
        }
        int num = cityBean.getNum();
        // Set while no watcher is attached, so this does not record a change.
        holder.num.setText("" + num);

        //正常和失效的商品样式
        if (cityBean.getIs_upper_shelf().equals("0")) {
            if(ProductUtil.getGoodsInventory(cityBean.show_num).equals("0")){//已售罄
                holder.img_tv.setText("已售罄");
                holder.img_tv.setVisibility(View.VISIBLE);
                holder.carNum_ll.setVisibility(View.GONE);
            }else{
                holder.img_tv.setVisibility(View.GONE);
                holder.carNum_ll.setVisibility(View.VISIBLE);
            }
        } else if(cityBean.getIs_upper_shelf().equals("3")){//无货
            if(ProductUtil.getGoodsInventory(cityBean.show_num).equals("0")){//已售罄
                holder.img_tv.setText("无货");
                holder.img_tv.setVisibility(View.VISIBLE);
                holder.carNum_ll.setVisibility(View.GONE);
            }else{
                holder.img_tv.setVisibility(View.GONE);
                holder.carNum_ll.setVisibility(View.VISIBLE);
            }
        }else{//已下架
            holder.img_tv.setText("已下架");
            holder.img_tv.setVisibility(View.VISIBLE);
            holder.carNum_ll.setVisibility(View.GONE);
        }

        //普通模式和编辑模式选择框处理
        if (isEdit) {//编辑状态
            if (cityBean.isDelete()) {
                cityBean.setCheck(true);
                holder.item_car_select_iv.setSelected(true);
            } else {
                cityBean.setCheck(false);
                holder.item_car_select_iv.setSelected(false);
            }
        } else {

            //去除失效商品
            if ((cityBean.getIs_upper_shelf().equals("0")||cityBean.getIs_upper_shelf().equals("3"))&&(ProductUtil.getGoodsInventory(cityBean.show_num).equals("0"))
                    ||cityBean.getIs_upper_shelf().equals("1")||cityBean.getIs_upper_shelf().equals("2")){
                cityBean.setCheck(false);
                holder.item_car_select_iv.setSelected(false);
            }else{
                    if (cityBean.getIs_select().equals("1")) {
                        cityBean.setCheck(true);
                        holder.item_car_select_iv.setSelected(true);
                    } else {
                        cityBean.setCheck(false);
                        holder.item_car_select_iv.setSelected(false);
                    }
            }
        }

        holder.ref_img.setOnClickListener(new View.OnClickListener() {
            /**
             * 单击事件调用的方法
             * @param v
             */
            @Override
            public void onClick(View v) {
                    // Nothing happens at quantity 1, so this button never records less than 1. The
                    // new value is computed from the bean's num, which this handler does not
                    // change, so repeated taps record the same value until the bean is refreshed.
                    if (cityBean.getNum() > 1) {
                        int k = cityBean.getNum() - 1;
                        createExmpBean(k, cityBean.getIs_select(), cityBean);
                        if (OneditItemClickListener != null) {
                            if (cityBean.isCheck()) {
                                OneditItemClickListener.onEditItemClick();
                            } else {
                                OneditItemClickListener.onEditItemClick();
                            }
                        }
                    }
                }
        });

        holder.add_img.setOnClickListener(new View.OnClickListener() {
            /**
             * 单击事件调用的方法
             *
             * @param v
             */
            @Override
            public void onClick(View v) {
                // No upper limit is checked here. As with minus, the value comes from the bean's
                // unchanged num.
                int k = cityBean.getNum() + 1;

                    createExmpBean(k, cityBean.getIs_select(), cityBean);
                    if (OneditItemClickListener != null) {
                        if (cityBean.isCheck()) {
                            OneditItemClickListener.onEditItemClick();
                        } else {
                            OneditItemClickListener.onEditItemClick();
                        }
                    }
                }
        });

        // The select handler is attached only if a listener exists when the row is bound.
        if (OneditItemClickListener != null) {
            holder.item_car_select_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard of this row's quantity field before the selection
                    // changes.
                    KeyBoardUtil.hideInput(mContext, holder.num);
                    if (isEdit) {//编辑状态
                        Log.e("zzz","编辑状态");
                        // Toggles the delete mark by position, then redraws every row so each
                        // check flag follows its mark.
                        mCities.get(position).setDelete(!mCities.get(position).isDelete());
                        holder.item_car_select_iv.setSelected(mCities.get(position).isDelete());
                        notifyDataSetChanged();

                    } else {
                        //去除失效商品、已店铺结算 不让点选
                        if ((cityBean.getIs_upper_shelf().equals("0")||cityBean.getIs_upper_shelf().equals("3"))&&(ProductUtil.getGoodsInventory(cityBean.show_num).equals("0"))
                                ||cityBean.getIs_upper_shelf().equals("1")||cityBean.getIs_upper_shelf().equals("2")){
                            // Unavailable rows stay unselected and return before the all-marked
                            // check.
                            holder.item_car_select_iv.setSelected(false);
                            return;
                        }else{
                            // Drops every earlier pending change, so only this toggle is recorded.
                            // It keeps the quantity and flips is_select between "1" and "0".
                            clearExmpBeans();
                            createExmpBean(mCities.get(position).getNum(),
                                    mCities.get(position).getIs_select().equals("1") ? "0" : "1",
                                    mCities.get(position));
                            OneditItemClickListener.onEditItemClick();//通知总价钱变化
                        }
                    }

                    // Has an effect only in edit mode.
                    onAllListState();

                }
            });
        }

        //设置监听-数量编辑
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strNum;

                // Reads the static CarFragment.isEdit flag rather than this adapter's isEdit.
                // Empty text or "0" falls back to the bean's current quantity, so clearing the
                // field records num unchanged.
                if (CarFragment.isEdit) {
                    strNum = s.toString();
                    if (TextUtils.isEmpty(strNum) || strNum.equals("0")) {
                        strNum = String.valueOf(cityBean.getNum());
                    }
                    int k = Integer.parseInt(strNum);
                    createExmpBean(k,
                            cityBean.getIs_select(),
                            cityBean);

                }


            }
        };
        holder.num.addTextChangedListener(holder.numWatcher);

        return convertView;
    }

    //处理编辑模式全选按钮状态回显
    public void onAllListState() {
        // Walks the rows from the start and reports false at the first unmarked row, then stops.
        // True is reported only when every row is marked, which also holds for an empty list (0 ==
        // 0). For example, marked, marked, unmarked reports false after two rows.
        if (isEdit) {
            int count = 0;//达到标准则全选时的长度

            for (int j = 0; j < mCities.size(); j++) {
                if (mCities.get(j).isDelete()) {
                    count += 1;
                } else {//只要有一个条不等，则按钮状态为不选
                    if (OneditItemClickListener != null)
                        OneditItemClickListener.onEditAllSelectList(false);
                    break;
                }
            }
            //说明完全相等，则显示所有订单的选中的状态
            if (count == mCities.size()) {
                if (OneditItemClickListener != null)
                    OneditItemClickListener.onEditAllSelectList(true);
            }
        }
    }

    //创建已改变的东西
    private void createExmpBean(int number, String isSelect, CarBean.ProductShopCartListBean cityBean) {
        // Keeps at most one pending entry per product id. The first entry with the same id is
        // updated in place with the new number and selection, or left as is when the number
        // already matches. A new entry is appended only when no entry has this id.
        boolean isHave = false;
        for (CarExmpBean exmpBean : exmpBeans) {
            if (exmpBean.bean.getProduct_id() == cityBean.getProduct_id() && exmpBean.number == number) {
                isHave = true;
                break;
            } else if (exmpBean.bean.getProduct_id() == cityBean.getProduct_id()) {
                if (exmpBean.number != number) {
                    exmpBean.number = number;
                }
                if (!exmpBean.isSelect.equals(isSelect)) {
                    exmpBean.isSelect = isSelect;
                }
                isHave = true;
                break;
            }
        }

        if (isHave) {
            return;
        }

        CarExmpBean ExmpBean = new CarExmpBean();
        ExmpBean.bean = cityBean;
        ExmpBean.number = number;
        ExmpBean.isSelect = isSelect;
        exmpBeans.add(ExmpBean);
    }

    //获取已更改的list
    public List<CarExmpBean> getExmpBeans() {
        // Adds every pending entry whose number or selection differs from its bean, so an entry
        // set back to the bean's values is left out. editBeans is not cleared here.
        for (CarExmpBean exmpBean : exmpBeans) {
            if (exmpBean.number != exmpBean.bean.getNum()
                    || !exmpBean.isSelect.equals(exmpBean.bean.getIs_select())) {
                editBeans.add(exmpBean);
            }
        }
        // Redraws every row, so the displayed quantities are rebound from the beans.
        notifyDataSetChanged();
        return editBeans;
    }

    //获取已经编辑了的list
    public List<CarExmpBean> getEditBeans() {
        return editBeans;
    }

    //清除精简数据
    public void clearExmpBeans() {
        // Empties both the pending entries and the collected differences.
        editBeans.clear();
        exmpBeans.clear();
    }

    public void setData(List<CarBean.ProductShopCartListBean> cities) {
        // Keeps the caller's list itself rather than a copy.
        mCities = cities;
        notifyDataSetChanged();
    }

    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    //是否是全选状态
    public boolean isNormalAllSelect(){
        int selectCount = 0;
        for (int i = 0; i < mCities.size(); i++) {
            if(mCities.get(i).getIs_select().equals("1")){
                selectCount += 1;
            }
        }
        return selectCount == mCities.size();
    }


    public void setEditOnItemClickListener(OnEditItemClickListener listener) {
        this.OneditItemClickListener = listener;
    }

    /**
     * Views cached per recycled row. numWatcher remembers the watcher now attached to num so the
     * next bind can remove it, and priceLeftMargin keeps the price's original margin.
     */
    public static class ViewHolder {
        ImageView item_car_select_iv;
        ImageView img;
        TextView name, gg_tv, kc_tv, price_tv, img_tv;
        EditText num;
        ImageView ref_img, add_img;
        LinearLayout carNum_ll;
        ImageView tj_img;
        TextWatcher numWatcher;
        int priceLeftMargin;
    }

    //改动的item
    public class CarExmpBean{
        public CarBean.ProductShopCartListBean bean;
        public int number;//改变的数量
        public String isSelect;//是否选中
    }

}
