package com.garlania.user.xiongxiaoxian;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/**
 * The app's start, with Robolectric as its host: the backend replacement runs in-process and the
 * app.server setting points the app at it (AppTestBase); Robolectric creates XApplication from the
 * manifest; the launcher activity starts through the package's launch intent, and the main looper
 * runs through the splash. Prints the activity reached and the texts on its screen.
 * Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        print(splash);
        print(afterSplash());
    }

    private static void print(Activity activity) {
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Texts on its screen: " + texts(activity.getWindow().getDecorView()));
        printPages(activity.getWindow().getDecorView());
    }

    /** A pager's page shows only an image, so say which page is on screen. */
    private static void printPages(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            System.out.println("Page on screen: " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
