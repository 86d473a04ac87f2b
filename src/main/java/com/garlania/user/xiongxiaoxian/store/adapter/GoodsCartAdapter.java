/*
 * Shows the shopping cart as a RecyclerView list with two row kinds, chosen per item by its
 * quantity. Items whose getGoodsNum() is above zero get a full row with picture, name, prices,
 * offer label, check box and plus/minus buttons. Items at zero or below get a reduced row with
 * picture, name, weight and a delete link. getItemViewType picks the kind, onCreateItemViewHolder
 * inflates the matching layout, and onBindItemViewHolder hands the holder to bindCartItem or
 * bindFailureItem. The buttons do not change the data; they only report the row position and item
 * to the OnCartGoodsListener set through setOnCartGoodsListener.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseRecyclerAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * <b>说明：购物车列表适配器</b><br>
 */
@SuppressWarnings("unused")
public class GoodsCartAdapter extends BaseRecyclerAdapter<GoodsBean> {
    /**
     * Taken from the parent in onCreateItemViewHolder, and read by both bind methods for strings
     * and image loading; this works because RecyclerView always creates a holder before binding
     * it.
     */
    protected Context context;
    /**
     * Receives add and remove requests from the row buttons; it stays null until
     * setOnCartGoodsListener is called.
     */
    private OnCartGoodsListener listener;
    private boolean selectAll = false;
    /**
     * One loader instance is shared by the image views of every row.
     */
    private ImageLoader imageLoader = new ImageLoader();
    private HashMap<String, Integer> goodsIndexMap = new HashMap<>();

    public GoodsCartAdapter(List<GoodsBean> datas) {
        super(datas);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // inflater is not declared here, so it comes from BaseRecyclerAdapter; it is refreshed
        // from the same parent context on each holder creation.
        inflater = LayoutInflater.from(context);
        // 2：失效商品，1：正常商品
        switch (viewType) {
            case 2:
                return new CartFailureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_cart_failure, parent, false));
            // Any other type value, including whatever super.getItemViewType returns for a null
            // item, gets a normal row layout.
            case 1:
            default:
                return new CartGoodsViewHolder(inflater.inflate(R.layout.item_shop_cart_list, parent, false));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final GoodsBean item, int position) {
        // Dispatches on the holder's own type rather than re-reading the item, so each cast
        // matches the class that onCreateItemViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 1:
                bindCartItem((CartGoodsViewHolder) holder, item);
                break;
            case 2:
                bindFailureItem((CartFailureViewHolder) holder, item);
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on quantity. For example, a goods_number of "0.5" is truncated to
        // 0 by getGoodsNum and becomes a failure row, while "3" becomes a normal row.
        GoodsBean goodsBean = getItem(position);
        if (goodsBean == null) {
            return super.getItemViewType(position);
        }
        if (goodsBean.getGoodsNum() <= 0) {
            return 2;
        } else if (goodsBean.getGoodsNum() > 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Fills a failure row with the first image, the name, and weight text built from
     * format_goods_weight. Its delete link reports through onRemoveGoods, the same callback the
     * minus button of a normal row uses.
     */
    private void bindFailureItem(final CartFailureViewHolder holder, final GoodsBean item) {
        String[] imgUrls = null;
        // getImage may hold several comma separated paths. Only the first is shown, prefixed with
        // ServerConfig.imgBaseUrl: "a.jpg,b.jpg" loads imgBaseUrl + "a.jpg".
        if (!TextUtils.isEmpty(item.getImage())) {
            imgUrls = item.getImage().split(",");
        }
        // The length check matters as well as the null check. String.split drops trailing empty
        // strings, so an image value of "," yields an empty array and falls back to img_default,
        // which also replaces a recycled row's old picture.
        if (imgUrls != null && imgUrls.length > 0) {
            imageLoader.display(context, holder.picImage, ServerConfig.imgBaseUrl + imgUrls[0]);
        } else {
            holder.picImage.setImageResource(R.drawable.img_default);
        }
        holder.nameText.setText(item.getName());
        holder.specText.setText(String.format(context.getString(R.string.format_goods_weight), item.getWeight()));
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays correct after
                // rows above were inserted or removed. The item passed is the one captured when
                // the row was bound.
                listener.onRemoveGoods(holder.getLayoutPosition(), item);
            }
        });
    }

    /**
     * Fills a normal row. Which price is shown as the current one depends on whether the item
     * carries an activity type.
     */
    private void bindCartItem(final CartGoodsViewHolder holder, final GoodsBean item) {
        String[] imgUrls = null;
        if (!TextUtils.isEmpty(item.getImage())) {
            imgUrls = item.getImage().split(",");
        }
        if (imgUrls != null && imgUrls.length > 0) {
            imageLoader.display(context, holder.picImage, ServerConfig.imgBaseUrl + imgUrls[0]);
        } else {
            holder.picImage.setImageResource(R.drawable.img_default);
        }
        holder.nameText.setText(item.getName());
        // Set from isSelect on every bind, so a recycled row never keeps the previous item's tick.
        holder.checkBox.setChecked(item.isSelect());
        // costPriceText always gets price and sumPriceText gets markPrice, both converted by
        // MoneyUtils.wanToYuan and formatted with format_price.
        holder.costPriceText.setText(String.format(context.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getPrice())));
        holder.sumPriceText.setText(String.format(context.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getMarkPrice())));

        // With no activity type, price is the current price, and both the struck-through cost line
        // and the offer label are hidden. With one, the current price is offPrice and the cost
        // line shows price struck through. Visibility is set in both branches because holders are
        // recycled between items.
        if (TextUtils.isEmpty(item.getAcType())) {
            holder.costPriceText.setVisibility(View.GONE);
            holder.nowPriceText.setText(String.format(context.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getPrice())));
            holder.offerText.setVisibility(View.GONE);
        } else {
            // Strike-through is added to the paint's existing flags, which are kept.
            holder.costPriceText.getPaint().setFlags(holder.costPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The strike-through flag is never cleared, but a recycled view bound to an item
            // without an activity type hides costPriceText, so a leftover flag is never seen.
            holder.costPriceText.setVisibility(View.VISIBLE);
            holder.nowPriceText.setText(String.format(context.getString(R.string.format_price), MoneyUtils.wanToYuan(item.getOffPrice())));
            holder.offerText.setVisibility(View.VISIBLE);
            // The activity type "YHQ" is shown as the fixed label 优惠券; any other value is shown
            // exactly as received.
            if (TextUtils.equals(item.getAcType(), "YHQ")) {
                holder.offerText.setText("优惠券");
            } else {
                holder.offerText.setText(item.getAcType());
            }
        }
        holder.numberText.setText(String.format("%d", item.getGoodsNum()));
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getItem is read again at click time, so the callback gets whatever item now
                    // sits at that layout position.
                    int position = holder.getLayoutPosition();
                    listener.onAddGoods(position, getItem(position));
                }
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                // Reports through onRemoveGoods with the current position and item; any change to
                // the quantity is left to the listener.
                listener.onRemoveGoods(position, getItem(position));
            }
        });
    }

    /**
     * 设置全部选中后都选中
     *
     * @param select true 选中 false 全不选中
     */
    public void setAllSelected(boolean select) {
        // Only items with a quantity above zero, the normal rows, get the new flag; failure rows
        // keep theirs. The flag is written on the data items themselves. notifyDataSetChanged runs
        // even for a null or empty list, so every bound check box is redrawn from isSelect.
        List<GoodsBean> listData = getData();
        if (listData != null && !listData.isEmpty()) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getGoodsNum() > 0) {
                    listData.get(i).setSelect(select);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCartGoodsListener(OnCartGoodsListener l) {
        this.listener = l;
    }

    /**
     * Row button callback: position is the layout position at click time and goodsBean is the item
     * for that row.
     */
    public interface OnCartGoodsListener {
        void onAddGoods(int position, GoodsBean goodsBean);

        void onRemoveGoods(int position, GoodsBean goodsBean);
    }

    /**
     * Holds the views of item_shop_cart_failure, looked up once when the holder is created.
     */
    class CartFailureViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView picImage;
        TextView specText;
        TextView deleteText;

        public CartFailureViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_cart_goods_name);
            picImage = (ImageView) itemView.findViewById(R.id.iv_cart_goods_pic);
            specText = (TextView) itemView.findViewById(R.id.tv_cart_goods_spec);
            deleteText = (TextView) itemView.findViewById(R.id.tv_cart_delete);
        }
    }

    /**
     * Holds the views of item_shop_cart_list. The fields are private but still reachable from the
     * adapter, because it is the enclosing class.
     */
    class CartGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView costPriceText;
        private ImageView picImage;
        private TextView sumPriceText;
        private TextView offerText;
        private CheckBox checkBox;
        private TextView nowPriceText;
        private ImageView addButton;
        private ImageView minusButton;
        private TextView numberText;

        public CartGoodsViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_cart_goods_name_txt);
            costPriceText = (TextView) itemView.findViewById(R.id.tv_cart_cost_price);
            picImage = (ImageView) itemView.findViewById(R.id.item_cart_goods_pic_img);
            sumPriceText = (TextView) itemView.findViewById(R.id.item_cart_sumprice_txt);
            offerText = (TextView) itemView.findViewById(R.id.tv_offer_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbox_cart);
            nowPriceText = (TextView) itemView.findViewById(R.id.tv_cart_now_price);
            addButton = (ImageView) itemView.findViewById(R.id.img_cart_add);
            minusButton = (ImageView) itemView.findViewById(R.id.img_cart_minus);
            numberText = (TextView) itemView.findViewById(R.id.txt_cart_number);
        }
    }
}
