/*
 * Lists order records with their scores in a ListView, using one of two row layouts chosen by the
 * adapter-wide type from setDataType rather than by each item. getView inflates the chosen layout
 * for a fresh row view, keeps its holder in the view tag and reuses that holder when the list
 * hands back a recycled view. It then fills date, order code, paid amount and score from the
 * record at that position. setData, addData and clearData edit one list and redraw.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.MineIntegralResult;
import com.qualevo.myapplication.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralAdapter extends BaseAdapter {

	public static final int GET = 0;
	public static final int USE = 1;
	private Context context;
	/**
	 * One list object for the adapter's whole life: setData and clearData empty it in place and
	 * addData appends, so it is never reassigned or null.
	 */
	private List<MineIntegralResult.DataObjBean.RtListBean> datas = new ArrayList<>();
	/**
	 * Starts as USE, which getItemViewType maps to the GET layout.
	 */
	private int type = USE;

	public MineIntegralAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得不同布局的个数
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 根据不同的type返回不同的viewType
	 */
	@Override
	public int getItemViewType(int position) {
		// type USE yields view type GET (item_integral_get), and any other value, GET included,
		// yields view type USE (item_integral_use); position is not consulted, so all rows share
		// one view type at a time.
		if (type == USE) {
			return GET;
		}
		return USE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralGetHolder getHolder = null;
		IntegralUseHolder useHolder = null;
		int itemViewType = getItemViewType(position);

		// Only a fresh view is inflated and searched by id. A recycled view already carries its
		// holder in the tag, and the cast below matches because the list recycles views only
		// within the same view type.
		if (convertView == null) {
			switch (itemViewType) {
				case GET:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_get, null);
					getHolder = new IntegralGetHolder();

					getHolder.item_orderTime_tv = (TextView) convertView.findViewById(R.id.item_orderTime_tv);
					getHolder.item_orderNum_tv = (TextView) convertView.findViewById(R.id.item_orderNum_tv);
					getHolder.item_orderPrice_tv = (TextView) convertView.findViewById(R.id.item_orderPrice_tv);
					getHolder.item_bounty_price_tv = (TextView) convertView.findViewById(R.id.item_bounty_price_tv);
					convertView.setTag(getHolder);
					break;
				case USE:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_use, null);
					useHolder = new IntegralUseHolder();

					useHolder.item_orderTime_tv = (TextView) convertView.findViewById(R.id.item_orderTime_tv);
					useHolder.item_orderNum_tv = (TextView) convertView.findViewById(R.id.item_orderNum_tv);
					useHolder.item_orderPrice_tv = (TextView) convertView.findViewById(R.id.item_orderPrice_tv);
					useHolder.item_bounty_price_tv = (TextView) convertView.findViewById(R.id.item_bounty_price_tv);
					convertView.setTag(useHolder);
					break;
			}

		} else {
			// Get出holder
			switch (itemViewType) {
				case GET:
					getHolder = (IntegralGetHolder) convertView.getTag();

					break;
				case USE:
					useHolder = (IntegralUseHolder) convertView.getTag();

					break;
			}
		}

		MineIntegralResult.DataObjBean.RtListBean rtListBean = datas.get(position);

		switch (itemViewType) {
			case GET:
				// create_time's getTime() value is passed to DateUtil with the pattern yyyy-MM-dd;
				// an empty actual_pay is shown as ¥0, while "12.5" shows as ¥12.5.
				getHolder.item_orderTime_tv.setText(DateUtil.anyDatetoString("yyyy-MM-dd", rtListBean.getCreate_time().getTime()));
				getHolder.item_orderNum_tv.setText(rtListBean.getOrder_code());
				getHolder.item_orderPrice_tv.setText("¥" + (TextUtils.isEmpty(rtListBean.getActual_pay()) ? "0" : rtListBean.getActual_pay()));
				// The score is followed by the unit 积分, so a score of 20 shows as "20积分".
				getHolder.item_bounty_price_tv.setText(rtListBean.getScore() + "积分");
				break;
			case USE:
				useHolder.item_orderTime_tv.setText(DateUtil.anyDatetoString("yyyy-MM-dd", rtListBean.getCreate_time().getTime()));
				useHolder.item_orderNum_tv.setText(rtListBean.getOrder_code());
				useHolder.item_orderPrice_tv.setText("¥" + (TextUtils.isEmpty(rtListBean.getActual_pay()) ? "0" : rtListBean.getActual_pay()));
				useHolder.item_bounty_price_tv.setText(rtListBean.getScore() + "积分");
				break;
		}

		return convertView;
	}

	public void setDataType(int type) {
		this.type = type;
	}

	public void setData(List<MineIntegralResult.DataObjBean.RtListBean> rtList) {
		this.datas.clear();
		this.datas.addAll(rtList);
		notifyDataSetChanged();
	}

	public void addData(List<MineIntegralResult.DataObjBean.RtListBean> rtList) {
		// Appends after the rows already present, keeping them.
		this.datas.addAll(rtList);
		notifyDataSetChanged();
	}

	public void clearData() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	public class IntegralGetHolder {
		public TextView item_orderTime_tv;//日期
		public TextView item_orderNum_tv;//订单号
		public TextView item_orderPrice_tv;//订单金额
		public TextView item_bounty_price_tv;//奖励金额
	}

	public class IntegralUseHolder {
		public TextView item_orderTime_tv;//日期
		public TextView item_orderNum_tv;//订单号
		public TextView item_orderPrice_tv;//订单金额
		public TextView item_bounty_price_tv;//消费积分
	}
}
