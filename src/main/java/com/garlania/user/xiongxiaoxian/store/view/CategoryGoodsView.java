/*
 * A header view that inflates a vertical list of category pages and fills it through setData. The
 * adapter is built around the categories list, which setData changes in place. Store clicks
 * received here are forwarded to the adapter, which also acts as the StoreClickListener. The
 * GoodsImageListener given to the constructor goes straight to the adapter.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreHomeCategoryAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryGoodsView extends RelativeLayout implements StoreClickListener {

    private Context context;


    // 类别列表
    private ArrayList<CategoryPageBean> categories;
    // 适配器
    StoreHomeCategoryAdapter adapter;

    @BindView(R.id.recyclerview_store_home_category)
    RecyclerView mRecyclerView;

    private GoodsImageListener actionListener;


    private StoreClickListener itemListener;

    public CategoryGoodsView(Context context,GoodsImageListener action) {
        super(context);
        this.actionListener = action;
        this.context = context;
        init();
    }


    private void init(){

        // The layout is inflated without attaching it and is then added to this view below.
        View view = LayoutInflater.from(context).inflate(R.layout.head_category_goods,this,false);
        ButterKnife.bind(this,view);
        addView(view);
        // 初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a top gap of spacing_15.
                outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
            }
        });
        categories = new ArrayList<>();

        // The adapter holds this same categories list, so setData must change it in place rather
        // than replace the field.
        adapter = new StoreHomeCategoryAdapter(categories,actionListener);
        // The adapter is also the click target that onStoreClick forwards to.
        itemListener = adapter;
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * A null or empty argument clears the list. Otherwise the given rows replace the current ones.
     */
    public void setData(List<CategoryPageBean> categories) {
        if (null != categories && !categories.isEmpty()) {
            this.categories.clear();
            this.categories.addAll(categories);
            adapter.notifyDataSetChanged();
        } else {
            // 没有数据
            this.categories.clear();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStoreClick(StoreBean data, int cartCount) {
        // itemListener is set in init, so it is non-null for any fully constructed view.
        if (itemListener != null) {
            itemListener.onStoreClick(data, cartCount);
        }
    }
}
