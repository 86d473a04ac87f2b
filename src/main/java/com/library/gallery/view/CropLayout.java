/*
 * Frame layout that stacks a ZoomImageView with a CropOverlay drawn above it, both filling the
 * layout, and keeps the crop size in step between them. Cropping itself is delegated to the image
 * view. Set the crop size before calling centerCrop, since it reads the stored width and height.
 */
package com.library.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.library.gallery.util.ScreenUtils;

public class CropLayout extends FrameLayout {

    private ZoomImageView zoomImage;
    private CropOverlay overlay;

    private int cropWidth = 500;
    private int cropHeight = 500;

    public CropLayout(Context context, AttributeSet atts) {
        super(context, atts);

        zoomImage = new ZoomImageView(context);
        overlay = new CropOverlay(context);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

        addView(zoomImage, params);
        addView(overlay, params);

    }

    public ZoomImageView getImageView() {
        return zoomImage;
    }

    public Bitmap getCroppedBitmap() {
        return zoomImage.getCroppedBitmap();
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        overlay.setCropWidth(cropWidth);
        zoomImage.setCropWidth(cropWidth);
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        overlay.setCropHeight(cropHeight);
        zoomImage.setCropHeight(cropHeight);
    }

    public void centerCrop() {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());

        // Centers the crop box on the screen: with a 1080 by 1920 screen and the default 500 by
        // 500 crop, the offsets are x = 290 and y = 710.
        int x = (ScreenUtils.getScreenWidth(getContext()) - cropWidth) / 2;
        int y = (screenHeight - cropHeight) / 2;

        zoomImage.setHOffset(x);
        zoomImage.setVOffset(y);
    }
}
