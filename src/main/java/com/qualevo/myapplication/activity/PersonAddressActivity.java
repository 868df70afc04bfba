/*
 * Lets the user pick the current location in one of three ways: re-locate through MainActivity's
 * callback, search a place in MapSearchActivity (the result comes back through onActivityResult),
 * or choose one of the user's delivery addresses loaded from the server. A search result or
 * address row is copied into a LocationBean and passed to selectLocation. selectLocation stores
 * it, asks the main screen to refresh its address and finishes. PersonAddressCallBack is
 * registered in onCreate so that another screen can ask for the address list to be reloaded.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.PersonAddressAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.MapEntity;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.List;

/**
 * 选择当前地址：重新定位、搜索地点或选用收货地址，选定后保存为当前位置并刷新首页
 */
public class PersonAddressActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_right_tv)
    TextView header_right_tv;
    @BindView(R.id.person_address_tv)
    TextView person_address_tv;
    @BindView(R.id.person_address_rv)
    RecyclerView person_address_rv;

    /**
     * Request code for the place search.
     */
    private static final int SEARCH_ADDRESS = 1021;
    private PersonAddressAdapter adapter;
    /**
     * The last address list accepted from the server. onItemClick indexes it by adapter position,
     * so it must stay the same list the adapter shows. It is null until getAddr first succeeds,
     * and the list is never loaded while logged out.
     */
    private List<AddressBean.DataArrBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_address);
        ButterKnife.bind(this);
        header_title_tv.setText("选择地址");
        person_address_tv.setText(getIntent().getStringExtra("_person_address_info"));
        adapter = new PersonAddressAdapter();
        adapter.setOnItemClickListener(this);
        person_address_rv.setAdapter(adapter);
        // Registered before the first load. A refresh request from elsewhere then reaches getAddr
        // through PersonAddressCallBack.onRefresh, including when the user was not logged in at
        // start.
        setAppCallBack(new PersonAddressCallBack());
        // 收货地址需要登录
        if (SharedPreferenceUtil.getUser() != null) {
            getAddr();
        }
    }

    private void getAddr() {
        // doInBack asks the server for the user's addresses. onPost either fills both the beans
        // field and the adapter, or shows the server's message.
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserAddress(PersonAddressActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {
                // Only code "0000" replaces the list. Any other code shows the server's message
                // and keeps the rows already shown, so beans and the adapter stay in step.
                if (result.getCode().equals("0000")) {
                    beans = (List<AddressBean.DataArrBean>) result.getDataObj();
                    adapter.setData(beans);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @OnClick(R.id.header_right_tv)
    public void onAddAddress() {
        Intent intent = new Intent(this, AddPlaceActivity.class);
        // Opens AddPlaceActivity with "_address_type" false. Nothing here reloads the list on
        // return; the reload comes only through PersonAddressCallBack.onRefresh.
        intent.putExtra("_address_type", false);
        startActivity(intent);
    }

    @OnClick(R.id.header_back_iv)
    public void onActivityFinish() {
        finish();
    }

    /**
     * 重新定位：主页的定位结果保存为当前位置并刷新首页
     */
    @OnClick(R.id.person_addressLocation_ll)
    public void locationAddress() {
        // Any exception from looking up or calling MainActivity's callback is printed and ignored.
        // The screen closes either way, and nothing is stored here: the new location comes from
        // the main screen's own locating.
        try {
            MainActivity.MainAppCallBack callBack = getAppCallBack(MainActivity.class);
            callBack.onStartLocaiton();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @OnClick(R.id.person_search_address_ll)
    public void showSearchDialog() {
        startActivityForResult(new Intent(this, MapSearchActivity.class), SEARCH_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search that carries a "map_search" extra is used. A cancelled search,
        // or any other request code, leaves the current location unchanged.
        if (requestCode == SEARCH_ADDRESS && resultCode == RESULT_OK && data != null && data.hasExtra("map_search")) {
            MapEntity mapEntity = data.getParcelableExtra("map_search");
            LocationBean locationBean = new LocationBean();
            locationBean.setProvince_name(mapEntity.getProvince());
            locationBean.setCity_name(mapEntity.getCity());
            locationBean.setDistrict_name(mapEntity.getArea());
            locationBean.setAddress(mapEntity.address);
            // The search result has a single address string, so it fills both the short and the
            // full address. Unlike an address row, it sets no id, user, phone or region codes.
            locationBean.setAddress_all(mapEntity.address);
            // Longitude goes into zuobiao_x and latitude into zuobiao_y, both as strings. This
            // matches the order in which address rows hand their own coordinates over below.
            locationBean.setZuobiao_x(String.valueOf(mapEntity.location.longitude));
            locationBean.setZuobiao_y(String.valueOf(mapEntity.location.latitude));
            selectLocation(locationBean);
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int itemType, int position) {
        // position indexes the list from the last successful getAddr. Rows exist only after that
        // call, so beans is set whenever a row can be clicked.
        AddressBean.DataArrBean bean = beans.get(position);
        LocationBean locationBean = new LocationBean();
        locationBean.setId(bean.getId());
        locationBean.setUser_id(bean.getUser_id());
        locationBean.setUsername(bean.getUsername());
        locationBean.setPhone(bean.getPhone());
        locationBean.setProvince(bean.getProvince());
        locationBean.setProvince_name(bean.getProvince_name());
        locationBean.setCity(bean.getCity());
        locationBean.setCity_name(bean.getCity_name());
        locationBean.setDistrict(bean.getDistrict());
        locationBean.setDistrict_name(bean.getDistrict_name());
        locationBean.setAddress(bean.getAddress());
        locationBean.setAddress_all(bean.getAddress_all());
        locationBean.setAddress_info(bean.getAddress_info());
        locationBean.setIs_default(bean.getIs_default());
        locationBean.setZuobiao_x(bean.getZuobiao_x());
        locationBean.setZuobiao_y(bean.getZuobiao_y());
        selectLocation(locationBean);
    }

    /**
     * 保存为当前位置，首页显示新地址
     */
    private void selectLocation(LocationBean locationBean) {
        // Stored before the callback runs, so the main screen reads the new location when it
        // refreshes. If the callback fails, the location is still saved and the screen still
        // closes.
        SharedPreferenceUtil.setLocation(locationBean);
        try {
            MainActivity.MainAppCallBack callBack = getAppCallBack(MainActivity.class);
            callBack.onReFreshAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Registered as this activity's AppCallBack; onRefresh reloads the delivery addresses from the
     * server.
     */
    public class PersonAddressCallBack implements AppCallBack {
        public void onRefresh() {
            getAddr();
        }
    }
}
