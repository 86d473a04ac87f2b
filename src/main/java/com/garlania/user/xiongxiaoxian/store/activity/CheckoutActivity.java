/*
 * Runs a store's self-checkout: it reads a store from the start intent, loads that store's cart
 * from the server, lists the goods with a total, and lets the user change quantities, part-pay
 * from account balance after a password check, and pay. Server responses from loadPageData and
 * changeGoodsCount are stored in pageData and passed to showPageData, which refills goodsList and
 * the totals. The balance checkbox and remainPay decide in payOrder whether the order is created
 * at once or a pay-type dialog opens first. createOrder must succeed before submitPayment runs.
 * Results come back through onActivityResult, payHandler for Alipay, and a broadcast for WeChat.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.util.DateUtil;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.util.pay.PayManager;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.NavFragment;
import com.garlania.user.xiongxiaoxian.base.NavigationButton;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.store.adapter.SelfGoodsAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.BarcodeGoodsBean;
import com.garlania.user.xiongxiaoxian.store.bean.SelfPageDataBean;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.store.view.CheckPayPswView;
import com.garlania.user.xiongxiaoxian.store.view.SelectPayTypeView;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.garlania.user.xiongxiaoxian.view.dialog.CustomDialog;
import com.garlania.user.xiongxiaoxian.view.empty.EmptyLayout;
import com.garlania.user.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Function: 自助收银台
 */
public class CheckoutActivity extends BaseActivity implements NavFragment.NavSelectionListener,
                                                              SelfGoodsAdapter.OperateListener{

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerview_self_goods)
    RecyclerView rv_goods;
    @BindView(R.id.btn_checkout_pay)
    Button btn_pay;
    @BindView(R.id.txt_self_total_amount)
    TextView txt_amount;
    @BindView(R.id.cbox_balance_pay)
    CheckBox mBalanceCbox;
    @BindView(R.id.tv_balance_payamount)
    TextView mBalancePayAmountTv;
    @BindView(R.id.view_bottom)
    View mBottomView;
    @BindView(R.id.refreshview)
    PullToRefreshView mRefreshView;
    @BindView(R.id.tv_coupon_offer)
    TextView mCouponOfferTv;

    /**
     * Built over goodsList in initViews; after goodsList changes, notifyDataSetChanged redraws the
     * rows.
     */
    private SelfGoodsAdapter goodsAdapter;

    /**
     * Passed to the adapter at creation and never reassigned, so every update clears and refills
     * this same list.
     */
    private ArrayList<BarcodeGoodsBean> goodsList;

    private ArrayList<CouponBean> coupons;

    /**
     * Read from the start extras and replaced by a store-switch result. initViews reads its name
     * without a null check, so the activity expects a "store" extra.
     */
    private StoreBean store;
    private ServiceApi cartApi;
    private OrderPayApi payApi;

    /**
     * Set from the createOrder response and read later by the asynchronous Alipay and WeChat
     * results to open the success screen, so only one order is tracked at a time.
     */
    private String orderId;
    /**
     * Last cart page returned by the server; its sum price is the amount sent for balance
     * verification and the total restored when the balance box is unticked.
     */
    private SelfPageDataBean pageData;

    private boolean hasCoupon = false;

    /**
     * Amount still owed after the balance, taken from the server's remain_pay. A value of exactly
     * 0 while the box is ticked lets payOrder skip the pay-type dialog.
     */
    private double remainPay;
    //优惠总金额
    private long offerAmount = 0;

    /**
     * Packs the store under the "store" key that onPreCreate reads back.
     */
    public static void start(Context context, StoreBean storeBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", storeBean);
        IntentUtil.startActivityWithBundle(context, CheckoutActivity.class, bundle);
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If there are no extras, store stays null, and later calls such as store.getName() in
            // initViews depend on it.
            store = (StoreBean) bundle.getSerializable("store");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout;
    }

    @Override
    public void onViewReady() {
        //设置RecycleView管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_goods.setLayoutManager(manager);

        //去掉recycleview更新动画
        RecyclerView.ItemAnimator itemAnimator = rv_goods.getItemAnimator();
        // Stops the change animation, so quantity updates redraw rows in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void initViews() {
        // The lists must exist before the adapter is built over goodsList.
        cartApi = new ServiceApi();
        goodsList = new ArrayList<>();
        coupons = new ArrayList<>();
        payApi = new OrderPayApi();
        //设置Adapter
        goodsAdapter = new SelfGoodsAdapter(goodsList);
        goodsAdapter.setListener(this);
        rv_goods.setAdapter(goodsAdapter);

        // Stays on until loadPageData's callback ends it through showPageData or onError.
        mEmptyLayout.showLoading();

        view_title.setTitle(store.getName());

        if (LoginChecker.isLoggedIn()) {
            loadCart();
        } else {
            // Passing null zeroes the total and restores the default pay-button label without
            // loading anything.
            updateCartSummary(null);
            mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scanner started by gotoScan; on success the cart for the current
        // store is fetched again, with the refresh header shown.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            if (store != null) {
                mRefreshView.autoRefresh();
                mEmptyLayout.hideLayout();
                loadPageData(store.getId());
            }
        } else if (requestCode == 5 && RESULT_OK == resultCode) {//切换门店
            if (LoginChecker.isLoggedIn()) {
                if (data != null) {
                    store = (StoreBean) data.getSerializableExtra("storebean");
                    if (store != null) {
                        goodsList.clear();
                        goodsAdapter.notifyDataSetChanged();
                        updateCartSummary(goodsList);
                        loadPageData(store.getId());
                        //以白色显示门店名称
                        view_title.setTitleWithColor(store.getName(), ContextCompat.getColor(this, R.color.white));
                    }
                }
            } else {
                mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
            }
        }
    }

    @Override
    public void initData() {
        view_title.setBackDefault();

        // Retry goes through loadCart, which shows the empty state instead of loading when there
        // is no store.
        mEmptyLayout.setRetryBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCart();
            }
        });
        // A long press asks to delete the row; returning false leaves the event unconsumed.
        goodsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                showDeleteConfirm(position);
                return false;
            }
        });

        // Pull-to-refresh reloads the current store; both callback paths of loadPageData call
        // finishRefresh.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPageData(store.getId());
            }
        });
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // The WeChat result arrives as a broadcast whose "payresult" defaults to -1 when missing,
        // so only an explicit 0 counts as success. On success this screen returns RESULT_OK and
        // finishes, whereas the balance and Alipay paths clear the cart and stay open.
        if (TextUtils.equals(intent.getAction(), "com.garlania.user.xiongxiaoxian.wxpay_result")
                && intent.getExtras() != null) {
            int result = intent.getExtras().getInt("payresult", -1);
            if (result == 0) {
                PaySuccessActivity.start(this, orderId, PaySuccessActivity.SOURCE_CHECKOUT, "W");
                setResult(RESULT_OK);
                finish();
            } else {
                PayFailActivity.start(this);
            }
        }
    }

    /**
     * 是否使用余额支付
     */
    @OnCheckedChanged(R.id.cbox_balance_pay)
    void onBalanceCheckChangeListener(boolean isChecked) {
        // When the user record reports no pay password (0), the box is flipped back and the user
        // is sent to set one. Flipping it re-enters this listener with false, which restores the
        // full total. A null user record goes to the password dialog.
        if (isChecked) {
            //是否设置支付密码
            if (XApplication.userBean != null
                    && XApplication.userBean.getIsSetPayPsw() == 0) {//未设置
                mBalanceCbox.setChecked(!mBalanceCbox.isChecked());
                showPayPasswordDialog();
            } else {// 已经设置，输入密码
                showCheckPayPswDialog();
            }
        } else {
            // Also runs on every programmatic untick from clearCart, showPageData, a failed
            // verification, or a cancelled password dialog. It puts remainPay back to the full
            // sum, so payOrder then offers the pay-type dialog.
            if (pageData != null) {
                showTotalAmount(pageData.getSumPrice());
                remainPay = pageData.getSumPrice();
                mBalancePayAmountTv.setText(
                        String.format(getString(R.string.format_balance_pay_amount), "0"));
            }
        }
    }

    /**
     * Confirming closes the dialog and opens the pay-password screen; the balance box is already
     * unticked by the caller.
     */
    private void showPayPasswordDialog() {
        DialogUtil.showConfirmDialog(this, getString(R.string.dialog_title_pay_password),
                getString(R.string.dialog_message_pay_password),
                new CustomDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick(CustomDialog alertDialog, int which) {
                        alertDialog.dismiss();
                        UpdatePayPasswordActivity.start(CheckoutActivity.this);
                    }
                });
    }

    //输入支付密码
    private void showCheckPayPswDialog() {
        final CheckPayPswView view = new CheckPayPswView(this);
        // Not cancelable, so the dialog closes only through the callbacks below. Each of those
        // either verifies the password or unticks the box; "forget password" leaves both open.
        final CustomDialog dialog = new CustomDialog.CustomDialogBuilder(this)
                .setCustomView(view).setCancelable(false).create();
        view.setCallBack(new CheckPayPswView.PayPasswordListener() {
            @Override
            public void onConfirm(String pwd) {
                dialog.dismiss();
                if (pageData != null) {
                    // The sum is sent as the server returned it, only turned into text, for
                    // example 1234 becomes "1234".
                    verifyBalancePassword(pwd, pageData.getSumPrice() + "");
                }
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
                // Unticking here runs the unchecked branch of the listener, which restores the
                // full total.
                mBalanceCbox.setChecked(!mBalanceCbox.isChecked());
            }
            @Override
            public void onForgetPassword() {
                IntentUtil.startActivity(CheckoutActivity.this, UpdatePayPasswordActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Used at start-up and by the retry button; without a store it shows the empty state.
     */
    private void loadCart() {
        if (store != null) {
            loadPageData(store.getId());
        } else {
            mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        }
    }

    private void showDeleteConfirm(final int position) {
        // The item is looked up when the dialog opens, not when the user confirms.
        final BarcodeGoodsBean goodsBean = goodsList.get(position);
        AlertDialog dialog = DialogUtil.createConfirmDialog(CheckoutActivity.this,
                getString(R.string.prompt), "是否要删除该商品",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion sends a count of -1 and the row position as the index argument;
                        // quantity changes from the adapter send an empty index instead.
                        changeGoodsCount(store.getId(), goodsBean.getBarcode(), -1,
                                position, "" + position);
                    }
                }).show();
        // Window attributes are changed after show() so the confirm dialog spans the full screen
        // width.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtils.getScreenWidth(CheckoutActivity.this);
        dialog.getWindow().setAttributes(params);
    }

    @OnClick(R.id.imgbtn_scan_goods)
    void gotoScan() {
        // The shop id and name are only passed when the store has an id; request code 1 is handled
        // in onActivityResult.
        if (LoginChecker.checkLoginOrRedirect(this)) {
            //二维码扫描跳转
            Intent intent = new Intent(CheckoutActivity.this, CaptureActivity.class);
            Bundle bundle = new Bundle();
            if (store != null && !TextUtils.isEmpty(store.getId())) {
                bundle.putString("shopId", store.getId());
                bundle.putString("name", store.getName());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }


    @OnClick(R.id.btn_checkout_pay)
    void payOrder() {
        // Nothing can be paid without goods and a store id.
        if (goodsList == null || goodsList.isEmpty()
                || store == null || TextUtils.isEmpty(store.getId())) {
            ToastUtils.show(this, getString(R.string.toast_has_not_order));
            return;
        }
        //选择余额支付，并且需要支付的金额为0
        if (mBalanceCbox.isChecked() && remainPay == 0) {
            createOrder(store.getId(), "Y", "1");
        } else {
            showPayTypeDialog();
        }
    }

    private void showPayTypeDialog() {
        SelectPayTypeView payTypeView = new SelectPayTypeView(this);
        final Dialog dialog = DialogUtil.createBottomDialog(this, payTypeView, true);
        payTypeView.setPayCallBack(new SelectPayTypeView.PayTypeListener() {
            // The pay type reported by confirm creates and submits the order. onConfirm only
            // closes the dialog.
            @Override
            public void onPayTypeChanged(String payType) {
                // Balance use is sent as "1" or "0" from the checkbox, so a partial balance
                // payment is combined with the chosen channel.
                createOrder(store.getId(), payType, mBalanceCbox.isChecked() ? "1" : "0");
            }
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //余额支付验证密码
    private void verifyBalancePassword(final String payPwd, String amount) {
        // The response supplies is_match and remain_pay, each defaulting to "0". A missing
        // is_match therefore counts as a wrong password. remainPay is updated before the match is
        // checked, and a mismatch then unticks the box, whose listener resets it to the full sum.
        showLoading(false);
        payApi.checkPayPass(payPwd, amount, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                if (!response.isError()) {
                    String checkResult =
                            BaseBean.parseObject(response.getData().toString(), "is_match", "0");
                    remainPay = Double.valueOf(
                            BaseBean.parseObject(response.getData().toString(), "remain_pay", "0"));
                    if (TextUtils.equals(checkResult, "1")) {//支付密码验证通过
                        //显示还需支付的金额
                        SpannableString amountSpannable = new SpannableString(
                                String.format(getString(R.string.format_cart_total_amount), MoneyUtils.wanToYuan(remainPay)));
                        // The colour span starts at index 3 of the formatted label and runs to its
                        // end, highlighting the amount after the label's first three characters.
                        txt_amount.setText(
                                SpanUtils.setColorSpan(amountSpannable, 3, amountSpannable.length(),
                                        ContextCompat.getColor(CheckoutActivity.this, R.color.font_orange_dark)));
                        //显示余额支付的金额
                        double balanceAmount = pageData.getSumPrice() - remainPay;
                        mBalancePayAmountTv.setText(
                                String.format(getString(R.string.format_balance_pay_amount), MoneyUtils.wanToYuan(balanceAmount)));
                    } else {//支付密码错误
                        mBalanceCbox.setChecked(false);
                        ToastUtils.show(CheckoutActivity.this, getString(R.string.toast_error_paypassword));
                    }
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int state) {
                hideLoading();
                // Any request failure unticks the box, so the next payment uses the full sum.
                mBalanceCbox.setChecked(false);
                ToastUtils.show(CheckoutActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Takes two requests: the order is created for the store, then paid with channel "3", empty
     * coupon key and value, and the current time as the coupon time. The loading view stays up
     * across both and is hidden on any failure or by submitPayment's callback.
     */
    private void createOrder(String storeId, final String payFlag, final String payBalance) {
        showLoading(false);
        cartApi.createCorder(storeId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                if (!response.isError()) {//succeed
                    // Kept in the field because the Alipay and WeChat results arrive later and
                    // need it.
                    orderId = response.getData().toString();
                    submitPayment(orderId, payFlag, "3", payBalance, "",
                            DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"), "");
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int state) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void clearCart() {
        // The next till starts unticked, as on opening.
        mBalanceCbox.setChecked(false);
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        updateCartSummary(null);
    }

    /**
     * Rows are replaced only when the page carries a goods list; a page without one keeps the old
     * rows but still updates offerAmount. The empty check then uses whatever goodsList holds,
     * including after a null page.
     */
    private void showPageData(SelfPageDataBean page) {
        if (page != null) {
            if (page.getGoodsList() != null) {
                // A changed cart needs the balance to be verified again.
                mBalanceCbox.setChecked(false);
                showTotalAmount(page.getSumPrice());
                //显示商品列表
                goodsList.clear();
                goodsList.addAll(page.getGoodsList());
                goodsAdapter.notifyDataSetChanged();

                updateCartSummary(goodsList);
            }
            offerAmount = page.getSumOffer();
        }

        if (goodsList.isEmpty()) {
            updateCartSummary(null);
            mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        } else {
            mEmptyLayout.hideLayout();
        }
    }

    /**
     * Adds up item counts for the pay button, for example counts 2 and 3 give a label built from
     * "5". Any item whose act type is empty, "0" or "YHQ" sets hasCoupon; nothing here sets it
     * back to false.
     */
    private void updateCartSummary(List<BarcodeGoodsBean> list) {
        //商品总数
        int count = 0;
        if (list != null && !list.isEmpty()) {
            for (BarcodeGoodsBean item : list) {
                count += item.getCount();
                if (TextUtils.isEmpty(item.getActType())
                        || TextUtils.equals(item.getActType(), "0")
                        || TextUtils.equals(item.getActType(), "YHQ")) {
                    hasCoupon = true;
                }
            }
        }

        // A zero count resets the total to 0, which also shows the empty layout when the list is
        // empty, and restores the default pay label.
        if (count == 0) {
            showTotalAmount(0);
            btn_pay.setText(getString(R.string.self_go_pay));
            return;
        }
        btn_pay.setText(String.format(getString(R.string.format_pay_order_num), count + ""));
    }

    /**
     * Takes the amount as a long and formats it through wanLongToYuan. It has a side effect: when
     * goodsList is empty it shows the empty-cart layout.
     */
    private void showTotalAmount(long pageAmount) {
        //显示总价
        String formatString = getString(R.string.format_cart_total_amount);
        String amountString =  String.format(formatString, MoneyUtils.wanLongToYuan(pageAmount));
        SpannableString amountSpanable = new SpannableString(amountString);
        txt_amount.setText(
                SpanUtils.setColorSpan(amountSpanable, 3, amountSpanable.length(),
                        ContextCompat.getColor(this, R.color.font_orange_dark)));

        if (goodsList.isEmpty()) {
            mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
        }
    }

    /**
     * Code 1011 and flag "Y" both count as paid at once, so the cart is cleared and the success
     * screen opens. For "Z" the response data goes to Alipay with payHandler receiving the result;
     * for "W" it goes to WeChat, whose result returns as a broadcast. Any other flag only hides
     * the loading view.
     */
    private void submitPayment(final String orderId, final String payFlag, String payChannel,
                               String payBalance, String couponKey, String couponTime,
                               String couponValue) {
        payApi.payBill(orderId, payFlag, payChannel, payBalance, couponKey, couponTime,
                couponValue, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                // The response data string is passed unchanged to the Alipay or WeChat call.
                String data = response.getData().toString();
                //1011 不需要支付
                if (response.getCode() == 1011) {
                    clearCart();
                    PaySuccessActivity.start(CheckoutActivity.this, orderId, PaySuccessActivity.SOURCE_CHECKOUT, "Y");
                } else if (TextUtils.equals(payFlag, "Y")) {//使用余额支付
                    clearCart();
                    PaySuccessActivity.start(CheckoutActivity.this, orderId, PaySuccessActivity.SOURCE_CHECKOUT, "Y");
                } else if (TextUtils.equals(payFlag, "Z")) {
                    PayManager manager = new PayManager();
                    manager.payByAlipay(CheckoutActivity.this, data, payHandler);
                } else if (TextUtils.equals(payFlag, "W")) {
                    PayManager manager = new PayManager();
                    manager.payByWeChat(CheckoutActivity.this, data);
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int state) {
                hideLoading();
                ToastUtils.show(CheckoutActivity.this, e.getMessage());
            }
        });
    }

    private void loadPageData(String storeId) {
        // Also the refresh, scan-result and store-switch path; a successful response replaces
        // pageData and redraws the list.
        cartApi.loadBuyerPayOfSelf(storeId, new ResultCallback() {

            @Override
            public void onResponse(HttpResponse response, int id) {
                mRefreshView.finishRefresh();
                if (!response.isError()) {
                    pageData = BaseBean.parseObject(response.getData().toString(), SelfPageDataBean.class);
                    showPageData(pageData);
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int state) {
                mRefreshView.finishRefresh();
                // A failure with id 102 shows the empty cart rather than the load-failed view with
                // its retry button.
                if (id == 102) {
                    mEmptyLayout.showEmptyWithIconAndText(R.mipmap.ic_shopcart_empty, R.string.error_cart_empty);
                } else {
                    mEmptyLayout.showLoadFailed();
                }
            }
        });
    }

    private void changeGoodsCount(String shopId, String barcode, int count,
                                  final int position, final String index) {
        // The new absolute count is sent as text, for example 3 becomes "3". The server returns
        // the whole cart page, which replaces the list, so local item counts are never edited
        // directly.
        cartApi.editCartNumber(shopId, barcode, count + "", "" + index, new ResultCallback() {

            @Override
            public void onResponse(HttpResponse response, int id) {
                if (!response.isError()) {
                    pageData = BaseBean.parseObject(response.getData().toString(), SelfPageDataBean.class);
                    showPageData(pageData);
                }
            }

            @Override
            public void onError(Call call, int id, Exception e, int state) {
                ToastUtils.show(CheckoutActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Reached from onDeleteClick when a row's count is already 1; confirming sends -1 like the
     * long-press delete.
     */
    private void showDeleteGoodsDialog(final int position, final BarcodeGoodsBean goods) {
        AlertDialog dialog = DialogUtil.createConfirmDialog(this, getString(R.string.prompt),
                getString(R.string.hint_sure_delete_goods),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeGoodsCount(store.getId(), goods.getBarcode(), -1,
                                position, "" + position);
                    }
                }).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtils.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // Message type 1 carries the result map. A map without "resultStatus" is
                    // ignored, and any status other than "9000" opens the failure screen.
                    if (map != null && map.containsKey("resultStatus")) {
                        String resultStatus = map.get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            clearCart();
                            PaySuccessActivity.start(CheckoutActivity.this, orderId, PaySuccessActivity.SOURCE_CHECKOUT, "Z");
                        } else {
                            PayFailActivity.start(CheckoutActivity.this);
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onAddClick(int position, BarcodeGoodsBean item) {
        //自助收银台添加商品
        changeGoodsCount(store.getId(), item.getBarcode(),
                item.getCount() + 1, position, "");
    }

    @Override
    public void onDeleteClick(int position, BarcodeGoodsBean item) {
        //自助收银台减少商品
        if (item.getCount() > 1) {
            changeGoodsCount(store.getId(), item.getBarcode(),
                    item.getCount() - 1, position, "");
        } else {
            showDeleteGoodsDialog(position, item);
        }
    }

    @Override
    public void onNavigationButtonSelected(NavigationButton navigationButton) {
        //底部导航栏被选中
        if (XApplication.userBean != null && !XApplication.userBean.isLogin()) {
            clearCart();
        }
    }

    @Override
    public void onNavigationButtonReselected(NavigationButton navigationButton) {
        //底部导航栏被重新选中
        if (XApplication.userBean != null && !XApplication.userBean.isLogin()) {
            clearCart();
        }
    }
}
