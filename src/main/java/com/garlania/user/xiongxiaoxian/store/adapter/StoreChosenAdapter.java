/*
 * Binds GoodsBean items into "chosen" goods cards. Besides the image, name, weight and price, each
 * card shows a sold-out state and an optional promotion label. convert casts each item and
 * delegates to bindChosenGoods, and createBaseViewHolder supplies the ChosenGoodsHolder that
 * caches the card's views. The add button reports the tapped bean, its image view and its position
 * to the GoodsImageListener passed to the constructor.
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
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;

import java.util.List;

public class StoreChosenAdapter extends BaseImageAdapter {

    class ChosenGoodsHolder extends BaseViewHolder {

        private TextView name;
        private TextView weight;
        private ImageView pic;
        private ImageButton addButton;
        private TextView price;

        private ImageView label;
        private TextView soldOutText;

        public ChosenGoodsHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_chosen_name_goods_txt);
            weight = itemView.findViewById(R.id.item_chosen_weight_txt);
            pic = itemView.findViewById(R.id.item_chosen_goods_pic_image);
            addButton = itemView.findViewById(R.id.item_chosen_add_goods_imgbtn);
            price = itemView.findViewById(R.id.item_chosen_price_txt);

            label = itemView.findViewById(R.id.iv_goods_lable);
            soldOutText = itemView.findViewById(R.id.tv_sold_out);
        }
    }

    /**
     * Set only in the constructor, and called without a null check when the add button is tapped.
     */
    GoodsImageListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChosenGoods((ChosenGoodsHolder) helper, (GoodsBean) item);
    }

    public StoreChosenAdapter(@Nullable List<GoodsBean> data, GoodsImageListener listener) {
        super(R.layout.item_store_chosen_goods, data);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ChosenGoodsHolder(view);
    }

    protected void bindChosenGoods(final ChosenGoodsHolder holder, GoodsBean item) {
        // Only the first comma-separated path is loaded, after imgBaseUrl. An empty or null field
        // shows img_default.
        if (!TextUtils.isEmpty(item.getImage())) {
            String images[] = item.getImage().split(",");
            if (images != null && images.length > 0) {
                loadImage(mContext, holder.pic,
                        ServerConfig.imgBaseUrl + images[0]);
            }
        } else {
            holder.pic.setImageResource(R.drawable.img_default);
        }
        holder.name.setText(item.getName());
        holder.weight.setText(
                String.format(mContext.getString(R.string.format_goods_weight), item.getWeight()));
        // The text is the formatted price plus "/" plus the unit. For "12.50/kg", the span covers
        // indices 5 to 8 ("/kg") in grey at the font_9 size.
        String priceStr = String.format(mContext.getString(R.string.format_price),
                MoneyUtils.wanToYuan(item.getPrice())) + "/" + item.getUnit();

        SpannableString strSpan = new SpannableString(priceStr);
        int startIndex = priceStr.indexOf("/");
        int endIndex = priceStr.length();
        holder.price.setText(SpanUtils.setColorAndSizeSpan(strSpan, startIndex,
                endIndex, ContextCompat.getColor(mContext, R.color.font_grey_98),
                mContext.getResources().getDimensionPixelOffset(R.dimen.font_9)));

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header count is subtracted so that the index points into the data list. With
                // one header, the row at layout position 3 maps to item 2, and that same adjusted
                // value is what the listener receives.
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                GoodsBean b = (GoodsBean) getItem(position);
                listener.onImageClick(holder.pic, b, position);
            }
        });
        LogUtil.debug("goods number=>" + item.getGoodsNum());
        // A stock count above zero shows the add button and hides the sold-out text. Zero or less
        // makes the button INVISIBLE, which keeps its space so the card does not reflow, and shows
        // the sold-out text. Both branches set both views because holders are reused for other
        // items.
        if (item.getGoodsNum() > 0) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.soldOutText.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.soldOutText.setVisibility(View.VISIBLE);
        }

        // Activity type 2 shows the specials icon and type 3 shows the activities icon. Any other
        // value hides the label. Every branch sets the visibility, so a reused row never keeps the
        // label of an earlier item.
        if (item.getActtypeId() == 2) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setImageResource(R.mipmap.icon_specials_goods);
        } else if (item.getActtypeId() == 3) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setImageResource(R.mipmap.icon_activities_goods);
        } else {
            holder.label.setVisibility(View.GONE);
        }
    }
}
