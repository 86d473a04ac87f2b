/*
 * Lists the user's wallet balance records in a pull-to-refresh list, one page at a time. initViews
 * builds the adapter over a shared balanceList and fetches page 1. initData makes pull-down reset
 * page to 1 and pull-up fetch the next page. Each successful response is parsed from JSON into
 * BalanceBean items; these replace the list on page 1 or are appended otherwise, and page then
 * advances, so it holds the next page to request.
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
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.adapter.BalanceListAdapter;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.BalanceBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyBalanceInfoActivity extends BaseActivity {


    /**
     * Page counter starting at 1. It advances only after a response without an error flag, so a
     * failed load retries the same page.
     */
    private int page;
    private UserApi balancePresenter;
    /**
     * The adapter holds this same list instance. It is changed in place and followed by
     * notifyDataSetChanged, so the field must not be reassigned.
     */
    private ArrayList<BalanceBean> balanceList;
    private BalanceListAdapter balanceAdapter;

    //----------Butter Knife-------------
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;

    @BindView(R.id.recyclerview_balance)
    RecyclerView mRecyclerView;


    public static void start(Context context) {
        IntentUtil.startActivity(context,MyBalanceInfoActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_info;
    }


    @Override
    public void initViews() {

        // Set before loadBalance below, which sends the current page number.
        page = 1;
        balancePresenter = new UserApi();
        balanceList = new ArrayList<>();
        mToolBar.setTitle(R.string.balance_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        balanceAdapter = new BalanceListAdapter(balanceList);
        mRecyclerView.setAdapter(balanceAdapter);

        loadBalance();
    }


    @Override
    public void initData() {
        mToolBar.setBackDefault();
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBalance();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                page = 1;
                loadBalance();

            }
        });

    }

    /**
     * The page goes out as a string. Both callbacks first call finishAllRefreshing, so the refresh
     * indicator stops after success, a flagged error or a failed request.
     */
    private void loadBalance() {
        balancePresenter.getWallet(page+"", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                mRefreshView.finishAllRefreshing();
                // A response flagged as an error changes nothing: no rows, no message, and page
                // stays the same.
                if(!response.hasError()){
                    // The anonymous TypeToken subclass keeps the element type List<BalanceBean>
                    // for Gson, which a plain List class would lose.
                    Type type = new TypeToken<List<BalanceBean>>() {
                    }.getType();
                    List<BalanceBean> list = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    // Example: a pull-down sets page to 1, success clears the old rows and adds
                    // page 1, and page becomes 2. The next load-more then requests "2" and
                    // appends.
                    if(1 == page) {
                        balanceList.clear();
                    }
                    balanceList.addAll(list);
                    balanceAdapter.notifyDataSetChanged();
                    page++;

                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int errCode) {
                mRefreshView.finishAllRefreshing();
                // The failure's exception message is shown as a toast.
                ToastUtils.showToast(MyBalanceInfoActivity.this,e.getMessage());
            }
        });
    }


}
