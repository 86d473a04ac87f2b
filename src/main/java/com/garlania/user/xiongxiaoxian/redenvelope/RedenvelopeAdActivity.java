/*
 * Shows a coupon's ad page in a web view, with a bottom button that reflects the coupon's state.
 * start opens this screen for a result from a fragment and passes the coupon along. onPreCreate
 * reads the coupon back, and initViews loads the page and sets up the button only when the coupon
 * has a non-empty coupon id. The coupon button opens CouponInfoActivity, while the share and nav
 * buttons open bottom sheets built from the same coupon.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.mine.activity.CouponInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.mine.view.MapNavView;
import com.garlania.user.xiongxiaoxian.mine.view.ShareDialogView;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;

public class RedenvelopeAdActivity extends BaseActivity {
    @BindView(R.id.webview_redenlope_ad)
    BaseWebView mWebView;
    @BindView(R.id.btn_coupon)
    Button mCouponBtn;

    private CouponBean coupon;
    /**
     * The fragment receives the result under requestCode.
     */
    public static void start(Fragment fragment, Context context, CouponBean coupon,int requestCode) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("coupon",coupon);
        IntentUtil.startFragmentForResultWithBundle(fragment,context,RedenvelopeAdActivity.class,bundle,requestCode);
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // Without extras the coupon stays null, and initViews then hides the coupon button.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            coupon= (CouponBean) bundle.getSerializable("coupon");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_redenvelope_ad;
    }

    @Override
    public void initViews() {
        // The guard checks getCouponId, while the page address is keyed by getExtraId. Status 1
        // enables the button and every other status disables it.
        if(coupon!=null&&!TextUtils.isEmpty(coupon.getCouponId())){
            mWebView.loadUrl("http://ads.example/redad?id="+coupon.getExtraId());
            if (coupon!=null&&coupon.getStatus()==1){
                mCouponBtn.setEnabled(true);
            }else {
                mCouponBtn.setEnabled(false);
            }
            updateCouponButton(coupon.getStatus());
        }else {
            mCouponBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Passes the same coupon to CouponInfoActivity; the listener is set even when initViews
        // hid the button.
        mCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponInfoActivity.start(RedenvelopeAdActivity.this,coupon);
            }
        });
    }

    @OnClick(R.id.imgbtn_share)
    void clickShare(){
        showShareDialog();
    }

    @OnClick(R.id.img_back)
    void goBack(){
        finish();
    }
    @OnClick(R.id.btn_nav)
    void gotoMapNav(){
        showMapNav(coupon);
    }
    private void showShareDialog() {
        ShareDialogView shareDialogView=new ShareDialogView(this);
        shareDialogView.setCoupon(coupon);
        // The dialog is final so the close callback can dismiss it.
        final Dialog mShownDialog = DialogUtil.createBottomDialog(this,shareDialogView, false);
        shareDialogView.setClickListener(new ShareDialogView.OnCloseListener() {
            @Override
            public void onClose() {
                mShownDialog.dismiss();
            }
        });
        mShownDialog.show();
    }


    /**
     * Status 1, 2 and 3 select user_coupon, coupon_alread_use and coupon_expired; any other value
     * keeps the button's existing text.
     */
    private void updateCouponButton(int couponStatus) {
        if (couponStatus==1){
            mCouponBtn.setText(R.string.user_coupon);
        }else if (couponStatus==2){
            mCouponBtn.setText(R.string.coupon_alread_use);
        }else if (couponStatus==3){
            mCouponBtn.setText(R.string.coupon_expired);
        }
    }

    /**
     * Same navigation sheet as CouponWebActivity but built from the coupon's coordinates and
     * address; nothing happens when coupon is null.
     */
    private void showMapNav(CouponBean coupon) {
        if(coupon!=null){
            MapNavView mapNavView=new MapNavView(this,coupon.getLatitude(),coupon.getLongitude(),coupon.getAddress());
            Dialog mShownDialog = DialogUtil.createBottomDialog(this,mapNavView,true);
            mapNavView.setSelectCallBack(new MapNavView.NavigationCallback() {
                @Override
                public void onNavigate() {
                    if(mShownDialog!=null&&mShownDialog.isShowing()){
                        mShownDialog.dismiss();
                    }
                }
            });
            mShownDialog.show();
        }
    }

}
