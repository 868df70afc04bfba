/*
 * Resets a password by phone number. onCreate binds the inputs and loading overlay with
 * ButterKnife, finds the back, send-code and submit views by hand, and routes their clicks to
 * onClick. Sending a code starts a 60-second countdown on send_code and requests an SMS code.
 * Submitting checks the inputs in order and, once all pass, sends them in a background call while
 * the loading overlay spins. onDestroy cancels the countdown and releases the bindings.
 */
package com.qualevo.myapplication.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A new timer is created on each send-code click. It stays null until the first click, which
     * onDestroy checks for.
     */
    private CountTimer countTimer;

    /**
     * These three views are found with findViewById in initView rather than by ButterKnife, and
     * must be set before initListener runs.
     */
    private ImageView back;
    private TextView send_code;
    private Button sumbit_btn;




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
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder mUnBinder;
    private Animation operatingAnim;


    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_activity);
        MyApplication.getInstance().addActivity(this);

        // Binding must follow setContentView; initView and initListener then use views from the
        // same layout.
        mUnBinder = ButterKnife.bind(this);
        initView();
        initListener();
    }




    private void initView(){
        back = (ImageView)findViewById(R.id.back);
        sumbit_btn = (Button)findViewById(R.id.sumbit_btn);
        send_code = (TextView)findViewById(R.id.send_code);
    }


    private void initListener(){
        back.setOnClickListener(this);
        send_code.setOnClickListener(this);
        sumbit_btn.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //发送验证码
            case R.id.send_code:
                // Only empty input is rejected here, so any non-empty text starts the countdown
                // and the request.
                if (TextUtils.isEmpty(phoneEd.getText().toString())){
                    ToastUtil.centerToast("请输入手机号！");
                }else {
                    // The timer runs 60000 ms in total with 1000 ms ticks. Each tick makes
                    // send_code unclickable, so another request waits for onFinish.
                    countTimer = new CountTimer(60000, 1000);
                    countTimer.start();
                    getCode();
                }
                break;
            //提交修改密码
            case R.id.sumbit_btn:
                // Checks run in this order and stop at the first failure, so one message is shown.
                // For example, a filled phone with empty password and code reports the password.
                if (TextUtils.isEmpty(phoneEd.getText().toString())){
                    ToastUtil.centerToast("请输入手机号！");
                }else if (TextUtils.isEmpty(passEd.getText().toString())){
                    ToastUtil.centerToast("请输入密码！");
                }else if (TextUtils.isEmpty(confimEd.getText().toString())){
                    ToastUtil.centerToast("请重复密码！");
                }else if (!passEd.getText().toString().equals(confimEd.getText().toString())){
                    ToastUtil.centerToast("两次密码不一致！");
                }else if (TextUtils.isEmpty(codeEd.getText().toString())){
                    ToastUtil.centerToast("请输入验证码！");
                }else {
                    goForget();
                }


                break;

            // This is the last case, so falling out of the switch needs no break.
            case R.id.back:
                finish();

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested. Cancelling it stops ticks from updating
        // send_code after the screen is gone.
        if (countTimer!=null){
            countTimer.cancel();
        }
        mUnBinder.unbind();
    }




    //获取短信验证码倒计时
    class CountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //每次计时间隔开始调用
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 59990 ms left gives 59.99, which rounds to 60; minus 1, it shows 59.
            int currentSec = (int) (Math.round((double) millisUntilFinished / 1000)-1);
            send_code.setText(String.valueOf(currentSec)+"s后重新发送");
            // This is repeated every tick, keeping the button disabled until onFinish re-enables
            // it.
            send_code.setClickable(false);
        }

        //计时结束后调用
        @Override
        public void onFinish() {
            send_code.setText("重新发送");
            send_code.setClickable(true);
        }
    }







    private void goForget(){
        // The spinner is shown and started before the request, and is stopped first in onPost.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        new AsyncTaskService(this,null){
            @Override
            public BaseResult doInBack() {
                // All four values are trimmed before they are sent.
                return UserService.userForgetPassword(ForgetActivity.this,
                        phoneEd.getText().toString().trim(),passEd.getText().toString().trim(),confimEd.getText().toString().trim(),codeEd.getText().toString().trim());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                // Any exception while checking the code falls back to showing the result's
                // message. The finally block hides the keyboard whatever the outcome.
                try {
                    if (result.getCode().equals("0000")) {
                        ToastUtil.centerToast("恭喜您，修改密码成功！");
                        finish();
                    } else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                }catch (Exception e){
                    ToastUtil.centerToast(result.getMsg());
                }finally {
                    StringUtil.hideSoftKeyboard(ForgetActivity.this);
                }
            }
        }.start();
    }

    private void getCode(){
        // The phone number is encoded with Uri.encode before being appended as the phoneno query
        // parameter.
        HttpClient.getInstance(this).get(StringUtil.POST_URL + "user/sendSmsCode?phoneno=" + Uri.encode(phoneEd.getText().toString()), new HttpClient.MyCallback() {
            @Override
            public void success(Response response) throws IOException {

            }

            @Override
            public void failed(IOException error) {

            }
        });
    }

}
