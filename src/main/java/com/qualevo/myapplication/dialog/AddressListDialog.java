/*
 * Bottom dialog that lists the user's addresses matched to a coordinate pair and passes the tapped
 * one to the subclass through selectAddress. Both constructors build the view and then load the
 * list with getAddr. The first uses the saved location and loads nothing if none is saved; the
 * second uses the coordinates it is given. getAddr calls UserService.getMatchingAddressList
 * through AsyncTaskService. On code "0000" it stores the list in beans, fills the adapter and
 * shows the dialog if it is hidden; any other code shows the server message as a toast. The add
 * action opens AddPlaceActivity, and AddressListCallBack lets other code trigger a reload.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AddPlaceActivity;
import com.qualevo.myapplication.adapter.PersonAddressAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.List;

/**
 * 地址列表 dialog
 */
public abstract class AddressListDialog extends Dialog implements View.OnClickListener, OnItemClickListener {
	private List<AddressBean.DataArrBean> beans;
	private Context context;
	private PersonAddressAdapter adapter;
	private String zuobiao_x, zuobiao_y;

	/**
	 * 普通调用
	 */
	public AddressListDialog(Context context) {
		super(context, R.style.BottomDialogStyle);
		initview(context);
		// With no saved location this constructor never shows the dialog, since only getAddr's
		// success path calls show().
		LocationBean locationBean = SharedPreferenceUtil.getLocation();
		if (locationBean != null) {
			zuobiao_x = locationBean.getZuobiao_x();
			zuobiao_y = locationBean.getZuobiao_y();
			getAddr();
		}
	}

	public AddressListDialog(Context context, String zuobiao_x, String zuobiao_y) {
		super(context, R.style.BottomDialogStyle);
		initview(context);
		this.zuobiao_x = zuobiao_x;
		this.zuobiao_y = zuobiao_y;
		getAddr();
	}

	private void initview(Context context) {
		setContentView(R.layout.dialog_address_list);
		this.context = context;
		findViewById(R.id.dialog_address_close_iv).setOnClickListener(this);
		findViewById(R.id.dialog_address_add_tv).setOnClickListener(this);
		RecyclerView addressList_rv = findViewById(R.id.dialog_address_rv);
		addressList_rv.setLayoutManager(new LinearLayoutManager(context));
		adapter = new PersonAddressAdapter();
		adapter.setOnItemClickListener(this);
		addressList_rv.setAdapter(adapter);
		// Registered under this class as key; onRefreshList reloads the list, such as after an
		// address is added. Any close removes it, so a closed dialog is not loaded and shown again.
		MyApplication.getInstance().addCallBack(AddressListDialog.class, new AddressListCallBack());
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MyApplication.getInstance().removeCallBack(AddressListDialog.class);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_address_add_tv://增加地址
				// The dialog is not dismissed, so its registered AddressListCallBack stays in
				// place while AddPlaceActivity is open.
				Intent intentAddPlace = new Intent(context, AddPlaceActivity.class);
				intentAddPlace.putExtra("_address_type", true);
				context.startActivity(intentAddPlace);
				break;
			case R.id.dialog_address_close_iv:
				dismiss();
				break;
		}
	}

	@Override
	public void onItemClick(RecyclerView.Adapter adapter, int viewType, int position) {

		// beans is the list last given to the adapter, so position indexes the same rows; it is
		// set only by a successful load.
		selectAddress(beans.get(position));
		dismiss();
	}

	public abstract void selectAddress(AddressBean.DataArrBean addressBean);

	private void getAddr() {
		new AsyncTaskService(getContext(), true) {
			@Override
			public BaseResult doInBack() {
				return UserService.getMatchingAddressList(zuobiao_x, zuobiao_y);
			}

			@Override
			public void onPost(BaseResult result) {

				// getCode() must not be null, or equals throws. Any code other than "0000" leaves
				// beans and the shown list unchanged.
				if (result.getCode().equals("0000")) {
					// Unchecked cast: getDataObj must hold a List of AddressBean.DataArrBean.
					beans = (List<AddressBean.DataArrBean>) result.getDataObj();
					adapter.setData(beans);
					// Reloads from onRefreshList reuse the dialog already showing, so only the
					// first successful load calls show().
					if (!isShowing()) {
						show();
					}
				} else {
					ToastUtil.centerToast(result.getMsg());
				}
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Display height divided by 2.6, so a 2600 px display gives 1000 px; the width fills the
		// screen along the bottom edge with no decor padding.
		p.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2.6);
		getWindow().setAttributes(p);     //设置生效
	}

	public class AddressListCallBack implements AppCallBack {

		/**
		 * Reloads with the coordinates this dialog was built with.
		 */
		public void onRefreshList() {
			getAddr();
		}
	}
}
