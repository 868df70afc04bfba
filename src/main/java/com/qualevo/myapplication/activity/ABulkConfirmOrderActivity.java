package com.qualevo.myapplication.activity;

import com.qualevo.myapplication.base.BaseActivity;

public class ABulkConfirmOrderActivity extends BaseActivity {
    public static ABulkConfirmOrderActivity MINSTANTS;
    public static String order_id;
}
