/*
 * Shows point records across shops. Each IntegralBean fills an IntegralViewHolder with the shop
 * logo, shop name, note, point value and time. The logo is loaded through the base adapter's image
 * loader from imgBaseUrl plus the bean's relative logo path.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.bean.IntegralBean;

import java.util.List;

public class PlatformIntegralAdapter extends BaseImageAdapter {
    public PlatformIntegralAdapter(@Nullable List data) {
        super(R.layout.item_platform_integral, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new IntegralViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindIntegral((IntegralViewHolder) helper, (IntegralBean) o);
    }

    protected void bindIntegral(IntegralViewHolder holder, IntegralBean bean) {
        // display loads the logo without the corner rounding that ShopIntegralAdapter applies.
        getImageLoader().display(mContext, holder.logo, ServerConfig.imgBaseUrl + bean.getShopLogo());
        holder.shopName.setText(bean.getShopName());
        holder.note.setText(bean.getNote());
        // Appending "" turns the point value into a String, so a numeric value is shown as text
        // rather than passed to the setText overload that takes a resource id.
        holder.point.setText(bean.getPoint() + "");
        holder.time.setText(bean.getTime());
    }

    /**
     * Finds the views once in the constructor, and bindIntegral reuses them on every bind.
     */
    class IntegralViewHolder extends BaseViewHolder {
        private TextView shopName;
        private TextView note;
        private TextView point;
        private TextView time;
        private ImageView logo;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            note = itemView.findViewById(R.id.tv_integral_note);
            point = itemView.findViewById(R.id.tv_integral);
            time = itemView.findViewById(R.id.tv_time);
            logo = itemView.findViewById(R.id.img_logo);
        }
    }
}
