/*
 * Shows a list of orders as rows. Each OrderBean is bound into an OrderViewHolder with shop name,
 * time, goods thumbnails, total amount, item count, a status label and at most one action button
 * chosen by status. The cancel and confirm-receipt buttons call OrderPayApi with the row's
 * position. The shared CallBack then writes the new status into the same OrderBean and calls
 * notifyItemChanged, so the row rebinds and setStatusText and updateButtons redraw it from that
 * status. Comment clicks go to the listener set with setListener, and a loading indicator is shown
 * before each request and hidden in both callback paths.
 */
package com.garlania.user.xiongxiaoxian.mine.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseImageAdapter;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.store.bean.OrderBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.image.RoundCornerTransform;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.dialog.CustomDialog;

import java.util.List;

import okhttp3.Call;

public class MyOrderAdapter extends BaseImageAdapter {
    /**
     * Receives the adapter position of a row whose comment button was tapped; the adapter itself
     * does nothing else on that click.
     */
    public interface OnCommentClickListener {
        public void onCommentClick(int position);
    }

    /**
     * Null until setListener is called; comment clicks are ignored while it is null.
     */
    OnCommentClickListener listener;


    public MyOrderAdapter(@Nullable List data) {
        super(R.layout.item_my_order_list, data);
    }

    /**
     * Returns an OrderViewHolder so that convert can cast the holder it receives and reach the
     * cached views.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    /**
     * Every data item must be an OrderBean; any other type fails the cast here.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        bindOrder((OrderViewHolder) helper, (OrderBean) obj);
    }

    protected void bindOrder(OrderViewHolder holder, OrderBean bean) {
        holder.storeName.setText(bean.getShopName());
        holder.time.setText(bean.getCreateTime());
        loadGoodsImages(holder.goodsImages, bean);

        // The stored money string is converted with MoneyUtils.wanStringToYuan and placed into
        // format_order_total_price; the size span then sets the text from index 6 to the end to
        // text_size_normal.
        SpannableString totalAmount = new SpannableString(String.format(mContext.getString(R.string.format_order_total_price), MoneyUtils.wanStringToYuan(bean.getMoney())));
        SpanUtils.setTextSizeSpan(totalAmount, 6, totalAmount.length(), mContext.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        holder.totalAmount.setText(totalAmount);
        holder.goodsNumber.setText(String.format(mContext.getString(R.string.format_order_goods_number), bean.getTotalNum()));

        setStatusText(holder.status, bean.getStatus());

        updateButtons(holder.buttonGroup, holder.commentButton, holder.cancelButton, holder.confirmButton, bean.getStatus());

        // The position is read at bind time and captured by all three click listeners; each
        // rebind, including the one after notifyItemChanged, installs new listeners with the
        // current position.
        final int position = holder.getLayoutPosition();
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(position);
                }
            }
        });

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(position);
            }
        });

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceipt(position);
            }
        });
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for confirmation in a cancelable dialog, and the receipt request is sent only from the
     * dialog's button callback.
     */
    private void confirmReceipt(final int position) {
        DialogUtil.showCancelableDialog(mContext, true, "", "是否确认收货？", new CustomDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CustomDialog customDialog, int viewId) {
                receiveGoods(position);
            }
        });
    }

    /**
     * Every branch sets all four views because holders are recycled and keep the previous row's
     * visibility. Status 1 shows only cancel, 3 only confirm and 4 only comment; any other status
     * hides the whole group.
     */
    private void updateButtons(Group buttonGroup, Button commentButton, Button cancelButton, Button confirmButton, int status) {
        buttonGroup.setVisibility(View.GONE);
        if (status == 1) {
            buttonGroup.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else if (status == 4) {
            buttonGroup.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else if (status == 3) {
            buttonGroup.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);

        } else {
            buttonGroup.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 8 and 9 share state_refund. Any code not listed falls to state_canel, including 7,
     * which cancelOrder's callback sets.
     */
    private void setStatusText(TextView statusText, int status) {

        switch (status) {

            case 1:
                statusText.setText(mContext.getString(R.string.state_wait_list));
                break;
            case 2:
                statusText.setText(mContext.getString(R.string.state_undelivery));
                break;
            case 3:
                statusText.setText(mContext.getString(R.string.state_unreceive));
                break;

            case 4:
                statusText.setText(mContext.getString(R.string.state_uncomment));
                break;
            case 5:
                statusText.setText(mContext.getString(R.string.state_finish));
                break;
            case 8:
            case 9:
                statusText.setText(mContext.getString(R.string.state_refund));
                break;
            case 6:
                statusText.setText(mContext.getString(R.string.state_unself));
                break;
            default:
                statusText.setText(mContext.getString(R.string.state_canel));
                break;
        }
    }

    /**
     * Rebuilds the thumbnail row from the comma-separated image list. removeAllViews runs first
     * because a recycled row still holds the previous order's images; an empty or null list leaves
     * the row empty. For "a.jpg,b.jpg" two 60dp square views are added, and only the second gets a
     * 5dp left margin.
     */
    private void loadGoodsImages(LinearLayout goodsImages, OrderBean bean) {
        int width;
        goodsImages.removeAllViews();
        ImageView imageView;
        if (!TextUtils.isEmpty(bean.getGoodsImages())) {
            String[] images = bean.getGoodsImages().split(",");
            width = DensityUtils.dp2px(mContext, 60);
            for (int i = 0; i < images.length; i++) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
                imageView.setId(R.id.images);
                // The round-corner transform is set before loadImage is called for each image.
                setRequestOptions(new RoundCornerTransform(mContext, 5));
                // Image paths are relative and are prefixed with ServerConfig.imgBaseUrl.
                loadImage(mContext, imageView, ServerConfig.imgBaseUrl + images[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                if (i > 0) {
                    layoutParams.leftMargin = DensityUtils.dp2px(mContext, 5);
                }
                goodsImages.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * Sends the order id and the current status as a string. On success CallBack sets status 7,
     * which setStatusText shows as state_canel and updateButtons handles by hiding every button.
     */
    private void cancelOrder(int position) {
        OrderBean bean = (OrderBean) getItem(position);
        showLoading(mContext);
        OrderPayApi payApi = new OrderPayApi();
        payApi.cancelOrder(bean.getOrderId(), bean.getStatus() + "", new CallBack(position, 7));
    }

    /**
     * On success CallBack sets status 4, so the row rebinds with only the comment button visible.
     */
    private void receiveGoods(int position) {
        OrderBean bean = (OrderBean) getItem(position);
        showLoading(mContext);
        OrderPayApi payApi = new OrderPayApi();
        payApi.confirmReceipt(bean.getOrderId(), new CallBack(position, 4));
    }

    // Sets the item to the given status once the request succeeds.
    class CallBack extends ResultCallback {
        /**
         * The row to update and the status written into its OrderBean when the request succeeds.
         */
        int position;
        int newStatus;

        public CallBack(int position, int newStatus) {
            this.position = position;
            this.newStatus = newStatus;
        }

        /**
         * Changes the bean in place, then calls notifyItemChanged so that convert runs again for
         * that row with the new status.
         */
        @Override
        public void onSuccess(HttpResponse res, int code) {
            hideLoading();
            ((OrderBean) getItem(position)).setStatus(newStatus);
            notifyItemChanged(position);
        }

        /**
         * Hides the loader and shows the exception message as a toast; the item's status is left
         * unchanged.
         */
        @Override
        public void onError(Call call, int code, Exception e, int id) {
            hideLoading();
            ToastUtils.showToast(mContext, e.getMessage());
        }
    }

    /**
     * Looks up the row's views once per holder, so bindOrder reuses them on every bind instead of
     * searching the layout again.
     */
    class OrderViewHolder extends BaseViewHolder {
        TextView storeName, status;
        LinearLayout goodsImages;
        TextView time, goodsNumber, totalAmount;
        Group buttonGroup;
        Button commentButton;
        Button confirmButton, cancelButton;


        public OrderViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.item_order_txt_store_name);
            status = itemView.findViewById(R.id.item_order_txt_status);
            goodsImages = itemView.findViewById(R.id.view_goods_images);
            time = itemView.findViewById(R.id.item_order_txt_time);
            goodsNumber = itemView.findViewById(R.id.item_order_txt_goods_number);
            totalAmount = itemView.findViewById(R.id.item_order_txt_total_amount);

            buttonGroup = itemView.findViewById(R.id.group_buttons);
            commentButton = itemView.findViewById(R.id.item_order_btn_comment);
            cancelButton = itemView.findViewById(R.id.item_order_btn_canel_order);
            confirmButton = itemView.findViewById(R.id.item_order_btn_confirm_receive);
        }

    }
}
