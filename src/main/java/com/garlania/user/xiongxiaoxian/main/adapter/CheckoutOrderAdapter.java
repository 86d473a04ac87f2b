/*
 * Binds each OrderBean to an item_checkout_order row, showing its order number, creation time,
 * paid state and a strip of goods thumbnails. The library asks createBaseViewHolder for an
 * OrderViewHolder, which looks up the row's views once. convert then casts the holder and item and
 * passes them to bindOrder. bindOrder fills the text fields and calls loadGoodsImages, which
 * rebuilds the thumbnail strip from the order's comma-separated image paths on every bind.
 */
package com.garlania.user.xiongxiaoxian.main.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.image.RoundCornerTransform;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;

import java.util.List;

public class CheckoutOrderAdapter extends BaseImageAdapter {
    public CheckoutOrderAdapter(@Nullable List data) {
        super(R.layout.item_checkout_order, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts rely on createBaseViewHolder returning OrderViewHolder and on the list
        // holding only OrderBean items; any other item type throws ClassCastException here.
        bindOrder((OrderViewHolder) helper, (OrderBean) item);
    }

    protected void bindOrder(OrderViewHolder holder, OrderBean order) {
        loadGoodsImages(holder.imageListLayout, order);
        holder.orderNumberText.setText(order.getOrderId());
        holder.orderTimeText.setText(order.getCreateTime());
        // Only an isPay value of 1 shows the completed text; 0 and every other value show the
        // uncompleted text.
        holder.orderStateText.setText(order.getIsPay() == 1 ? mContext.getString(R.string.order_alread_complete) : mContext.getString(R.string.order_uncomplete));
    }

    // Shows up to four goods thumbnails and a "more" cell when there are more images
    private void loadGoodsImages(LinearLayout layout, OrderBean order) {
        // Rows are recycled, so thumbnails added for a previous order must be removed first or
        // they would stack up in this row.
        layout.removeAllViews();
        if (!TextUtils.isEmpty(order.getGoodsImages())) {
            // Each comma-separated entry is a relative path that gets ServerConfig.imgBaseUrl
            // prefixed before loading.
            String[] images = order.getGoodsImages().split(",");
            // Each square cell is a fifth of the screen width less 40dp, so four thumbnails plus a
            // "more" cell share one row; for example, a 1080px screen at 3x density gives (1080 -
            // 120) / 5 = 192px.
            int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40.0F)) / 5;
            for (int i = 0; i < images.length; i++) {
                // Only indices 0 to 3 get a thumbnail; later entries pass through the loop without
                // adding anything.
                if (i < 4) {
                    ImageView tv = new ImageView(mContext);
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setLayoutParams(new ViewGroup.LayoutParams(width, width));
                    tv.setId(R.id.images);
                    // The 5-radius rounded-corner transform is set before each loadImage call so
                    // this thumbnail loads with rounded corners.
                    setRequestOptions(new RoundCornerTransform(mContext, 5));
                    loadImage(mContext, tv, ServerConfig.imgBaseUrl + images[i]);
                    // The parameters passed to addView replace the ones set on the view above,
                    // adding an 8dp left margin between thumbnails.
                    LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(width, width);
                    mp.leftMargin = DensityUtils.dp2px(mContext, 8.0F);
                    layout.addView(tv, mp);
                }
            }
            // The "more" cell appears only with five or more images, so exactly four shows no
            // extra cell; it is added with no left margin.
            if (images.length > 4) {
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(new ViewGroup.LayoutParams(width, width));
                tv.setId(R.id.images);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setText(mContext.getString(R.string.more));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_grey_drak));
                layout.addView(tv, new LinearLayout.LayoutParams(width, width));
            }
        }
    }

    /**
     * Holds the row's views so they are looked up once per inflated row rather than on every bind.
     */
    class OrderViewHolder extends BaseViewHolder {
        private TextView orderNumberText;
        private TextView orderTimeText;
        private TextView orderStateText;
        private LinearLayout imageListLayout;

        public OrderViewHolder(View view) {
            super(view);
            orderNumberText = view.findViewById(R.id.tv_order_number);
            orderStateText = view.findViewById(R.id.tv_order_state);
            orderTimeText = view.findViewById(R.id.tv_order_time);
            imageListLayout = view.findViewById(R.id.item_order_image_list);
        }
    }
}
