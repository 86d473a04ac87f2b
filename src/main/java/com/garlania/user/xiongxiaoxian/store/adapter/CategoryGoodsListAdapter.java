/*
 * Lists the goods of a category, each row showing the first product image, name, weight, price and
 * an add button. Binding fills the row from a GoodsBean and wires the add button to an optional
 * listener set by the owner through setListener. Until a listener is set, taps on the add button
 * do nothing.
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
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;

import java.util.List;

public class CategoryGoodsListAdapter extends BaseImageAdapter<GoodsBean, CategoryGoodsListAdapter.GoodsViewHolder> {
    /**
     * Receives add-button taps; may stay null, which each tap checks.
     */
    GoodsImageListener listener;

    public CategoryGoodsListAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_store_category_goods_list, data);
    }

    @Override
    protected void convert(final GoodsViewHolder vh, GoodsBean item) {
        // The image field holds a comma-separated list and only the first entry is shown; for
        // "a.jpg,b.jpg" the URL is imgBaseUrl plus "a.jpg". A value of only commas splits into an
        // empty array, so no image is loaded and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getImage())) {
            String[] splits = item.getImage().split(",");
            if (splits != null && splits.length > 0) {
                loadImage(mContext, vh.picView, ServerConfig.imgBaseUrl + splits[0]);
            }
        } else {
            // With no image at all the row shows the bundled default picture instead of loading
            // from the server.
            vh.picView.setImageResource(R.drawable.img_default);
        }
        vh.nameView.setText(item.getName());
        vh.weightView.setText(String.format(mContext.getString(R.string.format_goods_weight), item.getWeight()));
        // The stored price goes through MoneyUtils.wanToYuan before formatting, so the displayed
        // number is not the raw field value.
        vh.priceView.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getPrice())));
        // The position is read at bind time and captured by the click listener, which looks the
        // item up again by that index when tapped.
        final int position = vh.getLayoutPosition();
        vh.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the picture view together with the item and its index, so
                    // it can work with the on-screen image of the tapped row.
                    listener.onImageClick(vh.picView, getItem(position), position);
                }
            }
        });
    }

    public void setListener(GoodsImageListener listener) {
        this.listener = listener;
    }

    class GoodsViewHolder extends BaseViewHolder {
        private ImageView picView;
        private TextView nameView;
        private TextView weightView;
        private TextView priceView;
        private ImageButton addButton;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_store_goods_pic_img);
            nameView = itemView.findViewById(R.id.item_store_goods_name_txt);
            weightView = itemView.findViewById(R.id.item_store_goods_weight_txt);
            priceView = itemView.findViewById(R.id.item_store_goods_price_txt);
            addButton = itemView.findViewById(R.id.item_store_goods_add_imgbtn);
        }
    }
}
