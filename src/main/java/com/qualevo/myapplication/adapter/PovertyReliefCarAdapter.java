/*
 * Backs a shopping-cart list in which each row shows a cart product with its image, name, stock,
 * spec and price, plus a quantity field and a select icon. The price can be reduced by
 * helppoor_discount. In normal mode the icon follows the product's is_select flag. In edit mode,
 * switched by setEditState, it follows the isDelete flag, and tapping the icon toggles that flag.
 * Quantity buttons, the quantity field and select taps do not write the product's num or
 * is_select; they record the wanted values through createExmpBean and then notify the
 * OnEditItemClickListener, and the host reads the real differences with getExmpBeans and resets
 * them with clearExmpBeans.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.PovertyReliefCarActivity;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PovertyReliefCarAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Rows to show. setData stores the caller's list itself, so changes made to it appear after
     * the next notifyDataSetChanged.
     */
    private List<CarBean.ProductShopCartListBean> mCities = new ArrayList<>();
    /**
     * Discount in tenths as text, e.g. "8" means 80% of the price; empty or null hides the
     * discount views. The setter does not refresh, so a new value appears at the next redraw.
     */
    private String helppoor_discount;
    /**
     * Pending changes, holding at most one entry per product_id, each with the wanted quantity and
     * select flag.
     */
    private List<CarExmpBean> exmpBeans = new ArrayList();
    /**
     * The entries of exmpBeans that differ from their product, rebuilt by getExmpBeans; both
     * getters return this same list object.
     */
    private List<CarExmpBean> editBeans = new ArrayList();
    private boolean isEdit;
    /**
     * Scratch price for the row being bound, written in every getView before it is shown.
     */
    private double price_str;

    public PovertyReliefCarAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    /**
     * May be null; then select-icon taps are not wired, and quantity taps only record their
     * change.
     */
    private OnEditItemClickListener OneditItemClickListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fp_car_list_item, parent, false);
            holder = new ViewHolder();
            holder.item_car_select_iv = convertView.findViewById(R.id.item_car_select_iv);
            holder.img = convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.kc_tv = convertView.findViewById(R.id.kc_tv);
            holder.gg_tv = convertView.findViewById(R.id.gg_tv);
            holder.price_tv = convertView.findViewById(R.id.price_tv);
            holder.zk_tv = convertView.findViewById(R.id.zk_tv);
            holder.zk_fl = convertView.findViewById(R.id.zk_fl);
            holder.original_price_tv = convertView.findViewById(R.id.original_price_tv);
            // The strike-through is set once, when the row view is created, and recycled views
            // keep it.
            holder.original_price_tv.setPaintFlags(holder.original_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.img_tv = convertView.findViewById(R.id.img_tv);
            holder.num = (EditText) convertView.findViewById(R.id.num);
            holder.ref_img = convertView.findViewById(R.id.ref_img);
            holder.add_img = convertView.findViewById(R.id.add_img);
            holder.carNum_ll = convertView.findViewById(R.id.carNum_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row's quantity field may still hold focus from the product it showed before,
        // so focus is dropped before rebinding.
        holder.num.clearFocus();
        final CarBean.ProductShopCartListBean cityBean = mCities.get(position);

        Glide.with(mContext).load(StringUtil.IMAGE_URL + cityBean.getImg_url())
                .apply(new RequestOptions()
                        .error(mContext.getResources().getDrawable(R.drawable.default_img))
                        .placeholder(R.drawable.default_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.img);


        String product_name = cityBean.getProduct_name();
        holder.name.setText(product_name);

        // Without a discount the price is just rounded to two places half-up; with one, the
        // discounted price is shown and the original price appears struck through.
        if (TextUtils.isEmpty(helppoor_discount)) {
            holder.original_price_tv.setVisibility(View.GONE);
            holder.zk_fl.setVisibility(View.GONE);
            price_str = new BigDecimal(cityBean.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            holder.zk_fl.setVisibility(View.VISIBLE);
            holder.original_price_tv.setVisibility(View.VISIBLE);
            holder.original_price_tv.setText("¥" + cityBean.getPrice());
            // Price times discount times 0.1, rounded half-up to two places: price 25 with "8"
            // gives 20.00, and price 12.5 with "8.5" gives 10.625, which becomes 10.63.
            price_str = new BigDecimal(cityBean.getPrice()).multiply(new BigDecimal(helppoor_discount)).multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.zk_tv.setText(helppoor_discount + "折");
        }
        holder.gg_tv.setText("规格：" + cityBean.getType_name());

        // When is_min is 1 the stock unit is type_name. Otherwise it is type_min_name, and an
        // is_weight of "1" puts "~" before the price.
        if (cityBean.getIs_min() == 1) {
            holder.kc_tv.setText("库存：" + ProductUtil.getGoodsInventory(cityBean.getShow_num()) + cityBean.getType_name());
            holder.price_tv.setText("¥" + price_str);
        } else {
            holder.kc_tv.setText("库存：" + ProductUtil.getGoodsInventory(cityBean.getShow_num()) + cityBean.getType_min_name());
            if (cityBean.getIs_weight().equals("1")) {
                holder.price_tv.setText("¥~" + price_str);
            } else {
                holder.price_tv.setText("¥" + price_str);
            }
        }
        int num = cityBean.getNum();
        // The old watcher is removed before setText. Otherwise filling a recycled field would fire
        // the previous row's watcher and record a change for the old product.
        if (holder.watcher != null) {
            holder.num.removeTextChangedListener(holder.watcher);
        }
        holder.num.setText(num + "");
        holder.img_tv.setVisibility(View.GONE);
        holder.carNum_ll.setVisibility(View.VISIBLE);
        // The check flag is rewritten on every bind so that it matches the icon shown for the
        // current mode.
        if (isEdit) {
            if (cityBean.isDelete()) {
                cityBean.setCheck(true);
                holder.item_car_select_iv.setSelected(true);
            } else {
                cityBean.setCheck(false);
                holder.item_car_select_iv.setSelected(false);
            }
        } else {
            // Rows with is_upper_shelf "1" or "2", or with "0" or "3" and an inventory of "0", are
            // always shown unchecked, whatever their is_select flag.
            if ((cityBean.getIs_upper_shelf().equals("0") || cityBean.getIs_upper_shelf().equals("3")) && ProductUtil.getGoodsInventory(cityBean.show_num).equals("0")) {
                cityBean.setCheck(false);
                holder.item_car_select_iv.setSelected(false);
            } else if (cityBean.getIs_upper_shelf().equals("1") || cityBean.getIs_upper_shelf().equals("2")) {
                cityBean.setCheck(false);
                holder.item_car_select_iv.setSelected(false);
            } else {
                if (cityBean.getIs_select().equals("1")) {
                    cityBean.setCheck(true);
                    holder.item_car_select_iv.setSelected(true);
                } else {
                    cityBean.setCheck(false);
                    holder.item_car_select_iv.setSelected(false);
                }
            }
        }
        // Only acts above 1 and counts from the stored num, not from the pending value. With num
        // 3, every tap records 2 until the host applies it.
        holder.ref_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityBean.getNum() > 1) {
                    int sub = cityBean.getNum() - 1;
                    createExmpBean(sub, cityBean.getIs_select(), cityBean);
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
            @Override
            public void onClick(View view) {
                // Like minus, this counts from the stored num, so with num 3 repeated taps keep
                // recording 4.
                int add = cityBean.getNum() + 1;
                createExmpBean(add, cityBean.getIs_select(), cityBean);
                if (OneditItemClickListener != null) {
                    if (cityBean.isCheck()) {
                        OneditItemClickListener.onEditItemClick();
                    } else {
                        OneditItemClickListener.onEditItemClick();
                    }
                }
            }
        });
        // The click handler is attached only if a listener is already set when the row is bound.
        if (OneditItemClickListener != null) {
            holder.item_car_select_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyBoardUtil.hideInput(mContext, holder.num);
                    if (isEdit) {
                        //编辑状态
                        Log.e("zzz", "编辑状态");
                        // Toggles the row's delete mark; notifyDataSetChanged then redraws every
                        // row so the icons follow isDelete.
                        mCities.get(position).setDelete(!mCities.get(position).isDelete());
                        holder.item_car_select_iv.setSelected(mCities.get(position).isDelete());
                        notifyDataSetChanged();
                    } else {
                        // Clears the pending list first, so this toggle is the only recorded
                        // change. The select flag flips so that "1" becomes "0" and any other
                        // value becomes "1".
                        clearExmpBeans();
                        createExmpBean(mCities.get(position).getNum(), (mCities.get(position).getIs_select().equals("1") ? "0" : "1"), mCities.get(position));
                        OneditItemClickListener.onEditItemClick();
                    }
                    // Runs after either branch but only acts in edit mode.
                    onAllListState();
                }
            });
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the activity's static edit flag, not this adapter's isEdit. An empty field
                // or "0" falls back to the stored num, so clearing the field records no change of
                // quantity.
                if (PovertyReliefCarActivity.isEdit) {
                    String numExmp = s.toString();
                    if (TextUtils.isEmpty(numExmp) || numExmp.equals("0")) {
                        numExmp = String.valueOf(cityBean.getNum());
                    }
                    createExmpBean(Integer.parseInt(numExmp), cityBean.getIs_select(), cityBean);
                }
            }
        };
        holder.num.addTextChangedListener(holder.watcher);
        return convertView;
    }

    /**
     * In edit mode, reports false at the first row not marked for deletion, and true if the loop
     * reaches the end. An empty list therefore reports true.
     */
    public void onAllListState() {
        if (isEdit) {
            int i = 0;
            for (i = 0; i < mCities.size(); i++) {
                if (!mCities.get(i).isDelete()) {
                    if (OneditItemClickListener != null) {
                        OneditItemClickListener.onEditAllSelectList(false);
                    }
                    break;
                }
            }
            if (i == mCities.size() && OneditItemClickListener != null) {
                OneditItemClickListener.onEditAllSelectList(true);
            }
        }
    }

    /**
     * Finds the pending entry by product_id and updates it in place, or appends a new entry if
     * that product has none.
     */
    private void createExmpBean(int sub, String isSelect, CarBean.ProductShopCartListBean productShopCartListBean) {
        boolean isHave = false;
        for (CarExmpBean bean : exmpBeans) {
            // An entry that already holds this number is left as it is, including its isSelect.
            if (bean.bean.getProduct_id() == productShopCartListBean.getProduct_id() && bean.number == sub) {
                isHave = true;
                break;
            } else if (bean.bean.getProduct_id() == productShopCartListBean.getProduct_id()) {
                isHave = true;
                if (bean.number != sub) {
                    bean.number = sub;
                }
                if (!bean.isSelect.equals(isSelect)) {
                    bean.isSelect = isSelect;
                }
                break;
            }
        }
        if (!isHave) {
            CarExmpBean carExmpBean = new CarExmpBean();
            carExmpBean.bean = productShopCartListBean;
            carExmpBean.number = sub;
            carExmpBean.isSelect = isSelect;
            exmpBeans.add(carExmpBean);
        }
    }

    /**
     * Keeps only the entries whose number or select flag differs from the product's stored values.
     * For example, an entry with number 2 for a product with num 2 and the same select flag is
     * dropped. Also triggers a redraw.
     */
    public List<CarExmpBean> getExmpBeans() {
        editBeans.clear();
        for (CarExmpBean bean : exmpBeans) {
            if (bean.number != bean.bean.getNum() || !bean.isSelect.equals(bean.bean.getIs_select())) {
                editBeans.add(bean);
            }
        }
        notifyDataSetChanged();
        return editBeans;
    }

    public List<CarExmpBean> getEditBeans() {
        return editBeans;
    }

    /**
     * Empties both the pending entries and the last filtered result.
     */
    public void clearExmpBeans() {
        editBeans.clear();
        exmpBeans.clear();
    }

    /**
     * Redraws every row so that the icons switch between is_select and isDelete.
     */
    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * True when every row's is_select is "1"; an empty list also gives true.
     */
    public boolean isNormalAllSelect() {
        int number = 0;
        for (int i = 0; i < mCities.size(); i++) {
            if (mCities.get(i).getIs_select().equals("1")) {
                number++;
            }
        }
        return number == mCities.size();
    }

    public void setHelppoor_discount(String helppoor_discount) {
        this.helppoor_discount = helppoor_discount;
    }

    /**
     * Stored as the row view's tag; the watcher is kept so that the next bind can remove it.
     */
    public static class ViewHolder {
        ImageView item_car_select_iv;
        ImageView img;
        TextView name;
        TextView kc_tv;
        TextView gg_tv;
        TextView price_tv;
        TextView zk_tv;
        FrameLayout zk_fl;
        TextView original_price_tv;
        TextView img_tv;
        EditText num;
        ImageView ref_img;
        ImageView add_img;
        ImageView tj_img;
        LinearLayout carNum_ll;
        TextWatcher watcher;
    }

    public void setData(List<CarBean.ProductShopCartListBean> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    public void setEditOnItemClickListener(OnEditItemClickListener listener) {
        this.OneditItemClickListener = listener;
    }

    /**
     * onEditAllSelectList reports, in edit mode, whether every row is marked for deletion;
     * onEditItemClick follows a recorded quantity or selection change.
     */
    public interface OnEditItemClickListener {

        void onEditAllSelectList(boolean isSelectAll);

        void onEditItemClick();

        void calculatePrice();
    }

    /**
     * A pending change: the product it refers to plus the wanted number and select flag, which
     * getExmpBeans compares with the product.
     */
    public class CarExmpBean {

        public CarBean.ProductShopCartListBean bean;
        public int number;
        public String isSelect;
    }
}
