/*
 * Finds the agent, either from the intent or by sending the saved location to the server. When
 * logged in, it then loads the cart echo and after that the goods: classes, child classes, brands
 * and paged products, or the special-offer list or flash-sale cards. Quantity changes come from
 * the adapters and SecondKillView. Plus and minus are sent at once; a typed number waits in
 * productNum until the keyboard closes. addProductWithMode chooses add, edit or delete.
 * afterCartChange sets the stock count, asks for the echo again and lets refreshCallBack redraw
 * the row. spqBean holds the shared request and cart state.
 */
package com.qualevo.myapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ClassifyBrandAdapter;
import com.qualevo.myapplication.adapter.ClassifyLeftAdapter;
import com.qualevo.myapplication.adapter.ClassifyRightAdapter1;
import com.qualevo.myapplication.adapter.SecondClassifyAdapter;
import com.qualevo.myapplication.adapter.SpeciallIistAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.FoodNumBean;
import com.qualevo.myapplication.bean.InputProductNum;
import com.qualevo.myapplication.bean.KindBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.SpqBean;
import com.qualevo.myapplication.bean.TMGoodsBean;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnEditPrudectNumerListener;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.DialogUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.SoftKeyBoardListener;
import com.qualevo.myapplication.util.ToastUtil;
import com.qualevo.myapplication.view.SecondKillView;
import com.qualevo.myapplication.view.TimeControlView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Goods of the agent by class, child class and brand, for the home tiles (ProjectStaticData.entrance
 * 1 食材批发, 2 生鲜超市, 3 代理服务), or the special offers and the flash sale (extra "sale_type"
 * 特价 / 秒杀), with the cart's count, total and delivery fee below. A supplement to an order comes
 * with the order's "_is_supp" and "_agent_id", which then stand instead of the location lookup.
 * Logged out, the goods come from the NoLogin requests and there is no cart.
 */
public class WholesaleActivity extends BaseActivity implements OnItemClickListener, OnEditPrudectNumerListener {
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout coordinator_Layout;
    @BindView(R.id.appBar_layout)
    AppBarLayout appBar_layout;
    @BindView(R.id.tj_rl)
    RelativeLayout tj_layout;
    @BindView(R.id.qg_rl)
    RelativeLayout qg_rl;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.whoSale_title)
    TextView whoSale_title;
    @BindView(R.id.classify_brands_rv)
    RecyclerView classify_brands_rv;
    @BindView(R.id.second_classify_rv)
    RecyclerView second_classify_rv;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.psf_price)
    TextView psf_price;
    @BindView(R.id.settlement_ll)
    LinearLayout settlement_ll;
    @BindView(R.id.settlement_tv)
    TextView settlement_tv;
    @BindView(R.id.whoSale_search_ll)
    LinearLayout whoSale_search_ll;
    @BindView(R.id.whoSale_search_et)
    EditText whoSale_search_et;
    @BindView(R.id.search_mark_tv)
    TextView search_mark_tv;
    @BindView(R.id.whoSale_search_empty_iv)
    ImageView whoSale_search_empty_iv;
    @BindView(R.id.show_softkeyboard_view)
    View show_softkeyboard_view;
    @BindView(R.id.car_num)
    TextView car_num;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.car_layout)
    RelativeLayout car_layout;
    @BindView(R.id.pf_iv)
    ImageView pf_iv;

    /**
     * True while the soft keyboard is shown: ClassifyRightAdapter1 hands typed quantities on only
     * then. Reset in onDestroy because it outlives the activity.
     */
    public static boolean isInput;

    RecyclerView classify_left_list;
    RecyclerView classify_right_list;
    LinearLayout qg_ll;
    TextView qg_name_tv;
    TimeControlView qg_time_view;
    ClassifyLeftAdapter leftAdapter;
    SecondClassifyAdapter secondClassifyAdapter;
    ClassifyBrandAdapter brandAdapter;
    ClassifyRightAdapter1 classifyRightAdapter;
    SpeciallIistAdapter speciallIistAdapter;
    /**
     * The agent, class and product requests are kept here so onDestroy can cancel any still
     * running. getOnsaleSku reuses productsService for the same reason.
     */
    AsyncTaskService productsService;
    AsyncTaskService kindServive;
    AsyncTaskService GetAgentIdService;
    /**
     * Shared state for the requests and the cart: agent, supplement flag, class and child-class
     * ids, page and total pages, search text, cart count and total. The echo writes the cart
     * fields, and showPrice and orderEnter read them.
     */
    private SpqBean spqBean = new SpqBean();
    /**
     * Brand filter for getProducts. "" means all brands and is also the value after a class change
     * or a search.
     */
    private String brand_id = "";
    /**
     * "特价" or "秒杀" from the home buttons, "" for the goods by class.
     */
    private String sale_type = "";
    /**
     * The top classes, in the order of the left list. Positions from the left adapter and from
     * selectKind index this list.
     */
    private List<KindBean.DataArrBean> arrs = new ArrayList<>();
    /**
     * The area-change dialog, kept so its own buttons can dismiss it.
     */
    private Dialog dialog;
    private Animation operatingAnim;
    /**
     * Set to false after the first echo, so later echoes update only the count, total and fee and
     * do not reload the goods.
     */
    boolean isFirst = true;
    /**
     * True while a next page is being fetched. It stops the scroll listener from asking again, and
     * getProducts clears it on any reply.
     */
    boolean isLoadMore;
    /**
     * The typed quantity waiting for the keyboard to close.
     */
    private InputProductNum productNum;
    /**
     * The list (or flash-sale card) and row that show the pending cart change; null when none is
     * pending.
     */
    private ClassCallBack refreshCallBack;
    /**
     * The row of the pending cart change, or -1 when nothing is pending.
     */
    private int productPostion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholesale);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, sale_type stays "" (class view) and the agent is looked up from the
        // saved location.
        if (bundle != null) {
            sale_type = bundle.getString("sale_type", "");
            spqBean.is_Supp = bundle.getString("_is_supp", "");
            spqBean.agent_id = bundle.getString("_agent_id", "");
        }
        initView();
        setAppCallBack(new WholeSaleCallBack());
        // 补单带着订单的代理点来，不再按定位取
        if (TextUtils.isEmpty(spqBean.agent_id)) {
            getAgentId();
        } else {
            verdictLoginStatus();
        }
    }

    private void initView() {
        classify_left_list = findViewById(R.id.classify_left_list);
        classify_right_list = findViewById(R.id.classify_right_list);
        qg_ll = findViewById(R.id.qg_ll);
        qg_name_tv = findViewById(R.id.qg_name_tv);
        qg_time_view = findViewById(R.id.qg_time_view);
        // sale_type decides the title first. entrance is consulted only when there is no sale
        // type, and any entrance other than 2 or 3 reads 食材批发.
        if (sale_type.equals("特价")) {
            whoSale_title.setText("特价专区");
        } else if (sale_type.equals("秒杀")) {
            whoSale_title.setText("秒杀专区");
        } else if (ProjectStaticData.entrance == 2) {
            whoSale_title.setText("生鲜超市");
        } else if (ProjectStaticData.entrance == 3) {
            whoSale_title.setText("代理服务");
        } else {
            whoSale_title.setText("食材批发");
        }

        leftAdapter = new ClassifyLeftAdapter(this);
        leftAdapter.setmItemClickListener(new ClassifyLeftAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A click on a row past the classes is ignored.
                if (postion < 0 || postion >= arrs.size()) {
                    return;
                }
                selectKind(postion);
            }
        });
        classify_left_list.setLayoutManager(new LinearLayoutManager(this));
        classify_left_list.setAdapter(leftAdapter);

        second_classify_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        secondClassifyAdapter = new SecondClassifyAdapter(this);
        second_classify_rv.setAdapter(secondClassifyAdapter);

        classify_brands_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brandAdapter = new ClassifyBrandAdapter();
        brandAdapter.setClickListener(this);
        classify_brands_rv.setAdapter(brandAdapter);

        classify_right_list.setLayoutManager(new LinearLayoutManager(this));
        classifyRightAdapter = new ClassifyRightAdapter1(new ArrayList<KindGoodBean.DataObjBean.RtListBean>());
        classifyRightAdapter.setEditPrudectNumerListener(this);
        classify_right_list.setAdapter(classifyRightAdapter);
        // The next page is asked for once the last row shows and the list stops. (The adapter's
        // holder can not be a load-more footer: it looks up the row's views.)
        classify_right_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadMore && spqBean.page < spqBean.totalPage
                        && manager.findLastVisibleItemPosition() == classifyRightAdapter.getItemCount() - 1) {
                    // The page is raised before the request. getProducts lowers it again on
                    // failure, so the same page is asked for at the next stop.
                    isLoadMore = true;
                    spqBean.page++;
                    getProducts();
                }
            }
        });

        RecyclerView tj_rv = findViewById(R.id.tj_rv);
        tj_rv.setLayoutManager(new LinearLayoutManager(this));
        speciallIistAdapter = new SpeciallIistAdapter(new ArrayList<TMGoodsBean.DataArrBean.OnsaleSkuBean>());
        speciallIistAdapter.setEditPrudectNumerListener(this);
        tj_rv.setAdapter(speciallIistAdapter);

        // 特价、秒杀只列活动商品：不分类，不搜索
        if (!TextUtils.isEmpty(sale_type)) {
            findViewById(R.id.whoSale_search_iv).setVisibility(View.GONE);
            findViewById(R.id.classify_ll).setVisibility(View.GONE);
            second_classify_rv.setVisibility(View.GONE);
            classify_brands_rv.setVisibility(View.GONE);
            // Of the two sale panels, only the one for this sale_type shows; the class view shows
            // neither.
            tj_layout.setVisibility(sale_type.equals("特价") ? View.VISIBLE : View.GONE);
            qg_rl.setVisibility(sale_type.equals("秒杀") ? View.VISIBLE : View.GONE);
        }
        // 倒计时到了：秒杀开始或结束，重新取
        qg_time_view.setOnStopListener(new TimeControlView.OnStopListener() {
            @Override
            public void onStop() {
                getOnsaleSku();
            }
        });

        // Showing the keyboard lays the closing view over the goods; hiding it commits the typed
        // quantity.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The view goes away in keyBroadOperation. Tapping it reaches keyBroadOperation
                // directly through onCloseSoftKeyBroad.
                show_softkeyboard_view.setVisibility(View.VISIBLE);
                isInput = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isInput = false;
                // keyBroadOperation takes and clears productNum first. If both this and a tap on
                // the closing view run it, the second call has nothing to send.
                keyBroadOperation();
            }
        });
    }

    private void showAnimation() {
        // The animation is loaded again on each call, and the loading layer covers the lists until
        // hideAnimation stops the animation and hides the layer.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
    }

    private void hideAnimation() {
        loadingIv.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.whoSale_search_iv)
    public void onShowSearch(View view) {
        // A tap while the bar is open does nothing, so the bar does not slide in again and the
        // filters are not reset twice.
        if (whoSale_search_ll.getVisibility() == View.VISIBLE) {
            return;
        }
        whoSale_search_ll.setVisibility(View.VISIBLE);
        int w = getWindowManager().getDefaultDisplay().getWidth();
        // The search bar slides in from the right screen edge over 200 ms.
        Animation ta = new TranslateAnimation(w, 0, 0, 0);
        ta.setDuration(200);
        whoSale_search_ll.startAnimation(ta);
        search_mark_tv.setVisibility(View.VISIBLE);
        second_classify_rv.setVisibility(View.GONE);
        classify_brands_rv.setVisibility(View.GONE);
        // 搜索全部商品，不限分类和品牌
        spqBean.parent_class_id = "";
        // Class id "0" sends no child class, matching the "全部" choice in onItemClick.
        spqBean.class_id = "0";
        brand_id = "";
        // The class goods are cleared, and the list stays empty until the user starts a search.
        classifyRightAdapter.removeDatas();
    }

    @OnClick(R.id.whoSale_search_action_tv)
    public void onStartSearch(View view) {
        // Each search starts on page 1 with the typed text. Later pages from scrolling keep the
        // same text in spqBean.product_name.
        spqBean.page = 1;
        spqBean.product_name = whoSale_search_et.getText().toString();
        KeyBoardUtil.hideInput(this, getWindow().peekDecorView());
        showAnimation();
        getProducts();
    }

    @OnClick(R.id.whoSale_search_empty_iv)
    public void onCloseSearch(View view) {
        whoSale_search_et.setText("");
        whoSale_search_ll.setVisibility(View.GONE);
        search_mark_tv.setVisibility(View.GONE);
        second_classify_rv.setVisibility(View.VISIBLE);
        classify_brands_rv.setVisibility(View.VISIBLE);
        // Closing the search reselects the first class. That clears the search text and reloads
        // page 1 of that class. Without classes, the list stays empty.
        if (arrs.size() > 0) {
            selectKind(0);
        }
    }

    @OnClick(R.id.show_softkeyboard_view)
    public void onCloseSoftKeyBroad(View view) {
        keyBroadOperation();
    }

    @OnClick(R.id.car_layout)
    public void carEnter() {
        // The cart screen opens only once an agent is known.
        if (TextUtils.isEmpty(spqBean.agent_id)) {
            return;
        }
        // The cart screen gets this screen's agent, so it shows the same agent's cart. CarActivity
        // falls back to the stored agent only when the extra is empty, which the check above rules
        // out.
        startActivity(new Intent(this, CarActivity.class).putExtra("_agent_id", spqBean.agent_id));
    }

    @OnClick({R.id.settlement_ll, R.id.settlement_tv})
    public void orderEnter() {
        // An empty cart blocks settlement; below the minimum showPrice has made the button
        // unclickable.
        if (spqBean.carCount == 0) {
            ToastUtil.centerToast("您的购物车没有选择的商品");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("_is_supp", spqBean.is_Supp);
        bundle.putString("_agent_id", spqBean.agent_id);
        ActivityUtil.ActivityEnterBundle(this, OrderActivity.class, bundle);
    }

    /**
     * 获取agentId
     */
    public void getAgentId() {
        LocationBean locationBean = SharedPreferenceUtil.getLocation();
        // Without a saved location nothing is loaded; the user is asked to go back and pick an
        // address.
        if (locationBean == null) {
            ToastUtil.centerToast("请返回首页重新定位或选取地址");
            return;
        }
        netWorkGetAgentId(locationBean);
    }

    private void netWorkGetAgentId(final LocationBean location) {
        showAnimation();
        GetAgentIdService = new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                if (SharedPreferenceUtil.getUser() == null) {
                    // Both lookups take the same coordinates, longitude from zuobiao_x and
                    // latitude from zuobiao_y. Only the request used depends on the login.
                    return UserService.getAgentIdByXYNoLogin(location.getZuobiao_x(), location.getZuobiao_y());
                }
                return UserService.getAgentId(location.getZuobiao_x(), location.getZuobiao_y());
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    Map<String, String> dataObj = (Map<String, String>) result.getDataObj();
                    // The delivery-time state is saved before the state check, so it is stored
                    // even when state "3" then closes the screen.
                    SharedPreferenceUtil.setDeliveTimeState(dataObj.get("delive_time_state"));
                    String warehouseState = dataObj.get("state");
                    // A state other than "1" shows the server's title and message first; "3" then
                    // closes the screen, any other state goes on loading.
                    if (!warehouseState.equals("1")) {
                        hideAnimation();
                        // The dialog cannot be cancelled, so the user has to press 确定 to continue
                        // or leave.
                        new AlertDialog.Builder(WholesaleActivity.this).setTitle(dataObj.get("title")).setMessage(dataObj.get("msg")).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (warehouseState.equals("3")) {
                                    finish();
                                } else {
                                    getAgentIdData(dataObj, location);
                                }
                            }
                        }).show();
                    } else {
                        getAgentIdData(dataObj, location);
                    }
                } else {
                    hideAnimation();
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        GetAgentIdService.start();
    }

    private void getAgentIdData(final Map<String, String> dataObj, final LocationBean location) {
        // The lookup's is_supp replaces the value from the intent. This path runs only when the
        // intent brought no agent.
        spqBean.is_Supp = dataObj.get("is_supp");
        // The stored agent is compared with the agent the server returned for this location.
        spqBean.agent_id = SharedPreferenceUtil.getAgentId();
        // An empty stored agent id means this is the first entry: the server's agent is adopted
        // and the location is remembered for later comparison.
        if (TextUtils.isEmpty(spqBean.agent_id)) {
            //第一次进入为空
            spqBean.agent_id = dataObj.get("agent_id");
            SharedPreferenceUtil.setAgentId(spqBean.agent_id);
            SharedPreferenceUtil.setLastPosition(location);
            verdictLoginStatus();
        } else if (!spqBean.agent_id.equals(dataObj.get("agent_id"))) {
            // The stored agent differs from the one for the current location, so the user
            // chooses. "是" goes back to the last location and repeats the lookup, "否" adopts the
            // new agent.
            hideAnimation();
            dialog = new DialogUtil().showTipsDialog(WholesaleActivity.this, "", "您所在的区域与上次区域发生了变化, 是否切换回上次区域？", " 是", "否", new DialogUtil.DialogDoubleButtonListener() {
                @Override
                public void onLeftClick(Context context, View view, int position) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Clearing the stored agent sends the repeated lookup into the first-entry
                    // branch. That branch adopts the agent of the restored location and remembers
                    // the location again.
                    SharedPreferenceUtil.setAgentId(null);
                    LocationBean lastLocation = SharedPreferenceUtil.getLastPosition();
                    SharedPreferenceUtil.setLocation(lastLocation);
                    //刷新地址
                    try {
                        // The home screen shows the restored address. A failed callback lookup is
                        // printed, and the lookup still repeats.
                        HomeFragment.HomeCallBack callBack = (HomeFragment.HomeCallBack) getAppCallBack(HomeFragment.class);
                        callBack.onRefreshAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    netWorkGetAgentId(lastLocation);
                }

                @Override
                public void onRightClick(Context context, View view, int position) {
                    spqBean.agent_id = dataObj.get("agent_id");
                    SharedPreferenceUtil.setAgentId(spqBean.agent_id);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    verdictLoginStatus();
                }
            }, false);
            dialog.show();
        } else {
            // The stored agent matches the current location, so loading goes on without asking.
            verdictLoginStatus();
        }
    }

    /**
     * Logged in, the cart echo comes first and then the goods; logged out there is no cart.
     */
    private void verdictLoginStatus() {
        if (SharedPreferenceUtil.getUser() == null) {
            loadGoods();
        } else {
            queryEchoProductShopCart();
        }
    }

    private void loadGoods() {
        // An empty sale_type means the class view. Any sale type loads its SKUs instead, both
        // logged in and out.
        if (TextUtils.isEmpty(sale_type)) {
            getKind();
        } else {
            getOnsaleSku();
        }
    }

    /**
     * 投影购物车
     */
    private void queryEchoProductShopCart() {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.queryEchoProductShopCart(spqBean.agent_id);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    FoodNumBean.DataObjBean foodNumBean = (FoodNumBean.DataObjBean) result.getDataObj();
                    spqBean.totalPrice = foodNumBean.getCount_price();
                    spqBean.carCount = foodNumBean.getCount_num();
                    // INVISIBLE keeps the badge's space in the layout while the cart is empty.
                    car_num.setVisibility(spqBean.carCount > 0 ? View.VISIBLE : View.INVISIBLE);
                    car_num.setText(spqBean.carCount + "");
                    showPrice();
                    // The goods are asked for once, after the first echo.
                    if (isFirst) {
                        isFirst = false;
                        loadGoods();
                    }
                } else {
                    hideAnimation();
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void showPrice() {
        total_price.setText(String.format("¥%.2f", spqBean.totalPrice));
        // A supplement ("1") has no delivery fee and no minimum, and the button reads 补单.
        if (TextUtils.equals(spqBean.is_Supp, "1")) {
            psf_price.setVisibility(View.GONE);
            notice_tv.setVisibility(View.GONE);
            settlement_ll.setClickable(true);
            settlement_tv.setClickable(true);
            settlement_tv.setText("补单");
        } else {
            // 50 is the free-delivery threshold and 20 the minimum for settlement: 35.00 reads
            // 还差¥15.00,免配送费 and settles; 12.50 cannot settle and reads 还差¥7.50.
            if ((spqBean.totalPrice - 50) >= 0) {
                psf_price.setVisibility(View.GONE);
                notice_tv.setVisibility(View.GONE);
            } else {
                psf_price.setVisibility(View.VISIBLE);
                notice_tv.setVisibility(View.VISIBLE);
                notice_tv.setText(String.format("还差¥%.2f,免配送费", Math.abs(spqBean.totalPrice - 50)));
            }
            // The fee text is always 4.00 and is set after the visibility choice, so only its
            // visibility depends on the total.
            psf_price.setText(String.format("配送费: %.2f", 4.00));
            if ((spqBean.totalPrice - 20) >= 0) {
                settlement_tv.setText("结算");
                settlement_ll.setClickable(true);
                settlement_tv.setClickable(true);
            } else {
                settlement_ll.setClickable(false);
                settlement_tv.setClickable(false);
                settlement_tv.setText(String.format("还差¥%.2f", Math.abs(spqBean.totalPrice - 20)));
            }
        }
    }

    private void getKind() {
        showAnimation();
        kindServive = new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductClasss(WholesaleActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // arrs is replaced whole. The left list gets the names in the same order, so a
                    // row position picks the same class in both.
                    arrs = (List<KindBean.DataArrBean>) result.getDataObj();
                    List<String> names = new ArrayList<>();
                    for (KindBean.DataArrBean cm : arrs) {
                        names.add(cm.getClass_name());
                    }
                    leftAdapter.setList(names);
                    // The first class is preselected; an empty class list only hides the loading.
                    if (arrs.size() > 0) {
                        selectKind(0);
                    } else {
                        hideAnimation();
                    }
                } else {
                    hideAnimation();
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        kindServive.start();
    }

    /**
     * Shows the goods of a class from page 1, with its child classes and brands ("全部" chosen).
     */
    private void selectKind(int position) {
        KindBean.DataArrBean arrBean = arrs.get(position);
        // Choosing a class resets the child class to "0", clears the brand, page and search, and
        // closes the search bar, so no filter of the old class carries over.
        spqBean.parent_class_id = String.valueOf(arrBean.getId());
        spqBean.class_id = "0";
        brand_id = "";
        spqBean.page = 1;
        spqBean.product_name = "";
        whoSale_search_et.setText("");
        whoSale_search_ll.setVisibility(View.GONE);
        search_mark_tv.setVisibility(View.GONE);
        second_classify_rv.setVisibility(View.VISIBLE);
        classify_brands_rv.setVisibility(View.VISIBLE);
        leftAdapter.setmPosition(position);
        secondClassifyAdapter.setData(arrBean.getChilds());
        // A class without children leaves the child list with no selection. class_id is still "0".
        if (arrBean.getChilds().size() > 0) {
            secondClassifyAdapter.selectPosition(0);
        }
        brandAdapter.setDatas(arrBean.getBrands());
        brandAdapter.selectPosition(0);
        // The old goods are cleared before loading, so they do not show under the new class while
        // the request runs.
        classifyRightAdapter.removeDatas();
        showAnimation();
        getProducts();
    }

    private void getProducts() {
        productsService = new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                if (SharedPreferenceUtil.getUser() == null) {
                    return UserService.getProductsNoLogin(spqBean.agent_id, spqBean.parent_class_id, spqBean.class_id, "", "0", spqBean.page, brand_id, spqBean.product_name);
                }
                return UserService.getProducts(spqBean.agent_id, spqBean.parent_class_id, spqBean.class_id, "", "0", spqBean.page, brand_id, spqBean.product_name);
            }

            @Override
            public void onPost(BaseResult result) {
                // The loading layer and isLoadMore are reset on every reply, so a failed page can
                // be retried by scrolling again.
                hideAnimation();
                isLoadMore = false;
                if (result.getCode().equals("0000")) {
                    // Page 1 replaces the list and later pages append to it.
                    if (spqBean.page == 1) {
                        classifyRightAdapter.removeDatas();
                    }
                    KindGoodBean.DataObjBean dataObjBean = (KindGoodBean.DataObjBean) result.getDataObj();
                    // The page reported by the server replaces the requested one, and the next
                    // load-more starts from it.
                    spqBean.page = dataObjBean.getPage();
                    // Ceiling division: 45 goods in pages of 10 make 5 pages.
                    if (dataObjBean.getTotal() % dataObjBean.getRows() == 0) {
                        spqBean.totalPage = dataObjBean.getTotal() / dataObjBean.getRows();
                    } else {
                        spqBean.totalPage = dataObjBean.getTotal() / dataObjBean.getRows() + 1;
                    }
                    // Goods without stock entries are left out.
                    ArrayList<KindGoodBean.DataObjBean.RtListBean> rtListBeans = new ArrayList<>();
                    // Goods without stock rows are skipped; only the remaining ones are appended.
                    for (KindGoodBean.DataObjBean.RtListBean bean : dataObjBean.getRtList()) {
                        if (bean.getProductStocksList().size() > 0) {
                            rtListBeans.add(bean);
                        }
                    }
                    classifyRightAdapter.addDatas(rtListBeans);
                } else {
                    // Only a next page raises the page above 1; it is asked for again later.
                    if (spqBean.page > 1) {
                        spqBean.page--;
                    }
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        productsService.start();
    }

    /**
     * The slots of the special offers ("1") or the flash sale ("2") with their SKUs.
     */
    private void getOnsaleSku() {
        showAnimation();
        // The special-offer and flash-sale requests both run through productsService, so onDestroy
        // cancels this request too.
        final String onsale_type = sale_type.equals("秒杀") ? "2" : "1";
        productsService = new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                if (SharedPreferenceUtil.getUser() == null) {
                    return UserService.getHomeProductOnsaleSkuNoLogin(spqBean.agent_id, onsale_type);
                }
                return UserService.getHomeProductOnsaleSku(spqBean.agent_id, onsale_type);
            }

            @Override
            public void onPost(BaseResult result) {
                hideAnimation();
                if (result.getCode().equals("0000")) {
                    List<TMGoodsBean.DataArrBean> slots = (List<TMGoodsBean.DataArrBean>) result.getDataObj();
                    // Flash-sale slots become cards. Special-offer slots are merged into one list
                    // across all slots, skipping SKUs without stock rows.
                    if (sale_type.equals("秒杀")) {
                        showSecondKill(slots);
                    } else {
                        List<TMGoodsBean.DataArrBean.OnsaleSkuBean> skus = new ArrayList<>();
                        for (TMGoodsBean.DataArrBean slot : slots) {
                            for (TMGoodsBean.DataArrBean.OnsaleSkuBean sku : slot.getOnsaleSku()) {
                                if (sku.getProductStocksList().size() > 0) {
                                    skus.add(sku);
                                }
                            }
                        }
                        speciallIistAdapter.setNewData(skus);
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        productsService.start();
    }

    /**
     * One card per flash-sale SKU; the header counts down the first slot to its end, or to its
     * start while it has not begun (the cards then offer no cart).
     */
    private void showSecondKill(List<TMGoodsBean.DataArrBean> slots) {
        // Old cards are removed and the running countdown is stopped before the slots are built
        // again. A countdown running out calls this method once more.
        qg_ll.removeAllViews();
        qg_time_view.onStop();
        for (TMGoodsBean.DataArrBean slot : slots) {
            // A slot has begun once its start time is now or past. The flag is passed to each card
            // of the slot.
            boolean snapUpIsBegin = secondsTo(slot.getStart_time()) <= 0;
            for (TMGoodsBean.DataArrBean.OnsaleSkuBean sku : slot.getOnsaleSku()) {
                // SKUs without stock rows get no card, the same rule the special-offer list and
                // the class goods use.
                if (sku.getProductStocksList().size() == 0) {
                    continue;
                }
                final SecondKillView killView = new SecondKillView(this);
                killView.setDatas(sku, snapUpIsBegin);
                killView.setProductNumberListener(new SecondKillView.SkillProductNumberListener() {
                    @Override
                    public void add(TMGoodsBean.DataArrBean.OnsaleSkuBean model, ProductStocksListBean data) {
                        changeKillNum(killView, model, data, data.getNum() + 1);
                    }

                    @Override
                    public void ref(TMGoodsBean.DataArrBean.OnsaleSkuBean model, ProductStocksListBean data) {
                        // Minus at 0 does nothing, so a card never sends a negative count.
                        if (data.getNum() > 0) {
                            changeKillNum(killView, model, data, data.getNum() - 1);
                        }
                    }
                });
                qg_ll.addView(killView);
            }
        }
        if (slots.size() > 0) {
            TMGoodsBean.DataArrBean slot = slots.get(0);
            // Example: at 10:00:00 with a start of 10:30, toStart is 1800 and the header counts
            // down to the start. At 10:59:30 with an end of 11:00, left is 30 + 60 = 90.
            int toStart = secondsTo(slot.getStart_time());
            // The end minute still belongs to the slot.
            int left = toStart > 0 ? toStart : secondsTo(slot.getEnd_time()) + 60;
            qg_name_tv.setText(slot.getName() + (toStart > 0 ? " 距开始" : " 距结束"));
            // A slot whose end minute has also passed gets no countdown, but its name and cards
            // still show.
            if (left > 0) {
                qg_time_view.addTime(left);
                qg_time_view.onStart();
            }
        }
    }

    /**
     * Seconds from now to a time of the day ("HH:mm"); not above 0 once it has passed.
     */
    private int secondsTo(String time) {
        String[] hm = time.split(":");
        Calendar now = Calendar.getInstance();
        // Seconds since midnight. For example, 09:15:30 gives 33330.
        int nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Only today's clock is used: "08:00" read at 09:00:00 gives -3600. The text needs both an
        // hour and a minute part.
        return Integer.parseInt(hm[0].trim()) * 3600 + Integer.parseInt(hm[1].trim()) * 60 - nowSeconds;
    }

    private void changeKillNum(final SecondKillView killView, ProtuctBean bean, final ProductStocksListBean data, int orderNum) {
        refreshCallBack = new ClassCallBack() {
            @Override
            public void onRefresh(boolean b, int position, int num) {
                // The card's callback ignores its arguments and shows the count stored in data.
                killView.setProductNumber(data.getNum());
            }
        };
        // The count data holds now is passed as the count before the change, and that decides
        // between add, edit and delete.
        addProductWithMode(bean, data.getNum(), orderNum);
    }

    /**
     * Commits the quantity typed into a row once the keyboard closes. Blank or unchanged input
     * only restores the row; any other count goes to add, edit or delete.
     */
    private void keyBroadOperation() {
        getWindow().getDecorView().requestFocus();
        KeyBoardUtil.hideInput(this, getWindow().getDecorView());
        show_softkeyboard_view.setVisibility(View.GONE);
        // productNum is taken and cleared first, so any later call for the same keyboard close
        // finds nothing to send.
        final InputProductNum productNum = this.productNum;
        this.productNum = null;
        if (productNum != null) {
            // The stock row at the product's index_stock holds the count in the cart before the
            // change.
            ProductStocksListBean ckKindStocksBean = productNum.protuctBean.getProductStocksList().get(productNum.protuctBean.getIndex_stock());
            productPostion = productNum.position;
            // Special-offer SKUs redraw through speciallIistAdapter, and all other goods through
            // classifyRightAdapter. afterCartChange uses this target once the reply arrives.
            refreshCallBack = productNum.protuctBean instanceof TMGoodsBean.DataArrBean.OnsaleSkuBean ? speciallIistAdapter : classifyRightAdapter;
            if (TextUtils.isEmpty(productNum.num.replace(" ", "").trim())
                    || ckKindStocksBean.getNum() == Integer.parseInt(productNum.num)) {
                onRefeshProtuctList(false, ckKindStocksBean.getNum());
                return;
            }
            // The typed text is parsed a second time here as the new count, and the stock's
            // current count decides the mode.
            addProductWithMode(productNum.protuctBean, ckKindStocksBean.getNum(), Integer.parseInt(productNum.num));
        }
    }

    /**
     * Zero in the cart adds, a new count of 0 deletes, any other count edits.
     */
    private void addProductWithMode(ProtuctBean protuctBean, int changeBeforeNum, int orderNum) {
        // Examples: 0 → 3 adds three, 3 → 0 deletes the line, and 3 → 5 edits it to five.
        if (changeBeforeNum == 0) {
            //添加
            addProductShopCar(protuctBean, orderNum);
        } else if (orderNum == 0) {
            //删除
            delCar(protuctBean);
        } else {
            //修改
            editCar(protuctBean, orderNum);
        }
    }

    private void addProductShopCar(final ProtuctBean protuctBean, final int protuctNum) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.addProductShopCar(WholesaleActivity.this, protuctBean, protuctNum);
            }

            @Override
            public void onPost(BaseResult result) {
                afterCartChange(result, protuctBean, protuctNum);
            }
        }.start();
    }

    private void editCar(final ProtuctBean protuctBean, final int orderNum) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.editProductShopCart(WholesaleActivity.this, protuctBean, "1", orderNum);
            }

            @Override
            public void onPost(BaseResult result) {
                afterCartChange(result, protuctBean, orderNum);
            }
        }.start();
    }

    private void delCar(final ProtuctBean protuctBean) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteProductShopCart(WholesaleActivity.this, protuctBean);
            }

            @Override
            public void onPost(BaseResult result) {
                // A delete is reported as a new count of 0, so the row and stock show 0 on
                // success.
                afterCartChange(result, protuctBean, 0);
            }
        }.start();
    }

    /**
     * On success the chosen stock takes the new count and the cart echo is asked again for the
     * count, total and fee; otherwise ("0025": over the limit) the message shows and the row keeps
     * its count.
     */
    private void afterCartChange(BaseResult result, ProtuctBean protuctBean, int orderNum) {
        if (result.getCode().equals("0000")) {
            // The count is written to the product's current stock row before the echo request goes
            // out and before the row is redrawn.
            protuctBean.getProductStocksList().get(protuctBean.getIndex_stock()).setNum(orderNum);
            queryEchoProductShopCart();
            onRefeshProtuctList(true, orderNum);
        } else {
            ToastUtil.centerToast(result.getMsg());
            onRefeshProtuctList(false, orderNum);
        }
    }

    /**
     * Shows the result in the row of the pending change, then clears it.
     */
    private void onRefeshProtuctList(boolean isUpData, int orderNum) {
        // The pending target is copied and cleared before it is called. A change started from
        // inside the callback then keeps its own target.
        ClassCallBack callBack = refreshCallBack;
        int position = productPostion;
        refreshCallBack = null;
        productPostion = -1;
        if (callBack != null) {
            callBack.onRefresh(isUpData, position, orderNum);
        }
        // Any typed quantity still waiting is dropped as well, so it cannot be sent after this
        // result.
        productNum = null;
    }

    /**
     * Child class (SecondClassifyAdapter) or brand (ClassifyBrandAdapter) chosen: its goods from
     * page 1.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, int flag) {
        if (adapter == secondClassifyAdapter) {
            // "全部" has id 0, which sends no child class.
            spqBean.class_id = String.valueOf(secondClassifyAdapter.selectPosition(flag));
        } else {
            // "全部" has no id.
            String id = brandAdapter.selectPosition(flag);
            // A brand choice keeps the child class, and a child-class choice keeps the brand. Both
            // start again from page 1.
            brand_id = id == null ? "" : id;
        }
        spqBean.page = 1;
        showAnimation();
        getProducts();
    }

    /**
     * 跳转详情页
     */
    @Override
    public void onItemChildClick(int group, int childPosition) {
        // childPosition indexes the class goods list. Only the name, image and info are passed to
        // the details screen.
        KindGoodBean.DataObjBean.RtListBean bean = classifyRightAdapter.getData().get(childPosition);
        Bundle bundle = new Bundle();
        bundle.putString("product_name", bean.getProduct_name());
        bundle.putString("product_image", bean.getImg_url());
        bundle.putString("product_info", bean.getProduct_info());
        ActivityUtil.ActivityEnterBundle(this, ProductDetailsActivity.class, bundle);
    }

    /**
     * The plus and minus buttons of a row: the new count is sent at once.
     */
    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, int group, int position, int orderNum, int changBeforeNum) {
        // Plus and minus from the class list set the row and classifyRightAdapter as the pending
        // target before the request goes out.
        productPostion = position;
        refreshCallBack = classifyRightAdapter;
        addProductWithMode(classifyRightAdapter.getData().get(position), changBeforeNum, orderNum);
    }

    /**
     * Records a typed quantity; it is sent when the keyboard closes.
     */
    @Override
    public void onEditPrutectNum(ProtuctBean protuctBean, String protuctEditNum, int boxOrUnit, int position) {
        // A new typed number replaces one not yet sent, so only the last row typed is sent when
        // the keyboard closes.
        productNum = new InputProductNum();
        productNum.protuctBean = protuctBean;
        productNum.num = protuctEditNum;
        productNum.type = boxOrUnit;
        productNum.position = position;
        productNum.changeBeforeNum = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock()).getNum();
    }

    @Override
    protected void onDestroy() {
        // The held requests are cancelled and the countdown is stopped. The cart requests are not
        // held here.
        if (GetAgentIdService != null) {
            GetAgentIdService.cancel();
            GetAgentIdService = null;
        }
        if (kindServive != null) {
            kindServive.cancel();
            kindServive = null;
        }
        if (productsService != null) {
            productsService.cancel();
            productsService = null;
        }
        qg_time_view.onStop();
        isInput = false;
        super.onDestroy();
    }

    /**
     * The adapters that show a cart change in a row: onRefresh(shows the new count, row, count).
     */
    public interface ClassCallBack {
        void onRefresh(boolean b, int position, int num);
    }

    /**
     * Registered in onCreate; CarFragment calls it after the cart changed there: the echo and the
     * goods shown are asked again.
     */
    public class WholeSaleCallBack implements AppCallBack {
        public void onRefresh() {
            //刷新数量
            if (SharedPreferenceUtil.getUser() != null) {
                // The echo needs a login. The goods are reloaded either way.
                queryEchoProductShopCart();
            }
            if (TextUtils.isEmpty(sale_type)) {
                showAnimation();
                // Page 1 replaces the list, so pages loaded earlier by scrolling are dropped.
                spqBean.page = 1;
                getProducts();
            } else {
                getOnsaleSku();
            }
        }
    }
}
