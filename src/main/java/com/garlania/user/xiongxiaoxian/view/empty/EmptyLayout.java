/*
 * A state view that switches between loading, load failure, empty, not-logged-in and hidden
 * displays. Each public show method first sets the icon and hint text, then calls setErrorType.
 * setErrorType makes the layout visible and toggles the spinner, icon, hint and retry button for
 * that state. The retry button appears for failures only after setRetryBtn has been called, and
 * its click runs the caller's listener before switching back to loading.
 */
package com.garlania.user.xiongxiaoxian.view.empty;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.KeyboardUtils;

/**
 * 数据加载状态页视图容器
 */
public class EmptyLayout extends LinearLayout {
    /**
     * 加载错误
     */
    public static final int TYPE_LOAD_ERROR = 1;
    /**
     * 加载中
     */
    public static final int TYPE_LOADING = 2;
    /**
     * 没有数据
     */
    public static final int TYPE_NO_DATA = 3;
    /**
     * 隐藏
     */
    public static final int TYPE_HIDE_LAYOUT = 4;

    public static final int TYPE_UPLOAD_ERROR = 5;

    /**
     * Used by showErrorWithIconAndText for any icon and text the caller chooses.
     */
    public static final int TYPE_NO_LOGIN = 6;

    @BindView(R.id.img_error_layout)
    ImageView mErrorIv;
    @BindView(R.id.animProgress)
    Loading mLoading;
    @BindView(R.id.tv_error_layout)
    TextView mHintTv;
    @BindView(R.id.btn_error_try_again)
    Button mRetryBtn;
    @BindView(R.id.btn_error_nodata)
    Button mAddBtn;
    @BindView(R.id.layout_error)
    View mContentView;
    /**
     * Kept for inflation and string lookups after construction.
     */
    private Context context;
    /**
     * Mirrors the current state; setVisibility also sets it to TYPE_HIDE_LAYOUT whenever the view
     * becomes GONE.
     */
    private int errorType;
    /**
     * Set by setRetryBtn and never cleared; it decides both the failure hint text and whether the
     * retry button shows.
     */
    private boolean retryEnabled = false;


    /**
     * Every constructor ends in initView, so the bound child views exist before any public method
     * is used.
     */
    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public void showLoading() {
        setErrorType(TYPE_LOADING);
    }

    /**
     * Uses the not-logged-in state, which hides the spinner and retry button and shows the given
     * icon and text.
     */
    public void showErrorWithIconAndText(@DrawableRes int iconRes, @StringRes int resId) {
        mErrorIv.setImageResource(iconRes);
        mHintTv.setText(resId);
        setErrorType(TYPE_NO_LOGIN);
    }

    public void showEmptyWithIconAndText(@DrawableRes int iconRes, @StringRes int resId) {
        mErrorIv.setImageResource(iconRes);
        mHintTv.setText(resId);
        setErrorType(TYPE_NO_DATA);
    }

    public void showEmptyWithText(@StringRes int resId) {
        mErrorIv.setImageResource(R.mipmap.ic_empty_page);
        mHintTv.setText(resId);
        setErrorType(TYPE_NO_DATA);
    }

    public void showEmpty() {
        mErrorIv.setImageResource(R.mipmap.ic_empty_page);
        mHintTv.setText(R.string.error_no_data);
        setErrorType(TYPE_NO_DATA);
    }

    /**
     * With a network available, the hint depends on retryEnabled, so setRetryBtn must be called
     * first to get the retry wording; without a network, the network-error icon and text are used
     * whatever retryEnabled is.
     */
    public void showLoadFailed() {
        if (KeyboardUtils.isNetworkAvailable()) {
            mErrorIv.setImageResource(R.mipmap.ic_empty_page);
            if (retryEnabled) {
                mHintTv.setText(context.getString(R.string.error_load_data));
            } else {
                mHintTv.setText(context.getString(R.string.error_load_data_noclick));
            }
        } else {
            mErrorIv.setImageResource(R.mipmap.ic_network_error);
            mHintTv.setText(context.getString(R.string.error_no_network));
        }
        setErrorType(TYPE_LOAD_ERROR);
    }

    /**
     * The wrapper runs the caller's listener, which may be null, and then always switches to the
     * loading state, so the listener should start a reload that later ends in another show call.
     */
    public void setRetryBtn(final OnClickListener listener) {
        retryEnabled = true;
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                showLoading();
            }
        });
    }

    public void setBgColor(int color) {
        mContentView.setBackgroundColor(color);
    }

    /**
     * Once shown, the add button stays visible in every state until hideLayout, the only path that
     * hides it.
     */
    public void setNodataBtn(OnClickListener listener) {
        mAddBtn.setVisibility(VISIBLE);
        mAddBtn.setOnClickListener(listener);
    }

    public void hideLayout() {
        setErrorType(TYPE_HIDE_LAYOUT);
    }

    private void initView() {

        // Inflated without attaching, so ButterKnife can bind the fields from the inflated root
        // before it is added as this layout's child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // Because the layout is clickable, it consumes touches so they do not reach the views
        // beneath it.
        setClickable(true);
    }

    private void setErrorMessage(String msg) {
        mHintTv.setText(msg);
    }

    public void setErrorImageRes(int resid) {
        mErrorIv.setImageResource(resid);
    }

    /**
     * 设置各种状态视图
     */
    private void setErrorType(int errorType) {
        // Every state starts by making the layout visible; the hide case then undoes this, and an
        // unknown type only makes it visible.
        this.setVisibility(View.VISIBLE);
        switch (errorType) {
            case TYPE_LOADING:
                this.errorType = TYPE_LOADING;
                mLoading.setVisibility(View.VISIBLE);
                mLoading.start();
                mHintTv.setVisibility(View.GONE);
                mErrorIv.setVisibility(View.GONE);
                mRetryBtn.setVisibility(View.GONE);
                break;
            case TYPE_LOAD_ERROR:
                this.errorType = TYPE_LOAD_ERROR;
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                mErrorIv.setVisibility(View.VISIBLE);
                mHintTv.setVisibility(View.VISIBLE);
                if (retryEnabled) {
                    mRetryBtn.setVisibility(View.VISIBLE);
                } else {
                    mRetryBtn.setVisibility(View.GONE);
                }
                break;
            case TYPE_UPLOAD_ERROR:
                this.errorType = TYPE_UPLOAD_ERROR;
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                mErrorIv.setVisibility(View.VISIBLE);
                mHintTv.setVisibility(View.VISIBLE);
                if (retryEnabled) {
                    mRetryBtn.setVisibility(View.VISIBLE);
                } else {
                    mRetryBtn.setVisibility(View.GONE);
                }
                break;
            case TYPE_NO_DATA:
                this.errorType = TYPE_NO_DATA;
                mErrorIv.setVisibility(View.VISIBLE);
                mHintTv.setVisibility(View.VISIBLE);
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                mRetryBtn.setVisibility(View.GONE);
                break;
            case TYPE_NO_LOGIN:
                this.errorType = TYPE_NO_LOGIN;
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                mRetryBtn.setVisibility(View.GONE);
                mErrorIv.setVisibility(View.VISIBLE);
                mHintTv.setVisibility(View.VISIBLE);
                break;
            case TYPE_HIDE_LAYOUT:
                mLoading.stop();
                mLoading.setVisibility(View.GONE);
                mAddBtn.setVisibility(View.GONE);
                // Goes through the overridden setVisibility, which records TYPE_HIDE_LAYOUT.
                this.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any GONE request, including one from an outside caller, marks the state as hidden; VISIBLE
     * and INVISIBLE leave errorType unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            errorType = TYPE_HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }
}
