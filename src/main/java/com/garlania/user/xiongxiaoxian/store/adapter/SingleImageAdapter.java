/*
 * Shows a list of image paths, one ImageView per item_single_image row, each loaded from
 * imgBaseUrl plus the path through loadImage from BaseImageAdapter.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;

import java.util.List;

public class SingleImageAdapter extends BaseImageAdapter<String, SingleImageAdapter.SingleImageViewHolder> {

    public SingleImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_single_image, data);
    }

    @Override
    protected void convert(SingleImageViewHolder helper, String item) {
        fillItem(helper, item);
    }

    protected void fillItem(SingleImageViewHolder holder, String path) {
        // The path is appended as is, with no comma split and no default picture, so each list
        // entry must already be a single relative path.
        loadImage(mContext, holder.image, ServerConfig.imgBaseUrl + path);
    }

    class SingleImageViewHolder extends BaseViewHolder {
        ImageView image;

        public SingleImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_single_img);
        }
    }
}
