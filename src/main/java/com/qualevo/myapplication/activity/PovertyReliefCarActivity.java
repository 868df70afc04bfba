package com.qualevo.myapplication.activity;

import com.qualevo.myapplication.base.BaseActivity;

public class PovertyReliefCarActivity extends BaseActivity {
    public static boolean isEdit;
}
