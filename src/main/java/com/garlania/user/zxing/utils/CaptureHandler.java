/*
 * Runs the scan loop between CameraManager, a background decode thread and CaptureActivity. A
 * frame asked for with requestPreviewFrame arrives at decodeHandler on the decode thread. decode
 * then posts success or failure back to this handler on the main thread, and a failure asks for
 * the next frame. State decides what each message may do: PREVIEW while frames are being asked
 * for, SUCCESS after a result until a restart, and DONE after quitSynchronously.
 */
package com.garlania.user.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.zxing.activity.CaptureActivity;
import com.garlania.user.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码解析的handler：开始预览后逐帧取预览数据，在解码线程里用ZXing解析扫描框内的图像，
 * 成功时把结果交给CaptureActivity.handleDecode，失败时再取下一帧。
 * After a success no frame is taken until the activity sends R.id.restart_preview.
 */
public class CaptureHandler extends Handler {
    /**
     * 解析条形码
     */
    public static final int BARCODE_MODE = 0x100;
    /**
     * 解析二维码
     */
    public static final int QRCODE_MODE = 0x200;
    /**
     * 条形码和二维码都解析（768）
     */
    public static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader multiFormatReader;
    private State state;

    /**
     * @param decodeMode BARCODE_MODE、QRCODE_MODE或两者之和ALL_MODE
     */
    public CaptureHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleMessage and the activity calls run on the UI thread,
        // whichever thread builds the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        multiFormatReader = new MultiFormatReader();
        // The format hints are set once here, and decodeWithState reuses them for every frame.
        multiFormatReader.setHints(createHints(decodeMode));

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // decode runs on this thread, which keeps the rotation and decoding work off the UI
        // thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };

        // 开始预览并取第一帧
        state = State.SUCCESS;
        cameraManager.startPreview();
        // Starting from SUCCESS lets restartPreviewAndDecode, which acts only in that state,
        // switch to PREVIEW and ask for the first frame.
        restartPreviewAndDecode();
    }

    private static Map<DecodeHintType, Object> createHints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Each mode bit is tested on its own. ALL_MODE (0x300) adds the eleven barcode formats
        // plus QR_CODE; QRCODE_MODE (0x200) adds only QR_CODE.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
            formats.add(BarcodeFormat.RSS_14);
            formats.add(BarcodeFormat.RSS_EXPANDED);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == MSG_DECODE_SUCCEEDED) {
            // A result that was still queued when quitSynchronously ran is dropped here.
            if (state == State.DONE) {
                return;
            }
            // Staying in SUCCESS halts the frame loop until R.id.restart_preview arrives.
            state = State.SUCCESS;
            // getData() yields an empty Bundle here, since decode attaches none.
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == MSG_DECODE_FAILED) {
            // A failure fetches another frame only in PREVIEW, so the loop ends after DONE.
            if (state == State.PREVIEW) {
                cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        }
    }

    /**
     * 停止预览和解码线程，之后不再回调activity
     */
    public void quitSynchronously() {
        // DONE is set first, so any message that is still handled later is ignored.
        state = State.DONE;
        cameraManager.stopPreview();
        // Drops a frame that is queued but not yet decoded.
        decodeHandler.removeMessages(MSG_DECODE);
        // quit ends the decode looper after the message being handled, if there is one.
        decodeThread.quit();
        try {
            // 最多等半秒，解码线程处理完当前这一帧
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // A decode that finished during the wait may have posted a message, and these calls remove
        // it along with a queued restart; one posted even later still meets DONE.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        // Does nothing unless in SUCCESS, so a second restart, or a restart after DONE, asks for
        // no frame.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * 在解码线程里解析一帧预览数据。预览帧是横向的，而扫描框是按竖屏算的，所以先把亮度数据转90度。
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width * height bytes are read, which is the luminance plane at the start
        // of a preview frame.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A clockwise quarter turn: source (x, y) lands in row x, column height - 1 - y of
                // an image that is height pixels wide. For a 4 by 2 frame, (0, 0) goes to index 1
                // and (3, 1) goes to index 6.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;

        // 扫描框超出画面的部分去掉；还没有扫描框时解析整帧
        Rect frame = new Rect(0, 0, rotatedWidth, rotatedHeight);
        Rect cropRect = activity.getCropRect();
        if (cropRect != null) {
            // intersect leaves frame unchanged when the crop rectangle does not overlap it, and
            // the whole frame is decoded then. The crop rectangle is read in rotated-frame pixels.
            frame.intersect(cropRect);
        }

        // The final false means the image is not mirrored horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                frame.left, frame.top, frame.width(), frame.height(), false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 这一帧没有可识别的码
        } finally {
            // Runs after every attempt, whether it succeeded or not, so each frame starts with a
            // fresh reader state.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            Message.obtain(this, MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(this, MSG_DECODE_FAILED).sendToTarget();
        }
    }
}
