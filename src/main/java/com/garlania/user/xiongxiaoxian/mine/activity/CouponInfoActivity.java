/*
 * Displays one coupon passed in as a serializable extra: its shop name, coupon name and id, plus a
 * QR code that encodes the coupon id. onPreCreate reads the coupon before the views exist, and
 * initData fills the views once they are bound.
 */
package com.garlania.user.xiongxiaoxian.mine.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.IntentUtil;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.zxing.encoding.QrCodeEncoder;

public class CouponInfoActivity extends BaseActivity {

    @BindView(R.id.view_title)
    BaseToolBar mToolBar;
    @BindView(R.id.tv_store_name)
    TextView mShopNameTv;
    @BindView(R.id.tv_coupon_name)
    TextView mCouponNameTv;
    @BindView(R.id.iv_coupon_qrcode)
    ImageView mQRCodeIv;
    @BindView(R.id.tv_coupon_number)
    TextView mCouponIdTv;
    private CouponBean coupon;

    /**
     * The bean is stored under "coupon", the key that onPreCreate reads back.
     */
    public static void start(Context context, CouponBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupon", bean);
        IntentUtil.startActivityWithBundle(context, CouponInfoActivity.class, bundle);
    }

    @Override public void onPreCreate() {
        super.onPreCreate();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coupon = (CouponBean) bundle.getSerializable("coupon");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_info;
    }

    @Override
    public void initViews() {
        mToolBar.setTitleWithColor("优惠券", 0xFFFFFFFF);
    }

    @Override
    public void initData() {
        mToolBar.setBack(R.mipmap.icon_back_white);
        showCoupon();
    }

    private void showCoupon() {
        // Without a coupon extra the views keep their layout content and no QR code is drawn.
        if (coupon != null) {
            mShopNameTv.setText(coupon.getShopName());
            mCouponNameTv.setText(coupon.getCouponName());
            mCouponIdTv.setText(coupon.getCouponId());

            // 200 dp is converted to pixels for the screen density, so a density of 3 gives 600 px
            // for both sides.
            int widthAndHeight = DensityUtils.dp2px(this, 200);
            mQRCodeIv.setImageBitmap(createQrCode(coupon.getCouponId(), widthAndHeight));
        }
    }

    /**
     * Returns null when encoding fails, so the image view is given no bitmap and shows nothing.
     */
    private Bitmap createQrCode(String content, int widthAndHeight) {
        Bitmap qrCode = null;
        try {
            qrCode = QrCodeEncoder.encode(content, widthAndHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    @Override
    public void initImmersionBar() {
        // titleBar lets ImmersionBar fit the toolbar under the status bar, and the coupon drawable
        // then becomes the toolbar's background.
        ImmersionBar.with(this).titleBar(mToolBar).init();
        mToolBar.setBackground(ContextCompat.getDrawable(this, R.drawable.background_use_coupon));
    }
}
