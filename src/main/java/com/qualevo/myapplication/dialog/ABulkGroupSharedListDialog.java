/*
 * Shows a bottom dialog listing the group-buy orders the user has joined, using
 * ABulkGroupSharedListAdapter. When the adapter calls onShared for an order, it opens a
 * SharedDialog with that order's spells id and code. The constructor fills and shows the dialog
 * itself. Cancelling the dialog stops every timer the adapter keeps.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.ABulkGroupSharedListAdapter;
import com.qualevo.myapplication.bean.ABulkSharedListBean;

import java.util.List;

/**
 * 拼单已参与dialog
 */
public class ABulkGroupSharedListDialog extends Dialog {

	public ABulkGroupSharedListDialog(@NonNull Context context, List<ABulkSharedListBean.DataArrBean> beans) {
		super(context, R.style.BottomDialogStyle);
		setContentView(R.layout.dialog_abulk_group_shared_list);
		findViewById(R.id.dialog_abulk_list_close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		RecyclerView rv = findViewById(R.id.dialog_abulk_rv);
		rv.setLayoutManager(new LinearLayoutManager(context));
		ABulkGroupSharedListAdapter sharedListAdapter = new ABulkGroupSharedListAdapter(context) {
			@Override
			public void onShared(ABulkSharedListBean.DataArrBean listBean) {
				// The SharedDialog is not stored, and this dialog is not closed here.
				new SharedDialog(context, listBean.getSpells_id(), listBean.getSpells_code());
			}
		};
		sharedListAdapter.setData(beans);
		rv.setAdapter(sharedListAdapter);
		show();
		// Timers are stopped on cancel, such as the back key or the close button, which calls cancel()
		// so that OnCancelListener fires.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

				sharedListAdapter.cancelAllTimers();
			}
		});
	}

}
