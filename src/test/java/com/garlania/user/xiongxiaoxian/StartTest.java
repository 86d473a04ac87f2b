package com.garlania.user.xiongxiaoxian;

import android.app.Activity;

import com.garlania.user.xiongxiaoxian.main.activity.GuideActivity;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void firstRunShowsGuide() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof LoadingActivity);
        waitFor("version check", () -> XApplication.versionBean != null);
        idleFor(2100);
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
    }

    @Test
    public void laterRunReachesStore() throws Exception {
        MainActivity main = mainScreen();
        assertEquals("1001", XApplication.storeBean.getId());
        System.out.println(texts(main.getWindow().getDecorView()));
        logIn();
        System.out.println(XApplication.userBean.getToken());
    }
}
