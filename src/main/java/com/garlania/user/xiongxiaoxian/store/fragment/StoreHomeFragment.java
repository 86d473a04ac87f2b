/*
 * Shows one store's home page: it first finds a store, either from a location broadcast followed
 * by a nearby-store lookup or from the store chosen in NearbyStoreListActivity. For that store it
 * then runs three requests side by side: the cart count, the paged index data and the coupons.
 * Page 1 of the index fills the head, specials and category header views and replaces the
 * chosen-goods grid, while later pages only append to it. mStore is shared by every request and is
 * swapped only when a different, non-empty store id arrives. The cart count lives in mCartCount
 * and is copied by setCartCount to XApplication.cartCount, the title badge, the main tab and two
 * header listeners, then broadcast again in onStop.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.listener.Action;
import com.garlania.user.xiongxiaoxian.base.listener.Task;
import com.garlania.user.xiongxiaoxian.main.activity.NearbyStoreListActivity;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.StoreClickListener;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SearchGoodsActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreChosenAdapter;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.store.bean.CartPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.HomeCouponRespon;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreIndexBean;
import com.garlania.user.xiongxiaoxian.store.view.AddressPopupWindow;
import com.garlania.user.xiongxiaoxian.store.view.CategoryGoodsView;
import com.garlania.user.xiongxiaoxian.store.view.CouponDialogView;
import com.garlania.user.xiongxiaoxian.store.view.FirstCouponView;
import com.garlania.user.xiongxiaoxian.store.view.GridSpacingEdgeDecoration;
import com.garlania.user.xiongxiaoxian.store.view.ShopTitleChosePopupView;
import com.garlania.user.xiongxiaoxian.store.view.SpecialsGoodsView;
import com.garlania.user.xiongxiaoxian.store.view.StoreHomeHeadView;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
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
 * The fragment passes itself as `this` to the adapter and to the specials and category views;
 * onImageClick is the GoodsImageListener callback, and it adds the tapped item to the cart.
 */
public class StoreHomeFragment extends BaseFragment implements GoodsImageListener {

    /**
     * These fields are filled by StoreHomeFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerview_store_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshview_store)
    PullToRefreshView mRefreshView;
    @BindView(R.id.imgbtn_back_top)
    ImageButton mBackTopImgBtn;

    /**
     * Both views belong to the custom title layout inflated in preInitView rather than to the
     * fragment layout, so they are looked up by hand and not bound.
     */
    private TextView mSearchText;
    private ImageView mLocationImg;

    private ShopApi mStoreApi;
    private GoodsApi mCartApi;

    /**
     * initViews sets this to an empty StoreBean, so mStore.getId() can be called before any store
     * is known; the location lookup, the picker result or a page-1 index response replaces it.
     */
    private StoreBean mStore;

    /**
     * Changes only through setCartCount and updateCartFromList; it is passed to the search and
     * detail pages and broadcast in onStop.
     */
    private int mCartCount = 0;

    private FlyAnimHelper mCartAnimator;
    private StoreChosenAdapter mGoodsAdapter;
    /**
     * This same list instance backs mGoodsAdapter, and item clicks index into it, so it is cleared
     * and appended in place and never reassigned.
     */
    private ArrayList<GoodsBean> mGoodsList;

    private SpecialsGoodsView mSpecialsView;
    private StoreHomeHeadView mHeadView;
    /**
     * Refers to the same object as mHeadView, typed as StoreClickListener so setCartCount can push
     * the store and count to it; mCategoryCountListener is set the same way from mCategoryView.
     */
    private StoreClickListener mHeadCountListener;
    private CategoryGoodsView mCategoryView;
    private StoreClickListener mCategoryCountListener;

    /**
     * Last header; bindStoreIndex shows it only while mGoodsList has items.
     */
    private View mChosenLabelView;

    /**
     * The next index page to request; 1 means headers and list are reset, and it goes up by one
     * after each non-error index response.
     */
    private int mPage;

    private AddressPopupWindow mAddressPopup;

    /**
     * Stays true until the first location or location-failure broadcast, so only a failure that
     * arrives before any fix opens the store picker.
     */
    private boolean mIsLocating = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @Override
    public void preInitView() {
        setStatusBar();

        // Inflated with no parent, then handed to the toolbar as its left custom view.
        View titleView = LayoutInflater.from(context).inflate(R.layout.view_title_store_home, null);
        mLocationImg = (ImageView) titleView.findViewById(R.id.iv_store_home_location);
        mSearchText = (TextView) titleView.findViewById(R.id.tv_store_title_search);
        view_title.setLeftCustomView(titleView);
    }

    @Override
    public void initViews() {
        mPage = 1;

        mStore = new StoreBean();
        mStoreApi = new ShopApi();
        mCartApi = new GoodsApi();
        mCartAnimator = new FlyAnimHelper();

        mAddressPopup = new AddressPopupWindow(context);

        initRecyclerView();
        // The page starts in a "locating" state; a location broadcast or a picker result replaces
        // it with loading.
        mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_loading_location, R.string.error_location);
    }

    @Override
    public void afterInitView() {
        view_title.setRightImage(R.mipmap.icon_shop_title_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShopPopup();
            }
        });
        // Load-more asks for mPage as it stands, since the last success already advanced it.
        // Refresh resets it to 1 and also asks for coupons again, so a coupon dialog can appear
        // again.
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadChosenGoods(mStore.getId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                loadChosenGoods(mStore.getId());
                requestCoupons(mStore.getId());
            }
        });
        // Retry reloads cart count, index and coupons for the current mStore.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCartCount(mStore.getId());
                loadChosenGoods(mStore.getId());
                requestCoupons(mStore.getId());
            }
        });
        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchGoodsActivity.start(context, mStore, mCartCount);
            }
        });

        // The current cart count goes along so the detail page opens with the same badge number.
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goods = mGoodsList.get(position);
                GoodsInfoActivity.start(context, mStore, goods.getId(), mCartCount);
            }
        });

        mLocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With enableback true the picker can be left without choosing; request code 1 is
                // the one onActivityResult handles.
                Bundle bundle = new Bundle();
                bundle.putBoolean("enableback", true);
                bundle.putBoolean("showaddress", true);
                IntentUtil.startFragmentForResultWithBundle(StoreHomeFragment.this, context, NearbyStoreListActivity.class, bundle, 1);
            }
        });

        // Visibility is checked only when the scroll state changes. Position 0 is the head view,
        // so the button hides whenever the top of the list is in view.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
                if (layout instanceof GridLayoutManager) {
                    int firstPosition = ((GridLayoutManager) layout).findFirstVisibleItemPosition();
                    if (firstPosition == 0) {
                        mBackTopImgBtn.setVisibility(View.GONE);
                    } else {
                        if (mBackTopImgBtn.getVisibility() == View.GONE) {
                            mBackTopImgBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

    }

    private void setStatusBar() {
        ImmersionBar.setTitleBar((Activity) context, view_title);
    }

    /**
     * The popup's callback dismisses the dialog that hosts it.
     */
    private void showShopPopup() {
        ShopTitleChosePopupView shopViewPopup = new ShopTitleChosePopupView(context, mStore);
        final Dialog dialog = DialogUtil.createThemeDialog(context, shopViewPopup, true);
        shopViewPopup.setClickCallBack(new Action() {
            @Override
            public void execute() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries an AddressBean and a StoreBean; the address is stored in
        // XApplication.addressBean and shown in the popup.
        if (requestCode == 1 && 3 == resultCode) {
            if (data != null) {
                // 说明选择地址页面选择了位置
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
                StoreBean store = (StoreBean) data.getSerializableExtra("storebean");

                XApplication.addressBean = addressBean;

                showLocation(addressBean.getAddress());
                // The store counts as unchanged when the ids match or the returned id is empty.
                // Otherwise the code switches store: the cart resets to 0, loading shows, the page
                // goes back to 1, and cart, index and coupons reload.
                if (TextUtils.equals(mStore.getId(), store.getId()) || TextUtils.isEmpty(store.getId())) {
                    // 店铺没有改变
                } else {
                    mStore = store;
                    setCartCount(0);
                    mEmptyLayout.showLoading();
                    mPage = 1;
                    loadCartCount(store.getId());
                    loadChosenGoods(store.getId());
                    requestCoupons(store.getId());
                }

            }
        } else if (requestCode == 1 && 4 == resultCode) {
            StoreBean store = (StoreBean) data.getSerializableExtra("storebean");
            String address = data.getStringExtra("address");
            showLocation(address);
            if (TextUtils.equals(mStore.getId(), store.getId()) || TextUtils.isEmpty(store.getId())) {
                // 店铺没有改变
            } else {
                mStore = store;
                setCartCount(0);
                mEmptyLayout.showLoading();
                mPage = 1;
                loadCartCount(store.getId());
                loadChosenGoods(store.getId());
                requestCoupons(store.getId());
            }
        } else if (requestCode == 1 && (Activity.RESULT_OK == resultCode || 5 == resultCode)) {
            StoreBean store = (StoreBean) data.getSerializableExtra("storebean");
            if (TextUtils.equals(mStore.getId(), store.getId()) || TextUtils.isEmpty(store.getId())) {
                // 店铺没有改变
            } else {
                mStore = store;
                setCartCount(0);
                mEmptyLayout.showLoading();
                mPage = 1;
                loadCartCount(store.getId());
                loadChosenGoods(store.getId());
                requestCoupons(store.getId());
            }
        }
    }

    @Override protected void onBroadcastReceived(Context context, Intent intent) {
        // This is the same action onStop broadcasts, so the count set here can also come from this
        // fragment's own earlier broadcast.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.update_cart_number")) {
            int total = intent.getIntExtra("extra_cartnumber", 0);
            setCartCount(total);
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.receive_location")) {
            // The coordinates come from XApplication.userBean and are sent as strings; loading
            // replaces the locating state.
            mIsLocating = false;
            mEmptyLayout.showLoading();
            requestStoreByLocation("" + XApplication.userBean.getLongitude(), "" + XApplication.userBean.getLatitude());
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.location_fail")) {
            // A failure after a fix or an earlier failure is ignored. The first one opens the
            // picker with enableback false, so the user must choose a store.
            if (mIsLocating) {
                mIsLocating = false;
                mEmptyLayout.showEmptyWithText(R.string.error_location_fail);
                Bundle bundle = new Bundle();
                bundle.putBoolean("enableback", false);
                IntentUtil.startFragmentForResultWithBundle(this, this.context, NearbyStoreListActivity.class, bundle, 1);
            }
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.logout")) {
            // On logout, a null list drives the cart count to 0 everywhere.
            updateCartFromList(null);
        }
    }

    private void initRecyclerView() {
        // Two columns of goods below the full-width headers.
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layout);
        // 关闭刷新动画
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mHeadView = new StoreHomeHeadView(context);
        mHeadCountListener = mHeadView;
        mSpecialsView = new SpecialsGoodsView(context, this);
        mGoodsList = new ArrayList<>();
        mGoodsAdapter = new StoreChosenAdapter(mGoodsList, this);
        // Header order is head, specials, category, label: four headers, all added before
        // getHeaderLayoutCount is read below.
        mGoodsAdapter.addHeaderView(mHeadView);
        mGoodsAdapter.addHeaderView(mSpecialsView);
        mCategoryView = new CategoryGoodsView(context, this);
        mGoodsAdapter.addHeaderView(mCategoryView);
        mCategoryCountListener = mCategoryView;
        //========= chosenLabel
        mChosenLabelView = LayoutInflater.from(context).inflate(R.layout.view_store_chosen_goods_lable, null);
        mGoodsAdapter.addHeaderView(mChosenLabelView);
        mRecyclerView.setAdapter(mGoodsAdapter);

        // Spacing is 13dp and the extra value is 15dp; the header count lets the decoration treat
        // goods items apart from the headers.
        int spacing = DensityUtils.dp2px(context, 13);
        int rightmargin = DensityUtils.dp2px(context, 15);
        mRecyclerView.addItemDecoration(new GridSpacingEdgeDecoration(spacing, rightmargin, mGoodsAdapter.getHeaderLayoutCount(), true));
    }

    /**
     * Pending requests are cancelled first, so a late load-more or refresh callback does not
     * change the list after the jump to the top.
     */
    @OnClick(R.id.imgbtn_back_top) void backTop() {
        cancelPendingRequests();
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mRefreshView.finishAllRefreshing();
            mBackTopImgBtn.setVisibility(View.GONE);
        }
    }

    private void showCouponDialog(HomeCouponRespon couponResponse) {
        // isNew is compared as the string "1". A match shows FirstCouponView; any other value,
        // including null, shows CouponDialogView with the same coupon list.
        if (TextUtils.equals(couponResponse.getIsNew(), 1 + "")) {
            FirstCouponView couponView = new FirstCouponView(context);
            couponView.setCouponList(couponResponse.getCouponList());
            final Dialog dialog = DialogUtil.createThemeDialog(context, couponView, false);
            couponView.setOnDialogClickListener(new Task() {
                @Override
                public void call() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            CouponDialogView couponDialog = new CouponDialogView(context);
            couponDialog.setCouponList(couponResponse.getCouponList());
            final Dialog dialog = DialogUtil.createThemeDialog(context, couponDialog, false);
            couponDialog.setOnDialogClickListener(new Task() {
                @Override
                public void call() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    private void showLocation(String location) {
        // Results that arrive while the fragment is hidden update nothing on screen. The popup
        // drops below the title, 13dp right and 10dp up.
        if (isVisible()) {
            mAddressPopup.showAddress(location);
            mAddressPopup.showAsDropDown(view_title, DensityUtils.dp2px(context, 13), -DensityUtils.dp2px(context, 10));
        }
    }

    private void bindStoreIndex(StoreIndexBean entity) {
        // destroyed comes from BaseFragment and stops binding after the views are gone.
        if (entity == null || destroyed) return;
        // Only page 1 replaces the store (also in XApplication.storeBean), refreshes the three
        // data headers and clears the list; later pages only append.
        if (mPage == 1) {
            mHeadView.setData(entity);
            StoreBean store = entity.getStore();
            XApplication.storeBean = store;
            showLocation(store.getName());
            mStore = store;
            mSpecialsView.setData(entity);

            mGoodsList.clear();
            List<CategoryPageBean> tempList = entity.getCategoryGoodsList();
            mCategoryView.setData(tempList);
        }
        List<GoodsBean> chosenGoodsList = entity.getChosenGoodsList();
        if (chosenGoodsList == null || chosenGoodsList.isEmpty()) {
        } else {
            mGoodsList.addAll(chosenGoodsList);
        }
        // A full refresh is needed because page 1 may change headers and replace the whole list.
        mGoodsAdapter.notifyDataSetChanged();

        if (mGoodsList.size() > 0) {
            mChosenLabelView.setVisibility(View.VISIBLE);
        } else {
            mChosenLabelView.setVisibility(View.GONE);
        }

    }

    // 设置购物车数量
    public void setCartCount(int count) {
        // Pushes the count to the main tab, the title badge, the field, the global cartCount
        // and both count listeners. The listeners are null until initRecyclerView runs.
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(count);
        }
        view_title.setTipsCount(count);
        mCartCount = count;
        XApplication.cartCount = mCartCount;

        if (mHeadCountListener != null) {
            mHeadCountListener.onStoreClick(mStore, mCartCount);
        }
        if (mCategoryCountListener != null) {
            mCategoryCountListener.onStoreClick(mStore, mCartCount);
        }
    }


    /**
     * Only the first store in the response is used.
     */
    private void requestStoreByLocation(String longitude, String latitude) {
        mStoreApi.getShopsNearby(longitude, latitude, "1", new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                if (!response.hasError()) {
                    Type type = new TypeToken<List<StoreBean>>() {
                    }.getType();
                    List<StoreBean> list = BaseBean.createGson().fromJson(response.getBody().toString(), type);
                    // An empty list hides the empty layout and leaves mStore and the page without
                    // data.
                    if (list == null || list.isEmpty()) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.hideLayout();
                        }
                    } else {
                        mStore = list.get(0);
                        showLocation(mStore.getName());
                        // A store with an empty id gets its name shown, but nothing is loaded for
                        // it.
                        if (TextUtils.isEmpty(mStore.getId())) {
                            // 返回数据有错
                        } else {
                            loadCartCount(mStore.getId());
                            loadChosenGoods(mStore.getId());
                            requestCoupons(mStore.getId());
                        }
                    }
                } else {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.hideLayout();
                    }
                    IntentUtil.startFragmentForResult(StoreHomeFragment.this, context, NearbyStoreListActivity.class, 1);
                }
            }

            // The failed state shows only while no store id is known yet; the picker opens either
            // way.
            @Override public void onFailure(Call request, int code, Exception e, int id) {
                if (mEmptyLayout != null && TextUtils.isEmpty(mStore.getId())) {
                    mEmptyLayout.showLoadFailed();
                }
                IntentUtil.startFragmentForResult(StoreHomeFragment.this, context, NearbyStoreListActivity.class, 1);
            }
        });
    }

    private void loadChosenGoods(String storeId) {
        // The page number goes as a string; the context passed here is also what
        // cancelPendingRequests uses.
        mStoreApi.getShopIndex(context, mPage + "", storeId, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                // The empty layout is hidden on any response, including error responses.
                if (mEmptyLayout != null) {
                    mEmptyLayout.hideLayout();
                }
                if (!response.hasError()) {
                    StoreIndexBean indexEntity = BaseBean.parseObject(response.getBody().toString(), StoreIndexBean.class);
                    bindStoreIndex(indexEntity);

                    List<GoodsBean> list = indexEntity.getChosenGoodsList();
                    // Page 1 re-enables load-more in case an earlier page had marked the end.
                    if (mPage == 1) {
                        mRefreshView.setNoMoreData(false);
                    }
                    // A page past the first with fewer than 20 items marks the end. For example,
                    // page 3 with 12 items stops load-more, while page 1 with 5 items does not.
                    if (mPage > 1 && list != null && list.size() < 20) {// 没有更多数据
                        mRefreshView.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshView.finishAllRefreshing();
                    }

                    // The page advances only after a non-error response, so a failed page is asked
                    // for again on the next load-more.
                    mPage++;
                }
            }

            @Override public void onFailure(Call request, int code, Exception e, int id) {
                mRefreshView.finishAllRefreshing();
                // Code 102 only hides the empty layout. Any other failure shows the failed view
                // only when the grid is empty, so loaded goods stay visible.
                if (code == 102) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.hideLayout();
                    }
                } else if (mGoodsList.size() == 0) {
                    mEmptyLayout.showLoadFailed();
                } else {
                    mEmptyLayout.hideLayout();
                }
            }
        });
    }

    private void cancelPendingRequests() {
        OkHttpManager.getInstance().cancelRequests(context);
        if (mRefreshView != null) {
            mRefreshView.finishAllRefreshing();
        }
    }

    /**
     * Failures are silent; every non-error response opens a coupon dialog.
     */
    private void requestCoupons(String storeId) {
        mStoreApi.getShopCoupon(storeId, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                if (!response.hasError()) {
                    HomeCouponRespon couponResponse = BaseBean.parseObject(response.getBody().toString(), HomeCouponRespon.class);
                    showCouponDialog(couponResponse);
                }
            }

            @Override public void onFailure(Call request, int code, Exception e, int id) {

            }
        });
    }

    /**
     * A user who is not logged in gets a zero count with no request sent.
     */
    private void loadCartCount(String storeId) {
        if (!XApplication.userBean.isLogin()) {
            updateCartFromList(null);
            return;
        }
        mCartApi.getCart(storeId, new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                if (!response.hasError()) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartEntity = BaseBean.createGson().fromJson(response.getBody().toString(), type);
                    // A null body or goods list leaves the current count as it is.
                    if (cartEntity != null && cartEntity.getGoodsList() != null) {
                        updateCartFromList(cartEntity.getGoodsList());
                    }
                } else {
                    updateCartFromList(null);
                }
            }

            @Override public void onFailure(Call request, int code, Exception e, int id) {
                updateCartFromList(null);
            }
        });
    }

    private void updateCartFromList(ArrayList<GoodsBean> goodsList) {
        // Null or empty drives everything to 0; setCartCount then also updates the main tab and
        // the header listeners.
        if (goodsList == null || goodsList.isEmpty()) {
            mCartCount = 0;
            XApplication.cartCount = 0;
            view_title.setTipsCount(0);
            setCartCount(0);
            return;
        }
        // The count is the sum of item quantities, not the number of lines: goods with quantities
        // 2 and 3 give 5.
        int cartNumber = 0;
        for (GoodsBean entity : goodsList) {
            cartNumber += entity.getGoodsNum();
        }
        setCartCount(cartNumber);
    }

    /**
     * The two empty strings fill the API's extra arguments. On success the count goes up by one
     * locally instead of being fetched again, so 4 becomes 5.
     */
    private void addToCart(String goodsId) {
        showLoading(false);
        mCartApi.addToCart(mStore.getId(), goodsId, "", "", new ResultCallback() {
            @Override public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                setCartCount(mCartCount + 1);
            }

            @Override public void onFailure(Call request, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * Nothing happens until the login check passes. The fly animation runs only inside
     * MainActivity, towards its cart button, and the item's bar code is sent as the goods id.
     */
    @Override public void onImageClick(ImageView imageView, GoodsBean entity, int position) {
        if (LoginChecker.checkLoginOrRedirect(context)) {
            if (context instanceof MainActivity) {
                mCartAnimator.animate(getActivity(), imageView, ((MainActivity) context).getShopCartButton());
            }
            addToCart(entity.getBarCode());
        }
    }

    /**
     * Sends the latest count and store id on every stop so other screens can sync their badge.
     */
    @Override public void onStop() {
        super.onStop();
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", mCartCount);
        intent.putExtra("extra_storeid", mStore.getId());
        XApplication.appContext.sendBroadcast(intent);
    }
}
