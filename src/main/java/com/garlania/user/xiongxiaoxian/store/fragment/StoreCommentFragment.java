/*
 * Shows one store's rating and its paged list of comments. handleArguments supplies shopId before
 * initViews creates the api, the list and the adapter, shows the placeholder rating, asks for the
 * store detail and starts a refresh. The refresh loads comments only through the listener that
 * afterInitView registers: refresh resets page to 1, and load-more fetches the current page. Both
 * paths share page and comments; a successful response advances page, and a short page or error
 * code 102 turns load-more off. Each callback returns early once the destroyed flag is set.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreCommentAdapter;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.CommentBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import okhttp3.Call;

/**
 * 门店评价：门店评分及分页加载的评价列表
 */
public class StoreCommentFragment extends BaseFragment {

    @BindView(R.id.fragment_comment_refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.fragment_comment_rating_txt)
    TextView txt_rating;//门店评分
    @BindView(R.id.fragment_comment_ratingbar)
    MaterialRatingBar mRatingBar;
    @BindView(R.id.fragment_comment_recyclerview)
    RecyclerView mRecyclerView;

    // 列表数据
    private ArrayList<CommentBean> comments;
    // 适配器
    private StoreCommentAdapter commentAdapter;
    // 当前页
    private int page;
    // 门店id
    private String shopId;
    // Api
    private ShopApi storeApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_comment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // shopId is null if the bundle lacks the key, and it is passed unchanged to both requests.
        shopId = arguments.getString("shopId");
    }

    @Override
    public void initViews() {
        // Pages start at 1; loadComments sends the current value and advances it only after a
        // successful, non-empty response.
        page = 1;
        storeApi = new ShopApi();
        comments = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first one included, gets margin_default above it; no bottom
                // offset is added.
                outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.margin_default);
            }
        });
        // The adapter holds this same list, so loadComments refills it in place.
        commentAdapter = new StoreCommentAdapter(comments);
        mRecyclerView.setAdapter(commentAdapter);

        // The 5.0 placeholder stays until the detail request answers, and a failed or empty answer
        // leaves it in place.
        showRating(0);
        loadRating();
        // 加载数据
        mRefreshView.autoRefresh();
    }

    @Override
    public void afterInitView() {
        // 下拉上拉操作
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses page as the last success left it; after pages 1 and 2 have loaded, page is
                // 3.
                loadComments();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 again, so the response replaces the list.
                page = 1;
                loadComments();
            }
        });
    }

    /**
     * A rating of 0 (a store not rated yet) shows as 5.0, as in the nearby store list.
     */
    private void showRating(float rating) {
        // For example, 4.5 shows "4.5" and four and a half stars, while 0 shows "5.0" and five
        // stars.
        txt_rating.setText(rating == 0 ? "5.0" : String.valueOf(rating));
        mRatingBar.setRating(rating == 0 ? 5 : rating);
    }

    /**
     * The rating is the store's own, read from its details.
     */
    private void loadRating() {
        storeApi.getAllDetail(shopId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // Failures are ignored (onFailure is empty), so the placeholder rating stays.
                if (destroyed || response.isDataEmpty()) {
                    return;
                }
                // The detail arrives as a JSON array, and only the first store's rating is used.
                Type type = new TypeToken<List<StoreBean>>() {
                }.getType();
                List<StoreBean> stores = BaseBean.createGson().fromJson(response.getData().toString(), type);
                if (stores == null || stores.isEmpty()) {
                    return;
                }
                showRating(stores.get(0).getRating());
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
            }
        });
    }

    private void loadComments() {
        // page is sent as its decimal text, e.g. "2".
        storeApi.getComments(shopId, "" + page, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // The response can arrive after the fragment is destroyed.
                if (destroyed) {
                    return;
                }
                // Stops whichever indicator is running, refresh or load-more, whatever the
                // response holds.
                mRefreshView.finishAllRefreshing();
                String json = response.getData().toString();
                // With empty JSON nothing changes and page is not advanced, so the next load asks
                // for the same page again.
                if (!TextUtils.isEmpty(json)) {
                    Type dataType = new TypeToken<List<CommentBean>>() {
                    }.getType();
                    List<CommentBean> pageComments = BaseBean.createGson().fromJson(json, dataType);
                    // Page 1 replaces the list; a later page is appended to it.
                    if (1 == page) {
                        comments.clear();
                        // Turns load-more back on after an earlier last page or code 102 had
                        // turned it off.
                        mRefreshView.setNoMoreData(false);
                    }
                    if (pageComments != null) {
                        comments.addAll(pageComments);
                        // A page shorter than the page size (20) is the last one.
                        if (pageComments.size() < 20) {
                            // For example, 20 items on page 1 leave load-more on and page becomes
                            // 2; 7 items turn load-more off.
                            mRefreshView.finishLoadMoreWithNoMoreData();
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                    // page advances even when the parsed list is null.
                    page++;
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                if (destroyed) {
                    return;
                }
                mRefreshView.finishAllRefreshing();
                // 102: no comments (page 1) or no more pages.
                if (code == 102) {
                    // On page 1 the shown list is emptied; on later pages the items already loaded
                    // stay, and page is not advanced.
                    if (1 == page) {
                        comments.clear();
                        commentAdapter.notifyDataSetChanged();
                    }
                    mRefreshView.finishLoadMoreWithNoMoreData();
                } else {
                    // Other failures keep the list and page, so the next pull asks for the same
                    // page again.
                    ToastUtils.show(context, e.getMessage());
                }
            }
        });
    }
}
