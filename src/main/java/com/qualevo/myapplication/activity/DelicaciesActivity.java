/*
 * Shows a dish detail screen. After the layout is inflated and bound with ButterKnife, it styles
 * the header, sets a fixed title, and fills the material grid through DelicaciesAdapter from a
 * fixed list of six strings. Only the header back button reacts to clicks, and it closes the
 * screen.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.DelicaciesAdapter;
import com.qualevo.myapplication.base.BaseActivity;

import java.util.Arrays;

public class DelicaciesActivity extends BaseActivity {
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.delicacies_banner_iv)
    ImageView delicacies_banner_iv;
    @BindView(R.id.dilicacies_video_play_iv)
    ImageView dilicacies_video_play_iv;
    @BindView(R.id.delicacies_material_rv)
    RecyclerView delicacies_material_rv;
    @BindView(R.id.delicacies_info_tv)
    TextView delicacies_info_tv;
    private DelicaciesAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_delicacies);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The fields used below are null before this call.
        ButterKnife.bind(this);
        header_title_fl.setBackground(getResources().getDrawable(R.drawable.bg_merchant_title_bar));
        header_title_tv.setText("菜品详情");
        // With four columns, the six items fill one full row and two cells of a second row.
        delicacies_material_rv.setLayoutManager(new GridLayoutManager(this,4));
        // Arrays.asList gives a fixed-size list, so add or remove calls on it throw.
        adapter = new DelicaciesAdapter(Arrays.asList("1", "@", "3","2","%","2"));
        delicacies_material_rv.setAdapter(adapter);
    }
    @OnClick(R.id.header_back_iv)
    public void onFinishActivity(){
        finish();
    }
}
