/*
 * Shares a web page to WeChat. shareWebpage builds the page message, shows a loading dialog and
 * loads the thumbnail asynchronously through ImageLoader. The callback then hides the dialog,
 * attaches a PNG thumbnail and sends the request. The scene and the dialog live in fields, so the
 * callback reads the scene from the latest call, and one dialog is reused per helper.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.image.ImageLoader;
import com.garlania.user.xiongxiaoxian.interf.BitmapCallback;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信网页分享工具
 */
public class WxShareHelper {

    private IWXAPI wxApi;
    protected Dialog loadingDialog;
    private int scene = 0;//0、好友,1、朋友圈

    /***
     * 网页分享
     */
    public void shareWebpage(final Context context, String url, final String title, final String des, final String imgUrl, int scene) {
        // Stored on the instance because the callback reads WxShareHelper.this.scene at load time;
        // a later call made before the image arrives changes the scene the earlier callback sends
        // with.
        this.scene = scene;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        showLoading(context, false);
        ImageLoader imageLoader = new ImageLoader();
        // imgUrl is appended to ServerConfig.imgBaseUrl, so it is expected to be a path relative
        // to that base.
        imageLoader.loadBitmap(context, ServerConfig.imgBaseUrl + imgUrl, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                hideLoading();
                if (bitmap == null) {
                    // If loading fails, the launcher icon is used so the message still carries a
                    // thumbnail.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                }
                // Passing true recycles the bitmap once the bytes exist; it is not used again
                // here.
                byte[] bytes = BitmapUtils.bitmapToPngBytes(bitmap, true);
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("webpage");
                req.message = msg;
                req.scene = WxShareHelper.this.scene;
                boolean isReq = wxApi.sendReq(req);
                LogUtil.debug("isReq=====>>>" + isReq);
            }
        });
    }

    private String createTransaction(String type) {
        // Produces the type followed by the current time in milliseconds; a null type yields just
        // the timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 开启等待
     */
    public void showLoading(Context context, boolean isActive) {
        // The dialog is built on first use with that call's context and isActive; later calls
        // reuse it and ignore both arguments.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createTransparentWaitDialog(context, isActive);
        }
        loadingDialog.show();
    }

    /**
     * 关闭loading对话框
     */
    public void hideLoading() {
        // Does nothing if no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
