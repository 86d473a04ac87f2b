/*
 * Shows the user's platform points as a paged list with pull-to-refresh and load-more.
 * loadIntegralList fetches pages through UserApi.getPointsList using mPage, a 1-based counter. A
 * refresh resets mPage to 1, and each response carrying data advances it. Results are parsed into
 * IntegralBean objects and added to mIntegralList, the same list the adapter holds, so
 * notifyDataSetChanged is enough to redraw. After every response or error, the empty layout is
 * hidden when the list has items and otherwise shows an empty or failed state.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.PlatformIntegralAdapter;
import com.garlania.user.xiongxiaoxian.mine.bean.IntegralBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlatformIntegralActivity extends BaseActivity {

    /**
     * Starts this screen from any context. No extras are passed.
     */
    public static void launch(Context context){
        IntentUtil.startActivity(context,PlatformIntegralActivity.class);
    }

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    private PlatformIntegralAdapter mAdapter;
    /**
     * Shared with mAdapter by reference. It is only cleared or appended to, never replaced, so the
     * adapter always sees the current items.
     */
    private List<IntegralBean> mIntegralList;
    private UserApi mApi;

    /**
     * The next page to request, starting at 1.
     */
    private int mPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void initViews() {
        mPage = 1;
        mIntegralList = new ArrayList<>();
        mToolBar.setTitle(R.string.platform_integral_title);
        mApi = new UserApi();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PlatformIntegralAdapter(mIntegralList);
        mRecyclerView.setAdapter(mAdapter);

        // The loading view stays up until the first request answers.
        mEmptyLayout.showLoading();

        // The first page is requested as soon as the views are set up.
        loadIntegralList();
    }

    @Override
    public void initData() {
        mToolBar.setBackDefault();
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadIntegralList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1. The old items stay on screen until that page
                // arrives with data, and then the list is cleared and refilled.
                mPage = 1;
                loadIntegralList();
            }
        });
    }

    private void loadIntegralList(){
        mApi.getPointsList(mPage + "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // Both the refresh and load-more spinners are stopped, whatever the response
                // holds.
                mRefreshView.finishAllRefreshing();
                // When the data is empty, mPage is not advanced and the list is left as it was. A
                // later load-more then asks for the same page again.
                if( !response.isDataEmpty() ){
                    Type type = new TypeToken<List<IntegralBean>>(){}.getType();
                    List<IntegralBean> result = BaseBean.createGson().fromJson(response.getData().toString(),type);
                    // Only page 1 replaces the list. For example, after a refresh mPage is 1, so
                    // the old items are dropped, while page 3 is appended after pages 1 and 2.
                    if( 1 == mPage ){
                        mIntegralList.clear();
                    }
                    if( result != null ){
                        mIntegralList.addAll(result);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Advanced only after a page with data, so after page 1 loads, the next
                    // load-more asks for page 2.
                    mPage ++;
                }
                if( !mIntegralList.isEmpty() ){
                    mEmptyLayout.hideLayout();
                }else{
                    mEmptyLayout.showEmpty();
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int code) {
                mRefreshView.finishAllRefreshing();
                // When items are already shown, a failure keeps them on screen instead of showing
                // an error state.
                if( !mIntegralList.isEmpty() ){
                    mEmptyLayout.hideLayout();
                }else{
                    // This branch is reached only with an empty list, so the outcome depends on id
                    // alone. An id of 102 shows the empty view, and any other id shows the
                    // load-failed view.
                    if(!mIntegralList.isEmpty() || id != 102 ){
                        mEmptyLayout.showLoadFailed();
                    }else{
                        mEmptyLayout.showEmpty();
                    }
                }
            }
        });
    }
}
