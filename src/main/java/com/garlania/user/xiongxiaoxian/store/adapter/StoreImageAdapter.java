/*
 * Shows a list of image paths, one ImageView per row. bindImage puts ServerConfig.imgBaseUrl in
 * front of each path string and loads the result through BaseImageAdapter.loadImage.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;

import java.util.List;

public class StoreImageAdapter extends BaseImageAdapter {


    class ImageHolder extends BaseViewHolder{

        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_store_image);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImage((ImageHolder) helper,(String)item);
    }

    /**
     * The list is raw, but convert casts every item to String. For example, "x.jpg" loads
     * imgBaseUrl + "x.jpg".
     */
    public StoreImageAdapter(@Nullable List data) {
        super(R.layout.item_store_image_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ImageHolder(view);
    }

    protected void bindImage(ImageHolder holder, String bean){
        loadImage(mContext, holder.image,
                ServerConfig.imgBaseUrl + bean);
    }

}
