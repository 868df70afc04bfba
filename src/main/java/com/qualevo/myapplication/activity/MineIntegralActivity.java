/*
 * Shows a paged, pull-to-refresh list of a user's integral records and switches between two record
 * kinds with a radio group. add_or_sub holds the kind (ADD or SUB), and getMineIntegral sends it
 * with a page number through an AsyncTaskService. The result sets currentPage and totalPage, and
 * the pull-up handler reads both to decide whether another page exists. Page 1 replaces the
 * adapter data and shows or hides an empty-state view inside the root layout; later pages are
 * appended.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.view.View;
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
import com.qualevo.myapplication.adapter.MineIntegralAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.MineIntegralResult;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MineIntegralActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.integral_root_rl)
    RelativeLayout integral_root_rl;
    @BindView(R.id.header_back_iv)
    ImageView header_back_iv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.integral_rg)
    RadioGroup integral_rg;
    @BindView(R.id.integral_get_rb)
    RadioButton integral_get_rb;
    @BindView(R.id.integral_use_rb)
    RadioButton integral_use_rb;
    @BindView(R.id.integral_list_prlv)
    PullToRefreshListView integral_list_prlv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;
    /**
     * Record kind sent to the server. Only the radio group changes it, and it is read both in the
     * request and in onPost to choose the adapter's data type (ADD gives 1, anything else gives
     * 2).
     */
    private String add_or_sub="ADD";
    private ListView listView;
    private MineIntegralAdapter adapter;
    private View emptyView;
    /**
     * Page reported by the last successful response, counted from 1; it starts at 1 so the first
     * load asks for page 1.
     */
    private int currentPage=1;
    /**
     * Page count computed in onPost; it stays 0 until the first success, so an early pull-up only
     * ends the refresh.
     */
    private int totalPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral);
        ButterKnife.bind(this);

        header_title_tv.setText("我的积分");
        integral_rg.setOnCheckedChangeListener(this);
        listView = integral_list_prlv.getRefreshableView();
        adapter = new MineIntegralAdapter(this);
        listView.setAdapter(adapter);
        // The empty view goes into the root layout at start and is removed only when a first page
        // comes back with items.
        emptyView = EmptyLayoutUtils.setEmptyList(this, integral_list_prlv.getLayoutParams(), R.drawable.empty_integral, "您还没有内容~");
        integral_root_rl.addView(emptyView);
        integral_list_prlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 1 with the loading indicator shown.
                getMineIntegral(1,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With currentPage 2 and totalPage 3, page 3 is requested; at 3 of 3 no request is
                // made, so the indicator is closed directly because no onPost will close it.
                if(currentPage<totalPage){
                    getMineIntegral(currentPage+1,false);
                }else{
                    integral_list_prlv.onRefreshComplete();
                }
            }
        });
        // If the button was not already checked, this can fire onCheckedChanged, because the
        // listener is set above, and that starts its own page-1 load besides the one below.
        integral_get_rb.setChecked(true);
        getMineIntegral(currentPage,true);
    }
    @OnClick({R.id.header_back_iv})
    public void onFinish(View view){
        finish();
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves add_or_sub unchanged but still reloads page 1.
        switch (checkedId){
            case R.id.integral_get_rb:{
                add_or_sub = "ADD";
            }
            break;
            case R.id.integral_use_rb:{
                add_or_sub = "SUB";
            }
            break;
        }
        // Switching kinds always restarts at page 1, so the first-page branch in onPost replaces
        // the old list.
        getMineIntegral(1,true);
    }
    public void getMineIntegral(final int page, boolean isShow){
        new AsyncTaskService(this, isShow) {
            @Override
            public BaseResult doInBack() {
                // add_or_sub is read when the background call runs, not when the task is created.
                return UserService.getMineIntegral(MineIntegralActivity.this,add_or_sub,page);
            }

            @Override
            public void onPost(BaseResult result) {
                // Only code 0000 counts as success; any other code shows the server message.
                if(result.getCode().equals("0000")){
                    MineIntegralResult.DataObjBean dataObjBean = (MineIntegralResult.DataObjBean) result.getDataObj();
                    currentPage=dataObjBean.getPage();
                    // Ceiling division: a total of 25 with 10 rows gives 25/10+1 = 3 pages, while
                    // a total of 20 gives exactly 2.
                    if (dataObjBean.getTotal()%dataObjBean.getRows()==0) {
                        totalPage=dataObjBean.getTotal()/dataObjBean.getRows();
                    }else{
                        totalPage=dataObjBean.getTotal()/dataObjBean.getRows()+1;
                    }
                    // The adapter's type is taken from add_or_sub as it stands when the response
                    // arrives.
                    int dateType = add_or_sub.equals("ADD")?1:2;
                    adapter.setDataType(dateType);
                    // The first page replaces the data and decides the empty view; later pages
                    // only append and leave the empty view as it is.
                    if (currentPage == 1) {
                        adapter.setData(dataObjBean.getRtList());
                        if (dataObjBean.getRtList().size()>0) {
                            integral_root_rl.removeView(emptyView);
                        }else{
                            // emptyView is re-added only when EmptyLayoutUtils.getChildView
                            // returns false for the root layout.
                            if (!EmptyLayoutUtils.getChildView(integral_root_rl))integral_root_rl.addView(emptyView);
                        }
                    } else {
                        adapter.addData(dataObjBean.getRtList());
                    }
                  }else{
                    Toast.makeText(MineIntegralActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure alike, so the pull indicator closes after every
                // response.
                integral_list_prlv.onRefreshComplete();
            }
        }.start();
    }
}
