/*
 * Shows an order confirmation screen with a merchant-style title bar, an address row, a
 * delivery-time row and a product list. onCreate binds the views, sets the title and fills the
 * list. Tapping the address or time row shows a toast, and the back button hides the keyboard
 * before finishing.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.LegProductAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.Arrays;

public class OrderLegActivity extends BaseActivity {
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.layout_address_rl)
    RelativeLayout layout_address_rl;
    @BindView(R.id.layout_address_tv)
    TextView layout_address_tv;
    @BindView(R.id.layout_contact_person_tv)
    TextView layout_contact_person_tv;
    @BindView(R.id.layout_product_ll)
    LinearLayout layout_product_ll;
    @BindView(R.id.layout_product_time_tv)
    TextView layout_product_time_tv;
    @BindView(R.id.layout_product_rv)
    RecyclerView layout_product_rv;


    private LegProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_leg);
        ButterKnife.bind(this);
        // The title bar is switched to the merchant background after binding, so the shared header
        // layout takes this screen's style.
        header_title_fl.setBackground(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("确认订单");

        layout_product_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given a fixed list of ten literal strings; nothing is loaded from the
        // server or the intent.
        productAdapter = new LegProductAdapter(Arrays.asList("1","@","3","4","5","6","6","^","7","8"));
        layout_product_rv.setAdapter(productAdapter);
    }


    @OnClick(R.id.header_back_iv)
    public void onFinishActivity(){
        // The soft keyboard is hidden before finish so it doesn't stay open over the previous
        // screen.
        KeyBoardUtil.hideInput(this,getWindow().peekDecorView());
        finish();
    }

    @OnClick({R.id.layout_address_rl})
    public void onSelectAddress(){
        ToastUtil.centerToast("选择地址");
    }

    @OnClick({R.id.layout_product_ll})
    public void onSelectTime(){
        ToastUtil.centerToast("选择送达时间");
    }


}
