/*
 * Shows the group-buy list under the header 团购. onCreate binds the views and sets up the
 * pull-to-refresh list, then loads product classes to build one tab per class plus a leading 全部
 * (all) tab. Selecting a tab stores its id in parent_class_id and reloads the list, and pulling
 * down reloads the current class. Tapping a row opens ABulkDetailActivity with that row's id; both
 * requests run through AsyncTaskService and treat code "0000" as success.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ABulkAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ABulkBean;
import com.qualevo.myapplication.bean.ABulkPageBean;
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ABulkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.abulk_tabLayout)
    TabLayout abulk_tabLayout;
    @BindView(R.id.abulk_list_lv)
    PullToRefreshListView abulk_list_lv;
    private ABulkAdapter bulkAdapter;
    private ListView refreshableView;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;
    /**
     * Class filter sent with each list request; the empty string stands for the 全部 tab with id 0.
     */
    private String parent_class_id = "";

    /**
     * Index-aligned with the tabs: tab position n reads tabNames.get(n).
     */
    private List<KindBean.DataArrBean> tabNames = new ArrayList<>();
    /**
     * The list handed to the adapter; it is cleared and refilled in place on every load.
     */
    private List<ABulkBean> aBulkBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abulk);
        ButterKnife.bind(this);
        header_title_tv.setText("团购");
        initView();
        getKindTab();
    }


    private void initView() {
        abulk_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getABulkList();
            }

            // Pull-up does nothing; only pull-down triggers a reload.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        refreshableView = abulk_list_lv.getRefreshableView();
        bulkAdapter = new ABulkAdapter(this);
        refreshableView.setAdapter(bulkAdapter);
        refreshableView.setOnItemClickListener(this);
    }


    private void setTabNames() {
        for (KindBean.DataArrBean s : tabNames) {
            TabLayout.Tab tab = abulk_tabLayout.newTab().setText(s.getClass_name());
            if (s.equals("全部")) {
                tab.select();
            }
            abulk_tabLayout.addTab(tab);
        }
        // The listener is attached after the tabs are added, so the first tab being selected while
        // tabs are added does not trigger a load; getKindTab loads the list itself.
        abulk_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Id 0 (the 全部 tab) becomes "" and any other id its decimal text; for example, id
                // 12 gives "12".
                parent_class_id = String.valueOf(tabNames.get(tab.getPosition()).getId()==0?"":tabNames.get(tab.getPosition()).getId());
                getABulkList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({ R.id.header_back_iv})
    public void close() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e("zzzz", i + "");
        Bundle bundle = new Bundle();
        // The row position is one higher than the index in aBulkBeans, so position 1 opens
        // aBulkBeans.get(0); the id travels under the key _spells_id.
        bundle.putString("_spells_id", aBulkBeans.get(i - 1).getId());
        ActivityUtil.ActivityEnterBundle(ABulkActivity.this, ABulkDetailActivity.class, bundle);
    }


    public void getKindTab() {
        new AsyncTaskService(this,true) {

            @Override
            public BaseResult doInBack() {
                return UserService.getProductClasss(ABulkActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {
                // Any code other than "0000" shows the server message and leaves the list
                // unloaded.
                if (result.getCode().equals("0000")) {
                    List<KindBean.DataArrBean> list = (List<KindBean.DataArrBean>) result.getDataObj();
                    // The synthetic 全部 entry is put first so tab positions line up with tabNames.
                    KindBean.DataArrBean dataArrBean=new KindBean.DataArrBean();
                    dataArrBean.setClass_name("全部");
                    dataArrBean.setId(0);
                    tabNames.clear();
                    tabNames.add(dataArrBean);
                    // Tabs are built only when the server returns classes; with an empty list no
                    // tabs are added, but the list is still loaded with the empty filter.
                    if (list != null && list.size() > 0) {
                        tabNames.addAll(list);
                        setTabNames();
                    }
                    getABulkList();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }


    public void getABulkList() {
        new AsyncTaskService(this,true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getABulkList(parent_class_id);
            }

            @Override
            public void onPost(BaseResult result) {
                // The refresh indicator is stopped before anything else, so it ends on both
                // success and failure.
                abulk_list_lv.onRefreshComplete();
                // Cleared up front so a failed request shows an empty list instead of the previous
                // class's rows.
                aBulkBeans.clear();
                if (result.getCode().equals("0000")) {
                    ABulkPageBean pageBean = (ABulkPageBean) result.getDataObj();
                    if (pageBean != null && pageBean.getRtList().size() > 0)
                        aBulkBeans.addAll(pageBean.getRtList());
                    bulkAdapter.setData(aBulkBeans);
                } else {
                    bulkAdapter.setData(aBulkBeans);
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }


}
