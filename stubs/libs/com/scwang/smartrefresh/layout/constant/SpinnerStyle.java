/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.constant.SpinnerStyle):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer shows while the layout is pulled. This stand-in draws both styles by
 * moving the header or footer in with the pull.
 */
public enum SpinnerStyle {
    Translate,
    Scale
}
