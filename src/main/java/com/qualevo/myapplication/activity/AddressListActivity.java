/*
 * Shows the user's saved addresses and lets them add, edit, delete or mark one as the default.
 * Each time the screen resumes, getAddr fetches the list from UserService on a background task and
 * hands it to AddressListAdapter. The adapter's row buttons call back into the three item
 * handlers, which read the shared beans list by position. Delete and set-default change beans in
 * place once the server answers "0000", redraw the adapter, and then ask MainActivity's callback
 * to refresh its address. Add and edit open AddPlaceActivity, and the changed list arrives with
 * the next onResume.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.AddressListAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener,
        AddressListAdapter.OnDelItemClickListener, AddressListAdapter.OnEditItemClickListener,
        AddressListAdapter.OnDefaultItemClickListener {

    @BindView(R.id.addr_list)
    ListView addrList;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.addAddress_tv)
    TextView addAddress_tv;

    private ImageView back;//返回
    private Button add_btn;//新增地址
    private Animation operatingAnim;

    private AddressListAdapter adapter;
    /**
     * Holds the rows that the position-based handlers read; getAddr replaces it with the list
     * returned by the server, so the handlers see the latest fetch.
     */
    private List<AddressBean.DataArrBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_activity);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind in onCreate, because addrList and addAddress_tv are only set
     * by that binding.
     */
    private void initView() {
        back = findViewById(R.id.back);
        adapter = new AddressListAdapter(this);
        addrList.setAdapter(adapter);
        adapter.setDelOnItemClickListener(this);
        adapter.setEditOnItemClickListener(this);
        adapter.setDefaultOnItemClickListener(this);
        add_btn = findViewById(R.id.add_btn);
        add_btn.setOnClickListener(this);
        back.setOnClickListener(this);
        addAddress_tv.setOnClickListener(this);

        // Identity 2 hides the add-address entries (the title's and the bottom button); any other value shows them.
        addAddress_tv.setVisibility(SharedPreferenceUtil.getIdentity()==2?View.GONE:View.VISIBLE);
        // Copies the visibility chosen just above, so it must stay after that line for the bottom
        // button to follow the same identity rule.
        add_btn.setVisibility(addAddress_tv.getVisibility());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("zzzzzz", SharedPreferenceUtil.getIdentity() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list after returning from
        // AddPlaceActivity, where addresses are added or edited.
        getAddr();
    }

    /*
     * 默认地址置顶
     * */
    public void dataSort(List<AddressBean.DataArrBean> dataArrBeanList) {
        // Each item with is_default "1" is inserted at index 0 and each other item is appended.
        // For A(0), B(1), C(0), D(1) the result is D, B, A, C, so later defaults come before
        // earlier ones. A null or empty input leaves beans untouched, and a null is_default
        // throws.
        List<AddressBean.DataArrBean> tempDataArrBeanList = new ArrayList<AddressBean.DataArrBean>();
        if (null != dataArrBeanList && dataArrBeanList.size() > 0) {
            for (AddressBean.DataArrBean bean : dataArrBeanList) {
                if (bean.getIs_default().equals("1")) {
                    tempDataArrBeanList.add(0, bean);
                } else {
                    tempDataArrBeanList.add(bean);
                }
            }
            beans.clear();
            beans.addAll(tempDataArrBeanList);
        }
    }

    private void getAddr() {
        // Shows the loading overlay before the task starts; onPost hides it on both the success
        // and the error branch.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        this.loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        new AsyncTaskService(AddressListActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserAddress(AddressListActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                // Only "0000" counts as success; any other code keeps the current list and shows
                // the server message.
                if (result.getCode().equals("0000")) {
                    // The cast assumes the service put a list of AddressBean.DataArrBean into the
                    // data object; beans now refers to that list.
                    beans = (List<AddressBean.DataArrBean>) result.getDataObj();
                    adapter.setData(beans);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void delAddr(AddressBean.DataArrBean bean) {
        new AsyncTaskService(AddressListActivity.this, true) {
            @Override
            public BaseResult doInBack() {
                // On success the captured bean object is removed from beans, not a position, so a
                // shift in rows during the request does not change which entry is dropped.
                return UserService.delUserAddress(AddressListActivity.this, "" + bean.getId());
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    beans.remove(bean);
                    adapter.setData(beans);
                    //后台更新地址
                    try {
                        // Any exception from looking up or calling MainActivity's callback is
                        // printed and swallowed, so the local list change stands even when that
                        // callback is absent.
                        MainActivity.MainAppCallBack callBack =
                                (MainActivity.MainAppCallBack) getAppCallBack(MainActivity.class);
                        callBack.onReFreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 设置为默认地址
     */
    private void editUserDefaultAddress(String addrId) {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        this.loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        new AsyncTaskService(AddressListActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.editUserDefaultAddress(AddressListActivity.this, addrId);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    // Flags are updated locally instead of refetching. The row whose id equals
                    // addrId gets "1" and every other row gets "0"; for ids 5, 7, 9 and addrId 7
                    // the flags become 0, 1, 0.
                    for (AddressBean.DataArrBean bean : beans) {
                        if (bean.getId().equals(addrId)) {
                            bean.setIs_default("1");
                        } else {
                            bean.setIs_default("0");//其他地址不为默认地址
                        }
                    }
                    adapter.setData(beans);
                    try {
                        MainActivity.MainAppCallBack callBack =
                                (MainActivity.MainAppCallBack) getAppCallBack(MainActivity.class);
                        callBack.onReFreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_btn:
            case R.id.addAddress_tv:
                Intent intent = new Intent();
                intent.setClass(this, AddPlaceActivity.class);
                // Both add entries open the same form with "_address_type" false; edit opens it
                // with an "address" extra instead.
                intent.putExtra("_address_type", false);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDelItemClick(View v, int position) {
        new TipDIalog(AddressListActivity.this, "是否删除该地址？", "删除", "取消") {
            @Override
            protected void onSure() {
                // The row is read when the user confirms, not when the dialog opens, so position
                // is resolved against beans as it is at that moment.
                AddressBean.DataArrBean bean = beans.get(position);
                delAddr(bean);
            }

            @Override
            protected void onCancel() {
            }
        }.show();
    }

    @Override
    public void onDefaultItemClick(View v, int position) {
        // Sets the default at once, without the confirmation dialog that delete uses.
        editUserDefaultAddress(beans.get(position).getId());
    }

    @Override
    public void onEditItemClick(View v, int position) {
        Intent intent = new Intent();
        intent.setClass(this, AddPlaceActivity.class);
        intent.putExtra("address", beans.get(position));
        startActivity(intent);

    }
}
