/*
 * Bottom dialog for picking one BuMenBean.Dataarr entry, shown by its givehelppoorClassname text;
 * the confirm button passes the picked entry to the subclass's commit. initData preselects the
 * entry whose name equals currentSelect. Taps move a single selection, which is kept both in
 * mPosition and in each item's isSelected flag. BuMenAdapter reads that flag to set each row's
 * state icon. The dialog is not shown here, so callers call show(); confirm leaves it open.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.BuMenBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BuMenDialog extends Dialog {
	/**
	 * -1 means nothing is selected; otherwise it is an index into dataarrs.
	 */
	private int mPosition = -1;

	public BuMenDialog(Context context, List<BuMenBean.Dataarr> dataarrs, String currentSelect) {
		super(context, R.style.BottomDialogStyle);
		setContentView(R.layout.dialog_bumen);
		initData(dataarrs, currentSelect);
		findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nothing selected yet
				if (mPosition < 0) {
					return;
				}
				// The dialog stays open after commit; only the close icon dismisses it here.
				commit(dataarrs.get(mPosition));
			}
		});
		RecyclerView rv = findViewById(R.id.bumen_rv);
		rv.setLayoutManager(new LinearLayoutManager(context));
		BuMenAdapter buMenAdapter = new BuMenAdapter(dataarrs);
		buMenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clearing every flag first keeps at most one entry selected.
				for (BuMenBean.Dataarr dataarr : dataarrs) {
					dataarr.isSelected = false;
				}
				dataarrs.get(position).isSelected = true;
				mPosition = position;
				buMenAdapter.notifyDataSetChanged();
			}
		});
		rv.setAdapter(buMenAdapter);
	}

	private void initData(List<BuMenBean.Dataarr> dataarrs, String currentSelect) {
		int i = 0;
		for (BuMenBean.Dataarr dataarr : dataarrs) {
			// With duplicate names every match is flagged but mPosition ends on the last one. A
			// null currentSelect matches nothing, and a null name makes equals throw.
			if (dataarr.givehelppoorClassname.equals(currentSelect)) {
				dataarr.isSelected = true;
				mPosition = i;
			} else {
				dataarr.isSelected = false;
			}
			i++;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);     //设置生效
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
	}

	public abstract void commit(BuMenBean.Dataarr dataarr);


	public class BuMenAdapter extends BaseQuickAdapter<BuMenBean.Dataarr, BaseViewHolder> {


		public BuMenAdapter(@Nullable List<BuMenBean.Dataarr> data) {
			super(R.layout.item_bumen_sb, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, BuMenBean.Dataarr item) {
			ImageView state_iv = helper.getView(R.id.item_state_iv);
			// Each notifyDataSetChanged redraws every row from isSelected.
			state_iv.setSelected(item.isSelected);
			helper.setText(R.id.item_content_tv, item.givehelppoorClassname);
		}
	}
}
