/*
 * Shows a paged list of single-product stores with four sort tabs and opens a store's detail
 * screen on tap. loadData first builds a SingleStoreRequest from the saved location, then
 * getShopList fetches a page through AsyncTaskService and UserService.getSingleStoreList. Its
 * onPost either replaces or extends the shops list. storeRequest is shared state: the sort tabs
 * reset its flags and page, the load-more listener advances page, and onPost rewrites page,
 * currentPage and total. If no location is saved, storeRequest stays null and every loading path
 * returns early.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MerchantControlAdapter;
import com.qualevo.myapplication.adapter.MerchantShowAdapter;
import com.qualevo.myapplication.adapter.SingleStoreListAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.SingleStoreListBean;
import com.qualevo.myapplication.bean.SingleStoreRequest;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品商家列表
 */
public class IndividualShopListActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Header and list views below are assigned by IndividualShopListActivity_ViewBinding when
     * ButterKnife.bind runs.
     */
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_right_tv)
    TextView header_right_tv;

    @BindView(R.id.showTab_rv)
    RecyclerView showTab_rv;
    @BindView(R.id.merchantList_control_rv)
    RecyclerView merchantList_control_rv;
    @BindView(R.id.merchantList_product_rv)
    RecyclerView merchantList_product_rv;
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    private MerchantShowAdapter showAdapter;
    private MerchantControlAdapter controlAdapter;
    private SingleStoreListAdapter productAdapter;
    /**
     * The same list instance is handed to productAdapter and read on item clicks, so it must be
     * mutated in place rather than replaced.
     */
    private List<SingleStoreListBean> shops = new ArrayList<>();
    /**
     * Null until getRequestParams finds a saved location. Sort flags, coordinates and paging
     * counters all live here.
     */
    private SingleStoreRequest storeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_shop);
        // Binding must follow setContentView, because the views are looked up in the window that
        // was just inflated.
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        header_title_fl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("商家店铺");
        header_right_tv.setText("商铺订单");
        showTab_rv.setLayoutManager(new GridLayoutManager(this, 4));
        showAdapter = new MerchantShowAdapter();
        showTab_rv.setAdapter(showAdapter);
        merchantList_control_rv.setLayoutManager(new GridLayoutManager(this, 4));
        // The order of these four labels matches cases 0–3 in onItemClick: zh, xl, jl, hp.
        controlAdapter = new MerchantControlAdapter(new String[]{"综合排序", "销量", "距离", "好评"});
        controlAdapter.setOnItemClickListener(this);
        merchantList_control_rv.setAdapter(controlAdapter);
        merchantList_product_rv.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new SingleStoreListAdapter(shops);
        // Requests the next page only while page is below total. A successful load sets page equal
        // to currentPage, so the next request advances one page. After a failed load, page is
        // already ahead of currentPage and is not advanced again, so the same page is retried.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (storeRequest.page < storeRequest.total) {
                    if (storeRequest.currentPage == storeRequest.page) {
                        storeRequest.page += 1;
                    }
                    getShopList();
                } else {
                    productAdapter.loadMoreEnd();
                }
            }
        }, merchantList_product_rv);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes shops directly, which works because the adapter was given this
                // very list.
                SingleStoreListBean storeListBean = shops.get(position);
                // A state_flag of "1" shows a centred "store closed" toast instead of opening the
                // detail screen.
                if (storeListBean.state_flag.equals("1")) {
                    ToastUtil.centerToast("店铺已闭店~");
                } else {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the store id under the key "store_id".
                    bundle.putString("store_id", storeListBean.id);
                    ActivityUtil.ActivityEnterBundle(IndividualShopListActivity.this, IndividualShopDetailActivity.class, bundle);
                }
            }
        });
        merchantList_product_rv.setAdapter(productAdapter);
        loadData();
    }

    @OnClick(R.id.header_back_iv)
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.header_right_tv)
    public void onTitleRight() {
        ActivityUtil.ActivityEnter(this, IndividualShopOrderListActivity.class);
    }

    /**
     * Sort tab clicks are ignored before a request exists. When selectPosition returns true,
     * nothing is reloaded.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int viewId, int position) {
        if (storeRequest == null) {
            return;
        }
        boolean b = controlAdapter.selectPosition(position);
        if (b) {
            return;
        }
        // All four flags are cleared and paging restarts at 1 so only one sort applies. A position
        // outside 0–3 leaves every flag empty and still reloads.
        storeRequest.hp = "";
        storeRequest.zh = "";
        storeRequest.xl = "";
        storeRequest.jl = "";
        storeRequest.page = 1;
        switch (position) {
            case 0:
                storeRequest.zh = "1";
                break;
            case 1:
                storeRequest.xl = "1";
                break;
            case 2:
                storeRequest.jl = "1";
                break;
            case 3:
                storeRequest.hp = "1";
                break;
        }
        getShopList();
    }

    public void getShopList() {
        if (storeRequest == null) {
            return;
        }
        // doInBack makes the service call and onPost consumes its result, so every list and
        // adapter update happens in onPost.
        new AsyncTaskService(IndividualShopListActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getSingleStoreList(storeRequest);
            }

            @Override
            public void onPost(BaseResult result) {
                // "0000" is the only code treated as success. Any other code marks load-more as
                // failed and toasts the server message.
                if (result.getCode().equals("0000")) {
                    // page and currentPage are both set to the page the server returned, which is
                    // what the load-more listener compares.
                    storeRequest.page = result.getPage();
                    storeRequest.currentPage = result.getPage();
                    // 每页 20 条，向上取整得到总页数
                    storeRequest.total = ((result.getTotal() % 20) == 0 ? (result.getTotal() / 20) : (result.getTotal() / 20 + 1));
                    List<SingleStoreListBean> data = (List<SingleStoreListBean>) result.getDataObj();
                    // Null or empty data empties the list on page 1 and ends the load-more state.
                    if (data != null && data.size() > 0) {
                        // Page 1, from first load or a new sort, replaces the contents. Later
                        // pages are appended and the adapter is only notified.
                        if (storeRequest.page == 1) {
                            shops.clear();
                            shops.addAll(data);
                            productAdapter.setNewData(shops);
                        } else {
                            shops.addAll(data);
                            productAdapter.notifyDataSetChanged();
                        }
                        productAdapter.loadMoreComplete();
                        // On the last page, load-more is ended so the list stops requesting.
                        if (storeRequest.page == storeRequest.total) {
                            productAdapter.loadMoreEnd(false);
                        }
                    } else {
                        if (storeRequest.page == 1) {
                            shops.clear();
                            productAdapter.setNewData(shops);
                        }
                        productAdapter.loadMoreEnd(false);
                    }
                } else {
                    productAdapter.loadMoreFail();
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * When no location is saved, this toasts a failure and returns before assigning storeRequest.
     * On the first run the field stays null and getShopList does nothing.
     */
    public void getRequestParams() {
        LocationBean location = SharedPreferenceUtil.getLocation();
        if (location == null) {
            ToastUtil.centerToast("定位信息获取失败");
            return;
        }
        storeRequest = new SingleStoreRequest();
        storeRequest.zuobiao_x = location.getZuobiao_x();
        storeRequest.zuobiao_y = location.getZuobiao_y();
        // Defaults to the zh sort, which matches the first control tab, and to page 1.
        storeRequest.zh = "1";
        storeRequest.page = 1;
    }

    /**
     * getRequestParams must run first, because getShopList needs storeRequest to exist.
     */
    public void loadData() {
        getRequestParams();
        getShopList();
    }
}
