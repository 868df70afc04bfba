/*
 * Lets the user create or edit a delivery address, pick its location on a map, and submit it. An
 * "address" extra selects edit mode and pre-fills the form, and the map screen returns names and
 * coordinates into the shared locationBean. Saving validates the form and then chains three area
 * lookups (province, city, district). Each lookup matches a name in locationBean to a server id
 * and starts the next one. Only after the district matches does it submit, through update,
 * order-time add or plain add. The loading overlay stays up across the whole chain and is hidden
 * on any failure or once the submit returns.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.City;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.MapEntity;
import com.qualevo.myapplication.dialog.AddressListDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.List;

public class AddPlaceActivity extends BaseActivity implements View.OnClickListener {
    private TextView save_btn;
    private ImageView back;
    private Animation operatingAnim;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.pri)
    TextView pri;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.sh_ed)
    EditText shEd;
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.address_selected_tv)
    TextView address_selected_tv;
    @BindView(R.id.addr_ed)
    EditText addrEd;
    @BindView(R.id.def_check)
    CheckBox defCheck;
    /**
     * Address being edited. Null means a new address is being created, and this also decides the
     * back-button branch and which submit call is used.
     */
    private AddressBean.DataArrBean bean;
    /**
     * Request code that pairs selectAddress with onActivityResult.
     */
    public static final int MAP_ADDRESS = 1020;
    private MapEntity mapEntity;
    /**
     * Collects everything sent to the server. It is pre-filled from bean, updated by the map
     * result, filled from the form on save, and then given province, city and district ids by the
     * lookup chain.
     */
    private LocationBean locationBean = new LocationBean();
    /**
     * Result of the latest setAddressCode call. The district step reads it to decide whether to
     * submit.
     */
    private boolean areaMatched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_place_activity);
        MyApplication.getInstance().addActivity(this);
        // Binding must run before initData, which writes into bound views. Binding also installs
        // the address click listener that initData may then disable.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // Copies every field of the edited address into locationBean, so a save without a new map
        // pick still sends the original names and coordinates.
        bean = (AddressBean.DataArrBean) getIntent().getSerializableExtra("address");
        if (bean != null) {
            title.setText("修改地址");
            locationBean.setId(String.valueOf(bean.getId()));
            locationBean.setUser_id(String.valueOf(bean.getUser_id()));
            locationBean.setUsername(bean.getUsername());
            locationBean.setPhone(bean.getPhone());
            locationBean.setProvince(String.valueOf(bean.getProvince()));
            locationBean.setCity(String.valueOf(bean.getCity()));
            locationBean.setDistrict(String.valueOf(bean.getDistrict()));
            locationBean.setAddress(bean.getAddress());
            locationBean.setAddress_all(bean.getAddress_all());
            locationBean.setIs_default(bean.getIs_default());
            locationBean.setZuobiao_x(String.valueOf(bean.getZuobiao_x()));
            locationBean.setZuobiao_y(String.valueOf(bean.getZuobiao_y()));
            locationBean.setProvince_name(bean.getProvince_name());
            locationBean.setCity_name(bean.getCity_name());
            locationBean.setDistrict_name(bean.getDistrict_name());

            shEd.setText(bean.getUsername());
            phoneEd.setText(bean.getPhone());
            address_selected_tv.setText(bean.getAddress());
            addrEd.setText(bean.getAddress_info());
            // is_default uses the strings "1" and "0", matching what the save path writes back.
            defCheck.setChecked(bean.getIs_default().equals("1"));
            // For identity 2 the location and detail fields are locked. setClickable(false) sticks
            // only because binding already ran, since setting a click listener makes a view
            // clickable again.
            if (SharedPreferenceUtil.getIdentity() == 2) {
                address_selected_tv.setClickable(false);
                addrEd.setEnabled(false);
                address_selected_tv.setTextColor(ContextCompat.getColor(this, R.color.gray_cc));
                addrEd.setTextColor(ContextCompat.getColor(this, R.color.gray_cc));
            }
        } else {
            title.setText("新增收货地址");
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        save_btn = findViewById(R.id.save_btn);
        pri = findViewById(R.id.pri);
        city = findViewById(R.id.city);
        area = findViewById(R.id.area);

        back.setOnClickListener(this);
        pri.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }

    @OnClick(R.id.address_selected_tv)
    public void selectAddress() {
        Intent mapintent = new Intent(this, MapActivity.class);
        // Passes the current location so the map screen can start from it.
        mapintent.putExtra("_map_coordinates", locationBean);
        startActivityForResult(mapintent, AddPlaceActivity.MAP_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancellations and results without the map_search extra, leaving the previous
        // address in place.
        if (requestCode == AddPlaceActivity.MAP_ADDRESS && resultCode == RESULT_OK && data != null && data.hasExtra("map_search")) {
            mapEntity = data.getParcelableExtra("map_search");
            address_selected_tv.setText(mapEntity.address);
            locationBean.setAddress(mapEntity.address);
            // zuobiao_x holds the longitude and zuobiao_y the latitude.
            locationBean.setZuobiao_x(String.valueOf(mapEntity.location.longitude));
            locationBean.setZuobiao_y(String.valueOf(mapEntity.location.latitude));
            // Only names are stored here; their ids are looked up on the server during save.
            locationBean.setProvince_name(mapEntity.getProvince());
            locationBean.setCity_name(mapEntity.getCity());
            locationBean.setDistrict_name(mapEntity.getArea());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyBoardUtil.hideInput(this, getWindow().getDecorView());
                if (bean != null) {
                    // In edit mode the user must confirm before edits are discarded; onSure is the
                    // only path that closes the screen here.
                    TipDIalog dIalog = new TipDIalog(this, "确定要放弃此次编辑？", "确定", "取消") {
                        @Override
                        protected void onSure() {
                            AddPlaceActivity.this.finish();
                        }

                        @Override
                        protected void onCancel() {
                        }
                    };
                } else {
                    // A new, unsaved address closes straight away.
                    finish();
                }
                break;
            case R.id.pri:
                StringUtil.hideSoftKeyboard(this);
                break;
            case R.id.city:
                StringUtil.hideSoftKeyboard(this);
                break;
            case R.id.area:
                StringUtil.hideSoftKeyboard(this);
                break;
            case R.id.save_btn:
                // Checks run in form order and stop at the first empty one: name, phone,
                // map-picked address, detail.
                if (TextUtils.isEmpty(shEd.getText().toString())) {
                    ToastUtil.centerToast("请填写收货人信息");
                    return;
                } else if (TextUtils.isEmpty(phoneEd.getText().toString())) {
                    ToastUtil.centerToast("请填写收货人电话");
                    return;
                } else if (TextUtils.isEmpty(locationBean.getAddress())) {
                    ToastUtil.centerToast("请选择地址信息");
                    return;
                } else if (TextUtils.isEmpty(addrEd.getText().toString())) {
                    ToastUtil.centerToast("请填写收货人详细地址");
                    return;
                }

                KeyBoardUtil.hideInput(this, getWindow().peekDecorView());

                locationBean.setUsername(shEd.getText().toString());
                locationBean.setPhone(phoneEd.getText().toString());
                locationBean.setAddress_info(addrEd.getText().toString());

                // If the picked address already contains the province character 省, it is treated
                // as complete and only the detail is appended. Otherwise the province, city and
                // district names are prepended; for example, names P, C, D with address "Road 5"
                // and detail "Room 2" give "PCDRoad 5Room 2".
                if (locationBean.getAddress().contains("省")) {
                    locationBean.setAddress_all(locationBean.getAddress() + locationBean.getAddress_info());
                } else {
                    locationBean.setAddress_all(locationBean.getProvince_name() + locationBean.getCity_name()
                            + locationBean.getDistrict_name() + locationBean.getAddress() + locationBean.getAddress_info());
                }

                locationBean.setIs_default(defCheck.isChecked() ? "1" : "0");

                // Starts the lookup chain at the top level; parent id "0" requests provinces.
                getCity("0", 0);
                break;
        }
    }

    //   省：0，市：1，区：2
    private void getCity(String parent_id, int type) {
        //加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        // The spinner is restarted on every step of the chain. It stops only on a failure or when
        // the final submit returns.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        // Fetches the child areas of parent_id off the UI thread. onPost passes the list to
        // setAddressCode with the same type, and that method starts the next level.
        new AsyncTaskService(AddPlaceActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getAreas(AddPlaceActivity.this, parent_id);
            }

            @Override
            public void onPost(BaseResult result) {

                // Any code other than "0000" ends the chain here and shows the server's message.
                if (result.getCode().equals("0000")) {
                    if (type == 0) {
                        List<City> list = (List<City>) result.getDataObj();
                        setAddressCode(0, list);
                    } else if (type == 1) {
                        List<City> list = (List<City>) result.getDataObj();
                        setAddressCode(1, list);
                    } else if (type == 2) {
                        List<City> list = (List<City>) result.getDataObj();
                        setAddressCode(2, list);
                        // A district mismatch has already hidden the overlay and shown a message
                        // in setAddressCode, so nothing is submitted.
                        if (!areaMatched) {
                            return;
                        }

                        // All three ids are now set. Edit mode updates the address, the
                        // _address_type extra selects the order-time add, and otherwise a plain
                        // add runs.
                        if (bean != null) {
                            //修改某个地址
                            updateAddr();
                        } else {
                            if (getIntent().getBooleanExtra("_address_type", false)) {
                                //增加订单时新增
                                orderAddr();
                            } else {
                                //新增地址
                                addAddr();
                            }
                        }
                    }
                } else {
                    loadingIv.clearAnimation();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * Matches locationBean's name for the given level against the returned areas and stores the
     * id. For province and city it then requests the next level, so the chain is driven from here.
     * Province and city need an exact name match; district matching is looser.
     */
    private void setAddressCode(int type, List<City> list) {
        // A district name of zero or one character skips matching and counts as matched, leaving
        // the district id as it was.
        boolean matched = type == 2 && locationBean.getDistrict_name().length() <= 1;
        for (City city : list) {
            if (type == 0) {
                if (city.getArea_name().equals(locationBean.getProvince_name())) {
                    locationBean.setProvince(String.valueOf(city.getId()));
                    matched = true;
                    getCity(String.valueOf(city.getId()), type + 1);
                    break;
                }
            } else if (type == 1) {
                if (city.getArea_name().equals(locationBean.getCity_name())) {
                    locationBean.setCity(String.valueOf(city.getId()));
                    matched = true;
                    getCity(String.valueOf(city.getId()), type + 1);
                    break;
                }
            } else {
                if (locationBean.getDistrict_name().length() > 1) {
                    // Drops the last character and accepts any area name containing the rest. For
                    // example, "Abcd" becomes "Abc", which matches an area named "Abcd" or "Abc
                    // x".
                    String substring = locationBean.getDistrict_name().substring(0, locationBean.getDistrict_name().length() - 1);
                    if (city.getArea_name().contains(substring)) {
                        locationBean.setDistrict(String.valueOf(city.getId()));
                        matched = true;
                        break;
                    }
                }
            }
        }
        // Stored for the district check in getCity. The province and city steps also set it, but
        // only the district step reads it.
        areaMatched = matched;
        // No match at any level stops the chain: the overlay is hidden and no further request or
        // submit happens.
        if (!matched) {
            loadingIv.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
            ToastUtil.centerToast("未匹配到所选地区");
        }
    }

    // 订单地址
    private void orderAddr() {
        new AsyncTaskService(AddPlaceActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.orderAddAddr(AddPlaceActivity.this, locationBean);
            }

            @Override
            public void onPost(BaseResult result) {
                // The overlay is hidden whatever the outcome, which ends the save.
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    ToastUtil.centerToast("添加成功");
                    // Each refresh is tried separately, and any exception is printed and ignored,
                    // so one failing listener does not stop the others or finish().
                    try {
                        MainActivity.MainAppCallBack mcallback = getAppCallBack(MainActivity.class);
                        mcallback.onReFreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PersonAddressActivity.PersonAddressCallBack callback = getAppCallBack(PersonAddressActivity.class);
                        callback.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AddressListDialog.AddressListCallBack callBack = getAppCallBack(AddressListDialog.class);
                        callBack.onRefreshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes only on success; on failure the form stays open for another try.
                    finish();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();

    }

    // 新增地址
    private void addAddr() {
        new AsyncTaskService(AddPlaceActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                // Same flow as orderAddr; only the service call differs.
                return UserService.AddAddr(AddPlaceActivity.this, locationBean);
            }

            @Override
            public void onPost(BaseResult result) {

                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);

                if (result.getCode().equals("0000")) {
                    ToastUtil.centerToast("添加成功");
                    try {
                        MainActivity.MainAppCallBack mcallback = getAppCallBack(MainActivity.class);
                        mcallback.onReFreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PersonAddressActivity.PersonAddressCallBack callback = getAppCallBack(PersonAddressActivity.class);
                        callback.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AddressListDialog.AddressListCallBack callBack = getAppCallBack(AddressListDialog.class);
                        callBack.onRefreshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    // 修改地址
    private void updateAddr() {
        new AsyncTaskService(AddPlaceActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                // Unlike the add paths, only the main screen is told to refresh after an update.
                return UserService.editUserAddress(locationBean);
            }

            @Override
            public void onPost(BaseResult result) {

                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);

                if (result.getCode().equals("0000")) {
                    ToastUtil.centerToast("修改成功");
                    try {
                        MainActivity.MainAppCallBack mcallback = getAppCallBack(MainActivity.class);
                        mcallback.onReFreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }
}
