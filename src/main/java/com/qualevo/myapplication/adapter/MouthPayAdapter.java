/*
 * Lists pay options in a ListView, each row showing the pay, present and sum strings of one
 * PayBean beside a pay view. getView inflates pay_item for a fresh row view, caches its four text
 * views in a ViewHolder tag and reuses them when the row is recycled. Tapping a row's pay view
 * calls the listener registered through setEditOnItemClickListener with that view and the row
 * position.
 */
package com.qualevo.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.PayBean;

import java.util.ArrayList;
import java.util.List;

public class MouthPayAdapter extends  BaseAdapter {
	private List<PayBean> mCities = new ArrayList<PayBean>();
	private LayoutInflater inflater;
	private OnEditItemClickListener OneditItemClickListener = null;
	private Activity mContext;

	public MouthPayAdapter(Activity mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCities.size();
	}

	@Override
	public PayBean getItem(int position) {
		return mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps the layout params
			// from its XML root.
			convertView = inflater.inflate(R.layout.pay_item, parent, false);
			holder = new ViewHolder();
			holder.cz_text = (TextView) convertView.findViewById(R.id.cz_text);
			holder.zs_text = (TextView) convertView.findViewById(R.id.zs_text);
			holder.sum_text = (TextView) convertView.findViewById(R.id.sum_text);
			holder.pay_tv = (TextView)convertView.findViewById(R.id.pay_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayBean pb = mCities.get(position);
		String charge = pb.getPay();
		holder.cz_text.setText(charge);
		String presented = pb.getPresent();
		holder.zs_text.setText(presented);
		String amount = pb.getSum();
		holder.sum_text.setText(amount);


		// A new click listener is set on every bind, so a recycled row reports its current
		// position. The registered listener is read at click time, so one set after binding still
		// takes effect.
		holder.pay_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (OneditItemClickListener != null) {
					OneditItemClickListener.onEditItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	public void setData(List<PayBean> cities) {
		// The passed list replaces the field, so later changes the caller makes to that list
		// appear on the next redraw.
		mCities = cities;
		notifyDataSetChanged();
	}
	public static class ViewHolder {
		TextView cz_text;
		TextView zs_text;
		TextView sum_text;
		TextView pay_tv;

	}
	public interface OnEditItemClickListener
	{
		void onEditItemClick(View v, int position);
	}

	public void setEditOnItemClickListener(OnEditItemClickListener OneditItemClickListener)
	{
		this.OneditItemClickListener = OneditItemClickListener;
	}


}
