/*
 * Tests the start path. The LoadingActivity splash leads to the guide on a first run and to
 * MainActivity on later runs, with the update screen when a newer version is offered. Further
 * tests cover silent login from a saved token, leaving by pressing back twice, and the crash
 * handler's restart. State is shared through XApplication's static fields (sessionStore, userBean,
 * versionBean): tests seed these before launch() and read them afterwards.
 */
package com.garlania.user.xiongxiaoxian.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.main.activity.GuideActivity;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;
import com.garlania.user.xiongxiaoxian.main.update.UpdateActivity;
import com.garlania.user.xiongxiaoxian.store.fragment.StoreHomeFragment;
import com.garlania.user.xiongxiaoxian.util.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start: splash, version check, guide, main screen, silent login; leave, crash restart. */
public class StartTest extends AppTestBase {

    /**
     * Clears the version that staleTokenAndNewVersion sets, so no later test gets an update offer.
     */
    @After
    public void latestVersion() {
        System.clearProperty("backend.latestVersionCode");
    }

    /**
     * The launcher must land on the splash; afterSplash returns whatever screen the splash moves
     * on to.
     */
    private static Activity throughSplash() throws Exception {
        assertTrue(launch() instanceof LoadingActivity);
        return afterSplash();
    }

    @Test
    public void firstRunGuidesToTheHomeTab() throws Exception {
        deviceAt(30.2745, 120.1640);
        GuideActivity guide = (GuideActivity) throughSplash();
        ViewPager pager = guide.findViewById(R.id.act_guide_view_pager);
        // Four guide pages, so index 3 is the last.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Lets the page change settle before the pager's children are searched.
        idleFor(500);
        // Only the last page has its "begin" button shown.
        View begin = null;
        // The pager keeps several pages as children. The loop picks the one whose begin button is
        // visible, and the null check fails if more than one is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.txt_begin);
            if (candidate.getVisibility() == View.VISIBLE) {
                assertEquals(null, begin);
                begin = candidate;
            }
        }
        begin.performClick();
        assertTrue(guide.isFinishing());
        MainActivity main = (MainActivity) next();
        // The main screen opens on the home tab, whose content is StoreHomeFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.act_main_content_framelayout) instanceof StoreHomeFragment);
        // The guide is seen once: the next run goes straight to the main screen.
        assertTrue(throughSplash() instanceof MainActivity);
    }

    @Test
    public void laterRunShowsCachedAdAndLogsInSilently() throws Exception {
        MainActivity main = mainScreen();
        // The first run stores the splash ad's URL under "ad_url"; the wait lasts until that value
        // is no longer empty.
        waitFor("the splash ad cached", () -> !XApplication.sessionStore.getString("ad_url", "").isEmpty());
        logIn();
        // Kept so it can be compared with the token restored after the simulated restart.
        String token = XApplication.userBean.getToken();
        // A new process: the application starts again with no user in memory.
        app().onCreate();
        assertFalse(XApplication.userBean.isLogin());
        Activity splash = launch();
        // The cached ad gives the splash image a drawable even on this second start.
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_loading)).getDrawable());
        assertTrue(afterSplash() instanceof MainActivity);
        // The same token after restart shows the silent login restored the session from storage.
        assertEquals(token, XApplication.userBean.getToken());
    }

    @Test
    public void staleTokenAndNewVersion() throws Exception {
        // A saved token with no matching local user is no login; an offered update opens its screen.
        System.setProperty("backend.latestVersionCode", "3");
        deviceAt(30.2745, 120.1640);
        // isguide false skips the guide. The saved token matches no local user.
        XApplication.sessionStore.putBoolean("isguide", false);
        XApplication.sessionStore.putString("user_token", "no-such-token");
        MainActivity main = (MainActivity) throughSplash();
        assertFalse(XApplication.userBean.isLogin());
        // The version check has marked an update as available, so the update screen follows the
        // main screen.
        assertTrue(XApplication.versionBean.isUpdate());
        assertTrue(next() instanceof UpdateActivity);
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = mainScreen();
        // The first back press only shows the "press again" toast and keeps the screen; the second
        // one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void crashRestartsAtTheSplash() throws Exception {
        MainActivity main = mainScreen();
        // The handler's own work; its caller then kills the process, which a test can't survive.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        // true means the handler dealt with the throwable. It finishes the main screen and starts
        // LoadingActivity, which is checked next.
        assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom")));
        assertTrue(main.isFinishing());
        Intent restart = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
    }
}
