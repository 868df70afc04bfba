/*
 * Splits a merchant's goods into two vertical lists, kinds and products, whose adapters are
 * created empty in onActivityCreated. The fragment listens for product taps and opens
 * DelicaciesActivity for any of them.
 */
package com.qualevo.myapplication.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.DelicaciesActivity;
import com.qualevo.myapplication.adapter.MerchantKindAdapter;
import com.qualevo.myapplication.adapter.MerchantProductAdapter;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.ActivityUtil;

public class MerchantLegFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.kind_rv)
    RecyclerView kind_rv;
    @BindView(R.id.product_rv)
    RecyclerView product_rv;


    private MerchantKindAdapter kindAdapter;
    private MerchantProductAdapter productAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchantleg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists get a vertical LinearLayoutManager, since a RecyclerView lays out nothing
        // without one.
        kind_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        product_rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        kindAdapter = new MerchantKindAdapter();
        kind_rv.setAdapter(kindAdapter);
        productAdapter = new MerchantProductAdapter();
        // Only the product list reports clicks here; the kind adapter has no listener set.
        productAdapter.setOnItemClickListener(this);
        product_rv.setAdapter(productAdapter);

    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, int viewType) {
        // Position and viewType are ignored, so every product opens the same screen.
        ActivityUtil.ActivityEnter(getActivity(), DelicaciesActivity.class);
    }
}
