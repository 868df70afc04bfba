/*
 * Loads the detail list for spells_id, whose first row is the product; the whole list feeds
 * ABulkDetailAdapter. Only after that load does it fetch the groups the user is in for that
 * product's sku_id, which fill the share button. productBean links the two steps and every path to
 * the confirm screen: opening a group passes an empty code, and joining passes the chosen row's
 * spells_code. The adapter calls back into onJoinGroup and showGroupList, and cancelAllTimers is
 * called on it in onDestroy.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ABulkDetailAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.bean.ABulkSharedListBean;
import com.qualevo.myapplication.dialog.ABulkGroupListDialog;
import com.qualevo.myapplication.dialog.ABulkGroupSharedListDialog;
import com.qualevo.myapplication.dialog.AddABulkDialog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团详情: a group-buy product (extra "_spells_id") with its open groups. Opening a group, or
 * joining one from the list, its "查看更多" dialog or the join dialog, goes on to
 * ABulkConfirmOrderActivity; the open groups the user is in can be shared from the bottom bar.
 */
public class ABulkDetailActivity extends BaseActivity implements ABulkDetailAdapter.ABulkOnClickListener, View.OnClickListener {

    private RecyclerView abulk_detail_rv;
    private TextView abulk_detail_shared_tv;
    private RelativeLayout loadingLayout;
    private ImageView loadingIv;
    private Animation operatingAnim;
    private ABulkDetailAdapter detailAdapter;
    private String spells_id;
    /**
     * The product row, first in the detail list; null until the detail has loaded.
     */
    private ABulkDetailBean productBean;
    /**
     * Starts empty so the share dialog is never given null, even before the list has loaded.
     */
    private List<ABulkSharedListBean.DataArrBean> sharedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abulk_detail);
        ((TextView) findViewById(R.id.header_title_tv)).setText("拼团详情");
        findViewById(R.id.header_back_iv).setOnClickListener(this);
        findViewById(R.id.abulk_detail_release_tv).setOnClickListener(this);
        abulk_detail_shared_tv = findViewById(R.id.abulk_detail_shared_tv);
        abulk_detail_shared_tv.setOnClickListener(this);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingIv = findViewById(R.id.loading_iv);
        abulk_detail_rv = findViewById(R.id.abulk_detail_rv);
        abulk_detail_rv.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new ABulkDetailAdapter(this);
        abulk_detail_rv.setAdapter(detailAdapter);

        // The extras must be present; a missing _spells_id is passed on to the request as null.
        spells_id = getIntent().getExtras().getString("_spells_id");
        getABulkDetail();
    }

    /**
     * 拼团详情
     */
    private void getABulkDetail() {
        // The spinner stays until onPost, which hides it before checking the result.
        showAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getABulkDetail(spells_id);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    List<ABulkDetailBean> list = (List<ABulkDetailBean>) result.getDataObj();
                    // With a missing or empty list productBean stays null: nothing is shown,
                    // opening a group does nothing and the shared list is never fetched.
                    if (list != null && list.size() > 0) {
                        productBean = list.get(0);
                        detailAdapter.setData(list);
                        // getSharedList reads productBean.sku_id, so it can run only after
                        // productBean is set here.
                        getSharedList();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 已参与的拼团: the bottom bar offers them for sharing when there are any.
     */
    private void getSharedList() {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getABulkDetailSharedList(productBean.sku_id);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    ABulkSharedListBean sharedListBean = (ABulkSharedListBean) result.getDataObj();
                    // Null data counts as no groups. Example: two groups give "邀请好友（2）" and a
                    // visible button; none hides it.
                    sharedList = sharedListBean.getDataArr() == null ? new ArrayList<>() : sharedListBean.getDataArr();
                    abulk_detail_shared_tv.setText("邀请好友（" + sharedList.size() + "）");
                    abulk_detail_shared_tv.setVisibility(sharedList.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }.start();
    }

    /**
     * Opens the confirm screen for this product: a new group when spells_code is "", else the
     * group with that code.
     */
    private void enterConfirmOrder(String spells_code) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("_abulk_detail", productBean);
        bundle.putString("_spells_code", spells_code);
        // No _parent is passed, so a non-empty code makes the confirm screen call addSpells.
        ActivityUtil.ActivityEnterBundle(this, ABulkConfirmOrderActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.abulk_detail_release_tv:
                // 发起拼团
                if (productBean != null) {
                    enterConfirmOrder("");
                }
                break;
            case R.id.abulk_detail_shared_tv:
                // The dialog gets whatever sharedList holds at the moment of the tap.
                new ABulkGroupSharedListDialog(this, sharedList);
                break;
        }
    }

    /**
     * 参与拼团: from a group row or the group list dialog, confirmed in AddABulkDialog.
     */
    @Override
    public void onJoinGroup(ABulkDetailBean aBulkDetailBean) {
        // Only the row's spells_code is passed on; the product sent to the confirm screen is
        // always productBean.
        new AddABulkDialog(this, aBulkDetailBean) {
            @Override
            public void onJoinABulk() {
                enterConfirmOrder(aBulkDetailBean.spells_code);
            }
        };
    }

    @Override
    public void showGroupList(List<ABulkDetailBean> list) {
        // The list comes from the adapter's "查看更多" row; joining from the dialog returns through
        // onJoinGroup.
        new ABulkGroupListDialog(this, list);
    }

    /**
     * 加载动画
     */
    private void showAnimation() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
    }

    @Override
    protected void onDestroy() {
        // The adapter's timers are cancelled so none keep running after the screen is gone.
        detailAdapter.cancelAllTimers();
        super.onDestroy();
    }
}
