package com.garlania.user.xiongxiaoxian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.BackendServer;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.Call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the replacement backend (stubs/backend), which one server
 * per test JVM serves; each test starts from a fresh seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Statics outlive a Robolectric test; a new process starts without a version answer
        // or a WeChat order.
        XApplication.versionBean = null;
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("app.server", backend.baseUrl());
        } else {
            backend.reset();
        }
        // ServerConfig reads app.server on its first use: only after it is set
        ServerConfig.wxAppId = null;
    }

    /** The process ends with the test: its activity stack (a static singleton) goes with it. */
    @After
    public void endProcess() {
        // Requests still in flight die with the process: their answers must not reach the next test.
        OkHttpManager.getInstance().getClient().dispatcher().cancelAll();
        // Runs what is pending (ButterKnife's click debounce reset, the store name popup's 3 s
        // timer) before the next test.
        idleFor(3100);
        ActivityStack.getInstance().finishAll();
    }

    protected static XApplication app() {
        return (XApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Advances the main looper's clock, running what falls due. */
    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity through the package's launch intent, as the launcher does. */
    protected static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("launch intent", intent);
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Runs the splash's clock (the version check, then its 2 s) until it moves on; follows it. */
    protected static Activity afterSplash() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (Shadows.shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idleFor(100);
            Thread.sleep(10);
        }
        return next();
    }

    /** Follows the next activity the app started (from any context), or fails. */
    protected static Activity next() throws Exception {
        Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return start(intent);
    }

    /** Creates and starts the next service the app started, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Service nextService() throws Exception {
        Intent intent = Shadows.shadowOf(app()).getNextStartedService();
        assertNotNull("a service was started", intent);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** The device: GPS on, location permissions granted, and a fix at the given place. */
    protected static void deviceAt(double latitude, double longitude) {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(location);
    }

    /**
     * A later run from the launcher, with the device near store 1001: through the splash to the main
     * screen, with the location service started and the nearest store chosen.
     */
    protected static MainActivity mainScreen() throws Exception {
        deviceAt(30.2745, 120.1640);
        XApplication.sessionStore.putBoolean("isguide", false);
        launch();
        MainActivity main = (MainActivity) afterSplash();
        nextService();
        waitFor("the nearest store", () -> !TextUtils.isEmpty(XApplication.storeBean.getId()));
        return main;
    }

    /** Logs the seeded user in through the login screen, as a user would. */
    protected static void logIn() throws Exception {
        logIn("13800000000", "123456");
    }

    /** Logs a user in through the login screen, as a user would. */
    protected static void logIn(String phone, String password) throws Exception {
        Activity login = start(new Intent(app(), LoginActivity.class));
        type(login, R.id.act_login_account_edit, phone);
        type(login, R.id.act_login_psw_edit, password);
        login.findViewById(R.id.act_login_login_btn).performClick();
        waitFor("login", login::isFinishing);
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The TextView showing the text (visible itself) under a view, or null. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of a TextView of the screen. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the latest toast shows the text. */
    protected static void waitToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The latest dialog shown. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A quick finger drag on the view by dy pixels (positive: down). */
    protected static void drag(View v, float dy) {
        drag(v, dy, 120);
    }

    /** A finger drag on the view by dy pixels (positive: down) taking the given time. */
    protected static void drag(View v, float dy, long millis) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 12, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * A tap as a finger makes it: what is pending runs first, and a frame passes after it
     * (ButterKnife's debounce re-enables clicks by a post).
     */
    protected static void tap(View v) {
        idleFor(0);
        v.performClick();
        idleFor(20);
    }

    /** A tap on a view of the screen. */
    protected static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap on the title bar's right button. */
    protected static void clickRight(Activity a) {
        tap(((BaseToolBar) a.findViewById(R.id.view_title)).getBtn_right());
    }

    /** Types the text into an EditText of the screen. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types a code into the boxes of a code input, one character a box. */
    protected static void typeCode(ViewGroup boxes, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Types the pay password into the pay-password dialog on screen and confirms it. */
    protected static void typePayPassword(String password) {
        Dialog dialog = latestDialog();
        typeCode(dialog.findViewById(R.id.edit_pay_password), password);
        tap(dialog.findViewById(R.id.btn_paypass_confirm));
    }

    /** No request in flight (their answers are queued for the main thread). */
    protected static boolean networkIdle() {
        return OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0;
    }

    /** Runs the main looper until the app has started an activity (after an HTTP answer). */
    protected static void waitStarted(String what) throws Exception {
        waitFor(what, () -> Shadows.shadowOf(app()).peekNextStartedActivity() != null);
    }

    /** Hands the finished activity's result back to the activity that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        ShadowActivity done = Shadows.shadowOf(finished);
        assertTrue("finished", finished.isFinishing());
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** Lays a list out on a phone-sized screen and returns the row at a position (inside a swipe-menu wrapper). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View content = holder.itemView.findViewById(R.id.swipe_content);
        return content == null ? holder.itemView : ((ViewGroup) content).getChildAt(0);
    }

    /** The number of rows of a list (0 while it or its adapter is missing). */
    protected static int count(View list) {
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A list of the screen, once it holds that many rows. */
    protected static RecyclerView list(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        waitFor(rows + " rows", () -> count(list) == rows);
        return list;
    }

    /** Opens the Mine tab of the logged-in user and waits for the user's info. */
    protected static MainActivity mineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.fragment_nav_mine).performClick();
        waitFor("the user's info", () -> texts(main.getWindow().getDecorView()).contains("鲜果会员"));
        return main;
    }

    /** The main screen, logged in, on the Mine tab with the user's info loaded. */
    protected static MainActivity mineTab() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        return mineTab(main);
    }

    /** Mine › a function row: the screen it opens. */
    protected static Activity mineFunction(MainActivity main, int position) throws Exception {
        main.findViewById(R.id.fragment_nav_mine).performClick();
        idleFor(10);
        row((RecyclerView) main.findViewById(R.id.recyclerview_function), position).performClick();
        return next();
    }

    /** Home › the title's shop icon › an item of its menu: the screen it opens. */
    protected static Activity shopMenu(MainActivity main, int item) throws Exception {
        tap(main.findViewById(R.id.view_title).findViewById(R.id.imgbtn_right));
        tap(latestDialog().findViewById(item));
        return next();
    }

    /** The store's coupons that the home page shows on entry (a dialog). */
    protected static Dialog entryCoupons() throws Exception {
        waitFor("the entry coupons", () -> latestDialog() != null);
        return latestDialog();
    }

    /** Runs one of the app's Api calls (to set up state) to its answer, which must be a success; returns its data. */
    protected static String call(String what, Consumer<ResultCallback> request) throws Exception {
        HttpResponse[] answer = {null};
        String[] error = {null};
        request.accept(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                error[0] = code + " " + e.getMessage();
            }
        });
        waitFor(what, () -> answer[0] != null || error[0] != null);
        if (error[0] != null) {
            fail(what + ": " + error[0]);
        }
        return String.valueOf(answer[0].getData());
    }

    /**
     * WeChat (not installed here) answering a payment as it does on a device: it starts the app's
     * callback activity with the pay response.
     */
    protected static void weChatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + ServerConfig.wxAppId;
        MMessageActV2.send(app(), args);
        assertTrue(next().isFinishing());
    }

    /** The phone's gallery: these pictures, as MediaStore lists them; storage permissions granted. */
    protected static void gallery(File... pictures) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
                for (File f : pictures) {
                    cursor.addRow(new Object[]{f.getAbsolutePath(), f.getName()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The barcode or QR code an image view shows, decoded. */
    protected static Result decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
    }
}
