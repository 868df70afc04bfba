/*
 * Shows the signed-in user's profile page. It starts from the User cached in shared preferences,
 * repaints it from a fresh server fetch, and writes every server change back to preferences.
 * onCreateView binds the annotated views, looks up the rest, wires clicks and starts the fetch
 * whose result drives initData, which fills avatar, balances, role badge and the helppoor rows. A
 * callback registered with MyApplication under this class lets other screens ask for a repaint
 * until onDestroy removes it. The donation department flow fetches a list into dataarrs, shows a
 * picker dialog and posts the chosen entry back to the server.
 */
package com.qualevo.myapplication.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AddressListActivity;
import com.qualevo.myapplication.activity.AuthenActivity;
import com.qualevo.myapplication.activity.MineIntegralActivity;
import com.qualevo.myapplication.activity.MinePacketActivity;
import com.qualevo.myapplication.activity.MinePromoteActivity;
import com.qualevo.myapplication.activity.SelectCouponsListActivity;
import com.qualevo.myapplication.activity.SetActivity;
import com.qualevo.myapplication.activity.SpreadListActivity;
import com.qualevo.myapplication.adapter.MouthPayAdapter;
import com.qualevo.myapplication.adapter.YearPayAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.BuMenBean;
import com.qualevo.myapplication.bean.PayBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.BuMenDialog;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.view.MyListView;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <pre>
 * @desc        : 我的
 * </pre>
 */
public class OurFragment extends Fragment implements View.OnClickListener, YearPayAdapter.OnYearItemClickListener, MouthPayAdapter.OnEditItemClickListener{

    @BindView(R.id.our_role_tv)
    TextView our_role_tv;
    private MouthPayAdapter adapter;
    private YearPayAdapter yearAdapter;
    private MyListView mouth_list;
    private MyListView year_list;
    private List<PayBean> mouthpay = new ArrayList<>();
    private List<PayBean> yearpay = new ArrayList<>();
    private ImageView our_setting_iv;
    private RelativeLayout addr_layout;
    private ImageView infoHead;
    private TextView nameTv;
    private TextView phone_tv;
    private TextView surplus_tv;
    private TextView integral_tv;
    private TextView push_tv;
    private RelativeLayout spread_layout;
    private LinearLayout authen_layout;
    private TextView state;
    private RelativeLayout mine_shop_rl;
    private LinearLayout push_ll;
    private LinearLayout integral_ll;
    /**
     * Local copy of the stored user; server replies are written into it and then persisted with
     * SharedPreferenceUtil.setUser, and it is re-read from preferences in onHiddenChanged and
     * onRefresh.
     */
    private User mLogin;
    /**
     * Root of the inflated layout, used by every lookup in initView.
     */
    private View view;
    private Unbinder mUnBinder;
    @BindView(R.id.our_tell_tv)
    TextView our_tell_tv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;
    @BindView(R.id.fp_view)
    View fp_view;
    @BindView(R.id.fupin_layout)
    RelativeLayout fupin_layout;
    @BindView(R.id.fp_state_tv)
    TextView fp_state_tv;
    @BindView(R.id.fupin_bm_layout)
    RelativeLayout fupin_bm_layout;
    @BindView(R.id.fp_state_bm_tv)
    TextView fp_state_bm_tv;
    @BindView(R.id.fp_view1)
    View fp_view1;
    @BindView(R.id.packet_layout)
    RelativeLayout packet_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = LayoutInflater.from(getActivity()).inflate(R.layout.our_activity, null);
        // Binding has to come before initListen, because initListen attaches a listener to
        // fupin_bm_layout, which is one of the @BindView fields filled here.
        mUnBinder=ButterKnife.bind(this, view);
        // The stored user must be loaded before getUserInfo, whose reply writes its info into this
        // object rather than creating a new one.
        mLogin=SharedPreferenceUtil.getUser();
        initView();
        initListen();
        getUserInfo();
        // Registered under this fragment's class; onDestroy removes it with the same key.
        MyApplication.getInstance().addCallBack(getClass(),new MineAppCallBack());
        return view;
    }


    /**
     * 请求用户信息
     */
    private void getUserInfo() {
        // doInBack runs the request and onPost receives its result. On a "0000" code the returned
        // info replaces the user's info and is persisted, and only then does initData paint the
        // screen, so any other code leaves the layout as inflated.
        new AsyncTaskService(getActivity(),true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserInfo(null);
            }

            @Override
            public void onPost(BaseResult result) {
                try {
                    if (result.getCode().equals("0000")) {
                        // getDataObj is cast to UserInfo; a value of another type throws here and
                        // ends in the catch below as a centred toast of the result's message.
                        User.UserInfo userinfo= (User.UserInfo) result.getDataObj();
                        mLogin.setInfo(userinfo);
                        SharedPreferenceUtil.setUser(mLogin);
                        initData();
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());

                }
            }
        }.start();
    }
    private void initView() {
        infoHead=view.findViewById(R.id.info_head);
        addr_layout=view.findViewById(R.id.addr_layout);
        spread_layout=view.findViewById(R.id.spread_layout);
        authen_layout=view.findViewById(R.id.authen_layout);
        state=view.findViewById(R.id.authen_state);
        nameTv=view.findViewById(R.id.name);
        phone_tv=view.findViewById(R.id.phone_tv);
        surplus_tv=view.findViewById(R.id.surplus_tv);
        push_tv=view.findViewById(R.id.push_tv);
        integral_tv=view.findViewById(R.id.integral_tv);
        push_ll=view.findViewById(R.id.push_ll);
        integral_ll=view.findViewById(R.id.integral_ll);
        mine_shop_rl=view.findViewById(R.id.mine_shop_rl);
        our_setting_iv=view.findViewById(R.id.our_setting_iv);
    }

    /**
     * A head_url containing "http" is loaded as given, and any other value is appended to
     * StringUtil.IMAGE_URL: for example "a/1.png" becomes IMAGE_URL + "a/1.png". The image is
     * centre-cropped and drawn as a circle with a 2-unit white border, and header_img is shown
     * while loading and on failure.
     */
    private void initData() {
        //网络地址或者本地地址
        Glide.with(getActivity())
                .load(mLogin.getInfo().getHead_url()!=null
                        &&(mLogin.getInfo().getHead_url().contains("http")||mLogin.getInfo().getHead_url().contains("https"))
                        ? mLogin.getInfo().getHead_url() : StringUtil.IMAGE_URL+mLogin.getInfo().getHead_url())
                .apply(new RequestOptions()
                        .error(getActivity().getResources().getDrawable(R.drawable.header_img))
                        .placeholder(R.drawable.header_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(getActivity(), 2, Color.parseColor("#ffffff"))))
                .into(infoHead);
        // Balances are shown as a ¥ sign followed by the value exactly as info returns it; the
        // score is turned into text with String.valueOf.
        nameTv.setText(mLogin.getInfo().getShop_name());
        phone_tv.setText(mLogin.getInfo().getPhoneno());
        surplus_tv.setText("¥" + mLogin.getInfo().getMoney_yue());
        push_tv.setText("¥" + mLogin.getInfo().getUser_rate_money());
        integral_tv.setText(String.valueOf(mLogin.getInfo().getScore()));
        //Role 1为普通会员 2店铺会员 3为代理会员
        if (mLogin.getInfo().getRole() == 1){
            authen_layout.setBackgroundResource(R.drawable.no_authen);
            state.setText("未认证");
            authen_layout.setOnClickListener(this);
            our_role_tv.setText("普通会员");
        }else if (mLogin.getInfo().getRole() == 2){
            authen_layout.setBackgroundResource(R.drawable.hy_back);
            authen_layout.setOnClickListener(null);
            state.setText("已认证");
            mine_shop_rl.setVisibility(View.GONE);
            our_role_tv.setText("店铺会员");
        } else {
            authen_layout.setBackgroundResource(R.drawable.hy_back);
            authen_layout.setOnClickListener(null);
            state.setText("已认证");
            mine_shop_rl.setVisibility(View.GONE);
            our_role_tv.setText("代理会员");
        }
        // An empty class or "1" hides both helppoor rows and their dividers. Any other value shows
        // the first row, resets the department row to hidden and shows it again only for "2":
        // class "3" ends with one row visible, class "2" with both.
        if (TextUtils.isEmpty(mLogin.getInfo().getHelppoor_class()) || mLogin.getInfo().getHelppoor_class().equals("1")){
            fupin_layout.setVisibility(View.GONE);
            fp_view.setVisibility(View.GONE);
            fupin_bm_layout.setVisibility(View.GONE);
            fp_view1.setVisibility(View.GONE);
        }else {
            fupin_layout.setVisibility(View.VISIBLE);
            fp_view.setVisibility(View.VISIBLE);
            fp_state_tv.setText(mLogin.getInfo().getHelppoor_classname());
            fp_state_bm_tv.setText(mLogin.getInfo().getGivehelppoor_class());
            fupin_bm_layout.setVisibility(View.GONE);
            fp_view1.setVisibility(View.GONE);
            if (mLogin.getInfo().getHelppoor_class().equals("2")){
                fupin_bm_layout.setVisibility(View.VISIBLE);
                fp_view1.setVisibility(View.VISIBLE);
                // When the class is "2" and no department name is stored, the list is fetched, and
                // its reply opens the picker straight away.
                if (TextUtils.isEmpty(mLogin.getInfo().getGivehelppoor_class())){//没有请求捐赠部们
                    getGiveHelpPoorClass();
                }
            }
        }
    }

    /**
     * Every click here is routed to onClick. authen_layout is left out because initData attaches
     * or removes its listener according to the role.
     */
    private void initListen() {
        addr_layout.setOnClickListener(this);
        spread_layout.setOnClickListener(this);
        mine_shop_rl.setOnClickListener(this);
        our_setting_iv.setOnClickListener(this);
        push_ll.setOnClickListener(this);
        integral_ll.setOnClickListener(this);
        fupin_bm_layout.setOnClickListener(this);
    }

    /**
     * The user is re-read from preferences on every visibility change, but the server is queried
     * only when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mLogin=SharedPreferenceUtil.getUser();
        if (!hidden){
            getUserInfo();
        }
    }

    /**
     * Hooks that other screens trigger through the application to repaint this page from stored
     * data; they write to the fragment's views directly, so they stay registered only until
     * onDestroy.
     */
    public class MineAppCallBack implements AppCallBack {
        /**
         * Reloads the user from preferences and repaints avatar, name, phone and the three figures
         * in the same way as initData; the role badge and the helppoor rows keep what initData
         * set.
         */
        public void onRefresh() {
            mLogin=SharedPreferenceUtil.getUser();
            Glide.with(getActivity())
                    .load(mLogin.getInfo().getHead_url()!=null
                            &&(mLogin.getInfo().getHead_url().contains("http")||mLogin.getInfo().getHead_url().contains("https"))
                            ? mLogin.getInfo().getHead_url() : StringUtil.IMAGE_URL+mLogin.getInfo().getHead_url())
                    .apply(new RequestOptions()
                            .error(getActivity().getResources().getDrawable(R.drawable.header_img))
                            .placeholder(R.drawable.header_img)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleWithBorder(getActivity(), 2, Color.parseColor("#ffffff"))))
                    .into(infoHead);
            nameTv.setText(mLogin.getInfo().getShop_name());
            phone_tv.setText(mLogin.getInfo().getPhoneno());
            surplus_tv.setText("¥" + mLogin.getInfo().getMoney_yue());
            push_tv.setText("¥" + mLogin.getInfo().getUser_rate_money());
            integral_tv.setText(String.valueOf(mLogin.getInfo().getScore()));
        }

        /**
         * Uses the current mLogin without reloading it and swaps only the badge background and
         * text; the click listener, the role label and mine_shop_rl keep the state initData gave
         * them.
         */
        public void onShopAuthen() {
            //Role 1为普通会员 2店铺会员 3为代理会员
            if (mLogin.getInfo().getRole() == 1){
                authen_layout.setBackgroundResource(R.drawable.no_authen);
                state.setText("未认证");
            }else {
                authen_layout.setBackgroundResource(R.drawable.hy_back);
                state.setText("已认证");
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed with the same class key used in onCreateView before the bindings
        // are cleared; unbind throws if it is called a second time.
        MyApplication.getInstance().removeCallBack(getClass());
        mUnBinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both authen_layout and mine_shop_rl open AuthenActivity; initData leaves either one
        // usable only for role 1.
        switch (v.getId()) {
            case R.id.addr_layout:
                intent=new Intent();
                intent.setClass(getActivity(), AddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.spread_layout:
                intent=new Intent();
                intent.setClass(getActivity(), SpreadListActivity.class);
                startActivity(intent);
                break;
            case R.id.authen_layout:
                intent=new Intent();
                intent.setClass(getActivity(), AuthenActivity.class);
                startActivity(intent);
                break;
            case R.id.fupin_bm_layout:
                // The cached list is reused only when it holds more than one entry. With zero or
                // one entry it is fetched again and the reply opens the dialog, so a single cached
                // entry still triggers a new request.
                if (dataarrs.size() > 1){
                    showBumen();
                }else
                    getGiveHelpPoorClass();
                break;
            case R.id.mine_shop_rl:
                intent=new Intent();
                intent.setClass(getActivity(), AuthenActivity.class);
                startActivity(intent);
                break;
            case R.id.our_setting_iv:
                // The remaining entries open their screens through ActivityUtil.ActivityEnter
                // instead of a hand-built Intent.
                ActivityUtil.ActivityEnter(getActivity(), SetActivity.class);
                break;
            case R.id.push_ll:
                ActivityUtil.ActivityEnter(getActivity(), MinePromoteActivity.class);
                break;
            case R.id.integral_ll:
                ActivityUtil.ActivityEnter(getActivity(), MineIntegralActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.our_tell_tv)
    public void onTelphone() {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        phoneIntent.setData(Uri.parse("tel:4001234567"));
        startActivity(phoneIntent);
    }

    @Override
    public void onEditItemClick(View view, int posion) {
        showPay();
    }

    /**
     * Builds a bottom sheet as wide as the screen whose content is at least 23% of the display
     * height, e.g. a 1920 px display gives (int) 441.6 = 441. A touch outside cancels it, and both
     * the close icon and the submit button only dismiss it.
     */
    private void showPay() {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        View dialogView = View.inflate(getActivity(), R.layout.view_bottomdialog, null);
        ImageView close = dialogView.findViewById(R.id.close);
        Button smb_btn = dialogView.findViewById(R.id.smb_btn);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialogView.setMinimumHeight((int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        // Width, height and gravity go into the window's layout params so the sheet sits on the
        // bottom edge at full width and wraps its content vertically.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        smb_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onYearItemClick(View view, int posion) {
        showPay();
    }

    /**
     * Department list shared by the fetch, the picker and the reuse check in onClick; it is
     * cleared before each refill so repeated fetches do not duplicate entries.
     */
    private List<BuMenBean.Dataarr> dataarrs = new ArrayList<>();
    //获取捐赠部门标识
    public void getGiveHelpPoorClass(){
        // The picker opens only when the result is a BuMenBean with code "0000"; any other result
        // is dropped without a message.
        new AsyncTaskService(getActivity(),true){
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.getGiveHelpPoorClass();
            }
            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result instanceof BuMenBean){
                    BuMenBean data = (BuMenBean)result;
                    if (data.getCode().equals("0000")){
                        dataarrs.clear();
                        dataarrs.addAll(data.getDataarr());
                        showBumen();
                    }
                }
            }
        }.start();
    }
    //捐赠部门选择弹框
    public void showBumen(){
        // The user's stored department name is passed along with the list. A commit closes the
        // dialog before the choice is posted.
        new BuMenDialog(getActivity(),dataarrs,mLogin.getInfo().getGivehelppoor_class()){
            @Override
            public void commit(BuMenBean.Dataarr dataarr){
                dismiss();
                commitBuMen(dataarr);
            }
        }.show();
    }
    //请求编辑捐赠部们
    public void commitBuMen(final BuMenBean.Dataarr dataarr){
        // Sends givehelppoorClass converted with String.valueOf, but on a "0000" reply stores the
        // entry's class name into info, because fp_state_bm_tv and the empty check in initData
        // both work on that name. The change is then persisted; any other code shows the server's
        // message.
        new AsyncTaskService(getActivity(),true){
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.editGiveHelpPoorClass(String.valueOf(dataarr.givehelppoorClass));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if (result.getCode().equals("0000")){
                    mLogin.getInfo().setGivehelppoor_class(dataarr.givehelppoorClassname);
                    fp_state_bm_tv.setText(mLogin.getInfo().getGivehelppoor_class());
                    SharedPreferenceUtil.setUser(mLogin);
                }else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }
    @OnClick(R.id.packet_layout)
    public void onPacketEnter(View view) {
        startActivity(new Intent(getActivity(), MinePacketActivity.class));
    }

    @OnClick(R.id.coupons_layout)
    public void onCouponsEnter(View view){
        // Opens the coupon list with the boolean extra isShow set to true.
        startActivity(new Intent(getActivity(), SelectCouponsListActivity.class).putExtra("isShow", true) );
    }

}
