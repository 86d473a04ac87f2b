/*
 * Shows the signed-in user's membership card. initViews draws a QR code and a barcode as wide as
 * the screen from the user's phone number, shows that number as the account text, and loads the
 * portrait from the image base URL plus the portrait path. All user data comes from the static
 * XApplication.userBean, so that bean must be set before start is called. initImmersionBar places
 * the toolbar under the status bar and gives it the card background.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.zxing.encoding.QrCodeEncoder;

/**
 * 我的会员卡
 */

public class MembershipCardActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;

    @BindView(R.id.iv_member_qrcode)
    ImageView mQRCodeIV;

    @BindView(R.id.iv_member_barcode)
    ImageView mBarCodeIv;

    @BindView(R.id.tv_member_account)
    TextView mAccountTv;

    @BindView(R.id.iv_member_portrait)
    ImageView mPortraitIv;

    public static void start(Context context) {
        IntentUtil.startActivity(context, MembershipCardActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_card;
    }

    @Override
    public void initViews() {

        mToolBar.setTitleWithColor("我的会员卡", Color.WHITE);
        // One size value is passed for the QR code, while the barcode below gets separate width
        // and height.
        int qcodeSize = DensityUtils.dp2px(this, 200.0F);
        // If encoding fails, createQrBitmap returns null and setImageBitmap(null) leaves the view
        // empty.
        Bitmap qrcodeBitmap = createQrBitmap(XApplication.userBean.getPhone(), qcodeSize);
        mQRCodeIV.setImageBitmap(qrcodeBitmap);

        int barWidth = DensityUtils.getScreenWidth(this);
        int barHeight = DensityUtils.dp2px(this, 83.0F);
        // The barcode encodes the same phone string as the QR code, so both codes carry one
        // identifier.
        Bitmap barcodeBitmap = createBarBitmap(XApplication.userBean.getPhone(), barWidth, barHeight);
        mBarCodeIv.setImageBitmap(barcodeBitmap);

        mAccountTv.setText(XApplication.userBean.getPhone());

        // The portrait path is appended directly to the base URL, so the path must not repeat the
        // base part.
        getImageLoader().displayPortrait(this, mPortraitIv, ServerConfig.imgBaseUrl + XApplication.userBean.getPortrait());
    }

    @Override
    public void initData() {
        mToolBar.setBack(R.mipmap.icon_back_white);
    }

    /**
     * A WriterException is caught and printed, and null is returned so the screen still opens
     * without a QR image.
     */
    private Bitmap createQrBitmap(String phone, int qcodeSize) {
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeEncoder.createQRCode(phone, qcodeSize);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Called directly because createBarcode declares no checked exception.
     */
    private Bitmap createBarBitmap(String phone, int barWidth, int barHeight) {
        return QrCodeEncoder.createBarcode(phone, barWidth, barHeight);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(mToolBar).init();

        // Replaces the toolbar's own background with the card drawable, under the white title set
        // in initViews.
        mToolBar.setBackground(ContextCompat.getDrawable(this, R.drawable.background_membership_card));
    }
}
