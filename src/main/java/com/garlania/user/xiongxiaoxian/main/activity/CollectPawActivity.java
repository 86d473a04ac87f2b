/*
 * Shows a five-column grid of PawBean items for the store held in XApplication.storeBean, loaded
 * through BearPawApi and reloadable by pull-to-refresh. Above the grid, the toolbar fades in as
 * the page scrolls. initImmersionBar starts the toolbar background fully transparent. A one-shot
 * layout listener records the top image's height, and the scroll listener sets the background's
 * alpha from how far the page has scrolled relative to that height. The toolbar's right-hand text
 * opens a dialog that shows a rule page in a WebView. userId is read from storeBean in initViews
 * and read again by refreshData before each pull-to-refresh reload.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.adapter.PawListAdapter;
import com.garlania.user.xiongxiaoxian.main.api.BearPawApi;
import com.garlania.user.xiongxiaoxian.main.bean.PawBean;
import com.garlania.user.xiongxiaoxian.store.view.GridSpacingDecoration;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 集熊爪
 */
public class CollectPawActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.recyclerview_paw)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_paw_top)
    ImageView mTopIv;
    @BindView(R.id.refreshview_paw)
    PullToRefreshView mRefreshView;
    @BindView(R.id.scrollview_paw)
    NestedScrollView mScrollView;

    /**
     * Store id sent with each paw request; refreshData updates it from XApplication.storeBean.
     */
    private String userId;
    private ArrayList<PawBean> pawList;
    private PawListAdapter pawAdapter;
    private BearPawApi pawPresenter;

    /**
     * Measured height of the top image in pixels; it stays 0 until the first layout pass reports
     * it.
     */
    private int topImageHeight = 0;

    public static void start(Context context) {
        IntentUtil.startActivity(context, CollectPawActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_paw_new;
    }

    @Override
    public void onViewReady() {
        // Guarded because storeBean may be unset; in that case the title is left unchanged.
        if (XApplication.storeBean != null) {
            mToolBar.setTitleWithColor(XApplication.storeBean.getName(), Color.WHITE);
        }
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 5);
        mGridLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the enclosing NestedScrollView handles all scrolling, so the
        // grid moves with the page rather than scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds 10dp of spacing between grid cells, converted to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(this, 10.0f), 0, true));

        mTopIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the height is read once and later layout
                // passes don't run this again.
                mTopIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topImageHeight = mTopIv.getHeight();
            }
        });
    }

    @Override
    public void initViews() {
        // The first load uses the store id read here; refreshData reads it again on each
        // pull-to-refresh.
        userId = XApplication.storeBean.getId();
        pawPresenter = new BearPawApi();
        pawList = new ArrayList<>();
        pawAdapter = new PawListAdapter(pawList);
        mRecyclerView.setAdapter(pawAdapter);
        loadPaws();
    }

    @Override
    public void initData() {
        mToolBar.setBack(R.mipmap.icon_back_white);
        mToolBar.setRightTextWhite(R.string.rule, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Drawable drawable = ContextCompat.getDrawable(CollectPawActivity.this, R.drawable.bg_orange_title);
                // Alpha grows linearly with scroll up to the image height. With topImageHeight 400
                // and scrollY 100, scale is 0.25 and alpha becomes 63 after truncating 63.75. Past
                // the image, the background is fully opaque at 255.
                if (scrollY <= topImageHeight) {
                    float scale = (float) scrollY / topImageHeight;
                    float alpha = (255 * scale);
                    drawable.setAlpha((int) alpha);
                    mToolBar.setBackground(drawable);
                } else {
                    drawable.setAlpha(255);
                    mToolBar.setBackground(drawable);
                }
            }
        });
    }

    /**
     * Inflates the rule layout, loads the rule page into its WebView, and shows it in a themed
     * dialog that the button dismisses.
     */
    private void showRuleDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_paw_rule, null);
        WebView webView = (WebView) view.findViewById(R.id.web_integral_rule);
        Button button = (Button) view.findViewById(R.id.btn_know);

        webView.loadUrl("http://app.example/bearrule");
        // Declared final so the anonymous click listener below can capture it.
        final Dialog dialog = DialogUtil.createThemeDialog(CollectPawActivity.this, view, true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initImmersionBar() {
        // Makes the bars transparent through ImmersionBar and lets it lay out the toolbar as the
        // title bar, so the top image can show behind it.
        ImmersionBar.with(this).titleBar(mToolBar, false).transparentBar().init();

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_orange_title);
        // Starts the toolbar background invisible, matching a scroll position of 0 before any
        // scroll event arrives.
        drawable.setAlpha(0);
        mToolBar.setBackground(drawable);
    }

    /**
     * Re-reads the store's title and id before reloading.
     */
    private void refreshData() {
        // If storeBean is null, the old userId is kept and the reload still runs with it.
        if (XApplication.storeBean != null) {
            mToolBar.setTitleWithColor(XApplication.storeBean.getName(), Color.WHITE);
            userId = XApplication.storeBean.getId();
        }
        loadPaws();
    }

    private void loadPaws() {
        pawPresenter.loadShopBearPaw(userId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                mRefreshView.finishAllRefreshing();
                if (!response.isError()) {
                    // Pulls the "list" field out of the response data, then parses that JSON into
                    // PawBean items.
                    String pawjson = BaseBean.parseObject(response.getData().toString(), "list");
                    List<PawBean> temp = BaseBean.parseList(pawjson, PawBean.class);
                    // The list is cleared before the null or empty check, so an empty or null
                    // result empties the grid.
                    pawList.clear();
                    if (temp != null && !temp.isEmpty()) {
                        pawList.addAll(temp);
                    }
                    pawAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, int code, Exception exception, int id) {
                // On failure only the refresh indicator stops; the current grid is left as it was.
                mRefreshView.finishAllRefreshing();
            }
        });
    }
}
