/*
 * Shows the user's cached withdrawable balance and lets them withdraw an entered amount. The
 * submit handler strips spaces and rejects empty, non-numeric or over-balance input. It then
 * either offers account binding through the shared ThreeLogin helper, when getIs_app_openid is
 * "2", or starts the request. The request runs through AsyncTaskService. On code "0000", the
 * cached user's balance is reduced locally, the SpreadListActivity callback is asked to refresh,
 * and the screen closes. When a binding login finishes, the activity opens BindMobileActivity with
 * the code obtained.
 */
package com.qualevo.myapplication.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.DialogUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ThreeLogin;
import com.qualevo.myapplication.util.ToastUtil;
import com.dn.shared.login.LoginManager;

/*
 * @Description: 提现
 */
public class WithDrawalActivity extends BaseActivity implements ThreeLogin.LoginFinishListener{

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.withDrawal_money_tv)
    TextView withDrawal_money_tv;
    @BindView(R.id.edit_nickname_et)
    EditText edit_nickname_et;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;

    /**
     * Static, so one ThreeLogin is shared across instances of this activity. It is created lazily
     * on the first bind confirm and cleared in onDestroy.
     */
    public static ThreeLogin threeLogin;
    /**
     * The bind prompt dialog is referenced inside its own button listener, so either button can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        header_title_tv.setText("提现");
        // Reads the balance from the user cached by SharedPreferenceUtil. For example, a balance
        // string "12.5" becomes "¥12.5", and the span below covers index 0 only, the sign.
        String money="¥"+ SharedPreferenceUtil.getUser().getInfo().getUser_rate_money();
        SpannableString sstr = new SpannableString(money);
        // shrink the currency sign
        sstr.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        withDrawal_money_tv.setText(sstr);
    }


    @OnClick({R.id.header_back_iv})
    public void onFinish(View view) {
        // Hides the soft keyboard for the tapped view before finishing.
        KeyBoardUtil.hideInput(this,view);
        this.finish();
    }

    @OnClick({R.id.edit_nickname_btn})
    public void onWithDrawalMoney(View view) {
        String s = edit_nickname_et.getText().toString();
        // Spaces are removed anywhere in the text, so " 1 0 " becomes "10".
        s = s.replace(" ","");
        if(TextUtils.isEmpty(s)){
            Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
            return;
        }
        User user = SharedPreferenceUtil.getUser();
        try {
            // Checks the amount against the cached balance. With balance "10.5", input "3" gives
            // 7.5 and passes, while "12" gives -1.5 and is rejected. Non-numeric input such as
            // "abc" lands in the catch and gets the same message.
            if(Double.parseDouble(user.getInfo().getUser_rate_money())-Double.parseDouble(s)<0){
                Toast.makeText(this,"您输入的提现金额错误",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this,"您输入的提现金额错误",Toast.LENGTH_SHORT).show();
            return;
        }
        // On "2" the withdrawal is not sent. The user is offered binding instead, and confirming
        // the dialog does not resume the withdrawal afterwards.
        if(user.getInfo().getIs_app_openid().equals("2")){
            dialog = new DialogUtil().showTipsDialog(this, "", "您还没有绑定微信, 是否去绑定?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
                @Override
                public void onLeftClick(Context context, View view, int position ) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The helper and its listener are created once. Later confirms reuse the
                    // existing instance, whose listener stays the activity that created it.
                    if (threeLogin==null){
                        threeLogin = new ThreeLogin(WithDrawalActivity.this);
                        threeLogin.setLoginFinishListener(WithDrawalActivity.this);
                    }
                    LoginManager.getInstance(WithDrawalActivity.this).setILogin(threeLogin).wxChatLogin();
                }

                @Override
                public void onRightClick(Context context, View view, int position) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, true);
            dialog.show();
        }else {
            withDrawalMoney(s);
        }
    }

    public void withDrawalMoney(String price){
        // The loading overlay is shown before the task starts and hidden in onPost for every
        // result code.
        showLoadingAnimation();
        new AsyncTaskService(this, null){

            @Override
            public BaseResult doInBack() {
                return UserService.getUserRedPacketsMoneyTOWX(price);
            }

            @Override
            public void onPost(BaseResult result) {
                closeLoadingAnimation();
                ToastUtil.centerToast(result.getMsg());
                if (result.getCode().equals("0000")){
                    User user = SharedPreferenceUtil.getUser();
                    // The balance update is local: the cached balance minus the withdrawn amount.
                    // For example, 10.5 minus 3 gives 7.5, which is saved back as the string
                    // "7.5".
                    BigDecimal money = BigDecimal.valueOf(Double.parseDouble(user.getInfo().getUser_rate_money()));
                    BigDecimal realMoney = money.subtract(BigDecimal.valueOf(Double.parseDouble(price)));
                    user.getInfo().setUser_rate_money(String.valueOf(realMoney.doubleValue()));
                    SharedPreferenceUtil.setUser(user);
                    try {
                        // Lookup, cast and call sit in one try. If the callback cannot be
                        // obtained, the failure is only printed and the screen still finishes.
                        SpreadListActivity.SpreadListCallBack callback = (SpreadListActivity.SpreadListCallBack) getAppCallBack(SpreadListActivity.class);
                        callback.onRefreshWithDrawal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WithDrawalActivity.this.finish();
                }
            }
        }.start();
    }

    @Override
    public void onLoginFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("wx_bind_way", 2);
        // Reads the code from the static helper, which this activity created and registered itself
        // on in onWithDrawalMoney.
        bundle.putString("wx_open_id", threeLogin.getCode());
        ActivityUtil.ActivityEnterBundle(this, BindMobileActivity.class, bundle);
    }

    /**
     * 打开动画
     */
    public void showLoadingAnimation(){
        Animation r_z_animation = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation's rate constant instead of using the default
        // easing.
        r_z_animation.setInterpolator(lin);
        loading_iv.setAnimation(r_z_animation);
        loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭动画
     */
    public void closeLoadingAnimation(){
        // Clears the animation before hiding the overlay so it stops running.
        loading_iv.clearAnimation();
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field lets the helper, which holds an activity as its listener, be
        // released. A new instance is created on the next bind confirm.
        if (threeLogin!=null){
            threeLogin = null;
        }
        super.onDestroy();
    }
}
