/*
 * Hosts the four bottom tabs in one container: each tab's fragment is made the first time its
 * radio button is checked, and after that a single transaction hides the previous fragment and
 * shows the new one. currentFragment is the state that onCheckedChanged and showFragment share. It
 * decides whether the home notice voice must stop and whether a switch is needed at all. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, jumps to the order tab
 * and passes the wanted sub-tabs either as arguments of a new fragment or through that fragment's
 * callback. One location fix is requested at start, saved, and handed to the home fragment as an
 * address refresh.
 */
package com.qualevo.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.fragment.CarFragment;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.fragment.OurFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.LocationService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

/**
 * 主页：首页、购物车、订单、我的四个标签，碎片首次选中时创建，之后以 hide/show 切换
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup main_tab_rg;
    private HomeFragment homeFragment;
    private CarFragment carFragment;
    private OrderCenterFragment orderCenterFragment;
    private OurFragment ourFragment;
    /**
     * The fragment now shown, compared by identity; it is null until the first tab is checked.
     */
    private Fragment currentFragment;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_tab_rg = findViewById(R.id.main_tab_rg);
        main_tab_rg.setOnCheckedChangeListener(this);
        // Gives BaseActivity the callback whose methods switch to the home tab, refresh the home
        // address or start a new location fix.
        setAppCallBack(new MainAppCallBack());
        // 订单页面与支付回调发出的广播：打开订单标签
        IntentFilter filter = new IntentFilter("com.qualevo.orderreceiver");
        // Android 13 added the export flags; RECEIVER_NOT_EXPORTED lets only this app's own
        // broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, filter);
        }
        // The listener is already set, so this check runs onCheckedChanged, which creates and
        // shows the home fragment.
        main_tab_rg.check(R.id.main_tab_home_rb);
        // The location service belongs to the application, not to this screen, so more than one
        // MainActivity can use the same instance.
        locationService = ((MyApplication) getApplication()).locationService;
        startLocation();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 离开首页时停止公告播报
        if (checkedId != R.id.main_tab_home_rb && currentFragment == homeFragment && homeFragment != null) {
            try {
                // Any exception from looking up or calling the home callback is only printed, and
                // the tab switch still goes on.
                HomeFragment.HomeCallBack callBack = getAppCallBack(HomeFragment.class);
                callBack.onStopNoticeVoice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each case makes its fragment once; later checks reuse that instance, which keeps its
        // state while it is hidden.
        switch (checkedId) {
            case R.id.main_tab_home_rb:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                showFragment(homeFragment);
                break;
            case R.id.main_tab_car_rb:
                if (carFragment == null) {
                    carFragment = new CarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("car_back", false);
                    // The agent id is read only when the car fragment is first made; a later
                    // change does not reach an existing instance.
                    bundle.putString("_agent_id", SharedPreferenceUtil.getAgentId());
                    carFragment.setArguments(bundle);
                }
                showFragment(carFragment);
                break;
            case R.id.main_tab_order_rb:
                if (orderCenterFragment == null) {
                    // Sub-tab 0 of parent 0, unless the order broadcast has already built this
                    // fragment with other tabs.
                    orderCenterFragment = newOrderCenterFragment(0, 0);
                }
                showFragment(orderCenterFragment);
                break;
            case R.id.main_tab_our_rb:
                if (ourFragment == null) {
                    ourFragment = new OurFragment();
                }
                showFragment(ourFragment);
                break;
        }
    }

    private OrderCenterFragment newOrderCenterFragment(int tabParent, int tab) {
        OrderCenterFragment fragment = new OrderCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_tab", tab);
        bundle.putInt("_order_tab_parent", tabParent);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // Reselecting the shown fragment would hide and show the same fragment, so nothing is
        // done.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment added by an earlier transaction is only shown again; adding it a second time
        // would throw.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container_fl, fragment);
        }
        // 广播可能在本页面不可见时到达
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tabParent = intent.getIntExtra("_order_tab_parent", 0);
            int tab = intent.getIntExtra("order_tab", 0);
            if (orderCenterFragment == null) {
                // 首次打开时由参数选中对应标签
                orderCenterFragment = newOrderCenterFragment(tabParent, tab);
                // The fragment is built before the check, so onCheckedChanged finds it non-null
                // and keeps these tabs. For example, parent 1 and tab 2 become its arguments
                // instead of 0 and 0.
                main_tab_rg.check(R.id.main_tab_order_rb);
            } else {
                // The fragment already exists and its arguments are not read again, so the
                // callback passes the tabs instead.
                main_tab_rg.check(R.id.main_tab_order_rb);
                try {
                    AppCallBack callBack = getAppCallBack(OrderCenterFragment.class);
                    callBack.onRefreshOrder(tabParent, tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //定位
    private void startLocation() {
        // The listener is registered before start so the first fix is not missed.
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The first callback unregisters this listener and stops the service, so each
            // startLocation yields one saved fix.
            locationService.unregisterListener(this);
            locationService.stop();
            // 经度存 zuobiao_x，纬度存 zuobiao_y，与地址页面一致
            LocationBean locationBean = new LocationBean();
            locationBean.setProvince_name(location.getProvince());
            locationBean.setCity_name(location.getCity());
            locationBean.setDistrict_name(location.getDistrict());
            locationBean.setAddress(location.getAddrStr());
            locationBean.setAddress_all(location.getAddrStr());
            locationBean.setZuobiao_x(String.valueOf(location.getLongitude()));
            locationBean.setZuobiao_y(String.valueOf(location.getLatitude()));
            // ABulkConfirmOrderActivity's getAddr reads this saved location to match delivery
            // addresses; it is stored before the home fragment is asked to refresh.
            SharedPreferenceUtil.setLocation(locationBean);
            refreshHomeAddress();
        }
    };

    private void refreshHomeAddress() {
        try {
            HomeFragment.HomeCallBack callBack = getAppCallBack(HomeFragment.class);
            callBack.onRefreshAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(orderReceiver);
        // 不停止定位服务：新的主页可能已在定位
        locationService.unregisterListener(locationListener);
        super.onDestroy();
    }

    /**
     * onStartLocaiton registers the listener again, so the next fix once more overwrites the saved
     * location and refreshes the home address.
     */
    public class MainAppCallBack implements AppCallBack {
        public void onHomeEnter() {
            main_tab_rg.check(R.id.main_tab_home_rb);
        }

        public void onReFreshAddress() {
            refreshHomeAddress();
        }

        public void onStartLocaiton() {
            startLocation();
        }
    }
}
