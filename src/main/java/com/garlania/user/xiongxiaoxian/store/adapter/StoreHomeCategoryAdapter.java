/*
 * Binds CategoryPageBean items into home-page category sections. Each section has a title, a
 * banner image, a "more" button and a horizontal list of that category's goods. Each bind builds a
 * new StoreCategoryGoodsAdapter for the nested list and passes it this adapter's
 * GoodsImageListener, so add-button taps in nested cards reach the same listener. Taps on the
 * banner, the more button and the goods open GoodsCategoryActivity or GoodsInfoActivity with the
 * store and cart count last given through onStoreClick.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsCategoryActivity;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 商超首页 分类列表
 */

public class StoreHomeCategoryAdapter extends BaseImageAdapter implements StoreClickListener {

    /**
     * Set only through onStoreClick. Until then, clicks pass a null store and cartCount 0.
     */
    private StoreBean store;
    private int cartCount;

    class CategoryHolder extends BaseViewHolder {

        TextView title;
        ImageView adImage;
        RecyclerView goodsRecycler;

        TextView moreBtn;

        public CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_name);
            moreBtn = itemView.findViewById(R.id.tv_category_more);
            adImage = itemView.findViewById(R.id.iv_category_ad);
            goodsRecycler = itemView.findViewById(R.id.recyclerview_category_goods);
        }
    }

    /**
     * Not used here directly; it is handed to each nested StoreCategoryGoodsAdapter.
     */
    private GoodsImageListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCategory((CategoryHolder) helper, (CategoryPageBean) item);
    }

    public StoreHomeCategoryAdapter(List<CategoryPageBean> data, GoodsImageListener listener) {
        super(R.layout.item_store_home_category_list, data);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CategoryHolder(view);
    }

    protected void bindCategory(final CategoryHolder holder, final CategoryPageBean item) {
        holder.title.setText(item.getCateName());
        // Without a banner, the image shows img_default, and tapping it still opens the category.
        if (item.getBanner() != null) {
            getImageLoader()
                    .display(mContext, holder.adImage,
                            ServerConfig.imgBaseUrl + item.getBanner().getImgUrl());
        } else {
            holder.adImage.setImageResource(R.drawable.img_default);
        }
        // A new horizontal layout manager is set on each bind.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goodsRecycler.setLayoutManager(manager);
        // The decoration is added only once per nested RecyclerView, or the offsets would pile up
        // as rows are bound again. It adds 5dp of left spacing to every goods card except the one
        // at layout position 0, so the gaps fall only between cards. With three cards, 5dp goes
        // before the second and before the third.
        if (holder.goodsRecycler.getItemDecorationCount() <= 0) {
            holder.goodsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildLayoutPosition(view) > 0) {
                        outRect.left = DensityUtils.dp2px(mContext, 5.0F);
                    }
                }
            });
        }

        // The nested adapter wraps this category's own goods list, so the nested click positions
        // index directly into goodsList below.
        StoreCategoryGoodsAdapter adapter = new StoreCategoryGoodsAdapter(item.getGoodsList(),
                listener);
        holder.goodsRecycler.setAdapter(adapter);

        final ArrayList<GoodsBean> goodsList = item.getGoodsList();
        // The position is captured at bind time and used as is by both click handlers. getItem
        // treats it as a data index with no header offset.
        final int position = holder.getLayoutPosition();
        //分类广告点击事件
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryPageBean b = (CategoryPageBean) getItem(position);
                GoodsCategoryActivity.start(mContext, cartCount,
                        b.getCateName(), b.getCatId(), store);
            }
        });
        //更多按钮点击事件
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryPageBean b = (CategoryPageBean) getItem(position);
                GoodsCategoryActivity.start(mContext, cartCount,
                        b.getCateName(), b.getCatId(), store);
            }
        });
        //商品条目点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position belongs to the nested adapter and picks a good from this
                // category's list.
                GoodsBean g = goodsList.get(position);

                GoodsInfoActivity.start(mContext, store, g.getId(), cartCount);
            }
        });

    }

    /**
     * The handlers read store and cartCount when clicked, so rows already bound also pick up these
     * new values.
     */
    @Override
    public void onStoreClick(StoreBean bean, int cartCount) {
        this.store = bean;
        this.cartCount = cartCount;
    }
}
