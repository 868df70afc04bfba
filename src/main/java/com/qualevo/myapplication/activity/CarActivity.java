package com.qualevo.myapplication.activity;

import com.qualevo.myapplication.base.BaseActivity;

public class CarActivity extends BaseActivity {
    public static CarActivity mInstance;
}
