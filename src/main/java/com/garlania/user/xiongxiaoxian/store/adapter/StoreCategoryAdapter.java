/*
 * Shows store categories as an icon and a name per item_store_category row, loading each icon from
 * imgBaseUrl plus getCatImg through loadImage. getItemCount caps the number of rows, so entries
 * past the tenth stay in the data but are never bound.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;

import java.util.List;

public class StoreCategoryAdapter extends BaseImageAdapter<CategoryBean, StoreCategoryAdapter.StoreCategoryViewHolder> {

    public StoreCategoryAdapter(@Nullable List<CategoryBean> data) {
        super(R.layout.item_store_category, data);
    }

    @Override
    protected void convert(StoreCategoryViewHolder helper, CategoryBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(StoreCategoryViewHolder holder, CategoryBean data) {
        // The image path is appended as is, with no comma split and no default picture.
        loadImage(mContext, holder.image, ServerConfig.imgBaseUrl + data.getCatImg());
        holder.name.setText(data.getName());
    }

    // Show at most 10 categories
    @Override
    public int getItemCount() {
        // With 14 categories this returns 10; with 7 it returns 7.
        return super.getItemCount() <= 10 ? super.getItemCount() : 10;
    }

    class StoreCategoryViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView name;

        public StoreCategoryViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_store_category_img);
            name = (TextView) view.findViewById(R.id.item_store_category_name_txt);
        }
    }
}
