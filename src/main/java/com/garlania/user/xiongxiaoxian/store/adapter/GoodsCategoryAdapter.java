/*
 * Shows category names as a list in which exactly one row is marked selected. The selected index
 * is kept here and compared with each row's position during binding; setSelectedPosition changes
 * it and redraws every row.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.store.bean.CategoryBean;

import java.util.List;

public class GoodsCategoryAdapter extends BaseQuickAdapter<CategoryBean, GoodsCategoryAdapter.GoodsCategoryViewHolder> {
    /**
     * Index of the highlighted row; starts at 0, so the first category is selected until changed.
     * An index outside the list highlights nothing.
     */
    private int selectedPosition = 0;


    public GoodsCategoryAdapter(@Nullable List<CategoryBean> data) {
        super(R.layout.item_goods_category, data);
    }

    @Override
    protected void convert(GoodsCategoryViewHolder vh, CategoryBean item) {
        vh.titleView.setText(item.getName());
        int position = vh.getLayoutPosition();
        // Both branches set the state explicitly, so a recycled row that was selected before is
        // cleared when it shows another category.
        if (selectedPosition == position) {
            vh.titleView.setSelected(true);
        } else {
            vh.titleView.setSelected(false);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full data-set refresh rebinds every visible row, which clears the old highlight and
        // sets the new one in one pass.
        notifyDataSetChanged();
    }

    class GoodsCategoryViewHolder extends BaseViewHolder {
        private TextView titleView;

        public GoodsCategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_group_chosen_title_txt);
        }
    }
}
