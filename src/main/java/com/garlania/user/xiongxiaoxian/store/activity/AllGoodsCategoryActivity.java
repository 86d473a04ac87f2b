/*
 * Shows a store's goods categories in a three-column grid and opens the goods list for the
 * category the user taps. The extras read in onPreCreate (cart count, category list and store)
 * fill the fields that initViews and the click listener use. initViews builds the adapter over
 * that list, and initData attaches the click handler to that adapter, so initData must run after
 * initViews. The toolbar gets a white title and back button, and an orange background under the
 * immersive status bar.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.AllCategoryListAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import java.util.ArrayList;

/**
 * @Description 分类
 * @Deprecated
 */
@Deprecated
public class AllGoodsCategoryActivity extends BaseActivity {
    @BindView(R.id.recyclerview_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    AllCategoryListAdapter categoryAdapter;

    private ArrayList<CategoryBean> categoryList;
    private int cartGoodsNumber;
    private StoreBean storeBean;

    @Override
    public void onPreCreate() {
        // If there are no extras, the fields keep their defaults: a null list, a null store and a
        // zero count.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A missing key yields 0.
            cartGoodsNumber = bundle.getInt("cartgoodsnumber");
            categoryList = (ArrayList<CategoryBean>) bundle.getSerializable("category_list");
            storeBean = (StoreBean) bundle.getSerializable("store");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_goods_category;
    }

    @Override
    public void initViews() {
        mToolBar.setTitleWithColor(R.string.category_title, Color.WHITE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Every cell gets 20dp of space above it, and only the last item also gets 20dp below it,
        // which leaves a bottom margin under the grid.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DensityUtils.dp2px(AllGoodsCategoryActivity.this, 20.0F);
                // categoryAdapter is assigned only after this decoration is added, but offsets are
                // computed at layout time, after setAdapter. With 8 items, only position 7 gets
                // the bottom space, and position 6 in the same row does not.
                if (parent.getChildLayoutPosition(view) == categoryAdapter.getItemCount() - 1) {
                    outRect.bottom = DensityUtils.dp2px(AllGoodsCategoryActivity.this, 20.0F);
                }
            }
        });
        // The adapter and the click handler share categoryList, so an adapter position is also a
        // list index.
        categoryAdapter = new AllCategoryListAdapter(categoryList);
        mRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void initData() {
        mToolBar.setWhiteTextBack();
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes categoryList directly, which relies on the adapter showing
                // that same list in the same order.
                CategoryBean category = categoryList.get(position);
                // Passes the cart count and store through unchanged, along with the tapped
                // category's name and path.
                GoodsCategoryActivity.start(AllGoodsCategoryActivity.this,
                        cartGoodsNumber,
                        category.getName(),
                        category.getCatPath(),
                        storeBean);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Uses mToolBar as the title bar for the immersive status bar, then replaces its
        // background with the orange drawable.
        ImmersionBar.with(this).titleBar(mToolBar).init();
        mToolBar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_orange_title));
    }
}
