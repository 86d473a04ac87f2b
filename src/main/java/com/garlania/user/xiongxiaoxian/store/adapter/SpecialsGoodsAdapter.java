/*
 * Shows goods with an activity price, one GoodsBean per item_specials_goods row. Each row has a
 * rounded first image, the name, the regular price struck through, the activity price with its
 * unit, a sold-out state and a label icon chosen by the activity type id. The add button reports
 * the row's image view, bean and position to the GoodsImageListener given at construction. Unlike
 * the other goods adapters, the picture is drawn by getImageLoader().displayRounded instead of
 * loadImage, and the position is read at click time.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.store.GoodsImageListener;
import com.garlania.user.xiongxiaoxian.store.bean.GoodsBean;

import java.util.List;

public class SpecialsGoodsAdapter extends BaseImageAdapter<GoodsBean, SpecialsGoodsAdapter.SpecialsGoodsViewHolder> {

    private GoodsImageListener listener;

    public SpecialsGoodsAdapter(@Nullable List<GoodsBean> data, GoodsImageListener listener) {
        super(R.layout.item_specials_goods, data);
        this.listener = listener;
    }

    @Override
    protected void convert(SpecialsGoodsViewHolder helper, GoodsBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(final SpecialsGoodsViewHolder holder, GoodsBean data) {
        if (!TextUtils.isEmpty(data.getImage())) {
            String[] imgs = data.getImage().split(",");
            if (imgs != null && imgs.length > 0) {
                String itemoPicUrl = ServerConfig.imgBaseUrl + imgs[0];
                // Loads imgBaseUrl plus the first comma-separated entry with a corner radius of 8
                // passed to displayRounded.
                getImageLoader().displayRounded(mContext, holder.image, itemoPicUrl, 8);
            }
        } else{
            holder.image.setImageResource(R.drawable.img_default);
        }
        holder.name.setText(data.getName());
        holder.costPrice.setText(String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(data.getPrice())));
        // Strike-through is always added here, since every row shows this price as the original
        // one beside the activity price.
        holder.costPrice.getPaint().setFlags(holder.costPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Builds "<activity price>/<unit>" and styles from the first "/" to the end in grey at
        // font_10 size. With a formatted price of 5 characters and unit "kg", the span runs from
        // index 5 to 8, so only "/kg" is restyled. A "/" inside the formatted price would move the
        // span start there.
        String priceUnit = String.format(mContext.getString(R.string.format_price), MoneyUtils.wanToYuan(data.getActivityPrice())) + "/" + data.getUnit();
        SpannableString priceSpannable = new SpannableString(priceUnit);
        priceSpannable = SpanUtils.setColorAndSizeSpan(priceSpannable,
                priceUnit.indexOf("/"), priceUnit.length(),
                ContextCompat.getColor(mContext, R.color.font_grey_98),
                mContext.getResources().getDimensionPixelOffset(R.dimen.font_10));
        holder.price.setText(priceSpannable);

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the button is clicked, so it reflects the row's layout
                // position at that moment rather than at binding.
                int position = holder.getLayoutPosition();
                GoodsBean bean = getItem(position);
                if (listener != null) {
                    listener.onImageClick(holder.image, bean, position);
                }
            }
        });
        // A goods count of zero swaps the add button for the sold-out text. Both branches set both
        // views, so a recycled row never keeps the previous state.
        if (data.getGoodsNum() == 0) {
            holder.addButton.setVisibility(View.GONE);
            holder.soldOutText.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.soldOutText.setVisibility(View.GONE);
        }
        // Activity type ids 2 and 3 pick different label icons; any other id hides the label.
        if (data.getActtypeId() == 2) {
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.mipmap.icon_specials_goods);
        } else if(data.getActtypeId() == 3){
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.mipmap.icon_activities_goods);
        } else {
            holder.labelIcon.setVisibility(View.GONE);
        }
    }

    class SpecialsGoodsViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private ImageButton addButton;
        private ImageView labelIcon;
        private TextView soldOutText;
        private TextView costPrice;

        public SpecialsGoodsViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_goods_pic);
            name = (TextView) view.findViewById(R.id.txt_goods_name);
            price = (TextView) view.findViewById(R.id.txt_goods_price);
            addButton = (ImageButton) view.findViewById(R.id.imgbtn_add_goods);
            labelIcon = (ImageView) view.findViewById(R.id.iv_goods_lable);
            soldOutText = (TextView) view.findViewById(R.id.tv_sold_out);
            costPrice = (TextView) view.findViewById(R.id.txt_goods_cost_price);
        }
    }
}
