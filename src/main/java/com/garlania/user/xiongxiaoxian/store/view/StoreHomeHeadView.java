/*
 * Builds the header of a store home page: a top banner, a five-column grid of goods categories and
 * a second banner. setData copies both banner lists from a StoreIndexBean, remembers the store and
 * calls refresh, which requests the store's categories from GoodsApi. The response callback
 * replaces categoryList and notifies the adapter. Banner taps open a WebActivity with the banner's
 * link, and category taps open GoodsCategoryActivity with the cart count last received through
 * onStoreClick. refresh needs store to be set, so it must follow setData.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsCategoryActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreCategoryAdapter;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreIndexBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.banner.BannerView;
import com.garlania.user.xiongxiaoxian.view.banner.bean.BannerBean;
import com.garlania.user.xiongxiaoxian.view.banner.listener.ItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StoreHomeHeadView extends RelativeLayout implements StoreClickListener {

    private Context context;
    private StoreBean store;
    private GoodsApi storeApi;
    private int cartCount;
    private ArrayList<CategoryBean> categoryList;
    private StoreCategoryAdapter categoryAdapter;

    private ArrayList<BannerBean> bannerList;

    @BindView(R.id.banner_store_top)
    BannerView mTopBanner;

    @BindView(R.id.recyclerview_goods_category)
    RecyclerView mCategoryRv;

    @BindView(R.id.bannerview_store)
    BannerView mBannerView;
    private ArrayList<BannerBean> topBannerList;

    public StoreHomeHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化View.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_store_home, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        // The top banner height is the screen width minus 20dp, divided by 2.5; a 1080 px screen
        // with 20dp as 60 px gives 1020 / 2.5 = 408 px.
        mTopBanner.getLayoutParams().height = (int) Math.round((double) (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20)) / 2.5);

        storeApi = new GoodsApi();

        bannerList = new ArrayList<>();
        topBannerList = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(context, 5);

        mCategoryRv.setLayoutManager(manager);
        // Only a top offset is added: spacing_20 above every category cell, the first row
        // included.
        mCategoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.spacing_20);
            }
        });
        categoryList = new ArrayList<>();
        categoryAdapter = new StoreCategoryAdapter(categoryList);
        mCategoryRv.setAdapter(categoryAdapter);

        initListeners();
    }

    private void initListeners() {
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryBean bean = categoryList.get(position);
                // cartCount and store are the values current at tap time, taken from onStoreClick
                // and setData.
                GoodsCategoryActivity.start(context, cartCount,bean.getName(), bean.getCatPath(), store);
            }
        });

        mTopBanner.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BannerBean banner = topBannerList.get(position);
                // position indexes topBannerList, the list handed to mTopBanner.setup. Link type 3
                // appends the banner id to linkUrl, and every other type opens linkUrl unchanged;
                // the second banner below uses the same rule.
                if (banner.getLinkType() == 3) {
                    WebActivity.start(context, banner.getLinkUrl() + banner.getId());
                } else {
                    WebActivity.start(context, banner.getLinkUrl());
                }
            }
        });

        mBannerView.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BannerBean banner = bannerList.get(position);
                if (banner.getLinkType() == 3) {
                    WebActivity.start(context, banner.getLinkUrl() + banner.getId());
                } else {
                    WebActivity.start(context, banner.getLinkUrl());
                }
            }
        });
    }

    /**
     * 刷新.
     */
    public void refresh() {
        // Requires store from a prior setData; while store is null, store.getId() throws
        // NullPointerException.
        loadCategories(store.getId());
    }

    /**
     * 设置数据.
     * @param storeIndex 首页数据
     */
    public void setData(StoreIndexBean storeIndex) {
        if (storeIndex == null) {
            return;
        }


        // The top banner is set up on every call, even with an empty list, whereas the second
        // banner is hidden when its list is empty.
        List<BannerBean> list = storeIndex.getTopBannerList();
        topBannerList.clear();
        if (list!=null && !list.isEmpty()) {
            topBannerList.addAll(list);
        }
        mTopBanner.setup(topBannerList);

        store = storeIndex.getStore();
        bannerList.clear();

        list = storeIndex.getBannerList();
        if (list == null || list.isEmpty()) {
            mBannerView.setVisibility(GONE);
        } else {
            mBannerView.setVisibility(VISIBLE);
            bannerList.addAll(list);
            mBannerView.setup(bannerList);
        }

        // Each setData triggers a new category request for the store just read.
        refresh();
    }

    /**
     * Only cartCount is kept; it is passed on when a category is opened.
     */
    @Override
    public void onStoreClick(StoreBean store, int cartCount) {
        this.cartCount = cartCount;
    }

    /**
     * 处理品类信息.
     */
    private void handleCategories(HttpResponse response) {
        // Both branches leave categoryList holding only the latest result, which is empty on an
        // error response.
        if (response.isError()) {
            categoryList.clear();
            categoryAdapter.notifyDataSetChanged();
        } else {
            Type type = new TypeToken<List<CategoryBean>>() {
            }.getType();
            // Gson parses the response data as a JSON array of CategoryBean and builds an
            // ArrayList for the List type, which the ArrayList variable relies on.
            ArrayList<CategoryBean> newList = BaseBean.createGson().fromJson(response.getData().toString(), type);
            categoryList.clear();
            if (newList != null && !newList.isEmpty()) {
                categoryList.addAll(newList);
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求品类信息.
     * @param storeId 门店ID
     */
    private void loadCategories(String storeId) {
        storeApi.getInfiniteCat(storeId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                handleCategories(response);
            }

            @Override
            public void onError(Call call, int id, Exception e, int status) {
                // Only failures with request id 102 clear the grid; other failures keep the
                // categories already shown.
                if (id == 102) {
                    categoryList.clear();
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        });
    }
}
