/*
 * Shows coupons as rows. bindCoupon fills the shop name and validity range, then picks title,
 * value and threshold text by coupon type, and finally the background and use label by coupon
 * status. Type 1 shows a spending threshold and an amount off, type 2 a discount rate with the
 * threshold hidden, and type 3 an amount with a note that no threshold applies.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class MyShopCouponAdapter extends BaseQuickAdapter {
    ImageLoader imageLoader;

    public MyShopCouponAdapter(@Nullable List data) {
        super(R.layout.item_shop_coupon_list, data);
        imageLoader = new ImageLoader();
    }

    /**
     * Returns a CouponViewHolder so that convert can cast to it and reach the cached views.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CouponViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        bindCoupon((CouponViewHolder) helper, (CouponBean) obj);
    }

    protected void bindCoupon(CouponViewHolder holder, CouponBean bean) {

        holder.shopName.setText(bean.getShopName());
        // Validity is shown as start~end.
        holder.time.setText(String.format("%s~%s", bean.getStartTime(), bean.getEndTime()));
        if (bean.getCouponType() == 1) {
            holder.scope.setVisibility(View.VISIBLE);
            // The threshold and the amount both pass through MoneyUtils.wanStringToWholeString
            // before formatting. The span then sets the text from its second character to the end
            // to font_26, and the first character keeps the layout's size.
            holder.scope.setText(String.format("满%s可用", MoneyUtils.wanStringToWholeString(bean.getFull())));
            SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.format_money), MoneyUtils.wanStringToWholeString(bean.getMinus())));
            SpanUtils.setTextSizeSpan(spannableString, 1, spannableString.length(), mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            holder.value.setText(spannableString);
            holder.title.setText("满减优惠券");
        } else if (bean.getCouponType() == 2) {
            holder.scope.setVisibility(View.GONE);
            // The discount string is parsed as a double, multiplied by 10 and shown with one
            // decimal, so 0.85 becomes "8.5折" and 0.8 becomes "8.0折". A non-numeric string throws
            // NumberFormatException.
            double vv = Double.valueOf(bean.getDiscount());
            DecimalFormat f = new DecimalFormat("######0.0");
            holder.value.setText(String.format("%s折", f.format(vv * 10)));
            holder.title.setText("折扣优惠券");
        } else if (bean.getCouponType() == 3) {
            holder.scope.setVisibility(View.VISIBLE);
            holder.scope.setText("无门槛使用");
            SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.format_money), MoneyUtils.wanStringToWholeString(bean.getMinus())));
            SpanUtils.setTextSizeSpan(spannableString, 1, spannableString.length(), mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            holder.value.setText(spannableString);
            holder.title.setText("新用户首单券");

        }

        // Status 1 gets the blue background, the coupon_use text and red text colour, and any
        // other status gets the grey background and grey text. The second check then sets the
        // label for status 2 (coupon_alread_use) or 3 (coupon_expired).
        if (bean.getStatus() == 1) {
            holder.leftLayout.setBackgroundResource(R.mipmap.bg_blue_coupon_left);
            holder.useText.setText(mContext.getString(R.string.coupon_use));
            holder.useText.setTextColor(ContextCompat.getColor(mContext, R.color.font_red_coupon));
        } else {
            holder.leftLayout.setBackgroundResource(R.mipmap.bg_grey_coupon);
            holder.useText.setTextColor(ContextCompat.getColor(mContext, R.color.font_grey_99));
        }
        if (bean.getStatus() == 2) {
            holder.useText.setText(mContext.getString(R.string.coupon_alread_use));
        } else if (bean.getStatus() == 3) {
            holder.useText.setText(mContext.getString(R.string.coupon_expired));
        }
    }

    class CouponViewHolder extends BaseViewHolder {
        private TextView value;
        private TextView scope;
        private TextView shopName;
        private TextView title;
        private TextView time;
        private TextView useText;
        private View leftLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tv_coupon_value);
            scope = itemView.findViewById(R.id.tv_coupon_scope);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            title = itemView.findViewById(R.id.tv_coupon_title);
            time = itemView.findViewById(R.id.tv_coupon_time);
            useText = itemView.findViewById(R.id.tv_use_coupon);
            leftLayout = itemView.findViewById(R.id.layout_left);
        }
    }
}
