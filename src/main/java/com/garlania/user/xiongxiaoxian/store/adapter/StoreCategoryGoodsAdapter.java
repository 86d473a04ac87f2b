/*
 * Binds each GoodsBean into a product card in a RecyclerView. The base adapter calls
 * createBaseViewHolder to build a CategoryGoodsHolder that caches the card's views, then calls
 * convert for each item, which casts both arguments and hands off to bindGoods. The casts mean the
 * data list may hold only GoodsBean objects. Tapping a card's add button passes the card's image
 * view, the tapped bean and its position to the GoodsImageListener given to the constructor.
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

public class StoreCategoryGoodsAdapter extends BaseImageAdapter {

    class CategoryGoodsHolder extends BaseViewHolder {

        private ImageView pic;
        private TextView name;
        private TextView weight;
        private TextView price;
        private ImageButton addButton;

        public CategoryGoodsHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.image_goods_pic);
            name = itemView.findViewById(R.id.txt_goods_name);
            weight = itemView.findViewById(R.id.txt_goods_weight);
            price = itemView.findViewById(R.id.txt_goods_price);
            addButton = itemView.findViewById(R.id.imgbtn_add_goods);
        }
    }

    /**
     * May be null; the add-button handler checks it before each call.
     */
    private GoodsImageListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods((CategoryGoodsHolder) helper, (GoodsBean) item);
    }

    public StoreCategoryGoodsAdapter(@Nullable List<GoodsBean> data, GoodsImageListener listener) {
        super(R.layout.item_store_home_category_goods, data);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CategoryGoodsHolder(view);
    }

    /**
     * 绑定商品数据到viewholder中
     */
    protected void bindGoods(final CategoryGoodsHolder holder, GoodsBean item) {
        final CategoryGoodsHolder headerGoodsHolder = holder;
        // The image field holds comma-separated paths, and only the first one is loaded after
        // ServerConfig.imgBaseUrl is put in front of it. For example, "a.jpg,b.jpg" loads
        // imgBaseUrl + "a.jpg". An empty or null field shows img_default instead.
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
        // The text is the formatted price, then "/", then the unit. If the format gave "12.50" and
        // the unit were "kg", the text would be "12.50/kg".
        String priceStr = String.format(mContext.getString(R.string.format_price),
                MoneyUtils.wanToYuan(item.getPrice())) + "/" + item.getUnit();
        SpannableString stringSpan = new SpannableString(priceStr);
        // The span runs from the first "/" to the end. With "12.50/kg", startIndex is 5 and
        // endIndex is 8, so only "/kg" is drawn in grey at the font_10 size.
        int startIndex = priceStr.indexOf("/");
        int endIndex = priceStr.length();
        holder.price.setText(SpanUtils.setColorAndSizeSpan(stringSpan, startIndex, endIndex,
                ContextCompat.getColor(mContext, R.color.font_grey_98),
                mContext.getResources().getDimensionPixelOffset(R.dimen.font_10)));
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, and is used directly as an
                // index into the data with no header offset.
                int layoutPosition = headerGoodsHolder.getLayoutPosition();
                GoodsBean currentBean = (GoodsBean) getItem(layoutPosition);
                if (listener != null) {
                    LogUtil.debug("rmd goods==>" + currentBean.toString());
                    listener.onImageClick(headerGoodsHolder.pic, currentBean, layoutPosition);
                }

            }
        });
    }

}
