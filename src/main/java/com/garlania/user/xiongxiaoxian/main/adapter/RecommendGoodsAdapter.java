/*
 * Binds each GoodsBean to a row showing its first image, name, price and weight. convert casts the
 * holder and item and passes them to bindGoods. createBaseViewHolder supplies the GoodsViewHolder
 * whose cached views bindGoods fills.
 */
package com.garlania.user.xiongxiaoxian.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

public class RecommendGoodsAdapter extends BaseImageAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods((GoodsViewHolder) helper, (GoodsBean) item);
    }

    protected void bindGoods(GoodsViewHolder holder, GoodsBean goods) {
        if (!TextUtils.isEmpty(goods.getImage())) {
            // The image field is a comma-separated list, and only the first path is loaded as the
            // thumbnail.
            String [] images = goods.getImage().split(",");
            if (images != null && images.length > 0)
                loadImage(mContext, holder.goodsImage, ServerConfig.imgBaseUrl + images[0]);
        }
        holder.goodsNameText.setText(goods.getName());
        // The stored price is divided by 10000.00 for display; for example, 125000 shows as
        // "¥12.5", because double concatenation drops trailing zeros.
        holder.goodsPriceText.setText("¥" + (goods.getPrice() / 10000.00));
        holder.goodsWeightText.setText(String.format(mContext.getString(R.string.format_goods_weight), goods.getWeight()));
    }

    /**
     * It is protected, so instances come from subclasses or this package; it passes layout id 0
     * and null data to the base adapter.
     */
    protected RecommendGoodsAdapter() {
        super(0, null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    class GoodsViewHolder extends BaseViewHolder {
        private ImageView goodsImage;
        private TextView goodsNameText, goodsWeightText, goodsPriceText;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.item_goods_pic_img);
            goodsNameText = itemView.findViewById(R.id.item_goods_name_txt);
            goodsWeightText = itemView.findViewById(R.id.item_goods_weight_txt);
            goodsPriceText = itemView.findViewById(R.id.item_goods_price_txt);
        }
    }
}
