/*
 * List adapter for red-envelope records: each row inflates item_redenvelope_record and gets a
 * RecordViewHolder that caches its five views, and convert fills those views from a
 * RedenvelopeRecordBean, loading the shop logo through the base adapter's image loader.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;

import java.util.List;

public class RedenvelopeRecordAdapter extends BaseImageAdapter {
    public RedenvelopeRecordAdapter(@Nullable List data) {
        super(R.layout.item_redenvelope_record, data);
    }

    /**
     * Makes every holder a RecordViewHolder, which the cast in convert relies on.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new RecordViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RecordViewHolder viewHolder = (RecordViewHolder) helper;
        // Every item in data must be a RedenvelopeRecordBean, or this cast throws
        // ClassCastException.
        RedenvelopeRecordBean bean = (RedenvelopeRecordBean) item;
        bindItem(viewHolder, bean);
    }

    /**
     * Protected, so a subclass can override the per-row binding with typed arguments.
     */
    protected void bindItem(RecordViewHolder viewHolder, RedenvelopeRecordBean bean) {
        // The logo URL is ServerConfig.imgBaseUrl followed by the bean's logo path.
        getImageLoader().display(mContext, viewHolder.shopLogoView, ServerConfig.imgBaseUrl +
                bean.getShopLogo());
        viewHolder.shopNameView.setText(bean.getShopName());
        viewHolder.timeView.setText(bean.getTime());
        viewHolder.hintView.setText(bean.getSlogan());
        // The amount goes through MoneyUtils.wanStringToYuan and is then placed into the
        // format_price string resource.
        viewHolder.moneyView.setText(String.format(mContext.getString(R.string.format_price),
                MoneyUtils.wanStringToYuan(bean.getMoney())));
    }

    class RecordViewHolder extends BaseViewHolder {
        private TextView shopNameView;
        private ImageView shopLogoView;
        private TextView timeView;
        private TextView hintView;
        private TextView moneyView;

        /**
         * Looks up the row's views once, so binding a recycled row reuses them instead of
         * searching again.
         */
        public RecordViewHolder(View view) {
            super(view);
            shopNameView = view.findViewById(R.id.shop_name_tv);
            shopLogoView = view.findViewById(R.id.img_shop_logo);
            timeView = view.findViewById(R.id.redenvelope_time_tv);
            hintView = view.findViewById(R.id.redenvelope_click_hint_tv);
            moneyView = view.findViewById(R.id.redenvelope_money_tv);
        }
    }
}
