/*
 * Lists point changes as rows of note, time and point value, binding each IntegralBean into an
 * IntegralDetailViewHolder. It loads no images and extends BaseQuickAdapter directly rather than
 * BaseImageAdapter.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.IntegralBean;

import java.util.List;

public class ShopIntegralDetailAdapter extends BaseQuickAdapter {

    public ShopIntegralDetailAdapter(@Nullable List data) {
        super(R.layout.item_shop_integral_detail, data);
    }

    /**
     * Returns the custom holder so that convert can cast to it; any data item that is not an
     * IntegralBean fails the cast in convert.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new IntegralDetailViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindDetail((IntegralDetailViewHolder) helper, (IntegralBean) o);
    }

    protected void bindDetail(IntegralDetailViewHolder holder, IntegralBean bean) {
        holder.note.setText(bean.getNote());
        holder.time.setText(bean.getTime());
        // Appending "" makes the point value a String, so setText shows it as text.
        holder.point.setText(bean.getPoint() + "");
    }

    class IntegralDetailViewHolder extends BaseViewHolder {
        private TextView note;
        private TextView point;
        private TextView time;

        public IntegralDetailViewHolder(View itemView) {
            super(itemView);
            note = itemView.findViewById(R.id.tv_integral_note);
            point = itemView.findViewById(R.id.tv_integral);
            time = itemView.findViewById(R.id.tv_integral_time);
        }
    }
}
