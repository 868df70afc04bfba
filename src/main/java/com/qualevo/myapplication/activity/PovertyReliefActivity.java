/*
 * Shows a product catalogue with a category list, sub-category and brand strips, a paged product
 * list and a cart summary bar. On start it looks up an agent for the stored location with
 * UserService.getAgentId and may ask the user to confirm or return to the last region. It then
 * reads the cart echo, loads the categories on the first echo only, and then loads the first
 * product page. Quantity changes come either from row buttons (onItemChildClick) or from typed
 * numbers held in the static productNum until the keyboard hides. They call the add, edit or
 * delete cart services and then patch the adapter row, the cart badge and the total. All query and
 * cart state lives in spqBean, and every product request sends it whole.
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
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ClassifyBrandAdapter;
import com.qualevo.myapplication.adapter.FoodLiftAdapter;
import com.qualevo.myapplication.adapter.PovertyReliefAdapter;
import com.qualevo.myapplication.adapter.SecondClassifyAdapter;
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
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnEditPrudectNumerListener;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.DialogUtil;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.MyLoader;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.SoftKeyBoardListener;
import com.qualevo.myapplication.util.ToastUtil;
import com.qualevo.myapplication.view.KindListView;
import com.qualevo.myapplication.view.LoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's item and quantity-edit listener, so row clicks and typed quantities from
 * PovertyReliefAdapter and SecondClassifyAdapter arrive in onItemClick, onItemChildClick and
 * onEditPrutectNum.
 */
public class PovertyReliefActivity extends BaseActivity implements OnItemClickListener, OnEditPrudectNumerListener {
    @BindView(R.id.kind_layout)
    RadioGroup kind_layout;

    @BindView(R.id.all_rb)
    RadioButton all_rb;
    @BindView(R.id.car_num)
    TextView car_num;
    @BindView(R.id.car_layout)
    RelativeLayout car_layout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.classify_left_list)
    KindListView classify_left_list;
    @BindView(R.id.classify_brands_rv)
    RecyclerView classify_brands_rv;
    @BindView(R.id.classify_right_list)
    RecyclerView classify_right_list;
    FoodLiftAdapter leftAdapter;
    SecondClassifyAdapter secondClassifyAdapter;
    ClassifyBrandAdapter brandAdapter;
    PovertyReliefAdapter classifyRightAdapter;
    AsyncTaskService productsService;
    private LoadDialog loadDialog;
    /**
     * Single mutable state for paging, filters (parent_class_id, class_id, kind_type,
     * product_name), agent, discount, total price and cart count; getProducts sends it as is, so
     * fields must be set before each call.
     */
    private SpqBean spqBean = new SpqBean();
    /**
     * Backing list handed to PovertyReliefAdapter; rows are added and cleared through the
     * adapter's addDatas and removeDatas.
     */
    List<KindGoodBean.DataObjBean.RtListBean> data = new ArrayList<>();
    /**
     * Cart lines from the last successful cart echo; dealStockNum copies their quantities into
     * newly loaded products, so it must be current before a product page arrives.
     */
    List<FoodNumBean.DataObjBean.ProductShopCartListBean> productShopCartList = new ArrayList<>();
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.settlement_tv)
    TextView settlement_tv;
    @BindView(R.id.total_price)
    TextView total_price;
    private Dialog dialog;
    @BindView(R.id.jp_rb)
    RadioButton jp_rb;
    @BindView(R.id.tj_rb)
    RadioButton tj_rb;
    @BindView(R.id.cs_rb)
    RadioButton cs_rb;

    AsyncTaskService GetAgentIdService;
    @BindView(R.id.psf_price)
    TextView psf_price;
    @BindView(R.id.settlement_ll)
    LinearLayout settlement_ll;

    /**
     * Set to true while the soft keyboard is shown and to false when it hides or the activity is
     * destroyed.
     */
    public static boolean isInput;

    @BindView(R.id.whoSale_search_et)
    EditText whoSale_search_et;
    @BindView(R.id.whoSale_search_ll)
    LinearLayout whoSale_search_ll;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.second_classify_rv)
    RecyclerView second_classify_rv;
    @BindView(R.id.show_softkeyboard_view)
    View show_softkeyboard_view;
    @BindView(R.id.search_mark_tv)
    TextView search_mark_tv;
    /**
     * Top-level categories from getKind; a left-list position indexes this list directly.
     */
    private List<KindBean.DataArrBean> arrs = new ArrayList<>();
    /**
     * Child categories in the same order as arrs, so ls.get(i) holds the sub-categories of
     * arrs.get(i).
     */
    private List<List<KindBean.DataArrBean.ChildsBean>> ls = new ArrayList<>();
    AsyncTaskService kindServive;
    /**
     * Lets the cart echo load categories only once; onNewIntent sets it back to true so a new
     * agent reloads them.
     */
    boolean isFirst = true;

    /**
     * Adapter row of the quantity edit in progress, or -1 when there is none; keyBroadOperation
     * acts only at -1 and onRefeshProtuctList resets it.
     */
    private int productPostion = -1;
    /**
     * Pending typed quantity recorded by onEditPrutectNum and applied in keyBroadOperation;
     * cleared after the row is refreshed.
     */
    public static InputProductNum productNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poverty_relief);
        ButterKnife.bind(PovertyReliefActivity.this);
        // Extras may preset support flag and agent id; getAgentId later overwrites both from the
        // server.
        if (getIntent().getExtras() != null) {
            spqBean.is_Supp = getIntent().getExtras().getString("_is_supp", "");
            spqBean.agent_id = getIntent().getExtras().getString("_agent_id", "");
        }
        initBanner();
        initView();
        getAgentId();
        setAppCallBack(new PovertyReliefRefresh());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the getIntent calls below read the new extras rather than the
        // launch intent.
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            spqBean.is_Supp = getIntent().getExtras().getString("_is_supp", "");
            spqBean.agent_id = getIntent().getExtras().getString("_agent_id", "");
            // Clearing all three lists and resetting isFirst makes the next cart echo reload
            // categories and products for the new agent.
            isFirst = true;
            leftAdapter.setData(new ArrayList<>());
            secondClassifyAdapter.setData(new ArrayList<>());
            classifyRightAdapter.setNewData(new ArrayList<>());
            verdictLoginStatus();
        }
    }

    private void initBanner() {
        // The same drawable is added three times, so the banner cycles through three identical
        // slides.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.pf_banner);
        images.add(R.drawable.pf_banner);
        images.add(R.drawable.pf_banner);

        banner = (Banner) findViewById(R.id.banner);
        banner.setImageLoader(new MyLoader());
        banner.setImages(images);

        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);

        leftAdapter = new FoodLiftAdapter(this);
        classify_left_list.setAdapter(leftAdapter);

        second_classify_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        secondClassifyAdapter = new SecondClassifyAdapter(this);
        second_classify_rv.setAdapter(secondClassifyAdapter);

        classify_brands_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brandAdapter = new ClassifyBrandAdapter();
        classify_brands_rv.setAdapter(brandAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        classify_right_list.setLayoutManager(linearLayoutManager);
        // The adapter shares the data list; load-more is attached to classify_right_list so it
        // fires when the list scrolls to its end.
        classifyRightAdapter = new PovertyReliefAdapter(data);
        classifyRightAdapter.setLoadMoreView(new LoadMoreView());
        classifyRightAdapter.setEditPrudectNumerListener(this);
        classifyRightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while below totalPage; e.g. page 2 of 3 asks for
                // page 3, while page 3 of 3 ends loading.
                if (spqBean.page < spqBean.totalPage) {
                    spqBean.page++;
                    getProducts();
                } else {
                    classifyRightAdapter.loadMoreEnd();
                }
            }
        }, classify_right_list);

        classify_right_list.setAdapter(classifyRightAdapter);

        classify_left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at index arrs.size() has no category behind it and is ignored, which
                // also keeps arrs.get and ls.get in range.
                if (position == arrs.size()) {
                    return;
                }
                KindBean.DataArrBean arrBean = arrs.get(position);
                // Picking a category resets sub-category, page and search text and closes the
                // search bar before loading that category's first page.
                spqBean.parent_class_id = String.valueOf(arrBean.getId());
                classifyRightAdapter.removeDatas();
                spqBean.class_id = "";
                spqBean.page = 1;
                spqBean.product_name = "";
                whoSale_search_et.setText("");
                whoSale_search_ll.setVisibility(View.GONE);
                search_mark_tv.setVisibility(View.GONE);
                leftAdapter.setSelectedPosition(position);
                secondClassifyAdapter.setData(ls.get(position));
                secondClassifyAdapter.selectPosition(0);
                loadDialog.show();
                getProducts();
            }
        });

        all_rb.setChecked(true);
        kind_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any radio change restarts at page 1 without a search term; the four buttons map
                // to kind_type 0 to 3 and other categories stay as they were.
                spqBean.page = 1;
                spqBean.product_name = "";
                switch (checkedId) {
                    case R.id.all_rb:
                        spqBean.kind_type = 0;
                        break;
                    case R.id.jp_rb:
                        spqBean.kind_type = 1;
                        break;
                    case R.id.tj_rb:
                        spqBean.kind_type = 2;
                        break;
                    case R.id.cs_rb:
                        spqBean.kind_type = 3;
                        break;
                }
                classifyRightAdapter.removeDatas();
                loadDialog.show();
                getProducts();
            }
        });


        // Showing the keyboard reveals the overlay view; hiding it applies any pending typed
        // quantity through keyBroadOperation.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                show_softkeyboard_view.setVisibility(View.VISIBLE);
                isInput = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isInput = false;
                keyBroadOperation();
            }
        });
    }


    @OnClick(R.id.back_iv)
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.order_tv)
    public void orderList() {
        ActivityUtil.ActivityEnter(this, PovertyReliefOrderActivity.class);
    }

    @OnClick(R.id.search_ll)
    public void search() {
        // Opening the search bar twice is ignored; otherwise it slides in from the screen's right
        // edge over 200 ms.
        if (whoSale_search_ll.getVisibility() == View.VISIBLE) {
            return;
        }
        whoSale_search_ll.setVisibility(View.VISIBLE);
        int w = getWindowManager().getDefaultDisplay().getWidth();
        Animation ta = new TranslateAnimation(w, 0, 0, 0);
        ta.setDuration(200);
        whoSale_search_ll.startAnimation(ta);
        search_mark_tv.setVisibility(View.VISIBLE);
        second_classify_rv.setVisibility(View.GONE);
        // Entering search clears the category highlight and the product list, but no request is
        // sent until onSearch runs.
        leftAdapter.setSelectedPosition(-1);
        classifyRightAdapter.removeDatas();
    }

    @OnClick(R.id.close_iv)
    public void onCloseSearch(View view) {
        whoSale_search_et.setText("");
        whoSale_search_ll.setVisibility(View.GONE);
        search_mark_tv.setVisibility(View.GONE);
        second_classify_rv.setVisibility(View.VISIBLE);
        // Without loaded categories the bar only closes; otherwise the first category, its first
        // sub-category and its brands are restored and page 1 is loaded.
        if (arrs.isEmpty() || ls.isEmpty()) {
            return;
        }
        leftAdapter.setSelectedPosition(0);
        secondClassifyAdapter.setData(ls.get(0));
        secondClassifyAdapter.selectPosition(0);
        brandAdapter.setDatas(arrs.get(0).getBrands());
        brandAdapter.selectPosition(0);
        spqBean.parent_class_id = String.valueOf(arrs.get(0).getId());

        classifyRightAdapter.removeDatas();
        spqBean.class_id = "";
        spqBean.page = 1;
        spqBean.product_name = "";
        getProducts();
    }

    @OnClick(R.id.search_iv)
    public void onSearch() {
        // Only the name and page change, so other filters already in spqBean, such as
        // parent_class_id, still apply to the search.
        spqBean.page = 1;
        spqBean.product_name = whoSale_search_et.getText().toString();
        KeyBoardUtil.hideInput(PovertyReliefActivity.this, getWindow().peekDecorView());
        getProducts();
    }


    private void keyBroadOperation() {
        // Focus moves to the decor view so the edit box releases focus before the keyboard is
        // hidden.
        getWindow().getDecorView().requestFocus();
        KeyBoardUtil.hideInput(PovertyReliefActivity.this, getWindow().getDecorView());
        show_softkeyboard_view.setVisibility(View.GONE);
        // Acts only for a typed edit with no button edit in progress; claiming productPostion here
        // keeps a second pass from applying the same edit.
        if (productNum != null && productPostion == -1) {
            ProductStocksListBean ckKindStocksBean = productNum.protuctBean.getProductStocksList().get(productNum.protuctBean.getIndex_stock());
            productPostion = productNum.position;
            // Blank input restores the row to its current stored quantity without calling the
            // server.
            if (TextUtils.isEmpty(productNum.num.replace(" ", "").trim())) {
                onRefeshProtuctList(ckKindStocksBean.getNum(), false, productNum.type, false);
            } else {
                // Integer.parseInt needs productNum.num to hold digits only. Typing the stored
                // quantity again, e.g. 2 when the row holds 2, sends nothing, only warning when
                // show_num is below it.
                if (ckKindStocksBean.getNum() == Integer.parseInt(productNum.num)) {
                    double v = Double.parseDouble(productNum.protuctBean.getShow_num()) - Double.parseDouble(productNum.num);
                    if (v < 0) {
                        ToastUtil.centerToast("库存不足");
                    }
                    onRefeshProtuctList(ckKindStocksBean.getNum(), false, productNum.type, false);
                    return;
                }
                // A changed value, e.g. 2 to 5, goes to addProductWithMode with the old quantity
                // as the before-count used for the cart badge delta.
                addProductWithMode(productNum.protuctBean, ckKindStocksBean.getNum(), Integer.parseInt(productNum.num), productNum.type);
            }
        }
    }

    @OnClick(R.id.close_sof_tv)
    public void onCloseSoftKeyBroad(View view) {
        keyBroadOperation();
    }

    @OnClick(R.id.car_layout)
    public void onCarLayout() {
        // The cart page needs an agent id, so nothing opens before getAgentId has set one.
        if (TextUtils.isEmpty(spqBean.agent_id)) {
            return;
        }
        startActivity(new Intent(this, PovertyReliefCarActivity.class).putExtra("helppoor_discount", spqBean.helppoor_discount).putExtra("_is_supp", spqBean.is_Supp).putExtra("_agent_id", spqBean.agent_id));
    }

    @OnClick({R.id.settlement_tv, R.id.settlement_ll})
    public void onSettlement() {
        // carCount comes from the echo and from badge deltas; at 0 settlement is refused.
        if (spqBean.carCount == 0) {
            ToastUtil.centerToast("您的购物车没有选择的商品");
            return;
        }
        User user = SharedPreferenceUtil.getUser();
        Intent intent = new Intent();
        // Users with a shop name go to the confirm page with agent, support flag and discount;
        // others go to EditNickNameActivity first.
        if (user.getInfo().getShop_name() != null && !TextUtils.isEmpty(user.getInfo().getShop_name())) {
            Bundle bundle = new Bundle();
            bundle.putString("_is_supp", spqBean.is_Supp);
            bundle.putString("_agent_id", spqBean.agent_id);
            bundle.putString("helppoor_discount", spqBean.helppoor_discount);
            intent.putExtras(bundle);
            intent.setClass(this, PovertyReliefUpActivity.class);
        } else {
            intent.setClass(this, EditNickNameActivity.class);
        }
        startActivity(intent);
    }


    /**
     * 获取agentId
     */
    public void getAgentId() {
        // Without a stored location no agent is resolved, so categories and products never load on
        // this screen.
        LocationBean locationBean = SharedPreferenceUtil.getLocation();
        if (locationBean == null) {
            ToastUtil.centerToast("请返回首页重新定位或选取地址");
            return;
        }
        netWorkGetAgentId(locationBean);
    }

    private void netWorkGetAgentId(final LocationBean location) {
        loadDialog.show();
        GetAgentIdService = new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getAgentId(location.getZuobiao_x(), location.getZuobiao_y());
            }

            @Override
            public void onPost(BaseResult result) {
                // "0000" is the success code checked by every request here; any other code only
                // shows the server message.
                if (result.getCode().equals("0000")) {
                    Map<String, String> dataObj = (Map<String, String>) result.getDataObj();
                    SharedPreferenceUtil.setDeliveTimeState(dataObj.get("delive_time_state"));
                    String warehouseState = dataObj.get("state");
                    // A state other than "1" shows the server title and message first; state "3"
                    // then closes the screen, any other state continues with the same data.
                    if (!warehouseState.equals("1")) {
                        loadDialog.dismiss();
                        new AlertDialog.Builder(PovertyReliefActivity.this).setTitle(dataObj.get("title")).setMessage(dataObj.get("msg")).setCancelable(false).setNegativeButton("确定", new DialogInterface.OnClickListener() {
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
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        GetAgentIdService.start();
    }

    private void getAgentIdData(final Map<String, String> dataObj, final LocationBean location) {
        // Support flag and discount come from this response; the discount is passed to the adapter
        // so rows can price with it.
        spqBean.is_Supp = dataObj.get("is_supp_helppoor");
        spqBean.helppoor_discount = dataObj.get("helppoor_discount");
        classifyRightAdapter.setHelpPoorDiscount(spqBean.helppoor_discount);
        spqBean.agent_id = SharedPreferenceUtil.getAgentId();
        // With no stored agent the returned one is stored together with the location it was found
        // for, and the cart echo starts.
        if (TextUtils.isEmpty(spqBean.agent_id)) {
            //第一次进入为空
            spqBean.agent_id = dataObj.get("agent_id");
            SharedPreferenceUtil.setAgentId(spqBean.agent_id);
            SharedPreferenceUtil.setLastPosition(location);
            verdictLoginStatus();
        } else {
            // If the stored agent differs from the returned one, the user chooses between
            // returning to the last region and switching to the new one.
            if (!spqBean.agent_id.equals(dataObj.get("agent_id"))) {
                loadDialog.dismiss();
                dialog = new DialogUtil().showTipsDialog(PovertyReliefActivity.this, "", "您所在的区域与上次区域发生了变化, 是否切换回上次区域？", " 是", "否", new DialogUtil.DialogDoubleButtonListener() {
                    @Override
                    public void onLeftClick(Context context, View view, int position) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Choosing the last region clears the stored agent, restores the last
                        // location, refreshes the home address if that callback is registered, and
                        // queries again, so the next pass takes the first-time branch.
                        SharedPreferenceUtil.setAgentId(null);
                        LocationBean lastLocation = SharedPreferenceUtil.getLastPosition();
                        SharedPreferenceUtil.setLocation(lastLocation);
                        //刷新地址
                        try {
                            // Fails with an exception if no HomeFragment callback is registered;
                            // the error is printed and the agent query still runs.
                            HomeFragment.HomeCallBack callBack = (HomeFragment.HomeCallBack) getAppCallBack(HomeFragment.class);
                            callBack.onRefreshAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        netWorkGetAgentId(lastLocation);
                    }

                    @Override
                    public void onRightClick(Context context, View view, int position) {
                        // Choosing the new region stores the returned agent id; the saved last
                        // position is left unchanged.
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
                verdictLoginStatus();
            }
        }
    }

    private void verdictLoginStatus() {
        // Runs the cart echo without a product request; a product load follows only through
        // getKind on the first echo.
        queryEchoProductShopCart(false);
    }

    /**
     * 投影购物车
     *
     * @param thenProducts true for a refresh: the first product page is asked for once the echo
     *                     has answered
     */
    private void queryEchoProductShopCart(final boolean thenProducts) {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getHelpEchoShopCart(spqBean.agent_id);
            }

            @Override
            public void onPost(BaseResult result) {
                // On success the cart lines, total and badge are replaced from the server values.
                if (result.getCode().equals("0000")) {
                    FoodNumBean.DataObjBean foodNumBean = (FoodNumBean.DataObjBean) result.getDataObj();
                    productShopCartList = foodNumBean.getProductShopCartList();
                    // With a discount the total is count_price × discount × 0.1 rounded half-up to
                    // two places; e.g. 80 with discount "9" gives 72.00.
                    if (TextUtils.isEmpty(spqBean.helppoor_discount)) {
                        spqBean.totalPrice = foodNumBean.getCount_price();
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(foodNumBean.getCount_price());
                        BigDecimal m1 = bigDecimal.multiply(new BigDecimal(spqBean.helppoor_discount));
                        BigDecimal m2 = m1.multiply(new BigDecimal(0.1));
                        spqBean.totalPrice = m2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }

                    // The badge is hidden when the cart count is 0.
                    car_num.setVisibility(foodNumBean.getCount_num() > 0 ? View.VISIBLE : View.GONE);
                    spqBean.carCount = foodNumBean.getCount_num();
                    car_num.setText(spqBean.carCount + "");

                    showPrice();

                    // Categories load only on the first successful echo; getKind then requests the
                    // first product page.
                    if (isFirst) {
                        getKind();
                        isFirst = false;
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
                // A refresh's product page comes after the echo, whatever its result, so that
                // dealStockNum reads the new cart and getProducts closes the load dialog.
                if (thenProducts) {
                    getProducts();
                }
            }
        }.start();
    }

    public void commandOrder(ProtuctBean protuctBean, int orderNum) {
        // Adjusts the running total by ProductUtil.calculateHelpPrice for the new quantity and
        // redraws the bar.
        spqBean.totalPrice = ProductUtil.calculateHelpPrice(spqBean.totalPrice, orderNum, protuctBean);
        showPrice();
    }

    private void showPrice() {
        total_price.setText(String.format("¥%.2f", spqBean.totalPrice));
        // When is_Supp is "1" the delivery fee and thresholds are hidden and the button reads 补单;
        // otherwise both thresholds apply.
        if (spqBean.is_Supp.equals("1")) {
            psf_price.setVisibility(View.GONE);
            notice_tv.setVisibility(View.GONE);
            settlement_tv.setText("补单");
        } else {
            // 50 is the free-delivery threshold; e.g. a total of 35 shows 还差¥15.00,免配送费.
            if ((spqBean.totalPrice - 50) >= 0) {
                psf_price.setVisibility(View.GONE);
                notice_tv.setVisibility(View.GONE);
            } else {
                psf_price.setVisibility(View.VISIBLE);
                notice_tv.setVisibility(View.VISIBLE);
                notice_tv.setText(String.format("还差¥%.2f,免配送费", Math.abs(spqBean.totalPrice - 50)));
            }

            // The fee text is always 4.00.
            psf_price.setText(String.format("配送费: %.2f", Double.parseDouble("4.00")));

            // 20 is the settlement minimum; e.g. a total of 12 turns the button into 还差¥8.00 and
            // makes it unclickable, while 35 shows 结算.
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
        kindServive = new AsyncTaskService(PovertyReliefActivity.this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductClasss(PovertyReliefActivity.this);
            }

            @Override
            public void onPost(BaseResult result) {

                if (result.getCode().equals("0000")) {
                    // arrs.get(0) requires at least one category; the first becomes the active
                    // parent with no sub-category filter.
                    arrs = (List<KindBean.DataArrBean>) result.getDataObj();
                    spqBean.parent_class_id = arrs.get(0).getId() + "";
                    spqBean.class_id = "";
                    // ls is cleared and rebuilt in the order of arrs so positions in both lists
                    // match.
                    ls.clear();
                    for (KindBean.DataArrBean cm : arrs) {
                        List<KindBean.DataArrBean.ChildsBean> childs = cm.getChilds();
                        ls.add(childs);
                    }
                    leftAdapter.setData(arrs);
                    leftAdapter.setSelectedPosition(0);
                    secondClassifyAdapter.setData(ls.get(0));

                    spqBean.page = 1;

                    // getProducts also closes the load dialog opened during the agent lookup.
                    getProducts();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        kindServive.start();
    }

    private void getProducts() {
        productsService = new AsyncTaskService(PovertyReliefActivity.this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProduct(spqBean);
            }

            @Override
            public void onPost(BaseResult result) {
                // The dialog closes whatever the result, since every caller shows it before
                // requesting.
                loadDialog.dismiss();
                if (result.getCode().equals("0000")) {
                    // Page 1 replaces the list and later pages append, so any filter change must
                    // set page to 1 first.
                    if (spqBean.page == 1) {
                        classifyRightAdapter.removeDatas();
                    }
                    KindGoodBean.DataObjBean dataObjBean = (KindGoodBean.DataObjBean) result.getDataObj();
                    // The page number is taken from the response. totalPage rounds up, e.g. total
                    // 45 with rows 20 gives 3.
                    spqBean.page = dataObjBean.getPage();
                    if (dataObjBean.getTotal() % dataObjBean.getRows() == 0) {
                        spqBean.totalPage = dataObjBean.getTotal() / dataObjBean.getRows();
                    } else {
                        spqBean.totalPage = dataObjBean.getTotal() / dataObjBean.getRows() + 1;
                    }
                    // Rows without stock entries are dropped and cart quantities are copied in
                    // before the rows are added.
                    ArrayList<KindGoodBean.DataObjBean.RtListBean> rtListBeans = dealStockNum(dataObjBean.getRtList());
                    classifyRightAdapter.addDatas(rtListBeans);
                    classifyRightAdapter.loadMoreComplete();
                } else {
                    classifyRightAdapter.loadMoreComplete();
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        productsService.start();
    }

    /**
     * Keeps only products with at least one stock entry; each kept product gets cart quantities
     * through the overload below.
     */
    private ArrayList<KindGoodBean.DataObjBean.RtListBean> dealStockNum(ArrayList<KindGoodBean.DataObjBean.RtListBean> rtLists) {
        ArrayList<KindGoodBean.DataObjBean.RtListBean> rtListBeans = new ArrayList<>();
        for (KindGoodBean.DataObjBean.RtListBean bean : rtLists) {
            if (bean.getProductStocksList().size() > 0) {
                rtListBeans.add(bean);
                dealStockNum(bean);
            }
        }

        return rtListBeans;
    }

    private void dealStockNum(ProtuctBean bean) {
        // With an empty cart the product's stock counts stay as the server sent them.
        if (productShopCartList == null || productShopCartList.size() == 0) {
            return;
        }
        List<FoodNumBean.DataObjBean.ProductShopCartListBean> ckShopCartList = new ArrayList<>();
        for (FoodNumBean.DataObjBean.ProductShopCartListBean ck : productShopCartList) {
            // Cart lines are matched by product id first, then by stock type, comparing the
            // stock's string type with the cart's numeric type, e.g. "2" and 2.
            if (bean.getId() == ck.getProduct_id()) {
                ckShopCartList.add(ck);
            }
        }
        for (ProductStocksListBean ckKindStocksBean : bean.getProductStocksList()) {
            for (FoodNumBean.DataObjBean.ProductShopCartListBean ckCar : ckShopCartList) {
                if (ckKindStocksBean.getType().equals(String.valueOf(ckCar.getType()))) {
                    // If several cart lines match one stock type, the last one wins.
                    ckKindStocksBean.setNum(ckCar.getNum());
                }
            }
        }
    }

    private void addProductWithMode(ProtuctBean protuctBean, int changeBeforeNum, int orderNum, int type) {
        // Uses the stock entry chosen by getIndex_stock; its current count decides whether to add,
        // delete or edit.
        ProductStocksListBean cardProductStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());

        // A count of 0 means the product is not yet in the cart, so it is added.
        if (cardProductStocksListBean.getNum() == 0) {
            //添加
            addProductShopCar(protuctBean, changeBeforeNum, orderNum, type);
        } else {
            // For a product already in the cart, 0 deletes it and any other number edits its
            // quantity.
            if (orderNum == 0) {
                //删除
                delCar(protuctBean, changeBeforeNum, type);
            } else {
                //修改
                editCar(protuctBean, changeBeforeNum, orderNum, true, type);
            }
        }
    }

    private void editCar(final ProtuctBean protuctBean, final int changeBeforeNum, final int orderNum, boolean isRefreshList, final int type) {
        // canBuyStock returns true when the request exceeds stock; the row is then refreshed
        // without a server call or cart change.
        if (canBuyStock(protuctBean, orderNum)) {
            onRefeshProtuctList(orderNum, false, changeBeforeNum, false);
            return;
        }
        final ProductStocksListBean cardProductStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.editHelpProductShopCart(PovertyReliefActivity.this, protuctBean, "1", orderNum);
            }

            @Override
            public void onPost(BaseResult result) {
                // On success the total is adjusted, the stock entry takes the new count, and the
                // row and badge are refreshed.
                if (result.getCode().equals("0000")) {
                    //刷新订单
                    commandOrder(protuctBean, orderNum);
                    //总购买数量
                    cardProductStocksListBean.setNum(orderNum);
                    onRefeshProtuctList(orderNum, true, changeBeforeNum, true);
                } else if (result.getCode().equals("0025")) {
                    //刷新订单
                    commandOrder(protuctBean, orderNum);
                    //总购买数量
                    cardProductStocksListBean.setNum(orderNum);
                    onRefeshProtuctList(orderNum, true, changeBeforeNum, true);
                    ToastUtil.centerToast(result.getMsg() + "超出部分价格" + ProductUtil.getGoodsPrice(cardProductStocksListBean) + "/" + ProductUtil.getGoodsUnit(cardProductStocksListBean.getIs_min(), cardProductStocksListBean.getType_name(), cardProductStocksListBean.getType_min_name()));

                } else {
                    // On other codes the row is refreshed without marking data updated, and the
                    // badge is left alone.
                    onRefeshProtuctList(orderNum, false, changeBeforeNum, false);
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void delCar(final ProtuctBean protuctBean, final int changeBeforeNum, final int type) {
        // Deletion skips the stock check because it asks for 0.
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteHelpProductShopCart(PovertyReliefActivity.this, protuctBean);
            }

            @Override
            public void onPost(BaseResult result) {
                // Any exception while handling the result ends in a toast with the server message.
                try {
                    if (result.getCode().equals("0000")) {
                        // On success the total is adjusted for a quantity of 0, so the badge drops
                        // by the before-count.
                        int orderNum = 0;
                        commandOrder(protuctBean, orderNum);
                        onRefeshProtuctList(orderNum, true, changeBeforeNum, true);
                    } else {
                        onRefeshProtuctList(0, false, changeBeforeNum, false);
                        ToastUtil.centerToast(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void addProductShopCar(final ProtuctBean protuctBean, final int changeBeforeNum, final int protuctNum, final int type) {
        // The stock check runs before any request; too large a count refreshes the row and stops.
        if (canBuyStock(protuctBean, protuctNum)) {
            onRefeshProtuctList(protuctNum, false, changeBeforeNum, false);
            return;
        }
        final ProductStocksListBean cardProductStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.addHelpProductShopCar(PovertyReliefActivity.this, protuctBean, protuctNum);
            }

            @Override
            public void onPost(BaseResult result) {
                // Both "0000" and "0025" count as a successful add here.
                if (result.getCode().equals("0000") || result.getCode().equals("0025")) {
                    //刷新订单
                    commandOrder(protuctBean, protuctNum);
                    //总购买数量
                    cardProductStocksListBean.setNum(protuctNum);
                    onRefeshProtuctList(protuctNum, true, changeBeforeNum, true);
                } else {
                    onRefeshProtuctList(protuctNum, false, changeBeforeNum, false);
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 处理库存问题
     */
    private boolean canBuyStock(ProtuctBean ckShoppingCarBean, int num) {
        // Returns true when the stock is too small, showing 库存不足. When is_min is 1 the count is
        // compared with show_num directly; otherwise it is multiplied by getSpecs, e.g. show_num
        // 30 with specs 12 and 3 units gives 30 − 36 < 0, so true.
        ProductStocksListBean stocksListBean = ckShoppingCarBean.getProductStocksList().get(ckShoppingCarBean.getIndex_stock());
        if (stocksListBean.getIs_min() == 1) {
            double v = Double.parseDouble(ckShoppingCarBean.show_num) - num;
            if (v < 0) {
                ToastUtil.centerToast("库存不足");
                return true;
            }

        } else {
            double v = Double.parseDouble(ckShoppingCarBean.show_num) - num * stocksListBean.getSpecs();
            if (v < 0) {
                ToastUtil.centerToast("库存不足");
                return true;
            }
        }
        return false;
    }

    private void onRefeshProtuctList(int orderNum, boolean isUpData, int changeBeforeNum, boolean isCart) {
        // Does nothing unless a row is being edited; the adapter gets the row and count to show.
        if (productPostion != -1) {
            classifyRightAdapter.onRefresh(isUpData, productPostion, orderNum);
            if (isCart) {
                // The badge moves by the change, e.g. 5 items, before 2, now 4 gives 7; 0 hides it
                // as INVISIBLE.
                spqBean.carCount = spqBean.carCount + orderNum - changeBeforeNum;
                car_num.setVisibility(spqBean.carCount > 0 ? View.VISIBLE : View.INVISIBLE);
                car_num.setText(spqBean.carCount + "");
            }
            // Clears the pending edit so the next keyboard hide or button press can start a new
            // one.
            productNum = null;
            productPostion = -1;
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int adapterPositionInSourceData, int positionInListData) {
        // selectPosition both selects the item and returns the id used as class_id; "0" is sent as
        // an empty class_id.
        spqBean.class_id = String.valueOf(secondClassifyAdapter.selectPosition(positionInListData)).equals("0") ? "" : String.valueOf(secondClassifyAdapter.selectPosition(positionInListData));
        spqBean.product_name = "";
        spqBean.page = 1;
        whoSale_search_et.setText("");
        whoSale_search_ll.setVisibility(View.GONE);
        // The search text is cleared and the bar hidden, but search_mark_tv is left as it is.
        loadDialog.show();
        getProducts();
    }

    @Override
    protected void onDestroy() {
        // Cancels the agent, category and product tasks held in fields before the activity goes
        // away.
        if (kindServive != null) {
            kindServive.cancel();
            kindServive = null;
        }

        if (productsService != null) {
            productsService.cancel();
            productsService = null;
        }

        if (GetAgentIdService != null) {
            GetAgentIdService.cancel();
            GetAgentIdService = null;
        }

        // isInput is static, so it is reset here for the next instance.
        isInput = false;
        super.onDestroy();
    }

    @Override
    public void onEditPrutectNum(ProtuctBean protuctBean, String protuctEditNum, int boxOrUnit, int position) {
        // Records the row, text and type before the keyboard hides; changeBeforeNum takes the
        // stock count at this moment, before any change.
        PovertyReliefActivity.productNum = new InputProductNum();
        productNum.protuctBean = protuctBean;
        productNum.num = protuctEditNum;
        productNum.type = boxOrUnit;
        productNum.position = position;
        ProductStocksListBean cardProductStocksListBean = protuctBean.getProductStocksList().get(protuctBean.getIndex_stock());
        productNum.changeBeforeNum = cardProductStocksListBean.getNum();
    }


    /**
     * Registered in onCreate and invoked through AppCallBack. It reloads the cart echo and then
     * the first product page.
     */
    public class PovertyReliefRefresh implements AppCallBack {
        /**
         * Shows the dialog, clears the list and restarts at page 1, then queries the cart echo
         * with thenProducts so the product page follows the echo and getProducts closes the
         * dialog.
         */
        public void onRefresh() {
            //刷新数量
            loadDialog.show();
            spqBean.page = 1;
            classifyRightAdapter.removeDatas();
            queryEchoProductShopCart(true);
        }
    }

    @Override
    public void onItemChildClick(RecyclerView.Adapter adapter, int adapterPositionInSourceData, int position, int orderNum, int changBeforeNum) {
        // Button edits set productPostion first, so keyBroadOperation ignores this pending edit;
        // the change is applied at once with type 3.
        productPostion = position;
        KindGoodBean.DataObjBean.RtListBean rtListBean = classifyRightAdapter.getData().get(position);
        onEditPrutectNum(rtListBean, String.valueOf(orderNum), 3, position);
        addProductWithMode(rtListBean, changBeforeNum, orderNum, 3);
    }

    @Override
    public void onItemChildClick(int adapterPositionInSourceData, int positionInListData) {

    }
}
