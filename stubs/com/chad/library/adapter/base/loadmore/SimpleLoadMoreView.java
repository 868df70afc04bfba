// Stand-in for BaseRecyclerViewAdapterHelper v2's
// com.chad.library.adapter.base.loadmore.SimpleLoadMoreView (v2 is not served here): the footer an
// adapter uses when the app sets none; its three texts are built in code, as the stand-in brings no
// layout of its own.
package com.chad.library.adapter.base.loadmore;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public int getLayoutId() {
        // This returns a fixed 0, unlike the library's footer, which names its bundled layout;
        // createView below builds the three texts in code, so this id is never inflated.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(40 * parent.getResources().getDisplayMetrics().density)));
        footer.addView(text(footer, LOADING_ID, "正在加载..."));
        footer.addView(text(footer, FAIL_ID, "加载失败，请点我重试"));
        footer.addView(text(footer, END_ID, "没有更多数据"));
        return footer;
    }

    private static TextView text(ViewGroup parent, int id, String words) {
        TextView text = new TextView(parent.getContext());
        text.setId(id);
        text.setText(words);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return text;
    }
}
