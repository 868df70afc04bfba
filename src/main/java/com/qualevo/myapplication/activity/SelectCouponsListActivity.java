/*
 * Shows a paged list of coupons fetched in the background, either as a three-tab browser when the
 * "isShow" extra is true or as a picker that returns the ticked coupons to the caller. onCreate
 * wires the adapter to the shared couponsList, highlights the first tab, then requests the
 * per-status counts and page 1. getData fills couponsList from the server, shows or hides an empty
 * placeholder, and on the first non-empty load pre-ticks the ids passed in "couponsId". onSure
 * sums the ticked discounts and returns them with RESULT_OK only when the sum does not exceed the
 * "totalPrice" extra. The fields status and page are shared by tab clicks, load-more and getData.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.OrderCouponsAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.PacketCouponsBean;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 优惠券选择
 */
public class SelectCouponsListActivity extends BaseActivity {

    @BindView(R.id.sure_tv)
    TextView sure_tv;
    @BindView(R.id.spread_root)
    RelativeLayout spread_root;
    @BindView(R.id.tab_cl)
    ConstraintLayout tab_cl;
    @BindView(R.id.wsy_tv)
    TextView wsy_tv;
    @BindView(R.id.wsy_number_tv)
    TextView wsy_number_tv;
    @BindView(R.id.wsy_view)
    View wsy_view;
    @BindView(R.id.ysy_tv)
    TextView ysy_tv;
    @BindView(R.id.ysy_number_tv)
    TextView ysy_number_tv;
    @BindView(R.id.ysy_view)
    View ysy_view;
    @BindView(R.id.ygq_tv)
    TextView ygq_tv;
    @BindView(R.id.ygq_number_tv)
    TextView ygq_number_tv;
    @BindView(R.id.ygq_view)
    View ygq_view;
    @BindView(R.id.list_rv)
    RecyclerView list_rv;


    /**
     * Set once from the intent in onCreate; it picks the layout, the click behaviour and is handed
     * to the adapter.
     */
    private boolean isShow;
    private OrderCouponsAdapter couponsAdapter;
    private View emptyView;

    /**
     * Sent to the server with each list request; only onTabClick changes it.
     */
    private String status = "0";    //0-未使用 1-已使用 2-已过期
    /**
     * 1-based page number; page 1 replaces the list, later pages append to it.
     */
    private int page = 1;

    /**
     * The adapter's own backing list, changed in place, so each change must be followed by
     * notifyDataSetChanged.
     */
    private List<PacketCouponsBean> couponsList = new ArrayList<>();
    /**
     * Keeps the pre-selection from the "couponsId" extra to a single run.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupons_list);
        ButterKnife.bind(this);
        // A missing extra falls back to picker mode.
        isShow = getIntent().getBooleanExtra("isShow", false);
        if (isShow) {
            tab_cl.setVisibility(View.VISIBLE);
            sure_tv.setVisibility(View.GONE);
        } else {
            tab_cl.setVisibility(View.GONE);
            sure_tv.setVisibility(View.VISIBLE);
        }

        couponsAdapter = new OrderCouponsAdapter(couponsList, isShow);
        couponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Browse mode: any tap calls MainActivity's callback and closes; if the lookup or
                // call throws, the error is printed and the screen still finishes.
                if (isShow){
                    try {
                        ((MainActivity.MainAppCallBack) getAppCallBack(MainActivity.class)).onHomeEnter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    // Picker mode: flips the tapped coupon's flag, which onSure later reads.
                    couponsList.get(position).select = !couponsList.get(position).select;
                    couponsAdapter.notifyDataSetChanged();
                }
            }
        });

        couponsAdapter.setEnableLoadMore(true);
        couponsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is raised before the request so getData asks for the next page under the
                // current tab.
                page++;
                getData(status);
            }
        });
        list_rv.setAdapter(couponsAdapter);

        // Uses the list's layout params so the placeholder fills the list's area; getData removes
        // it once items arrive.
        emptyView = EmptyLayoutUtils.setEmptyList(this, (RelativeLayout.LayoutParams) list_rv.getLayoutParams(),
                R.drawable.icon_spread_empty, "当前没有内容哦");
        spread_root.addView(emptyView);

        // Highlighting matches the initial status "0".
        selectTab(wsy_tv, wsy_number_tv, wsy_view);
        getCouponsCount();
        getData(status);
    }

    @OnClick({R.id.back})
    public void onBack() {
        finish();
    }

    /**
     * Highlights a tab in green and shows its underline; unSelectTab reverses both.
     */
    public void selectTab(TextView tagsTv, TextView numberTv, View grayLine) {
        tagsTv.setTextColor(getResources().getColor(R.color.green_80C541));
        numberTv.setTextColor(getResources().getColor(R.color.green_80C541));
        grayLine.setVisibility(View.VISIBLE);
    }

    public void unSelectTab(TextView tagsTv, TextView numberTv, View grayLine) {
        tagsTv.setTextColor(getResources().getColor(R.color.gray_66));
        numberTv.setTextColor(getResources().getColor(R.color.gray_66));
        grayLine.setVisibility(View.GONE);
    }

    @OnClick(R.id.sure_tv)
    public void onSure(View view) {
        try {
            // E.g. ticked ids 12 and 15 with discounts "5" and "3" give count 2, totalPrice 8.0
            // and couponsId "12,15".
            int count = 0;
            double totalPrice = 0;
            StringBuffer stringBuffer = new StringBuffer();
            for (PacketCouponsBean bean : couponsList) {
                if (bean.select) {
                    stringBuffer.append(bean.user_coupon_id);
                    stringBuffer.append(",");
                    // A discount_price that does not parse throws, is caught below, and the screen
                    // stays open with no result.
                    totalPrice += Double.parseDouble(bean.discount_price);
                    count++;
                }
            }
            // Drops the trailing comma, e.g. "12,15," becomes "12,15"; none ticked leaves "".
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            // With the extra at 10 and a sum of 8 the result is returned; at 7 the toast shows
            // instead. A missing extra counts as 0, so only an empty or zero-sum selection passes.
            if (getIntent().getDoubleExtra("totalPrice", 0) - totalPrice >= 0) {
                Intent data = new Intent();
                data.putExtra("totalPrice", totalPrice);
                data.putExtra("count", count);
                data.putExtra("couponsId", stringBuffer.toString());
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtil.centerToast("优惠价格超过商品价格，请重新搭配");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.wsy_tv, R.id.ysy_tv, R.id.ygq_tv})
    public void onTabClick(View view) {
        // Resetting to page 1 makes the next getData clear the old tab's items instead of
        // appending.
        page = 1;
        couponsAdapter.setEnableLoadMore(true);
        switch (view.getId()) {
            case R.id.wsy_tv:
                status = "0";
                selectTab(wsy_tv, wsy_number_tv, wsy_view);
                unSelectTab(ysy_tv, ysy_number_tv, ysy_view);
                unSelectTab(ygq_tv, ygq_number_tv, ygq_view);
                break;
            case R.id.ysy_tv:
                status = "1";
                unSelectTab(wsy_tv, wsy_number_tv, wsy_view);
                selectTab(ysy_tv, ysy_number_tv, ysy_view);
                unSelectTab(ygq_tv, ygq_number_tv, ygq_view);
                break;
            case R.id.ygq_tv:
                status = "2";
                unSelectTab(wsy_tv, wsy_number_tv, wsy_view);
                unSelectTab(ysy_tv, ysy_number_tv, ysy_view);
                selectTab(ygq_tv, ygq_number_tv, ygq_view);
                break;
        }

        // Loads page 1 of the newly chosen status.
        getData(status);
    }


    /**
     * Fills the three tab counters from keys "coupon_status_0" to "coupon_status_2"; any code
     * other than "0000" shows the server message instead.
     */
    public void getCouponsCount() {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                return UserService.getCouponsAccount();
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if ("0000".equals(result.getCode())) {
                    Map<String, String> map = (Map) result.getDataObj();
                    // A missing key yields null, which TextView shows as empty.
                    wsy_number_tv.setText(map.get("coupon_status_0"));
                    ysy_number_tv.setText(map.get("coupon_status_1"));
                    ygq_number_tv.setText(map.get("coupon_status_2"));
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * The status parameter shadows the field; page is read from the field.
     */
    public void getData(String status) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() throws JSONException, Exception {
                // page is read when the background step runs, so it reflects the latest increment.
                return UserService.getCouponsList(status, page);
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                if ("0000".equals(result.getCode())) {
                    List<PacketCouponsBean> dataList = (List) result.getDataObj();
                    // A page-1 result replaces the list, e.g. after a tab switch; failure codes
                    // leave the list untouched.
                    if (page == 1) {
                        couponsList.clear();
                    }
                    couponsList.addAll(dataList);

                    if (couponsList == null || couponsList.size() == 0) {
                        // The check keeps the placeholder from being added to spread_root a second
                        // time.
                        if (!EmptyLayoutUtils.getChildView(spread_root)) {
                            spread_root.addView(emptyView);
                        }
                    } else {
                        spread_root.removeView(emptyView);
                    }


                    if (dataList.size() == 0) {
                        couponsAdapter.loadMoreEnd();
                    } else {
                        // 第一次请求需要把已经选择好的数据选中
                        if (getIntent().hasExtra("couponsId") && isFirst) {
                            isFirst = false;
                            String[] array = getIntent().getStringExtra("couponsId").split(",");
                            for (String item : array) {
                                for (PacketCouponsBean bean : couponsList) {
                                    if (item.equals(bean.user_coupon_id)) {
                                        bean.select = true;
                                    }
                                }
                            }
                        }

                        couponsAdapter.loadMoreEnd();
                    }
                    // Needed because both the clear and the ticks changed the list in place.
                    couponsAdapter.notifyDataSetChanged();
                }
            }
        }.start();
    }
}
