/*
 * Shows a store's wholesale catalogue as a class list on the left and a paged product list on the
 * right, and sends cart add, edit and delete requests for product stock entries. The store id
 * comes from the host activity's intent; getKind loads the classes, picks the first one and then
 * calls getStoreProductList, which later pages reuse through the load-more listener. Shared fields
 * page, totalPage and sku_class_id steer each product request, and arrBeans is the list the right
 * adapter displays. The host must be an IndividualShopDetailActivity, since the code casts to it
 * for the loading indicator and the cart refresh.
 */
package com.qualevo.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.IndividualShopDetailActivity;
import com.qualevo.myapplication.adapter.SingleStoreClassAdapter;
import com.qualevo.myapplication.adapter.StoreProductListAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.ProductStocksListBean;
import com.qualevo.myapplication.bean.ProtuctBean;
import com.qualevo.myapplication.bean.SingleStoreClassBean;
import com.qualevo.myapplication.bean.SingleStoreProductBean;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ToastUtil;
import com.qualevo.myapplication.view.KindListView;
import com.qualevo.myapplication.view.LoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WholesaleFragment extends Fragment{
    @BindView(R.id.classify_left_list)
    KindListView leftListView;
    @BindView(R.id.classify_right_list)
    RecyclerView rightListView;
    @BindView(R.id.second_classify_rv)
    RecyclerView second_classify_rv;

    private SingleStoreClassAdapter leftAdapter;
    private StoreProductListAdapter rightAdapter;
    private AsyncTaskService kindService;
    private List<SingleStoreProductBean.DataArrBean> arrBeans = new ArrayList<>();
    private int page=1;
    private int totalPage;
    private String search_product_name="";
    private List<SingleStoreClassBean> classBeans = new ArrayList<>();
    private String sku_class_id;
    private String store_id;
    AsyncTaskService addCartHttp;
    @BindView(R.id.storeprouct_search_et)
    EditText storeprouct_search_et;
    AsyncTaskService loadTast;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whole_sale,null);

        ButterKnife.bind(this,view);
        initView();
        getKind(); //获取分类列表
        return view;
    }

    private void initView() {

        // Read once per view creation; every class, product and cart request below depends on this
        // id, and the activity's intent must carry extras or this line fails.
        store_id = getActivity().getIntent().getExtras().getString("store_id");

        leftAdapter = new SingleStoreClassAdapter(getActivity());
        leftListView.setAdapter(leftAdapter);
        // Choosing a class resets paging to 1, so the next successful response clears arrBeans
        // instead of appending to the old class's products.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setSelectedPosition(position);
                sku_class_id = classBeans.get(position).id;
                page=1;
                // Any product request still running is cancelled before the new class is
                // requested.
                if(loadTast!=null){
                    loadTast.cancel();
                }
                ((IndividualShopDetailActivity)getActivity()).show();
                getStoreProductList();
            }
        });


        second_classify_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rightListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new StoreProductListAdapter(arrBeans);
        // Type 0 adds one and type 1 removes one. The count is changed on the bean before the
        // request is sent, and carOperation reads the new value. A decrement is ignored at zero,
        // so the count never goes negative.
        rightAdapter.setProductCartListener(new StoreProductListAdapter.ProductCartListener() {
            @Override
            public void onCartListener(int type, int position, ProductStocksListBean productStocksListBean) {
                switch (type){
                    case 0:
                        if(productStocksListBean.getShop_cart_num()>=0) {
                            productStocksListBean.setShop_cart_num(productStocksListBean.getShop_cart_num() + 1);
                            carOperation(position,productStocksListBean);
                        }
                        break;
                    case 1:
                        if (productStocksListBean.getShop_cart_num() > 0) {
                            productStocksListBean.setShop_cart_num(productStocksListBean.getShop_cart_num() - 1);
                            carOperation(position,productStocksListBean);
                        }
                        break;
                }
            }
        });
        // Requests the next page only while page is below totalPage. Otherwise the adapter is told
        // there is no more data, and the false argument is passed to loadMoreEnd.
        rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page < totalPage) {
                    page = page + 1;
                    getStoreProductList();
                } else {
                    rightAdapter.loadMoreEnd(false);
                }
            }
        },rightListView);
        rightAdapter.setLoadMoreView(new LoadMoreView());
        rightListView.setAdapter(rightAdapter);
        ((SimpleItemAnimator) rightListView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Picks the request from the count held before the change and the count after it. With
     * beforeNum 0 the item is not yet in the cart, so it is added. With beforeNum 2 and a new
     * count of 1 it is edited. With beforeNum 1 and a new count of 0 it is deleted.
     */
    private void carOperation(int position, ProductStocksListBean productStocksListBean) {

        if(productStocksListBean.getBeforeNum()==0){
            //新增
            addCartNum(position,productStocksListBean);
        }else {
            if(productStocksListBean.getShop_cart_num()>0){
                editCartNum(position,productStocksListBean);
            }else {
                deleteCartNum(position,productStocksListBean);
            }
        }
    }

    private void getKind() {
        kindService = new AsyncTaskService(getActivity(),true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getStoreClassList(store_id);
            }

            @Override
            public void onPost(BaseResult result) {
                // "0000" is the code this file treats as success in every response.
                if(result.getCode().equals("0000")){

                    classBeans.clear();
                    classBeans.addAll((List<SingleStoreClassBean>)result.getDataObj());
                    leftAdapter.setData(classBeans);
                    // With no classes returned, no product request is made and the right list
                    // stays empty.
                    if(classBeans.size()>0){
                        sku_class_id = classBeans.get(0).id;
                        getStoreProductList();
                    }
                }else {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        kindService.start();
    }

    public void getStoreProductList() {
        try
        {
            loadTast = new AsyncTaskService(getActivity(), false)
            {
                @Override
                public BaseResult doInBack() throws JSONException {
                    // The third argument is always the empty string, so search_product_name and
                    // the search field do not affect this request.
                    return UserService.getStoreProductList(store_id,sku_class_id,"",page);
                }

                @Override
                public void onPost(BaseResult result)
                {
                    ((IndividualShopDetailActivity)getActivity()).dismiss();

                    if (result.getCode().equals("0000")) {
                        if(page==1){
                            arrBeans.clear();
                        }
                        // The page number is taken from the response, not kept from the request.
                        page = result.getPage();
                        // Rounds the total item count up to whole pages of 20. A total of 45 gives
                        // 45/20 + 1 = 3 pages, a total of 40 gives exactly 2, and a total of 0
                        // gives 0.
                        totalPage = result.getTotal() % 20 == 0 ? result.getTotal() / 20 : result.getTotal() / 20 + 1;

                        //保证返回的规格库存值不为空

                        SingleStoreProductBean singleStoreProductBean = (SingleStoreProductBean) result.getDataObj();
                        // Kept items are appended, so the list builds up across pages until a page
                        // 1 response clears it.
                        if(singleStoreProductBean.getDataArr().size()>0){
                            for (SingleStoreProductBean.DataArrBean dataArrBean : singleStoreProductBean.getDataArr()) {
                                if(dataArrBean.getStocksList().size()>0){
                                    arrBeans.add(dataArrBean);
                                }
                            }
                        }

                        // The current load-more round is ended first, and then paging is closed
                        // when the last page has arrived.
                        rightAdapter.loadMoreComplete();
                        if (page >=  totalPage) {
                            rightAdapter.loadMoreEnd(false);
                        }
                    }else {
                        ToastUtil.centerToast(result.getMsg());
                    }
                    // Runs on failure too, so the list is redrawn either way.
                    rightAdapter.notifyDataSetChanged();
                }
            };
            loadTast.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addCartNum(int position,ProductStocksListBean productStocksListBean) {

        ((IndividualShopDetailActivity)getActivity()).show();
        addCartHttp = new AsyncTaskService(getActivity(),false) {
            @Override
            public BaseResult doInBack() {
                // Sends the stock entry id and its new count, both as strings.
                return UserService.addStoreCart(String.valueOf(productStocksListBean.getId()),String.valueOf(productStocksListBean.getShop_cart_num()));
            }

            @Override
            public void onPost(BaseResult result) {
                // The adapter is given the success flag, the row position and the bean, whatever
                // the outcome.
                rightAdapter.onRefresh(result.getCode().equals("0000"),position,productStocksListBean);
                if(result.getCode().equals("0000")){

                    ((IndividualShopDetailActivity)getActivity()).getStoreCartList(true);
                }
            }
        };

        addCartHttp.start();
    }

    /**
     * 编辑购物车
     *
     * @param productStocksListBean
     */
    private void editCartNum(int position, ProductStocksListBean productStocksListBean) {

        ((IndividualShopDetailActivity)getActivity()).show();
        AsyncTaskService asyncTaskService = new AsyncTaskService(getActivity(),false) {
            @Override
            public BaseResult doInBack() {
                return UserService.editStoreCart(String.valueOf(productStocksListBean.getId()),String.valueOf(productStocksListBean.getShop_cart_num()));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                rightAdapter.onRefresh(result.getCode().equals("0000"),position,productStocksListBean);
                if(result.getCode().equals("0000")){

                    ((IndividualShopDetailActivity)getActivity()).getStoreCartList(true);
                }
            }
        };

        asyncTaskService.start();
    }


    /**
     * 删除购物车
     *
     * @param productStocksListBean
     */
    private void deleteCartNum(int position, ProductStocksListBean productStocksListBean) {

        ((IndividualShopDetailActivity)getActivity()).show();
        AsyncTaskService asyncTaskService = new AsyncTaskService(getActivity(),false) {
            @Override
            public BaseResult doInBack() {
                return UserService.deleteStoreCart(String.valueOf(productStocksListBean.getId()));
            }

            @Override
            public void onPost(BaseResult result) throws Exception {
                rightAdapter.onRefresh(result.getCode().equals("0000"),position,productStocksListBean);
                if(result.getCode().equals("0000")){

                    ((IndividualShopDetailActivity)getActivity()).getStoreCartList(true);
                }
            }
        };

        asyncTaskService.start();
    }

    private ArrayList<KindGoodBean.DataObjBean.RtListBean> dealStockNum(ArrayList<KindGoodBean.DataObjBean.RtListBean> dataBeans){

        ArrayList<KindGoodBean.DataObjBean.RtListBean> newDatas = new ArrayList<>();
        for (KindGoodBean.DataObjBean.RtListBean dataArrBean : dataBeans) {
            if(dataArrBean.getProductStocksList().size()>0){
                newDatas.add(dataArrBean);
                dealStockNum(dataArrBean);
            }
        }
        return newDatas;

    }
    private void dealStockNum(ProtuctBean protuctBean){
    }

    /**
     * Cancels the three tasks kept in fields, so their callbacks do not run after the fragment
     * stops.
     */
    @Override
    public void onStop() {
        if (kindService != null) {
            kindService.cancel();
        }
        if(loadTast!=null){
            loadTast.cancel();
        }
        if(addCartHttp!=null){
            addCartHttp.cancel();
        }
        super.onStop();
    }



    /**
     * Returns the live list the adapter displays, not a copy. A caller that changes it should call
     * notifyData afterwards.
     */
    public List<SingleStoreProductBean.DataArrBean> getArrBeans(){

        return  arrBeans;
    }

    public void notifyData(){
        rightAdapter.notifyDataSetChanged();
    }

    public void setIsBeyound(boolean isBeyound){
        rightAdapter.setIsBeyound(isBeyound);
    }
}
