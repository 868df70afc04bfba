package com.qualevo.myapplication.activity;

import com.qualevo.myapplication.adapter.ABulkDetailAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.ABulkDetailBean;

import java.util.List;

public class ABulkDetailActivity extends BaseActivity implements ABulkDetailAdapter.ABulkOnClickListener {

    @Override
    public void onJoinGroup(ABulkDetailBean aBulkDetailBean) {
    }

    @Override
    public void showGroupList(List<ABulkDetailBean> list) {
    }
}
