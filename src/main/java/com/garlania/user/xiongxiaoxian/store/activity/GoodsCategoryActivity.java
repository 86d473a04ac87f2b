/*
 * Shows one store's goods for a category: a side list of subcategories fetched from the server and
 * a paged goods list for whichever subcategory is selected. start packs the cart count, category
 * name, category path and store into a Bundle, onPreCreate unpacks them, and initViews builds both
 * lists and calls loadCategories, which chooses a path and calls loadGoods. pageNo, categoryPath,
 * goods and categories are shared state that the category click, load-more and retry handlers
 * reset or reuse. cartCount moves with the toolbar badge through setCartCount, rises after each
 * successful add-to-cart and is broadcast in onPause.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.adapter.CategoryGoodsListAdapter;
import com.garlania.user.xiongxiaoxian.store.adapter.GoodsCategoryAdapter;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements GoodsImageListener so that taps on a goods image in goodsAdapter reach onImageClick.
 */
public class GoodsCategoryActivity extends BaseActivity implements GoodsImageListener {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.act_goods_category_search_txt)
    TextView txt_search;
    @BindView(R.id.recyclerview_goods)
    RecyclerView rv_goods;
    @BindView(R.id.refreshview_goods)
    PullToRefreshView mRefreshView;
    @BindView(R.id.view_category) View view_category;
    @BindView(R.id.empty_layout) EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerview_goods_category) RecyclerView rv_category;

    private GoodsApi storeApi;
    /**
     * Next page to request. A value of 1 makes loadGoods show the full-screen loading state and
     * replace the list; it rises by one after each non-empty page.
     */
    private int pageNo;

    private CategoryGoodsListAdapter goodsAdapter;
    /**
     * Backing list handed to goodsAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<GoodsBean> goods;

    private GoodsCategoryAdapter categoryAdapter;
    /**
     * Backing list of categoryAdapter; whether it is empty decides what the retry button reloads.
     */
    private ArrayList<CategoryBean> categories;

    //购物车数量
    private int cartCount;
    private String categoryName;
    /**
     * Path whose goods are shown: first the one passed in, then the first loaded subcategory, a
     * tapped one, or the passed one again as a fallback.
     */
    private String categoryPath;
    private FlyAnimHelper cartAnimator;

    private StoreBean store;

    /**
     * The Bundle keys here must match the ones read in onPreCreate.
     */
    public static void start(Context context, int cartCounts, String catName, String catePath, StoreBean store) {
        Bundle bundle = new Bundle();
        bundle.putInt("cartcounts", cartCounts);
        bundle.putString("catName", catName);
        bundle.putString("catePath", catePath);
        bundle.putSerializable("store", store);
        IntentUtil.startActivityWithBundle(context, GoodsCategoryActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_category;
    }

    @Override
    public void onPreCreate() {
        // cartCount falls back to 0 and categoryName to an empty string when their keys are
        // absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryPath = bundle.getString("catePath");
            store = (StoreBean) bundle.getSerializable("store");
            cartCount = bundle.getInt("cartcounts", 0);

            categoryName = bundle.getString("catName", "");
        }
    }

    @Override
    public void initViews() {
        cartAnimator = new FlyAnimHelper();
        pageNo = 1;
        storeApi = new GoodsApi();

        view_title.setTitle(categoryName);
        mEmptyLayout.setBgColor(Color.WHITE);

        categories = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_category.setLayoutManager(layoutManager);
        categoryAdapter = new GoodsCategoryAdapter(categories);
        rv_category.setAdapter(categoryAdapter);

        goods = new ArrayList<>();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv_goods.setLayoutManager(layoutManager1);
        goodsAdapter = new CategoryGoodsListAdapter(goods);
        rv_goods.setAdapter(goodsAdapter);

        // Reads store and categoryPath, so the values from onPreCreate must already be set.
        loadCategories(store.getId(), categoryPath);
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // Same action that onPause sends, so cart counts reported by other screens update this
        // badge; a missing extra gives 0.
        if (TextUtils.equals(action, "com.garlania.user.xiongxiaoxian.update_cart_number")) {
            int number = intent.getIntExtra("extra_cartnumber", 0);
            setCartCount(number);
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();

        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No categories yet means the category request itself failed or returned nothing,
                // so that request is retried first; otherwise only the goods for the current path
                // are reloaded.
                if (categories.size() == 0) {
                    loadCategories(store.getId(), categoryPath);
                } else {
                    loadGoods(categoryPath);
                }
            }
        });
        view_title.setTipsImage(R.mipmap.icon_cart_orange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartActivity.start(GoodsCategoryActivity.this, store);
            }
        });
        // Puts the count that came in the intent on the badge.
        setCartCount(cartCount);

        goodsAdapter.setListener(this);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = goods.get(position);
                // Passes the current cartCount so the detail screen's badge starts in step with
                // this one.
                GoodsInfoActivity.start(GoodsCategoryActivity.this, store, goodsBean.getId(), cartCount);
            }
        });
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Restarts paging for the tapped subcategory: pageNo goes back to 1 and the old
                // goods are cleared and redrawn before the request, so they don't stay visible
                // while it runs.
                categoryAdapter.setSelectedPosition(position);
                categoryPath = categories.get(position).getCatPath();
                pageNo = 1;
                goods.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods(categoryPath);
            }
        });
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current pageNo, which already points past the last loaded page.
                loadGoods(categoryPath);
            }
        });
    }

    @Override
    public void onImageClick(ImageView img, GoodsBean bean, int position) {
        // When the login check passes, the fly animation from the tapped image to the toolbar cart
        // icon starts before the server answers, and the count changes only on success.
        if (LoginChecker.checkLoginOrRedirect(this)) {
            cartAnimator.animate(this, img, view_title.getTipsImgBtn());
            addGoodsToCart(bean.getBarCode());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the count together with the store id so that receivers can tell which store it
        // belongs to.
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", cartCount);
        intent.putExtra("extra_storeid", store.getId());
        XApplication.appContext.sendBroadcast(intent);
    }

    @OnClick(R.id.act_goods_category_search_txt) void showSearchView() {
        SearchGoodsActivity.start(this, store, cartCount);
    }

    /**
     * Every count change goes through here so that the badge and the field never differ.
     */
    public void setCartCount(int cartCount) {
        view_title.setTipsCount(cartCount);
        this.cartCount = cartCount;
    }

    private void addGoodsToCart(String barcode) {
        showLoading(false);
        storeApi.addToCart(store.getId(), barcode, "", "", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id0) {
                hideLoading();
                // The count goes up by one locally for each successful add; it is not read from
                // the response.
                setCartCount(cartCount + 1);
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                hideLoading();
                ToastUtils.show(GoodsCategoryActivity.this, e.getMessage());
            }
        });
    }

    private void loadGoods(String categoryPath) {
        // Clears the blocking loading indicator; only the first page uses the empty layout's own
        // loading view, so later pages rely on the refresh view's footer.
        hideLoading();
        if (1 == pageNo) {
            mEmptyLayout.showLoading();
        }
        storeApi.getGoodsList(store.getId(), categoryPath,
                        "" + pageNo, new ResultCallback() {
                            @Override
                            public void onSuccess(HttpResponse response, int id0) {
                                // An empty response leaves pageNo unchanged, so the next load-more
                                // asks for the same page again.
                                if (!response.isEmpty()) {
                                    Type type = new TypeToken<List<GoodsBean>>() {
                                    }.getType();
                                    List<GoodsBean> result = BaseBean.createGson().fromJson(response.getData().toString(), type);
                                    // The first page replaces the list and turns load-more back
                                    // on, in case an earlier category ran out of data.
                                    if (1 == pageNo) {
                                        goods.clear();
                                        mRefreshView.setNoMoreData(false);
                                    }
                                    // Twenty items are taken as a full page: a page of 20 keeps
                                    // load-more enabled, while a page of 7 marks the end.
                                    if (result.size() < 20) {
                                        mRefreshView.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mRefreshView.finishAllRefreshing();
                                    }
                                    goods.addAll(result);
                                    goodsAdapter.notifyDataSetChanged();
                                    pageNo++;
                                } else {
                                    mRefreshView.finishAllRefreshing();
                                }
                                // The empty hint depends on the whole list, not just this page, so
                                // a later empty page keeps the goods already shown.
                                if (goods.isEmpty()) {
                                    mEmptyLayout.showEmptyWithText(R.string.hint_goods_empty);
                                } else {
                                    mEmptyLayout.hideLayout();
                                }
                            }

                            @Override
                            public void onError(Call call, int errorCode, Exception e, int id) {
                                mRefreshView.finishAllRefreshing();
                                // With nothing loaded, error code 102 shows the empty-goods hint
                                // and any other error shows the failure view with retry; with
                                // goods already shown, only a toast appears.
                                if (goods.isEmpty() && errorCode == 102) {
                                    mEmptyLayout.showEmptyWithText(R.string.hint_goods_empty);
                                } else if (goods.isEmpty()) {
                                    mEmptyLayout.showLoadFailed();
                                } else {
                                    mEmptyLayout.hideLayout();
                                    ToastUtils.show(GoodsCategoryActivity.this, e.getMessage());
                                }
                            }
                        });

    }

    private void loadCategories(String storeId, final String defaultPath) {
        showLoading(false);
        storeApi.getNextCat(storeId, defaultPath, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // A non-empty result replaces the categories; a null or empty result keeps any
                // earlier list.
                if (!response.isEmpty()) {
                    Type type = new TypeToken<List<CategoryBean>>() {
                    }.getType();
                    List<CategoryBean> result = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    if (result != null && !result.isEmpty()) {
                        categories.clear();
                        categories.addAll(result);
                        categoryAdapter.notifyDataSetChanged();
                    }
                    // Example: with subcategories A and B, A's path becomes categoryPath and its
                    // goods load at once; with none, the passed path is used and the category
                    // column is hidden.
                    if (categories.size() > 0) {
                        categoryPath = categories.get(0).getCatPath();
                        loadGoods(categories.get(0).getCatPath());
                    } else {
                        categoryPath = defaultPath;
                        loadGoods(categoryPath);
                        view_category.setVisibility(View.GONE);
                    }
                } else {
                    // An empty response hides the column and shows the empty hint without
                    // requesting any goods.
                    view_category.setVisibility(View.GONE);
                    mEmptyLayout.showEmptyWithText(R.string.hint_goods_empty);
                }
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                // On failure the screen falls back to the passed path without a category column,
                // so goods still load.
                categoryPath = defaultPath;
                loadGoods(categoryPath);
                view_category.setVisibility(View.GONE);
            }
        });
    }
}
