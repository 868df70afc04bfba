/*
 * Shows a booking confirmation screen built on the same product-row and list layout as the order
 * screen. onCreate binds the views, applies the merchant title bar and fixed labels, hides the
 * product row's arrow, and fills the list with the same ten fixed strings that OrderLegActivity
 * uses. Tapping the room-time field only shows a toast, and the back button hides the keyboard
 * before finishing.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class OrderRoomActivity extends BaseActivity {
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.layout_product_tv)
    TextView layout_product_tv;
    /**
     * The field named layout_product_name_tv is bound to the layout_product_time_tv view; onCreate
     * writes a fixed name into it.
     */
    @BindView(R.id.layout_product_time_tv)
    TextView layout_product_name_tv;
    @BindView(R.id.layout_product_next_iv)
    ImageView layout_product_next_iv;
    @BindView(R.id.layout_room_time_tv)
    TextView layout_room_time_tv;
    @BindView(R.id.layout_product_rv)
    RecyclerView layout_product_rv;
    @BindView(R.id.layout_product_iv)
    ImageView layout_product_iv;

    private LegProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_room);
        ButterKnife.bind(this);
        header_title_fl.setBackground(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("确认预约订单");
        layout_product_tv.setText("房间名称");
        layout_product_name_tv.setText("香格里拉酒店");
        // The arrow is hidden, and nothing here handles clicks on the product row itself.
        layout_product_next_iv.setVisibility(View.GONE);

        layout_product_rv.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new LegProductAdapter(Arrays.asList("1","@","3","4","5","6","6","^","7","8"));
        layout_product_rv.setAdapter(productAdapter);
    }

    @OnClick({R.id.header_back_iv})
    public void onFinishActivity(){
        // Hides the soft keyboard before finishing, so it doesn't stay open over the previous
        // screen.
        KeyBoardUtil.hideInput(this,getWindow().peekDecorView());
        finish();
    }

    @OnClick({R.id.layout_room_time_tv})
    public void onSelectRoomTime(){
        ToastUtil.centerToast("选择时间");
    }

}
