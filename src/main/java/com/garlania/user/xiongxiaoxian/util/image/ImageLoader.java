/*
 * Loads images with Glide, either into ImageViews or as bitmaps, with a default placeholder, an
 * optional rounded or circular shape, and full disk caching. Each display method first sets the
 * instance's placeholder and transformation fields and then calls a shared loader that reads them.
 * Because these fields persist between calls on the same instance, every display method has to set
 * them before loading. displayWith also stores the given RequestManager and loads through a target
 * that sets the drawables by hand. loadBitmap works on its own and reports the bitmap, or null, to
 * a callback.
 */
package com.garlania.user.xiongxiaoxian.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.BitmapCallback;
import com.garlania.user.xiongxiaoxian.util.LogUtil;

public class ImageLoader {

    /**
     * Used only as the loading placeholder in the RequestManager path, where placeholderResId
     * serves as the error and fallback image instead.
     */
    private int                       defaultPlaceholderResId = R.drawable.img_default;
    private int                              placeholderResId = R.drawable.img_default;
    /**
     * Both values must be positive for a size override to be applied.
     */
    private int                                 overrideWidth = 0;
    private int                                overrideHeight = 0;
    /**
     * Set by the display methods or by transform() and read at load time. When it is null, no
     * center crop or shape is applied.
     */
    private BitmapTransformation              transformation;
    private ImageView.ScaleType                     scaleType = null;
    private RequestManager requestManager;


    public void display(Context context, ImageView imageView, String url) {
        // Both fields are reset so that an earlier displayPortrait or displayRounded on the same
        // instance does not leave its portrait placeholder or shape in place.
        placeholderResId = R.drawable.img_default;
        transformation = null;
        loadInto(context, imageView, url);
    }

    public void loadBitmap(Context context,String url, final BitmapCallback callback) {

        // Null and empty URLs skip Glide and report null right away; "".equals accepts null
        // without throwing.
        if ("".equals(url) || url==null) {
            callback.onBitmapLoaded(null);
            return;
        }

        Glide.with(context)
            .load(url)
            .asBitmap()
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed load is reported as a null bitmap, the same result as an empty URL.
                    callback.onBitmapLoaded(null);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    callback.onBitmapLoaded(resource);
                    if (resource!=null){
                        LogUtil.debug("图片下载成功---------");
                    }
                }
            });

    }

    /**
     * @param radius 圆角的半径
     */
    public void displayRounded(Context context, ImageView imageView, String url, int radius) {
        placeholderResId = R.drawable.img_default;
        // radius is in dp; RoundCornerTransform converts it to pixels.
        transform(new RoundCornerTransform(context, radius));
        loadInto(context, imageView, url);
    }

    public void displayPortrait(Context context, ImageView imageView, String url) {
        // Portrait loads use a circular crop and the portrait image as both the placeholder and
        // the error image.
        transform(new CircleTransform(context));
        placeholderResId = R.mipmap.img_portrait_default;
        loadInto(context, imageView, url);
    }

    /**
     * 使用传入的 RequestManager 加载圆形头像
     */
    public void displayWith(RequestManager manager, ImageView imageView, String url) {
        // No Context is passed in, so the circle transform takes the view's context.
        transform(new CircleTransform(imageView.getContext()));
        placeholderResId = R.mipmap.img_portrait_default;
        this.requestManager = manager;
        loadWithManager(imageView, url);
    }

    /**
     * Returns this for chaining. Any display method called afterwards overwrites the value, and
     * display sets it to null.
     */
    public ImageLoader transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    private void loadInto(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // An empty URL shows img_default directly, even for portrait loads whose placeholder
            // is a different image.
            imageView.setImageResource(R.drawable.img_default); // 默认图片
        }else{
            DrawableRequestBuilder<String> r = Glide
                .with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存原始图像&转换后图像
            if ((overrideWidth > 0) && (overrideHeight > 0)) {
                r.override(overrideWidth, overrideHeight);
            }
            if (transformation != null) {
                // CenterCrop runs first, so the shape is applied to an image already cropped to
                // the target size. A circle, for example, is then cut from that cropped image
                // rather than from the full source.
                r.transform(new BitmapTransformation[]{new CenterCrop(context), transformation});
            }
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            r.into(imageView);
        }
    }

    private void loadWithManager(final ImageView imageView,String url) {
        if (requestManager == null || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.img_default); // 默认图片
        }else {
            // The loading placeholder is defaultPlaceholderResId, while the error and fallback
            // images use the portrait image set by displayWith.
            DrawableRequestBuilder<String> r = requestManager
                .load(url)
                .placeholder(defaultPlaceholderResId)
                .error(placeholderResId)
                .fallback(placeholderResId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存原始图像&转换后图像
            if (overrideWidth > 0 && overrideHeight > 0) {
                r.override(overrideWidth, overrideHeight);
            }
            if (transformation != null) {
                r.transform(new BitmapTransformation[]{new CenterCrop(imageView.getContext()), transformation});
            }
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // The custom target sets each drawable on the view itself: the placeholder when
            // loading starts, the error drawable on failure and the result when it is ready.
            r.into(new SimpleTarget<GlideDrawable>() {

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(GlideDrawable drawable,
                    GlideAnimation<? super GlideDrawable> animation) {
                    imageView.setImageDrawable(drawable);
                }
            });
        }
    }

}
