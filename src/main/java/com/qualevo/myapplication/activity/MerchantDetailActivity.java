/*
 * Shows one merchant's detail page: a header, a horizontal discount strip and a three-tab control
 * row whose taps swap the fragment shown in R.id.merchant_fl. Each tap marks the tab selected,
 * shows the bottom bar and cart only for the first tab, and calls replaceFragment. replaceFragment
 * never removes a fragment; it hides the old one and shows or adds the chosen one, so each
 * fragment keeps its state across tab changes.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.DiscountAdapter;
import com.qualevo.myapplication.adapter.MerchantControlAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.fragment.MerchantInfoFragment;
import com.qualevo.myapplication.fragment.MerchantLegFragment;
import com.qualevo.myapplication.fragment.MerchantRoomFragment;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.ActivityUtil;

public class MerchantDetailActivity extends BaseActivity {

    /**
     * Bound fields cannot be private because the binding class assigns them directly; package
     * access, as on control_tab_rv, is enough since that class shares this package.
     */
    @BindView(R.id.header_title_fl)
    public FrameLayout header_title_fl;

    @BindView(R.id.merchant_iv)
    public ImageView merchant_iv;

    @BindView(R.id.merchant_name_tv)
    public TextView merchant_name_tv;

    @BindView(R.id.merchant_sale_tv)
    public TextView merchant_sale_tv;

    @BindView(R.id.merchant_comment_tv)
    public TextView merchant_comment_tv;

    @BindView(R.id.merchant_distance_tv)
    public TextView merchant_distance_tv;

    @BindView(R.id.merchant_upSendPrice_tv)
    public TextView merchant_upSendPrice_tv;

    @BindView(R.id.merchant_deliveryPrice_tv)
    public TextView merchant_deliveryPrice_tv;

    @BindView(R.id.bottom_layout)
    public RelativeLayout bottom_layout;

    @BindView(R.id.car_layout)
    public RelativeLayout car_layout;

    @BindView(R.id.total_price)
    public TextView total_price;

    @BindView(R.id.psf_price)
    public TextView psf_price;

    @BindView(R.id.discounts_rv)
    public RecyclerView discounts_rv;

    @BindView(R.id.header_title_tv)
    public TextView header_title_tv;

    @BindView(R.id.control_tab_rv)
    RecyclerView control_tab_rv;
    private DiscountAdapter discountAdapter;
    private MerchantControlAdapter controlAdapter;
    /**
     * The fragment now visible in merchant_fl. It is null before the first replaceFragment and
     * again after recreation, because it is not saved with the instance state.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        // Must follow setContentView, because the fields stay null until binding finds the views
        // in the inflated layout.
        ButterKnife.bind(this);

        header_title_fl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("商家详情");
        //适配器初始化
        discounts_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        discountAdapter = new DiscountAdapter();
        discounts_rv.setAdapter(discountAdapter);

        control_tab_rv.setLayoutManager(new GridLayoutManager(this, 3));
        controlAdapter = new MerchantControlAdapter(new String[]{"外卖点餐", "雅间预约", "商家信息"});
        controlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int viewType, int position) {
                controlAdapter.selectPosition(position);
                // Position maps to tag: 0 is "leg", 1 is "room", 2 is "info". Any other position
                // only moves the selection.
                switch (position) {
                    case 0:
                        // Only the first tab shows the bottom bar and cart layout; the other two
                        // set them to GONE so they take no space.
                        bottom_layout.setVisibility(View.VISIBLE);
                        car_layout.setVisibility(View.VISIBLE);
                        replaceFragment("leg");
                        break;
                    case 1:
                        bottom_layout.setVisibility(View.GONE);
                        car_layout.setVisibility(View.GONE);
                        replaceFragment("room");
                        break;
                    case 2:
                        bottom_layout.setVisibility(View.GONE);
                        car_layout.setVisibility(View.GONE);
                        replaceFragment("info");
                        break;
                }
            }
        });
        control_tab_rv.setAdapter(controlAdapter);
        // Shows the "leg" fragment at start, as case 0 does, but leaves the bar visibility as the
        // layout defines it.
        replaceFragment("leg");
    }

    @OnClick(R.id.header_back_iv)
    public void onFinishActivity() {
        finish();
    }

    @OnClick(R.id.settlement_ll)
    public void onOrderCommit() {
        ActivityUtil.ActivityEnter(this, OrderLegActivity.class);
    }

    /**
     * Expects one of the three tags in the switch below. Example: on a fresh start with "leg",
     * nothing is hidden and no fragment has that tag, so a MerchantLegFragment is added. A later
     * tap on tab 2 hides it and adds MerchantInfoFragment. Going back to tab 0 hides the info
     * fragment, finds "leg" by tag and only shows it again.
     */
    public void replaceFragment(String tag) {
        if (currentFragment != null) {
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // at the cost that such a change may not be restored.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        } else {
            // After recreation the restored fragments keep their visibility, so all are hidden.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        // The tag lookup reuses an existing instance, including one the FragmentManager restored
        // after recreation, instead of adding a duplicate.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            switch (tag) {
                case "leg":
                    currentFragment = new MerchantLegFragment();
                    break;
                case "room":
                    currentFragment = new MerchantRoomFragment();
                    break;
                case "info":
                    currentFragment = new MerchantInfoFragment();
                    break;
            }
            // Added under its tag so the next findFragmentByTag can find it.
            getSupportFragmentManager().beginTransaction().add(R.id.merchant_fl, currentFragment, tag).show(currentFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
        }
    }
}
