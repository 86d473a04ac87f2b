/*
 * Runs a barcode scan screen for one shop: after camera and vibrate permissions are granted it
 * starts the scan-line animation and creates the camera manager, and the camera opens when both
 * the manager and the preview surface exist. A decoded barcode goes to the goods lookup service,
 * and a match is shown in a popup whose dismissal flies it toward the cart view and restarts the
 * preview. The camera handler is torn down in onPause and rebuilt in onResume, and manual barcode
 * entry reuses that pair by calling them directly around its popup. The crop rectangle maps the
 * on-screen scan frame into camera-resolution coordinates for the decoder.
 */
package com.garlania.user.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseActivity;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.store.FlyAnimHelper;
import com.garlania.user.xiongxiaoxian.store.bean.BarcodeGoodsBean;
import com.garlania.user.xiongxiaoxian.store.view.InputGoodsCodePPW;
import com.garlania.user.xiongxiaoxian.store.view.ScanGoodsPPW;
import com.garlania.user.xiongxiaoxian.util.DensityUtils;
import com.garlania.user.xiongxiaoxian.util.DialogUtil;
import com.garlania.user.xiongxiaoxian.util.LogUtil;
import com.garlania.user.xiongxiaoxian.util.ToastUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.zxing.camera.CameraManager;
import com.garlania.user.zxing.utils.BeepManager;
import com.garlania.user.zxing.utils.CaptureHandler;
import com.garlania.user.zxing.utils.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {
    /*
     * 调用摄像头的扫码界面
     *
     */
    private static final String TAG = CaptureActivity.class.getSimpleName();
    private CaptureHandler captureHandler;//扫码解析的handler
    /**
     * Stays null until calculateCropRect runs after the camera opens, so getCropRect returns null
     * before that.
     */
    private Rect cropRect = null;
    /**
     * Set and cleared only by the surface callbacks; onResume uses it to decide whether the camera
     * can be opened at once.
     */
    private boolean hasSurface = false;//是否已经初始化摄像机
    private InactivityTimer inactivityTimer;//心跳管理器,用来控制界面无操作,广播关闭摄像头资源
    private BeepManager beepManager;//声音管理器
    private CameraManager cameraManager;//摄像头管理器
    /**
     * Both come from the launching intent's extras in onPreCreate; shopId scopes every goods
     * lookup.
     */
    private String shopId, shopName;

    @BindView(R.id.view_title)
    BaseToolBar view_title;
    @BindView(R.id.capture_preview)
    SurfaceView scanPreview;
    @BindView(R.id.capture_container)
    RelativeLayout scanContainer;
    @BindView(R.id.capture_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.capture_scan_line)
    ImageView scanLine;
    @BindView(R.id.rlayout_cart)
    View mCartView;

    private ServiceApi barcodeApi;
    private InputGoodsCodePPW inputCodePopup;

    /**
     * Beep and the inactivity reset happen only for a non-empty result; an empty one shows a
     * toast and restarts the preview.
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        //处理扫描结果
        if (TextUtils.isEmpty(rawResult.getText())) {
            ToastUtils.showToast(this, "扫码失败");
            // A missing handler (for example while paused) makes this restart a no-op.
            restartPreviewDelayed(1000);
        } else {
            inactivityTimer.onActivity();
            beepManager.playBeepSound();
            queryGoodsByBarcode(rawResult.getText());
        }
    }

    //手工输入条码
    @OnClick(R.id.tv_input_barcode)
    void inputBarCode() {
        inputCodePopup = new InputGoodsCodePPW(this);
        if (!inputCodePopup.isShowing()) {
            // Calling onPause releases the handler, timer, beep and camera while the popup covers
            // the screen; the dismiss listener's onResume rebuilds them.
            onPause();
            inputCodePopup.showAsDropDown(view_title);
        }
        inputCodePopup.setSearchCallback(shopId, new InputGoodsCodePPW.OnGoodsFoundListener() {
            @Override
            public void onGoodsFound(BarcodeGoodsBean goods) {

                showScanGoods(goods);
                // Marks the result as OK so the caller knows goods may have changed.
                setResult(Activity.RESULT_OK);//有商品更新，需要刷新主界面
            }
        });
        inputCodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onResume();
            }
        });
    }

    /**
     * 通过条码号查询商品信息
     */
    private void queryGoodsByBarcode(String barcode) {
        // The loading view is hidden in both callbacks before anything else runs.
        showLoading(false);
        barcodeApi.loadGoodsInfo(shopId, barcode, new ResultCallback() {
            @Override
            public void onResponse(HttpResponse response, int id) {
                hideLoading();
                Type type = new TypeToken<List<BarcodeGoodsBean>>() {
                }.getType();
                // The response payload is read as a JSON array of goods; only the first element is
                // shown, and an empty or null list just resumes scanning after one second.
                List<BarcodeGoodsBean> bean = BaseBean.createGson().fromJson(response.getData().toString(), type);
                if (null != bean && !bean.isEmpty()) {
                    showScanGoods(bean.get(0));
                } else {
                    restartPreviewDelayed(1000);
                }
                // Set on every successful response, even when no goods matched.
                setResult(Activity.RESULT_OK);//有商品更新了，需要更新主购物车界面
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                hideLoading();
                showErrorDialog(e.getMessage());
                // Scanning resumes one second after the error dialog appears, without waiting for
                // it to be closed.
                restartPreviewDelayed(1000);
            }
        });

    }

    private void showScanGoods(BarcodeGoodsBean goods) {
        final ScanGoodsPPW scanGoodsPopup = new ScanGoodsPPW(this);
        scanGoodsPopup.showGoods(goods);
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);
        // Anchored at the top with a vertical offset of half the scan frame's height plus 20dp,
        // e.g. a 500 px frame at density 3 gives 250 + 60 = 310 px.
        scanGoodsPopup.showAtLocation(scanCropView, Gravity.TOP, 0, scanCropView.getHeight() / 2 + DensityUtils.dp2px(this, 20));
        scanGoodsPopup.setDismissCallback(new ScanGoodsPPW.DismissCallback() {
            @Override
            public void onDismiss() {
                FlyAnimHelper helper = new FlyAnimHelper();
                // The popup's content view is animated toward the cart view before the popup is
                // dismissed, then scanning restarts after 500 ms.
                helper.animate(CaptureActivity.this, scanGoodsPopup.getContentView(), mCartView);
                scanGoodsPopup.dismiss();
                restartPreviewDelayed(500);
            }
        });
    }

    private void showErrorDialog(String message) {
        AlertDialog dialog = DialogUtil.createMessageDialog(this, message, getString(R.string.dialog_know)).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Stretches the message dialog to the full screen width after it is shown, since the
        // window attributes exist only then.
        params.width = DensityUtils.getScreenWidth(this);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onPreCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to an empty string; with no extras at all both fields stay
            // null.
            shopId = bundle.getString("shopId", "");
            shopName = bundle.getString("name", "");
        }
    }

    @Override
    public int getLayoutId() {
        // Keeps the screen on while this window is visible so the camera preview is not
        // interrupted.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_checkout_qr_scan;
    }

    @Override
    public void initViews() {
        barcodeApi = new ServiceApi();
        view_title.setTitleWithColor(shopName, -1);
        // The surface callback is registered before permissions are requested, so surfaceCreated
        // may arrive while cameraManager is still null.
        scanPreview.getHolder().addCallback(this);
        requestCameraPermission();
    }

    @Override
    public void initData() {
        view_title.invalidate();
    }


    @OnClick(R.id.rlayout_cart)
    void showShopCart() {
        // Tapping the cart just closes this screen and returns to the caller.
        finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null manager means permissions were not granted yet; returning quietly lets a later
        // surface or resume event open the camera.
        if (cameraManager == null) {
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                // The handler is built only after the driver opens; calculateCropRect needs the
                // camera resolution, so it must come after openDriver.
                captureHandler = new CaptureHandler(this, cameraManager, 768);
            }
            calculateCropRect();
        } catch (IOException | RuntimeException ioe) {
            Log.w(TAG, "Unexpected error initializing camera", ioe);
            showCameraError();
        }
    }

    public void restartPreviewDelayed(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            // The null holder is only logged; initCamera then throws IllegalStateException if the
            // camera manager already exists.
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        hasSurface = true;
        initCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Scanning starts only when the granted list holds exactly two entries, the camera and
        // vibrate permissions requested together; a partial grant shows the error toast.
        if (perms != null && perms.size() == 2) {
            //权限请求成功，则可以开始扫码
            startScanning();
        } else {
            showCameraError();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限没有允许
        showCameraError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which dispatches to the granted and denied
        // callbacks and to methods annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showCameraError() {
        Toast.makeText(CaptureActivity.this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    /**
     * 初始化扫码需要的参数
     */
    private void startScanning() {
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // The line moves from the top of its parent to 90% of the parent's height over 1500 ms,
        // restarting from the top each cycle.
        TranslateAnimation scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        scanAnimation.setDuration(1500);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(scanAnimation);
        // The camera manager is created last; until then initCamera returns early.
        cameraManager = new CameraManager(getApplication());
    }

    /**
     * 计算扫码所在的区域和位置,用于图像解析时的参照
     */
    private void calculateCropRect() {
        // Resolution x and y are swapped because the preview is portrait while the sensor reports
        // landscape.
        int cameraWidth = cameraManager.getCameraResolution().y;//摄像头分辨率的宽高互换使用
        int cameraHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // Window coordinates include the status bar, which is subtracted so the top is relative to
        // the container.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        //计算最终的扫描区域
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;
        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;
        cropRect = new Rect(x, y, width + x, height + y);
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public Handler getHandler() {
        // Null while paused or before the camera opens.
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the platform's status_bar_height dimension id by reflection and converts it to
            // pixels; any failure leaves 0, so the crop top keeps the full window offset.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    @Override
    protected void onResume() {
        LogUtil.debug(" ===capture onResume ====");
        if (null != scanPreview){
            // Clearing the handler before initCamera forces a new CaptureHandler on this resume.
            captureHandler = null;
            if (hasSurface) {
                // surface 仍然存在时直接初始化摄像头
                initCamera(scanPreview.getHolder());
            }
        }
        if (null != inactivityTimer) {
            inactivityTimer.onResume();
        }
        // super.onResume runs last, after the camera and timer are restored.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (null != inactivityTimer) {
            inactivityTimer.shutdown();
        }
        if (null != scanPreview) {
            // Unregisters the surface callback so no surface event reaches this activity after
            // destruction.
            scanPreview.getHolder().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(" ===capture onpause ====");
        if (captureHandler != null) {
            // The handler is stopped and dropped before the timer, beep and camera driver are
            // released.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (null != inactivityTimer) {
            inactivityTimer.onPause();
        }
        if (null != beepManager) {
            beepManager.close();
        }
        if (null != cameraManager) {
            cameraManager.closeDriver();
        }
    }

    @Override
    public void initImmersionBar() {
        // Uses the title view as the immersive bar's title bar, then replaces its background with
        // the gallery library's title drawable.
        com.gyf.barlibrary.ImmersionBar.with(this).titleBar(view_title).init();
        view_title.setBackground(ContextCompat.getDrawable(this, com.library.gallery.R.drawable.bg_orange_title));
    }
    /**
     * Request code 1 ties this method to the permission request below, so EasyPermissions can call
     * it again once both permissions are held.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(1)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //权限请求成功，则可以开始扫码
            startScanning();
        } else {
            // Without both permissions the system dialog is shown; the outcome arrives through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message), 1, perms);
        }
    }
}
