/*
 * Shows the user's wallet: balances and membership fetched from the server, four fixed recharge
 * amounts, and three recharge-with-coupon offers. The recharge button and each offer both ask
 * UserService for payment parameters and pass a 0000 result to wxPayRequest. wxPayRequest copies
 * those parameters into a PayReq and sends it through MyApplication.IWXAPI. getUserInfo updates
 * the stored user and the header views, then asks OurFragment's callback to refresh;
 * MinePacketCallBack runs getUserInfo again when its onRefresh is called.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ChongZhiAdapter;
import com.qualevo.myapplication.adapter.CzflAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ChongZhiBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.fragment.OurFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MinePacketActivity extends BaseActivity {


    @BindView(R.id.tgj_tv)
    TextView tgj_tv;
    @BindView(R.id.yuee_tv)
    TextView yuee_tv;
    @BindView(R.id.chongzhi_rv)
    RecyclerView chongzhi_rv;
    @BindView(R.id.czfl_rv)
    RecyclerView czfl_rv;
    @BindView(R.id.member_number_tv)
    TextView member_number_tv;
    @BindView(R.id.member_tv)
    TextView member_tv;
    /**
     * Recharge options; getData fills this list, and the adapter is then built over the same list
     * object.
     */
    private List<ChongZhiBean> list=new ArrayList<>();
    /**
     * Offer texts. Positions 0 to 2 map to amounts 1000, 5000 and 10000 in the click handler, so
     * their order matters.
     */
    private List<String> bottomList=new ArrayList<>();
    private ChongZhiAdapter chongZhiAdapter;
    private CzflAdapter czflAdapter;

    /**
     * The offer list is filled in the constructor, so it is ready before onCreate builds
     * czflAdapter.
     */
    public MinePacketActivity(){
        bottomList.add("充1000元送200张8元面值优惠券");
        bottomList.add("充5000元送200张40元面值优惠券");
        bottomList.add("充10000元送200张80元面值优惠券");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_packet);
        ButterKnife.bind(this);
        // Registers MinePacketCallBack with the base activity; its onRefresh only reruns
        // getUserInfo.
        setAppCallBack(new MinePacketCallBack());
        getUserInfo();
        // getData runs before the adapter is created, so the adapter starts with all four entries.
        getData();
        chongZhiAdapter = new ChongZhiAdapter(list);
        chongZhiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives inside the adapter; onChongZhi reads it back later through
                // getBean.
                chongZhiAdapter.onSelectPosition(position);

            }
        });
        chongzhi_rv.setAdapter(chongZhiAdapter);

        czflAdapter = new CzflAdapter(bottomList);
        czflAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions beyond 2 do nothing.
                switch (position){
                    case 0:
                        chargeGiveCoupons("1000");
                        break;
                    case 1:
                        chargeGiveCoupons("5000");
                        break;
                    case 2:
                        chargeGiveCoupons("10000");
                        break;
                }
            }
        });
        czfl_rv.setAdapter(czflAdapter);
    }
    public void getData(){
        // Each entry pairs an amount with a second value, and both are kept as strings.
        ChongZhiBean chongZhiBean1 =new ChongZhiBean("500.00","20.00");
        ChongZhiBean chongZhiBean2 =new ChongZhiBean("1000.00","60.00");
        ChongZhiBean chongZhiBean3 =new ChongZhiBean("5000.00","400.00");
        ChongZhiBean chongZhiBean4 =new ChongZhiBean("10000.00","1000.00");
        list.add(chongZhiBean1);
        list.add(chongZhiBean2);
        list.add(chongZhiBean3);
        list.add(chongZhiBean4);
    }

    @OnClick({R.id.commom_title_back_iv})
    public void onBack(View view){
        finish();
    }

    @OnClick({R.id.chongzhi_bt})
    public void onChongZhi(View view){
        // The bean is read on the UI thread before the task starts, and only its price is sent.
        final ChongZhiBean bean = chongZhiAdapter.getBean();
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.bizRechargeAppPayForWX(bean.price);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // Putting the constant first means a null code counts as failure instead of
                // throwing.
                if ("0000".equals(result.getCode())) {
                    // On success the data object is cast unchecked to a string map of payment
                    // fields for wxPayRequest.
                    Map<String, String> map = (Map<String, String>) result.getDataObj();
                    wxPayRequest(map);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void getUserInfo() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserInfo(null);
            }

            @Override
            public void onPost(BaseResult result) {
                // The OurFragment refresh runs even when the code is not 0000. Any exception in
                // this block, including a failed cast or callback lookup, shows the server message
                // instead.
                try {
                    if (result.getCode().equals("0000")) {
                        User.UserInfo userInfo = (User.UserInfo) result.getDataObj();
                        User user = SharedPreferenceUtil.getUser();
                        // With no stored user the method returns before touching any view or the
                        // OurFragment callback.
                        if (user == null) return;
                        user.setInfo(userInfo);
                        SharedPreferenceUtil.setUser(user);
                        member_number_tv.setText(userInfo.getPhoneno());
                        yuee_tv.setText(userInfo.getMoney_yue() +"元");
                        tgj_tv.setText(userInfo.getUser_rate_money()+"元");
                        // Roles 1 and 2 get their own labels; every other role value falls to the
                        // third label.
                        if (userInfo.getRole()==1){
                            member_tv.setText("普通会员");
                        }else if (userInfo.getRole()==2){
                            member_tv.setText("店铺会员");
                        }else {
                            member_tv.setText("代理会员");
                        }
                    }
                    ((OurFragment.MineAppCallBack) getAppCallBack(OurFragment.class)).onRefresh();
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * price is the offer amount chosen by position, for example 5000 for the second offer.
     */
    public void chargeGiveCoupons(final String price) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.chargeCoupons(price);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                // The same success check and payment hand-off as onChongZhi, used for the coupon
                // offers.
                if ("0000".equals(result.getCode())) {
                    Map<String, String> map = (Map<String, String>) result.getDataObj();
                    wxPayRequest(map);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }

            }
        }.start();
    }

    /**
     * Copies the server's lowercase keys onto the PayReq fields; a key absent from the map leaves
     * that field null.
     */
    private void wxPayRequest(Map<String, String> map) {
        PayReq payReq = new PayReq();
        payReq.appId = map.get("appid");
        payReq.partnerId = map.get("partnerid");
        payReq.prepayId = map.get("prepayid");
        payReq.packageValue = map.get("package");
        payReq.nonceStr = map.get("noncestr");
        payReq.timeStamp = map.get("timestamp");
        payReq.sign = map.get("sign");
        // The request is handed off here; this method neither waits for nor reads the payment
        // outcome.
        MyApplication.IWXAPI.sendReq(payReq);
    }
    /**
     * onRefresh simply reruns getUserInfo, so any holder of this callback can reload the wallet
     * views.
     */
    public class MinePacketCallBack implements AppCallBack {
        public void onRefresh() {
            getUserInfo();
        }
    }
}
