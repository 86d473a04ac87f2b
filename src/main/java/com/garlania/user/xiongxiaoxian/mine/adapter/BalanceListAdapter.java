/*
 * Binds BalanceBean rows into balance-list items. Each item shows the entry's name, its money
 * value formatted with MoneyUtils.milliToYuanString, and its creation time, using a holder that
 * caches the three TextViews.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.mine.bean.BalanceBean;

import java.util.List;

public class BalanceListAdapter extends BaseQuickAdapter{

    public BalanceListAdapter(@Nullable List data) {
        super(R.layout.item_balance_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BalanceViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BalanceViewHolder)helper, (BalanceBean)item);
    }

    protected void bindItem(BalanceViewHolder holder, BalanceBean bean){
        holder.titleText.setText(bean.getName());
        // The raw money value is passed through milliToYuanString before display and is never
        // shown as stored.
        holder.amountText.setText(MoneyUtils.milliToYuanString(bean.getMoney()));
        holder.timeText.setText(bean.getCreateTime());
    }

    /**
     * Finds the three TextViews once per holder so binding does no lookups.
     */
    class BalanceViewHolder extends BaseViewHolder {
        private TextView timeText;
        private TextView titleText;
        private TextView amountText;

        public BalanceViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.balance_time_tv);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            amountText = (TextView) view.findViewById(R.id.balance_tv);
        }
    }

}
