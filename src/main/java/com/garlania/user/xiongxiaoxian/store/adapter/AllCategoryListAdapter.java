/*
 * Shows a list of categories, each row with an icon loaded from the server and the category name.
 * Rows are inflated from one item layout and bound through a holder that caches both child views.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;

import java.util.List;

public class AllCategoryListAdapter extends BaseImageAdapter<CategoryBean, AllCategoryListAdapter.AllCategoryViewHolder> {
    public AllCategoryListAdapter(@Nullable List<CategoryBean> data) {
        super(R.layout.item_all_category, data);
    }

    @Override
    protected void convert(AllCategoryViewHolder vh, CategoryBean item) {
        // The icon URL is the configured image base URL with the category's icon path appended, so
        // getIcon must return a path relative to that base.
        loadImage(mContext, vh.iconView, ServerConfig.imgBaseUrl + item.getIcon());
        vh.nameView.setText(item.getName());
    }

    /**
     * Finds the icon and name views once per row so each bind reuses them instead of searching the
     * row again.
     */
    class AllCategoryViewHolder extends BaseViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public AllCategoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_category);
            nameView = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
