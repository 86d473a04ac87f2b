/*
 * Shows the goods categories of the current store in a three-column grid. During view setup it
 * builds the list and adapter, then requests categories for XApplication.storeBean if one with a
 * non-empty id is set, and otherwise shows the empty state. Each response replaces the contents of
 * the categories list that the adapter reads. A tap opens GoodsCategoryActivity for that category.
 * Selecting or reselecting this navigation tab refetches only when the store id differs from
 * lastCommunityId.
 */
package com.garlania.user.xiongxiaoxian.main.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsCategoryActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.AllCategoryListAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CategoryFragment extends BaseFragment implements NavFragment.NavSelectionListener {
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.recyclerview_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;

    AllCategoryListAdapter categoryAdapter;

    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned, which would leave the grid showing the old list.
     */
    private ArrayList<CategoryBean> categories;
    private GoodsApi categoryRequest;
    /**
     * Store id of the latest category request; tab selection compares against it to skip
     * refetching for the same store.
     */
    private String lastCommunityId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @Override
    public void preInitView() {
        super.preInitView();
        initStatusBar();
    }

    @Override
    public void initViews() {
        categoryRequest = new GoodsApi();
        categories = new ArrayList<>();
        mToolBar.setTitle(R.string.category_title);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 24dp of top spacing. Only the final adapter position also gets
                // 24dp at the bottom: with 7 items in 3 columns, just the lone cell in the third
                // row has it. categoryAdapter is assigned below, and this code only reads it at
                // layout time.
                outRect.top = DensityUtils.dp2px(context, 24.0F);
                if (parent.getChildLayoutPosition(view) == categoryAdapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(context, 24.0F);
                }
            }
        });
        categoryAdapter = new AllCategoryListAdapter(categories);
        mRecyclerView.setAdapter(categoryAdapter);

        if (XApplication.storeBean != null && !TextUtils.isEmpty(XApplication.storeBean.getId())) {
            mEmptyLayout.showLoading();
            // Recorded before the request starts, so a tab selection during loading for the same
            // store does not fire a second fetch.
            lastCommunityId = XApplication.storeBean.getId();
            requestCategories(XApplication.storeBean.getId());
        } else {
            mEmptyLayout.showEmpty();
        }

    }

    @Override
    public void afterInitView() {
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The store is static application state and is checked again at tap time; taps do
                // nothing while no store with an id is set.
                if (XApplication.storeBean != null && !TextUtils.isEmpty(XApplication.storeBean.getId())) {
                    // The position indexes categories directly, which lines up because the adapter
                    // was built from this same list.
                    CategoryBean categoryBean = categories.get(position);
                    GoodsCategoryActivity.start(CategoryFragment.this.context, XApplication.cartCount, categoryBean.getName(), categoryBean
                            .getCatPath(), XApplication.storeBean);
                }
            }
        });
    }

    private void initStatusBar() {
        ImmersionBar.setTitleBar((Activity) context, mToolBar);
    }

    private void handleCategoryResponse(HttpResponse response) {
        // Drops the result if the fragment's destroyed flag was set while the request was running,
        // so no views are touched.
        if (destroyed) {
            return;
        }
        mEmptyLayout.hideLayout();
        if (!response.isDataEmpty()) {
            // The data is turned back into a JSON string and parsed as a CategoryBean list. A null
            // or empty parse result leaves the grid empty, the same as an empty response.
            List<CategoryBean> categoryBeans = BaseBean.parseList(response.getData().toString(), CategoryBean.class);
            categories.clear();
            if (categoryBeans != null && !categoryBeans.isEmpty()) {
                categories.addAll(categoryBeans);
            }
            categoryAdapter.notifyDataSetChanged();
        } else {
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void requestCategories(String communityId) {
        categoryRequest.getInfiniteCat(communityId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                handleCategoryResponse(response);
            }

            @Override
            public void onError(Call call, int id, Exception e, int statueCode) {
                // Guards against the view fields being unbound by the time the error arrives.
                if (mEmptyLayout != null) {
                    mEmptyLayout.hideLayout();
                }

                // Only an error with id 102 empties the grid; any other error keeps the categories
                // already shown.
                if (id == 102) {
                    categories.clear();
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onNavigationButtonSelected(NavigationButton navigationButton) {
        // Example: lastCommunityId "A" and current store "B" fetch and then store "B"; selecting
        // again with "B" does nothing. Unlike initViews, this path shows no loading state and does
        // not reject an empty id.
        if (XApplication.storeBean != null && !TextUtils.equals(lastCommunityId, XApplication.storeBean.getId())) {
            requestCategories(XApplication.storeBean.getId());
            lastCommunityId = XApplication.storeBean.getId();
        }
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton navigationButton) {
        // Reselecting the tab follows the same rule as selecting it.
        if (XApplication.storeBean != null && !TextUtils.equals(lastCommunityId, XApplication.storeBean.getId())) {
            requestCategories(XApplication.storeBean.getId());
            lastCommunityId = XApplication.storeBean.getId();
        }

    }
}
