/*
 * Links a phone number to a WeChat identity passed in the launching Intent. The "send code" button
 * requests an SMS and, on a 2xx answer, starts a 60-second countdown that disables the button.
 * Submit checks both fields and branches on wx_way. Way 1 verifies the code, fetches the profile,
 * saves the user, refreshes the order screen and opens MainActivity. Way 2 binds using the stored
 * user's token and marks that user's openid as bound. Toasts and navigation from the HTTP
 * callbacks are posted with runOnUiThread.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.http.HttpClient;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.phone_ed)
    EditText phone_ed;
    @BindView(R.id.pass_ed)
    EditText pass_ed;
    @BindView(R.id.send_code)
    TextView send_code;
    /**
     * Sent as open_code for way 1 and as code for way 2.
     */
    String open_id;
    /**
     * 1 means login binding, 2 means withdrawal binding. getInt returns 0 when the key is missing,
     * and for any value other than 1 or 2 submit does nothing after the field checks.
     */
    int wx_way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // getExtras() must not be null, so the launching Intent has to carry extras.
        open_id = getIntent().getExtras().getString("wx_open_id");
        wx_way = getIntent().getExtras().getInt("wx_bind_way");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to send_code after the screen is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onFinishActivity() {
        KeyBoardUtil.hideInput(this, phone_ed);
        finish();
    }

    @OnClick(R.id.send_code)
    public void onSendCode() {
        // Spaces are stripped and the number is only checked for being non-empty; there is no
        // format check.
        String username = phone_ed.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(username)) {
            ToastUtil.centerToast("请输入手机号");
            return;
        }
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/sendSmsCode?phoneno=" + username, new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                // The countdown starts only on a 2xx answer. On failure the button stays usable.
                if (response.isSuccessful()) {
                    countTimer.start();
                }
            }

            @Override
            public void failed(IOException e) {

            }
        });
    }

    @OnClick(R.id.login_btn)
    public void onBindMobile() {
        String username = phone_ed.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(username)) {
            ToastUtil.centerToast("请输入手机号");
            return;
        }

        String pass = pass_ed.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.centerToast("请输入验证码");
            return;
        }
        // Both fields are already non-empty here. The branch decides which endpoint verifies the
        // code.
        if (wx_way == 1) {
            //第一次获取token
            wxLoginBind(username, pass);
        } else if (wx_way == 2) {
            //订单提现
            wxWithDrawalBind(username, pass);
        }
    }

    /**
     * Runs 60 s with a tick each second. As a field it exists from construction, before onSendCode
     * can start it.
     */
    private CountDownTimer countTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Rounds the remaining milliseconds to seconds and subtracts one. The first tick at
            // about 59998 ms shows 59, and a tick at about 1000 ms shows 0.
            int time = (int) (Math.round(l / 1000.0) - 1);
            send_code.setText(String.valueOf(time) + "s后重新发送");
            // Kept unclickable on every tick, so a resend is possible only after onFinish.
            send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }
    };

    private void wxLoginBind(String phone, String code) {
        LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        // Phone, code and open_id are appended to the query string as they are.
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/appLoginCheckAppSmSCode?phoneno=" + phone + "&sms_code=" + code + "&open_code=" + open_id, new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                // The dialog closes on both success and failure, before any parsing.
                loadDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.e("zzzz", jsonObject.optString("code"));
                        // "0000" takes alias and token from dataObj and fetches the profile. Other
                        // codes show the server's msg. A non-2xx status shows nothing.
                        if (jsonObject.optString("code").equals("0000")) {
                            final String alias = jsonObject.optJSONObject("dataObj").optString("alias");
                            final String token = jsonObject.optJSONObject("dataObj").optString("token");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getUserInfo(alias, token);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.centerToast(jsonObject.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, so the user sees no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failed(IOException e) {
                loadDialog.dismiss();
            }
        });
    }

    private void getUserInfo(String alias, String token) {
        // doInBack fetches the profile with the new token, and onPost saves it and navigates.
        AsyncTaskService jzbjAsyncTaskService = new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserInfo(token);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    try {
                        // If the cast fails, the outer catch skips saving and navigation, and the
                        // screen stays open.
                        User.UserInfo info = (User.UserInfo) result.getDataObj();
                        User user = new User();
                        user.setAlias(alias);
                        user.setToken(token);
                        user.setInfo(info);
                        // The user is saved before the refresh and navigation below.
                        SharedPreferenceUtil.setUser(user);
                        try {
                            // Any failure to get or call the order callback is caught, so
                            // navigation to MainActivity still happens.
                            OrderCenterFragment.OrderCallBack orderCallBack = (OrderCenterFragment.OrderCallBack) getAppCallBack(OrderCenterFragment.class);
                            orderCallBack.onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opens MainActivity through ActivityUtil, then closes this screen.
                        ActivityUtil.ActivityTopTaskEnter(BindMobileActivity.this, MainActivity.class);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        jzbjAsyncTaskService.start();
    }

    /**
     * 微信绑定手机号提现
     *
     * @param username 手机号
     * @param pass     验证码
     */
    public void wxWithDrawalBind(String username, String pass) {
        final LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        // Expects a user already saved in preferences; its token is sent with the request.
        final User user = SharedPreferenceUtil.getUser();
        String token = user.getToken();
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/getAppTokenByCode?phoneno=" + username + "&sms_code=" + pass + "&code=" + open_id + "&token=" + token, new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                loadDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.e("zzzz", jsonObject.toString());
                        if (jsonObject.optString("code").equals("0000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.centerToast("绑定成功！");
                                }
                            });
                            // Updates the stored copy so later reads of the saved user see the
                            // openid as bound, then closes the screen.
                            user.getInfo().setIs_app_openid("1");
                            SharedPreferenceUtil.setUser(user);
                            BindMobileActivity.this.finish();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.centerToast(jsonObject.optString("msg"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("数据格式错误", e.getMessage());
                    }
                } else {
                    // A non-2xx status shows a generic data-error toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.centerToast("数据异常");
                        }
                    });
                }
            }

            @Override
            public void failed(IOException e) {
                loadDialog.dismiss();
                // A network failure closes the dialog and shows the exception's message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.centerToast(e.getMessage());
                    }
                });
            }
        });
    }
}
