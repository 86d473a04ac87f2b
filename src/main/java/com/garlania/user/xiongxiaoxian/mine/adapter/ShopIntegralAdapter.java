/*
 * Shows one row per shop with a rounded logo, the shop name and its point total, binding each
 * IntegralBean into a ShopIntegralViewHolder.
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
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.List;

public class ShopIntegralAdapter extends BaseImageAdapter {

    public ShopIntegralAdapter(@Nullable List data) {
        super(R.layout.item_shop_integral, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ShopIntegralViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindIntegral((ShopIntegralViewHolder) helper, (IntegralBean) o);
    }

    protected void bindIntegral(ShopIntegralViewHolder holder, IntegralBean bean) {
        // The 5dp corner radius is converted to pixels for the screen density before being passed
        // to displayRounded; at a density of 2 it becomes 10px.
        getImageLoader().displayRounded(mContext, holder.logo, ServerConfig.imgBaseUrl + bean.getShopLogo(), DensityUtils.dp2px(mContext, 5));
        holder.shopName.setText(bean.getShopName());
        // The point value is turned into a String so it is shown as text and not read as a
        // resource id.
        holder.point.setText(bean.getPoint() + "");
    }

    class ShopIntegralViewHolder extends BaseViewHolder {
        TextView shopName;
        ImageView logo;
        TextView point;

        public ShopIntegralViewHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            logo = itemView.findViewById(R.id.img_shop_logo);
            point = itemView.findViewById(R.id.tv_shop_integral);
        }
    }
}
