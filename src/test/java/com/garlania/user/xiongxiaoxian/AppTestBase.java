package com.garlania.user.xiongxiaoxian;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.util.ActivityStack;

import static org.junit.Assert.assertNotNull;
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
        // Statics outlive a Robolectric test; a new process starts without a version answer.
        XApplication.versionBean = null;
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("app.server", backend.baseUrl());
        } else {
            backend.reset();
        }
    }

    /** The process ends with the test: its activity stack (a static singleton) goes with it. */
    @After
    public void endProcess() {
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
        XApplication.sessionStore.putBoolean2("isguide", false);
        launch();
        MainActivity main = (MainActivity) afterSplash();
        nextService();
        waitFor("the nearest store", () -> !TextUtils.isEmpty(XApplication.storeBean.getId()));
        return main;
    }

    /** Logs the seeded user in through the login screen, as a user would. */
    protected static void logIn() throws Exception {
        Activity login = start(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.act_login_account_edit)).setText("13800000000");
        ((EditText) login.findViewById(R.id.act_login_psw_edit)).setText("123456");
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
}
