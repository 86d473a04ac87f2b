/*
 * Shows a store's recommended goods as a horizontal list that stays hidden until setData supplies
 * at least one item. A click on a row opens the goods detail screen. It passes the store from the
 * last setData and the cart count from the last onStoreClick. Both values are kept in fields, so
 * their latest values decide what the detail screen receives.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreRmdGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreIndexBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 店铺的推荐商品
 */


public class RecommendGoodsView extends RelativeLayout implements StoreClickListener {
    private Context context;
    @BindView(R.id.recyclerview_recommend_goods)
    RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter. Click positions index into it directly.
     */
    private ArrayList<GoodsBean> goodsList;
    private StoreRmdGoodsAdapter adapter;
    private GoodsImageListener listener;
    private StoreBean store;
    /**
     * Stays 0 until onStoreClick reports a count.
     */
    private int cartCount;


    public RecommendGoodsView(Context context, GoodsImageListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // Inflating against this with attachToRoot false applies the layout's own parameters for a
        // RelativeLayout parent. The view is then added explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_recommend_goods, this, false);
        ButterKnife.bind(this, view);
        this.addView(view);
        goodsList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 14dp left gap, including the first, so the row is inset by
                // 14dp from the start.
                outRect.left = DensityUtils.dp2px(context, 14.0F);
            }
        });
        adapter = new StoreRmdGoodsAdapter(goodsList, listener);
        mRecyclerView.setAdapter(adapter);
        // Hidden by default. setData shows it only when recommended goods exist.
        setVisibility(GONE);
        setItemClickListener();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean clickGoods = goodsList.get(position);
                // store is null if no setData with a non-null argument ran before the click.
                GoodsInfoActivity.start(context,store,clickGoods.getId(),cartCount);
            }
        });
    }

    /**
     * A null argument changes nothing. Without goods, the list is emptied and the view hidden, but
     * the store reference is still updated.
     */
    public void setData(StoreIndexBean store) {
        if (store != null) {
            this.store = store.getStore();
            List<GoodsBean> goods = store.getRecommendGoodsList();
            if (goods != null && !goods.isEmpty()) {
                setVisibility(VISIBLE);
                goodsList.clear();
                goodsList.addAll(goods);
                adapter.notifyDataSetChanged();

            } else {
                setVisibility(GONE);
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStoreClick(StoreBean store, int cartCount) {
        // Only the cart count is recorded; the store argument is ignored here.
        this.cartCount = cartCount;
    }
}
