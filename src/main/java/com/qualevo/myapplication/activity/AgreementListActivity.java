/*
 * Lists the app's agreements and opens the chosen one in MyWebActivity. onCreate styles the header
 * and attaches an AgreementListAdapter with this activity as its item listener. getData then
 * builds one AgreementBean per entry from the parallel name and urls arrays. A tap passes that
 * entry's title and URL in a Bundle under "title" and "linkurl".
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.AgreementListAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.AgreementBean;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/*
 ************************************
 * 协议列表
 ************************************
 */
public class AgreementListActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.agreement_list_rv)
    RecyclerView agreement_list_rv;

    private AgreementListAdapter listAdapter;
    List<AgreementBean> beans = new ArrayList<>();
    /**
     * name and urls are matched by index. urls needs at least as many entries as name, or getData
     * throws ArrayIndexOutOfBoundsException; extra urls are never shown.
     */
    String[] name = new String[]{"好菜到家用户服务协议", "隐私条款"};
    String[] urls = new String[]{"http://www.shop-portal.example/html/userServiceProtocol.html","http://www.shop-portal.example/html/privacyPolicy.html"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreementlist);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        header_title_tv.setText("协议列表");
        header_title_fl.setBackgroundColor(getResources().getColor(R.color.home_text_click));
        agreement_list_rv.setLayoutManager(new LinearLayoutManager(AgreementListActivity.this));
        listAdapter = new AgreementListAdapter();
        listAdapter.setOnItemClickListener(this);
        agreement_list_rv.setAdapter(listAdapter);
        // Runs after setAdapter so the adapter receives the built list; getData appends to beans,
        // so a second call would list each agreement twice.
        getData();
    }

    private void getData() {
        for (int i = 0; i < name.length; i++) {
                AgreementBean bean = new AgreementBean();
                bean.title = name[i];
                bean.url = urls[i];
                beans.add(bean);
        }
        listAdapter.setData(beans);
    }


    @OnClick(R.id.header_back_iv)
    public void setBack() {
        finish();
    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int section, int position) {
        Bundle bundle = new Bundle();
        // position indexes beans directly, which relies on the adapter showing beans in the order
        // getData built them.
        bundle.putString("title", beans.get(position).title);
        bundle.putString("linkurl", beans.get(position).url);
        ActivityUtil.ActivityEnterBundle(AgreementListActivity.this, MyWebActivity.class, bundle);
    }

}
