package com.qualevo.myapplication.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.interfaces.AppCallBack;

public class PersonAddressActivity extends BaseActivity {
    FrameLayout header_title_fl;
    TextView header_title_tv;
    TextView header_right_tv;
    TextView person_address_tv;
    RecyclerView person_address_rv;

    public void onAddAddress() {
    }

    public void onActivityFinish() {
    }

    public void locationAddress() {
    }

    public void showSearchDialog() {
    }

    public class PersonAddressCallBack implements AppCallBack {
        public void onRefresh() {
        }
    }
}
