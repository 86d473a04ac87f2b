/*
 * Multi-item adapter whose items report their view type through OrderImageItem. convert casts each
 * item, and convertImage switches on the holder's view type; for type 1 it looks up the
 * item_order_image view.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlania.user.xiongxiaoxian.R;

@Deprecated
public class OrderImagesAdapter extends BaseMultiItemQuickAdapter {

    /**
     * getItemType is what BaseMultiItemQuickAdapter reads to choose the layout for each item.
     */
    public class OrderImageItem implements MultiItemEntity {
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    protected OrderImagesAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertImage(helper, (OrderImageItem) item);
    }

    protected void convertImage(BaseViewHolder helper, OrderImageItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.getView(R.id.item_order_image);
                break;
        }
    }

}
