/*
 * Registration screen that collects a shop name, phone number, password typed twice and an SMS
 * code, checks them locally and submits them to a registration endpoint. A send-code click starts
 * a 60-second countdown that disables the button and fires the code request. HTTP results reach
 * the screen only as messages to handler, which hides the loading overlay and then either toasts
 * success and closes, or toasts the text carried in msg.obj. Views come from both ButterKnife
 * bindings and findViewById, and onDestroy cancels the timer and unbinds.
 */
package com.qualevo.myapplication.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.http.HttpClient;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView back;// 返回
    private TextView send_code;//获取验证码
    private Button sumbit_btn;//注册提交
    /**
     * Holds the running countdown so onDestroy can cancel it; it stays null until the first
     * send-code click.
     */
    private CountTimer countTimer;
    private Unbinder mUnBinder;
    private Gson gson = new Gson();
    private Animation operatingAnim;

    @BindView(R.id.name_ed)
    EditText nameEd;

    @BindView(R.id.phone_ed)
    EditText phoneEd;

    @BindView(R.id.pass_ed)
    EditText passEd;

    @BindView(R.id.confim_ed)
    EditText confimEd;

    @BindView(R.id.code_ed)
    EditText codeEd;

    @BindView(R.id.loading_iv)
    ImageView loadingIv;

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * The message codes are 1 for a successful registration and 2 for a failure whose display text
     * is in obj; the handler is tied to the looper of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // unbind in onDestroy nulls loadingIv, so a result that arrives after destruction is
            // dropped here before any view is touched.
            if (loadingIv == null) return;
            loadingIv.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    ToastUtil.centerToast("注册成功");
                    finish();
                    break;

                case 2:
                    ToastUtil.centerToast(""+msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        // Registers the screen with the application's activity list; finishActivity in onDestroy
        // undoes this.
        MyApplication.getInstance().addActivity(this);
        // Annotated fields are bound here, while initView fetches the three unannotated views with
        // findViewById.
        mUnBinder = ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * @describe 初始化页面
     */
    private void initView() {
        back = findViewById(R.id.back);
        sumbit_btn = findViewById(R.id.sumbit_btn);
        send_code = findViewById(R.id.send_code);
    }

    private void initListener() {
        back.setOnClickListener(this);
        send_code.setOnClickListener(this);
        sumbit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                this.finish();
                break;

            case R.id.send_code://获取验证码
                // Only emptiness is checked here; getCode URL-encodes the number before putting it
                // into the query string.
                if (TextUtils.isEmpty(phoneEd.getText().toString())){
                    ToastUtil.centerToast("请输入手机号");
                    return;
                }
                // 60000 ms in total with a tick every 1000 ms: the button shows the seconds left
                // and stays unclickable until onFinish re-enables it.
                countTimer = new CountTimer(60000, 1000);
                countTimer.start();
                getCode();
                break;

            case R.id.sumbit_btn://注册提交
                // The checks run in the order listed and stop at the first failure, so each click
                // shows at most one toast.
                if (TextUtils.isEmpty(nameEd.getText().toString())){
                    ToastUtil.centerToast("请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(phoneEd.getText().toString())){
                    ToastUtil.centerToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(passEd.getText().toString())){
                    ToastUtil.centerToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(confimEd.getText().toString())){
                    ToastUtil.centerToast("请重复密码");
                    return;
                }
                // This compares the untrimmed text, while regist sends trimmed values.
                if (!passEd.getText().toString().equals(confimEd.getText().toString())){
                    ToastUtil.centerToast("两次密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(codeEd.getText().toString())){
                    ToastUtil.centerToast("请输入验证码");
                    return;
                }
                regist();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().finishActivity(this);
        // Cancelling stops onTick from writing to send_code after the screen is gone.
        if (countTimer != null)
            countTimer.cancel();
        mUnBinder.unbind();
    }

    /**
     * @describe 注册
     */
    private void regist(){
        // The overlay and spinner stay visible until handler processes a result message, which
        // hides them.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);

        HashMap map = new HashMap<>();
        map.put("phoneno",phoneEd.getText().toString().trim());
        map.put("login_pwd",passEd.getText().toString().trim());
        map.put("confirm_pwd",confimEd.getText().toString().trim());
        map.put("code",codeEd.getText().toString().trim());
        map.put("shop_name", nameEd.getText().toString().trim());
        // All five fields are sent as parameters through HttpClient's map overload to
        // user/userReg.
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/userReg", map, new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    BaseResult result = gson.fromJson(jsonObject.toString(), BaseResult.class);
                    // "0000" is the only code this screen treats as success; for any other code
                    // the server's msg is shown.
                    if (result.getCode().equals("0000")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = result.getMsg();
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or field error inside success is turned into a generic failure
                    // message, so the overlay is still hidden.
                    handler.obtainMessage(2, "注册失败").sendToTarget();
                }
            }

            @Override
            public void failed(IOException e) {
                // A network failure passes the IOException's message on as the toast text.
                handler.obtainMessage(2, e.getMessage()).sendToTarget();
            }
        });
    }

    /**
     * @describe 获取验证码
     */
    private void getCode(){
        // Uri.encode makes sure characters such as '+' or spaces in the number survive in the
        // query string.
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/sendSmsCode?phoneno="+Uri.encode(phoneEd.getText().toString()), new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {
            }

            @Override
            public void failed(IOException e) {
            }
        });
    }

    /**
     * Drives send_code's label and clickability during the resend countdown started in onClick.
     */
    class CountTimer extends CountDownTimer {
        /**
         * @param millisInFuture
         *            表示以毫秒为单位 倒计时的总数 例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval
         *            表示 间隔 毫秒 例如：countDownInterval =1000 表示每1000ms调用一次
         *            onTick(long millisUntilFinished)
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 循环显示，每隔countDownInterval这么多毫秒执行一次这个方法
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick arrives with about 60000 ms left: round(60.0) is 60, minus 1 gives
            // "59s". A tick with about 1000 ms left shows 0. Rounding absorbs a few milliseconds
            // of scheduling drift.
            int leftTime = (int) (Math.round(millisUntilFinished / 1e3) - 1);
            send_code.setText(String.valueOf(leftTime) + "s后重新发送");
            send_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }
    }
}
