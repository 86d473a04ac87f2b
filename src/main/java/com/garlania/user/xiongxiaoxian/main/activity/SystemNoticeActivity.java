/*
 * Shows the system notices from a single request, with pull-to-refresh reloading the whole list;
 * there is no paging. initViews creates the list, adapter and API object and starts the first
 * load, and initData then adds the back button and the refresh listener. Both callbacks of
 * loadNotices stop any running refresh and then choose between the list, the empty message and the
 * failure view.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.api.NoticeApi;
import com.garlania.user.xiongxiaoxian.main.adapter.NoticeAdapter;
import com.garlania.user.xiongxiaoxian.main.bean.NoticeBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SystemNoticeActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.view_notice_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_notice_refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private ArrayList<NoticeBean> noticeList;
    private NoticeAdapter noticeAdapter;
    private NoticeApi noticeApi;

    /**
     * Starts this screen with no extras.
     */
    public static void start(Context context) {
        IntentUtil.startActivity(context, SystemNoticeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public void initViews() {
        noticeApi = new NoticeApi();
        mToolBar.setTitle(R.string.system_notice_title);
        noticeList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        noticeAdapter = new NoticeAdapter(noticeList);
        mRecyclerView.setAdapter(noticeAdapter);
        mEmptyLayout.showLoading();
        loadNotices();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNotices();
            }
        });
    }

    /**
     * Runs the base status-bar setup first, then makes the status bar and the toolbar white.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarColor(R.color.white).init();
        mToolBar.setBackgroundColor(Color.WHITE);
    }

    private void loadNotices() {
        noticeApi.loadSystemNotices(new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // The first load comes from initViews without a pull, so the refresh is finished
                // only when one is running.
                if (mRefreshView.isRefreshing()) {
                    mRefreshView.finishRefresh();
                }
                if (!response.isError()) {
                    Type type = new TypeToken<List<NoticeBean>>() {
                    }.getType();
                    List<NoticeBean> list = BaseBean.createGson().
                            fromJson(response.getData().toString(), type);
                    // Each success replaces the whole list; a null parse result leaves it empty.
                    noticeList.clear();
                    if (list != null) {
                        noticeList.addAll(list);
                    }
                    noticeAdapter.notifyDataSetChanged();
                }
                // Also reached after an error response, so the empty message appears only when no
                // notices were kept from before.
                if (noticeList.isEmpty()) {
                    mEmptyLayout.showEmptyWithText(R.string.error_no_message);
                } else {
                    mEmptyLayout.hideLayout();
                }
            }

            @Override
            public void onError(Call call, int error, Exception e, int id) {
                if (mRefreshView.isRefreshing()) {
                    mRefreshView.finishRefresh();
                }
                // Error code 102 with nothing listed counts as having no messages; any other
                // error, or 102 while notices are listed, shows the failure view instead.
                if (error == 102 && noticeList.isEmpty()) {
                    mEmptyLayout.showEmptyWithText(R.string.error_no_message);
                } else {
                    mEmptyLayout.showLoadFailed();
                }
            }
        });
    }
}
