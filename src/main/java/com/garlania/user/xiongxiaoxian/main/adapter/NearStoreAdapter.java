/*
 * Binds each StoreBean to an item_near_store row showing logo, name, monthly sales, rating,
 * address, own-store tag and distance. convert casts the holder and item and passes them to
 * bindStore. bindStore fills every field on each call, clearing the distance when there is none,
 * so values from a recycled row do not carry over.
 */
package com.garlania.user.xiongxiaoxian.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.image.RoundCornerTransform;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class NearStoreAdapter extends BaseImageAdapter {
    /**
     * Created lazily on the first bind with radius 8, then reused for every store logo this
     * adapter loads.
     */
    RoundCornerTransform spaceDecoration;

    public NearStoreAdapter(@Nullable List data) {
        super(R.layout.item_near_store, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new StoreViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStore((StoreViewHolder) helper, (StoreBean) item);
    }

    protected void bindStore(StoreViewHolder holder, StoreBean store) {
        if (spaceDecoration == null)
            spaceDecoration = new RoundCornerTransform(mContext, 8);
        setRequestOptions(spaceDecoration);
        loadImage(mContext, holder.storePicView, ServerConfig.imgBaseUrl + store.getLogo());
        holder.storeNameText.setText(store.getName());
        holder.storeSaleNumText.setText(String.format(mContext.getString(R.string.format_sale_num_month), store.getSalesNum()));
        // A rating of 0 is shown as "5.0", and the rating bar below is set to 5 to match; any
        // other rating is shown as it is.
        holder.storeScoreText.setText(store.getRating()==0?"5.0":String.valueOf(store.getRating()));
        holder.storeRatingBar.setRating(store.getRating()==0?5:store.getRating());
        holder.storeAddressText.setText(store.getAddress());
        // A shop type of 2 shows the own-store tag; any other type uses GONE, so the tag takes no
        // space.
        holder.ownStoreTag.setVisibility(store.getShopType()==2?View.VISIBLE:View.GONE);
        // Distance arrives as a string and is parsed with Double.valueOf. For example, "850" is
        // under 1000 and goes into format_distance unchanged, while "2500" is 1000 or more and is
        // passed through MoneyUtils.milliToYuanString into format_distance_km.
        if (!TextUtils.isEmpty(store.getDistance())){
            if (Double.valueOf(store.getDistance()) < 1000)
                holder.storeDistanceText.setText(String.format(mContext.getString(R.string.format_distance), store.getDistance()));
            else
                holder.storeDistanceText.setText(String.format(mContext.getString(R.string.format_distance_km), MoneyUtils.milliToYuanString(store.getDistance())));
        } else {
            // Cleared explicitly because the holder is recycled; without this, an earlier store's
            // distance would stay visible.
            holder.storeDistanceText.setText("");
        }
    }

    /**
     * Its fields are package-visible and are read directly by bindStore.
     */
    class StoreViewHolder extends BaseViewHolder {
        ImageView storePicView;
        TextView storeNameText, storeScoreText, storeSaleNumText, storeDistanceText, ownStoreTag,storeAddressText;
        MaterialRatingBar storeRatingBar;

        public StoreViewHolder(View view) {
            super(view);
            storePicView = (ImageView) view.findViewById(R.id.item_store_pic_img);
            storeNameText = (TextView) view.findViewById(R.id.item_store_name_txt);
            storeScoreText = (TextView) view.findViewById(R.id.item_store_score_txt);
            storeSaleNumText = (TextView) view.findViewById(R.id.item_store_sale_num_txt);
            storeDistanceText = (TextView) view.findViewById(R.id.item_near_store_distance_txt);
            storeRatingBar = (MaterialRatingBar) view.findViewById(R.id.item_store_ratingbar);
            storeAddressText = (TextView)view.findViewById(R.id.tv_shop_address);
            ownStoreTag = (TextView)view.findViewById(R.id.tv_own_store);
        }
    }
}
