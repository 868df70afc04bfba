/*
 * Shows a merchant list page: a four-column strip from MerchantShowAdapter, a row of four sort
 * tabs and a vertical list of shops. The shop list comes from the shops field, which the instance
 * initializer fills with four identical sample entries before onCreate runs. A tap on a sort tab
 * only moves the tab selection. A tap on any shop opens MerchantDetailActivity whatever its
 * position.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MerchantControlAdapter;
import com.qualevo.myapplication.adapter.MerchantListProductAdapter;
import com.qualevo.myapplication.adapter.MerchantShowAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the listener for the sort tabs; the shop list uses its own anonymous listener.
 */
public class MerchantListActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.header_title_fl)
    public FrameLayout header_title_fl;

    @BindView(R.id.header_title_tv)
    public TextView header_title_tv;

    @BindView(R.id.merchant_banner_iv)
    public ImageView merchant_banner_iv;

    @BindView(R.id.showTab_rv)
    public RecyclerView showTab_rv;

    @BindView(R.id.merchantList_control_rv)
    public RecyclerView merchantList_control_rv;

    @BindView(R.id.merchantList_product_rv)
    public RecyclerView merchantList_product_rv;

    private MerchantShowAdapter showAdapter;
    private MerchantControlAdapter controlAdapter;
    private MerchantListProductAdapter productAdapter;

    /**
     * Declared before the initializer block, so it is already an empty list when the block adds to
     * it; Java runs field initializers and instance blocks in source order.
     */
    private List<SingleStoreListBean> shops = new ArrayList<>();

    {
        // Runs once per activity instance, so each new instance starts with exactly four entries.
        for (int i = 0; i < 4; i++) {
            SingleStoreListBean singleStoreListBean = new SingleStoreListBean();
            singleStoreListBean.ownstore_name = "王记食府";
            singleStoreListBean.solenum = "销量：1003";
            singleStoreListBean.hpl = "好评100%";
            singleStoreListBean.juli = "距离300米";
            singleStoreListBean.qsfy = "30元起送";
            singleStoreListBean.psfy = "配送费5元";
            shops.add(singleStoreListBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        // Fields are null until this bind call, so it must come before every use below.
        ButterKnife.bind(this);

        header_title_fl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("商铺列表");

        showTab_rv.setLayoutManager(new GridLayoutManager(this, 4));
        showAdapter = new MerchantShowAdapter();
        showTab_rv.setAdapter(showAdapter);

        merchantList_control_rv.setLayoutManager(new GridLayoutManager(this, 4));
        controlAdapter = new MerchantControlAdapter(new String[]{"综合排序", "销量", "距离", "好评"});
        controlAdapter.setOnItemClickListener(this);
        merchantList_control_rv.setAdapter(controlAdapter);

        merchantList_product_rv.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new MerchantListProductAdapter();
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int viewType, int position) {
                // The position is ignored, so every shop opens the same detail screen.
                ActivityUtil.ActivityEnter(MerchantListActivity.this, MerchantDetailActivity.class);
            }
        });
        merchantList_product_rv.setAdapter(productAdapter);
        productAdapter.setDatas(shops);
    }

    @OnClick(R.id.header_back_iv)
    public void onActivityFinish() {
        finish();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int viewType, int position) {
        // Only the highlight changes; the shops list is not reordered here.
        controlAdapter.selectPosition(position);
    }
}
