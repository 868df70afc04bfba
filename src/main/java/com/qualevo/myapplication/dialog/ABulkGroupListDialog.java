/*
 * Shows a bottom dialog listing open group-buy orders. Each row shows the first participant's shop
 * name and avatar, how many people are still needed, a live countdown to the order's end time, and
 * a join action. The constructor puts the list size in the title, hands the beans to
 * GroupListAdapter and shows the dialog, and onCreate sizes the window to 60% of the display
 * height. Each bound row runs its own CountDownTimer, kept on the holder and in the adapter's
 * downTimers map so the dismiss listener can cancel them all. Join clicks go to the Context cast
 * to ABulkDetailAdapter.ABulkOnClickListener; this dialog's own onJoinGroup and showGroupList do
 * nothing.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ABulkDetailAdapter;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼单列表 dialog
 */
public class ABulkGroupListDialog extends Dialog implements ABulkDetailAdapter.ABulkOnClickListener {
	public ABulkGroupListDialog(Context context, List<ABulkDetailBean> beans) {
		super(context, R.style.BottomDialogStyle);
		setContentView(R.layout.dialog_abulk_grouplist);

		TextView dialog_abulk_list_title_tv = findViewById(R.id.dialog_abulk_list_title_tv);
		dialog_abulk_list_title_tv.setText("正在拼单（" + beans.size() + "）");

		RecyclerView groupList_rv = findViewById(R.id.dialog_abulk_rv);
		groupList_rv.setLayoutManager(new LinearLayoutManager(context));
		GroupListAdapter groupListAadapter = new GroupListAdapter(context);
		groupList_rv.setAdapter(groupListAadapter);
		groupListAadapter.setData(beans);


		setCanceledOnTouchOutside(false);
		// show() runs inside the constructor and triggers onCreate, so the height setting is
		// applied before the listeners below are attached; callers only construct the dialog.
		show();
		findViewById(R.id.dialog_abulk_list_close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Any close, by the icon or the back key, stops the rows' countdowns.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Every value in downTimers is a timer started by a bind, so this loop also
				// reaches rows that have scrolled off screen.
				for (int i = 0; i < groupListAadapter.downTimers.size(); i++) {
					groupListAadapter.downTimers.valueAt(i).cancel();
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// getHeight() is the display height in pixels; for a 2000 px display the dialog gets 1200
		// px.
		int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = (int) (height * 0.6F);   //高度设置为屏幕的0.6

		getWindow().setAttributes(p);     //设置生效
	}


	@Override
	public void onJoinGroup(ABulkDetailBean detailBean) {

	}

	@Override
	public void showGroupList(List<ABulkDetailBean> detailBeans) {

	}


	public class GroupListAdapter extends RecyclerView.Adapter<GroupListDialogViewHolder> {
		private List<ABulkDetailBean> detailBeans = new ArrayList<>();
		private ABulkDetailAdapter.ABulkOnClickListener aBulkOnClickListener;
		/**
		 * Keyed by the hashCode of a holder's downtime TextView. A rebound holder keeps its
		 * TextView, so it overwrites its own entry, and the map holds at most one timer per
		 * created holder.
		 */
		public SparseArray<CountDownTimer> downTimers = new SparseArray<>();

		public GroupListAdapter(Context context) {
			// The context must implement ABulkDetailAdapter.ABulkOnClickListener, or this cast
			// throws ClassCastException.
			aBulkOnClickListener = (ABulkDetailAdapter.ABulkOnClickListener) context;
		}

		@NonNull
		@Override
		public GroupListDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abulk_dialog_list, parent, false);
			GroupListDialogViewHolder viewHolder = new GroupListDialogViewHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull GroupListDialogViewHolder holder, int position) {
			ABulkDetailBean detailBean = detailBeans.get(position);
			// With an empty spellsList, the name and avatar are not set in this bind.
			if (detailBean.spellsList.size() > 0) {
				holder.item_abulkDialog_name_tv.setText(detailBean.spellsList.get(0).shop_name);
				RequestOptions options = new RequestOptions()
						.error(holder.itemView.getContext().getResources().getDrawable(R.drawable.header_img))
						.placeholder(R.drawable.header_img)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.transform(new GlideCircleWithBorder(holder.itemView.getContext(), 2, Color.parseColor("#ffffff")));
				// A head_url containing "http" is used as is. Any other value, including an empty
				// one, is appended to StringUtil.IMAGE_URL, so "a/b.png" becomes IMAGE_URL +
				// "a/b.png".
				String headUrl = (!TextUtils.isEmpty(detailBean.spellsList.get(0).head_url) && detailBean.spellsList.get(0).head_url.contains("http"))
						? detailBean.spellsList.get(0).head_url : StringUtil.IMAGE_URL + detailBean.spellsList.get(0).head_url;
				Glide.with(holder.itemView.getContext())
						.load(headUrl)
						.apply(options)
						.into(holder.item_abulkDialog_iv);
			}
			holder.item_abulkDialog_person_tv.setText("差" + detailBean.surplus_num + "人成团");

			// Visibility is reset because a recycled holder may have been hidden by an earlier
			// bind of an expired bean.
			holder.item_abulkDialog_action_tv.setVisibility(View.VISIBLE);
			if (holder.countDownTimer != null) {
				// Stops the countdown left from this holder's previous bean, so only one timer
				// writes into the row.
				holder.countDownTimer.cancel();
			}
			// time holds the end moment in epoch milliseconds as a decimal string, and a
			// non-numeric value makes parseLong throw. An end 5000 ms from now gives downTime
			// "5000" and a five-second countdown.
			detailBean.downTime = String.valueOf(Long.parseLong(detailBean.time) - System.currentTimeMillis());
			if (Long.parseLong(detailBean.downTime) > 0) {
				holder.countDownTimer = new CountDownTimer(Long.parseLong(detailBean.downTime), 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Writing the remaining milliseconds back keeps downTime current on the
						// shared bean while the timer runs.
						detailBean.downTime = String.valueOf(millisUntilFinished);
						holder.item_abulkDialog_downTime_tv.setText("剩余时间" + StringUtil.getDatePoor(Long.parseLong(detailBean.downTime)));
					}

					@Override
					public void onFinish() {
						holder.item_abulkDialog_downTime_tv.setText("拼团已超时");
						holder.item_abulkDialog_action_tv.setVisibility(View.INVISIBLE);
					}
				};
				holder.countDownTimer.start();
				// Registered so the dismiss listener can cancel it.
				downTimers.put(holder.item_abulkDialog_downTime_tv.hashCode(), holder.countDownTimer);
			} else {
				holder.item_abulkDialog_downTime_tv.setText("拼团已超时");
				holder.item_abulkDialog_action_tv.setVisibility(View.INVISIBLE);
			}
			// The listener is set on expired rows too, but their action view is invisible, and an
			// invisible view receives no touches.
			if (aBulkOnClickListener != null) {
				holder.item_abulkDialog_action_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (aBulkOnClickListener != null) {
							aBulkOnClickListener.onJoinGroup(detailBean);

						}
					}
				});
			}

		}

		@Override
		public int getItemCount() {
			return detailBeans == null ? 0 : detailBeans.size();
		}

		public void setData(List<ABulkDetailBean> beans) {
			// Copies the caller's list, so later changes to that list show only after setData runs
			// again.
			detailBeans.clear();
			detailBeans.addAll(beans);
			notifyDataSetChanged();
		}

	}

	public class GroupListDialogViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_abulkDialog_iv)
		ImageView item_abulkDialog_iv;

		@BindView(R.id.item_abulkDialog_name_tv)
		TextView item_abulkDialog_name_tv;

		@BindView(R.id.item_abulkDialog_downTime_tv)
		TextView item_abulkDialog_downTime_tv;

		@BindView(R.id.item_abulkDialog_person_tv)
		TextView item_abulkDialog_person_tv;

		@BindView(R.id.item_abulkDialog_action_tv)
		TextView item_abulkDialog_action_tv;

		/**
		 * The countdown for the bean last bound here; it stays null until a bind with time left.
		 */
		public CountDownTimer countDownTimer;

		public GroupListDialogViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
