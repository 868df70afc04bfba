/*
 * Lets the user set or change a nickname. onCreate picks the title based on whether the launching
 * intent carries extras, and prefills the field from the user_name extra. The submit button strips
 * spaces, hides the keyboard and sends the value under the key shop_name. When the background call
 * returns, the loading overlay closes. On code 0000 the cached user is updated, the settings and
 * mine screens are asked to refresh, and the activity finishes; otherwise the server message is
 * shown.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.fragment.OurFragment;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;

public class EditNickNameActivity extends BaseActivity {
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.edit_nickname_et)
    TextView edit_nickname_et;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.bind(this);
        // Any extras at all switch to edit mode. getString returns null when user_name is absent.
        if (getIntent().getExtras() == null) {
            header_title_tv.setText("设置昵称");
        } else {
            header_title_tv.setText("修改昵称");
            edit_nickname_et.setText(getIntent().getExtras().getString("user_name"));
        }
    }
    @OnClick(R.id.header_back_iv)
    public void onFinish(View view){
        finish();
    }
    @OnClick(R.id.edit_nickname_btn)
    public void onEditNickName(View view){
        // This removes every space, not just those at the edges: " a b " becomes "ab". An input of
        // only spaces becomes empty and is rejected below.
        String nickName = edit_nickname_et.getText().toString().trim().replace(" ","");
        if (TextUtils.isEmpty(nickName)){
            ToastUtil.centerToast("请输入您的昵称");
        }else {
            KeyBoardUtil.hideInput(this,edit_nickname_et);
            // The nickname is sent under the key shop_name, and the same field is updated in the
            // cached user on success.
            eidtNickNameNetWork("shop_name",nickName);
        }
    }

    /**
     * 修改昵称网络请求
     */
    public void eidtNickNameNetWork(final String key, final String content) {
        // The overlay is shown before the task starts and is closed first thing in onPost,
        // whatever the result code.
        showLoadingAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.editPersonInfo(EditNickNameActivity.this, key, content);
            }

            @Override
            public void onPost(BaseResult result) {
                closeLoadingAnimation();
                // Only code 0000 counts as success. Any other code shows the server's message and
                // leaves the screen open for another try.
                if (result.getCode().equals("0000")) {
                    User user = SharedPreferenceUtil.getUser();
                    user.getInfo().setShop_name(content);
                    SharedPreferenceUtil.setUser(user);
                    // Each refresh has its own try block, so a missing or mismatched callback for
                    // one screen does not stop the other from refreshing or the activity from
                    // finishing.
                    try {
                        SetActivity.SetCallBack setCallBack = (SetActivity.SetCallBack) getAppCallBack(SetActivity.class);
                        setCallBack.onReFresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        OurFragment.MineAppCallBack mineAppCallBack = (OurFragment.MineAppCallBack) getAppCallBack(OurFragment.class);
                        mineAppCallBack.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The activity finishes only after the cache and both callbacks have been
                    // handled.
                    finish();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }
    /**
     * 加载加载中动画
     **/
    public void showLoadingAnimation() {
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.runandrun);//读XML文件
        loadingAnimation.setInterpolator(new LinearInterpolator());  //插值器为 线性插值器
        // setAnimation only attaches the animation; it starts when the view is next drawn, which
        // happens here as the overlay becomes visible.
        loading_iv.setAnimation(loadingAnimation);
        loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载中动画
     **/
    public void closeLoadingAnimation() {
        // Clearing the animation stops it, so the hidden spinner does not keep running.
        loading_iv.clearAnimation();
        loading_layout.setVisibility(View.GONE);
    }
}
