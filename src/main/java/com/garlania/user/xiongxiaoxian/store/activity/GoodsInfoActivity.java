/*
 * Shows one goods item of a store: it reads the store, goods id and a cart count from the launch
 * bundle. It then requests three things: the goods detail, the store's recommended goods and, when
 * no positive count was passed, the cart contents. Each GoodsApi callback fills its own part of
 * the page: banner, price, activity label, HTML detail, recommendation row or cart badge. The cart
 * count lives in cartCounts, which updateCartNum both displays and stores. Add-to-cart taps, cart
 * broadcasts and the cart fetch all pass through it, and onPause broadcasts the final value with
 * the store id. Scrolling fades the orange title bar in over the banner's measured height.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.store.adapter.StoreRmdGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CartPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.banner.BannerView;
import com.garlania.user.xiongxiaoxian.view.banner.listener.IndexChangeListener;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @description:商品详情
 */
public class GoodsInfoActivity extends BaseActivity implements GoodsImageListener {
    /**
     * Id of the goods shown, read from the bundle and sent with the detail request.
     */
    private String goodsId;
    /**
     * Last known number of items in the cart. A value of 0 from the bundle makes the screen fetch
     * the cart instead. The value is passed on when a recommended item opens a new page and is
     * broadcast in onPause.
     */
    private int cartCounts;
    private StoreBean store;
    /**
     * Banner height in pixels, recorded once after the first layout and used as the scroll
     * distance over which the title bar fades in.
     */
    private int bannerHeight;
    /**
     * Backing list shared with recommendAdapter. It is cleared and refilled in place so the
     * adapter keeps seeing the same instance, and item clicks index into it by position.
     */
    private List<GoodsBean> goodsList;
    private StoreRmdGoodsAdapter recommendAdapter;
    /**
     * Goods last passed to showGoods. It stays null until the detail loads, and while it is null
     * the add-to-cart button sends no request.
     */
    private GoodsBean currentGoods = null;
    private GoodsApi storeApi;
    private FlyAnimHelper cartAnimator;
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.act_goodsinfo_bannerview)
    BannerView bannerView;
    @BindView(R.id.act_goodsinfo_name_txt)
    TextView txt_goodsName;
    @BindView(R.id.tv_goodsinfo_cart_num)
    TextView tv_cartNum;
    @BindView(R.id.act_goodsinfo_sale_view)
    View view_offer;
    @BindView(R.id.act_goodsinfo_sale_time_txt)
    TextView txt_offerTime;
    @BindView(R.id.act_goodsinfo_price_txt)
    TextView txt_price;
    @BindView(R.id.act_goodsinfo_sale_num_txt)
    TextView txt_saleNum;
    @BindView(R.id.webview_goods_detail)
    BaseWebView mDetailWebView;
    @BindView(R.id.view_goods_detail)
    View view_detailParent;
    @BindView(R.id.view_goods_list)
    View view_goodsList;
    @BindView(R.id.recyclerview_recommend_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_banner_count)
    TextView mBannerCountTv;
    @BindView(R.id.scrollview_goodsinfo)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_goods_cost_price)
    TextView mCostPriceTv;
    @BindView(R.id.layout_act)
    View mActLayout;
    @BindView(R.id.tv_goodsinfo_act_name)
    TextView mActNameTv;

    /**
     * Packs the store, goods id and current cart count under the keys onPreCreate reads back.
     */
    public static void start(Context context, StoreBean store, String goodsId, int cartCounts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        bundle.putString("goodsId", goodsId);
        bundle.putInt("cartCounts", cartCounts);
        IntentUtil.startActivityWithBundle(context, GoodsInfoActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    /**
     * The loads and onPause call store.getId(), so callers are expected to supply a store through
     * start.
     */
    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");
            cartCounts = bundle.getInt("cartCounts", 0);
            store = (StoreBean) bundle.getSerializable("store");
        }
    }

    @Override
    public void initViews() {
        goodsList = new ArrayList<>();
        storeApi = new GoodsApi();
        cartAnimator = new FlyAnimHelper();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Gives each recommended card a left gap and vertical padding taken from dimension
        // resources; no right gap is set.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.spacing_5);
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.spacing_10);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.spacing_10);
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        // Passing this as the listener routes image taps inside recommended cards to onImageClick.
        recommendAdapter = new StoreRmdGoodsAdapter(goodsList, this);
        mRecyclerView.setAdapter(recommendAdapter);

        bannerView.setShowGroup(false);

        // Detail, recommendations and cart count are requested together, and their callbacks can
        // arrive in any order.
        loadGoodsInfo();
        loadRecommendGoods();
        // A positive passed-in count is shown without a request; otherwise the cart is fetched and
        // its item quantities are summed.
        if (cartCounts > 0) {
            updateCartNum(cartCounts);
        } else {
            loadCartCount(store.getId());
        }

        //获取banner view高度
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the height is read only once, after the first layout pass
                // gives the banner its real size.
                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerHeight = bannerView.getHeight();
            }
        });
    }

    @Override
    public void initData() {
        view_title.setBack(R.mipmap.icon_back_grey_bg);
        // Maps scroll position over the banner to title opacity. For example, at scrollY 150 with
        // a 300-pixel banner, alpha is 0.5 and the drawable gets alpha 127. The white title shows
        // because 0.5 is above 0.3, and the grey back icon is drawn at alpha 127 because 1 - 0.5
        // exceeds 0.2.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // One drawable instance is kept and its alpha changed on each scroll event instead of
            // loading it every time.
            Drawable titleDrawable = ContextCompat.getDrawable(GoodsInfoActivity.this, R.drawable.bg_orange_title);

            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= bannerHeight) {
                    float alphaValue = (float) scrollY / bannerHeight;
                    titleDrawable.setAlpha((int) (alphaValue * 255));
                    view_title.setBackground(titleDrawable);
                    // The title text appears only after 30% of the banner has scrolled away.
                    if (alphaValue > 0.3) {
                        view_title.setTitleWithColor(R.string.goods_info_title, Color.WHITE);
                    } else {
                        view_title.setTitle("");
                    }
                    // Below 80% scroll the grey round back icon fades out; beyond that it is
                    // replaced by the white arrow at full opacity.
                    if (1 - alphaValue > 0.2) {
                        view_title.setBack(R.mipmap.icon_back_grey_bg);
                        view_title.getImgbtn_left().setImageAlpha((int) ((1 - alphaValue) * 255));
                    } else {
                        view_title.getImgbtn_left().setImageAlpha(255);
                        view_title.setBack(R.mipmap.icon_back_white_arrow);
                    }

                } else {
                    // Past the banner the bar stays fully opaque with the white arrow, whatever
                    // the scroll distance.
                    titleDrawable.setAlpha(255);
                    view_title.getImgbtn_left().setImageAlpha(255);
                    view_title.setBack(R.mipmap.icon_back_white_arrow);
                    view_title.setBackground(titleDrawable);
                }
            }
        });
        // Opens another instance of this screen for the tapped item, carrying the store and
        // current count. When that count is positive, the new page skips the cart request.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goods = goodsList.get(position);
                GoodsInfoActivity.start(GoodsInfoActivity.this, store, goods.getId(), cartCounts);
            }
        });

        // Retry repeats the same three loads as initViews, including the choice between the passed
        // count and a cart request.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGoodsInfo();
                loadRecommendGoods();
                if (cartCounts > 0) {
                    updateCartNum(cartCounts);
                } else {
                    loadCartCount(store.getId());
                }
            }
        });


        // Shows a 1-based counter, such as 2/5 for the second of five images, and hides it when
        // the banner has no images.
        bannerView.setBannerScrollListener(new IndexChangeListener() {
            @Override
            public void onPositionChanged(int position, int imageCount) {
                if (imageCount > 0) {
                    mBannerCountTv.setVisibility(View.VISIBLE);
                    mBannerCountTv.setText(String.format("%s/%s", "" + (position + 1), "" + imageCount));
                } else {
                    mBannerCountTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // The same action that onPause sends; a missing extra gives 0, which hides the badge.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.update_cart_number")) {
            int cartNum = intent.getIntExtra("extra_cartnumber", 0);
            updateCartNum(cartNum);
        }
    }

    @Override
    public void initImmersionBar() {
        // Pads the title bar for the status bar through ImmersionBar, then makes its background
        // fully transparent to match scroll position 0 before any scroll event fires.
        ImmersionBar.with(this).titleBar(view_title).init();
        Drawable titleDrawable = ContextCompat.getDrawable(this, R.drawable.bg_orange_title);
        titleDrawable.setAlpha(0);
        view_title.setBackground(titleDrawable);
    }

    @OnClick(R.id.goodsinfo_btn_add_cart)
    void onAddCartClick() {
        // Login is required; otherwise checkLoginOrRedirect handles the redirect and nothing else
        // happens.
        if (LoginChecker.checkLoginOrRedirect(this)) {
            // The fly animation starts before the goods check, so it plays even when the detail
            // has not loaded and no request follows.
            cartAnimator.animate(this, bannerView, tv_cartNum);
            if (currentGoods != null) {
                addToCart(currentGoods.getBarCode());
            }
        }
    }

    @OnClick(R.id.imgbtn_goodsinfo_cart)
    void gotoShopCart() {
        ShopCartActivity.start(this, store);
    }

    /**
     * Fills every goods view from one bean. It returns early once destroyFlag is set because this
     * runs from a network callback that may arrive after the screen has gone.
     */
    private void showGoods(GoodsBean goodsBean) {
        if (goodsBean == null || destroyFlag) {
            return;
        }
        currentGoods = goodsBean;
        if (!TextUtils.isEmpty(goodsBean.getImage())) {
            // The image field holds comma-separated URLs, so "a.jpg,b.jpg" gives two banner pages.
            String[] imageUrls = goodsBean.getImage().split(",");
            bannerView.setImageUrls(imageUrls);
        } else {
            bannerView.setImageUrls(null);
        }
        txt_goodsName.setText(goodsBean.getName());
        txt_saleNum.setText(String.format(getString(R.string.format_goodsinfo_scale), goodsBean.getSaleNum(), goodsBean.getUnit()));
        String fullPriceText;
        String shownPrice;
        // Without an activity price, the normal price is the shown price. With one, the normal
        // price moves to a struck-through label and the activity price, converted by
        // wanStringToYuan, becomes the shown price.
        if (TextUtils.isEmpty(goodsBean.getActPrice())) {
            mCostPriceTv.setVisibility(View.GONE);
            shownPrice = MoneyUtils.wanToYuan(goodsBean.getPrice());
            fullPriceText = String.format(getString(R.string.format_goods_unit), shownPrice, goodsBean.getUnit());
        } else {
            mCostPriceTv.setVisibility(View.VISIBLE);
            // ORs in the strike-through flag so the label's other paint flags stay set.
            mCostPriceTv.getPaint().setFlags(mCostPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mCostPriceTv.setText(String.format(getString(R.string.format_goods_unit), MoneyUtils.wanToYuan(goodsBean.getPrice()), goodsBean.getUnit()));
            shownPrice = String.valueOf(MoneyUtils.wanStringToYuan(goodsBean.getActPrice()));
            fullPriceText = String.format(getString(R.string.format_goods_unit), shownPrice, goodsBean.getUnit());
        }
        // The activity row is visible only when an activity name is present.
        if (TextUtils.isEmpty(goodsBean.getActName())) {
            mActLayout.setVisibility(View.GONE);
        } else {
            mActLayout.setVisibility(View.VISIBLE);
            mActNameTv.setText(goodsBean.getActName());
        }

        // Span ranges are measured from the shown price string. For a 5-character string the end
        // index is 6, so colour covers the first six characters and the larger size starts at the
        // second.
        SpannableString priceSp = new SpannableString(fullPriceText);
        SpanUtils.setColorSpan(priceSp,
                0,
                shownPrice.length() + 1,
                ContextCompat.getColor(GoodsInfoActivity.this, R.color.font_orange_price));
        SpanUtils.setTextSizeSpan(priceSp, 1, shownPrice.length() + 1,
                getResources().getDimensionPixelSize(R.dimen.font_20));

        txt_price.setText(priceSp);
        // The description is rendered as HTML, or its section is hidden when there is none.
        showDetail(goodsBean.getDesc());
    }

    /**
     * Shows the badge only for positive counts and caps its text, so 120 shows as 99+. The exact
     * number is stored in cartCounts either way, including 0.
     */
    private void updateCartNum(int cartnum) {
        if (cartnum > 0) {
            tv_cartNum.setVisibility(View.VISIBLE);
            if (cartnum > 99) {
                tv_cartNum.setText("99+");
            } else {
                tv_cartNum.setText(cartnum + "");
            }
        } else {
            tv_cartNum.setVisibility(View.GONE);
        }
        cartCounts = cartnum;
    }

    private void showDetail(String html) {
        // A description of "0" is treated like an empty one and hides the detail section.
        if (TextUtils.isEmpty(html) || TextUtils.equals(html, "0")) {
            view_detailParent.setVisibility(View.GONE);
            return;
        } else {
            view_detailParent.setVisibility(View.VISIBLE);
        }
        // Loads the HTML string directly with a null base URL and UTF-8 encoding.
        mDetailWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Shows the loading state, then on success hides it and shows the first bean of the returned
     * list. An empty list leaves the fields unfilled with the empty layout hidden. On error the
     * failed state is shown, and its retry button reloads all three parts.
     */
    private void loadGoodsInfo() {
        mEmptyLayout.showLoading();
        storeApi.getGoodsDetail(store.getId(), goodsId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int anInt) {
                if (destroyFlag) return;
                if (mEmptyLayout != null) {
                    mEmptyLayout.hideLayout();
                }
                if (response != null && !TextUtils.isEmpty(response.getData().toString())) {
                    Type type = new TypeToken<List<GoodsBean>>() {
                    }.getType();
                    List<GoodsBean> goodsList = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    // Only the first element is used, even if the server returns several.
                    if (goodsList != null && goodsList.size() > 0) {
                        showGoods(goodsList.get(0));
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                if (mEmptyLayout != null) {
                    mEmptyLayout.showLoadFailed();
                }
            }
        });
    }

    /**
     * Replaces the contents of the recommendation list on success. The section is hidden when the
     * result is empty or the request fails.
     */
    private void loadRecommendGoods() {
        storeApi.getGoodsRecommend(store.getId(), new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int anInt) {
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<List<GoodsBean>>() {
                    }.getType();
                    List<GoodsBean> data = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    if (data != null && data.size() > 0) {
                        view_goodsList.setVisibility(View.VISIBLE);
                    } else {
                        view_goodsList.setVisibility(View.GONE);
                    }
                    goodsList.clear();
                    if (data != null) {
                        goodsList.addAll(data);
                    }
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    view_goodsList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                view_goodsList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the store's cart and sums quantities into the badge; an error leaves the badge and
     * cartCounts unchanged.
     */
    private void loadCartCount(String id) {
        storeApi.getCart(id, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int anInt) {
                if (!TextUtils.isEmpty(response.getData().toString())) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartPageBean = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    if (cartPageBean != null && cartPageBean.getGoodsList() != null) {
                        ArrayList<GoodsBean> cartList = cartPageBean.getGoodsList();
                        updateCartNumFromGoods(cartList);
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {

            }
        });
    }

    /**
     * Counts quantities, not lines: two entries with goodsNum 2 and 3 give 5. A null or empty list
     * gives 0, which hides the badge.
     */
    private void updateCartNumFromGoods(ArrayList<GoodsBean> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            updateCartNum(0);
        } else {
            int cartNumber = 0;
            for (GoodsBean goodsBean : goodsList) {
                cartNumber += goodsBean.getGoodsNum();
            }
            updateCartNum(cartNumber);
        }
    }

    /**
     * Sends the barcode with two empty strings. On success it adds one to the local count instead
     * of fetching the cart again.
     */
    private void addToCart(String barCode) {
        storeApi.addToCart(store.getId(), barCode, "", "", new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int anInt) {
                updateCartNum(cartCounts + 1);
            }

            @Override
            public void onError(Call call, int errorCode, Exception e, int id) {
                // The exception's message is shown to the user as a toast.
                ToastUtils.showToast(GoodsInfoActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onImageClick(ImageView imgView, GoodsBean bean, int position) {
        if (!LoginChecker.checkLoginOrRedirect(this)) {
            return;
        }
        cartAnimator.animate(this, imgView, tv_cartNum);
        addToCart(bean.getBarCode());
    }

    /**
     * Broadcasts the count on every pause, including when the cart screen opens over this one. It
     * uses the action this screen also listens for, with the store id added.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", cartCounts);
        intent.putExtra("extra_storeid", store.getId());
        XApplication.appContext.sendBroadcast(intent);
    }
}
