/*
 * Binds each GoodsBean of an order to one item_order_goods row through OrderGoodsViewHolder, which
 * looks up the row's five views once when the holder is created. convert hands every row to
 * fillItem. fillItem shows the first image of the comma-separated image list, or a default
 * picture. It also sets the name, the formatted price, the count and, only when a weight is
 * present, the weight line. Pictures are fetched through loadImage from BaseImageAdapter.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.EmptyChecker;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

import java.util.List;

public class OrderGoodsAdapter extends BaseImageAdapter<GoodsBean, OrderGoodsAdapter.OrderGoodsViewHolder> {

    public OrderGoodsAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(OrderGoodsViewHolder holder, GoodsBean item) {
        fillItem(holder, item);
    }

    protected void fillItem(OrderGoodsViewHolder holder, GoodsBean goodsBean) {
        if (!TextUtils.isEmpty(goodsBean.getImage())) {
            // Only the first entry is used: "a.jpg,b.jpg" loads imgBaseUrl + "a.jpg". A value made
            // only of commas, such as ",,", splits to an empty array and falls to the default
            // picture below.
            String[] imgs = goodsBean.getImage().split(",");
            if (imgs != null && imgs.length > 0) {
                String itemoPicUrl = ServerConfig.imgBaseUrl + imgs[0];
                loadImage(mContext, holder.image, itemoPicUrl);
            } else {
                holder.image.setImageResource(R.drawable.img_default);
            }
        } else {
            holder.image.setImageResource(R.drawable.img_default);
        }
        holder.name.setText(goodsBean.getName());
        // The raw price goes through MoneyUtils.wanToYuan and is then placed into the format_price
        // string resource.
        holder.price.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(goodsBean.getPrice())));
        // Shows the count after a multiplication sign, e.g. a count of 3 becomes "×3".
        holder.number.setText(String.format("×%s", "" + goodsBean.getGoodsNum()));
        // INVISIBLE rather than GONE keeps the spec view's layout space. The else branch must set
        // VISIBLE again because a recycled row may still be hidden from an earlier item.
        if(EmptyChecker.isEmptyOrZero(goodsBean.getWeight())){
            holder.spec.setVisibility(View.INVISIBLE);
        } else {
            holder.spec.setVisibility(View.VISIBLE);
            holder.spec.setText(String.format(mContext.getString(R.string.format_goods_weight), goodsBean.getWeight()));
        }
    }

    class OrderGoodsViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView name;
        private TextView number;
        private TextView price;
        private TextView spec;

        public OrderGoodsViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.item_order_goods_img);
            name = (TextView) view.findViewById(R.id.item_order_goods_name_txt);
            number = (TextView) view.findViewById(R.id.item_order_goods_number_txt);
            price = (TextView) view.findViewById(R.id.item_order_goods_price_txt);
            spec = (TextView)view.findViewById(R.id.tv_goods_spec);
        }
    }
}
