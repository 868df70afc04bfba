/*
 * Lists promotion records in a ListView with three row layouts, one per adapter-wide type set
 * through setDataType. getView picks the layout from that type, inflates it and caches a holder in
 * the view tag for a fresh row view, and reuses the tagged holder for recycled views. It then
 * fills the holder's text fields from the record at that position. Each layout shows different
 * fields of the same record type: shop name and member grade, order details, or cash amounts.
 * setData, addData and clearData edit one shared list and redraw.
 */
package com.qualevo.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.PromoteResult;
import com.qualevo.myapplication.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MinePromoteAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The one list instance is edited in place by setData, addData and clearData and never
	 * reassigned.
	 */
	private List<PromoteResult.DataObjBean.RtListBean> datas = new ArrayList<>();
	public static final int GET = 0;
	public static final int USE = 1;
	public static final int CASH = 2;
	/**
	 * Starts as USE, which getItemViewType maps to the GET layout.
	 */
	private int type = USE;

	public MinePromoteAdapter(Context context) {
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
		return 3;
	}

	/**
	 * 根据不同的type返回不同的viewType
	 */
	@Override
	public int getItemViewType(int position) {
		// USE gives view type GET (item_promote_get), CASH gives USE (item_promote_use), and any
		// other value, GET included, gives CASH (item_promote_cash); position is ignored, so all
		// rows use one layout at a time.
		if (type == USE) {
			return GET;
		} else if (type == CASH) {
			return USE;
		}
		return CASH;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineGetHolder getHolder = null;
		MineUseHolder useHolder = null;
		MineCashHolder cashHolder = null;
		int itemViewType = getItemViewType(position);

		// Holders are built only for fresh views. Recycled views reuse the holder in their tag,
		// and the cast below matches because the list recycles views within the same view type.
		if (convertView == null) {
			switch (itemViewType) {
				case GET:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_promote_get, null);
					getHolder = new MineGetHolder();

					getHolder.item_name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
					getHolder.item_grade_tv = (TextView) convertView.findViewById(R.id.item_grade_tv);
					getHolder.item_order_time_tv = (TextView) convertView.findViewById(R.id.item_order_time_tv);
					getHolder.item_price_tv = (TextView) convertView.findViewById(R.id.item_price_tv);
					getHolder.item_bounty_price_tv = (TextView) convertView.findViewById(R.id.item_bounty_price_tv);
					convertView.setTag(getHolder);
					break;
				case USE:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_promote_use, null);
					useHolder = new MineUseHolder();

					useHolder.item_orderTime_tv = (TextView) convertView.findViewById(R.id.item_orderTime_tv);
					useHolder.item_orderNum_tv = (TextView) convertView.findViewById(R.id.item_orderNum_tv);
					useHolder.item_orderPrice_tv = (TextView) convertView.findViewById(R.id.item_orderPrice_tv);
					useHolder.item_bounty_price_tv = (TextView) convertView.findViewById(R.id.item_bounty_price_tv);
					convertView.setTag(useHolder);
					break;
				case CASH:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_promote_cash, null);
					cashHolder = new MineCashHolder();

					cashHolder.item_orderTime_tv = (TextView) convertView.findViewById(R.id.item_orderTime_tv);
					cashHolder.item_orderNum_tv = (TextView) convertView.findViewById(R.id.item_orderNum_tv);
					cashHolder.item_orderPrice_tv = (TextView) convertView.findViewById(R.id.item_orderPrice_tv);
					cashHolder.item_bounty_price_tv = (TextView) convertView.findViewById(R.id.item_bounty_price_tv);
					convertView.setTag(cashHolder);
					break;
			}

		} else {
			// Get出holder
			switch (itemViewType) {
				case GET:
					getHolder = (MineGetHolder) convertView.getTag();
					break;
				case USE:
					useHolder = (MineUseHolder) convertView.getTag();
					break;
				case CASH:
					cashHolder = (MineCashHolder) convertView.getTag();
					break;
			}
		}

		PromoteResult.DataObjBean.RtListBean rtListBean = datas.get(position);
		switch (itemViewType) {
			case GET:
				getHolder.item_name_tv.setText(rtListBean.getShop_name());
				// Role "1" shows as 店铺会员; null or any other role shows as 普通会员.
				getHolder.item_grade_tv.setText(rtListBean.getRole() != null && rtListBean.getRole().equals("1") ? "店铺会员" : "普通会员");
				// Here create_time's getTime() gives a string that Long.parseLong turns into a
				// number before formatting with yyyy-MM-dd; text that is not a whole number makes
				// it throw NumberFormatException.
				getHolder.item_order_time_tv.setText(DateUtil.anyDatetoString("yyyy-MM-dd", Long.parseLong(rtListBean.getCreate_time().getTime())));
				getHolder.item_price_tv.setText("¥" + rtListBean.getActual_pay());
				getHolder.item_bounty_price_tv.setText("¥" + rtListBean.getMoney());
				break;
			case USE:
				useHolder.item_orderTime_tv.setText(DateUtil.anyDatetoString("yyyy-MM-dd", Long.parseLong(rtListBean.getCreate_time().getTime())));
				useHolder.item_orderNum_tv.setText(rtListBean.getOrder_code());
				useHolder.item_orderPrice_tv.setText("¥" + rtListBean.getActual_pay());
				useHolder.item_bounty_price_tv.setText("¥" + rtListBean.getMoney());
				break;
			case CASH:
				cashHolder.item_orderTime_tv.setText(DateUtil.anyDatetoString("yyyy-MM-dd", Long.parseLong(rtListBean.getCreate_time().getTime())));
				cashHolder.item_orderNum_tv.setText(rtListBean.getOrder_code());
				// The cash layout shows money where the other layouts show actual_pay, and
				// user_rate_money in its last field.
				cashHolder.item_orderPrice_tv.setText("¥" + rtListBean.getMoney());
				cashHolder.item_bounty_price_tv.setText("¥" + rtListBean.getUser_rate_money());
				break;
		}
		return convertView;
	}

	public void setDataType(int type) {
		this.type = type;
	}

	public void setData(List<PromoteResult.DataObjBean.RtListBean> rtList) {
		this.datas.clear();
		this.datas.addAll(rtList);
		notifyDataSetChanged();
	}

	public void addData(List<PromoteResult.DataObjBean.RtListBean> rtList) {
		// Appends to the end without removing earlier records.
		this.datas.addAll(rtList);
		notifyDataSetChanged();
	}

	public void clearData() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	public class MineGetHolder {
		public TextView item_name_tv;//姓名
		public TextView item_grade_tv;//会员等级
		public TextView item_order_time_tv;//注册日期
		public TextView item_price_tv;//消费
		public TextView item_bounty_price_tv;//我的获得
	}

	public class MineUseHolder {
		public TextView item_orderTime_tv;//日期
		public TextView item_orderNum_tv;//订单号
		public TextView item_orderPrice_tv;//订单金额
		public TextView item_bounty_price_tv;//我的奖励
	}

	public class MineCashHolder {
		public TextView item_orderTime_tv;//日期
		public TextView item_orderNum_tv;//订单号
		public TextView item_orderPrice_tv;//提取金额
		/**
		 * Filled in getView with user_rate_money.
		 */
		public TextView item_bounty_price_tv;
	}
}
