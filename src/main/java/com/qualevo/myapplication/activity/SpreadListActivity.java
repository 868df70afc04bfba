/*
 * Shows the logged-in user's promotion summary above a list of promoted users. The header is
 * filled from the user cached in SharedPreferenceUtil, while the list is fetched in the background
 * from UserService. An empty-state view sits in the list's place until a non-empty result removes
 * it. SpreadListCallBack lets another screen ask for the header to be redrawn from the stored
 * user.
 */
package com.qualevo.myapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.SpreadListAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SpreadListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found with findViewById rather than bound, and its clicks go through this class's onClick.
     */
    private ImageView back;

    private SpreadListAdapter adapter;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.info_head)
    ImageView info_head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.sole_tv)
    TextView sole_tv;
    @BindView(R.id.xj_price_tv)
    TextView xj_price_tv;
    @BindView(R.id.spread_root)
    RelativeLayout spread_root;

    private View emptyView;

    private Animation operatingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spread_activity);
        ButterKnife.bind(this);
        initView();
        getPromotingUsers();
        // setData reads only the cached user, so the header is drawn right away while the list
        // request is still running.
        setData();
        setAppCallBack(new SpreadListCallBack());
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        adapter = new SpreadListAdapter(this);
        listview.setAdapter(adapter);
        // The empty view takes the list's own layout params so it occupies the list's place in
        // spread_root; adding it here shows the empty state until data arrives.
        emptyView = EmptyLayoutUtils.setEmptyList(this,(RelativeLayout.LayoutParams) listview.getLayoutParams(),R.drawable.icon_spread_empty,"当前没有内容哦");
        spread_root.addView(emptyView);
    }

    /**
     * 获取信息
     */
    private void getPromotingUsers() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getPromotingUsers(SpreadListActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    List mUsers = (List) result.getDataObj();
                    // On 0000 the adapter gets the result even when it is null or empty.
                    adapter.setData(mUsers);
                    // A non-empty list removes the empty view; otherwise the view is added back
                    // only when EmptyLayoutUtils.getChildView returns false for the root.
                    if (null != mUsers && mUsers.size() != 0) {
                        spread_root.removeView(emptyView);
                    } else {
                        if (!EmptyLayoutUtils.getChildView(spread_root)) {
                            spread_root.addView(emptyView);
                        }
                    }
                } else {
                    // Other codes show the server's message and leave the list and empty view as
                    // they were.
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @OnClick(R.id.enter_withdrawal)
    public void enterWithDrawal(View view) {
        ActivityUtil.ActivityEnter(SpreadListActivity.this, WithDrawalActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    public void setData() {
        User mUser = SharedPreferenceUtil.getUser();
        String url = "";
        // A head_url containing http is used as is; anything else is treated as relative, so
        // avatars/1.jpg becomes StringUtil.IMAGE_URL followed by avatars/1.jpg.
        if (mUser.getInfo().getHead_url().contains("http") || mUser.getInfo().getHead_url().contains("https")) {
            url = mUser.getInfo().getHead_url();
        } else {
            url = StringUtil.IMAGE_URL + mUser.getInfo().getHead_url();
        }
        // Glide shows header_img while loading and on error, keeps every cached form on disk,
        // centre-crops the image and then applies GlideCircleWithBorder with 2 and white.
        Glide.with(this).load(url).apply(new RequestOptions()
                .error(getResources().getDrawable(R.drawable.header_img))
                .placeholder(R.drawable.header_img)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff")))).into(info_head);
        name.setText(mUser.getInfo().getShop_name());
        phone_tv.setText(mUser.getInfo().getPhoneno());
        // Roles 1, 2 and 3 map to the ordinary, shop and agent member labels; any other role
        // leaves sole_tv's text unchanged.
        if (mUser.getInfo().getRole() == 1) {
            sole_tv.setText("普通会员");
        } else if (mUser.getInfo().getRole() == 2) {
            sole_tv.setText("店铺会员");
        } else if (mUser.getInfo().getRole() == 3) {
            sole_tv.setText("代理会员");
        }
        // The amount is shown followed by the yuan unit.
        xj_price_tv.setText(mUser.getInfo().getUser_rate_money() + "元");
    }

    /**
     * Registered in onCreate; onRefreshWithDrawal only redraws the header from the stored user and
     * does not refetch the list.
     */
    public class SpreadListCallBack implements AppCallBack {
        public void onRefreshWithDrawal() {
            setData();
        }
    }
}
