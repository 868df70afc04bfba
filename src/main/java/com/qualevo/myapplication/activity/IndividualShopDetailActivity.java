/*
 * Shows one store's page: a header filled from a store-detail request, two tabs that swap a
 * product-list fragment and a store-info fragment, and a cart panel with the settlement button.
 * Loading runs in a fixed order: getStoreDetail fills arrBean, and only then calls
 * getStoreCartList, whose handler reads arrBean to work out delivery range, the free-delivery gap
 * and the minimum-order gap. Edits made in the cart panel show the loading dialog, call the
 * server, copy the new quantities into the product fragment's stock beans with synchronizedList,
 * and reload the cart, which closes the dialog. carBeanList is shared by the cart adapter,
 * synchronizedList and onAddCarList.
 */
package com.qualevo.myapplication.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MerchantControlAdapter;
import com.qualevo.myapplication.adapter.StoreCarAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.bean.StoreCarBean;
import com.qualevo.myapplication.bean.StoreInfoBean;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.fragment.MerchantInfoFragment;
import com.qualevo.myapplication.fragment.WholesaleFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

public class IndividualShopDetailActivity extends BaseActivity {

    @BindView(R.id.merchant_iv)
    ImageView merchant_iv;
    @BindView(R.id.merchant_name_tv)
    TextView merchant_name_tv;
    @BindView(R.id.merchant_sale_tv)
    TextView merchant_sale_tv;
    @BindView(R.id.merchant_comment_tv)
    TextView merchant_comment_tv;
    @BindView(R.id.merchant_distance_tv)
    TextView merchant_distance_tv;
    @BindView(R.id.merchant_upSendPrice_tv)
    TextView merchant_upSendPrice_tv;
    @BindView(R.id.merchant_deliveryPrice_tv)
    TextView merchant_deliveryPrice_tv;
    @BindView(R.id.discounts_rv)
    RecyclerView discounts_rv;
    @BindView(R.id.control_tab_rv)
    RecyclerView control_tab_rv;
    @BindView(R.id.header_icon_iv)
    ImageView header_icon_iv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.root_cl)
    AppBarLayout root_cl;
    @BindView(R.id.merchant_free_postPrice_tv)
    TextView merchant_free_postPrice_tv;
    @BindView(R.id.view03)
    View view03;

    /**
     * Tab strip adapter; the click listener below only switches tabs once arrBean has loaded.
     */
    private MerchantControlAdapter controlAdapter;
    /**
     * First entry of the store-detail response; null until getStoreDetail succeeds, and read by
     * the tab, cart and settlement code.
     */
    private StoreInfoBean.DataArrBean arrBean;
    @BindView(R.id.beyound_tv)
    TextView beyound_tv;


    @BindView(R.id.psf_price)
    TextView psf_price;
    @BindView(R.id.settlement_ll)
    LinearLayout settlement_ll;
    @BindView(R.id.settlement_tv)
    TextView settlement_tv;
    @BindView(R.id.settlement_iv)
    ImageView settlement_iv;
    /**
     * Fragment shown in merchant_fl; replaceFragment hides it before showing the next one, and
     * synchronizedList only acts while it is the product fragment.
     */
    private Fragment currentFragment;


    @BindView(R.id.car_num)
    TextView car_num;
    @BindView(R.id.car_rl)
    RelativeLayout car_rl;

    @BindView(R.id.store_car_rv)
    RecyclerView store_car_rv;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.car_layout)
    RelativeLayout car_layout;
    @BindView(R.id.total_price)
    TextView total_price;

    @BindView(R.id.store_car_num_tv)
    TextView store_car_num_tv;
    @BindView(R.id.notice_tv)
    TextView notice_tv;

    private StoreCarAdapter storeCarAdapter;

    /**
     * Backing list of storeCarAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<StoreCarBean.CarBean> carBeanList = new ArrayList<>();
    /**
     * carNum is the item count and carCount the total price, both kept as server values turned
     * into strings; carCount is parsed as a double for the minimum-order and free-delivery checks.
     */
    private String carNum ="0";
    private String carCount="0";
    private LoadDialog loadDialog;


    //店铺是否在配送范围内
    boolean beyondDorder;
    private String store_id;
    /**
     * Set only in the cart response, when the total reaches the free-delivery threshold, and
     * passed on to the pay screen.
     */
    private boolean isFreePost;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_shop_detail);
        ButterKnife.bind(this);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Two columns, one per tab label.
        control_tab_rv.setLayoutManager(new GridLayoutManager(this, 2));
        header_icon_iv.setImageResource(R.drawable.store_search);
        header_icon_iv.setVisibility(View.VISIBLE);
        controlAdapter = new MerchantControlAdapter(new String[]{"商品列表", "商家信息"});
        controlAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (arrBean == null)//没有获取到商品详情
                return;
            controlAdapter.selectPosition(position);
            switch (position) {
                case 0:

                    // Shows the same cart bar state the cart response would show for the current
                    // range flag, without reloading anything.
                    if (beyondDorder){
                        beyound_tv.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.VISIBLE);
                        car_layout.setVisibility(View.VISIBLE);
                        notice_tv.setVisibility("2".equals(arrBean.getIs_mfps()) ? View.GONE : View.VISIBLE);
                    }else {
                        beyound_tv.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.GONE);
                        car_layout.setVisibility(View.GONE);
                        notice_tv.setVisibility(View.GONE);
                    }
                    replaceFragment("leg");
                    break;
                // The info tab hides every cart-related view, whatever the range flag.
                case 1:
                    bottom_layout.setVisibility(View.GONE);
                    car_layout.setVisibility(View.GONE);
                    notice_tv.setVisibility(View.GONE);
                    beyound_tv.setVisibility(View.GONE);

                    replaceFragment("info");
                    break;
            }
        });
        control_tab_rv.setAdapter(controlAdapter);


        //购物车
        storeCarAdapter = new StoreCarAdapter(carBeanList);
        // Each quantity change shows the loading dialog; a quantity of "0" removes the line, any
        // other value updates it, and the dialog is closed once the cart reload finishes or the
        // request fails.
        storeCarAdapter.setCarListener((baseViewHolder, carBean) -> {
            show();
            if (carBean.getNum().equals("0")){
                deleteCartNum(baseViewHolder,carBean);
            }else {
                editCartNum(baseViewHolder,carBean);
            }
        });
        store_car_rv.setAdapter(storeCarAdapter);



        // The product fragment is added before any store data arrives, so the first cart response
        // finds the WholesaleFragment by its tag.
        replaceFragment("leg");

        loadDialog = new LoadDialog(this);
        // Needs a "store_id" extra; without extras this call fails before anything loads.
        store_id = getIntent().getExtras().getString("store_id");
        getStoreDetail();
        // Lets other screens trigger onRefresh, which reloads the cart and the product list.
        setAppCallBack(new ShopDetailCallBack());
        root_cl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Once the app bar has scrolled by its own height minus the tab strip height, only
                // the tabs are left on screen, so the title replaces the search icon; e.g. a 600px
                // bar with a 100px strip switches at an offset of -500.
                int h = root_cl.getHeight();
                int i = control_tab_rv.getHeight();
                if (h - i <= Math.abs(verticalOffset)) {
                    header_title_tv.setVisibility(View.VISIBLE);
                    header_icon_iv.setVisibility(View.INVISIBLE);
                } else {
                    header_title_tv.setVisibility(View.INVISIBLE);
                    header_icon_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.back_icon_iv)
    public void onFinishActivity() {
        finish();
    }

    @OnClick({R.id.search_iv, R.id.header_icon_iv})
    public void onJumpSearch() {
        // The search screen gets the store id and the current range flag, the same state the
        // product fragment receives.
        Bundle bundle = new Bundle();
        bundle.putString("store_id",store_id);
        bundle.putBoolean("store_beyond_dorder",beyondDorder);
        ActivityUtil.ActivityEnterBundle(this, StoreSearchActivity.class,bundle);
    }


    /**
     * 按返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open cart panel and consumes the key; otherwise normal back
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (car_rl.getVisibility() == View.VISIBLE)) {
            car_rl.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 购物车
     */
    @OnClick({R.id.car_layout})
    public void onCarActivity() {
        // The panel opens only when the cart has lines; a second tap, or an empty cart, closes it.
        if ((car_rl.getVisibility() == View.GONE) && (carBeanList.size() > 0)) {
            car_rl.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = store_car_rv.getLayoutParams();
            // The list height is a quarter of the screen, raised to 1.5 times that for more than
            // two lines; e.g. a 1920px screen gives 480px, or 720px with three lines.
            int height = getWindowManager().getDefaultDisplay().getHeight() / 4;
            layoutParams.height = height;
            if (storeCarAdapter.getData().size() > 2) {
                layoutParams.height = (int) (height * 1.5f);
            }
            store_car_rv.setLayoutParams(layoutParams);
        } else {
            car_rl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.car_close_iv)
    public void closeCarActivity() {
        car_rl.setVisibility(View.GONE);
    }

    /**
     * 结算
     */
    @OnClick(R.id.settlement_ll)
    public void onPayActivity() {
        try {
            //获取当天0点钟的毫秒数
            long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            // Shifts to local time, rounds down to a whole day, then shifts back, giving local
            // midnight as UTC millis.
            long now = (System.currentTimeMillis() + offset) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - offset;
//设置时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
//设置sdf时区
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
//获取yysj时间的毫秒数
            Date date1 = sdf.parse(arrBean.getYysj());
//获取tysj时间的毫秒数
            Date date2 = sdf.parse(arrBean.getTysj());
            // Inside the window between the two times only the minimum-order check runs; outside
            // it the user is asked to confirm a next-day delivery first.
            if (date1.getTime() + now <= System.currentTimeMillis() && System.currentTimeMillis() <= date2.getTime() + now) {
                // The total must be at least the minimum, e.g. 20 against 20 passes and 19.5
                // fails.
                if (Double.parseDouble(carCount) - Double.parseDouble(arrBean.getQsfy()) >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("store_id",store_id);
                    bundle.putString("store_psfy",arrBean.getPsfy());
                    bundle.putBoolean("store_isfree_psf",isFreePost);
                    ActivityUtil.ActivityEnterBundle(this, IndividualShopOrderPayActivity.class,bundle);
                } else
                    ToastUtil.centerToast("未超过起送价格");
            } else {
                //新建弹出框
              new TipDIalog(this,"您当前时间已过商家配送时间，将明天配送，继续下单？","确定","取消") {
                  @Override
                  protected void onSure() {
                      // The same minimum-order check and pay-screen extras as in the in-window
                      // branch.
                      if (Double.parseDouble(carCount) - Double.parseDouble(arrBean.getQsfy()) >= 0) {
                          Bundle bundle = new Bundle();
                          bundle.putString("store_id",store_id);
                          bundle.putString("store_psfy",arrBean.getPsfy());
                          bundle.putBoolean("store_isfree_psf",isFreePost);
                          ActivityUtil.ActivityEnterBundle(IndividualShopDetailActivity.this,IndividualShopOrderPayActivity.class,bundle);
                      } else
                          ToastUtil.centerToast("未超过起送价格");
                  }

                  @Override
                  protected void onCancel() {

                  }
              };
            }

        } catch (Exception e) {
            // Any failure in this block, a time string that will not parse included, ends in the
            // same time-format toast.
            e.printStackTrace();
            ToastUtil.centerToast("店铺时间格式错误，请反馈店铺");
        }

    }

    /**
     * show and dismiss check isShowing, so repeated calls from overlapping requests do nothing
     * extra.
     */
    public void show() {
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void dismiss() {
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }


    public void replaceFragment(String tag) {
        // Only the current fragment needs hiding in normal use.
        if(currentFragment!=null){
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        } else {
            // After recreation the restored fragments keep their visibility, so all are hidden.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        // A fragment already added under this tag is reused, so tab switches keep its state.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(currentFragment==null){
            switch (tag){
                case "leg":
                    currentFragment = new WholesaleFragment();
                    break;
                case "info":
                    // Its arguments take arrBean as it is when this fragment is first created;
                    // later reloads do not update them.
                    currentFragment = new MerchantInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("store_info",arrBean);
                    currentFragment.setArguments(bundle);
                    break;
            }
            // Tags "leg" and "info" are the names other methods use to find these fragments.
            getSupportFragmentManager().beginTransaction().add(R.id.merchant_fl, currentFragment, tag).show(currentFragment).commitAllowingStateLoss();
        }else {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
        }
    }




    //获取商家详情
    public void getStoreDetail() {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.getSingleStoreinfo(store_id);
            }

            @Override
            public void onPost(BaseResult baseResult) {
                // "0000" is treated as success; any other code shows the server message and leaves
                // the page empty.
                if (baseResult.getCode().equals("0000")) {
                    if (baseResult.getDataObj() instanceof StoreInfoBean) {
                        try {
                            StoreInfoBean storeInfoBean = (StoreInfoBean) baseResult.getDataObj();
                            // Only the first element is used; an empty list throws here, is caught
                            // below, and stops the cart load.
                            arrBean = storeInfoBean.getDataArr().get(0);
                            Glide.with(IndividualShopDetailActivity.this).load(StringUtil.IMAGE_URL + arrBean.getHead_url()).apply(new RequestOptions().placeholder(R.drawable.default_img).centerCrop()).into(merchant_iv);
                            merchant_name_tv.setText(arrBean.getOwnstore_name());
                            merchant_sale_tv.setText("销量" + arrBean.getSolenum());
                            merchant_comment_tv.setText("好评" + arrBean.getHpl() + "%");

                            try {
                                // Distance arrives in metres; above 1000 it is shown as whole km,
                                // e.g. 1800 gives "2km", and 1000 itself stays "1000m".
                                double v = Double.parseDouble(arrBean.getJuli());
                                if (v - 1000 > 0 ){
                                    merchant_distance_tv.setText("距离" + new DecimalFormat("0").format((v / 1000)) + "km");
                                }else {
                                    merchant_distance_tv.setText("距离" + new DecimalFormat("0").format(v) + "m");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Empty minimum-order and delivery fees become "0", so the later
                            // parseDouble calls on them get a number.
                            if (TextUtils.isEmpty(arrBean.getQsfy()))
                                arrBean.setQsfy("0");
                            merchant_upSendPrice_tv.setText(arrBean.getQsfy() + "元起送");
                            if (TextUtils.isEmpty(arrBean.getPsfy()))
                                arrBean.setPsfy("0");
                            merchant_deliveryPrice_tv.setText("配送费" + arrBean.getPsfy() + "元");
                            psf_price.setText("配送费：" + arrBean.getPsfy() + "元");
                            // "1" shows the free-delivery threshold line and notice; "2" hides
                            // them; any other value leaves their layout state as it is.
                            if (arrBean.getIs_mfps().equals("1")) {
                                view03.setVisibility(View.VISIBLE);
                                notice_tv.setVisibility(View.VISIBLE);
                                merchant_free_postPrice_tv.setVisibility(View.VISIBLE);
                                merchant_free_postPrice_tv.setText("满" + arrBean.getMfps() + "元免配送费");
                            } else if (arrBean.getIs_mfps().equals("2")) {
                                view03.setVisibility(View.GONE);
                                merchant_free_postPrice_tv.setVisibility(View.GONE);
                                notice_tv.setVisibility(View.GONE);
                            }
                            // Started only after arrBean is set, because the cart handler reads
                            // it.
                            getStoreCartList(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    ToastUtil.centerToast(baseResult.getMsg());
            }
        }.start();
    }


    //获取商家购物车列表
    public void getStoreCartList(boolean isPost) {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() throws JSONException {
                return UserService.getStoreCartList(store_id);
            }

            @Override
            public void onPost(BaseResult baseResult) throws Exception {
                // True when called after a cart edit or delete, so it closes the dialog opened by
                // the cart listener, even when the response failed.
                if (isPost)
                    dismiss();
                if (baseResult.getCode().equals("0000")) {
                    StoreCarBean carBean = (StoreCarBean) baseResult.getDataObj();
                    carNum = String.valueOf(carBean.getCount_num());//获取购物车件数
                    carCount = String.valueOf(carBean.getCount_price());
                    total_price.setText("¥"+carCount);
                    if (carNum.equals("0")) {
                        car_num.setVisibility(View.GONE);
                    } else {
                        car_num.setVisibility(View.VISIBLE);
                    }
                    car_num.setText(carNum);
                    store_car_num_tv.setText("(共"+carNum+"件商品)");
                    // Refilled in place, since the adapter holds this same list.
                    carBeanList.clear();
                    carBeanList.addAll(carBean.getProductShopCartList());//获取购物车商品列表
                    storeCarAdapter.notifyDataSetChanged();
                    try {
                        // jl is compared with juli divided by 1000, e.g. jl "3" and juli "2500"
                        // give 0.5, in range; an empty jl means out of range, and a parse failure
                        // skips the rest of this block.
                        beyondDorder = TextUtils.isEmpty(arrBean.getJl()) ? false : Double.parseDouble(arrBean.getJl()) - (Double.parseDouble(arrBean.getJuli())/1000) >= 0;//减去店铺和自己之间的距离,如果>=0则店铺在范围之内
                        // Found by tag, not through currentFragment, so the product fragment gets
                        // the flag even while the info tab is showing.
                        Fragment legFragment = IndividualShopDetailActivity.this.getSupportFragmentManager().findFragmentByTag("leg");
                        if (legFragment instanceof WholesaleFragment)
                            ((WholesaleFragment) legFragment).setIsBeyound(beyondDorder);
                        if (beyondDorder){
                            beyound_tv.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.VISIBLE);
                            car_layout.setVisibility(View.VISIBLE);
                            notice_tv.setVisibility("2".equals(arrBean.getIs_mfps()) ? View.GONE : View.VISIBLE);
                            // With threshold 30 and a 25 total, v is -5 and the notice reads
                            // "还差5.0元免配送费"; at 30 or more delivery is free.
                            if (arrBean.getIs_mfps().equals("1")){
                                double v = Double.parseDouble(carCount) - Double.parseDouble(arrBean.getMfps());
                                isFreePost = v>=0;
                                if (v>=0){
                                    psf_price.setText("免配送费");
                                    notice_tv.setText("免配送费");
                                }else {
                                    psf_price.setText("配送费："+arrBean.getPsfy()+"元");
                                    notice_tv.setText("还差"+Math.abs(v)+"元免配送费");
                                }

                            }
                            // Minimum-order gap; with a minimum of 20 and a 15 total, v is -5, the
                            // button becomes unclickable and reads "还差¥5.0".
                            double v = Double.parseDouble(carCount) - Double.parseDouble(TextUtils.isEmpty(arrBean.getQsfy()) ? "0" : arrBean.getQsfy());
                            settlement_ll.setClickable(v >= 0);
                            if (v >= 0) {
                                settlement_ll.getBackground().clearColorFilter();
                                settlement_tv.setText("结算");
                                settlement_iv.setVisibility(View.VISIBLE);
                            } else {
                                // Saturation 0.6 dulls the button background to mark it inactive;
                                // clearColorFilter restores it when the minimum is met.
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0.6f);
                                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                settlement_ll.getBackground().setColorFilter(filter);
                                settlement_tv.setText("还差¥" + Math.abs(v));
                                settlement_iv.setVisibility(View.GONE);
                            }
                        }else {
                            beyound_tv.setVisibility(View.VISIBLE);
                            bottom_layout.setVisibility(View.GONE);
                            car_layout.setVisibility(View.GONE);
                            notice_tv.setVisibility(View.GONE);
                        }
                        // The view updates above run on every cart reload, so on the info tab they
                        // are hidden again here.
                        if (!(currentFragment instanceof WholesaleFragment)) {
                            beyound_tv.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.GONE);
                            car_layout.setVisibility(View.GONE);
                            notice_tv.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // An emptied cart closes the panel, for example after the last line is
                    // deleted.
                    if (carBeanList.size()==0){
                        car_rl.setVisibility(View.GONE);
                    }
                }
            }
        }.start();
    }

    //编辑购物车数量
    private void editCartNum(BaseViewHolder holder, StoreCarBean.CarBean carBean) {
        new AsyncTaskService(this, false) {

            @Override
            public BaseResult doInBack() {
                // Sends the stock id and the new quantity already set on carBean by the adapter.
                return UserService.editStoreCart(String.valueOf(carBean.getStock_id()),String.valueOf(carBean.getNum()));
            }

            @Override
            public void onPost(BaseResult baseResult) throws Exception {
                if (baseResult.getCode().equals("0000")) {
                    // Copies quantities into the product list before the reload replaces
                    // carBeanList.
                    synchronizedList(1,1, carBean);
                    getStoreCartList(true);
                }else {
                    // On failure there is no reload to close the dialog, so it is closed here.
                    dismiss();
                }
            }
        }.start();

    }

    //移除购物车数量
    private void deleteCartNum(BaseViewHolder holder, StoreCarBean.CarBean carBean) {
        new AsyncTaskService(this, false) {

            @Override
            public BaseResult doInBack() {
                // Removal needs only the stock id.
                return UserService.deleteStoreCart(String.valueOf(carBean.getStock_id()));
            }

            @Override
            public void onPost(BaseResult baseResult) throws Exception {
                if (baseResult.getCode().equals("0000")) {
                    // Type 2 also drops carBean from carBeanList straight away, before the reload.
                    synchronizedList(2,1, carBean);
                    getStoreCartList(true);
                }else {
                    dismiss();
                }
            }
        }.start();

    }



    //同步list中的数据
    public void synchronizedList(int type,int isDoEdit,StoreCarBean.CarBean carBean) {//1,编辑数量 2,移除商品
        // Does nothing unless the product tab is current.
        if (currentFragment instanceof WholesaleFragment){
            List<SingleStoreProductBean.DataArrBean> arrBeans = ((WholesaleFragment) currentFragment).getArrBeans();
           if (isDoEdit==1)
               for (StoreCarBean.CarBean s : carBeanList) {
                   for (SingleStoreProductBean.DataArrBean dataArrBean : arrBeans) {
                       for (ProductStocksListBean productStocksListBean : dataArrBean.getStocksList()) {
                           if (s.getStock_id().equals(String.valueOf(productStocksListBean.getId())))
                               productStocksListBean.setShop_cart_num(Integer.parseInt(s.getNum()));
                       }
                   }
               }

            // Removal is by equals on carBean, the same object the cart adapter passed in.
            if (type==2){
                carBeanList.remove(carBean);
            }
            storeCarAdapter.notifyDataSetChanged();
            ((WholesaleFragment) currentFragment).notifyData();

        }
    }



    /**
     * Appends a line built from a stock bean's cart quantity and id; the cart adapter is not
     * notified here, so the row shows on the next notifyDataSetChanged.
     */
    public void onAddCarList(ProductStocksListBean productStocksListBean){
        StoreCarBean.CarBean carBean = new StoreCarBean.CarBean();
        carBean.setNum(String.valueOf(productStocksListBean.getShop_cart_num()));
        carBean.setStock_id(String.valueOf(productStocksListBean.getId()));
        carBeanList.add(carBean);
    }


    /**
     * A refresh reloads both the cart and the product list, found by its tag whichever tab is
     * current.
     */
    public class ShopDetailCallBack implements AppCallBack {

        @Override
        public void onRefresh() {
            // The cast depends on the product fragment added under "leg" in onCreate.
            getStoreCartList(false);
            ((WholesaleFragment) getSupportFragmentManager().findFragmentByTag("leg")).getStoreProductList();
        }
    }

}
