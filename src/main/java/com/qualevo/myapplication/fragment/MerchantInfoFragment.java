/*
 * Shows one store's details from the StoreInfoBean.DataArrBean passed in the fragment arguments
 * under "store_info". It fills labelled text views once the activity is created and opens the
 * phone dialer when the phone text is tapped. The parsed store is kept in a field so the click
 * handler reuses the same phone number.
 */
package com.qualevo.myapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.StoreInfoBean;

public class MerchantInfoFragment extends BaseFragment{

    @BindView(R.id.merchantInfo_name_tv)
    public TextView merchantInfo_name_tv;
    @BindView(R.id.merchantInfo_address_tv)
    public TextView merchantInfo_address_tv;
    @BindView(R.id.merchantInfo_tellphone_tv)
    public TextView merchantInfo_tellphone_tv;
    @BindView(R.id.merchantInfo_time_tv)
    public TextView merchantInfo_time_tv;
    @BindView(R.id.merchantInfo_iv)
    public ImageView merchantInfo_iv;
    @BindView(R.id.merchantInfo_tv)
    public TextView merchantInfo_tv;
    @BindView(R.id.merchantInfo_beyound_tv)
    TextView merchantInfo_beyound_tv;

    private StoreInfoBean.DataArrBean storeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchantinfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         storeInfo = getArguments().getParcelable("store_info");

         // TextUtils.isEmpty turns empty or null strings into blank text, so no label shows a
         // literal null.
         merchantInfo_name_tv.setText(TextUtils.isEmpty(storeInfo.getOwnstore_name()) ? "" : storeInfo.getOwnstore_name());
         merchantInfo_address_tv.setText("地        址：" + (TextUtils.isEmpty(storeInfo.getAddress()) ? "" : storeInfo.getAddress()));
         merchantInfo_tellphone_tv.setText("电        话：" + (TextUtils.isEmpty(storeInfo.getLogin_phone()) ? "" : storeInfo.getLogin_phone()));
         // The time range shows only when both getYysj and getTysj are non-empty. For example,
         // 9:00 and 21:00 give the prefix plus 9:00——21:00, and if either is empty only the prefix
         // shows.
         merchantInfo_time_tv.setText("配送时间：" + (TextUtils.isEmpty(storeInfo.getYysj()) || TextUtils.isEmpty(storeInfo.getTysj()) ? "" : storeInfo.getYysj() + "——" + storeInfo.getTysj()));
         // An empty getJl falls back to 0, so the text always ends in a distance such as 0km.
         merchantInfo_beyound_tv.setText("配送范围：" + (TextUtils.isEmpty(storeInfo.getJl()) ?  "0" : storeInfo.getJl()) + "km");
         merchantInfo_tv.setText(storeInfo.getInfo());
    }

    @OnClick(R.id.merchantInfo_tellphone_tv)
    public void onTellPhone(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + storeInfo.getLogin_phone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
