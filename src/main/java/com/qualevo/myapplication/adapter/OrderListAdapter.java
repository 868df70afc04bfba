/*
 * Binds order records (OrderNormalBean) to rows of R.layout.item_order, reusing inflated rows
 * through a ViewHolder kept in each row's tag. getView fills in the order text, colors the state
 * label and shows action buttons according to order_state. Button taps are forwarded to an
 * OnItemChildClickListner with the tapped view's id and the row position. Two flags on each bean
 * drive the row layout: isShow expands or collapses the detail section through the xq_num_tv link,
 * and isEdit shows the edit action row. editOrderGoods sets isEdit but does not refresh, so the
 * change appears when the list is next notified.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.OrderNormalBean;
import com.qualevo.myapplication.interfaces.OnItemChildClickListner;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Backs getCount, getItem and getView. The show and edit flags live on these beans rather than
     * on the holders, so they follow the order and not a recycled row.
     */
    private List<OrderNormalBean> mCities = new ArrayList<>();
    private Activity mContext;
    private LayoutInflater inflater;
    private RelativeLayout loadingLayout;
    private ImageView loadingIv;
    private Animation operatingAnim;
    private OnItemChildClickListner clickListner;

    private OnEditOrderProductListener editOrderProductListener;

    /**
     * The activity is kept for resource lookups (colors, drawables) and to build the inflater. The
     * layout and image view passed in are only stored.
     */
    public OrderListAdapter(Activity context, RelativeLayout layout, ImageView iv) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        loadingLayout = layout;
        loadingIv = iv;
    }

    public void setClickListner(OnItemChildClickListner clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public OrderNormalBean getItem(int i) {
        return mCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id matches the same order only while the list
        // order stays unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means there is no recycled row to reuse. Inflating with the parent but
        // attachToRoot false keeps the XML root's layout params without adding the row to the
        // list.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_order, viewGroup, false);
            holder.order_num = view.findViewById(R.id.order_num);
            holder.state_tv = view.findViewById(R.id.state_tv);
            holder.tel_tv = view.findViewById(R.id.tel_tv);
            holder.name_tv = view.findViewById(R.id.name_tv);
            holder.addr_tv = view.findViewById(R.id.addr_tv);
            holder.recive_end_tv = view.findViewById(R.id.recive_end_tv);
            holder.mark_tv = view.findViewById(R.id.mark_tv);
            holder.psf_num_tv = view.findViewById(R.id.psf_num_tv);
            holder.xj_num_tv = view.findViewById(R.id.xj_num_tv);
            holder.hj_num_tv = view.findViewById(R.id.hj_num_tv);
            holder.bd_tv = view.findViewById(R.id.bd_tv);
            holder.xq_num_tv = view.findViewById(R.id.xq_num_tv);
            holder.goods_layout = view.findViewById(R.id.goods_layout);
            holder.food_layout = view.findViewById(R.id.food_layout);
            holder.edit_order_action_ll = view.findViewById(R.id.edit_order_action_ll);
            holder.cancel_tv = view.findViewById(R.id.cancel_tv);
            holder.hdfk_tv = view.findViewById(R.id.hdfk_tv);
            holder.signout_tv = view.findViewById(R.id.signout_tv);
            holder.pay_tv = view.findViewById(R.id.pay_tv);
            holder.edit_order_tv = view.findViewById(R.id.edit_order_tv);
            holder.edit_commit_tv = view.findViewById(R.id.edit_commit_tv);
            holder.edit_close_tv = view.findViewById(R.id.edit_close_tv);

            holder.view03 = view.findViewById(R.id.view03);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position indexes mCities directly, so it must lie within the list's bounds.
        final OrderNormalBean bean = mCities.get(position);


        String order_code = bean.getOrder_code();
        holder.order_num.setText("订单编号：" + order_code);
        holder.state_tv.setText(bean.getOrder_state_name());
        String order_state = bean.getOrder_state();

        // A recycled row keeps the button visibility of the order it showed before. Every action
        // button is therefore hidden first, and the state branches below re-show only the ones
        // that apply; without this, a row reused for a state "2" order would still show state "1"
        // buttons.
        holder.hdfk_tv.setVisibility(View.GONE);
        holder.edit_order_tv.setVisibility(View.GONE);
        holder.pay_tv.setVisibility(View.GONE);
        holder.cancel_tv.setVisibility(View.GONE);
        holder.bd_tv.setVisibility(View.GONE);
        holder.signout_tv.setVisibility(View.GONE);

        // equals is called on order_state, so it must be non-null. For example, state "1" gives a
        // green label with the 货到付款 and 取消订单 buttons, and states "3" to "5" give an orange label
        // with 货到付款 and 补单.
        if (order_state.equals("1")) {
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.green_28b3a9));

            //两个按钮都有
            holder.hdfk_tv.setVisibility(View.VISIBLE);//货到付款
            holder.cancel_tv.setVisibility(View.VISIBLE);//取消订单


        } else if (order_state.equals("2")) {
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.gray_a7));

        } else if (order_state.equals("3") || order_state.equals("4") || order_state.equals("5")) {
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.orange_FFA200));

            //两个按钮都有
            holder.hdfk_tv.setVisibility(View.VISIBLE);//货到付款
            holder.bd_tv.setVisibility(View.VISIBLE);//补单

        } else if (order_state.equals("8") || order_state.equals("9")) {
            holder.pay_tv.setVisibility(View.VISIBLE);//付款

        } else if (order_state.equals("11")) {
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.red_ff2525));

        } else if (order_state.equals("12")) {
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.gray_a7));

        } else {
            // Any state not matched above, such as "6", "7" or "10", gets a red label and no
            // action buttons.
            holder.state_tv.setTextColor(mContext.getResources().getColor(R.color.red_ff2525));

        }

        String is_supp = bean.getIs_supp();
        // Only an is_supp of exactly "1" shows the bd_state_tv badge; any other value hides it.
        // equals is called on is_supp, so it must be non-null.
        holder.bd_state_tv.setVisibility(is_supp.equals("1") ? View.VISIBLE : View.GONE);

        // Click handlers are attached only when a listener is set at bind time. Each handler
        // captures this bind's position, so rebinding a recycled row replaces the handler with one
        // for the new order. The listener receives the child view's id, which lets one callback
        // tell which button fired.
        if (clickListner != null) {

            holder.hdfk_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.hdfk_tv.getId(), position);
                }
            });

            holder.edit_order_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.edit_order_tv.getId(), position);
                }
            });

            holder.pay_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.pay_tv.getId(), position);
                }
            });

            holder.cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.cancel_tv.getId(), position);
                }
            });

            holder.bd_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.bd_tv.getId(), position);
                }
            });

            holder.signout_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.signout_tv.getId(), position);
                }
            });

            holder.edit_commit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onItemChildClick(holder.edit_commit_tv.getId(), position);
                }
            });

            holder.edit_close_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing edit mode is handled here rather than forwarded: it clears the
                    // bean's isEdit and refreshes, which hides edit_order_action_ll on the next
                    // bind.
                    mCities.get(position).setEdit(false);
                    notifyDataSetChanged();
                }
            });

        }

        String create_time = bean.getCreate_time();
        holder.create_time.setText("创建时间：" + create_time);

        String receiver_mobile = bean.getReceiver_mobile();
        holder.tel_tv.setText("联系电话：" + receiver_mobile);

        String receiver = bean.getReceiver();
        holder.name_tv.setText("联  系  人：" + receiver);

        String receiver_address = bean.getReceiver_address();
        holder.addr_tv.setText("收货地址：" + receiver_address);

        String goods_end_time = bean.getGoods_end_time();
        holder.recive_end_tv.setText("要求送达：" + goods_end_time);

        String buyer_message = bean.getBuyer_message();
        holder.mark_tv.setText("备注：" + buyer_message);

        String post_fee = bean.getPost_fee();
        // post_fee and actual_pay are parsed with Double.parseDouble, so a null or non-numeric
        // value throws. With post_fee "5" and actual_pay "12.5", the fields show ¥5.00 and ¥12.50.
        holder.psf_num_tv.setText(String.format("¥%.2f", Double.parseDouble(post_fee)));

        String actual_pay = bean.getActual_pay();
        holder.xj_num_tv.setText(String.format("¥%.2f", Double.parseDouble(actual_pay)));

        // The total is recomputed from both strings. In the example above, 5 + 12.5 shows as
        // ¥17.50.
        holder.hj_num_tv.setText(String.format("¥%.2f", Double.parseDouble(post_fee) + Double.parseDouble(actual_pay)));


        // Clearing goods_layout on every bind stops a recycled row from keeping another order's
        // child views.
        holder.goods_layout.removeAllViews();
        // When collapsed, the row shows 查看详情 with a down arrow and the view03 divider, and
        // food_layout is INVISIBLE so it still takes space. When expanded, it shows 收起 with an up
        // arrow, hides view03 and shows food_layout.
        if (!mCities.get(position).isShow()) {
            holder.xq_num_tv.setText("查看详情");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.xq_down);
            // setCompoundDrawables uses the drawable's current bounds, so they must be set first
            // or the arrow draws with empty size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.xq_num_tv.setCompoundDrawables(null, null, drawable, null);
            holder.view03.setVisibility(View.VISIBLE);
            holder.food_layout.setVisibility(View.INVISIBLE);
        } else {
            holder.xq_num_tv.setText("收起");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.xq_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.xq_num_tv.setCompoundDrawables(null, null, drawable, null);
            holder.view03.setVisibility(View.GONE);
            holder.food_layout.setVisibility(View.VISIBLE);
        }

        if (mCities.get(position).isEdit()) {
            holder.edit_order_action_ll.setVisibility(View.VISIBLE);
        } else {
            holder.edit_order_action_ll.setVisibility(View.GONE);
        }

        // Flips the bean's isShow flag, then notifyDataSetChanged rebinds the rows so the branch
        // above redraws this row in its new state.
        holder.xq_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCities.get(position).isShow()) {
                    mCities.get(position).setShow(false);
                    notifyDataSetChanged();
                } else {
                    mCities.get(position).setShow(true);
                    notifyDataSetChanged();
                }
            }
        });


        return view;
    }

    /**
     * Caches each row's child views so a rebind skips the findViewById lookups. The fields are
     * package-visible and are assigned in getView.
     */
    public static class ViewHolder {
        TextView order_num;
        TextView create_time;
        TextView bd_state_tv;
        TextView state_tv;
        TextView tel_tv;
        TextView name_tv;
        TextView addr_tv;
        TextView recive_end_tv;
        TextView mark_tv;

        TextView psf_num_tv;
        TextView xj_num_tv;
        TextView hj_num_tv;
        TextView bd_tv;
        TextView xq_num_tv;

        LinearLayout goods_layout;
        LinearLayout food_layout;

        LinearLayout edit_order_action_ll;
        TextView edit_order_tv;
        TextView edit_commit_tv;
        TextView edit_close_tv;


        TextView cancel_tv, hdfk_tv, signout_tv, pay_tv;

        View view03;
    }


    /**
     * Marks the order for editing. The position must index mCities, and nothing is redrawn until
     * the adapter is notified.
     */
    public void editOrderGoods(int position) {
        mCities.get(position).setEdit(true);

    }

    public void setEditOrderProductListener(OnEditOrderProductListener editOrderProductListener) {
        this.editOrderProductListener = editOrderProductListener;
    }

    /**
     * Declares no callbacks; an instance can be stored through setEditOrderProductListener.
     */
    public interface OnEditOrderProductListener {

    }


}
