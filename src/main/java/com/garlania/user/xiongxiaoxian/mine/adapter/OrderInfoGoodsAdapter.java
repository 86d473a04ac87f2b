/*
 * Shows the goods of one order. Each GoodsBean is bound into a GoodsViewHolder with one picture,
 * name, unit price, quantity and weight. Pictures come from a comma-separated list of relative
 * paths, and only the first path is loaded.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;

import java.util.List;

public class OrderInfoGoodsAdapter extends BaseImageAdapter {
    public OrderInfoGoodsAdapter(@Nullable List data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        bindGoods((GoodsViewHolder) helper, (GoodsBean) obj);
    }

    protected void bindGoods(GoodsViewHolder holder, GoodsBean bean) {
        // For "a.jpg,b.jpg" only imgBaseUrl + "a.jpg" is loaded. An empty or null image string
        // shows img_default instead, so a recycled row does not keep the previous goods' picture.
        if (!TextUtils.isEmpty(bean.getImage())) {
            String[] images = bean.getImage().split(",");
            if (images != null && images.length > 0) {
                loadImage(mContext, holder.goodsImage, ServerConfig.imgBaseUrl + images[0]);
            }
        } else {
            holder.goodsImage.setImageResource(R.drawable.img_default);
        }
        holder.goodsName.setText(bean.getName());
        // The price goes through MoneyUtils.wanToYuan into format_price; a quantity of 3 shows as
        // "×3"; the weight fills format_goods_weight.
        holder.goodsPrice.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(bean.getPrice())));
        holder.goodsNumber.setText(String.format("×%s", bean.getGoodsNum() + ""));
        holder.goodsSpec.setText(String.format(mContext.getString(R.string.format_goods_weight), bean.getWeight()));
    }

    /**
     * Finds the row's views once in the constructor, and bindGoods reuses them on every bind.
     */
    class GoodsViewHolder extends BaseViewHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsNumber;
        private TextView goodsPrice;
        private TextView goodsSpec;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.item_order_goods_img);
            goodsName = itemView.findViewById(R.id.item_order_goods_name_txt);
            goodsNumber = itemView.findViewById(R.id.item_order_goods_number_txt);
            goodsPrice = itemView.findViewById(R.id.item_order_goods_price_txt);
            goodsSpec = itemView.findViewById(R.id.tv_goods_spec);
        }
    }
}
