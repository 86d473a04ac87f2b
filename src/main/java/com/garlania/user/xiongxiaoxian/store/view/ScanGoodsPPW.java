/*
 * A popup that shows a scanned goods item's picture, name, spec and price, then asks its owner to
 * close it. showGoods fills the views and posts a 2000 ms timer that calls the DismissCallback;
 * the popup does not close itself. dismiss drops all pending timer messages, so a callback cannot
 * fire after an early close.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.store.bean.BarcodeGoodsBean;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;

/**
 * Desc: 扫描到商品时显示商品信息的弹窗
 */


public class ScanGoodsPPW extends PopupWindow {
    private Context context;
    /**
     * Created on the constructing thread's Looper, so delayed callbacks run on that thread.
     */
    private Handler handler = new Handler();
    @BindView(R.id.view_content)
    View mContentView;
    @BindView(R.id.iv_goods_pic)
    ImageView mGoodsPicIv;
    @BindView(R.id.tv_goods_name)
    TextView mNameTv;
    @BindView(R.id.tv_goods_spec)
    TextView mSpecTv;
    @BindView(R.id.tv_goods_price)
    TextView mPriceTv;
    private DismissCallback dismissCallback;

    public ScanGoodsPPW(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_scan_goods, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Width is the screen width minus 60dp. For a 1080px screen at density 3 that is 1080 -
        // 180 = 900px.
        setWidth(DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(context,60.0F));
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    /**
     * Null goods changes nothing and posts no timer.
     */
    private void bindGoods(BarcodeGoodsBean goods) {
        if (goods != null) {
            if (!TextUtils.isEmpty(goods.getGoodsImg())) {
                // Goods images are a comma-separated list, and only the first is shown. For
                // "a.jpg,b.jpg" the URL is imgBaseUrl followed by "a.jpg".
                String[] imgs = goods.getGoodsImg().split(",");
                if (imgs != null && imgs.length > 0) {
                    new ImageLoader().display(context, mGoodsPicIv, ServerConfig.imgBaseUrl + imgs[0]);
                }
            }
            mNameTv.setText(goods.getGoodsName());
            mSpecTv.setText(String.format(context.getString(R.string.format_goods_weight), goods.getSpec()));
            mPriceTv.setText(String.format(context.getString(R.string.format_price), MoneyUtils.wanToYuan(goods.getPrice())));
            // Earlier posts are not removed here, so each call queues its own 2000 ms callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissCallback != null)
                        dismissCallback.onDismiss();
                }
            }, 2000);


        }
    }

    public void showGoods(BarcodeGoodsBean goods) {
        bindGoods(goods);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public void dismiss() {
        // Passing null removes every pending callback and message on this handler, including all
        // queued timers.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
