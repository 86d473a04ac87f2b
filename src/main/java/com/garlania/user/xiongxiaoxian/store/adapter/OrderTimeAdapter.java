/*
 * Lists time strings as rows with a check icon and marks one row as selected. selectedPosition is
 * the only state. fillItem compares it with each row's adapter position to show the icon and
 * highlight colour, or hide the icon and use the normal colour.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;

import java.util.List;

public class OrderTimeAdapter extends BaseQuickAdapter<String, OrderTimeAdapter.OrderTimeViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public OrderTimeAdapter(@Nullable List<String> data) {
        super(R.layout.item_order_time, data);
    }

    @Override
    protected void convert(OrderTimeViewHolder helper, String item) {
        fillItem(helper, item);
    }

    protected void fillItem(OrderTimeViewHolder holder, String strtime) {
        holder.timeText.setText(strtime);
        int currentPosition = holder.getAdapterPosition();
        // Both branches set the icon visibility and the text colour, so a recycled row never keeps
        // the look of the row it showed before.
        if (selectedPosition == currentPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.timeText.setTextColor(ContextCompat.getColor(mContext, R.color.font_nav_select));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.timeText.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_33));
        }
    }

    /**
     * Only stores the index, which fillItem alone reads. Rows change only when they are bound
     * again, so callers must refresh the adapter afterwards.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class OrderTimeViewHolder extends BaseViewHolder {
        private ImageView checkIcon;
        private TextView timeText;

        public OrderTimeViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            checkIcon = (ImageView) view.findViewById(R.id.iv_radio);
        }
    }
}
