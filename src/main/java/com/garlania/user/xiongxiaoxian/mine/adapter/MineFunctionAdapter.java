/*
 * Shows the "mine" page function entries, each with an icon and title from a FunctionBean. A tap
 * opens a screen chosen only by the row's position and not by any bean field, so the data list
 * order must match the switch in openFunction. The two coupon entries open only after a login
 * check.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.main.activity.AboutActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderListActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CollectPawActivity;
import com.garlania.user.xiongxiaoxian.main.activity.SystemNoticeActivity;
import com.garlania.user.xiongxiaoxian.mine.LoginChecker;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.FeedBackActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyShopCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.SettingActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.FunctionBean;

import java.util.List;

public class MineFunctionAdapter extends BaseQuickAdapter {

    public MineFunctionAdapter(@Nullable List data) {
        super(R.layout.item_mine_function, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new FunctionViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((FunctionViewHolder) helper, (FunctionBean) item);
    }

    protected void bindItem(final FunctionViewHolder holder, FunctionBean bean) {
        holder.icon.setImageResource(bean.getIconRes());
        holder.titleText.setText(bean.getTitle());
        // The position is read when the row is clicked rather than when it is bound, so it
        // reflects the row's current place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                openFunction(position);
            }
        });
    }

    /**
     * Positions 0 to 8 each start one screen, and any other position does nothing.
     */
    private void openFunction(int position) {
        switch (position) {
            case 0://系统通知
                SystemNoticeActivity.start(mContext);
                break;

            case 1:
                CollectPawActivity.start(mContext);
                break;

            case 2:
                CheckoutOrderListActivity.start(mContext);
                break;

            case 3://优惠券
                // The coupon screens open only when checkLoginOrRedirect returns true.
                if (LoginChecker.checkLoginOrRedirect(mContext)) {
                    MyCouponActivity.start(mContext);
                }
                break;

            case 4://店铺优惠券
                if (LoginChecker.checkLoginOrRedirect(mContext)) {
                    MyShopCouponActivity.start(mContext);
                }
                break;

            case 5://地址管理
                AddressListActivity.start(mContext);
                break;

            case 6://意见反馈
                FeedBackActivity.start(mContext);
                break;
            case 7://设置
                SettingActivity.start(mContext);
                break;

            case 8://关于我们
                AboutActivity.start(mContext);
                break;
        }
    }

    /**
     * Caches the icon and title views for each row.
     */
    class FunctionViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView titleText;

        public FunctionViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_function_pic);
            titleText = (TextView) view.findViewById(R.id.tv_function_title);
        }
    }

}
