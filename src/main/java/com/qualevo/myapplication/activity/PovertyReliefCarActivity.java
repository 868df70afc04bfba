/*
 * Loads the agent's help-poor cart into PovertyReliefCarAdapter and unselects lines that cannot be
 * bought. It keeps 合计, 全选 and the settle button in step with the selection. Quantity, selection
 * and deletion changes each go to the server through UserService. editCar counts replies in
 * requestTimes, so isAll and check_deliver run once per batch. The adapter calls back through
 * OnEditItemClickListener (onEditItemClick, calculatePrice, onEditAllSelectList). After loads and
 * changes, refreshPovertyRelief asks PovertyReliefActivity's callback to reload. isAll must run
 * before check_deliver, because check_deliver reads the total that isAll leaves in total.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.PovertyReliefCarAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.SoftKeyBoardListener;
import com.qualevo.myapplication.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 扶贫购物车: the help-poor cart of the agent "_agent_id", its prices after "helppoor_discount"
 * (in tenths, "" none). Select, select all, quantities (sent when the keyboard hides, or at once
 * by +/-), delete in 管理 mode, and settle to PovertyReliefUpActivity; "_is_supp" "1" is a
 * supplement (补单).
 */
public class PovertyReliefCarActivity extends BaseActivity implements View.OnClickListener, PovertyReliefCarAdapter.OnEditItemClickListener {

    /**
     * True while the soft keyboard is shown: the adapter then records typed quantities. Static, so
     * it is reset in onDestroy.
     */
    public static boolean isEdit = false;

    private PovertyReliefCarAdapter adapter;
    private ListView carList;
    private RelativeLayout car_root;
    private TextView total_price, psf_price, hj_tv, notice_tv;
    private Button check_btn, delete_btn;
    private TextView del_tv;
    private View emptyView;
    private CheckBox check_all;
    /**
     * The cart from the last successful load. It is null until then, which is why the click
     * handlers, calculatePrice and 管理 mode test it before use. delCar and the select-all reply
     * change its list in place.
     */
    private CarBean cars;
    /**
     * The selected goods before the discount.
     */
    private double total = 0;
    private String helppoor_discount;
    private String is_supp;
    private String agent_id;
    /**
     * Lines found unbuyable during one load. Each is sent unselected through editCar, and the list
     * is emptied again within the same load, so every load starts with it empty.
     */
    private List<CarBean.ProductShopCartListBean> errorList = new ArrayList<>();
    /**
     * Counts editCar replies in the current batch. It goes back to 0 once it reaches the adapter's
     * edit count, which also ends the batch.
     */
    private int requestTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poverty_relief_car);
        // The extras bundle is read without a null check, so the caller must pass one. A missing
        // key becomes "", which means no discount, no supplement and an empty agent id.
        helppoor_discount = getIntent().getExtras().getString("helppoor_discount", "");
        is_supp = getIntent().getExtras().getString("_is_supp", "");
        agent_id = getIntent().getExtras().getString("_agent_id", "");
        initView();
        // The empty view takes the list's own layout params, so it covers the same area as the
        // list. getCarList removes it once goods arrive and adds it back when the cart empties.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carList.getLayoutParams();
        emptyView = EmptyLayoutUtils.setEmptyList(this, layoutParams, R.drawable.icon_car_empty, "您的购物车没有商品~");
        car_root.addView(emptyView);
        getCarList(true);
    }

    private void initView() {
        findViewById(R.id.car_back_iv).setOnClickListener(this);
        car_root = findViewById(R.id.car_root);
        carList = findViewById(R.id.addr_list);
        adapter = new PovertyReliefCarAdapter(this);
        // The discount is handed to the adapter before any data arrives, so every line price it
        // draws already uses it.
        adapter.setHelppoor_discount(helppoor_discount);
        carList.setAdapter(adapter);
        adapter.setEditOnItemClickListener(this);
        total_price = findViewById(R.id.total_price);
        del_tv = findViewById(R.id.del_tv);
        del_tv.setOnClickListener(this);
        check_btn = findViewById(R.id.check_btn);
        delete_btn = findViewById(R.id.delete_btn);
        check_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        notice_tv = findViewById(R.id.notice_tv);
        psf_price = findViewById(R.id.psf_price);
        hj_tv = findViewById(R.id.hj_tv);
        check_all = findViewById(R.id.check_all);
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cars != null) {
                    // In 管理 mode the box only marks lines for deleting.
                    if (adapter.isEdit()) {
                        for (int i = 0; i < cars.getProductShopCartList().size(); i++) {
                            cars.getProductShopCartList().get(i).setDelete(check_all.isChecked());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (cars.getProductShopCartList().size() > 0) {
                        // Outside 管理 mode the new state of the whole cart goes to the server. The
                        // box was already flipped by the click; the reply either applies the state
                        // to the lines or flips the box back.
                        editProductShopCartAllIsSelect(check_all.isChecked() ? "1" : "0");
                    }
                } else {
                    // Before the cart has loaded, the box cannot stay checked.
                    check_all.setChecked(false);
                }
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While this is true, the adapter collects typed quantities instead of sending
                // them one keystroke at a time.
                isEdit = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isEdit = false;
                // When the keyboard closes, every quantity typed while it was open is sent. Focus
                // then moves to the window so the input field stops editing.
                editCarNum();
                getWindow().getDecorView().requestFocus();
            }
        });
    }

    /***
     * 提交修改过的购物车商品数量
     */
    public void editCarNum() {
        if (adapter.getExmpBeans().size() > 0) {
            // Each pending line gets its own request. editCar's requestTimes counter decides when
            // the whole batch has answered.
            for (PovertyReliefCarAdapter.CarExmpBean car : adapter.getExmpBeans()) {
                editCar(car.bean, car.isSelect, car.number);
            }
        }
    }

    /**
     * The amount after the help-poor discount, e.g. 28.00 at "9" gives 25.20.
     */
    private double discountPrice(double price) {
        // The price is rounded to cents first, so the discount applies to the amount shown. For
        // example, 27.996 becomes 28.00.
        BigDecimal amount = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (TextUtils.isEmpty(helppoor_discount)) {
            return amount.doubleValue();
        }
        return amount.multiply(new BigDecimal(helppoor_discount)).multiply(new BigDecimal(0.1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /***
     * 配送费，起送费，免配送费显示判断 (on the discounted amount)
     */
    private void check_deliver() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The thresholds use the discounted total. A 55.00 cart at "9" becomes 49.50, so it still
        // shows the fee and the text 还差¥0.50,免配送费.
        double total_price = discountPrice(total);
        // The fee text is always 4.00. Only its visibility depends on the total.
        psf_price.setText(String.format("配送费: %.2f", 4.00));
        // 满50不需配送费
        if (total_price - 50 >= 0) {
            psf_price.setVisibility(View.GONE);
            notice_tv.setVisibility(View.GONE);
        } else {
            psf_price.setVisibility(View.VISIBLE);
            notice_tv.setVisibility(View.VISIBLE);
            notice_tv.setText(String.format("还差¥%.2f,免配送费", Math.abs(total_price - 50)));
        }
        // 补单时不显示配送费，也不限起送金额
        if (is_supp.equals("1")) {
            notice_tv.setVisibility(View.GONE);
            psf_price.setVisibility(View.GONE);
            check_btn.setClickable(true);
            check_btn.setText("补单");
        } else if (total_price >= 20) {
            check_btn.setClickable(true);
            check_btn.setText("结算");
        } else {
            check_btn.setClickable(false);
            check_btn.setText("还差¥" + decimalFormat.format(20 - total_price));
        }
    }

    /*
     * 获取购物车列表
     */
    private void getCarList(boolean isShow) {
        new AsyncTaskService(this, isShow) {
            @Override
            public BaseResult doInBack() {
                return UserService.getHelpProductShopCart(agent_id);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // Pending typed quantities are dropped, because the server's list replaces the
                    // lines they belonged to.
                    adapter.clearExmpBeans();
                    try {
                        cars = (CarBean) result.getDataObj();
                        if (cars.getProductShopCartList().size() > 0) {
                            car_root.removeView(emptyView);
                            for (CarBean.ProductShopCartListBean sc : cars.getProductShopCartList()) {
                                // Sold out ("0"/"3" with no stock) or off the shelf ("1"/"2"):
                                // unselected, here and on the server.
                                if ((sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3"))
                                        && ProductUtil.getGoodsInventory(sc.show_num).equals("0")
                                        || sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                                    sc.setIs_select("0");
                                    errorList.add(sc);
                                }
                            }
                            // Each unbuyable line is sent once with its current count and
                            // selection "0". The local line was already unselected above, so
                            // totals are right even before the replies arrive.
                            for (CarBean.ProductShopCartListBean error : errorList) {
                                editCar(error, "0", error.getNum());
                            }
                            errorList.clear();
                            adapter.setData(cars.getProductShopCartList());
                        } else if (!EmptyLayoutUtils.getChildView(car_root)) {
                            // The empty view is added only when EmptyLayoutUtils.getChildView
                            // reports it absent, so repeated loads of an empty cart do not stack
                            // copies.
                            car_root.addView(emptyView);
                        }
                        isAll();
                        // In 管理 mode the price row stays hidden, so the fee and settle texts are
                        // left alone.
                        if (!del_tv.isSelected()) {
                            check_deliver();
                        }
                    } catch (Exception e) {
                        // Any exception while reading the cart is printed and ignored. The browse
                        // screen below is still refreshed.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
                // This also runs when the server reports an error, so the browse screen reloads
                // after every load attempt.
                refreshPovertyRelief();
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
    public void editCar(final CarBean.ProductShopCartListBean bean, final String isSelect, final int number) {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.editHelpProductShopCartList(PovertyReliefCarActivity.this, bean, isSelect, number);
            }

            @Override
            public void onPost(BaseResult result) {
                // Every answer counts, so a batch always ends once all its requests are back.
                requestTimes++;
                if (result.getCode().equals("0000")) {
                    // A line takes the new count and selection only after the server accepts them.
                    // On failure the old values stay and notifyDataSetChanged redraws them,
                    // undoing what was typed.
                    bean.setNum(number);
                    bean.setIs_select(isSelect);
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
                adapter.notifyDataSetChanged();
                // With one pending line, the batch ends at the first reply; with three, at the
                // third. Totals, fee and 全选 are then recomputed once instead of once per reply.
                if (requestTimes >= adapter.getEditBeans().size()) {
                    isAll();
                    check_deliver();
                    requestTimes = 0;
                    // The pending quantities are cleared at the end of the batch, so the next
                    // keyboard close starts with none.
                    adapter.clearExmpBeans();
                    refreshPovertyRelief();
                }
            }
        }.start();
    }

    /**
     * 删除购物车商品
     */
    private void delCar(final CarBean.ProductShopCartListBean bean) {
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteHelpProductShopCartList(PovertyReliefCarActivity.this, bean);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    // A line leaves the local list only after the server deleted it. A failed
                    // delete keeps the line and shows the server's message.
                    cars.getProductShopCartList().remove(bean);
                    if (cars.getProductShopCartList().size() == 0 && !EmptyLayoutUtils.getChildView(car_root)) {
                        car_root.addView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.onAllListState();
                    isAll();
                    refreshPovertyRelief();
                } else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * The browse screen shows the cart's count and total: it reloads them.
     */
    private void refreshPovertyRelief() {
        try {
            // Any exception while reaching PovertyReliefActivity's callback is printed and
            // ignored, so this screen goes on either way.
            MyApplication.getInstance().getCallBack(PovertyReliefActivity.class).onRefresh();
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
        new AsyncTaskService(this, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.editHelppoorProductShopCartAllIsSelect(PovertyReliefCarActivity.this, isSelect);
            }

            @Override
            public void onPost(BaseResult result) {
                if (result.getCode().equals("0000")) {
                    for (CarBean.ProductShopCartListBean sc : cars.getProductShopCartList()) {
                        // Lines that can not be bought stay unselected, as on the server.
                        if ((sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3"))
                                && ProductUtil.getGoodsInventory(sc.show_num).equals("0")
                                || sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                            sc.setIs_select("0");
                        } else {
                            sc.setIs_select(isSelect);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    isAll();
                    check_deliver();
                    refreshPovertyRelief();
                } else {
                    // The click already flipped the box. A failed request flips it back, so the
                    // box again matches the lines.
                    check_all.setChecked(!check_all.isChecked());
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_back_iv:
                finish();
                break;
            case R.id.del_tv:
                KeyBoardUtil.hideInput(this, del_tv);
                // Switching modes drops any typed quantities that have not been sent.
                adapter.clearExmpBeans();
                del_tv.setSelected(!del_tv.isSelected());
                // In 管理 mode only the delete button shows, and the price row, fee and notice are
                // hidden. Leaving the mode shows the price row again.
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
                    // Leaving 管理 mode recomputes the total and fee, which were hidden while
                    // editing. Before the cart loads there is nothing to compute.
                    if (cars != null) {
                        isAll();
                        check_deliver();
                    }
                }
                adapter.setEditState(del_tv.isSelected());
                adapter.onAllListState();
                break;
            case R.id.check_btn:
                // total is the undiscounted sum of the selected buyable lines. 0 means nothing has
                // been selected that can be settled.
                if (total == 0) {
                    ToastUtil.centerToast("您的购物车没有选中的商品");
                } else {
                    Intent intent = new Intent(this, PovertyReliefUpActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("_is_supp", is_supp);
                    bundle.putString("_agent_id", agent_id);
                    bundle.putString("helppoor_discount", helppoor_discount);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.delete_btn:
                if (cars != null && cars.getProductShopCartList().size() > 0) {
                    // The marked lines are collected before the dialog opens, so the confirm
                    // handler deletes exactly those lines.
                    final List<CarBean.ProductShopCartListBean> delList = new ArrayList<>();
                    for (CarBean.ProductShopCartListBean l : cars.getProductShopCartList()) {
                        if (l.isDelete()) {
                            delList.add(l);
                        }
                    }
                    if (delList.size() > 0) {
                        new TipDIalog(this, "确认删除？", "确认", "取消") {
                            @Override
                            protected void onSure() {
                                // Each marked line is deleted with its own request, and each
                                // success updates the list and totals on its own.
                                for (CarBean.ProductShopCartListBean p : delList) {
                                    delCar(p);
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

    @Override
    public void calculatePrice() {
        // Skipped in 管理 mode, where the price row is hidden, and before the cart has loaded.
        if (!del_tv.isSelected() && cars != null) {
            isAll();
            check_deliver();
        }
    }

    /***
     * 子项数据刷新时刷新全选按钮
     */
    @Override
    public void onEditAllSelectList(boolean isSelectAll) {
        check_all.setChecked(isSelectAll);
    }

    /**
     * 合计: the selected lines that can be bought; checks 全选 when every line is selected or can
     * not be bought.
     */
    private void isAll() {
        // underNum counts unbuyable lines. They count toward 全选, but never toward the total.
        int checkNum = 0, underNum = 0;
        double count = 0;
        for (CarBean.ProductShopCartListBean sc : cars.getProductShopCartList()) {
            if ((sc.getIs_upper_shelf().equals("0") || sc.getIs_upper_shelf().equals("3"))
                    && ProductUtil.getGoodsInventory(sc.show_num).equals("0")
                    || sc.getIs_upper_shelf().equals("1") || sc.getIs_upper_shelf().equals("2")) {
                underNum++;
                continue;
            }
            if (sc.getIs_select().equals("1")) {
                checkNum++;
                // The sum stays undiscounted. For example, 2 × 14.00 + 1 × 3.50 = 31.50;
                // discountPrice applies the discount only for the label and check_deliver.
                count += sc.getNum() * sc.getPrice();
            }
        }
        total = count;
        // 全选 needs every line to be selected or unbuyable. An empty cart never checks it.
        check_all.setChecked(checkNum + underNum == cars.getProductShopCartList().size() && cars.getProductShopCartList().size() != 0);
        total_price.setText("¥" + new DecimalFormat("0.00").format(discountPrice(total)));
    }

    @Override
    protected void onDestroy() {
        isEdit = false;
        super.onDestroy();
    }
}
