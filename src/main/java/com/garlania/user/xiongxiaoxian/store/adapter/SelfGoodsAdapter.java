/*
 * Shows BarcodeGoodsBean items in item_self_goods_list rows with picture, name, spec, line total,
 * unit price and count. When the item has an activity type, the row also shows an offer price and
 * an activity label. Each row's add and delete buttons forward the row position and its bean to
 * the OperateListener set by setListener. fillItem sets the activity views and the strike-through
 * in both branches, so recycled rows keep no such state from the item they showed before.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.BarcodeGoodsBean;

import java.util.List;

public class SelfGoodsAdapter extends BaseImageAdapter<BarcodeGoodsBean, SelfGoodsAdapter.SelfGoodsViewHolder> {

    /**
     * Package-private and null until setListener is called; both click handlers check it before
     * use.
     */
    OperateListener listener;

    public SelfGoodsAdapter(@Nullable List<BarcodeGoodsBean> data) {
        super(R.layout.item_self_goods_list, data);
    }

    @Override
    protected void convert(SelfGoodsViewHolder helper, BarcodeGoodsBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(final SelfGoodsViewHolder holder, BarcodeGoodsBean data) {
        if (!TextUtils.isEmpty(data.getGoodsImg())) {
            // Only the first comma-separated image is loaded, e.g. "a.jpg,b.jpg" loads imgBaseUrl
            // + "a.jpg".
            String[] imgs = data.getGoodsImg().split(",");
            if (imgs != null && imgs.length > 0) {
                String itemoPicUrl = ServerConfig.imgBaseUrl + imgs[0];
                loadImage(mContext, holder.picImage, itemoPicUrl);
            }
        } else {
            holder.picImage.setImageResource(R.drawable.img_default);
        }
        holder.name.setText(data.getGoodsName());
        holder.spec.setText(String.format(mContext.getString(R.string.format_goods_weight), data.getSpec()));
        // sumPrice shows getCurTotalprice and price shows the unit getPrice. Both go through
        // MoneyUtils.wanToYuan and the format_price resource.
        holder.sumPrice.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(data.getCurTotalprice())));
        holder.price.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(data.getPrice())));
        holder.count.setText(String.valueOf(data.getCount()));

        // With no activity type the offer price and label are hidden. Strike-through is cleared
        // from the unit price because a recycled row may still carry it from an item that had an
        // activity.
        if (TextUtils.isEmpty(data.getActType())) {
            holder.offerPrice.setVisibility(View.GONE);
            holder.activityName.setVisibility(View.GONE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.offerPrice.setVisibility(View.VISIBLE);
            holder.activityName.setVisibility(View.VISIBLE);
            // Strike-through is added to the paint's existing flags, which are kept.
            holder.price.getPaint().setFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.offerPrice.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(data.getOfferPrice())));
            // The activity code "YHQ" is replaced by a fixed Chinese label. Any other code is
            // shown as its raw text.
            if (TextUtils.equals(data.getActType(), "YHQ")) {
                holder.activityName.setText("优惠券");
            } else {
                holder.activityName.setText(data.getActType());
            }
        }

        // The position is captured when the row is bound. Both handlers look the item up again
        // with getItem at that index rather than using the bean bound here.
        final int position = holder.getLayoutPosition();
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeGoodsBean itemData = getItem(position);
                if (listener != null) {
                    listener.onAddClick(position, itemData);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeGoodsBean itemData = getItem(position);
                if (listener != null) {
                    listener.onDeleteClick(position, itemData);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; it is read at click time, so it also covers rows that are
     * already bound.
     */
    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the row buttons. The adapter itself changes neither the count nor the list, so
     * any update to the data and the refresh are left to the implementer.
     */
    public interface OperateListener {
        void onAddClick(int position, BarcodeGoodsBean data);

        void onDeleteClick(int position, BarcodeGoodsBean data);
    }

    class SelfGoodsViewHolder extends BaseViewHolder {
        private ImageView picImage;
        private TextView name;
        private TextView sumPrice;
        private TextView spec;
        private TextView price;
        private TextView offerPrice;
        private TextView activityName;
        private TextView count;
        private ImageButton addButton;
        private ImageButton deleteButton;

        public SelfGoodsViewHolder(View view) {
            super(view);
            picImage = (ImageView) view.findViewById(R.id.iv_self_goods_pic);
            name = (TextView) view.findViewById(R.id.tv_goods_name);
            sumPrice = (TextView) view.findViewById(R.id.tv_goods_sumprice);
            spec = (TextView) view.findViewById(R.id.tv_goods_spec);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            offerPrice = (TextView) view.findViewById(R.id.tv_goods_offer_price);
            activityName = (TextView) view.findViewById(R.id.tv_activity_name);
            count = (TextView) view.findViewById(R.id.tv_goods_counts);

            addButton = (ImageButton) view.findViewById(R.id.iv_add_goods);
            deleteButton = (ImageButton) view.findViewById(R.id.iv_delete_goods);
        }
    }
}
