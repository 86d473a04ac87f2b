/*
 * Lists store clerks in rows. Each row shows a portrait, name, role, rating, age and sex, plus a
 * rating bar the user can set and a submit button. bindClerk fills the row and resets the bar. The
 * bar's listener copies the chosen value into userRating. The submit button passes the clerk bean
 * and the bar's current rating as a string to the OnClerkClickListener set through
 * setOnClerkClickListener.
 */
package com.garlania.user.xiongxiaoxian.store.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.StoreClerkBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StoreServiceAdapter extends BaseImageAdapter {

    class ClerkHolder extends BaseViewHolder {

        private ImageView portrait;
        private TextView name;
        private TextView sex;
        private TextView age;
        private TextView rating;
        private TextView userRating;
        private MaterialRatingBar ratingBar;
        private TextView role;
        private Button submitBtn;

        public ClerkHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.item_service_portrait_img);
            name = itemView.findViewById(R.id.item_service_name_txt);
            sex = itemView.findViewById(R.id.item_store_service_sex_txt);
            age = itemView.findViewById(R.id.item_store_service_age_txt);
            rating = itemView.findViewById(R.id.item_store_service_rating_txt);
            userRating = itemView
                    .findViewById(R.id.item_store_service_user_rating_txt);
            ratingBar = itemView.findViewById(R.id.item_store_service_ratingbar);
            role = itemView.findViewById(R.id.item_store_role_txt);
            submitBtn = itemView.findViewById(R.id.item_store_service_submit_btn);
        }
    }

    /**
     * The list is raw, but convert casts every item to StoreClerkBean.
     */
    public StoreServiceAdapter(@Nullable List data) {
        super(R.layout.item_storeclerk_list, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ClerkHolder(view);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        bindClerk((ClerkHolder) helper, (StoreClerkBean) item);
    }

    protected void bindClerk(final ClerkHolder holder, StoreClerkBean item) {
        // The corner radius is 7dp, converted to pixels for this screen.
        getImageLoader()
                .displayRounded(mContext, holder.portrait,
                        ServerConfig.imgBaseUrl + item.getPortrait(),
                        DensityUtils.dp2px(mContext, 7.0F));
        holder.name.setText(item.getNickname());
        // An empty or null role shows "0".
        holder.role.setText(TextUtils.isEmpty(item.getRole())?"0":item.getRole());
        holder.rating.setText(item.getRating() + "");
        holder.age.setText(String.format(mContext.getString(R.string.format_age), item.getAge()));
        // Sex 0 shows the man string, and any other value shows the women string.
        holder.sex.setText(item.getSex() == 0 ?
                mContext.getString(R.string.man) : mContext.getString(R.string.women));
        // The bar is reset to 0 on every bind, so a reused row does not keep a rating set for an
        // earlier clerk. userRating then shows the float as text, "0.0".
        holder.ratingBar.setRating(0);
        holder.userRating.setText(holder.ratingBar.getRating() + "");
        holder.ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // A rating above 0 is shown, so 3.5 appears as "3.5". Going back to 0 hides the
                // text.
                if (rating > 0) {
                    holder.userRating.setVisibility(View.VISIBLE);
                    holder.userRating.setText("" + rating);
                } else {
                    holder.userRating.setVisibility(View.GONE);
                }

            }
        });
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 while the row has no valid position, and the check
                // then drops the tap.
                final int layoutPosition = holder.getAdapterPosition();
                if (listener != null && layoutPosition >= 0) {
                    // The rating is read when submitting, after the user has set it.
                    listener.onClick(v, (StoreClerkBean) getItem(layoutPosition), String.valueOf(holder.ratingBar.getRating()));
                }
            }
        });
    }

    /**
     * Null until setOnClerkClickListener is called, and submit taps are ignored until then.
     */
    private OnClerkClickListener listener;

    public void setOnClerkClickListener(OnClerkClickListener listener) {
        this.listener = listener;
    }



    /**
     * Callback for the submit button. The rating argument is the bar's float value as a String,
     * for example "4.0".
     */
    public interface OnClerkClickListener {

        void onClick(View v, StoreClerkBean item, String rating);
    }
}
