/*
 * Shows one paw icon per PawBean in an item_paw_list row. bindPaw passes the item's discount
 * string to showDiscount, which turns it into an index from 0 to 9. pickIcon then takes the icon
 * at that index from one of three ten-entry tables, chosen by whether the item is "have",
 * "reduced" or neither.
 */
package com.garlania.user.xiongxiaoxian.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.main.bean.PawBean;

import java.util.List;

public class PawListAdapter extends BaseQuickAdapter {
    /**
     * The three arrays run in parallel: the same index picks the same digit in each state, so each
     * must keep exactly ten entries in order.
     */
    private int [] defaultIcons = new int[] {R.mipmap.icon_paw_default_0, R.mipmap.icon_paw_default_1, R.mipmap.icon_paw_default_2, R.mipmap.icon_paw_default_3, R.mipmap.icon_paw_default_4, R.mipmap.icon_paw_default_5, R.mipmap.icon_paw_default_6, R.mipmap.icon_paw_default_7, R.mipmap.icon_paw_default_8, R.mipmap.icon_paw_default_9};
    private int [] haveIcons = new int [] {R.mipmap.icon_paw_have_0, R.mipmap.icon_paw_have_1, R.mipmap.icon_paw_have_2, R.mipmap.icon_paw_have_3, R.mipmap.icon_paw_have_4, R.mipmap.icon_paw_have_5, R.mipmap.icon_paw_have_6, R.mipmap.icon_paw_have_7, R.mipmap.icon_paw_have_8, R.mipmap.icon_paw_have_9};
    private int [] reducedIcons = new int[] {R.mipmap.icon_paw_redue_0, R.mipmap.icon_paw_redue_1, R.mipmap.icon_paw_redue_2, R.mipmap.icon_paw_redue_3, R.mipmap.icon_paw_redue_4, R.mipmap.icon_paw_redue_5, R.mipmap.icon_paw_redue_6, R.mipmap.icon_paw_redue_7, R.mipmap.icon_paw_redue_8, R.mipmap.icon_paw_redue_9};

    public PawListAdapter(@Nullable List data) {
        super(R.layout.item_paw_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new PawViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPaw((PawViewHolder) helper, (PawBean) item);
    }

    protected void bindPaw(PawViewHolder holder, PawBean bean) {
        showDiscount(bean, holder.pawImage);
    }

    /**
     * A one-character discount uses index 0. A discount longer than two characters uses the
     * integer parsed from index 2 onward; for example, "0.5" gives substring "5" and index 5. The
     * index must lie from 0 to 9 to stay inside the tables. An empty or two-character discount
     * sets no image.
     */
    private void showDiscount(PawBean bean, ImageView iv) {
        String discount = bean.getDiscount();
        if(!TextUtils.isEmpty(discount)) {
            LogUtil.debug("discount===>>" + discount);
            if (bean.getDiscount().length() == 1) {
                iv.setImageResource(pickIcon(bean, 0));
            } else if (discount.length() > 2) {
                iv.setImageResource(pickIcon(bean, Integer.valueOf(discount.substring(2,discount.length()))));
            }
        }
    }

    private int pickIcon(PawBean bean, int position) {
        // The "have" state wins over "reduced", and the default icons are used only when neither
        // flag is true.
        return bean.getIsHave() ? haveIcons[position] : bean.getIsRedue() ? reducedIcons[position] : defaultIcons[position];
    }

    class PawViewHolder extends BaseViewHolder {
        ImageView pawImage;

        public PawViewHolder(View itemView) {
            super(itemView);
            pawImage = (ImageView) itemView.findViewById(R.id.iv_paw);
        }
    }
}
