/*
 * Lists withdrawal records. Each WithdrawalRecordBean fills a WithdrawalViewHolder with its
 * creation time, a state label and a signed amount.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.WithdrawalRecordBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;

import java.util.List;

public class WithdrawalDetailAdapter extends BaseQuickAdapter {

    public WithdrawalDetailAdapter(@Nullable List data) {
        super(R.layout.item_withdrawal_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindRecord((WithdrawalViewHolder) helper, (WithdrawalRecordBean) o);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WithdrawalViewHolder(view);
    }

    /**
     * State 0 (under review) and state 1 (succeeded) show the amount with a minus sign, and state
     * 2 (rejected) shows it with a plus sign. In each case the amount is formatted by
     * MoneyUtils.intWanToYuanString. Any other state sets only the time.
     */
    protected void bindRecord(WithdrawalViewHolder holder, WithdrawalRecordBean bean) {
        holder.time.setText(bean.getCreateTime());
        if (bean.getState() == 0) {
            holder.stateText.setText("提现审核中");
            holder.amount.setText(String.format("-%s", MoneyUtils.intWanToYuanString(bean.getAmount())));
        } else if (bean.getState() == 1) {
            holder.stateText.setText("提现成功");
            holder.amount.setText(String.format("-%s", MoneyUtils.intWanToYuanString(bean.getAmount())));
        } else if (bean.getState() == 2) {
            holder.stateText.setText("提现驳回");
            holder.amount.setText(String.format("+%s", MoneyUtils.intWanToYuanString(bean.getAmount())));
        }
    }

    /**
     * Finds the three views once per holder, and bindRecord reuses them on every bind.
     */
    class WithdrawalViewHolder extends BaseViewHolder {
        TextView stateText;
        TextView time;
        TextView amount;

        public WithdrawalViewHolder(View itemView) {
            super(itemView);
            stateText = itemView.findViewById(R.id.tv_withdrawal_state);
            time = itemView.findViewById(R.id.tv_time);
            amount = itemView.findViewById(R.id.tv_withdrawal_amount);
        }
    }
}
