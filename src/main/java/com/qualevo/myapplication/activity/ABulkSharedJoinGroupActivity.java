package com.qualevo.myapplication.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevo.myapplication.base.BaseActivity;

public class ABulkSharedJoinGroupActivity extends BaseActivity {
    FrameLayout header_title_fl;
    TextView header_title_tv;
    ImageView abulk_shared_food_iv;
    TextView abulk_shared_productName_tv;
    TextView abulk_shared_spec_tv;
    TextView abulk_shared_price_tv;
    TextView abulk_shared_pinWeight_tv;
    ImageView abulk_shared_header_iv;
    ImageView abulk_shared_header1_iv;
    TextView abulk_shared_person_tv;
    TextView abulk_shared_position_tv;

    public void onActivityFinish() {
    }

    public void onJoinGroup() {
    }
}
