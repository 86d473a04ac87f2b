/*
 * Shows the signed-in user's collected paws in a five-column grid inside a scroll view with
 * pull-to-refresh. The base fragment's hooks build the views, then create the model and adapter
 * and start the first load, then attach listeners. Each load asks the model for the current user's
 * list and replaces the contents of the shared pawList in place before notifying the adapter.
 * Scrolling fades the orange title bar in over the height of the top image, which is measured once
 * after layout. The cached userId lets tab switches reload only when the signed-in user has
 * changed.
 */
package com.garlania.user.xiongxiaoxian.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.garlania.business.xiongxiaoxian.okhttputils.ResponseBean;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.utils.DialogUtils;
import com.garlania.user.xiongxiaoxian.utils.DensityUtils;
import com.garlania.user.xiongxiaoxian.utils.http.HttpCallback;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.main.model.PawCollectModel;
import com.garlania.user.xiongxiaoxian.main.adapter.PawListAdapter;
import com.garlania.user.xiongxiaoxian.main.bean.PawBean;
import com.garlania.user.xiongxiaoxian.store.view.GridSpacingDecoration;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NewCollectPawFragment extends BaseFragment implements NavFragment.OnNavigationListener {
    @BindView(R.id.view_title)
    BaseToolBar        mToolBar;
    @BindView(R.id.recyclerview_paw)
    RecyclerView       mRecyclerView;
    @BindView(R.id.iv_paw_top)
    ImageView          mTopIv;
    @BindView(R.id.refreshview_paw)
    PullToRefreshView  mRefreshView;
    @BindView(R.id.scrollview_paw)
    NestedScrollView   mScrollView;
    private PawCollectModel collectModel;
    private ArrayList<PawBean> pawList;
    private PawListAdapter     pawAdapter;
    private String             userId;
    /**
     * Stays 0 until the first layout pass stores the top image's height here; the scroll listener
     * uses it as the fade distance.
     */
    private int                toolBarHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_paw_new;
    }

    @Override
    public void initView() {
        initToolBar();
        // The title is only set when user info exists; refreshData sets it again later.
        if (null != XApplication.userInfo) {
            mToolBar.setTitle(XApplication.userInfo.getName(), -1);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so its
        // scroll listener sees every offset.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(mContext, 10.0F), 0, true));

        ViewTreeObserver viewTreeObserver = mTopIv.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once means the height is read only on the first layout
                // pass, not on every later one.
                mTopIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolBarHeight = mTopIv.getHeight();
            }
        });
    }

    @Override
    public void initData() {
        // Records which user this list belongs to; the navigation callbacks compare it with the
        // current user.
        userId = XApplication.userInfo.getId();
        collectModel = new PawCollectModel();
        pawList = new ArrayList<>();
        // The adapter keeps this same list object, so loadCollectPaws must change it in place
        // rather than replace it.
        pawAdapter = new PawListAdapter(pawList);
        mRecyclerView.setAdapter(pawAdapter);
        loadCollectPaws();

    }

    @Override
    public void initListener() {
        mToolBar.setRightButton(R.string.rule, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade in the title bar background while the top image scrolls out of view
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_orange_title);
                // Linear fade: with a height of 300 and scrollY 150, alpha is (150 / 300) * 255 =
                // 127.5, cast to 127; at 0 the bar is clear, and past 300 it is fully opaque.
                if (scrollY <= toolBarHeight) {
                    int alpha = (int) (((float) scrollY / toolBarHeight) * 255);
                    drawable.setAlpha(alpha);
                    mToolBar.setBackground(drawable);
                } else {
                    drawable.setAlpha(255);
                    mToolBar.setBackground(drawable);
                }
            }
        });
    }

    private void showRuleDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_paw_rule, null);
        WebView webView = view.findViewById(R.id.web_integral_rule);
        Button btn = view.findViewById(R.id.btn_know);
        // The rule text comes from a web page shown inside the dialog, not from local resources.
        webView.loadUrl("http://util.example/bearrule");
        final Dialog ruleDialog = DialogUtils.createDialog(mContext, view, true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();
            }
        });
        ruleDialog.show();
    }

    private void initToolBar() {
        // The cast requires the fragment's context to be an Activity.
        ImmersionBar.setTitleBar((Activity) mContext, mToolBar);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_orange_title);
        // Starts fully transparent to match a scroll offset of 0, before any scroll event arrives.
        drawable.setAlpha(0);
        mToolBar.setBackground(drawable);
    }

    private void refreshData() {
        if (null == XApplication.userInfo) {
            // With no user there is nothing to load, so the spinner is stopped here; otherwise it
            // would stay visible.
            mRefreshView.stopRefresh();
            return;
        }
        mToolBar.setTitle(XApplication.userInfo.getName(), -1);
        loadCollectPaws();
        // userId is updated after the request has been issued, so it names the user the list was
        // requested for.
        userId = XApplication.userInfo.getId();
    }

    private void loadCollectPaws() {
        collectModel.getPawList(XApplication.userInfo.getId(), new HttpCallback() {

            @Override
            public void onFailure(okhttp3.Call call, int id, Exception e, int errorId) {
                // On failure only the spinner stops; the grid keeps showing the last loaded list.
                mRefreshView.stopRefresh();

            }

            @Override
            public void onSuccess(ResponseBean response, int id) {
                mRefreshView.stopRefresh();
                // A response flagged as failed also leaves the current list untouched.
                if (!response.isFailed()) {
                    Object data = response.getData();
                    // The "list" field of the response data is parsed into PawBean objects.
                    List<PawBean> pawBeans = BaseBean.parseList(BaseBean.parseObject(data.toString(), "list"), PawBean.class);
                    // Clearing first means a reload replaces the items rather than appending
                    // duplicates; a null or empty result leaves the grid empty.
                    pawList.clear();
                    if (null != pawBeans && !pawBeans.isEmpty()) {
                        pawList.addAll(pawBeans);
                    }
                    pawAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onNavigationSelected(NavigationButton oldNavigation) {
        // Reloads when no user has been recorded yet or the signed-in user differs from the one
        // whose list is shown; otherwise selecting the tab keeps the current list.
        if (TextUtils.isEmpty(userId) || !TextUtils.equals(userId, XApplication.userInfo.getId())) {
            refreshData();
        }
    }

    @Override
    public void onNavigationReselected(NavigationButton navigation) {
        // Uses the same user check as a first selection, so tapping the tab again does not refetch
        // an unchanged list.
        if (TextUtils.isEmpty(userId) || !TextUtils.equals(userId, XApplication.userInfo.getId())) {
            refreshData();
        }
    }
}
