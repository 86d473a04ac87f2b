/*
 * Shows the payment-success screen for one order. start packs the order id, a source code and a
 * pay type into the intent, and onPreCreate unpacks them. initViews shows the order id in color
 * and picks a logo from the pay type. The show-order button uses the source to choose which order
 * list to open, and every exit path finishes this activity.
 */
package com.garlania.user.xiongxiaoxian.store.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    /**
     * Source codes passed to start. showOrder treats only SOURCE_CHECKOUT specially; any other
     * value, including this one, opens the my-order list.
     */
    public static int SOURCE_MY_ORDER = 1;
    public static int SOURCE_CHECKOUT = 2;
    private int source;
    @BindView(R.id.view_title)
    BaseToolBar view_title;

    @BindView(R.id.img_paytype_logo)
    ImageView mLogoIv;

    @BindView(R.id.txt_hint_pay_success)
    TextView txt_hint;

    @BindView(R.id.btn_pay_back)
    Button btn_back;

    @BindView(R.id.btn_pay_show_order)
    Button btn_showOrder;

    private String orderId;
    private String payType;

    public static void start(Context context, String orderId, int source, String payType) {
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putString("orderId", orderId);
        bundle.putString("paytype",payType);
        IntentUtil.startActivityWithBundle(context, PaySuccessActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId", "");
            // Missing keys fall back to defaults: source becomes SOURCE_MY_ORDER and payType
            // becomes "Z". "Z" matches neither "W" nor "Y", so it gets the last-branch logo.
            source = bundle.getInt("source", SOURCE_MY_ORDER);
            payType = bundle.getString("paytype", "Z");
        }
    }

    @Override
    public void initViews() {
        view_title.setTitle(R.string.pay_success);
        if (!TextUtils.isEmpty(orderId)) {
            txt_hint.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(String.format(getString(R.string.format_pay_success), orderId));
            // Colors characters 2 up to orderId.length()+2 of the formatted text. For orderId
            // "8801" that is indices 2 to 6, which covers the id only when the format string
            // places it after two leading characters.
            txt_hint.setText(SpanUtils.setColorSpan(spannableString, 2, orderId.length() + 2, ContextCompat.getColor(this, R.color.font_orange_dark)));
        } else {
            txt_hint.setVisibility(View.GONE);
        }

        // Pay types "W" and "Y" get their own logos. Any other value, including null when the
        // intent had no extras, gets the last one.
        if (TextUtils.equals("W", payType)) {
            mLogoIv.setImageResource(R.mipmap.ic_wxpay_big);
        } else if (TextUtils.equals("Y", payType)) {
            mLogoIv.setImageResource(R.mipmap.ic_balance_pay_big);
        } else {
            mLogoIv.setImageResource(R.mipmap.icon_alipay_big);
        }
    }

    @Override
    public void initData() {
        view_title.setTextBack();
        view_title.setRightText(R.string.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_pay_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_pay_show_order)
    void showOrder() {
        if (source == SOURCE_CHECKOUT) {
            CheckoutOrderListActivity.start(this);
        } else {
            MyOrderListActivity.start(this);
        }
        finish();
    }
}
