/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.SmartRefreshLayout):
 * written for this app from its callers; not the library's code.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout around one content view (the child that is not the header or footer). Pulling down
 * while the content is at its top, and releasing past the header's height, starts a refresh;
 * pulling up at the content's end starts a load of more data, as does scrolling to the end when
 * auto load-more is on. The listeners run on the main thread after the state has changed; the
 * caller ends the state with {@link #finishRefresh()} / {@link #finishLoadMore()}.
 * <p>
 * Load-more is off until a load-more listener is set, unless {@link #setEnableLoadMore} was
 * called. Ending a refresh clears the "no more data" mark.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    /**
     * One fixed length for every settle animation here; the library lets it be changed with
     * setReboundDuration.
     */
    private static final int ANIMATION_DURATION = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private float spinner;
    private ValueAnimator spinnerAnimator;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableFooterTranslationContent = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableFooterFollowWhenLoadFinished = false;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enablePureScrollMode = false;
    private boolean noMoreData = false;
    private int headerInsetStart = 0;

    /** 0: no drag of ours; 1: pulling the header down; -1: pulling the footer up. */
    private int dragMode;
    private float downY;
    private float dragStartY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
        new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View content = getContentView();
                if (enableAutoLoadMore && state == RefreshState.None && dragMode == 0
                    && isLoadMoreAllowed() && content != null
                    && !canScroll(content, 1) && canScroll(content, -1)) {
                    startLoadMore();
                }
            }
        };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- settings

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), 0,
            new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        addView(footer.getView(), refreshHeader == null ? 0 : 1,
            new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * Whether reaching the end of the content by scrolling starts a load without a pull.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Whether touches to the content are dropped while refreshing.
     */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        this.disableContentWhenRefresh = disable;
        return this;
    }

    /**
     * Whether touches to the content are dropped while loading.
     */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        this.disableContentWhenLoading = disable;
        return this;
    }

    /**
     * Whether the content moves down with the header.
     */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        this.enableHeaderTranslationContent = enabled;
        return this;
    }

    /**
     * Whether the content moves up with the footer.
     */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        this.enableFooterTranslationContent = enabled;
        return this;
    }

    /**
     * Whether a pull up loads more when the content does not fill the layout.
     */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * Whether, with no more data, the footer can still be pulled into view to say so.
     */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        this.enableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /**
     * Whether the content is scrolled by the footer's height after a load, to show the new rows.
     */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        this.enableScrollContentWhenLoaded = enabled;
        return this;
    }

    /**
     * Offset of the header from the top, in dp.
     */
    public SmartRefreshLayout setHeaderInsetStart(float insetDp) {
        this.headerInsetStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetDp,
            getResources().getDisplayMetrics());
        moveSpinner(spinner);
        return this;
    }

    /**
     * Pure scroll mode: no refresh and no load-more.
     */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        this.enablePureScrollMode = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * Also turns load-more on, unless it was set by {@link #setEnableLoadMore}.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    /**
     * Sets both listeners; turns load-more on, unless it was set by {@link #setEnableLoadMore}.
     */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---------------------------------------------------------------- state

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !isRefreshAllowed()) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Ends a running refresh (and clears the "no more data" mark); does nothing otherwise.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        // The refresh ends after only the header's onFinish delay; the library also keeps a
        // refresh that has just started showing for a short minimum time before ending it.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = refreshHeader == null ? 0 : refreshHeader.onFinish(this, true);
            setNoMoreData(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == RefreshState.RefreshFinish) {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }
            }, delay);
        }
        return this;
    }

    /**
     * Ends a running load; does nothing otherwise.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = refreshFooter == null ? 0 : refreshFooter.onFinish(this, true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == RefreshState.LoadFinish) {
                        setState(RefreshState.None);
                        float footerShown = -spinner;
                        animateSpinner(0);
                        View content = getContentView();
                        if (enableScrollContentWhenLoaded && footerShown > 0 && content != null
                            && canScroll(content, 1)) {
                            scrollContent(content, (int) footerShown);
                        }
                    }
                }
            }, delay);
        }
        return this;
    }

    /**
     * Ends a running load and marks that there is no more data (no load-more until cleared).
     */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (refreshFooter != null) {
            refreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    private boolean isRefreshAllowed() {
        // Pure scroll mode blocks every pull here, because dispatchTouchEvent checks this method
        // and isFooterPullAllowed; the library still lets the content be pulled and spring back in
        // that mode, only without a refresh or a load.
        return enableRefresh && !enablePureScrollMode;
    }

    private boolean isLoadMoreAllowed() {
        return enableLoadMore && !enablePureScrollMode && !noMoreData;
    }

    private boolean isFooterPullAllowed() {
        return isLoadMoreAllowed()
            || (noMoreData && enableFooterFollowWhenLoadFinished && enableLoadMore && !enablePureScrollMode);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        // The state jumps straight to Refreshing; the library first passes through a released
        // state and calls the header's onReleased and onStartAnimator.
        setState(RefreshState.Refreshing);
        if (headerHeight() > 0) {
            animateSpinner(headerHeight());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (footerHeight() > 0) {
            animateSpinner(-footerHeight());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---------------------------------------------------------------- views

    private View getContentView() {
        View header = refreshHeader == null ? null : refreshHeader.getView();
        View footer = refreshFooter == null ? null : refreshFooter.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        return refreshHeader == null ? 0 : refreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return refreshFooter == null ? 0 : refreshFooter.getView().getMeasuredHeight();
    }

    /**
     * Whether the view, or a visible view inside it, can scroll further in the direction
     * (negative: up, positive: down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void scrollContent(View view, int dy) {
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
        } else if (view.canScrollVertically(1)) {
            view.scrollBy(0, dy);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, 1)) {
                    scrollContent(child, dy);
                    return;
                }
            }
        }
    }

    private void animateSpinner(float target) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = ValueAnimator.ofFloat(spinner, target);
        spinnerAnimator.setDuration(ANIMATION_DURATION);
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        spinnerAnimator.start();
    }

    /**
     * Places header, content and footer for a pull of the given distance (positive: down).
     */
    private void moveSpinner(float value) {
        // Only the view translations change here; the library also reports each move to the header
        // and footer through onMoving, so they can draw the pull progress.
        spinner = value;
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.setTranslationY(Math.max(value, 0) - header.getMeasuredHeight() + headerInsetStart);
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            footer.setTranslationY(footer.getMeasuredHeight() + Math.min(value, 0));
        }
        View content = getContentView();
        if (content != null) {
            boolean moves = value > 0 ? enableHeaderTranslationContent : enableFooterTranslationContent;
            content.setTranslationY(moves ? value : 0);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pulls are detected here only from raw touches; the library is also a nested-scrolling
        // parent and follows nested scrolls from content such as a RecyclerView.
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
            || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        View content = getContentView();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0 && state == RefreshState.None) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && isRefreshAllowed() && !canScroll(content, -1)) {
                        dragMode = 1;
                    } else if (dy < -touchSlop && isFooterPullAllowed() && !canScroll(content, 1)
                        && (enableLoadMoreWhenContentNotFull || canScroll(content, -1))) {
                        dragMode = -1;
                    }
                    if (dragMode != 0) {
                        dragStartY = ev.getY();
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragMode != 0) {
                    onDrag(ev.getY() - dragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != 0) {
                    onRelease();
                    dragMode = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onDrag(float dy) {
        if (dragMode > 0) {
            // The spinner moves by half the finger's travel, with no upper limit. For example, a
            // 300 px drag moves it 150 px. The library slows the pull once it passes the header
            // and caps it at a multiple of the header height.
            float value = Math.max(0, dy * DRAG_RATE);
            moveSpinner(value);
            setState(value >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            float value = Math.min(0, dy * DRAG_RATE);
            moveSpinner(value);
            // With no more data the footer only shows it; releasing never loads.
            setState(-value >= footerHeight() && !noMoreData
                ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int measuredWidth = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        int barWidthSpec = MeasureSpec.makeMeasureSpec(
            Math.max(0, measuredWidth - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (refreshHeader != null) {
            refreshHeader.getView().measure(barWidthSpec, barHeightSpec);
        }
        if (refreshFooter != null) {
            refreshFooter.getView().measure(barWidthSpec, barHeightSpec);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.layout(left, top, left + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            int bottom = b - t - getPaddingBottom();
            footer.layout(left, bottom - footer.getMeasuredHeight(), left + footer.getMeasuredWidth(), bottom);
        }
        // A refresh or load started before the first layout shows its bar once sizes are known.
        boolean animating = spinnerAnimator != null && spinnerAnimator.isRunning();
        if (!animating && state == RefreshState.Refreshing) {
            moveSpinner(headerHeight());
        } else if (!animating && state == RefreshState.Loading) {
            moveSpinner(-footerHeight());
        } else {
            moveSpinner(spinner);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
