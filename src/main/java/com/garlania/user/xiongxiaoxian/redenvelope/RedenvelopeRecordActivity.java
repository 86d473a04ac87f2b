/*
 * Lists the red envelopes the user has received, page by page, with pull-to-refresh and load-more.
 * initViews creates the list, adapter and API and requests page 1; initData uses that adapter to
 * attach the retry, refresh and item-click handlers. requestRecords is the single fetch path. Its
 * success callback appends a page to records, which the adapter shares, and advances pageIndex.
 * Refresh and retry reset pageIndex to 1, so the next success replaces the list.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 领取历史红包记录
 */
public class RedenvelopeRecordActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.recyclerview_redenvelope)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private RedenvelopeRecordAdapter adapter;
    private RedenvelopeApi recordApi;
    private ArrayList<RedenvelopeRecordBean> records;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex;

    public static void start(Context context) {
        IntentUtil.startActivity(context, RedenvelopeRecordActivity.class);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_redenvelope_record;
    }

    @Override
    public void initViews() {
        mToolBar.setTitle(R.string.redenlope_record_title);
        pageIndex = 1;
        records = new ArrayList<>();
        recordApi = new RedenvelopeApi();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the records list itself, so adding to or clearing records changes what
        // it shows after notifyDataSetChanged.
        adapter = new RedenvelopeRecordAdapter(records);
        mRecyclerView.setAdapter(adapter);

        mEmptyLayout.showLoading();
        requestRecords();
    }
    @Override
    public void initData() {
        mToolBar.setBackDefault();

        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                requestRecords();
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps pageIndex as the last success left it, so it asks for the page
                // after the last one loaded.
                requestRecords();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                requestRecords();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a web page with the tapped record's redId appended as the id query
                // parameter.
                String id = records.get(position).getRedId();
                WebActivity.start(RedenvelopeRecordActivity.this,"http://util.redpacket.example/redad?id="+id);
            }
        });
    }

    private void requestRecords() {
        recordApi.fetchRecordList(pageIndex + "", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse body, int id) {
                // Stops both the refresh and the load-more spinners whatever the result.
                mRefreshView.finishAllRefreshing();
                if (!body.hasError()) {
                    // Clearing happens only once a page-1 response arrives without error, so the
                    // old rows stay visible during a refresh and after a failed one.
                    if (pageIndex == 1) {
                        //下拉刷新清除存量数据
                        records.clear();
                    }
                    Type type = new TypeToken<List<RedenvelopeRecordBean>>() {
                    }.getType();
                    List<RedenvelopeRecordBean> result = BaseBean.createGson().fromJson(body.getData().toString(), type);
                    if (result != null && !result.isEmpty()) {
                        records.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    // Decided on the whole list, not this page: an empty later page leaves the
                    // existing rows shown.
                    if (records.isEmpty()) {
                        mEmptyLayout.showEmpty();
                    } else {
                        mEmptyLayout.hideLayout();
                    }
                    // Advances even when the page was empty; after page 3 returns nothing, the
                    // next load-more asks for page 4.
                    pageIndex ++;
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e ,int id) {
                mRefreshView.finishAllRefreshing();
                // With no rows, code 102 shows the empty state and any other failure shows
                // the retry screen. With rows already shown, the list stays and the message is
                // toasted.
                if (records.isEmpty() && code == 102) {
                    mEmptyLayout.showEmpty();
                } else if (records.isEmpty()) {
                    mEmptyLayout.showLoadFailed();
                } else {
                    ToastUtils.showToast(RedenvelopeRecordActivity.this, e.getMessage());
                    mEmptyLayout.hideLayout();
                }
            }
        });
    }
}
