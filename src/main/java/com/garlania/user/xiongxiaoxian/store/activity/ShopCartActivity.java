/*
 * Shows one store's shopping cart and lets the user change quantities, select all items and check
 * out. start requires a login and a non-null store, which onPreCreate reads back from the extras
 * before initViews fetches the cart. Each cart reply, from the first load or from a quantity
 * change, is parsed into a CartPageBean and passed to showCart, which replaces the rows,
 * recomputes the totals and switches the empty view on or off. Checkout asks the server for an
 * order amount and opens SubmitOrderActivity with the result, and onPause broadcasts the current
 * unit total for the store.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseDelRecyclerView;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.store.adapter.GoodsCartAdapter;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.bean.CartOrderBean;
import com.garlania.user.xiongxiaoxian.store.bean.CartPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

public class ShopCartActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.act_cart_recyclerview)
    BaseDelRecyclerView mRecyclerView;

    @BindView(R.id.act_cart_total_amount_txt)
    TextView txt_total_amount;

    @BindView(R.id.act_cart_settle_btn)
    Button btn_settle;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyView;

    @BindView(R.id.view_bottom_settlement)
    View mSellementView;

    @BindView(R.id.view_delete)
    View mDeleteView;

    //删除所有商品的checkbox
    @BindView(R.id.cbox_cart_check_goods)
    CheckBox mDeleteCbox;
    //商品总数
    @BindView(R.id.tv_goods_counts)
    TextView mGoodsCountstv;

    @BindView(R.id.tv_coupon_offer)
    TextView mCouponOfferTv;

    /**
     * goodsList is refilled in place and the adapter is then notified, rather than a new list
     * being handed to the adapter.
     */
    private GoodsCartAdapter goodsAdapter;
    private ArrayList<GoodsBean> goodsList;
    private ArrayList<CouponBean> couponList;


    private GoodsApi cartApi;
    private OrderPayApi orderPayApi;

    private StoreBean store;

    //购物车是否存在促销商品
    private boolean hasPromotion = false;
    /**
     * Sum of quantities across all rows, not the number of rows, and the value onPause broadcasts;
     * rows with quantities 2 and 3 give 5.
     */
    private int goodsCount = 0;
    private long sumOffer;//优惠信息

    /**
     * Nothing is launched when the login check fails or store is null; the store travels as a
     * Serializable under the key "store", which onPreCreate reads back.
     */
    public static void start(Context context, StoreBean store) {
        //判断是否登陆
        if (!LoginChecker.checkLoginOrRedirect(context)) {
            return;
        }
        if (null != store) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("store", store);
            IntentUtil.startActivityWithBundle(context, ShopCartActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_card;
    }

    @Override
    public void onPreCreate() {
        // store stays null if no extras arrive, yet initViews, the handlers and onPause all call
        // store.getId(), so the activity depends on being opened through start with a store.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            store = (StoreBean) extras.getSerializable("store");
        }
    }

    @Override
    public void initViews() {
        cartApi = new GoodsApi();
        orderPayApi = new OrderPayApi();

        view_title.setTitle(R.string.activity_shop_cart_title);

        goodsList = new ArrayList<>();
        couponList = new ArrayList<>();

        final LinearLayoutManager layoutManagerS = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManagerS);
        goodsAdapter = new GoodsCartAdapter(goodsList);
        mRecyclerView.setAdapter(goodsAdapter);

        // Only a SimpleItemAnimator exposes this switch; with any other animator the call is
        // skipped and change animations stay as they are.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The loading state stays up until showCart or the failure branch of loadCart replaces it.
        mEmptyView.showLoading();
        loadCart(store.getId());
    }

    @Override
    public void initData() {
        view_title.setBackDefault();

        mEmptyView.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCart(store.getId());
            }
        });

        // The swipe menu sends a count of -1 together with the row position as a string, unlike
        // quantity changes, which send the new absolute count and an empty position.
        mRecyclerView.setMenuListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                GoodsBean goodsBean = goodsList.get(position);
                changeGoodsCount(store.getId(), goodsBean.getBarCode(), -1, "" + position);
            }
        });

        // Add and remove send the new absolute quantity, not a delta, and the rows only change
        // once the server reply reaches showCart.
        goodsAdapter.setOnCartGoodsListener(new GoodsCartAdapter.OnCartGoodsListener() {
            @Override
            public void onAddGoods(int position, GoodsBean goods) {
                changeGoodsCount(store.getId(), goods.getBarCode(),
                        goods.getGoodsNum() + 1, "");
            }

            @Override
            public void onRemoveGoods(int position, GoodsBean goods) {
                // A quantity of 3 sends 2; a quantity of 1 or 0 instead sends -1 with the row
                // position, the same request the swipe menu makes.
                if (goods.getGoodsNum() > 1)
                    changeGoodsCount(store.getId(), goods.getBarCode(),
                            goods.getGoodsNum() - 1, "");
                else if (goods.getGoodsNum() == 0)
                    changeGoodsCount(store.getId(), goods.getBarCode(),
                            -1, "" + position);
                else {
                    GoodsBean goodsBean = goodsList.get(position);
                    changeGoodsCount(store.getId(), goodsBean.getBarCode(), -1, "" + position);
                }
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart is emptied only locally, with no server call, and only when request code 4
        // comes back with RESULT_OK.
        if (4 == requestCode && resultCode == Activity.RESULT_OK) {
            clearCart();
        }
    }

    /**
     * Selection state is kept entirely by the adapter; the null check covers a checked change
     * before goodsAdapter exists.
     */
    @OnCheckedChanged(R.id.cbox_cart_check_goods)
    void checkAllGoods(boolean checked) {
        if (goodsAdapter != null) {
            goodsAdapter.setAllSelected(checked);
        }
    }

    /**
     * Resets the rows, the broadcast count and the view to the empty state, but leaves
     * hasPromotion, sumOffer and the total amount text unchanged.
     */
    private void clearCart() {
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();

        this.goodsCount = 0;

        mEmptyView.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
    }

    /**
     * The amount passes through MoneyUtils.wanToYuan into the format_cart_total_amount string, and
     * colour and size are applied from index 3 to the end, so the first three characters keep the
     * default style.
     */
    private void showTotalAmount(double totalAmount) {
        String fmtTotal = String.format(getString(R.string.format_cart_total_amount),
                MoneyUtils.wanToYuan(totalAmount));
        SpannableString spannableTotal = new SpannableString(fmtTotal);
        SpannableString spannedTotal = SpanUtils.setColorAndSizeSpan(spannableTotal, 3, spannableTotal.length(),
                ContextCompat.getColor(this, R.color.font_orange_dark),
                getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        txt_total_amount.setText(spannedTotal);
    }

    private void goToOrder(CartOrderBean order) {
        if (order == null) {
            return;
        }
        SubmitOrderActivity.start(this, order, store.getId());
    }

    @OnClick(R.id.act_cart_settle_btn)
    void settleOrder() {
        // The loading indicator opened here is closed in both callbacks of checkout.
        showLoading(false);
        checkout(store.getId());
    }

    private void checkout(String storeid) {
        cartApi.getOrderAmount(storeid, "0", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // Only a non-empty data string is parsed, and goToOrder ignores a null parse
                // result, in which case the call just closes the loading state.
                if (!TextUtils.isEmpty(response.getData().toString())) {
                    CartOrderBean order = BaseBean.parseObject(response.getData().toString(), CartOrderBean.class);
                    goToOrder(order);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * A null page, or a page without a goods list, leaves the previous rows in place; the
     * row-count label and the empty-state check still run on whatever goodsList holds.
     */
    private void showCart(CartPageBean cartPage) {
        if (null != cartPage) {
            if (null != cartPage.getGoodsList()) {
                showTotalAmount(cartPage.getSum());

                goodsList.clear();
                goodsList.addAll(cartPage.getGoodsList());
                refreshCartStats(cartPage.getGoodsList());

                goodsAdapter.notifyDataSetChanged();
            }
        }

        // This label counts rows, while goodsCount counts units: rows of 2 and 3 show 2 here and
        // give 5 in goodsCount.
        this.mGoodsCountstv.setText(String.format("共%s种商品", goodsList.size() + ""));

        if (null != cartPage) {
            sumOffer = cartPage.getSumOffer();
        }

        // Passing null resets goodsCount to 0 and hasPromotion to false, so onPause broadcasts 0
        // for an empty cart.
        if (goodsList.isEmpty()) {
            //重置计算
            refreshCartStats((ArrayList<GoodsBean>) null);
            mEmptyView.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        } else {
            mEmptyView.hideLayout();
        }
    }

    /**
     * 修改商品数量
     */
    private void changeGoodsCount(String storeid, String goodsid, int count, String position) {
        // Count and position are sent as strings; success re-renders from the returned page, while
        // failure only shows the error and leaves the rows as they were.
        cartApi.addToCart(storeid, goodsid, "" + count, position, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartPage = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    showCart(cartPage);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                ToastUtils.show(ShopCartActivity.this, e.getMessage());
            }
        });
    }

    private void loadCart(String storeid) {
        cartApi.getCart(storeid, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                if (!TextUtils.isEmpty(response.getData().toString())) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartPage = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    showCart(cartPage);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                // 102 时按空购物车显示
                if (code == 102) {
                    mEmptyView.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
                } else {
                    // Any other failure code shows the load-failed state, whose retry button set
                    // in initData calls loadCart again.
                    mEmptyView.showLoadFailed();
                }
            }
        });
    }

    /**
     * 刷新当前购物车的统计状态
     */
    private void refreshCartStats(ArrayList<GoodsBean> goods) {
        // hasPromotion is reset first so a previous cart cannot leave it set.
        hasPromotion = false;

        if ((null == goods) || (goods.isEmpty())) {
            this.goodsCount = 0;
            return;
        }

        int count = 0;

        for (GoodsBean goodsVal : goods) {
            count += goodsVal.getGoodsNum();
            // The flag is set by any row whose activity type is empty, "0" or "YHQ"; rows with
            // other types leave it unchanged.
            if (TextUtils.isEmpty(goodsVal.getAcType()) || TextUtils.equals(goodsVal.getAcType(), "0")
                    || TextUtils.equals(goodsVal.getAcType(), "YHQ")) {
                hasPromotion = true;
            }
        }
        this.goodsCount = count;
    }

    /**
     * Every pause sends the broadcast, including after a failed load, when goodsCount is still its
     * initial 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", goodsCount);
        intent.putExtra("extra_storeid", store.getId());
        XApplication.appContext.sendBroadcast(intent);
    }


}
