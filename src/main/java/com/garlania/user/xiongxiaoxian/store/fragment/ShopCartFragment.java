/*
 * Shows and edits the current store's cart inside the main screen's cart tab. refreshCart takes
 * the store from XApplication.storeBean and either clears the view or calls loadCart. Every cart
 * reply, from a load or a quantity change, goes through showCart, which replaces goodsList, the
 * total and the badge count. goodsCount and store are shared by showCart, the broadcast check and
 * onStop, which publishes them to other screens. Settling asks for the order amounts and opens
 * SubmitOrderActivity, whose OK result empties the cart.
 */
package com.garlania.user.xiongxiaoxian.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseDelRecyclerView;
import com.garlania.user.xiongxiaoxian.base.BaseFragment;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.store.activity.SubmitOrderActivity;
import com.garlania.user.xiongxiaoxian.store.adapter.GoodsCartAdapter;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.bean.CartOrderBean;
import com.garlania.user.xiongxiaoxian.store.bean.CartPageBean;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Cart tab: the cart of XApplication.storeBean, as ShopCartActivity shows it. It reloads when the
 * tab is selected, after a login and when another screen reports a different cart count or store.
 */
public class ShopCartFragment extends BaseFragment implements NavFragment.NavSelectionListener {

    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.fragment_cart_recyclerview)
    BaseDelRecyclerView mRecyclerView;

    @BindView(R.id.fragment_cart_total_amount_txt)
    TextView txt_total_amount;

    @BindView(R.id.fragment_cart_settle_btn)
    Button btn_settle;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyView;

    //全选商品的checkbox
    @BindView(R.id.cbox_cart_check_goods)
    CheckBox mCheckAllCbox;
    //商品总数
    @BindView(R.id.tv_goods_counts)
    TextView mGoodsCountstv;

    /**
     * goodsList is replaced in place by showCart and cleared by clearCart; its positions match the
     * adapter rows and the swipe menu positions.
     */
    private GoodsCartAdapter goodsAdapter;
    private ArrayList<GoodsBean> goodsList;

    /**
     * One instance serves the cart load, quantity changes and checkout.
     */
    private GoodsApi cartApi;

    /**
     * The store of the cart shown, taken from XApplication.storeBean on every reload.
     */
    private StoreBean store;

    /**
     * The sum of goodsNum over the cart, not the number of rows. It feeds the tab badge, the
     * broadcast check and onStop.
     */
    private int goodsCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void preInitView() {
        super.preInitView();
        // context is cast to Activity, so the fragment must be hosted by one.
        ImmersionBar.setTitleBar((Activity) context, view_title);
    }

    @Override
    public void initViews() {
        cartApi = new GoodsApi();

        view_title.setTitle(R.string.activity_shop_cart_title);

        goodsList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsCartAdapter(goodsList);
        mRecyclerView.setAdapter(goodsAdapter);

        // 关闭刷新动画
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The cart loads as soon as the views exist, not only when the tab is selected.
        refreshCart();
    }

    @Override
    public void afterInitView() {
        // Retry goes through refreshCart, so it re-reads the store and the login before reloading.
        mEmptyView.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCart();
            }
        });

        // refreshCart always assigns store, replacing null with an empty StoreBean, so the
        // listeners can call store.getId().
        mRecyclerView.setMenuListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swipe position indexes goodsList directly.
                GoodsBean goodsBean = goodsList.get(position);
                // As in ShopCartActivity, deleting sends -1 with the row position.
                changeGoodsCount(store.getId(), goodsBean.getBarCode(), -1, "" + position);
            }
        });

        goodsAdapter.setOnCartGoodsListener(new GoodsCartAdapter.OnCartGoodsListener() {
            @Override
            public void onAddGoods(int position, GoodsBean goods) {
                // The new quantity is sent, not a delta.
                changeGoodsCount(store.getId(), goods.getBarCode(),
                        goods.getGoodsNum() + 1, "");
            }

            @Override
            public void onRemoveGoods(int position, GoodsBean goods) {
                // Above 1 the quantity drops by one; otherwise the row is deleted.
                if (goods.getGoodsNum() > 1) {
                    changeGoodsCount(store.getId(), goods.getBarCode(),
                            goods.getGoodsNum() - 1, "");
                } else {
                    changeGoodsCount(store.getId(), goods.getBarCode(), -1, "" + position);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is SubmitOrderActivity's; an order placed empties the cart.
        if (4 == requestCode && resultCode == Activity.RESULT_OK) {
            clearCart();
        }
    }

    /**
     * Reloads after a login, and when another screen reports a count or store other than the one
     * shown. The count this fragment sends itself matches, so it does not reload on it.
     */
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.login_success")) {
            refreshCart();
        } else if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.update_cart_number")) {
            // A missing count reads as 0, so such a broadcast reloads whenever this cart is not
            // empty.
            int total = intent.getIntExtra("extra_cartnumber", 0);
            String storeId = intent.getStringExtra("extra_storeid");
            // For example, with goodsCount 4, a broadcast of 4 for the same store id does nothing,
            // while 5 or another id reloads. A missing store id matches only a null id.
            if (total != goodsCount || !TextUtils.equals(storeId, store.getId())) {
                refreshCart();
            }
        }
    }

    /**
     * Changes selection in the adapter only; the total and the counts are not recomputed here.
     */
    @OnCheckedChanged(R.id.cbox_cart_check_goods)
    void checkAllGoods(boolean checked) {
        if (goodsAdapter != null) {
            goodsAdapter.setAllSelected(checked);
        }
    }

    @OnClick(R.id.fragment_cart_settle_btn)
    void settleOrder() {
        // Nothing to settle without a store or goods.
        if (store == null || TextUtils.isEmpty(store.getId()) || goodsList.isEmpty()) {
            return;
        }
        // The loading view is hidden in both checkout callbacks.
        showLoading(false);
        checkout(store.getId());
    }

    /**
     * Without a login or a store the cart is shown empty and nothing is requested, so no token
     * error can come back from here.
     */
    private void refreshCart() {
        store = XApplication.storeBean;
        if (store == null) {
            // An empty StoreBean has no id, so the check below clears the cart instead of
            // requesting.
            store = new StoreBean();
        }
        if (!XApplication.userBean.isLogin() || TextUtils.isEmpty(store.getId())) {
            clearCart();
            return;
        }
        // The full-screen loading view shows only on a first load; rows already shown stay until
        // the reply arrives.
        if (goodsList.isEmpty()) {
            mEmptyView.showLoading();
        }
        loadCart(store.getId());
    }

    /**
     * Resets the rows, total, kinds label, badge and empty view to zero without any request. It is
     * used when there is no login or store, on code 102, and after an order.
     */
    private void clearCart() {
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();

        showTotalAmount(0);
        mGoodsCountstv.setText(String.format(getString(R.string.screens_format_cart_goods_kinds), "0"));
        // goodsCount becomes 0 too, so the next onStop broadcasts 0 for this store.
        setCartCount(0);

        mEmptyView.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
    }

    /**
     * Keeps the count for the update broadcast and shows it on the cart tab badge.
     */
    private void setCartCount(int count) {
        this.goodsCount = count;
        // Outside MainActivity only goodsCount is updated; inside it, the count is passed to
        // selectTab.
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(count);
        }
    }

    /**
     * The amount goes through MoneyUtils.wanToYuan before it fills the format string.
     */
    private void showTotalAmount(double totalAmount) {
        String fmtTotal = String.format(getString(R.string.format_cart_total_amount),
                MoneyUtils.wanToYuan(totalAmount));
        SpannableString spannableTotal = new SpannableString(fmtTotal);
        // The first three characters (the label) keep the default style.
        SpannableString spannedTotal = SpanUtils.setColorAndSizeSpan(spannableTotal, 3, spannableTotal.length(),
                ContextCompat.getColor(context, R.color.font_orange_dark),
                getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        txt_total_amount.setText(spannedTotal);
    }

    private void goToOrder(CartOrderBean order) {
        // A null parse result opens nothing, and the cart stays as it is.
        if (order == null) {
            return;
        }
        // Passing this fragment lets its onActivityResult receive the order result.
        SubmitOrderActivity.startForResult(this, context, order, store.getId());
    }

    private void checkout(String storeid) {
        // The second argument is always sent as "0" from this screen.
        cartApi.getOrderAmount(storeid, "0", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                hideLoading();
                // Blank data hides the loading view and leaves the user on the cart.
                if (!TextUtils.isEmpty(response.getData().toString())) {
                    CartOrderBean order = BaseBean.parseObject(response.getData().toString(), CartOrderBean.class);
                    goToOrder(order);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                hideLoading();
                // Any failure just shows the exception message; the cart is unchanged.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void showCart(CartPageBean cartPage) {
        // A reply that lands after the fragment is destroyed is dropped.
        if (destroyed) {
            return;
        }
        // A null page or goods list keeps the old rows and total, but the counts and the empty
        // view below are still refreshed.
        if (null != cartPage && null != cartPage.getGoodsList()) {
            showTotalAmount(cartPage.getSum());

            goodsList.clear();
            goodsList.addAll(cartPage.getGoodsList());
            goodsAdapter.notifyDataSetChanged();
        }

        // The kinds label counts rows, while the badge counts pieces: 3 of one item and 1 of
        // another show 2 kinds and a badge of 4.
        mGoodsCountstv.setText(String.format(getString(R.string.screens_format_cart_goods_kinds), goodsList.size() + ""));
        refreshCartStats(goodsList);

        if (goodsList.isEmpty()) {
            mEmptyView.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        } else {
            mEmptyView.hideLayout();
        }
    }

    /**
     * 修改商品数量
     */
    private void changeGoodsCount(String storeid, String goodsid, int count, String position) {
        // The server answers with the whole cart, which showCart redraws; rows are never patched
        // locally.
        cartApi.addToCart(storeid, goodsid, "" + count, position, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // An empty reply leaves the screen as it was, with the old quantity still showing.
                if (!response.isDataEmpty()) {
                    Type type = new TypeToken<CartPageBean>() {
                    }.getType();
                    CartPageBean cartPage = BaseBean.createGson().fromJson(response.getData().toString(), type);
                    showCart(cartPage);
                }
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                // On failure the rows keep their old quantities.
                ToastUtils.show(context, e.getMessage());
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
                // Late failures after destruction do nothing.
                if (destroyed) {
                    return;
                }
                // 102 时按空购物车显示
                if (code == 102) {
                    clearCart();
                } else {
                    // Other failures show the retry view, whose button calls refreshCart.
                    mEmptyView.showLoadFailed();
                }
            }
        });
    }

    /**
     * 刷新购物车商品件数：按数量累加，如 3 件和 1 件共 4 件
     */
    private void refreshCartStats(ArrayList<GoodsBean> goods) {
        // An empty list gives 0, which also clears the badge.
        int count = 0;
        for (GoodsBean goodsVal : goods) {
            count += goodsVal.getGoodsNum();
        }
        setCartCount(count);
    }

    /**
     * Publishes the current count and store id whenever the tab stops, as ShopCartActivity does on
     * pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        Intent intent = new Intent("com.garlania.user.xiongxiaoxian.update_cart_number");
        intent.putExtra("extra_cartnumber", goodsCount);
        // store is read without a null check, so refreshCart must have run before the tab stops.
        intent.putExtra("extra_storeid", store.getId());
        // It is sent through the application context rather than the fragment's own context.
        XApplication.appContext.sendBroadcast(intent);
    }

    @Override
    public void onNavigationButtonSelected(NavigationButton button) {
        // The store may have changed on the home tab since the cart was last loaded.
        refreshCart();
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton button) {
        // Tapping the tab again reloads as well.
        refreshCart();
    }
}
