/*
 * Lists coupons, choosing the amount text, title and usage condition from the coupon type: 1 shows
 * an amount off above a spend threshold, 2 shows a discount rate, 3 shows a threshold-free
 * first-order amount. When the adapter is built with firstOrderOnly set, the first row is always
 * shown in the first-order style, whatever its type. Each row ends with the coupon's start and end
 * time.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean, CouponListAdapter.CouponViewHolder> {
    /**
     * When true, row 0 is forced into the first-order layout after the type-based binding.
     */
    private boolean firstOrderOnly;

    public CouponListAdapter(@Nullable List<CouponBean> data, boolean firstOrderOnly) {
        super(R.layout.item_home_coupon_list, data);
        this.firstOrderOnly = firstOrderOnly;
    }

    @Override
    protected void convert(CouponViewHolder vh, CouponBean item) {
        final int position = vh.getLayoutPosition();
        // Type 1 shows the threshold line built from getFull and the amount from getMinus, both
        // passed through MoneyUtils.wanStringToWholeString.
        if (item.getCouponType() == 1) {
            //满减优惠券
            vh.scopeView.setVisibility(View.VISIBLE);
            vh.scopeView.setText(String.format("满%s可用", MoneyUtils.wanStringToWholeString(item.getFull())));
            SpannableString ss = new SpannableString(String.format(mContext.getString(R.string.format_rmb), MoneyUtils.wanStringToWholeString(item.getMinus())));
            // The larger size span covers every character except the last one, so the trailing
            // unit or suffix character stays at the default size.
            SpanUtils.setTextSizeSpan(ss, 0, ss.length() - 1, mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            vh.numberView.setText(ss);
            vh.titleView.setText("满减优惠券");
        } else if (item.getCouponType() == 2) {
            //折扣优惠券
            vh.scopeView.setVisibility(View.GONE);
            // The discount string must parse as a double; a non-numeric value makes Double.valueOf
            // throw NumberFormatException during binding.
            double discount = Double.valueOf(item.getDiscount());
            DecimalFormat df = new DecimalFormat("######0.0");
            // The rate is multiplied by ten and formatted with exactly one decimal place, so "0.8"
            // becomes "8.0折".
            SpannableString ss = new SpannableString(String.format("%s折", df.format(discount * 10)));
            SpanUtils.setTextSizeSpan(ss, 0, ss.length() - 1, mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            vh.numberView.setText(ss);
            vh.titleView.setText("折扣优惠券");
            // The scope text is cleared as well as hidden, so a recycled row from another coupon
            // type carries no stale condition text.
            vh.scopeView.setText("");
        } else if (item.getCouponType() == 3) {
            //新用户首单
            vh.scopeView.setVisibility(View.VISIBLE);
            vh.scopeView.setText("无门槛使用");
            SpannableString ss = new SpannableString(String.format(mContext.getString(R.string.format_rmb), MoneyUtils.wanStringToWholeString(item.getMinus())));
            SpanUtils.setTextSizeSpan(ss, 0, ss.length() - 1, mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            vh.numberView.setText(ss);
            vh.titleView.setText("新用户首单券");
        }
        // Runs after the type branches and overwrites their scope, title and amount, so for row 0
        // a discount coupon would also be shown as an amount from getMinus.
        if (firstOrderOnly && position == 0) {
            vh.scopeView.setVisibility(View.VISIBLE);
            vh.scopeView.setText("无门槛使用");
            vh.titleView.setText("新用户首单券");
            SpannableString ss = new SpannableString(String.format(mContext.getString(R.string.format_rmb), MoneyUtils.wanStringToWholeString(item.getMinus())));
            SpanUtils.setTextSizeSpan(ss, 0, ss.length() - 1, mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            vh.numberView.setText(ss);
        }
        // Start and end times are joined with "~" as returned by the bean, without reformatting.
        vh.timeView.setText(String.format("%s~%s", item.getStartTime(), item.getEndTime()));
    }

    class CouponViewHolder extends BaseViewHolder {
        private TextView numberView;
        private TextView scopeView;
        private TextView titleView;
        private TextView timeView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_coupon_number);
            scopeView = itemView.findViewById(R.id.tv_coupon_scope);
            titleView = itemView.findViewById(R.id.tv_coupon_title);
            timeView = itemView.findViewById(R.id.tv_coupon_time);
        }
    }
}
