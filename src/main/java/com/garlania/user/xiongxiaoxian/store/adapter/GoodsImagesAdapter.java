/*
 * Shows one image per goods item in a list, taking the first entry of the item's comma-separated
 * image field and loading it from the server. An item with no usable image entry shows the bundled
 * default picture instead.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

import java.util.List;

public class GoodsImagesAdapter extends BaseImageAdapter<GoodsBean, GoodsImagesAdapter.GoodsImageViewHolder> {
    public GoodsImagesAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_goods_images_list, data);
    }

    @Override
    protected void convert(GoodsImageViewHolder vh, GoodsBean item) {
        // For "a.jpg,b.jpg" only "a.jpg" is loaded, prefixed with the configured image base URL.
        if (!TextUtils.isEmpty(item.getImage())) {
            String[] splits = item.getImage().split(",");
            if (splits != null && splits.length > 0) {
                loadImage(mContext, vh.imageView, ServerConfig.imgBaseUrl + splits[0]);
            } else {
                // Reached when the field holds only commas, which splits into an empty array, so
                // such rows also fall back to the default picture.
                vh.imageView.setImageResource(R.drawable.img_default);
            }
        } else {
            vh.imageView.setImageResource(R.drawable.img_default);
        }
    }

    class GoodsImageViewHolder extends BaseViewHolder {
        private ImageView imageView;

        public GoodsImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_goods_img);
        }
    }
}
