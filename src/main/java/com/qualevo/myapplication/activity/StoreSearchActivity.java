/*
 * Searches one store's products and lets the user change cart quantities from the results. Typing
 * in the search box, or pressing the search key, sets search and page and calls
 * getStoreProductList. Its onPost appends products that have stock entries to arrBeans, which
 * rightAdapter shows, then recomputes totalPage and toggles the empty view. Scrolling to the end
 * advances page while page is below totalPage. A cart button tap in the adapter first changes
 * shop_cart_num on the bean. carOperation then sends an add, edit or delete request, and a
 * successful reply asks the IndividualShopDetailActivity callback to refresh.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.StoreProductListAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.StatusBarUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StoreSearchActivity extends BaseActivity {

    @BindView(R.id.classify_right_list)
    RecyclerView classify_right_list;
    @BindView(R.id.storeprouct_search_et)
    EditText storeprouct_search_et;
    @BindView(R.id.store_search_fl)
    FrameLayout store_search_fl;
    /**
     * Placeholder for no results, shown by adding it to store_search_fl and hidden by removing it.
     * Adds after the first one are skipped when EmptyLayoutUtils.getChildView reports true, so it
     * is not added twice.
     */
    private View emptyView;

    /**
     * Backing list handed to rightAdapter when the adapter is built. Both text edits and replies
     * change it in place and then call notifyDataSetChanged.
     */
    private List<SingleStoreProductBean.DataArrBean> arrBeans = new ArrayList<>();
    private StoreProductListAdapter rightAdapter;
    /**
     * search holds the last term sent, which lets the keyboard search action skip a term that was
     * already fetched.
     */
    private String store_id = "", sku_class_id = "", search = "";
    /**
     * page counts from 1 and resets to 1 for each new term. totalPage stays 0 until a successful
     * reply sets it, so a load-more before then just ends loading.
     */
    private int totalPage, page = 1;
    private boolean beyondDorder;
    private LoadDialog loadDialog;
    /**
     * Only the add request is kept in a field; edit and delete requests are started without
     * keeping a reference.
     */
    AsyncTaskService addCartHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // getExtras() returns null when the launch intent carries no extras, so starting this
        // screen without store_id in the extras throws here.
        store_id = getIntent().getExtras().getString("store_id");
        beyondDorder = getIntent().getExtras().getBoolean("store_beyond_dorder");

        loadDialog = new LoadDialog(this);
        // The empty view is built with the list's own FrameLayout params and is shown from the
        // start, until a reply brings rows.
        emptyView = EmptyLayoutUtils.setEmptyList(this, (FrameLayout.LayoutParams) classify_right_list.getLayoutParams(),
                R.drawable.icon_store_empty, "没有搜索到数据~");
        store_search_fl.addView(emptyView);
        storeprouct_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView views, int actionId, KeyEvent keyEvent) {
                // Only the search action is acted on, and the listener returns false in every
                // case, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Every space is removed, not just those at the ends, so "green  tea" becomes
                    // "greentea".
                    String v = views.getText().toString().trim().replace(" ", "");
                    KeyBoardUtil.hideInput(StoreSearchActivity.this, storeprouct_search_et);
                    if (!TextUtils.isEmpty(v)) {
                        // A repeated term does nothing. For example, typing "tea" already makes
                        // afterTextChanged set search to "tea" and fetch it, so pressing search
                        // then finds v equal to search and skips the request.
                        if (!v.equals(search)) {
                            search = v;
                            page = 1;
                            // Only this path shows the loading dialog; the typing path fetches
                            // without it.
                            show();
                            getStoreProductList(); //搜索
                        }
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        storeprouct_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every edit: it clears the shown rows and restores the empty view, so the
                // old term's rows never mix with the new term's first page.
                arrBeans.clear();
                rightAdapter.notifyDataSetChanged();
                if (!EmptyLayoutUtils.getChildView(store_search_fl)) {
                    store_search_fl.addView(emptyView);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box leaves the list cleared by beforeTextChanged, sends no request
                // and keeps the previous value of search.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Each keystroke that leaves text starts a new page-1 request, and nothing here
                // cancels an earlier one.
                page = 1;
                search = s.toString().trim().replace(" ", "");
                getStoreProductList();
            }
        });

        rightAdapter = new StoreProductListAdapter(arrBeans);
        rightAdapter.setIsBeyound(beyondDorder);
        rightAdapter.setProductCartListener(new StoreProductListAdapter.ProductCartListener() {
            @Override
            public void onCartListener(int type, int position, ProductStocksListBean productStocksListBean) {
                // Type 0 raises the count by one and type 1 lowers it by one. The bean is changed
                // before the request, and the adapter later gets that same bean with the outcome.
                switch (type) {
                    case 0:
                        // A negative count is left unchanged and sends nothing.
                        if (productStocksListBean.getShop_cart_num() < 0) {
                            return;
                        }
                        productStocksListBean.setShop_cart_num(productStocksListBean.getShop_cart_num() + 1);
                        carOperation(position, productStocksListBean);
                        break;
                    case 1:
                        // The count stops at zero, so tapping minus at 0 sends no request.
                        if (productStocksListBean.getShop_cart_num() > 0) {
                            productStocksListBean.setShop_cart_num(productStocksListBean.getShop_cart_num() - 1);
                            carOperation(position, productStocksListBean);
                        }
                        break;
                }

            }
        });

        rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3 and page 2, this asks for page 3; once page is 3,
                // loading is ended instead.
                if (page < totalPage) {
                    page = page + 1;
                    getStoreProductList();
                } else {
                    rightAdapter.loadMoreEnd(false); // 没有更多数据了
                }
            }
        }, classify_right_list);

        classify_right_list.setAdapter(rightAdapter);
        ((SimpleItemAnimator) classify_right_list.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @OnClick(R.id.store_search_back_iv)
    public void onFinishActivity() {
        KeyBoardUtil.hideInput(this, storeprouct_search_et);
        this.finish();
    }

    /**
     * show and dismiss check isShowing, so overlapping requests share one dialog, and the first
     * reply that arrives closes it.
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
    /**
     * doInBack reads store_id, search and page from the fields when it runs, and onPost reads page
     * again. Both therefore see whatever values the fields hold at that moment.
     */
    public void getStoreProductList() {
        try {
            new AsyncTaskService(this, false) {
                @Override
                public BaseResult doInBack() throws JSONException {
                    return UserService.getStoreProductList(store_id, sku_class_id, search, page);
                }

                @Override
                public void onPost(BaseResult result) {
                    dismiss();
                    // A page-1 reply empties the list before the result code is checked, so even
                    // an error reply leaves a first page with no rows.
                    if (page == 1) {
                        arrBeans.clear();
                    }
                    if (result.getCode().equals("0000")) {
                        SingleStoreProductBean data = (SingleStoreProductBean) result.getDataObj();
                        if (data.getDataArr().size() > 0) {
                            store_search_fl.removeView(emptyView);
                            for (int i = 0; i < data.getDataArr().size(); i++) {
                                SingleStoreProductBean.DataArrBean dataArrBean = data.getDataArr().get(i);
                                // Products with a null or empty stock list are dropped, so a page
                                // can add fewer rows than the server sent, or none.
                                if (dataArrBean.getStocksList()!=null&&dataArrBean.getStocksList().size() > 0) {
                                    arrBeans.add(dataArrBean);
                                }
                            }

                            // page is taken from the reply rather than kept from the request.
                            page = result.getPage();
                            // Divides the total by 20 and rounds up. A total of 45 gives 45/20 =
                            // 2, plus 1 for the remainder, so 3 pages; a total of 40 gives exactly
                            // 2.
                            totalPage = result.getTotal() % 20 == 0 ? result.getTotal() / 20 : result.getTotal() / 20 + 1;
                            rightAdapter.loadMoreComplete();
                            if (page >= totalPage) {
                                rightAdapter.loadMoreEnd(false); // 没有更多数据了
                            }
                        } else {
                        // An empty later page only stops load-more and keeps the rows already
                        // shown. An empty first page shows the empty view.
                        if (page > 1) {
                            rightAdapter.loadMoreEnd(false); // 没有更多数据了
                        } else if (!EmptyLayoutUtils.getChildView(store_search_fl)) {
                            store_search_fl.addView(emptyView);
                        }
                        }
                    } else {
                        // Any code other than 0000 only shows the server's message; the rows are
                        // redrawn below either way.
                        ToastUtil.centerToast(result.getMsg());
                    }
                    rightAdapter.notifyDataSetChanged();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * getBeforeNum is the quantity before the tap. Example: before 0, plus to 1 adds; before 2,
     * minus to 1 edits; before 1, minus to 0 deletes.
     */
    private void carOperation(final int position, final ProductStocksListBean productStocksListBean) {
        if (productStocksListBean.getBeforeNum() == 0) {//购物车没有该商品时，
            addCartNum(position, productStocksListBean);
        } else {
            if (productStocksListBean.getShop_cart_num() > 0) {
                editCartNum(position, productStocksListBean);//修改
            } else {
                deleteCartNum(position, productStocksListBean);//删除
            }
        }
    }

    /**
     * 加入购物车
     *
     * @param productStocksListBean
     */
    private void addCartNum(final int position, final ProductStocksListBean productStocksListBean) {
        show();
        addCartHttp = new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                // Sends the bean's new total count, not the amount it changed by.
                return UserService.addStoreCart(String.valueOf(productStocksListBean.getId()), String.valueOf(productStocksListBean.getShop_cart_num()));
            }

            @Override
            public void onPost(BaseResult result) {
                dismiss();
                // The adapter hears the outcome whether or not the request succeeded, and the bean
                // already holds the new count.
                rightAdapter.onRefresh(result.getCode().equals("0000"), position, productStocksListBean);
                if (result.getCode().equals("0000")) {
                    // On this path, an exception from looking up or calling the shop detail
                    // callback is only printed. The edit and delete paths make the same call
                    // without a catch.
                    try {
                        IndividualShopDetailActivity.ShopDetailCallBack appCallBack = (IndividualShopDetailActivity.ShopDetailCallBack) getAppCallBack(IndividualShopDetailActivity.class);
                        appCallBack.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        addCartHttp.start();
    }

    /**
     * Sends the product id with the new total count. On success it refreshes the shop detail
     * callback, letting any exception leave onPost, which declares throws Exception.
     */
    private void editCartNum(final int position, final ProductStocksListBean productStocksListBean) {
        show();
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.editStoreCart(String.valueOf(productStocksListBean.getId()), String.valueOf(productStocksListBean.getShop_cart_num()));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                dismiss();
                rightAdapter.onRefresh(result.getCode().equals("0000"), position, productStocksListBean);
                if (result.getCode().equals("0000")) {
                    IndividualShopDetailActivity.ShopDetailCallBack appCallBack = (IndividualShopDetailActivity.ShopDetailCallBack) getAppCallBack(IndividualShopDetailActivity.class);
                    appCallBack.onRefresh();
                }
            }
        }.start();
    }

    /**
     * Removes the product by id alone. This is reached only when a nonzero previous count has just
     * dropped to zero.
     */
    private void deleteCartNum(final int position, final ProductStocksListBean productStocksListBean) {
        show();
        new AsyncTaskService(this, false) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteStoreCart(String.valueOf(productStocksListBean.getId()));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                dismiss();
                rightAdapter.onRefresh(result.getCode().equals("0000"), position, productStocksListBean);
                if (result.getCode().equals("0000")) {
                    IndividualShopDetailActivity.ShopDetailCallBack appCallBack = (IndividualShopDetailActivity.ShopDetailCallBack) getAppCallBack(IndividualShopDetailActivity.class);
                    appCallBack.onRefresh();

                }
            }
        }.start();
    }
}
