/*
 * Preconfigures a SmartRefreshLayout with classic header and footer, auto load-more, and content
 * locked during refresh and load. The refresh mode read from XML decides which of pull-down
 * refresh and pull-up load are enabled, or switches to pure scroll mode.
 */
package com.garlania.user.xiongxiaoxian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.garlania.user.xiongxiaoxian.R;

public class PullToRefreshView extends SmartRefreshLayout {

	private Context context;
	//1:仅下拉刷新 2:仅上拉加载 3:刷新和加载 4:纯滚动
	public int refreshMode = 3;

	public PullToRefreshView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initView(context, attrs, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;
		setEnableAutoLoadMore(true);        //开启自动加载功能（非必须）
		setDisableContentWhenRefresh(true);    //是否在刷新的时候禁止列表的操作
		setDisableContentWhenLoading(true);    //是否在加载的时候禁止列表的操作
		setEnableHeaderTranslationContent(true);    //是否下拉Header的时候向下平移列表或者Content
		setEnableFooterTranslationContent(true);    //是否上拉Footer的时候向上平移列表或者Content
		setEnableLoadMoreWhenContentNotFull(false);      //是否在列表不满一页时候开启上拉加载功能
		setEnableFooterFollowWhenLoadFinished(false);    //是否在全部加载结束之后Footer跟随内容
		setEnableScrollContentWhenLoaded(true);    //是否在加载完成时滚动列表显示新的内容
		//设置 Header 起始位置偏移量
		setHeaderInsetStart(0);
		ClassicsHeader classicsHeader = new ClassicsHeader(this.context).setSpinnerStyle(SpinnerStyle.Scale);
		// The header finishes with no delay and hides the last-refresh time.
		classicsHeader.setFinishDuration(0);
		classicsHeader.setEnableLastTime(false);
		classicsHeader.setTextSizeTitle(15);
		setRefreshHeader(classicsHeader);
		ClassicsFooter footer = new ClassicsFooter(this.context).setSpinnerStyle(SpinnerStyle.Scale);
		footer.setTextSizeTitle(14);
		footer.setFinishDuration(0);
		// Translate replaces the Scale style set when the footer was created.
		footer.setSpinnerStyle(SpinnerStyle.Translate);
		setRefreshFooter(footer);

		// Without XML attributes, as in the one-argument constructor, no mode is applied and the
		// library's enable defaults stay.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshView, defStyleAttr, 0);
			// Index 0 is the first attribute of the styleable; when it is absent, the default mode
			// 3 stays.
			if (a.hasValue(0)) {
				refreshMode = a.getInteger(0, 3);
			}
			a.recycle();
			if (refreshMode == 1) {
				setEnableRefresh(true);
				setEnableLoadMore(false);
			}
			if (refreshMode == 2) {
				setEnableRefresh(false);
				setEnableLoadMore(true);
			}
			if (refreshMode == 3) {
				setEnableRefresh(true);
				setEnableLoadMore(true);
			}
			if (refreshMode == 4) {
				setEnableRefresh(false);
				setEnableLoadMore(false);
				setEnablePureScrollMode(true);
			}
		}
	}

	/**
	 * Ends whichever of refresh and load-more is running and does nothing when neither is.
	 */
	public void finishAllRefreshing() {
		if (isRefreshing())
			finishRefresh();
		if (isLoading())
			finishLoadMore();
	}

}
