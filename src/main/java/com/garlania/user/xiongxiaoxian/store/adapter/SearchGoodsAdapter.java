/*
 * Shows goods found by a search, one GoodsBean per item_search_goods_list row: name, weight,
 * price, and the first image from the comma-separated image list. Each row's add button reports to
 * the GoodsImageListener given at construction. It passes the row's image view, the item and its
 * position. When the listener is null the button does nothing.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

import java.util.List;

public class SearchGoodsAdapter extends BaseImageAdapter<GoodsBean, SearchGoodsAdapter.SearchGoodsViewHolder> {

    private GoodsImageListener listener;

    public SearchGoodsAdapter(@Nullable List<GoodsBean> data, GoodsImageListener listener) {
        super(R.layout.item_search_goods_list, data);
        this.listener = listener;
    }

    @Override
    protected void convert(SearchGoodsViewHolder helper, GoodsBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(final SearchGoodsViewHolder holder, GoodsBean data) {
        holder.name.setText(data.getName());
        // The weight is formatted without an empty check, unlike OrderGoodsAdapter, so the line is
        // always shown.
        holder.weight.setText(String.format(mContext.getString(R.string.format_goods_weight), data.getWeight()));
        // The price is divided by 10000.00 and appended as a double, e.g. 25000 shows "¥2.5" and
        // 123456 shows "¥12.3456". It does not pass through format_price as the other goods
        // adapters do.
        holder.price.setText("¥" + (data.getPrice() / 10000.00));
        if (!TextUtils.isEmpty(data.getImage())) {
            // A comma-only value such as "," splits to an empty array and falls to the default
            // picture. Otherwise imgBaseUrl plus the first entry is loaded.
            String[] imgs = data.getImage().split(",");
            if (imgs != null && imgs.length > 0) {
                String itemoPicUrl = ServerConfig.imgBaseUrl + imgs[0];
                loadImage(mContext, holder.image, itemoPicUrl);
            } else {
                holder.image.setImageResource(R.drawable.img_default);
            }
        } else {
            holder.image.setImageResource(R.drawable.img_default);
        }
        // The position is read when the row is bound and captured by the click handler, which then
        // fetches the item at that index with getItem.
        final int position = holder.getLayoutPosition();
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(holder.image, getItem(position), position);
                }
            }
        });
    }

    class SearchGoodsViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView name;
        private TextView weight;
        private TextView price;
        private ImageButton addButton;

        public SearchGoodsViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_goods_pic);
            name = (TextView) view.findViewById(R.id.txt_goods_name);
            weight = (TextView) view.findViewById(R.id.txt_goods_weight);
            price = (TextView) view.findViewById(R.id.txt_goods_price);
            addButton = (ImageButton) view.findViewById(R.id.imgbtn_add_goods);
        }
    }
}
