/*
 * Shows a share panel for one coupon, with a cancel button and two share targets handled by
 * WxShareHelper. initView inflates the layout and binds its three buttons through ButterKnife.
 * setCoupon must be called before a share click; otherwise a failure toast is shown. Every button
 * ends by calling the OnCloseListener set through setClickListener, whether or not the share ran.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.WxShareHelper;

public class ShareDialogView extends RelativeLayout {

    private Context context;
    private CouponBean coupon;

    private OnCloseListener closeListener;

    public ShareDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout root's own layout params, so addView gives
        // it default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog,null);
        ButterKnife.bind(this,view);
        addView(view);
    }

    public void setCoupon(CouponBean coupon){
        this.coupon = coupon;
    }

    @OnClick(R.id.btn_canel)
    void clickCancel(){
        if (closeListener != null)
            closeListener.onClose();
    }

    @OnClick(R.id.tv_share_wx)
    void shareToWxSession(){
        // The session share uses the coupon's short title as the page title, while the moments
        // share uses the shop name; both link to the coupon's extra id.
        if (coupon != null) {
            // last argument 0: share to a chat session
            new WxShareHelper().shareWebpage(context,
                    "http://www.share-site.example/redad/share?id=" + coupon.getExtraId(),
                    coupon.getShortTitle(), coupon.getContent(), coupon.getShopLogo(), 0);
        }else{
            ToastUtils.showToast(context, "分享失败");
        }
        // Closing happens after the share call returns, so the panel is also dismissed on the
        // failure path.
        if (closeListener != null)
            closeListener.onClose();
    }

    @OnClick(R.id.tv_share_moments)
    void shareToMoments(){
        if (coupon != null) {
            // last argument 1: share to moments
            new WxShareHelper().shareWebpage(context,
                    "http://www.share-site.example/redad/share?id=" + coupon.getExtraId(),
                    coupon.getShopName(), coupon.getContent(), coupon.getShopLogo(), 1);
        }else{
            ToastUtils.showToast(context, "分享失败");
        }
        if (closeListener != null)
            closeListener.onClose();
    }

    public void setClickListener(OnCloseListener listener){
        closeListener = listener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
