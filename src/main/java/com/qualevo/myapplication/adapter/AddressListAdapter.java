/*
 * Lists saved addresses in an AdapterView, one recycled row per AddressBean.DataArrBean, with
 * callbacks for delete, edit and set-default taps. getView fills each row and attaches click
 * listeners that report the row position to whichever listener was registered through the three
 * setters. A tap whose listener was never set does nothing. setData replaces the copied list and
 * redraws.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Holds the addresses, and setData copies into it.
     */
    private List<AddressBean.DataArrBean> mCities = new ArrayList<AddressBean.DataArrBean>();
    private LayoutInflater inflater;
    private OnDelItemClickListener OndelItemClickListener = null;
    private OnEditItemClickListener OneditItemClickListener = null;
    private OnDefaultItemClickListener OndefaultItemClickListener = null;

    public AddressListAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public AddressBean.DataArrBean getItem(int i) {
        return mCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null) {
            // Inflated with the parent but not attached to it, so the parent's layout params apply
            // to the row.
            view = inflater.inflate(R.layout.address_list_item, viewGroup, false);
            holder = new ViewHolder();

            holder.checkbox = view.findViewById(R.id.checkbox);
            holder.name_tv = view.findViewById(R.id.addr_name);
            holder.edit_iv = view.findViewById(R.id.edit_iv);

            holder.name = view.findViewById(R.id.name);
            holder.phone_tv = view.findViewById(R.id.phone_tv);
            holder.del_iv = view.findViewById(R.id.del_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        AddressBean.DataArrBean dataArrBean = mCities.get(position);
        String name = dataArrBean.getAddress_all();
        // If address_all already contains the district name it is shown as is; otherwise province,
        // city and district are put in front. For example, with district "East" missing from "5
        // Main St", the text becomes province + city + "East" + "5 Main St". A null district name
        // throws here.
        if (dataArrBean.getAddress_all().contains(dataArrBean.getDistrict_name())){
            holder.name_tv.setText(name);
        }else {
            holder.name_tv.setText(dataArrBean.getProvince_name() + dataArrBean.getCity_name() + dataArrBean.getDistrict_name() + name);
        }
        String username = dataArrBean.getUsername();
        holder.name.setText(username);
        String phone = dataArrBean.getPhone();
        holder.phone_tv.setText(phone);
        // Only an is_default equal to "1" checks the box, and a null is_default throws.
        holder.checkbox.setChecked(dataArrBean.getIs_default().equals("1"));
        // The delete icon is hidden when the stored identity is 2 and shown for any other value.
        holder.del_iv.setVisibility(SharedPreferenceUtil.getIdentity()==2?View.GONE:View.VISIBLE);
        // All three listeners are replaced on every bind, so the captured final position belongs
        // to the item the recycled row now shows.
        holder.del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OndelItemClickListener != null) {
                    OndelItemClickListener.onDelItemClick(view, position); //按钮对应的ListView的位置往外抛
                }
            }
        });
        // Tapping toggles the box on screen, but the next getView resets it from is_default, so
        // the change lasts only if the data is updated.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OndefaultItemClickListener != null) {
                    OndefaultItemClickListener.onDefaultItemClick(view, position);
                }
            }
        });
        holder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OneditItemClickListener != null) {
                    OneditItemClickListener.onEditItemClick(view, position); //按钮对应的ListView的位置往外抛
                }
            }
        });
        return view;
    }

    /**
     * Child views of one row, stored in the row's tag.
     */
    public static class ViewHolder {
        CheckBox checkbox;
        TextView name_tv, name, phone_tv;
        ImageView edit_iv, del_iv;
    }

    /**
     * A null list throws at addAll.
     */
    public void setData(List<AddressBean.DataArrBean> data) {
        mCities.clear();
        mCities.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Position is the adapter index of the tapped row, so it can be passed to getItem.
     */
    public interface OnDelItemClickListener {
        void onDelItemClick(View v, int Position);
    }
    public interface OnEditItemClickListener {
        void onEditItemClick(View v, int Position);
    }
    public interface OnDefaultItemClickListener {
        void onDefaultItemClick(View v, int Position);
    }

    // 为接口赋值
    public void setDelOnItemClickListener(OnDelItemClickListener listener) {
        this.OndelItemClickListener = listener;
    }
    public void setEditOnItemClickListener(OnEditItemClickListener listener) {
        this.OneditItemClickListener = listener;
    }
    public void setDefaultOnItemClickListener(OnDefaultItemClickListener listener) {
        this.OndefaultItemClickListener = listener;
    }
}
