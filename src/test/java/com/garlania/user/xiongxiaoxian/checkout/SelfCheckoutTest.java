/*
 * Drives the self-checkout till end to end under Robolectric. The till is opened from the main
 * screen, and barcodes reach it either through a synthetic camera frame or through the
 * typed-barcode popup. Its list, totals and pay button are then checked as goods are added,
 * removed and paid. frameWithBarcode builds the NV21 preview bytes that cameraSees pushes through
 * the shadow camera once the preview surface exists, and scanner opens the capture screen that
 * both routes start from. The last test builds an order through the service APIs alone and reads
 * it back from the Mine screen.
 */
package com.garlania.user.xiongxiaoxian.checkout;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderInfoActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderListActivity;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.store.activity.CheckoutActivity;
import com.garlania.user.xiongxiaoxian.store.activity.PaySuccessActivity;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Self-checkout: scan or type a barcode, edit, pay; self-checkout orders. */
public class SelfCheckoutTest extends AppTestBase {

    /**
     * Re-reads Robolectric's latest popup on every call, so a waitFor lambda using it sees a popup
     * shown after the lambda was made rather than a stale one.
     */
    static PopupWindow popup() {
        return Shadows.shadowOf(app()).getLatestPopupWindow();
    }

    /** Home › the title's shop icon › checkout. */
    static CheckoutActivity till(MainActivity main) throws Exception {
        return (CheckoutActivity) shopMenu(main, R.id.tv_show_checkout);
    }

    /** The camera's preview frame (NV21, landscape) of a portrait scene holding an EAN-13 barcode. */
    static byte[] frameWithBarcode(Point resolution, String ean) throws Exception {
        // The frame is landscape, so the portrait scene swaps the axes: a 1920x1080 resolution
        // gives a scene 1080 wide and 1920 tall.
        int width = resolution.x;
        int height = resolution.y;
        int sceneWidth = height;
        int sceneHeight = width;
        // The barcode is requested at three fifths of the scene width and the full scene height;
        // the writer may return another width, which is why the centring below reads
        // code.getWidth().
        BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, sceneWidth * 3 / 5, sceneHeight);
        byte[] scene = new byte[sceneWidth * sceneHeight];
        // The background starts at 0xff luminance, so only the bars come out dark.
        Arrays.fill(scene, (byte) 0xff);
        // Centres the code horizontally; for example a 1080-wide scene and a 648-wide code give
        // left = 216.
        int left = (sceneWidth - code.getWidth()) / 2;
        // The row bound keeps the copy inside the scene buffer if the matrix comes back taller
        // than requested.
        for (int y = 0; y < Math.min(sceneHeight, code.getHeight()); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    scene[y * sceneWidth + left + x] = 0;
                }
            }
        }
        // The sensor is turned 90° to the screen.
        byte[] frame = new byte[width * height * 3 / 2];
        // The frame holds a full-size luminance plane followed by a half-size chroma plane, hence
        // width*height*3/2 bytes; only the luminance plane is written and the chroma bytes stay
        // zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Frame pixel (x, y) takes scene row x, column sceneWidth-1-y, so frame (0,0) is
                // the scene's top-right pixel and each frame row is a scene column read from the
                // right.
                frame[x + y * width] = scene[x * sceneWidth + sceneWidth - y - 1];
            }
        }
        return frame;
    }

    /** The scanner on the device: the preview surface appears and the camera sends a frame. */
    static void cameraSees(CaptureActivity capture, String ean) throws Exception {
        // Fires surfaceCreated on every callback registered with the fake holder, as if the
        // surface had appeared, before the camera manager's camera is read below.
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback c : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // The Camera is taken from the manager's private field camera by reflection, and its
        // Robolectric shadow then delivers the preview callback.
        Field field = capture.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        ShadowCamera camera = Shadows.shadowOf((Camera) field.get(capture.getCameraManager()));
        // The frame is sized from the manager's own camera resolution, so its dimensions match
        // those of the preview it replaces.
        camera.invokePreviewCallback(frameWithBarcode(capture.getCameraManager().getCameraResolution(), ean));
    }

    /**
     * Taps the till's scan button and casts whatever activity it starts to the capture screen.
     */
    static CaptureActivity scanner(CheckoutActivity checkout) throws Exception {
        tap(checkout.findViewById(R.id.imgbtn_scan_goods));
        return (CaptureActivity) next();
    }

    @Test
    public void scanTypeEditAndPayAtTheTill() throws Exception {
        // Camera and vibrate permissions are granted before the capture screen is opened.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        MainActivity main = mainScreen();
        logIn();
        CheckoutActivity checkout = till(main);
        assertEquals("邻鲜便利·武林店", ((BaseToolBar) checkout.findViewById(R.id.view_title))
                .getTitleTV().getText().toString());
        RecyclerView goods = checkout.findViewById(R.id.recyclerview_self_goods);
        // The empty layout must show the empty-cart text before the pay button is tried.
        waitFor("the empty till", () -> texts(checkout.findViewById(R.id.emptylayout)).contains(checkout.getString(R.string.error_cart_empty)));
        // Nothing to pay yet.
        tap(checkout.findViewById(R.id.btn_checkout_pay));
        assertEquals("还没有要支付的商品", toast());

        CaptureActivity capture = scanner(checkout);
        // Robolectric does not return activity results on its own, so the started-for-result
        // intent is kept here and replayed into the till once scanning is done.
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(checkout).getNextStartedActivityForResult();
        cameraSees(capture, "6921168509256");
        // A successful lookup shows a popup naming the goods.
        waitFor("the scanned goods", () -> popup().isShowing() && texts(popup().getContentView()).contains("天然饮用水"));
        // Advances the clock 2600 ms before the next input, so work the scanner scheduled after
        // the hit has run.
        idleFor(2600);

        // A barcode typed by hand.
        tap(capture.findViewById(R.id.tv_input_barcode));
        PopupWindow input = popup();
        ((EditText) input.getContentView().findViewById(R.id.et_barcode)).setText("2300000000011");
        // Confirming a typed barcode ends in the same goods popup as the camera hit above.
        tap(input.getContentView().findViewById(R.id.btn_barcode_confirm));
        waitFor("the typed goods", () -> popup().isShowing() && texts(popup().getContentView()).contains("进口香蕉"));
        idleFor(2600);
        // Hands the capture screen's result code back to the till with no data intent.
        Shadows.shadowOf(checkout).receiveResult(scan.intent, Shadows.shadowOf(capture).getResultCode(), null);

        // After a scan the till reloads twice (a pull-to-refresh and a load): both answered.
        waitFor("the till's goods", () -> count(goods) == 2 && networkIdle());
        // Two rows after the two lookups, 6.90 in all.
        assertEquals("合计：¥6.90", text(checkout, R.id.txt_self_total_amount));
        tap(row(goods, 0).findViewById(R.id.iv_add_goods));
        // One more of row 0 raises the total by 2.00, so row 0 costs 2.00 and row 1 the remaining
        // 4.90.
        waitFor("two bottles", () -> "合计：¥8.90".equals(text(checkout, R.id.txt_self_total_amount)));
        // Three pieces: two of row 0 and one of row 1.
        assertEquals("去支付(3)", text(checkout, R.id.btn_checkout_pay));
        // Long press deletes after asking.
        row(goods, 1).performLongClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        // The delete happens only once the dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the banana gone", () -> count(goods) == 1);
        // Removing row 1 leaves two pieces at 2.00 each.
        assertEquals("合计：¥4.00", text(checkout, R.id.txt_self_total_amount));

        // Paid from the balance: the success page leads to the self-checkout orders.
        tap(checkout.findViewById(R.id.cbox_balance_pay));
        // Ticking the balance box asks for the pay password before the balance is applied.
        typePayPassword("123456");
        // The balance covers the whole 4.00, leaving 0.00 to pay.
        waitFor("the balance applied", () -> "合计：¥0.00".equals(text(checkout, R.id.txt_self_total_amount)));
        tap(checkout.findViewById(R.id.btn_checkout_pay));
        waitStarted("paid");
        PaySuccessActivity success = (PaySuccessActivity) next();
        // The next till starts with the balance unticked, so it asks for the pay password again.
        assertFalse(((CheckBox) checkout.findViewById(R.id.cbox_balance_pay)).isChecked());
        tap(success.findViewById(R.id.btn_pay_show_order));
        assertTrue(next() instanceof CheckoutOrderListActivity);
    }

    @Test
    public void unknownAndEmptyBarcodesAreRefused() throws Exception {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        MainActivity main = mainScreen();
        logIn();
        CaptureActivity capture = scanner(till(main));
        // This code is not stocked, so the lookup answers with an alert dialog naming it instead
        // of the goods popup.
        cameraSees(capture, "4006381333931");
        waitFor("the lookup answered", () -> latestDialog() instanceof AlertDialog);
        assertEquals("本店没有条码为4006381333931的商品",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());

        tap(capture.findViewById(R.id.tv_input_barcode));
        PopupWindow input = popup();
        // Confirming with the field left empty raises a toast and keeps the popup open for another
        // try.
        tap(input.getContentView().findViewById(R.id.btn_barcode_confirm));
        assertEquals("请输入商品条形码", toast());
        assertTrue(input.isShowing());
    }

    @Test
    public void weChatPaysAtTheTill() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // The goods reaches the till through the service API directly, without the camera, and the
        // till then lists it as one row.
        call("scanned", c -> new ServiceApi().loadGoodsInfo("1001", "6928804011173", c));
        CheckoutActivity checkout = till(main);
        waitFor("the till's goods", () -> count(checkout.findViewById(R.id.recyclerview_self_goods)) == 1);
        tap(checkout.findViewById(R.id.btn_checkout_pay));
        Dialog sheet = latestDialog();
        tap(sheet.findViewById(R.id.tv_paytype_webchat));
        tap(sheet.findViewById(R.id.btn_paytype_confirm));
        // A non-null wxAppId is taken as the sign that the WeChat order has been requested.
        waitFor("the WeChat order", () -> ServerConfig.wxAppId != null);
        // Replies on WeChat's behalf with 0; the success page is expected to open next.
        weChatAnswers(0);
        // The success page of a self-checkout leads to the self-checkout orders.
        PaySuccessActivity success = (PaySuccessActivity) next();
        tap(success.findViewById(R.id.btn_pay_show_order));
        assertTrue(next() instanceof CheckoutOrderListActivity);
    }

    @Test
    public void checkoutOrdersFromMine() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // Two lookups of the same barcode, then an order from the till, then a payment; only the
        // order id is kept for the checks below.
        call("scanned", c -> new ServiceApi().loadGoodsInfo("1001", "6928804011173", c));
        call("scanned", c -> new ServiceApi().loadGoodsInfo("1001", "6928804011173", c));
        String orderId = call("the order", c -> new ServiceApi().createCorder("1001", c));
        // After this payment the detail shows the balance covering the whole 5.00 amount.
        call("paid", c -> new OrderPayApi().payBill(orderId, "Y", "3", "1", "", "", "", c));

        // Opens the Mine screen's function at index 2, which is expected to be the self-checkout
        // order list.
        CheckoutOrderListActivity list = (CheckoutOrderListActivity) mineFunction(main, 2);
        RecyclerView orders = list.findViewById(R.id.rv_checkout_order);
        waitFor("the orders", () -> count(orders) == 1);
        assertTrue(texts(row(orders, 0)).contains(orderId));
        assertTrue(texts(row(orders, 0)).contains("已支付"));

        tap(row(orders, 0));
        CheckoutOrderInfoActivity info = (CheckoutOrderInfoActivity) next();
        // The order number stays empty until the detail has loaded.
        waitFor("the detail", () -> text(info, R.id.tv_order_number).length() > 0);
        assertEquals(orderId, text(info, R.id.tv_order_number));
        assertEquals("邻鲜便利·武林店", text(info, R.id.tv_store_name));
        assertEquals("¥5.00", text(info, R.id.tv_order_amount));
        assertEquals("-¥5.00", text(info, R.id.tv_order_balance));
        assertEquals("余额支付", text(info, R.id.tv_order_paytype));
        assertTrue(texts(info.findViewById(R.id.rv_order_goods)).contains("可乐"));
    }
}
