package com.garlania.user.xiongxiaoxian;

import android.app.Activity;

import com.garlania.user.xiongxiaoxian.main.activity.GuideActivity;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;

import org.junit.Test;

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
        System.out.println(texts(guide.getWindow().getDecorView()));
    }
}
