/*
 * Renders one coupon as a card. The constructor inflates the card layout into this RelativeLayout
 * and binds its five text views, and setCoupon fills them by coupon type. One click listener on
 * the whole card forwards to whatever listener setViewOnclick last stored, so the callback is
 * looked up at click time and can be set or replaced at any point.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;

public class RedenvelopeCouponView extends RelativeLayout {
    private Context context;
    @BindView(R.id.tv_coupon_title)
    TextView mTitleTv;
    @BindView(R.id.tv_coupon_content)
    TextView mContentTv;
    @BindView(R.id.tv_coupon_time)
    TextView mTimeTv;
    @BindView(R.id.tv_shop_name)
    TextView mShopNameTv;
    @BindView(R.id.tv_coupon_scope)
    TextView mScopeTv;

    private View.OnClickListener clickListener;

    public RedenvelopeCouponView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own params are dropped; the MATCH_PARENT
        // by WRAP_CONTENT params below give its size when it is added.
        View root = LayoutInflater.from(context).inflate(R.layout.view_redenvelope_coupoon, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(Color.TRANSPARENT);
        ButterKnife.bind(this,root);
        addView(root, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    /**
     * A null coupon hides the card. Time, shop name and the default scope text are always set.
     * Type 0 shows the coupon's own name and content, type 1 an amount off above a threshold, and
     * type 2 a discount. Any other type leaves title and content as an earlier call set them.
     */
    public void setCoupon(CouponBean coupon) {
        if (coupon == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mTimeTv.setText(String.format("%s～%s", coupon.getStartTime(), coupon.getEndTime()));
            mShopNameTv.setText(coupon.getShopName());
            mScopeTv.setText("限本店使用");
            if (coupon.getCouponType() == 0) {
                mTitleTv.setText(coupon.getCouponName());
                mContentTv.setText(coupon.getContent());
            } else if (coupon.getCouponType() == 1) {
                mScopeTv.setText(String.format("满%s可用", MoneyUtils.wanStringToWholeString(coupon.getFull())));
                SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.format_money), MoneyUtils.wanStringToWholeString(coupon.getMinus())));
                // The span starts at index 1, so the first character of the formatted amount keeps
                // the view's size and the rest is drawn at font_26.
                SpanUtils.setTextSizeSpan(spannableString, 1, spannableString.length(), context.getResources().getDimensionPixelSize(R.dimen.font_26));
                mTitleTv.setText(spannableString);
                mContentTv.setText(String.format("%s元消费抵用券", MoneyUtils.wanStringToWholeString(coupon.getMinus())));
            } else if (coupon.getCouponType() == 2) {
                // The discount is scaled by ten for display: "0.8" becomes 8.0 and shows as 8.0折.
                // A non-numeric string throws NumberFormatException.
                double discount = Double.valueOf(coupon.getDiscount());
                mTitleTv.setText(String.format("%s折", discount * 10D));
                mContentTv.setText(String.format("%s折消费抵用券", discount * 10D));
            }
        }
    }

    public void setViewOnclick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
