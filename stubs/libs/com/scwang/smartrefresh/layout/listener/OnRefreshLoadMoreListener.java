/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Told when a refresh or a load of more data starts.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
