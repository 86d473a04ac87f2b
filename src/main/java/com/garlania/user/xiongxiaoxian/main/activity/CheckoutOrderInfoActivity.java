/*
 * Shows the details of one self-checkout order fetched from the server. start puts the order id in
 * the launch bundle, onPreCreate reads it back, and initViews wires the goods list to its adapter,
 * shows the loading overlay and calls loadOrder. loadOrder asks ServiceApi for the order detail,
 * parses the response data into an OrderBean and hands it to showOrderInfo, which fills the text
 * views and goods list. The retry button set in initData repeats the same request.
 */
package com.garlania.user.xiongxiaoxian.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.mine.OrderTextFormatter;
import com.garlania.user.xiongxiaoxian.mine.adapter.OrderInfoGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;

import java.util.ArrayList;

import okhttp3.Call;

public class CheckoutOrderInfoActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.tv_order_number)
    TextView tv_orderNo;
    @BindView(R.id.tv_order_time)
    TextView tv_time;
    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    @BindView(R.id.tv_order_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_order_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.tv_order_balance)
    TextView mBalanceTv;
    @BindView(R.id.rv_order_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private String orderId;
    /**
     * The adapter holds this same list, so items added here appear after notifyDataSetChanged.
     */
    private ArrayList<GoodsBean> goodsList;
    private OrderInfoGoodsAdapter goodsAdapter;
    private ServiceApi serviceApi;

    public static void start(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        IntentUtil.startActivityWithBundle(context, CheckoutOrderInfoActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        if (getIntent() != null) {
            // getExtras is used without a null check, so a launching intent must carry a bundle; a
            // missing key gives an empty order id.
            orderId = getIntent().getExtras().getString("orderId", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_orderinfo;
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.self_checkout_orderinfo_title);
        goodsList = new ArrayList<>();
        // Created before the first loadOrder call and reused by the retry button.
        serviceApi = new ServiceApi();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        goodsAdapter = new OrderInfoGoodsAdapter(goodsList);
        mRecyclerView.setAdapter(goodsAdapter);
        mEmptyLayout.showLoading();
        loadOrder(orderId);
    }

    @Override
    public void initData() {
        view_title.setBackDefault();
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrder(orderId);
            }
        });
    }

    public void showOrderInfo(OrderBean order) {
        // A null order leaves every view unchanged.
        if (order != null) {
            tv_orderNo.setText(order.getOrderId());
            tv_time.setText(order.getCreateTime());
            // Money fields pass through MoneyUtils.wanStringToYuan before being placed into the
            // price or balance format string.
            tv_order_amount.setText(String.format(getString(R.string.format_price), MoneyUtils.wanStringToYuan(order.getMoney())));
            tv_store_name.setText(order.getShopName());
            tv_pay_amount.setText(String.format(getString(R.string.format_price), MoneyUtils.wanStringToYuan(order.getPayAmount())));
            mBalanceTv.setText(String.format(getString(R.string.format_balance_pay_amount), MoneyUtils.wanStringToYuan(order.getBalance())));
            tv_paytype.setText(OrderTextFormatter.getPayTypeText(this, order.getPayType()));
            // getGoodList must not return null. Goods are appended, not replaced, so items already
            // in goodsList stay.
            if (order != null && !order.getGoodList().isEmpty()) {
                goodsList.addAll(order.getGoodList());
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadOrder(String orderId) {
        serviceApi.loadSalerOrderDetail(orderId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                // The overlay is hidden for every server response; when hasError is true nothing
                // is filled in.
                mEmptyLayout.hideLayout();
                if (!response.hasError()) {
                    OrderBean order = BaseBean.parseObject(response.getData().toString(), OrderBean.class);
                    showOrderInfo(order);
                }
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                // Only request failures reach here, and they switch the overlay to the load-failed
                // state.
                mEmptyLayout.showLoadFailed();
            }
        });
    }
}
