/*
 * Binds GoodsBean items into recommended-goods cards. convert casts each item and calls bindGoods
 * on the RmdGoodsHolder built in createBaseViewHolder. The price gets two size or colour spans.
 * Tapping the add button passes the card's image view, the tapped bean and its position to the
 * GoodsImageListener from the constructor.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;

import java.util.List;

public class StoreRmdGoodsAdapter extends BaseImageAdapter {

    class RmdGoodsHolder extends BaseViewHolder {

        private ImageView pic;
        private TextView name;
        private TextView weight;
        private TextView price;
        private ImageButton addButton;

        public RmdGoodsHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.image_goods_pic);
            name = itemView.findViewById(R.id.txt_goods_name);
            weight = itemView.findViewById(R.id.txt_goods_weight);
            price = itemView.findViewById(R.id.txt_goods_price);
            addButton = itemView.findViewById(R.id.imgbtn_add_goods);
        }
    }

    /**
     * May be null; the click handler checks it before each call.
     */
    private GoodsImageListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods((RmdGoodsHolder) helper, (GoodsBean) item);
    }

    public StoreRmdGoodsAdapter(@Nullable List<GoodsBean> data,
                                GoodsImageListener listener) {
        super(R.layout.item_store_recommend_goods, data);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new RmdGoodsHolder(view);
    }

    protected void bindGoods(final RmdGoodsHolder holder, GoodsBean item) {
        final RmdGoodsHolder headerGoodsHolder = holder;
        // Only the first comma-separated path is loaded, after imgBaseUrl. An empty or null field
        // shows img_default.
        if (!TextUtils.isEmpty(item.getImage())) {
            String images[] = item.getImage().split(",");
            //加载第一张为商品图片
            if (images != null && images.length > 0) {
                loadImage(mContext, holder.pic,
                        ServerConfig.imgBaseUrl + images[0]);
            }

        } else {
            holder.pic.setImageResource(R.drawable.img_default);
        }
        holder.name.setText(item.getName());

        holder.weight.setText(String.format(mContext.getString(R.string.format_goods_weight),
                item.getWeight()));
        // The text is the formatted price, then "/", then the unit, such as "12.50/kg".
        String priceStr = String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getPrice())) + "/" + item.getUnit();

        // The first character (index 0 up to 1) is set to the font_9 size. The result is then
        // passed on to receive the second span.
        SpannableString strSpan = SpanUtils.setTextSizeSpan(new SpannableString(priceStr), 0, 1,
                mContext.getResources().getDimensionPixelOffset(R.dimen.font_9));
        // From the first "/" to the end is drawn dark grey at font_9. With "12.50/kg", indices 0–1
        // and 5–8 are resized, while "2.50" keeps the view's own size.
        int startIndex = priceStr.indexOf("/");
        int endIndex = priceStr.length();
        holder.price.setText(SpanUtils.setColorAndSizeSpan(strSpan, startIndex, endIndex,
                ContextCompat.getColor(mContext, R.color.font_grey_drak),
                mContext.getResources().getDimensionPixelOffset(R.dimen.font_9)));
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and used directly as the data index, with no
                // header offset.
                int layoutPosition = headerGoodsHolder.getLayoutPosition();
                GoodsBean currentBean = (GoodsBean) getItem(layoutPosition);
                if (listener != null) {
                    listener.onImageClick(headerGoodsHolder.pic, currentBean, layoutPosition);

                }

            }
        });
    }

}
