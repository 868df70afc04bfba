package com.qualevo.myapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.interfaces.AppCallBack;

public class WholesaleActivity extends BaseActivity {
    public static boolean isInput;

    CoordinatorLayout coordinator_Layout;
    AppBarLayout appBar_layout;
    RelativeLayout tj_layout;
    RelativeLayout qg_rl;
    ImageView loadingIv;
    RelativeLayout loadingLayout;
    TextView whoSale_title;
    RecyclerView classify_brands_rv;
    RecyclerView second_classify_rv;
    TextView notice_tv;
    TextView total_price;
    TextView psf_price;
    LinearLayout settlement_ll;
    TextView settlement_tv;
    LinearLayout whoSale_search_ll;
    EditText whoSale_search_et;
    TextView search_mark_tv;
    ImageView whoSale_search_empty_iv;
    TextView car_num;
    RelativeLayout bottom_layout;
    RelativeLayout car_layout;
    ImageView pf_iv;
    View show_softkeyboard_view;

    public void carEnter() {
    }

    public void onCloseSearch(View view) {
    }

    public void onCloseSoftKeyBroad(View view) {
    }

    public void onShowSearch(View view) {
    }

    public void onStartSearch(View view) {
    }

    public void orderEnter() {
    }

    public interface ClassCallBack {
        void onRefresh(boolean b, int position, int num);
    }

    public class WholeSaleCallBack implements AppCallBack {
        public void onRefresh() {
        }
    }
}
