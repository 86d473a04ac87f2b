/*
 * Robolectric tests for the in-app update flow. The system properties "backend.latestVersionCode"
 * and "backend.forcedUpdate" steer what the server offers, and each test sets them before it
 * starts the main screen. Accepting the offer downloads the package, reports progress in a dialog
 * and fires an install intent. The Settings version row runs the check again. "Later" on a forced
 * update exits the process, which an ExitTrap security manager catches. A refused storage
 * permission leads to a prompt that opens the app's settings.
 */
package com.garlania.user.xiongxiaoxian.rest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.main.update.UpdateActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Update the app: the update screen, the download and the installer, Settings' version row. */
public class UpdateTest extends AppTestBase {

    /**
     * Runs after every test and clears both properties, so one test's offered or forced update
     * does not reach the next test in the same JVM.
     */
    @After
    public void currentVersion() {
        System.clearProperty("backend.latestVersionCode");
        System.clearProperty("backend.forcedUpdate");
    }

    /** The start with a newer version on the server: the update screen MainActivity opened. */
    static Activity offeredUpdate() throws Exception {
        // Version code 3 is newer than the installed one, so the main screen opens UpdateActivity.
        // next() returns that activity.
        System.setProperty("backend.latestVersionCode", "3");
        mainScreen();
        Activity update = next();
        assertTrue(update instanceof UpdateActivity);
        return update;
    }

    @Test
    public void updateDownloadsAndStartsTheInstaller() throws Exception {
        Activity update = offeredUpdate();
        List<String> shown = texts(update.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("发现新版本 1.1.0"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("1. 新增自助收银扫码购")));

        // Granting storage up front sends the click straight to the download; the
        // permission-request path is covered in storageRefusedPointsToTheSettings.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // one phone, one storage: where the app saw it first in this JVM (ServerConfig keeps that path)
        ShadowEnvironment.setExternalStorageDirectory(new File(ServerConfig.downloadDir).getParentFile().getParentFile().toPath());
        update.findViewById(R.id.btn_update_now).performClick();
        // Starting the download hides the offer's content, and the progress dialog becomes the
        // latest dialog.
        assertEquals(View.GONE, update.findViewById(R.id.view_parent).getVisibility());
        Dialog progress = latestDialog();
        // Collects every text the progress label shows, in order, so each step can be checked once
        // the download ends.
        final List<String> steps = new ArrayList<>();
        ((TextView) progress.findViewById(R.id.tv_download_progress)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires once per text change, so each progress update adds
                // exactly one entry.
                steps.add(s.toString());
            }
        });
        waitStarted("the installer");
        Intent install = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is read back from the intent itself, so the next check fixes only the
        // content authority and the "download" path, not the name.
        String name = install.getData().getLastPathSegment();
        assertEquals("content://com.garlania.user.xiongxiaoxian.provider/download/" + name, install.getDataString());
        // Without the read grant, the installer could not open the content URI it is handed.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the package the server offered, whole
        try (ZipFile apk = new ZipFile(new File(ServerConfig.downloadDir, name))) {
            // ZipFile opens the stored file and finds an entry. A partly written file would lack
            // the archive's central directory and fail to open.
            assertNotNull(apk.getEntry("META-INF/version.txt"));
        }
        // progress in steps of 4 %, up to 100 % and "done"
        assertEquals(26, steps.size());
        for (int i = 0; i < 25; i++) {
            assertEquals("正在下载(" + (4 * i + 4) + "%)", steps.get(i));
        }
        assertEquals("下载完成", steps.get(25));
        // waitFor polls until the screen is finishing and its progress dialog is gone.
        waitFor("the update screen closes", () -> update.isFinishing() && !progress.isShowing());
    }

    @Test
    public void settingsVersionRowChecksAgain() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        Activity settings = mineFunction(main, 7);
        assertTrue(settings instanceof SettingActivity);
        // With no newer version set, the row only shows the "already latest" toast and starts no
        // activity.
        settings.findViewById(R.id.rlayout_setting_version).performClick();
        waitToast("当前已是最新版本");
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());

        // a newer version appears: the same row offers it; "later" only closes the offer
        System.setProperty("backend.latestVersionCode", "3");
        idleFor(10);
        settings.findViewById(R.id.rlayout_setting_version).performClick();
        waitStarted("the offer");
        Activity update = next();
        assertTrue(update instanceof UpdateActivity);
        // On an optional offer, "later" finishes only the update screen; the screens beneath it
        // stay open.
        update.findViewById(R.id.btn_update_later).performClick();
        assertTrue(update.isFinishing());
        assertFalse(settings.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** Refuses the process's exit, noting its status. */
    static class ExitTrap extends SecurityManager {
        /**
         * Integer rather than int, so null ("no exit") can be told apart from exit status 0.
         */
        Integer status;

        /**
         * Both checkPermission overloads are empty, so everything else the test does is allowed
         * while this manager is installed; only exit is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // The exception unwinds out of performClick into the test's catch block, after the
            // status has been noted.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void laterOnAForcedUpdateLeavesTheApp() throws Exception {
        System.setProperty("backend.forcedUpdate", "true");
        System.setProperty("backend.latestVersionCode", "3");
        MainActivity main = mainScreen();
        Activity update = next();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            update.findViewById(R.id.btn_update_later).performClick();
        } catch (SecurityException e) {
            // the exit, refused here
        } finally {
            // Cleared in finally, so the manager never outlives the click even when an assertion
            // or other exception fires.
            System.setSecurityManager(null);
        }
        // Status 0 shows that the forced "later" path called exit(0), and both screens are
        // finishing as well.
        assertEquals(Integer.valueOf(0), trap.status);
        assertTrue(update.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void storageRefusedPointsToTheSettings() throws Exception {
        Activity update = offeredUpdate();
        // Without the storage grant, the click asks for the permission with request code 4, and
        // the download does not start.
        update.findViewById(R.id.btn_update_now).performClick();
        assertEquals(4, Shadows.shadowOf(update).getLastRequestedPermission().requestCode);
        // the user refuses: no download, a prompt to the app settings instead
        update.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal leaves the offer's content visible, unlike an accepted download, which hides
        // it.
        assertEquals(View.VISIBLE, update.findViewById(R.id.view_parent).getVisibility());
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("存储权限")));
        // The positive button of the storage prompt opens the system's details page for this
        // package.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        Intent settings = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}
