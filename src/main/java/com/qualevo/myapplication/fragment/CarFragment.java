/*
 * Shopping cart screen that loads the cart from UserService when created and each time it is shown
 * again, and keeps the result in cars as the local copy that every handler reads and changes.
 * Items whose shelf status makes them unselectable are forced unselected, both locally and on the
 * server. isAll recomputes total from the selected items, and check_deliver turns total into the
 * delivery fee, free-delivery and minimum-order display. del_tv toggles between checkout mode and
 * a manage mode that marks items for deletion. Quantity edits are gathered by the adapter and sent
 * as one editCar request per item once the soft keyboard hides, with requestTimes counting
 * responses until the batch ends.
 */
package com.qualevo.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AddPlaceActivity;
import com.qualevo.myapplication.activity.OrderActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.adapter.CarListAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.SoftKeyBoardListener;
import com.qualevo.myapplication.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CarFragment extends Fragment implements View.OnClickListener, CarListAdapter.OnEditItemClickListener {
    private CarListAdapter adapter;
    private ListView addrList;
    private RelativeLayout car_root;
    private ImageView car_back_iv;
    private RelativeLayout loadingLayout;
    private ImageView loadingIv;
    private Animation operatingAnim;
    private TextView total_price, psf_price, hj_tv, notice_tv;
    private Button check_btn, delete_btn;
    private TextView del_tv;
    private View emptyView, view;
    private CheckBox check_all;
    private CarBean cars;
    /**
     * Sum of num times price over the selected, selectable items; reassigned by isAll and read by
     * check_deliver and the checkout button.
     */
    private double total = 0;
    private String agent_id;
    private User mLogin;
    /**
     * Comes from the cart response; "1" makes check_deliver show supplement-order mode with no fee
     * and no minimum.
     */
    private String is_supp;
    /**
     * Items found unselectable during a load; onHiddenChanged clears it before each reload.
     */
    private List<CarBean.ProductShopCartListBean> errorList = new ArrayList<>();
    /**
     * Counts editCar responses in the current batch; reset to 0 when the batch completes.
     */
    private int requestTimes = 0;
    /**
     * Static, so one value is shared by every instance; true only while the soft keyboard is
     * shown.
     */
    public static boolean isEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.car_list_activity, null);
        mLogin = SharedPreferenceUtil.getUser();
        initView(view);
        // The arguments bundle is dereferenced with no null check, so this fragment must be
        // created with arguments.
        Bundle bundle = getArguments();
        boolean car_back = bundle.getBoolean("car_back", false);
        agent_id = bundle.getString("_agent_id", "");
        car_back_iv.setVisibility(car_back ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addrList.getLayoutParams();
        // The empty view takes the list's layout params so it fills the same area; getCarList
        // removes it when items exist.
        emptyView = EmptyLayoutUtils.setEmptyList(getActivity(), layoutParams, R.drawable.icon_car_empty, "您的购物车没有商品~");
        car_root.addView(emptyView);
        // The first load shows the progress indicator.
        getCarList(true);
        return view;
    }

    private void initView(View view) {
        loadingIv = (ImageView) view.findViewById(R.id.loading_iv);
        car_back_iv = (ImageView) view.findViewById(R.id.car_back_iv);
        car_back_iv.setOnClickListener(this);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        car_root = (RelativeLayout) view.findViewById(R.id.car_root);
        addrList = (ListView) view.findViewById(R.id.addr_list);
        adapter = new CarListAdapter(getActivity());
        addrList.setAdapter(adapter);
        adapter.setEditOnItemClickListener(this);
        total_price = (TextView) view.findViewById(R.id.total_price);
        del_tv = (TextView) view.findViewById(R.id.del_tv);
        del_tv.setOnClickListener(this);
        check_btn = (Button) view.findViewById(R.id.check_btn);
        delete_btn = view.findViewById(R.id.delete_btn);
        check_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        notice_tv = (TextView) view.findViewById(R.id.notice_tv);
        psf_price = (TextView) view.findViewById(R.id.psf_price);
        hj_tv = (TextView) view.findViewById(R.id.hj_tv);
        check_all = (CheckBox) view.findViewById(R.id.check_all);
        // In manage mode this only marks or unmarks every item for deletion locally; in checkout
        // mode it asks the server to select or unselect all.
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cars != null) {
                    if (adapter.isEdit()) {
                        for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                            cars.getProductShopCartList().get(i).setDelete(check_all.isChecked());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (check_all.isChecked()) {
                            if (cars.getProductShopCartList().size() > 0) {
                                editProductShopCartAllIsSelect("1");
                            }
                        } else {
                            if (cars.getProductShopCartList().size() > 0) {
                                editProductShopCartAllIsSelect("0");
                                // total is zeroed at once; the response handler then recomputes it
                                // through isAll.
                                total = 0;
                            }
                        }
                    }
                } else {
                    // With no cart loaded yet, the box is forced back to unchecked.
                    check_all.setChecked(false);
                }
            }
        });
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘显示回调
                isEdit = true;
                Log.e("zzz", "展示");
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("zzz", "关闭");
                // Hiding the keyboard is the moment pending quantity edits are submitted.
                isEdit = false;
                //软键盘隐藏回调
                editCarNum();
                //当软键盘隐藏的时候,设置Activity界面的焦点为decorView根布局,这样Edittext就失去了焦点
                getActivity().getWindow().getDecorView().requestFocus();
            }
        });
    }

    /***
     * 提交修改过的购物车商品数量
     */
    public void editCarNum() {
        // Each pending entry sends its own request with progress shown; editCar counts the
        // responses to know when the batch ends.
        if (adapter.getExmpBeans().size() > 0) {
            for (CarListAdapter.CarExmpBean car : adapter.getExmpBeans()) {
                editCar(car.bean, car.isSelect, car.number, true);
            }
        }
    }

    /***
     * 配送费，起送费，免配送费显示判断
     */
    private void check_deliver() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Thresholds compare against the two-decimal rounded value, e.g. a total of 49.996 formats
        // to "50.00" and so clears the free-delivery threshold.
        double total_price = Double.parseDouble(decimalFormat.format(total));
        psf_price.setVisibility(View.VISIBLE);
        psf_price.setText(String.format("配送费: %.2f", 4.00));
        // 满50不需配送费
        if (total_price - 50 >= 0) {
            psf_price.setVisibility(View.GONE);
            notice_tv.setVisibility(View.GONE);
        } else {
            psf_price.setVisibility(View.VISIBLE);
            notice_tv.setVisibility(View.VISIBLE);
            // The shortfall uses the unrounded total, e.g. a total of 35.5 shows 还差¥14.50.
            notice_tv.setText(String.format("还差¥%.2f,免配送费", Math.abs(total - 50)));
        }
        // 补单时不显示配送费，也不限起送金额
        if (is_supp.equals("1")) {
            notice_tv.setVisibility(View.GONE);
            psf_price.setVisibility(View.GONE);
            check_btn.setClickable(true);
            check_btn.setText("补单");
        } else {
            // The minimum order is 20, e.g. a total of 12.3 disables the button and shows 还差¥7.70.
            if (total_price >= 20) {
                check_btn.setClickable(true);
                check_btn.setText("结算");
            } else {
                check_btn.setClickable(false);
                check_btn.setText("还差¥" + decimalFormat.format(20 - total_price));
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the previous unselectable list is dropped and the
        // cart is reloaded.
        if (hidden == false) {
            errorList.clear();
            getCarList(true);
        }
    }

    /*
     * 获取购物车列表
     */
    private void getCarList(boolean isShow) {
        new AsyncTaskService(getActivity(), isShow) {
            @Override
            public BaseResult doInBack() {
                return UserService.getProductShopCart(agent_id);
            }

            @Override
            public void onPost(BaseResult result) {
                // "0000" is the success code checked by every request in this class.
                if (result.getCode().equals("0000")) {
                    // Pending quantity edits are discarded because the list they refer to is being
                    // replaced.
                    adapter.clearExmpBeans();
                    try {
                        cars = (CarBean) result.getDataObj();
                        if (cars.getProductShopCartList().size() > 0) {
                            car_root.removeView(emptyView);
                            for (CarBean.ProductShopCartListBean sc : cars.getProductShopCartList()) {
                                // Status 0 or 3 counts as unselectable only when ProductUtil
                                // reports zero inventory for show_num.
                                if (sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3")) {
                                    if (ProductUtil.getGoodsInventory(sc.show_num).equals("0")) {
                                        sc.setIs_select("0");
                                        errorList.add(sc);
                                    }
                                }
                                // 上架状态为 1 或 2 的商品取消选中
                                if (sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                                    sc.setIs_select("0");
                                    errorList.add(sc);
                                }
                            }

                            if (errorList.size() > 0) {
                                for (CarBean.ProductShopCartListBean error : errorList) {
                                    // Each unselectable item is unselected on the server without a
                                    // progress indicator, keeping its quantity; these responses
                                    // also increment requestTimes.
                                    editCar(error, "0", error.getNum(), false);
                                }
                            }
                            adapter.setData(cars.getProductShopCartList());
                        } else {
                            if (!EmptyLayoutUtils.getChildView(car_root))
                                car_root.addView(emptyView);
                        }
                        // isAll on the next line replaces this server total with the locally
                        // computed sum.
                        total = Double.parseDouble(cars.getCount_price());
                        isAll();
                        is_supp = cars.getIs_supp();
                        // In manage mode the fee and minimum display stays hidden.
                        if (!del_tv.isSelected()) {
                            check_deliver();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
                // Runs whatever the result code, so the wholesale screen is asked to refresh after
                // every load.
                refreshWhosaleList();
            }
        }.start();
    }


    /**
     * 编辑购物车商品数量
     *
     * @param bean     购物车商品
     * @param isSelect 是否选中
     * @param number   数量
     */
    public void editCar(final CarBean.ProductShopCartListBean bean, final String isSelect, final int number, final boolean isShow) {
        new AsyncTaskService(getActivity(), isShow) {
            @Override
            public BaseResult doInBack() {
                return UserService.editProductCar(getActivity(), bean, isSelect, number);
            }

            @Override
            public void onPost(BaseResult result) {
                requestTimes++;
                if (result.getCode().equals("0000")) {
                    // getPostion indexes the local list, so positions must match list order;
                    // delCar renumbers them after removals.
                    cars.getProductShopCartList().get(bean.getPostion()).setNum(number);
                    cars.getProductShopCartList().get(bean.getPostion()).setIs_select(isSelect);
                    adapter.notifyDataSetChanged();
                } else if (result.getCode().equals("0025")) {
                    ToastUtil.centerToast(result.getMsg());
                    cars.getProductShopCartList().get(bean.getPostion()).setNum(bean.getNum());
                    cars.getProductShopCartList().get(bean.getPostion()).setIs_select(isSelect);
                    adapter.notifyDataSetChanged();
                }
                // The batch ends once the response count reaches the adapter's edit list size
                // (the quiet unselections of getCarList count too, with no list); totals are then
                // recomputed and the counters reset.
                if (requestTimes >= adapter.getEditBeans().size()) {
                    isAll();
                    check_deliver();
                    requestTimes = 0;
                    adapter.clearExmpBeans();
                }
            }
        }.start();
    }


    /**
     * 删除购物车商品
     *
     * @param bean Protuct对象
     */
    private void delCar(final ProtuctBean bean) {
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteProductCar(getActivity(), bean);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // Removal is by equality against the list elements.
                    cars.getProductShopCartList().remove(bean);
                    if (cars.getProductShopCartList().size() > 0) {
                        // Renumbering keeps each entry's position equal to its index, which
                        // editCar relies on.
                        for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                            cars.getProductShopCartList().get(i).setPostion(i);
                        }
                    } else {
                        if (!EmptyLayoutUtils.getChildView(car_root))
                            car_root.addView(emptyView);
                        // With an empty list, isAll sets total to 0, unchecks check_all and shows
                        // ¥0.00.
                        isAll();
                    }
                    adapter.notifyDataSetChanged();
                    refreshWhosaleList();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void refreshWhosaleList() {
        // Any failure, including no callback registered for WholesaleActivity, is caught and only
        // logged.
        try {
            ((WholesaleActivity.WholeSaleCallBack) MyApplication.getInstance().getCallBack(WholesaleActivity.class)).onRefresh();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /***
     * 全选接口
     *
     * @param isSelect 是否全选
     */
    private void editProductShopCartAllIsSelect(final String isSelect) {
        new AsyncTaskService(getActivity(), true) {
            @Override
            public BaseResult doInBack() {
                return UserService.editProductShopCartAllIsSelect(getActivity(), isSelect);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    if (cars != null) {
                        // The same unselectable rules as in getCarList apply: those items are
                        // forced to "0" and every other item takes isSelect.
                        for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                            CarBean.ProductShopCartListBean sc = cars.getProductShopCartList().get(i);
                            if (sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3")) {
                                if (ProductUtil.getGoodsInventory(sc.show_num).equals("0")) {
                                    sc.setIs_select("0");
                                    continue;
                                }
                            }
                            // 上架状态为 1 或 2 的商品不可勾选
                            if (sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                                sc.setIs_select("0");
                                continue;
                            }
                            sc.setIs_select(isSelect);
                        }
                        adapter.notifyDataSetChanged();
                        isAll();
                        check_deliver();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    private void getUserInfo() {
        // Refreshes is_supp from the user info, stores it in the saved user and redraws the fee
        // display outside manage mode.
        new AsyncTaskService(getActivity(), false) {

            @Override
            public BaseResult doInBack() {
                return UserService.getUserInfo(null);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    User.UserInfo user = (User.UserInfo) result.getDataObj();
                    is_supp = user.getIs_supp();
                    mLogin.getInfo().setIs_supp(user.getIs_supp());
                    SharedPreferenceUtil.setUser(mLogin);
                    if (!del_tv.isSelected()) {
                        check_deliver();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /*
     * 获取默认地址
     */
    private void getDefaultAddr() {
        // A spinning animation runs while the default address is requested; no default opens
        // AddPlaceActivity, otherwise OrderActivity.
        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResult doInBack() {
                return UserService.getUserAddressByIsDefault(getActivity());
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                if (result.getCode().equals("0000")) {
                    LocationBean defaultAddr = (LocationBean) result.getDataObj();
                    if (defaultAddr == null) {
                        Intent intent = new Intent(getActivity(), AddPlaceActivity.class);
                        intent.putExtra("_address_type", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OrderActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_back_iv:
                getActivity().finish();
                break;
            case R.id.del_tv:
                // Toggles manage mode, discarding any pending quantity edits and swapping the
                // bottom bar between delete and checkout controls.
                KeyBoardUtil.hideInput(getActivity(), del_tv);
                adapter.clearExmpBeans();
                del_tv.setSelected(!del_tv.isSelected());
                if (del_tv.isSelected()) {
                    del_tv.setText("完成");
                    delete_btn.setVisibility(View.VISIBLE);
                    check_btn.setVisibility(View.GONE);
                    hj_tv.setVisibility(View.GONE);
                    total_price.setVisibility(View.GONE);
                    psf_price.setVisibility(View.GONE);
                    notice_tv.setVisibility(View.GONE);
                } else {
                    del_tv.setText("管理");
                    delete_btn.setVisibility(View.GONE);
                    check_btn.setVisibility(View.VISIBLE);
                    hj_tv.setVisibility(View.VISIBLE);
                    total_price.setVisibility(View.VISIBLE);
                    Log.e("oooo", adapter.isNormalAllSelect() + "正常模式下");
                    // Leaving manage mode restores check_all from the adapter's checkout-mode
                    // state and recomputes the total, which also redraws the fee display.
                    check_all.setChecked(adapter.isNormalAllSelect());
                    calculateTotalCost();
                }
                adapter.setEditState(del_tv.isSelected());
                adapter.onAllListState();
                break;
            case R.id.check_btn:
                // A zero total blocks checkout; otherwise is_supp and agent_id are passed on to
                // OrderActivity.
                if (total == 0) {
                    ToastUtil.centerToast("您的购物车没有选中的商品");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("_is_supp", is_supp);
                    bundle.putString("_agent_id", agent_id);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), OrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.delete_btn:
                // Collects the items marked for deletion; nothing happens when no cart is loaded.
                if (cars != null && cars.getProductShopCartList().size() > 0) {
                    final List<CarBean.ProductShopCartListBean> delList = new ArrayList<>();
                    for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                        CarBean.ProductShopCartListBean l = cars.getProductShopCartList().get(i);
                        if (l.isDelete()) {
                            delList.add(l);
                        }
                    }
                    if (delList.size() > 0) {
                        new TipDIalog(getActivity(), "确认删除？", "确认", "取消") {
                            @Override
                            protected void onSure() {
                                // After confirmation, one delCar request is sent per marked item,
                                // and each response updates the list on its own.
                                for (int i = 0; i < delList.size(); i++) {
                                    CarBean.ProductShopCartListBean p = delList.get(i);
                                    if (p.isDelete()) {
                                        delCar(p);
                                    }
                                }
                            }

                            @Override
                            protected void onCancel() {
                            }
                        };

                    } else {
                        ToastUtil.centerToast("您未选择要删除的商品");
                    }
                }
                break;

        }
    }


    /***
     * 提交修改过的商品数量
     */
    @Override
    public void onEditItemClick() {
        editCarNum();
    }

    /***
     * 重新计算价格
     */
    @Override
    public void calculatePrice() {
        // In manage mode the price display stays hidden, so nothing is recalculated.
        if (!del_tv.isSelected()) {
            calculateTotalCost();
        }
    }

    /***
     * 子项数据刷新时刷新全选按钮
     * @param isAllSelect 是否全部选中
     */
    @Override
    public void onEditAllSelectList(boolean isAllSelect) {
        check_all.setChecked(isAllSelect);
        Log.e("oooo", isAllSelect + "");
    }

    private void calculateTotalCost() {
        if (cars != null) {
            // This sum is then replaced by isAll, which leaves out unselectable items, e.g.
            // selected items 2×3.5 and an off-shelf 1×10 give 17 here but 7 after isAll.
            total = 0;
            // With an empty list, total stays 0 and the fee display is not redrawn.
            if (cars.getProductShopCartList().size() > 0) {
                for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                    CarBean.ProductShopCartListBean l = cars.getProductShopCartList().get(i);
                    if (l.getIs_select().equals("1")) {
                        total += (double) (l.getNum() * l.getPrice());
                    }
                }
                isAll();
                check_deliver();
            }
        }
    }

    /**
     * 显示价格
     */
    private void showPrice() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        total_price.setText("¥" + decimalFormat.format(total));
    }

    /**
     * 判断本地是否全部选择，并勾选全选按钮
     */
    private void isAll() {
        // underNum counts items that cannot be selected; they count toward "all selected" but add
        // nothing to the price.
        int checkNum = 0, underNum = 0;
        double count = 0;
        for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
            CarBean.ProductShopCartListBean sc = cars.getProductShopCartList().get(i);
            if (sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3")) {
                if (ProductUtil.getGoodsInventory(sc.show_num).equals("0")) {
                    underNum++;
                    continue;
                }
            }
            // 上架状态为 1 或 2 的商品不可勾选
            if (sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                underNum++;
                continue;
            }
            if (sc.getIs_select().equals("1")) {
                checkNum++;
                count += sc.getNum() * sc.getPrice();
            }
        }
        total = count;
        // Checked only for a non-empty list where every item is selected or unselectable, e.g. 3
        // items with 1 selected and 2 off shelf gives 1+2=3, so the box is checked.
        if (checkNum + underNum == cars.getProductShopCartList().size() && cars.getProductShopCartList().size() != 0) {
            check_all.setChecked(true);
        } else {
            check_all.setChecked(false);
        }
        showPrice();
    }
}
