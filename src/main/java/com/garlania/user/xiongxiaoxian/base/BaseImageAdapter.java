/*
 * Quick-adapter base that gives each adapter one ImageLoader and one lazily created wait dialog. A
 * transformation set through setRequestOptions is applied to that shared loader, so it affects
 * every image the adapter loads afterwards.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;

import java.util.List;

/**
 * Des 基类Adapter
 */


public abstract class BaseImageAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /**
     * One loader per adapter instance, shared by every row it binds.
     */
    ImageLoader imageLoader = new ImageLoader();

    Dialog loadingDialog;

    public BaseImageAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }


    public void setRequestOptions(BitmapTransformation requestOptions) {
        this.imageLoader.transform(requestOptions);
    }

    /**
     * A null context makes the call do nothing.
     */
    public void loadImage(Context context, ImageView imageView, String url) {
        if (context != null) {
            imageLoader.display(context, imageView, url);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The first context passed builds the dialog, and later contexts are ignored while it exists;
     * it is created with touch-outside cancel off.
     */
    public void showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createWaitDialog(context, false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
