/*
 * Gives the adapter library's load-more footer its own layout and the ids of its loading, failed
 * and ended views. All three ids must exist inside view_load_more, because the base class shows
 * one of those views per state.
 */
package com.qualevo.myapplication.view;

import com.qualevo.myapplication.R;

/**
 * 列表底部的加载更多：加载中、加载失败（点击重试）、没有更多数据
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
