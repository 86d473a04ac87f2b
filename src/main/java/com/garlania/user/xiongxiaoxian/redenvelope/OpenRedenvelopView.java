/*
 * A RelativeLayout that presents one red envelope for a store and opens it through the server.
 * setData stores the store, the envelope and the OpenCallback that the click handlers and the
 * response read, and fills the header through showStoreInfo. Tapping open spins the button and
 * calls requestOpen. A successful response stops the spin, shows the amount and any first coupon,
 * and reports onOpenSuccess. A failed request stops the spin, shows a toast and reports
 * onOpenFailed. The close, ad, hint and coupon clicks all report onDismiss so the host can close
 * whatever contains this view.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.activity.CouponInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.CouponBean;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.SpanUtils;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;

import java.util.List;

import okhttp3.Call;

public class OpenRedenvelopView extends RelativeLayout {
    @BindView(R.id.layout_coupon)
    RelativeLayout mCouponView;

    private TextView nameText;
    private TextView amountText;
    private TextView hintText;
    private ImageLoader imageLoader;
    private ObjectAnimator rotateAnimator;
    private ImageView bgImage, storeLogo;
    private LinearLayout titleBar;
    private ImageView adImage, closeImage;

    private Button openButton;
    private OpenCallback callback;
    private RedenvelopeStoreBean.Redenvelope redenvelope;
    private RedenvelopeStoreBean store;
    /**
     * Blocks a second open request while one is running; set on the open click and cleared only
     * when the rotation animator is cancelled.
     */
    private boolean isOpening = false;
    private Context context;

    public OpenRedenvelopView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent and then added with MATCH_PARENT params so it
        // fills this view. It is bound against the inflated view so mCouponView is found inside
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_redenvelope, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,view);
        addView(view, params);
        titleBar = (LinearLayout) view.findViewById(R.id.view_store_title);
        storeLogo = (ImageView) view.findViewById(R.id.iv_store_logo);
        nameText = (TextView) view.findViewById(R.id.redenvelope_name_tv);
        hintText = (TextView) view.findViewById(R.id.redenvelope_hint_tv);
        openButton = (Button) view.findViewById(R.id.btn_open);
        adImage = (ImageView) view.findViewById(R.id.redenvelope_ad_iv);
        bgImage = (ImageView) view.findViewById(R.id.bg_open);
        amountText = (TextView) view.findViewById(R.id.redenvelope_amount_tv);
        closeImage = (ImageView) view.findViewById(R.id.dialog_close_img);
        imageLoader = new ImageLoader();
        // openRequest is declared further down but must exist before the first open click, so it
        // is created here.
        openRequest = new RedenvelopeApi();
        setListeners();
    }

    private void setListeners() {
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap made while no request is in flight counts. If setData supplied no
                // envelope, the button still spins but no request is sent.
                if (!isOpening) {
                    isOpening = true;
                    startRotation(v);
                    if (redenvelope != null) {
                        requestOpen(redenvelope.getRedId());
                    }
                }
            }
        });
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismiss();
                }
                // The ad image and hint text build the same address: the store's ad link plus
                // "?id=" plus the envelope id, so link A with id 42 gives "A?id=42". Both send
                // onDismiss before starting CouponWebActivity.
                String adUrl = store.getAdLink();
                String redId = redenvelope.getRedId();
                CouponWebActivity.start(context, adUrl + "?id=" + redId,store);
            }
        });
        hintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismiss();
                }
                String adUrl = store.getAdLink();
                String redId = redenvelope.getRedId();
                CouponWebActivity.start(context, adUrl + "?id=" + redId,store);
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    private void startRotation(View v) {
        // Turns the button about its vertical axis from 0 to 360 degrees every 2000 ms, repeating
        // until stopRotation cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(v, "rotationY", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        // Cancelling fires onAnimationCancel, which resets isOpening so the button accepts another
        // tap.
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isOpening = false;
            }
        });
    }

    private void stopRotation() {
        if (openButton != null) {
            // clearAnimation only removes view Animations; the ObjectAnimator has to be cancelled
            // separately below.
            openButton.clearAnimation();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Swaps the button for the amount text and the opened background. An empty amount becomes "0"
     * before Double.valueOf, and text that is not a number makes it throw NumberFormatException.
     * The converted value is put into the format string, and only the last character is resized to
     * font_20; for a 6-character string the span covers index 5 to 6.
     */
    private void showAmount(String amount) {
        amountText.setVisibility(VISIBLE);
        openButton.setVisibility(GONE);
        bgImage.setImageResource(R.mipmap.bg_redenvelope_open);
        SpannableString hintString = new SpannableString(String.format(context.getString(R.string.format_redenvelope_money),
                MoneyUtils.wanToYuanFourDecimals(Double.valueOf(TextUtils.isEmpty(amount) ? "0" : amount))));
        amountText.setText(SpanUtils.setTextSizeSpan(hintString, hintString.length() - 1, hintString.length(),context.getResources().getDimensionPixelSize(R.dimen.font_20)));
    }

    private void showAdImage() {
        adImage.setVisibility(VISIBLE);
        titleBar.setVisibility(GONE);
    }

    private void showTitleBar() {
        titleBar.setVisibility(VISIBLE);
        adImage.setVisibility(GONE);
    }

    /**
     * Logo and ad image load from imgBaseUrl plus the relative path, and the ad image gets corner
     * radius 10. An empty ad image path shows the title bar instead, because showAdImage and
     * showTitleBar each hide the other.
     */
    private void showStoreInfo(RedenvelopeStoreBean store, RedenvelopeStoreBean.Redenvelope redenvelope) {
        imageLoader.display(context, storeLogo, ServerConfig.imgBaseUrl + store.getLogo());
        nameText.setText(String.format(context.getString(R.string.format_redenvelope_slogan), store.getShopName()));
        imageLoader.displayRounded(context, adImage, ServerConfig.imgBaseUrl + redenvelope.getAdImg(), 10);
        hintText.setText(redenvelope.getSlogan());
        if (TextUtils.isEmpty(redenvelope.getAdImg())) {
            showTitleBar();
        } else {
            showAdImage();
        }
    }

    /**
     * Clears any earlier coupon card before adding the new one so repeated calls don't stack
     * cards; null hides the container. Clicking the card sends onDismiss and then opens
     * CouponInfoActivity.
     */
    private void showCoupon(final CouponBean coupon) {
        if (coupon != null) {
            mCouponView.setVisibility(VISIBLE);
            mCouponView.removeAllViews();
            RedenvelopeCouponView couponView = new RedenvelopeCouponView(context);
            couponView.setCoupon(coupon);
            couponView.setViewOnclick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    CouponInfoActivity.start(context,coupon);
                }
            });
            mCouponView.addView(couponView);
        }else{
            mCouponView.setVisibility(GONE);
        }

    }


    /**
     * showStoreInfo dereferences both store and redenvelope, so both must be non-null here.
     */
    public void setData(RedenvelopeStoreBean store, RedenvelopeStoreBean.Redenvelope redenvelope, OpenCallback callback) {
        this.callback = callback;
        this.store = store;
        this.redenvelope = redenvelope;
        showStoreInfo(store, redenvelope);
    }

    private RedenvelopeApi openRequest;

    private void requestOpen(String redId) {
        openRequest.fetchRedEnvelope(redId, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse o, int id) {
                if (!o.isError()) {
                    // The data is parsed twice from its string form: "money" with default "0" and
                    // "coupon" with default "". The coupon is read as a list and only its first
                    // element is shown. An empty list hides the coupon area, and a missing coupon
                    // field leaves that area as it was.
                    String amount = BaseBean.parseObject(o.getData().toString(), "money", "0");
                    String couponStr = BaseBean.parseObject(o.getData().toString(), "coupon", "");
                    if (!TextUtils.isEmpty(couponStr)) {
                        List<CouponBean> couponBeen = BaseBean.parseList(couponStr, CouponBean.class);
                        CouponBean coupon = couponBeen.isEmpty() ? null : couponBeen.get(0);
                        showCoupon(coupon);
                    }
                    // The spin stops before showAmount hides the button.
                    stopRotation();
                    showAmount(amount);
                    if (callback != null) {
                        callback.onOpenSuccess();
                    }
                }
            }

            @Override
            public void onError(Call call, int id, Exception exception, int code) {
                stopRotation();
                // The exception's message is shown to the user as it is.
                ToastUtils.showToast(context, exception.getMessage());
                if (callback != null) {
                    callback.onOpenFailed();
                }
            }
        });
    }


    /**
     * onOpenSuccess and onOpenFailed report how the open request ended. onDismiss asks the host to
     * close and is sent before any activity is started from this view.
     */
    public interface OpenCallback {
        void onOpenSuccess();

        void onOpenFailed();

        void onDismiss();
    }
}
