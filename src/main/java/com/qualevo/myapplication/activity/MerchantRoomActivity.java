/*
 * Shows a private room's detail page. onCreate binds the views, sets the header and attaches the
 * kind and product adapters to two vertical lists. Tapping the subscribe area opens a
 * SubscribePayDialog for a fixed room name and price. When that dialog's onCommitPay runs, a
 * TipStyleDialog is built with a prompt and two button labels. The next button opens
 * OrderRoomActivity, and the back icon finishes the activity.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MerchantKindAdapter;
import com.qualevo.myapplication.adapter.MerchantProductAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.dialog.SubscribePayDialog;
import com.qualevo.myapplication.dialog.TipStyleDialog;
import com.qualevo.myapplication.util.ActivityUtil;

public class MerchantRoomActivity extends BaseActivity {

    @BindView(R.id.header_title_fl)
    public FrameLayout header_title_fl;

    @BindView(R.id.header_title_tv)
    public TextView header_title_tv;

    @BindView(R.id.merchant_vp)
    public ViewPager merchant_vp;

    @BindView(R.id.merchantRoom_info_tv)
    TextView merchantRoom_info_tv;

    @BindView(R.id.merchantRoom_people_tv)
    TextView merchantRoom_people_tv;

    @BindView(R.id.merchantRoom_time_tv)
    TextView merchantRoom_time_tv;

    @BindView(R.id.merchant_price_tv)
    public TextView merchant_price_tv;

    @BindView(R.id.merchantRoom_subscribe_tv)
    TextView merchantRoom_subscribe_tv;

    @BindView(R.id.merchantRoom_subscribe_ll)
    public LinearLayout merchantRoom_subscribe_ll;

    @BindView(R.id.merchantRoom_subscribe_iv)
    ImageView merchantRoom_subscribe_iv;

    @BindView(R.id.merchantRoom_page_tv)
    public TextView merchantRoom_page_tv;

    @BindView(R.id.merchantRoom_kind_rv)
    RecyclerView merchantRoom_kind_rv;

    @BindView(R.id.merchantRoom_product_rv)
    RecyclerView merchantRoom_product_rv;

    private MerchantKindAdapter kindAdapter;
    private MerchantProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_room);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        header_title_fl.setBackground(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("雅间详情");

        merchantRoom_kind_rv.setLayoutManager(new LinearLayoutManager(this));
        merchantRoom_product_rv.setLayoutManager(new LinearLayoutManager(this));

        kindAdapter = new MerchantKindAdapter();
        merchantRoom_kind_rv.setAdapter(kindAdapter);

        productAdapter = new MerchantProductAdapter();
        merchantRoom_product_rv.setAdapter(productAdapter);
    }

    @OnClick(R.id.header_back_iv)
    public void onFinishActivity() {
        finish();
    }

    @OnClick(R.id.merchantRoom_subscribe_ll)
    public void onSubscribeRoom() {
        // The anonymous subclass overrides onCommitPay to chain the follow-up prompt, and the
        // trailing show() displays the pay dialog at once.
        new SubscribePayDialog(this, "满汉全席雅间", "43.99") {
            @Override
            public void onCommitPay() {
                // Uses MerchantRoomActivity.this as the context, because plain this here would be
                // the SubscribePayDialog subclass.
                new TipStyleDialog(
                        MerchantRoomActivity.this,
                        "先预约房间后方可点菜",
                        "去预订房间",
                        R.drawable.bg_red_left_bottom_cricle,
                        "取消",
                        0) {
                    // Both button callbacks are empty, so a tap on either runs no code in this
                    // activity.
                    @Override
                    protected void onCancel() {
                    }

                    @Override
                    protected void onSure() {
                    }
                };
            }
        }.show();
    }

    @OnClick(R.id.order_next)
    public void onOrderNext(){
        // Opens OrderRoomActivity through ActivityUtil.ActivityEnter.
        ActivityUtil.ActivityEnter(this,OrderRoomActivity.class);
    }
}
