/*
 * Shows one shop's home screen as a two-column grid of chosen goods under four header views (shop
 * head, recommendations, category goods and a chosen-goods label), with a cart badge in the title
 * bar. The shop id comes from the launch extras. When an id is present, initViews builds the grid
 * and then starts the cart request and page 1 of the shop index request without waiting on either.
 * Each index response goes through showStoreIndex, which rebuilds the headers only for page 1 and
 * otherwise appends goods; pageIndex advances after every successful response. The cart total
 * lives in cartCount, reaches the badge and head view through setCartCount, is updated by
 * broadcasts and add-to-cart taps, and is broadcast back out in onPause.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreChosenAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CartPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreIndexBean;
import com.garlania.user.xiongxiaoxian.store.view.CategoryGoodsView;
import com.garlania.user.xiongxiaoxian.store.view.RecommendGoodsView;
import com.garlania.user.xiongxiaoxian.store.view.ShopTitleChosePopupView;
import com.garlania.user.xiongxiaoxian.store.view.StoreHomeHeadView;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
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
 * 商店首页
 */
@Deprecated
public class StoreHomeActivity extends BaseActivity implements GoodsImageListener {

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerview_store_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshview_store)
    PullToRefreshView mRefreshView;

    /**
     * Read from the "shopId" extra; when it is null or empty, initViews starts no requests.
     */
    private String shopId;
    private ShopApi storeIndexRequest;
    private GoodsApi cartRequest;
    private StoreHomeHeadView headView;
    private RecommendGoodsView recommendView;
    private CategoryGoodsView categoryView;
    private View chosenLabelView;

    private StoreChosenAdapter adapter;
    /**
     * Page of the shop index to request next, starting at 1. It is reset to 1 on create and on
     * pull-to-refresh and incremented after each successful response, so only page 1 rebuilds the
     * headers.
     */
    private int pageIndex;
    /**
     * Backing list handed to the adapter; it is changed in place with clear and addAll and never
     * replaced, so the item click can index it directly.
     */
    private ArrayList<GoodsBean> goodsList;
    /**
     * Last known total quantity in the cart; shown in the title badge and passed on to the search
     * and goods detail screens.
     */
    private int cartCount = 0;

    private FlyAnimHelper flyAnimHelper;
    private ShopTitleChosePopupView shopTitlePopup;
    /**
     * Assigned only when page 1 of the index arrives, so cart or search taps made before then pass
     * null.
     */
    private StoreBean store;
    /**
     * The head view seen as a StoreClickListener, so cart count changes can be passed to it along
     * with the current store.
     */
    private StoreClickListener headerUpdater;

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        // Without extras shopId stays null, which initViews treats as nothing to load.
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @Override
    public void initViews() {
        pageIndex = 1;
        storeIndexRequest = new ShopApi();
        cartRequest = new GoodsApi();
        flyAnimHelper = new FlyAnimHelper();

        // Creates the adapter and the header views that showStoreIndex and setCartCount later fill
        // in.
        initRecyclerView();

        // The loading state is shown only here. Only the index request's callbacks hide it or
        // switch it to the failure view; the cart request never touches it.
        if (!TextUtils.isEmpty(shopId)) {
            mEmptyLayout.showLoading();
            loadCartGoods(shopId);
            loadStoreIndex(shopId);
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        view_title.setRightImage(R.mipmap.icon_shop_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view_title.setTipsImage(R.mipmap.ic_cart_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCartActivity.start(StoreHomeActivity.this, store);
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more reuses pageIndex as the last success left it, so this requests the
                // page after the one already shown.
                loadStoreIndex(shopId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response rebuild the headers and replace the grid
                // instead of appending to it.
                pageIndex = 1;
                loadStoreIndex(shopId);
            }
        });
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats both requests; because pageIndex only advances on success, a
                // failed first load retries page 1.
                loadCartGoods(shopId);
                loadStoreIndex(shopId);
            }
        });
        view_title.setSearchText(R.string.hint_search_goods, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchGoodsActivity.start(StoreHomeActivity.this, store, cartCount);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail for the clicked goodsList entry, passing the current
                // store and cart count.
                GoodsBean goodsBean = goodsList.get(position);
                GoodsInfoActivity.start(StoreHomeActivity.this, store, goodsBean.getId(), cartCount);
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.update_cart_number")) {
            // A broadcast without the extra sets the count to 0.
            int cartCount = intent.getIntExtra("extra_cartnumber", 0);
            setCartCount(cartCount);
        }
    }

    @Override
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).titleBar(view_title).init();
        view_title.setBackgroundColor(Color.WHITE);
    }

    private void initRecyclerView() {
        // Two spans, so chosen goods are laid out in pairs.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // head_view
        headView = new StoreHomeHeadView(this);
        headerUpdater = headView;

        // 为你推荐
        recommendView = new RecommendGoodsView(this, this);
        // 精选商品
        goodsList = new ArrayList<GoodsBean>();
        adapter = new StoreChosenAdapter(goodsList, this);

        // Headers are added in display order: head, recommendations, category goods, then the
        // label, which ends up just above the first grid item.
        adapter.addHeaderView(headView);
        adapter.addHeaderView(recommendView);

        // 分类商品
        categoryView = new CategoryGoodsView(this, this);
        adapter.addHeaderView(categoryView);
        // 精选商品标签
        chosenLabelView = LayoutInflater.from(this).inflate(R.layout.view_store_chosen_goods_lable, null);
        adapter.addHeaderView(chosenLabelView);

        mRecyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 设置宫格的间隔
                int space = DensityUtils.dp2px(StoreHomeActivity.this, 10.0F);
                int position = parent.getChildLayoutPosition(view);
                // mRecyclerView中 0 - headerCount 位置是headerView位置
                int headerCount = adapter.getHeaderLayoutCount();
                // Header positions 0 to headerCount-1 get no offset. Each grid item gets a left
                // offset, and only items at even positions also get a right one: with 4 headers,
                // position 4 gets 10dp on both sides and position 5 only on the left.
                if (position + 1 > headerCount) {
                    outRect.left = space;
                }
                if ((position + 1) > headerCount && (position % 2 == 0)) {
                    outRect.right = space;
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    private void showStoreIndex(StoreIndexBean storeIndexBean) {
        // A response arriving while destroyFlag is set is dropped without touching the views.
        if (storeIndexBean != null && !destroyFlag) {
            // Page 1 refreshes the head, store, title popup and recommendations, and clears
            // goodsList so the new goods replace the old ones.
            if (pageIndex == 1) {
                // 刷新 headerUpdater
                headView.setData(storeIndexBean);
                StoreBean store = storeIndexBean.getStore();
                shopTitlePopup = new ShopTitleChosePopupView(this, store);
                this.store = store;
                // 刷新 更新商品（header_view）
                recommendView.setData(storeIndexBean);
                goodsList.clear();
            }
            // 精选商品
            List<GoodsBean> chosenGoodsList = storeIndexBean.getChosenGoodsList();
            // Later pages append; an empty or missing list leaves the grid as it was.
            if (chosenGoodsList != null && !chosenGoodsList.isEmpty()) {
                goodsList.addAll(chosenGoodsList);
                adapter.notifyDataSetChanged();
            }
            // 分类商品
            List<CategoryPageBean> categoryBeanList = storeIndexBean.getCategoryGoodsList();
            // Category goods keep their previous data when a response carries none.
            if (categoryBeanList != null && !categoryBeanList.isEmpty()) {
                categoryView.setData(categoryBeanList);
            }
            // 精选商品标签
            if (goodsList.size() > 0) {
                // The label shows only while at least one chosen good is listed.
                chosenLabelView.setVisibility(View.VISIBLE);
            } else {
                chosenLabelView.setVisibility(View.GONE);
            }
        }
    }

    public void setCartCount(int cartCount) {
        // Updates the badge, the field and the head view together; the head view also gets store,
        // which is null until page 1 arrives.
        view_title.setTipsCount(cartCount);
        this.cartCount = cartCount;
        if (headerUpdater != null) {
            headerUpdater.onStoreClick(store, this.cartCount);
        }
    }

    private void loadStoreIndex(String shopId) {
        storeIndexRequest.getShopIndex(this, "" + pageIndex, shopId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // Runs for every response, error body or not, so the loading layout goes away even
                // when nothing is parsed.
                mEmptyLayout.hideLayout();
                if (!response.isError()) {
                    StoreIndexBean storeIndexBean = BaseBean.parseObject(response.getData().toString(), StoreIndexBean.class);
                    showStoreIndex(storeIndexBean);
                    List<GoodsBean> chosenGoodsList = storeIndexBean != null ? storeIndexBean.getChosenGoodsList() : null;
                    // 刷新状态更新
                    if (pageIndex > 1 && chosenGoodsList != null && chosenGoodsList.size() < 20) {
                        mRefreshView.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshView.finishAllRefreshing();
                    }
                    // add page
                    pageIndex++;
                }
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                mRefreshView.finishAllRefreshing();
                // Error code 102 hides the layout instead of showing the failure view; any other
                // code shows the failure view with its retry button.
                if (code != 102) {
                    mEmptyLayout.showLoadFailed();
                } else {
                    mEmptyLayout.hideLayout();
                }
            }
        });
    }

    private void loadCartGoods(String shopId) {
        cartRequest.getCart(shopId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // The data is parsed as a CartPageBean; a blank body or a missing goods list
                // leaves the count unchanged.
                if (!TextUtils.isEmpty(response.getData().toString())) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartPageBean = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    if (cartPageBean != null && cartPageBean.getGoodsList() != null) {
                        updateCartCount(cartPageBean.getGoodsList());
                    }
                }
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {

            }
        });
    }

    private void updateCartCount(ArrayList<GoodsBean> goodsList) {
        // An empty or null cart zeroes the badge and the field and tells headerUpdater.
        if (goodsList == null || goodsList.isEmpty()) {
            cartCount = 0;
            view_title.setTipsCount(0);
            if (headerUpdater != null) {
                headerUpdater.onStoreClick(store, cartCount);
            }
            return;
        }
        // The count is the sum of quantities, not of entries: goods with quantities 2 and 3 give
        // 5.
        int cartCount = 0;
        for (GoodsBean bean : goodsList) {
            cartCount = cartCount + bean.getGoodsNum();
        }
        setCartCount(cartCount);
    }

    private void addToCart(String goodsId) {
        // Shows loading until the request answers. On success the count goes up by one locally and
        // the cart is not reloaded; on failure the count is unchanged and the error message is
        // shown.
        showLoading(false);
        cartRequest.addToCart(shopId, goodsId, "", "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                setCartCount(cartCount + 1);
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(StoreHomeActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onImageClick(ImageView imageView, GoodsBean goodsBean, int position) {
        // The login check comes first: only a logged-in user gets the animation from the goods
        // image to the cart icon and the request, which sends the goods' bar code as the goods id.
        if (LoginChecker.checkLoginOrRedirect(this)) {
            flyAnimHelper.animate(this, imageView, view_title.getTipsImgBtn());
            addToCart(goodsBean.getBarCode());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the current count and shop id are broadcast through the application context so
        // other screens can bring their cart badges up to date.
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", cartCount);
        intent.putExtra("extra_storeid", shopId);
        XApplication.appContext.sendBroadcast(intent);
    }
}
