/*
 * Shows a list of coupons as cards plus a "do not use a coupon" option. When confirm is tapped it
 * reports the picked coupon, or null, to a CouponSelectListener. The choice is kept in three
 * places, and every handler updates all three together: selectedIndex here, selectedPosition in
 * CouponAdapter, and the no-use checkbox. The checkbox is set checked when the index is -1 and
 * unchecked otherwise. After each change the whole adapter is refreshed, so each card reads the
 * selected position again while it binds. Call setData before setSelectItem, since setSelectItem
 * searches the list that setData fills.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponView extends RelativeLayout {
    /**
     * This list is handed to CouponAdapter at construction. setData refills this same list and
     * then notifies the adapter rather than creating a new one.
     */
    private ArrayList<CouponBean> coupons;
    private CouponAdapter couponAdapter;

    private Context couponContext;

    /**
     * Index into coupons of the chosen coupon, or -1 for no coupon. clickConfirm turns it back
     * into a CouponBean.
     */
    private int selectedIndex = -1;
    @BindView(R.id.recyclerview_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.cbox_nouse)
    CheckBox mNoUserCbox;
    private CouponSelectListener selectCallback;

    public SelectCouponView(Context context) {
        super(context);
        this.couponContext = context;
        initView();
    }


    private void initView() {
        // Inflating without a parent drops the layout root's own layout params. addView below
        // supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(couponContext).inflate(R.layout.popupwindow_coupon,null);
        // Binding uses the inflated child, so the @BindView fields and @OnClick handlers are
        // resolved inside it. This must happen before the recycler setup below, which reads
        // mRecyclerView.
        ButterKnife.bind(this,view);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        coupons = new ArrayList<>();

        //recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(couponContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Every card gets spacing_15 on top, left and right. Bottom spacing is added only when the
        // view's layout position equals the item count minus one, so gaps between cards come from
        // the top offset alone.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = couponContext.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
                outRect.left = couponContext.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
                outRect.right = couponContext.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
                if(state.getItemCount()==parent.getChildLayoutPosition(view)+1){
                    outRect.bottom = couponContext.getResources().getDimensionPixelOffset(R.dimen.spacing_15);
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        couponAdapter = new CouponAdapter(coupons);
        mRecyclerView.setAdapter(couponAdapter);
        // Tapping a card selects it and unchecks the no-use box. Tapping the already selected card
        // keeps it selected, because nothing here toggles it off.
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.debug("select clic==>>"+position);
                selectedIndex = position;
                mNoUserCbox.setChecked(false);
                couponAdapter.setSelectedPosition(selectedIndex);
                // A full refresh rebinds the previously checked card too, so it loses its check.
                couponAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Choosing "no coupon" clears the card selection. If the box is already checked the tap does
     * nothing, so it can only be unchecked by tapping a card.
     */
    @OnClick(R.id.layout_nouser)
    void clickNoUserCoupon() {
        if(!mNoUserCbox.isChecked()) {
            selectedIndex = -1;
            mNoUserCbox.setChecked(true);
            couponAdapter.setSelectedPosition(selectedIndex);
            couponAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.imgbtn_close)
    void clickClose() {
        if(selectCallback!=null)
            selectCallback.onClose();
    }
    /**
     * The listener receives the coupon at selectedIndex, or null when "no coupon" is chosen.
     */
    @OnClick(R.id.btn_confirm)
    void clickConfirm() {
        if(selectCallback!=null)
            selectCallback.onConfirm(selectedIndex!=-1?coupons.get(selectedIndex):null);
    }

    /**
     * Replaces the list and resets the choice to "no coupon". A null or empty list is ignored
     * entirely, so the previous coupons and selection stay as they were.
     */
    public void setData(List<CouponBean> resultBeans) {
        if (resultBeans != null && !resultBeans.isEmpty()) {
            coupons.clear();
            coupons.addAll(resultBeans);
            selectedIndex = -1;
            mNoUserCbox.setChecked(true);
            couponAdapter.setSelectedPosition(selectedIndex);
            couponAdapter.notifyDataSetChanged();
        }
    }
    public void setSelectCallBack(CouponSelectListener callback){
        selectCallback = callback;
    }

    /**
     * Restores an earlier choice. Null selects "no coupon"; otherwise the coupon with a matching
     * id is selected and scrolled into view. The loop does not stop at a match, so with duplicate
     * ids the last one wins. With no match, or an empty list, the current selection is left
     * unchanged.
     */
    public void setSelectItem(CouponBean selectBean) {
        if(selectBean == null) {
            selectedIndex = -1;
            couponAdapter.setSelectedPosition(selectedIndex);
            mNoUserCbox.setChecked(true);
            couponAdapter.notifyDataSetChanged();
        }else if(coupons != null && !coupons.isEmpty()) {
            for(int i=0; i < coupons.size(); i++) {
                CouponBean bean = coupons.get(i);

                String selectedId = selectBean.getCouponId();
                String candidateId = bean.getCouponId();
                // TextUtils.equals treats two null ids as equal, so a selection with a null id
                // matches a coupon with a null id.
                if(TextUtils.equals(selectedId,candidateId)) {
                    selectedIndex = i;
                    mNoUserCbox.setChecked(false);
                    couponAdapter.setSelectedPosition(selectedIndex);
                    mRecyclerView.scrollToPosition(selectedIndex);
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * onConfirm receives null when "no coupon" was chosen.
     */
    public interface CouponSelectListener{
        void onConfirm(CouponBean couponDTO);
        void onClose();
    }
    /**
     * Its selectedPosition must be kept in step with selectedIndex through setSelectedPosition,
     * followed by a refresh.
     */
    class CouponAdapter extends BaseQuickAdapter<CouponBean, CouponAdapter.CouponViewHolder> {
        private int selectedPosition = -1;
        public CouponAdapter(@Nullable List<CouponBean> data) {
            super(R.layout.item_coupon_popupwindow, data);
        }

        @Override
        protected void convert(CouponViewHolder holder, CouponBean item) {
            bindCoupon(holder, item);
        }

        /**
         * The checkbox is set from whether this holder's layout position equals selectedPosition.
         * Because every bind rewrites it, recycled holders never keep an old check.
         */
        protected void bindCoupon(CouponViewHolder holder, CouponBean coupon) {
            int position = holder.getLayoutPosition();
            boolean isSelected = (selectedPosition==position);
            holder.checkBox.setChecked(isSelected);
            holder.timeTv.setText(String.format("%s~%s", coupon.getStartTime(),coupon.getEndTime()));

            // Type 1 shows a spending threshold ("满%s可用", usable once spending reaches the amount)
            // and the amount taken off.
            if(coupon.getCouponType() == 1) {//满减
                holder.scopeTv.setVisibility(View.VISIBLE);
                holder.scopeTv.setText(String.format("满%s可用",MoneyUtils.wanStringToWholeString(coupon.getFull())));

                SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.format_rmb), MoneyUtils.wanStringToWholeString(coupon.getMinus())));
                // Enlarges every character of the formatted amount except the last one.
                SpanUtils.setTextSizeSpan(spannableString,0,spannableString.length()-1,mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
                holder.valueTv.setText(spannableString);
                holder.titleTv.setText("满减优惠券");
            }else if(coupon.getCouponType() == 2) {//折扣
                holder.scopeTv.setVisibility(View.GONE);
                double discount = Double.valueOf(coupon.getDiscount());
                DecimalFormat df=new DecimalFormat("######0.0");
                SpannableString spannableString = new SpannableString(String.format("%s折", df.format(discount*10)));
                SpanUtils.setTextSizeSpan(spannableString,0,spannableString.length()-1,mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
                holder.valueTv.setText(spannableString);
                holder.titleTv.setText("折扣优惠券");
                holder.scopeTv.setText("");
            }else if(coupon.getCouponType() == 3) {//新券
                holder.scopeTv.setVisibility(View.VISIBLE);
                holder.scopeTv.setText("无门槛使用");

                SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.format_rmb), MoneyUtils.wanStringToWholeString(coupon.getMinus())));
                SpanUtils.setTextSizeSpan(spannableString,0,spannableString.length()-1,mContext.getResources().getDimensionPixelSize(R.dimen.font_26));
                holder.valueTv.setText(spannableString);

                holder.titleTv.setText("新用户首单券");
            }

            // Only the exact string "1" marks the coupon as combinable with store offers. Null or
            // any other value shows the non-combinable text.
            String isShareAct = coupon.getIsShareAct();
            if(TextUtils.equals(isShareAct,"1")) {
                holder.shareActTv.setText("可与店铺优惠同享");
            }else {
                holder.shareActTv.setText("不可与店铺优惠同享");
            }

        }

        /**
         * This only stores the index; callers must refresh the adapter for the cards to redraw.
         */
        public void setSelectedPosition(int selectedItem) {
            selectedPosition = selectedItem;
        }

        /**
         * Looks up its child views once at creation, so bindCoupon can use them directly.
         */
        class CouponViewHolder extends BaseViewHolder{
            View contentView;
            CheckBox checkBox;
            TextView valueTv;
            TextView titleTv;
            TextView scopeTv;
            TextView timeTv;
            TextView shareActTv;
            public CouponViewHolder(View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.view_content);
                checkBox = itemView.findViewById(R.id.cbox_coupon);
                valueTv = itemView.findViewById(R.id.tv_coupon_value);
                titleTv = itemView.findViewById(R.id.tv_coupon_title);
                scopeTv = itemView.findViewById(R.id.tv_coupon_scope);
                timeTv = itemView.findViewById(R.id.tv_coupon_time);
                shareActTv = itemView.findViewById(R.id.tv_share_act_hint);
            }
        }
    }
}
