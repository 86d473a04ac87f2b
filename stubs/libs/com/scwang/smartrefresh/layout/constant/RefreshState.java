/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.constant.RefreshState):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a refresh layout, reported to its header and footer.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
