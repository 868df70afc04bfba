/*
 * Handles login by phone number with an SMS code, and login through WeChat. ButterKnife binds the
 * views first, then the agreement text and the click listeners are set up. The login button checks
 * the phone, the code and the agreement tick, then loginAuthCode runs the phone login in a
 * background task and passes the returned alias and token to getUserInfo. getUserInfo ends both
 * login paths: it saves the user, asks the home and order fragments to refresh, opens MainActivity
 * and closes this screen. The WeChat path goes through ThreeLogin, whose onLoginFinish callback
 * either trades the code for a token or opens BindMobileActivity to bind a phone.
 */
package com.qualevo.myapplication.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.http.HttpClient;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ThreeLogin;
import com.qualevo.myapplication.util.ToastUtil;
import com.dn.shared.login.LoginManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ThreeLogin.LoginFinishListener {

    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.pass_ed)
    EditText passEd;
    @BindView(R.id.remember_pass)
    CheckBox rememberPass;//记住密码
    private Button login_btn;
    private TextView regist_tv, forgetTv;
    /**
     * Filled from the phone login result and completed by getUserInfo; on the WeChat path it stays
     * the initial User, and its alias is set to null.
     */
    private User mLogin = new User();
    /**
     * Read from the "_login_action" extra, -1 when the extra is absent; the value 4 makes a
     * successful login and the back key open MainActivity with the task cleared.
     */
    private int loginState;
    /**
     * A new dialog is made on each login attempt; each failing branch dismisses it, and on success
     * getUserInfo dismisses it once the user info arrives.
     */
    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must run before initView and initListen, since they use login_agreement_tv, send_code
        // and login_agreement_iv, which only the binding fills.
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        initView();
        initListen();
        loginState = getIntent().getIntExtra("_login_action", -1);
    }

    private void initView() {
        regist_tv = findViewById(R.id.regist_tv);
        login_btn = findViewById(R.id.login_btn);
        forgetTv = findViewById(R.id.forget_tv);
        // The plain part of this text toggles the agreement tick, and the bracketed part also
        // opens the agreement list.
        login_agreement_tv.setText(getAgreementText());
        login_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件必须设置
    }

    private void initListen() {
        regist_tv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        send_code.setOnClickListener(this);
        login_agreement_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Phone and code are checked after trimming, the same trimmed values that
                // loginAuthCode sends.
                if (TextUtils.isEmpty(phoneEd.getText().toString().trim())) {
                    ToastUtil.centerToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(passEd.getText().toString().trim())) {
                    ToastUtil.centerToast("请输入验证码");
                    return;
                }
                // Consent is the selected state of the container, which both the tick icon and the
                // agreement text toggle.
                if (!login_agreement_ll.isSelected()) {
                    ToastUtil.centerToast("请阅读用户及隐私协议");
                    return;
                }
                goLogin();
                break;
            case R.id.forget_tv:
                Intent intent = new Intent();
                intent.setClass(this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.regist_tv:
                Intent registintent = new Intent();
                registintent.setClass(LoginActivity.this, RegistActivity.class);
                startActivity(registintent);
                break;
            case R.id.send_code:
                // This check does not trim, so input made only of spaces counts as filled and is
                // sent as typed.
                if (TextUtils.isEmpty(phoneEd.getText().toString())) {
                    ToastUtil.centerToast("请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.login_agreement_iv:
                // The container holds the consent state; the icon copies it so that its drawable
                // matches.
                login_agreement_ll.setSelected(!login_agreement_ll.isSelected());
                login_agreement_iv.setSelected(login_agreement_ll.isSelected());
                break;
        }
    }

    @OnClick(R.id.login_wx_ll)
    public void onWxLogin() {
        // WeChat login goes ahead only if the package scan finds the app.
        if (isWeixinAvilible(this)) {
            // threeLogin is static and onDestroy clears it, so each new screen builds its own
            // instance with itself as the listener.
            if (threeLogin == null) {
                threeLogin = new ThreeLogin(this);
                threeLogin.setLoginFinishListener(this);
            }
            // The result comes back through onLoginFinish, which reads the code from this same
            // threeLogin.
            LoginManager.getInstance(this).setILogin(threeLogin).wxChatLogin();
        } else {
            ToastUtil.centerToast("请安装微信");
        }
    }

    /**
     * 获取特定样式字符串
     */
    public SpannableString getAgreementText() {
        String title = "我已阅读并同意《用户协议及隐私政策》";
        // 《 is at index 7, so the plain part covers characters 0 to 7 and the bracketed part
        // covers 7 to 18, the full length of the 18-character title; the fixed 18 holds only while
        // the text keeps this length.
        int startIndex = title.indexOf("《");
        SpannableString ss = new SpannableString(title);
        //普通部分文本颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_33)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //普通部分点击切换勾选状态
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));//去除背景色
                // Tapping the plain part toggles consent in the same way as the tick icon.
                login_agreement_ll.setSelected(!login_agreement_ll.isSelected());
                login_agreement_iv.setSelected(login_agreement_ll.isSelected());
            }
        }, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击部分文本颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_2ce2ad)), startIndex, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The bracketed part toggles consent too, then opens AgreementListActivity.
                login_agreement_ll.setSelected(!login_agreement_ll.isSelected());
                login_agreement_iv.setSelected(login_agreement_ll.isSelected());
                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));//去除背景色
                ActivityUtil.ActivityEnter(LoginActivity.this, AgreementListActivity.class);
            }
        }, startIndex, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Sends the field text as typed as the phoneno query value; the countdown starts only on a
        // successful HTTP status, so a failed request leaves send_code clickable.
        HttpClient
                .getInstance(LoginActivity.this)
                .get(StringUtil.POST_URL + "user/sendSmsCode?phoneno=" + phoneEd.getText().toString(), new HttpClient.MyCallback() {
                    @Override
                    public void success(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            countTimer.start();
                        }
                    }

                    @Override
                    public void failed(IOException e) {

                    }
                });
    }

    private void goLogin() {
        // Hides the soft keyboard before the load dialog is shown.
        KeyBoardUtil.hideInput(this, getWindow().getDecorView());
        loginAuthCode();
    }

    /**
     * 登录--验证码
     */
    private void loginAuthCode() {
        mLoadDialog = new LoadDialog(this);
        mLoadDialog.show();
        @SuppressLint("StaticFieldLeak")
        AsyncTaskService task = new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                // Reads the text fields from doInBack; onClick has already checked that the same
                // trimmed values are not empty.
                return UserService.getUserLoginPhone(phoneEd.getText().toString().trim(), passEd.getText().toString().trim());
            }

            @Override
            public void onPost(BaseResult result) {
                // The server message is shown whether the login succeeds or fails.
                ToastUtil.centerToast(result.getMsg());
                // "0000" is the success code here and in getUserInfo; on success the dialog stays
                // up until getUserInfo finishes.
                if (result.getCode().equals("0000")) {
                    mLogin = (User) result.getDataObj();
                    getUserInfo(mLogin.getAlias(), mLogin.getToken());
                } else {
                    mLoadDialog.dismiss();
                }
            }
        };
        task.start();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(final String alias, final String token) {
        // Shared end of both login paths; alias is null when the WeChat path calls this.
        @SuppressLint("StaticFieldLeak")
        AsyncTaskService bankTask = new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserInfo(token);
            }

            @Override
            public void onPost(BaseResult result) {
                // Dismissed before the result is checked, so the dialog closes on either outcome.
                mLoadDialog.dismiss();
                if (result.getCode().equals("0000")) {
                    try {
                        User.UserInfo info = (User.UserInfo) result.getDataObj();
                        // mLogin is null only if the phone login returned no data object; then
                        // nothing is saved and the screen stays open.
                        if (mLogin != null) {
                            mLogin.setAlias(alias);
                            mLogin.setToken(token);
                            mLogin.setInfo(info);
                            // The saved user holds the alias, the token and the info together.
                            SharedPreferenceUtil.setUser(mLogin);
                        } else {
                            return;
                        }
                        // Each fragment refresh has its own try, so a missing or mismatched
                        // callback from getAppCallBack does not stop the other refresh or the
                        // navigation below.
                        try {
                            HomeFragment.HomeCallBack call = (HomeFragment.HomeCallBack) getAppCallBack(HomeFragment.class);
                            call.onRefreshAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            OrderCenterFragment.OrderCallBack call = (OrderCenterFragment.OrderCallBack) getAppCallBack(OrderCenterFragment.class);
                            call.onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With loginState 4, MainActivity starts on a cleared task; any other
                        // value brings it to the top instead.
                        if (loginState != 4) {
                            ActivityUtil.ActivityTopTaskEnter(LoginActivity.this, MainActivity.class);
                        } else {
                            ActivityUtil.ActivityClearTaskEnter(LoginActivity.this, MainActivity.class);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        bankTask.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes ABulkSharedJoinGroupActivity through the application's activity tracking
            // before leaving this screen.
            MyApplication.getInstance().finishActivity(ABulkSharedJoinGroupActivity.class);
            finish();
            if (loginState == 4) {
                // Matches the success path: when loginState is 4, leaving also starts MainActivity
                // on a cleared task.
                ActivityUtil.ActivityClearTaskEnter(this, MainActivity.class);
            }
            // Returns false after finish, so the key event is reported as not consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared by onWxLogin, which creates it, and onLoginFinish, which reads its code; onDestroy
     * clears it.
     */
    public static ThreeLogin threeLogin;

    @Override
    protected void onDestroy() {
        if(threeLogin != null) {
            threeLogin = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoginFinish() {
        // Runs once ThreeLogin reports that the WeChat step has finished.
        mLoadDialog = new LoadDialog(this);
        mLoadDialog.show();
        // Sends the code held by threeLogin to the server's WeChat login endpoint.
        HttpClient
                .getInstance(this)
                .get(StringUtil.POST_URL + "user/appLoginWXByCode?code=" + threeLogin.getCode(), new HttpClient.MyCallback() {
                    @Override
                    public void success(okhttp3.Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try{
                                // The body is read once into JSON; the code "0000" means logged
                                // in, "9999" means not yet bound, and any other code shows the
                                // server message.
                                JSONObject object = new JSONObject(response.body().string());
                                Log.e("object",object.optString("code"));
                                if(object.optString("code").equals("0000")){
                                    //登录成功，获取用户信息并保存
                                    final String token = object.optJSONObject("dataObj").optString("token");
                                    // The callback thread has no Looper, so getUserInfo is
                                    // posted to the main thread.
                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Passing a null alias makes getUserInfo save the user
                                            // with a null alias.
                                            getUserInfo(null, token);
                                        }
                                    });

                                }else if(object.optString("code").equals("9999")){
                                    //9999就是还没绑定过微信，那就跳到绑定界面，后续进行绑定操作
                                    //把openId传进去
                                    mLoadDialog.dismiss();
                                    // open_code from dataObj goes to BindMobileActivity as
                                    // wx_open_id, together with wx_bind_way set to 1.
                                    final String openId = object.optJSONObject("dataObj").optString("open_code");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("wx_open_id", openId);
                                    bundle.putInt("wx_bind_way", 1);
                                    ActivityUtil.ActivityEnterBundle(LoginActivity.this, BindMobileActivity.class,bundle);
                                }else {
                                    //其他信息
                                    mLoadDialog.dismiss();
                                    //这里需要切回主线程，要不然会报错
                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.centerToast(object.optString("msg"));
                                        }
                                    });
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                                mLoadDialog.dismiss();
                                //这里需要切回主线程，要不然会报错
                                LoginActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.centerToast("数据获取错误");
                                    }
                                });
                            }
                        } else {
                            // A failing HTTP status shows the same message as a JSON parse error.
                            mLoadDialog.dismiss();
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.centerToast("数据获取错误");
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(IOException e) {
                        // A network failure only closes the dialog and shows no message.
                        mLoadDialog.dismiss();
                    }
                });
    }

    /**
     * 检测微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package and returns on the first name match; returns false when
        // the list is null or has no match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 倒计时60秒，一次1秒
     */
    private CountDownTimer countTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick comes just under 60000 ms, for example 59990, which rounds to 60
            // seconds and, minus one, shows 59.
            int t = (int) (Math.round((double) millisUntilFinished / 1000) - 1);
            send_code.setText(t + "s后重新发送");
            // Stays unclickable through every tick and becomes clickable again only in onFinish.
            send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }

    };

    /**
     * Bound by ButterKnife like the fields at the top, so these are non-null only after
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.login_agreement_iv)
    ImageView login_agreement_iv;
    @BindView(R.id.login_agreement_tv)
    TextView login_agreement_tv;
    @BindView(R.id.login_agreement_ll)
    LinearLayout login_agreement_ll;
    @BindView(R.id.send_code)
    TextView send_code;
}
