/*
 * Bottom dialog asking the user to join a group-buy order. It shows the first participant's shop
 * in the title and the remaining places with a live countdown to the end time. The constructor
 * computes the time left and starts a one-second CountDownTimer only if some is left. It enables
 * the join button only in that case, then shows the dialog. A join click dismisses the dialog and
 * calls the subclass's onJoinABulk, and dismissal cancels and clears the timer.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.util.StringUtil;

public abstract class AddABulkDialog extends Dialog {
	private CountDownTimer countDownTimer;

	public AddABulkDialog(Context context, ABulkDetailBean detailBean) {
		super(context, R.style.BottomDialogStyle);
		setContentView(R.layout.dialog_abulk_add);
		View.OnClickListener OnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first cancels the timer before onJoinABulk runs; the close icon only
				// dismisses.
				dismiss();
				switch (v.getId()) {
					case R.id.dialog_abulk_join_tv:
						onJoinABulk();
						break;
					case R.id.dialog_abulk_close_iv:
						break;
				}
			}
		};
		TextView dialog_abulk_join_tv = findViewById(R.id.dialog_abulk_join_tv);
		dialog_abulk_join_tv.setOnClickListener(OnClickListener);

		TextView dialog_abulk_title_tv = findViewById(R.id.dialog_abulk_title_tv);
		dialog_abulk_title_tv.setText(detailBean.spellsList.size() > 0 ? "参加" + detailBean.spellsList.get(0).shop_name + "的拼团" : "");
//		拼团详情
		TextView dialog_abulk_content_tv = findViewById(R.id.dialog_abulk_content_tv);
		// time is the end moment in epoch milliseconds as a decimal string. With 90000 ms left,
		// the text uses StringUtil.getDatePoor(90000).
		detailBean.downTime = String.valueOf(Long.parseLong(detailBean.time) - System.currentTimeMillis());
		if (Long.parseLong(detailBean.downTime) > 0) {
			dialog_abulk_content_tv.setText("仅剩" + detailBean.surplus_num +
					"个名额，" + StringUtil.getDatePoor(Long.parseLong(detailBean.downTime)) + "后结束");

			countDownTimer = new CountDownTimer(Long.parseLong(detailBean.downTime), 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					detailBean.downTime = String.valueOf(millisUntilFinished);
					dialog_abulk_content_tv.setText("仅剩" + detailBean.surplus_num +
							"个名额，" + StringUtil.getDatePoor(Long.parseLong(detailBean.downTime)) + "后结束");
				}

				@Override
				public void onFinish() {
					dialog_abulk_content_tv.setText("仅剩" + detailBean.surplus_num +
							"个名额，" + "已结束");
					// When the countdown ends, join stops accepting clicks, the same state the
					// check below gives an order already past its end.
					dialog_abulk_join_tv.setClickable(false);
				}
			};
			countDownTimer.start();
		} else {
			dialog_abulk_content_tv.setText("仅剩" + detailBean.surplus_num +
					"个名额，" + "已结束");
		}
		// Reads the value computed above, because the timer's first tick is delivered later
		// through its handler, not inside start().
		dialog_abulk_join_tv.setClickable(Long.parseLong(detailBean.downTime) > 0);

		findViewById(R.id.dialog_abulk_close_iv).setOnClickListener(OnClickListener);
		if (!isShowing()) {
			show();
		}
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
		});
	}

	/**
	 * 参与拼团
	 */
	public abstract void onJoinABulk();
}
