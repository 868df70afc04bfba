/*
 * Binds a list of ShopBean to shop rows in a ListView. Each row shows an image resource, the shop
 * name and five text fields taken straight from the bean, plus a strip of promotion tags built
 * fresh on every bind. A ViewHolder kept in each row's tag caches the view lookups, so recycled
 * rows skip findViewById. setData swaps the whole list and refreshes the list.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter  extends BaseAdapter {

    public static class ViewHolder {

        ImageView head_iv;

        TextView xl_tv;

        TextView hp_tv;

        TextView jl_tv;

        TextView qs_tv;

        TextView psf_tv;

        TextView name_tv;
        /**
         * Refilled on every bind with one TextView per entry of the shop's prefer list.
         */
        LinearLayout  yh_layout;

    }
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * An empty default lets getCount return 0 before setData is first called.
     */
    private List<ShopBean> mCities = new ArrayList<>();

    public HomeAdapter(Activity c) {
        this.mContext = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public ShopBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        View localview = view;
        if (localview == null) {
            localview = inflater.inflate(R.layout.home_shop_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_iv =  localview.findViewById(R.id.head);
            viewHolder.name_tv = (TextView) localview.findViewById(R.id.name);
            viewHolder.xl_tv = (TextView) localview.findViewById(R.id.xl);
            viewHolder.hp_tv =  localview.findViewById(R.id.hp);
            viewHolder.jl_tv =  localview.findViewById(R.id.jl);
            viewHolder.qs_tv =  localview.findViewById(R.id.qs);
            viewHolder.psf_tv =  localview.findViewById(R.id.psf);
            viewHolder.yh_layout =  localview.findViewById(R.id.yh_linear);
            localview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) localview.getTag();
        }

        ShopBean shopBean = mCities.get(i);
        // getImage is passed to setImageResource, so it must hold a drawable resource id.
        viewHolder.head_iv.setImageResource(shopBean.getImage());

        String name = shopBean.getName();
        viewHolder.name_tv.setText(name);

        String saleNum = shopBean.getSaleNum();
        viewHolder.xl_tv.setText(saleNum);
        String highNum = shopBean.getHighNum();
        viewHolder.hp_tv.setText(highNum);

        String range = shopBean.getRange();
        viewHolder.jl_tv.setText(range);

        String startUp = shopBean.getStartUp();
        viewHolder.qs_tv.setText(startUp);

        String fee = shopBean.getFee();
        viewHolder.psf_tv.setText(fee);

        // A recycled row still holds the previous shop's tags, and without clearing them the tags
        // would pile up.
        viewHolder.yh_layout.removeAllViews();
        // A null or empty prefer list leaves the strip empty.
        if( shopBean.getPrefer_list()!=null&&shopBean.getPrefer_list().size()>0){
            for(int j=0;j<shopBean.getPrefer_list().size();j++){

                TextView tv = new TextView(mContext);
                tv.setText(shopBean.getPrefer_list().get(j));
                tv.setBackgroundResource(R.drawable.yh_shape);
                // setTextSize without a unit uses sp, while padding and margins here are in
                // pixels.
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#F9673F"));
                tv.setPadding(10,0,10,0);
                // The first tag keeps default params and later tags get a 10 px left margin, so
                // three tags have two 10 px gaps.
                if(j!=0){
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(10, 0, 0, 0);// llp.setMargins(左, 上, 右, 下);
                    tv.setLayoutParams(llp);
                }
                viewHolder.yh_layout.addView(tv);
            }

        }


        return localview;
    }
    public void setData(List<ShopBean> mCities){
        // The caller's list is kept by reference, so later changes to it need another notify.
        this.mCities = mCities;
        notifyDataSetChanged();
    }

}
