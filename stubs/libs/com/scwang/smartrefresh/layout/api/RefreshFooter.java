/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.api.RefreshFooter):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The view shown below the content while it is pulled up or loading more.
 */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * Called when the load ends.
     *
     * @return how long, in ms, the footer stays before it is hidden
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /**
     * Shows (or clears) the "no more data" state.
     *
     * @return true when the footer shows that state
     */
    boolean setNoMoreData(boolean noMoreData);
}
