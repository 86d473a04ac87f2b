/*
 * Binds CouponBean rows into coupon cards. Each card shows the shop name, address, validity range
 * and a shop logo loaded from ServerConfig.imgBaseUrl joined with the logo path. The title,
 * content and scope text depend on couponType: 0 uses server text, 1 shows threshold and amount,
 * and 2 shows a discount rate. The card background, the action text colour and the action label
 * depend on status.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter {

    /**
     * One loader instance is shared by every row of this adapter.
     */
    ImageLoader imageLoader = new ImageLoader();

    public MyCouponAdapter(@Nullable List data) {
        super(R.layout.item_redenvelope_coupon_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CouponViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((CouponViewHolder) helper, (CouponBean)item);
    }


    protected void bindItem(CouponViewHolder holder, CouponBean bean){
        //店名
        holder.shopNameText.setText(bean.getShopName());
        //地址
        holder.addressText.setText(String.format("地址：%s", bean.getAddress()));
        //使用时间
        holder.timeText.setText(String.format("%s~%s", bean.getStartTime(), bean.getEndTime()));

        // The scope text defaults to the same-shop label here, and only coupon type 1 overwrites
        // it.
        imageLoader.display(mContext,holder.logoView, ServerConfig.imgBaseUrl +bean.getShopLogo());
        holder.scopeText.setText("限本店使用");

        // Type 0 takes its title and content straight from the bean.
        if(bean.getCouponType() == 0){
            holder.contentText.setText(bean.getContent());
            holder.titleText.setText(bean.getShortTitle());

        }else if(bean.getCouponType() == 1){

            // Type 1 builds the threshold and the deducted amount with
            // MoneyUtils.wanStringToWholeString.
            holder.scopeText.setText(String.format("满%s可用", MoneyUtils.wanStringToWholeString(bean.getFull())));

            SpannableString spannableString =  new SpannableString(String.format(mContext.getString(R.string.format_money), MoneyUtils.wanStringToWholeString(bean.getMinus())));
            // The size span covers index 1 to the end, so the first character keeps the default
            // size and the rest uses the font_26 dimension.
            SpanUtils.setTextSizeSpan(spannableString,1,spannableString.length(), mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
            holder.titleText.setText(spannableString);

            holder.contentText.setText(String.format("%s元消费抵用券", MoneyUtils.wanStringToWholeString(bean.getMinus())));

        }else if(bean.getCouponType() == 2) {
            // The discount string is parsed as a double, and a non-numeric value throws
            // NumberFormatException. It is multiplied by 10 and shown with one decimal, so 0.85
            // gives "8.5折" and 0.8 gives "8.0折".
            double discount = Double.valueOf(bean.getDiscount());
            DecimalFormat df = new DecimalFormat("######0.0");
            holder.titleText.setText(String.format("%s折", df.format(10*discount)));
            holder.contentText.setText(String.format("%s折消费抵用券", df.format(10 * discount)));
        }

        // Status 1 gets the red background, the use label and a red colour. Every other status
        // gets the grey background and grey text.
        if(bean.getStatus() == 1){//可用的
            holder.backgroundView.setBackgroundResource(R.mipmap.bg_red_coupon);
            holder.useText.setText(mContext.getString(R.string.coupon_use));
            holder.useText.setTextColor(ContextCompat.getColor(mContext,R.color.font_red_coupon));
        }else{
            holder.backgroundView.setBackgroundResource(R.mipmap.bg_grey_coupon);
            holder.useText.setTextColor(ContextCompat.getColor(mContext,R.color.font_grey_99));
        }

        // Statuses 2 and 3 replace the label with used or expired text.
        if(bean.getStatus() == 2){//已使用
            holder.useText.setText(mContext.getString(R.string.coupon_alread_use));
        }else if(bean.getStatus() == 3){//已过期
            holder.useText.setText(mContext.getString(R.string.coupon_expired));
        }
    }

    /**
     * Looks up the nine card views once per holder.
     */
    class CouponViewHolder extends BaseViewHolder{
        private TextView shopNameText;
        private TextView contentText;
        private TextView addressText;
        private ImageView logoView;
        private TextView titleText;
        private TextView timeText;
        private TextView useText;
        private View backgroundView;
        private TextView scopeText;

        public CouponViewHolder(View view){
            super(view);

            shopNameText = (TextView)view.findViewById(R.id.tv_shop_name);
            contentText = (TextView)view.findViewById(R.id.tv_coupon_content);
            addressText = (TextView)view.findViewById(R.id.tv_address);
            logoView = (ImageView)view.findViewById(R.id.iv_coupon);
            titleText = (TextView)view.findViewById(R.id.tv_coupon_title);
            timeText = (TextView)view.findViewById(R.id.tv_coupon_time);
            useText = (TextView)view.findViewById(R.id.tv_use_coupon);
            backgroundView = view.findViewById(R.id.layout_left);
            scopeText = (TextView)view.findViewById(R.id.tv_coupon_scope);
        }
    }

}
