/*
 * Shows records fetched by UserService.getUserRateMoneyLog in a paged pull-to-refresh list, where
 * a radio group picks one of three record types. The first load, a tab change and a pull-down each
 * request page 1 through getNetWorkData, and a pull-up requests the next page. Each accepted
 * response updates currentPage and totalPage, and pull-up reads them to decide whether more pages
 * exist. The type field is shared between the tab listener and the response handler, and the
 * handler discards answers for a type that is no longer selected.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MinePromoteAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.PromoteResult;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MinePromoteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.promote_rg)
    RadioGroup promote_rg;
    @BindView(R.id.promote_get_rb)
    RadioButton promote_get_rb;
    @BindView(R.id.promote_use_rb)
    RadioButton promote_use_rb;
    @BindView(R.id.promote_cash_rb)
    RadioButton promote_cash_rb;
    @BindView(R.id.promote_list_prlv)
    PullToRefreshListView promote_list_prlv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;

    private ListView minepromoteList;
    private MinePromoteAdapter promoteAdapter;
    /**
     * Record type sent with each request: 1, 2 or 3 for promote_get_rb, promote_use_rb and
     * promote_cash_rb.
     */
    private int type = 1;
    /**
     * currentPage and totalPage come from the last accepted response. totalPage stays 0 until one
     * arrives, so a pull-up before then (1 < 0 is false) just ends the refresh.
     */
    private int currentPage = 1;
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_promote);
        ButterKnife.bind(this);
        header_title_tv.setText("推广奖励");
        promote_rg.setOnCheckedChangeListener(this);
        promote_list_prlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("zzz", "向上");
                getNetWorkData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 2 of 3 has loaded, 2 < 3 so page 3 is requested; once page 3
                // is shown, the spinner is simply stopped.
                if (currentPage < totalPage) {
                    getNetWorkData(currentPage + 1);
                } else {
                    promote_list_prlv.onRefreshComplete();
                }
            }
        });
        minepromoteList = promote_list_prlv.getRefreshableView();
        promoteAdapter = new MinePromoteAdapter(this);
        minepromoteList.setAdapter(promoteAdapter);
        promote_get_rb.setChecked(true);
        getNetWorkData(currentPage);
    }

    @OnClick(R.id.header_back_iv)
    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        // Clearing first keeps rows of the old type off screen while the new page 1 loads. An id
        // that matches no case leaves type unchanged.
        promoteAdapter.clearData();
        switch (viewId) {
            case R.id.promote_get_rb:
                type = 1;
                break;
            case R.id.promote_use_rb:
                type = 2;
                break;
            case R.id.promote_cash_rb:
                type = 3;
                break;
        }
        getNetWorkData(1);
    }

    /**
     * type is read when the request is made, and a response for an earlier type is dropped.
     */
    public void getNetWorkData(final int page) {
        showLoadingAnimation();
        // The final local is what both the background call and the stale check in onPost compare
        // against, so later tab changes cannot alter the request already sent.
        final int requestType = type;
        new AsyncTaskService(MinePromoteActivity.this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserRateMoneyLog(MinePromoteActivity.this, String.valueOf(requestType), page);
            }

            @Override
            public void onPost(BaseResult baseresult) {
                // A dropped response leaves the loading overlay and refresh state alone; the
                // request for the newer type closes them when it answers. Requests of the same
                // type are not filtered, so each one is applied in arrival order.
                if (requestType != type) {
                    return;
                }
                closeLoadingAnimation();
                // Any other code shows the server's message and ends the refresh without touching
                // currentPage or totalPage, so a later pull-up asks for the same next page again.
                if (baseresult.getCode().equals("0000")) {
                    PromoteResult.DataObjBean promoteResult = (PromoteResult.DataObjBean) baseresult.getDataObj();
                    currentPage = promoteResult.getPage();
                    // Rounds total/rows up. With total 25 and 10 rows, 25 % 10 = 5, giving 2 + 1 =
                    // 3 pages; total 20 gives exactly 2, and total 0 gives 0. rows must be
                    // nonzero, or the modulo throws ArithmeticException.
                    if (promoteResult.getTotal() % promoteResult.getRows() == 0) {
                        totalPage = promoteResult.getTotal() / promoteResult.getRows();
                    } else {
                        totalPage = (promoteResult.getTotal() / promoteResult.getRows()) + 1;
                    }
                    promoteAdapter.setDataType(type);
                    // Page 1 replaces the adapter's rows, so a pull-down starts the list over; any
                    // later page is appended.
                    if (currentPage == 1) {
                        promoteAdapter.setData(promoteResult.getRtList());
                    } else {
                        promoteAdapter.addData(promoteResult.getRtList());
                    }
                    promote_list_prlv.onRefreshComplete();
                } else {
                    Toast.makeText(MinePromoteActivity.this, baseresult.getMsg(), Toast.LENGTH_SHORT).show();
                    promote_list_prlv.onRefreshComplete();
                }
            }
        }.start();
    }

    public void showLoadingAnimation() {
        // The animation is loaded anew on each call, and the linear interpolator keeps its rate
        // constant instead of easing at the ends.
        Animation mRefreshingAnimation = AnimationUtils.loadAnimation(MinePromoteActivity.this, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        mRefreshingAnimation.setInterpolator(lin);
        loading_iv.setAnimation(mRefreshingAnimation);
        loading_layout.setVisibility(View.VISIBLE);
    }

    public void closeLoadingAnimation() {
        loading_iv.clearAnimation();
        loading_layout.setVisibility(View.GONE);
    }
}
