/*
 * Reads spells_id and spells_code from the intent's data URI and loads the group once. It then
 * fills in the product, the first two members' avatars, and a countdown of places and time left.
 * canJoin is set from the group's end time and turned off when the countdown finishes. onJoinGroup
 * does nothing until the group has loaded, or while canJoin is false. The countdown timer is kept
 * in a field so that onDestroy can cancel it, and ButterKnife binds the views and both click
 * handlers in onCreate.
 */
package com.qualevo.myapplication.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 分享的拼团: opened with a group's share link as its data (the webUrl of
 * spell/getProductSpellsByIdAndSpellsCodeForUrl, whose query holds spells_id and spells_code).
 * It shows the group's product, price, members and places left, and joins it through
 * ABulkConfirmOrderActivity.
 */
public class ABulkSharedJoinGroupActivity extends BaseActivity {

    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.abulk_shared_food_iv)
    ImageView abulk_shared_food_iv;
    @BindView(R.id.abulk_shared_productName_tv)
    TextView abulk_shared_productName_tv;
    @BindView(R.id.abulk_shared_spec_tv)
    TextView abulk_shared_spec_tv;
    @BindView(R.id.abulk_shared_price_tv)
    TextView abulk_shared_price_tv;
    @BindView(R.id.abulk_shared_pinWeight_tv)
    TextView abulk_shared_pinWeight_tv;
    @BindView(R.id.abulk_shared_header_iv)
    ImageView abulk_shared_header_iv;
    @BindView(R.id.abulk_shared_header1_iv)
    ImageView abulk_shared_header1_iv;
    @BindView(R.id.abulk_shared_person_tv)
    TextView abulk_shared_person_tv;
    @BindView(R.id.abulk_shared_position_tv)
    TextView abulk_shared_position_tv;

    private String spells_id;
    private String spells_code;
    /**
     * The group and its product; null until loaded.
     */
    private ABulkDetailBean detailBean;
    /**
     * Stays null when the group had already ended at load time, because no timer is made then.
     */
    private CountDownTimer countDownTimer;
    /**
     * Joining is open while the group's time runs.
     */
    private boolean canJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abulk_shared_join_group);
        // Binding must come before any bound view is used, such as the title set next.
        ButterKnife.bind(this);
        header_title_tv.setText("参与拼团");
        Uri data = getIntent().getData();
        // Without a data URI nothing loads; detailBean stays null, so joining does nothing.
        if (data != null) {
            spells_id = data.getQueryParameter("spells_id");
            spells_code = data.getQueryParameter("spells_code");
            getSharedGroup();
        }
    }

    /**
     * 获取拼团信息
     */
    private void getSharedGroup() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getSharedABulkGroup(spells_id, spells_code);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // On success the data is one ABulkDetailBean holding both the product and its
                    // member list.
                    detailBean = (ABulkDetailBean) result.getDataObj();
                    showGroup();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @SuppressLint("SetTextI18n")
    private void showGroup() {
        // The image path is appended to IMAGE_URL; default_img shows while loading and when the
        // load fails.
        Glide.with(this)
                .load(StringUtil.IMAGE_URL + detailBean.head_url)
                .apply(new RequestOptions()
                        .error(getResources().getDrawable(R.drawable.default_img))
                        .placeholder(R.drawable.default_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(abulk_shared_food_iv);
        abulk_shared_productName_tv.setText(detailBean.purchase_name);
        abulk_shared_spec_tv.setText("规格：" + detailBean.number + ProductUtil.getABulkStockUnit(detailBean.stocksListBean));
        abulk_shared_price_tv.setText("¥" + ProductUtil.getABulkPrice(detailBean));
        abulk_shared_pinWeight_tv.setText(detailBean.purchase_num + "人拼团");
        // The first member opened the group; the second avatar is the next member, or the free
        // place the layout shows.
        if (detailBean.spellsList.size() > 0) {
            loadHeader(detailBean.spellsList.get(0).head_url, abulk_shared_header_iv);
            abulk_shared_person_tv.setText("参加" + detailBean.spellsList.get(0).shop_name + "的拼团");
        }
        // The second avatar is loaded only when the group has at least two members; otherwise the
        // layout's own image stays.
        if (detailBean.spellsList.size() > 1) {
            loadHeader(detailBean.spellsList.get(1).head_url, abulk_shared_header1_iv);
        }
        // Example: a group of 3 with 1 member and an hour left shows "仅剩2个名额，剩余时间01:00:00".
        final int position = Integer.parseInt(detailBean.purchase_num) - detailBean.spellsList.size();
        // time is compared with the current epoch milliseconds, so it is the group's end time. For
        // example, an end 5000 ms ago gives -5000, canJoin is false, no timer is made and the
        // timeout text shows at once.
        long downTime = Long.parseLong(detailBean.time) - System.currentTimeMillis();
        canJoin = downTime > 0;
        if (canJoin) {
            // The text is updated once a second with the time left, formatted by getDatePoor.
            countDownTimer = new CountDownTimer(downTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    abulk_shared_position_tv.setText("仅剩" + position + "个名额，剩余时间" + StringUtil.getDatePoor(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    abulk_shared_position_tv.setText("仅剩" + position + "个名额，拼团已超时");
                    // After the countdown ends, a join tap is refused even though the screen stays
                    // open.
                    canJoin = false;
                }
            }.start();
        } else {
            abulk_shared_position_tv.setText("仅剩" + position + "个名额，拼团已超时");
        }
    }

    /**
     * A head_url holding "http" is used as it is, any other as a path under IMAGE_URL.
     */
    private void loadHeader(String headUrl, ImageView imageView) {
        // An empty or null head_url is also appended to IMAGE_URL; header_img shows while loading
        // and on failure, and the image is cropped by GlideCircleWithBorder with a white border.
        Glide.with(this)
                .load(!TextUtils.isEmpty(headUrl) && headUrl.contains("http") ? headUrl : StringUtil.IMAGE_URL + headUrl)
                .apply(new RequestOptions()
                        .error(getResources().getDrawable(R.drawable.header_img))
                        .placeholder(R.drawable.header_img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff"))))
                .into(imageView);
    }

    @OnClick(R.id.header_back_iv)
    public void onActivityFinish() {
        finish();
    }

    /**
     * 参与拼团: the group's code goes to the confirm screen, with the member who opened the group
     * as the one who shared it (the link names no one else).
     */
    @OnClick(R.id.abulk_shared_joinGroup_tv)
    public void onJoinGroup() {
        // This guard covers both a group not yet loaded and one whose time has run out.
        if (detailBean == null || !canJoin) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("_abulk_detail", detailBean);
        bundle.putString("_spells_code", spells_code);
        // With no members the parent is "", which is still not null, so the confirm screen still
        // calls createOrderSpells.
        bundle.putString("_parent", detailBean.spellsList.size() > 0 ? detailBean.spellsList.get(0).id : "");
        ActivityUtil.ActivityEnterBundle(this, ABulkConfirmOrderActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only when the group was still open at load time, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
