/*
 * Shows one order's details, fetched by id, and lets the user cancel or review the order,
 * reporting changes back to the fragment that opened it. onPreCreate takes the id from the extras.
 * initViews shows a loading state and calls loadOrderInfo, and a successful reply is parsed into
 * orderBean and drawn by bindOrderData. updateOrderState is the only place that sets orderBean's
 * status and chooses the action button and state icon. Both a cancel and a returned review pass
 * through it before the activity result is set with the updated order.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.adapter.OrderInfoGoodsAdapter;
import com.garlania.user.xiongxiaoxian.mine.OrderTextFormatter;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;
import com.garlania.user.xiongxiaoxian.store.activity.CommentStoreActivity;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @description: 订单明细
 */

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.iv_order_state)
    ImageView mOrderStateIv;
    @BindView(R.id.tv_orderinfo_state)
    TextView tv_state;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @BindView(R.id.iv_orderinfo_store_pic)
    ImageView iv_store_pic;
    @BindView(R.id.tv_orderinfo_store_name)
    TextView tv_store_name;
    @BindView(R.id.rv_orderinfo_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_orderinfo_delivery_cost)
    TextView tv_delivery_cost;
    @BindView(R.id.tv_orderinfo_packing_charges)
    TextView tv_packing_cost;
    @BindView(R.id.tv_orderinfo_remark)
    TextView tv_remark;
    @BindView(R.id.tv_orderinfo_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_orderinfo_balance)
    TextView mBalanceTv;
    @BindView(R.id.tv_orderinfo_payamount)
    TextView mPayAmountTv;
    @BindView(R.id.tv_orderinfo_time)
    TextView tv_orderTime;
    @BindView(R.id.tv_orderinfo_number)
    TextView tv_orderNum;
    @BindView(R.id.tv_orderinfo_pay_type)
    TextView tv_payType;
    @BindView(R.id.tv_orderinfo_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_orderinfo_receiver_phone)
    TextView tv_phone;
    @BindView(R.id.tv_orderinfo_address)
    TextView tv_address;
    @BindView(R.id.tv_orderinfo_order_type)
    TextView tv_orderType;
    @BindView(R.id.view_order_buttons)
    View mButtonsBiew;
    @BindView(R.id.btn_orderinfo_canel)
    Button mCanelBtn;
    @BindView(R.id.btn_orderinfo_comment)
    Button mCommentBtn;
    private OrderPayApi orderApi;
    /**
     * Stays empty if the intent has no extras, and becomes null if the extras lack the key. It is
     * passed unchanged to getOrderDetail.
     */
    private String orderId = "";
    /**
     * Stays null until a detail request succeeds with data. The cancel and review handlers read
     * it, so they expect a loaded order.
     */
    private OrderBean orderBean = null;
    private ArrayList<GoodsBean> goodsList;
    private OrderInfoGoodsAdapter goodsAdapter;

    /**
     * Launches through the fragment, so the result returns to that fragment's onActivityResult
     * with requestCode. The result code is RESULT_OK after a cancel and 2 after a review.
     */
    public static void start(Fragment fragment, String orderId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        Intent intent = new Intent(fragment.getContext(), OrderInfoActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
    }

    @Override
    public void initViews() {
        orderApi = new OrderPayApi();
        goodsList = new ArrayList<>();
        view_title.setTitleWithColor(R.string.orderinfo_title, Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 自动测量
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rv_goods.setLayoutManager(layoutManager);
        rv_goods.setHasFixedSize(true);
        // Turning off nested scrolling and turning on auto-measure let the goods list take the
        // height of all its rows instead of scrolling on its own.
        rv_goods.setNestedScrollingEnabled(false);
        goodsAdapter = new OrderInfoGoodsAdapter(goodsList);
        rv_goods.setAdapter(goodsAdapter);
        // The loading view stays up until loadOrderInfo's callback hides it or replaces it with
        // the failure view.
        mEmptyLayout.showLoading();
        loadOrderInfo(orderId);
    }

    @Override
    public void initData() {
        view_title.setBack(R.mipmap.icon_back_white);
        // Retry uses the same id that onPreCreate read.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrderInfo(orderId);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(view_title).init();
        view_title.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_orange_title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code that showComment passes to CommentStoreActivity.start. Only an OK
        // result from there marks the order as finished.
        if (requestCode == 2 && RESULT_OK == resultCode) {
            // Status 5 takes updateOrderState's else branch, so the button row hides and the state
            // icon keeps its current image.
            updateOrderState(5);
            tv_state.setText(getString(R.string.state_finish));
            if (orderBean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", orderBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 2 differs from the RESULT_OK sent after a cancel, so the caller can
                // tell a review from a cancel. When the order is loaded, it goes back with status
                // 5.
                setResult(2, intent);
            } else {
                setResult(2);
            }

        }
    }

    /**
     * 数据绑定
     */
    private void bindOrderData(OrderBean order) {
        if (order != null) {
            tv_state.setText(OrderTextFormatter.getOrderStateText(this, order.getStatus()));
            tv_delivery_time.setText(order.getDevlieryTime());
            getImageLoader().display(this, iv_store_pic, ServerConfig.imgBaseUrl + order.getShopLogo());
            tv_store_name.setText(order.getShopName());
            ArrayList<GoodsBean> goods = order.getGoodList();
            // A missing or empty goods list leaves any rows from an earlier load in place rather
            // than clearing them.
            if (goods != null && !goods.isEmpty()) {
                goodsList.clear();
                goodsList.addAll(goods);
                goodsAdapter.notifyDataSetChanged();
            }
            tv_delivery_cost.setText(String.format(getString(R.string.format_price), MoneyUtils.wanToYuan(order.getDevlieryCost())));
            tv_packing_cost.setText(String.format(getString(R.string.format_price), MoneyUtils.wanToYuan(order.getPackagingCost())));
            // When there is no remark, the remark row is hidden instead of shown blank.
            if (!TextUtils.isEmpty(order.getRemark())) {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(order.getRemark());
            } else {
                tv_remark.setVisibility(View.GONE);
            }
            tv_total_amount.setText(String.format(getString(R.string.format_price), MoneyUtils.wanStringToYuan(order.getMoney())));
            mBalanceTv.setText(String.format(getString(R.string.format_balance_pay_amount), MoneyUtils.wanStringToYuan(order.getBalance())));
            mPayAmountTv.setText(String.format(getString(R.string.format_price), MoneyUtils.wanStringToYuan(order.getPayAmount())));
            tv_orderTime.setText(order.getCreateTime());
            tv_orderNum.setText(order.getOrderId());
            tv_payType.setText(OrderTextFormatter.getPayTypeText(this, order.getPayType()));
            // The receiver, phone, address and order type are set only when the order has an
            // address; without one they keep their earlier text.
            if (order.getAddress() != null) {
                AddressBean bean = order.getAddress();
                tv_receiver.setText(String.format(getString(R.string.format_order_receiver), bean.getName()));
                tv_phone.setText(bean.getPhone());
                tv_address.setText(String.format(getString(R.string.format_order_receive_address), bean.getAddress()));
                // A receipt method other than 0 or 1 leaves the order type text unchanged.
                if (order.getReceiptMethod() == 0) {
                    tv_orderType.setText(getString(R.string.receiver_method_delivery));
                } else if (order.getReceiptMethod() == 1) {
                    tv_orderType.setText(getString(R.string.receiver_method_self));
                }
            }

            // This runs last so the buttons and icon match the status just written to tv_state.
            updateOrderState(order.getStatus());
        }
    }

    /**
     * 更新订单状态
     *
     */
    private void updateOrderState(int statusId) {
        //更新状态
        if (orderBean != null) {
            // orderBean's status must stay current, because canelOrder sends it and both result
            // paths hand this object back to the caller.
            orderBean.setStatus(statusId);
        }
        // Only status 1 shows cancel and only status 4 shows review; every other status hides the
        // button row. Icons are set only for 1, 2, 3 and 4, so a status such as 5 or 7 keeps the
        // icon that was already shown.
        if (statusId == 1) {
            mButtonsBiew.setVisibility(View.VISIBLE);
            mCanelBtn.setVisibility(View.VISIBLE);
            mCommentBtn.setVisibility(View.GONE);
            mOrderStateIv.setImageResource(R.mipmap.ic_orderinfo_state_cancel);
        } else if (statusId == 4) {  //已完成
            mButtonsBiew.setVisibility(View.VISIBLE);
            mCanelBtn.setVisibility(View.GONE);
            mCommentBtn.setVisibility(View.VISIBLE);
            mOrderStateIv.setImageResource(R.mipmap.ic_orderinfo_state_complete);
        } else {
            mButtonsBiew.setVisibility(View.GONE);
            if (statusId == 3) {  // 已收货
                mOrderStateIv.setImageResource(R.mipmap.ic_orderinfo_state_receive);
            } else if (statusId == 2) {  //未收货
                mOrderStateIv.setImageResource(R.mipmap.ic_orderinfo_state_undelivery);
            }
        }
    }

    @OnClick(R.id.btn_orderinfo_canel)
    void canelOrder() {
        showLoading(false);
        // Sends the current status as a string, so status 1 becomes "1".
        orderApi.cancelOrder(orderBean.getOrderId(), orderBean.getStatus() + "", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse, int id) {
                hideLoading();
                // Status 7 hides the button row, so the cancel button is gone after success; the
                // icon stays as it was.
                updateOrderState(7);
                tv_state.setText(getString(R.string.state_canel));
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", orderBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Hands the order, now at status 7, back to the launching fragment with RESULT_OK.
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onError(Call call, int httpCode, Exception e, int id) {
                hideLoading();
                // The buttons stay as they were on failure, so the user can try the cancel again.
                ToastUtils.showToast(OrderInfoActivity.this, e.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_orderinfo_comment)
    void showComment() {
        // The 2 passed here returns as the requestCode in onActivityResult.
        CommentStoreActivity.start(this, orderBean, 2);
    }

    /**
     * 加载订单明细
     */
    private void loadOrderInfo(String orderId) {
        orderApi.getOrderDetail(orderId, new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse, int id) {
                // The empty layout is hidden on every success, so a reply with no data shows the
                // unfilled page.
                mEmptyLayout.hideLayout();
                // With an empty data field nothing is bound, and orderBean keeps its earlier
                // value, which is null on the first load.
                if (!httpResponse.isDataEmpty()) {
                     orderBean = BaseBean.parseObject(httpResponse
                        .getData().toString(), OrderBean.class);
                    bindOrderData(orderBean);
                }
            }

            @Override
            public void onError(Call call, int httpCode, Exception e, int id) {
                // Shows the failure view, whose retry button calls this method again.
                mEmptyLayout.showLoadFailed();
            }
        });
    }


}
