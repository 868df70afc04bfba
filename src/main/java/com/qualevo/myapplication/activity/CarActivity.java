/*
 * Hosts a CarFragment in the car container with the "car_back" flag set and the agent id from the
 * "_agent_id" extra. When that extra is empty, the stored agent id is used instead. The static
 * mInstance holds the newest instance until that instance is destroyed.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.fragment.CarFragment;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

/**
 * 购物车页面（带返回键），下单成功后由 OrderActivity 通过 mInstance 关闭
 */
public class CarActivity extends BaseActivity {
    public static CarActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        mInstance = this;
        String agent_id = getIntent().getStringExtra("_agent_id");
        if (TextUtils.isEmpty(agent_id)) {
            agent_id = SharedPreferenceUtil.getAgentId();
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier CarFragment, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            CarFragment carFragment = new CarFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("car_back", true);
            bundle.putString("_agent_id", agent_id);
            carFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.car_container_fl, carFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer CarActivity may already have replaced mInstance. Clearing it without this check
        // would drop the reference to the live one.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
