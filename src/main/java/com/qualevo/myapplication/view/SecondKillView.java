/*
 * Renders one flash-sale product card. setDatas stores the SKU bean and a started flag, then
 * setKind fills in the image, the name and one tappable chip per stock spec, and selects chip 0.
 * Selecting a chip records its index in the bean and shows that spec's overflow price, limit and
 * activity price. setShenfen then decides which of the join label, cart button and quantity
 * stepper appear, from the stored identity, the entrance, the started flag and the stock. Tapping
 * the cart button swaps in the stepper, and the plus and minus arrows go to the listener; a
 * five-second timer swaps the stepper back to the cart button.
 */
package com.qualevo.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SecondKillView extends FrameLayout implements View.OnClickListener {

    private Context context;

    private ImageView head_iv;

    private TextView name_tv;

    private TextView kc_tv;

    private TextView more_tv;

    private TextView join_tv;

    private TextView car_num;

    private EditText num_tv;

    private TextView jl_tv;

    private LinearLayout gg_layout;

    private ImageView add_iv;

    private ImageView ref_iv;

    private RelativeLayout car_layout;

    private LinearLayout order_liear;

    /**
     * Whether the sale has started, set by setDatas; when false, setShenfen hides the cart button
     * and both stepper arrows.
     */
    private boolean snapUpIsBegin;
    /**
     * Receives plus and minus taps; it must be set before either arrow is tapped, because onClick
     * calls it without a null check.
     */
    private SkillProductNumberListener productNumber;

    /**
     * The SKU being shown; its index_stock field holds the selected spec index, which chip
     * selection, onClick and setProductNumber all read.
     */
    private TMGoodsBean.DataArrBean.OnsaleSkuBean bean;

    /**
     * Five seconds with no per-tick work: started after the stepper opens and after each quantity
     * update, and cancelled on each plus or minus tap, so the stepper stays open while the user
     * keeps adjusting.
     */
    private CountDownTimer carTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // When the time runs out, the cart button returns and the stepper is hidden, provided
            // both views have been bound.
            if (car_layout != null && order_liear != null) {
                car_layout.setVisibility(VISIBLE);
                order_liear.setVisibility(GONE);
            }
        }
    };

    public SecondKillView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SecondKillView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SecondKillView(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
    }

    private void initView() {
        // Inflated without a parent and then attached with addView, so the root element's layout_
        // attributes are dropped and FrameLayout's default parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.ms_item, null);
        head_iv = view.findViewById(R.id.mid_img);
        name_tv = view.findViewById(R.id.title);
        kc_tv = view.findViewById(R.id.kc_tv);
        gg_layout = view.findViewById(R.id.mid_layout);
        more_tv = view.findViewById(R.id.more_tv);
        join_tv = view.findViewById(R.id.join_tv);
        car_num = view.findViewById(R.id.car_num);
        add_iv = view.findViewById(R.id.add_img);
        num_tv = view.findViewById(R.id.num);
        ref_iv = view.findViewById(R.id.ref_img);
        jl_tv = view.findViewById(R.id.price_tv);
        car_layout = view.findViewById(R.id.car_layout);
        order_liear = view.findViewById(R.id.order_liear);

        // Only the cart button and the two arrows route to onClick; the spec chips get their own
        // listeners in setKind.
        car_layout.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        ref_iv.setOnClickListener(this);
        addView(view);
    }

    private void setKind() {
        // The image path is appended to a fixed base URL; the default image shows until Glide
        // finishes loading.
        Glide.with(context).load(StringUtil.IMAGE_URL + bean.getImg_url()).apply(new RequestOptions().placeholder(R.drawable.default_img)).into(head_iv);
        name_tv.setText(bean.getProduct_name());
        // One chip per stock entry, tagged with its list index so clicks can be matched back to
        // it; an empty list adds no chips, and the later selection of index 0 then does nothing.
        for (int i = 0; i < bean.getProductStocksList().size(); i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(12);
            // Label rule: an is_min entry shows only its type name; otherwise type name, specs and
            // minimum-unit name are joined, with a leading ~ when is_weight is 1.
            String text = bean.getProductStocksList().get(i).getIs_min() == 1 ? bean.getProductStocksList().get(i).getType_name()
                    : bean.getProductStocksList().get(i).getIs_weight() == 1 ? "~" + bean.getProductStocksList().get(i).getType_name() + bean.getProductStocksList().get(i).getSpecs() + bean.getProductStocksList().get(i).getType_min_name()
                    : bean.getProductStocksList().get(i).getType_name() + bean.getProductStocksList().get(i).getSpecs() + bean.getProductStocksList().get(i).getType_min_name();
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(StringUtil.dip2px(context, 10), StringUtil.dip2px(context, 5), 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(StringUtil.dip2px(context, 5), StringUtil.dip2px(context, 1), StringUtil.dip2px(context, 5), StringUtil.dip2px(context, 1));
            textView.setText(text);
            textView.setTag(i);
            textView.setOnClickListener(view -> setTextViewOnclick((int) textView.getTag()));
            gg_layout.addView(textView);
        }
        // Selects the first spec so that price, limit and the buy controls are filled before any
        // tap.
        setTextViewOnclick(0);
    }

    /**
     * textView点击事件
     *
     * @param index
     */
    public void setTextViewOnclick(int index) {
        // Chips are matched by tag, not by child position, and every chip is restyled so only the
        // chosen one is highlighted; an index with no chip highlights nothing and leaves
        // index_stock unchanged.
        for (int i = 0; i < gg_layout.getChildCount(); i++) {
            TextView textView = (TextView) gg_layout.getChildAt(i);
            int position = (int) textView.getTag();
            if (index == position) {
                // Stored in the bean so that onClick and setProductNumber act on this same spec.
                bean.setIndex_stock(position);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.tjj_shape);
                more_tv.setText("超出部分价格" + bean.getProductStocksList().get(index).getGeren_out_price() + "元, 限购" + bean.getProductStocksList().get(index).getOwn_num());
                String price = "" + ProductUtil.getActivityGoodsPrice(bean.getProductStocksList().get(bean.getIndex_stock()));
                jl_tv.setText("¥" + price);
                // The spec's current quantity decides whether the cart badge is shown.
                int num = bean.getProductStocksList().get(bean.getIndex_stock()).getNum();
                setShenfen(num);
            } else {
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setBackgroundResource(R.drawable.rect_shape);
            }
        }
    }

    /**
     * 登录身份判定，并显示对应item
     *
     * @param num
     */
    private void setShenfen(int num) {
        // Identity and entrance must pair up as 2 with 1, 3 with 3, or 1 with 2. A mismatched pair
        // hides both the cart button and the stepper, while any other identity value falls through
        // to the sale checks.
        if (SharedPreferenceUtil.getIdentity() == 2 && ProjectStaticData.entrance != 1) {
            car_layout.setVisibility(GONE);
            order_liear.setVisibility(GONE);
            return;
        } else if (SharedPreferenceUtil.getIdentity() == 3 && ProjectStaticData.entrance != 3) {
            car_layout.setVisibility(GONE);
            order_liear.setVisibility(GONE);
            return;
        } else if (SharedPreferenceUtil.getIdentity() == 1 && ProjectStaticData.entrance != 2) {
            car_layout.setVisibility(GONE);
            order_liear.setVisibility(GONE);
            return;
        } else {
            if (snapUpIsBegin) {
                // Participation is checked before stock, so a user who has already joined sees 已参与
                // even when the item is sold out; both cases hide the buttons and return.
                if (bean.getIs_participate() == 1) {
                    join_tv.setText("已参与");
                    join_tv.setVisibility(VISIBLE);
                    car_layout.setVisibility(GONE);
                    order_liear.setVisibility(GONE);
                    return;
                } else if (Double.parseDouble(bean.getOnsale_show_num()) <= 0) {
                    join_tv.setText("已售罄");
                    join_tv.setVisibility(VISIBLE);
                    car_layout.setVisibility(GONE);
                    order_liear.setVisibility(GONE);
                    return;
                }
                join_tv.setVisibility(GONE);
                car_layout.setVisibility(VISIBLE);
                order_liear.setVisibility(GONE);
                // A zero quantity hides the badge but still resets both counters to 0.
                if (num == 0) {
                    car_num.setVisibility(GONE);
                    car_num.setText("" + 0);
                    num_tv.setText("" + 0);
                } else {
                    car_num.setVisibility(VISIBLE);
                    car_num.setText("" + num);
                    num_tv.setText("" + num);
                }
                if (Double.parseDouble(bean.getOnsale_show_num()) <= 0) {
                    car_layout.setVisibility(GONE);
                    add_iv.setVisibility(GONE);
                    ref_iv.setVisibility(GONE);
                } else {
                    car_layout.setVisibility(VISIBLE);
                    add_iv.setVisibility(VISIBLE);
                    ref_iv.setVisibility(VISIBLE);
                }
            } else {
                // Before the sale starts, the cart button and both arrows are hidden.
                car_layout.setVisibility(GONE);
                add_iv.setVisibility(GONE);
                ref_iv.setVisibility(GONE);
            }
        }
    }

    /**
     * Must be called before any click or setProductNumber, since those read bean; each call
     * appends chips to gg_layout without clearing it.
     */
    public void setDatas(TMGoodsBean.DataArrBean.OnsaleSkuBean onsaleSkuBean, boolean snapUpIsBegin) {
        this.snapUpIsBegin = snapUpIsBegin;
        bean = onsaleSkuBean;
        setKind();
    }

    /**
     * 展示秒杀布局
     */
    private void showMs() {
        car_layout.setVisibility(GONE);
        order_liear.setVisibility(VISIBLE);
        // Scales the width from half to full while the height stays fixed, pivoting on the left
        // edge by default, over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 1f, 1f);
        animation.setDuration(200);
        order_liear.startAnimation(animation);
        // The auto-close timer starts only after the grow animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                carTimer.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cart button opens the stepper.
            case R.id.car_layout:
                showMs();
                break;
            case R.id.add_img:
                // 增加数量
                carTimer.cancel();
                // Cancelling the timer first keeps the stepper open while the listener handles the
                // change; the listener gets the whole SKU plus the selected stock entry.
                ProductStocksListBean productStocksListBean = bean.getProductStocksList().get(bean.getIndex_stock());
                productNumber.add(bean, productStocksListBean);
                break;
            case R.id.ref_img:
                // 减少数量
                carTimer.cancel();
                // Same as plus, but ref is called for a decrease.
                ProductStocksListBean productStocksListBean1 = bean.getProductStocksList().get(bean.getIndex_stock());
                productNumber.ref(bean, productStocksListBean1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前规格的商品数量
     */
    public void setProductNumber(int num) {
        // Any failure, such as no bean yet or an index_stock outside the stock list, is printed
        // and ignored before any field or counter changes.
        try {
            ProductStocksListBean productStocksListBean = bean.getProductStocksList().get(bean.getIndex_stock());
            // beforeNum and num are both set to the given value.
            productStocksListBean.setBeforeNum(num);
            productStocksListBean.setNum(num);
            car_num.setText(String.valueOf(num));
            num_tv.setText(String.valueOf(num));
            // Starts the auto-close countdown again after each quantity update.
            carTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProductNumberListener(SkillProductNumberListener productNumberListener) {
        productNumber = productNumberListener;
    }

    /**
     * Callbacks for the plus and minus arrows, each given the SKU and its selected stock entry.
     */
    public interface SkillProductNumberListener {

        void add(TMGoodsBean.DataArrBean.OnsaleSkuBean model, ProductStocksListBean data);

        void ref(TMGoodsBean.DataArrBean.OnsaleSkuBean model, ProductStocksListBean data);

    }

}
