/*
 * Binds each NoticeBean to an item_system_notice row. convert casts the item and a
 * NoticeViewHolder and passes them to bindNotice, which sets the title, the formatted content and
 * the time.
 */
package com.garlania.user.xiongxiaoxian.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.main.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter {

    public NoticeAdapter(@Nullable List data) {
        super(R.layout.item_system_notice, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new NoticeViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts require every item to be a NoticeBean and the holder to come from
        // createBaseViewHolder.
        bindNotice((NoticeViewHolder) helper, (NoticeBean) item);
    }

    protected void bindNotice(NoticeViewHolder holder, NoticeBean notice) {
        holder.titleText.setText(notice.getTitle());
        // The content is inserted into the format_notice_content template rather than shown raw.
        holder.contentText.setText(String.format(mContext.getString(R.string.format_notice_content), notice.getContent()));
        holder.timeText.setText(notice.getTime());
    }

    class NoticeViewHolder extends BaseViewHolder {
        private TextView titleText, contentText, timeText;

        public NoticeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.notice_title);
            contentText = view.findViewById(R.id.notice_content);
            timeText = view.findViewById(R.id.notice_time);
        }
    }
}
