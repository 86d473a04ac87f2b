/*
 * Wraps an android.hardware.Camera for scanning. openDriver opens the back camera, binds it to the
 * surface and sets the preview size, focus mode and display rotation. startPreview then lets
 * requestPreviewFrame hand single frames to a Handler, and stopPreview and closeDriver undo these
 * steps. The camera, the previewing flag and cameraResolution are shared state, and every method
 * that touches the camera synchronizes on this object.
 */
package com.garlania.user.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理：打开后置摄像头，把预览显示到SurfaceHolder，按需取一帧预览数据，关闭。
 * Preview frames arrive in the camera's landscape orientation, cameraResolution.x by
 * cameraResolution.y; the display is turned to match the screen.
 */
public class CameraManager {
    /**
     * 预览尺寸与屏幕宽高比允许的最大差值
     */
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    /**
     * 480 by 320 is 153600 pixels; findBestPreviewSize skips any smaller preview size.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    /**
     * True between startPreview and stopPreview or closeDriver. It keeps start and stop from
     * running twice, and requestPreviewFrame does nothing while it is false.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头并设置预览尺寸、方向和对焦模式，预览显示到holder上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, and only the surface and parameters are applied again.
        Camera theCamera = camera;
        // Stays 90 unless the loop below finds a back-facing camera and reads its sensor
        // orientation.
        int sensorOrientation = 90;
        if (theCamera == null) {
            int backId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backId = i;
                    sensorOrientation = info.orientation;
                    break;
                }
            }
            // With no back camera found, the no-argument Camera.open() is tried; it returns null
            // when the device has no back-facing camera, and the check below turns that into an
            // IOException.
            theCamera = backId >= 0 ? Camera.open(backId) : Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        // The camera is already stored in the field here, so if binding the surface throws,
        // closeDriver can still release it.
        theCamera.setPreviewDisplay(holder);

        Camera.Parameters parameters = theCamera.getParameters();
        Point screen = getScreenResolution();
        Camera.Size size = findBestPreviewSize(parameters, screen);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        // Focus modes are tried in this order: continuous picture, then continuous video, then
        // auto. If none is supported, the driver's own mode stays.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        theCamera.setParameters(parameters);
        // For a back camera the preview turns by the sensor angle minus the screen rotation.
        // Sensor 90 with an upright screen gives 90, sensor 90 with the screen at 90 gives 0, and
        // sensor 270 with the screen at 90 gives 180. Adding 360 keeps the value from going
        // negative.
        theCamera.setDisplayOrientation((sensorOrientation - getDisplayRotation() + 360) % 360);

        // 以摄像头实际采用的尺寸为准
        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * 关闭摄像头
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting the flag lets startPreview run again after the next openDriver.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is dropped first, so no frame reaches a handler after
            // the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据：以message为what发给handler，arg1/arg2为宽高，obj为YUV数据
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers at most one frame per request, so each further frame
            // needs another call, which CaptureHandler makes after a failed decode.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Read once, so the width and the height come from the same Point.
                    Point resolution = cameraResolution;
                    if (data != null && resolution != null) {
                        handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * 预览尺寸，横向：x为宽，y为高
     */
    public Point getCameraResolution() {
        // Not synchronized, and null until openDriver has completed once.
        return cameraResolution;
    }

    private Point getScreenResolution() {
        // A portrait 1080 by 1920 screen becomes (1920, 1080), which matches the long-side-first
        // camera sizes.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 摄像头的尺寸是横向的，这里也按横向比较
        return new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    private int getDisplayRotation() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 选与屏幕宽高比相近、像素数最接近屏幕的预览尺寸；都不合适时返回null，保留默认尺寸
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return null;
        }
        // Worked case: a 1920 by 1080 screen gives an aspect of 1.78 and 2073600 pixels.
        double screenAspect = (double) screen.x / screen.y;
        int screenPixels = screen.x * screen.y;
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                continue;
            }
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Comparing long side over short side ignores how a size is oriented. For the case
            // above, 1440 by 1080 (1.33) is 0.44 off and is dropped, while 1280 by 720 (1.78)
            // passes; 320 by 240 was already dropped for its size.
            if (Math.abs((double) longSide / shortSide - screenAspect) > MAX_ASPECT_DISTORTION) {
                continue;
            }
            // An exact match such as 1920 by 1080 ends the search at once.
            if (longSide == screen.x && shortSide == screen.y) {
                return size;
            }
            int diff = Math.abs(pixels - screenPixels);
            // Otherwise the smallest pixel difference wins, with 1280 by 720 being 1152000 off. On
            // a tie, the size listed first is kept.
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        // Null when there was no list entry of enough size and a close enough aspect, or the list
        // was empty.
        return best;
    }
}
