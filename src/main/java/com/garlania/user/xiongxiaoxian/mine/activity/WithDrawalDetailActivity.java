/*
 * Shows the user's withdrawal records in a list with pull-to-refresh, using an EmptyLayout for the
 * loading, failed and empty states. initViews creates the records list, passes that list to the
 * adapter, shows the loading state and starts the first request. initData wires the back button,
 * the retry button and the refresh gesture, and the retry button and the refresh gesture both call
 * loadRecords. loadRecords refills the same list in place and notifies the adapter, and its
 * callbacks do nothing once destroyFlag is set.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.WithdrawApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.WithdrawalDetailAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.WithdrawalRecordBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * function: 提现记录
 */
public class WithDrawalDetailActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.recyclerview_withdrawal_detail)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;

    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    WithdrawalDetailAdapter adapter;

    private WithdrawApi presenter;
    /**
     * The list object is created once in initViews and handed to the adapter, so loadRecords
     * clears and refills it rather than assigning a new list.
     */
    private ArrayList<WithdrawalRecordBean> records;

    /**
     * Opens this screen through IntentUtil without extras.
     */
    public static void start(Context context) {
        IntentUtil.startActivity(context, WithDrawalDetailActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_detail;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.withdrawal_record_title);

        presenter = new WithdrawApi();
        records = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WithdrawalDetailAdapter(records);
        mRecyclerView.setAdapter(adapter);

        // The loading state stays up until the first response either hides it or replaces it with
        // the failed or empty view.
        mEmptyLayout.showLoading();
        loadRecords();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();

        // Retry from the failed or empty view repeats the same request.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });

        // Each refresh gesture makes a new request, and both callbacks call finishRefresh so the
        // indicator stops on success and on error alike.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords();
            }

        });

    }

    private void loadRecords() {
        presenter.getWithdrawList(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Skips all view work when destroyFlag is set, since the response can arrive after
                // the activity has gone.
                if (!destroyFlag) {
                    mRefreshView.finishRefresh();
                    if (!response.isFailed()) {
                        // The overlay is hidden as soon as the response is not marked failed, even
                        // before the list is checked.
                        mEmptyLayout.hideLayout();
                        // The data payload is turned into a string and parsed as a list of
                        // WithdrawalRecordBean.
                        List<WithdrawalRecordBean> list = BaseBean.parseList(response.getData().toString(), WithdrawalRecordBean.class);
                        // A null or empty parsed list leaves the current records unchanged. For
                        // example, if three records are showing and a refresh returns an empty
                        // list, those three stay visible.
                        if (list != null && !list.isEmpty()) {
                            records.clear();
                            records.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        mEmptyLayout.showLoadFailed();
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                if (!destroyFlag) {
                    mRefreshView.finishRefresh();
                    // Error code 102 shows the empty view, and any other error shows the failed
                    // view, but only while nothing is listed. If records are already showing, an
                    // error only stops the refresh.
                    if (errorCode == 102 && records.isEmpty()) {
                        mEmptyLayout.showEmpty();
                    } else if (records.isEmpty()) {
                        mEmptyLayout.showLoadFailed();
                    }
                }
            }
        });
    }
}
