/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.header.ClassicsHeader):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A plain header: a title line that follows the refresh state and, unless turned off, the time of
 * the last refresh.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Title and time lines only; the library's header also shows an arrow and a progress icon.
     */
    private final TextView titleText;
    private final TextView lastTimeText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private int finishDuration = 500;
    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
            getResources().getDisplayMetrics()));
        titleText = new TextView(context);
        titleText.setTextColor(0xff666666);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setText("下拉可以刷新");
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lastTimeText = new TextView(context);
        lastTimeText.setTextColor(0xff7c7c7c);
        lastTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Hidden until the first successful refresh, and the time is not saved; the library keeps
        // it in SharedPreferences and shows it from the start.
        lastTimeText.setVisibility(GONE);
        addView(lastTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    /**
     * @param delay ms the "finished" title stays before the header is hidden
     */
    public ClassicsHeader setFinishDuration(int delay) {
        this.finishDuration = delay;
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        lastTimeText.setVisibility(enable && lastTimeText.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * @param size in sp
     */
    public ClassicsHeader setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        titleText.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            lastTimeText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
            lastTimeText.setVisibility(enableLastTime ? VISIBLE : GONE);
        }
        return finishDuration;
    }
}
