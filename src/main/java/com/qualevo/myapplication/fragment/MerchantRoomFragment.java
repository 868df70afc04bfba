/*
 * Shows a merchant's rooms in a two-column grid whose adapter is built with no data in
 * onActivityCreated. The fragment itself is the adapter's click listener, and tapping any room
 * opens MerchantRoomActivity.
 */
package com.qualevo.myapplication.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.MerchantRoomActivity;
import com.qualevo.myapplication.adapter.MerchantRoomAdapter;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.ActivityUtil;

public class MerchantRoomFragment extends BaseFragment implements OnItemClickListener {


    //预约时间
    @BindView(R.id.room_show_time_ll)
    public LinearLayout room_show_time_ll;
    @BindView(R.id.room_show_time_tv)
    public TextView room_show_time_tv;
    @BindView(R.id.room_rv)
    public RecyclerView room_rv;

    private MerchantRoomAdapter roomAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchantroom;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A span count of 2 places items two per row, so the third item starts the second row.
        room_rv.setLayoutManager(new GridLayoutManager(getActivity(),2));

        roomAdapter = new MerchantRoomAdapter();
        roomAdapter.setOnItemClickListener(this);
        room_rv.setAdapter(roomAdapter);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, int viewType) {
        // Position and viewType are ignored, so every room opens the same activity.
        ActivityUtil.ActivityEnter(getActivity(),MerchantRoomActivity.class);
    }
}
