/*
 * Tests the store home's content for the located store 1001. This covers looping banners,
 * categories, the specials countdown to midnight, "more" links and the 14 chosen goods. Further
 * tests cover back-to-top, paging past the end, pull-to-refresh and the cart badge. They also
 * cover the first-order coupon dialog shown on entry, and banner pages opened in WebActivity whose
 * script bridge opens goods details. storeHome() is the common start: the main screen with its
 * goods grid loaded.
 */
package com.garlania.user.xiongxiaoxian.storehome;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Store home, entry coupons, banner pages. */
public class StoreHomeTest extends AppTestBase {

    static MainActivity storeHome() throws Exception {
        MainActivity main = mainScreen();
        RecyclerView grid = main.findViewById(R.id.recyclerview_store_goods);
        // "今日特价" in the grid marks the home data as loaded.
        waitFor("the store home", () -> texts(grid).contains("今日特价"));
        entryCoupons();
        return main;
    }

    /**
     * Parses "HH:MM:SS" into seconds. For example, "01:02:03" gives 3600 + 120 + 3 = 3723. Any
     * other shape throws.
     */
    static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    static TextView countdown(View home) {
        ViewGroup timer = home.findViewById(R.id.view_count_timer);
        // The countdown text is the first child of the timer group.
        return (TextView) timer.getChildAt(0);
    }

    /** A touch tap on the view (down, then up). */
    static void touch(View v) {
        // Both events share the down time t, and the up comes 50 ms later at the same point (5, 5)
        // inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void storeHomeShowsBannersCategoriesSpecialsAndGoods() throws Exception {
        MainActivity main = storeHome();
        RecyclerView grid = main.findViewById(R.id.recyclerview_store_goods);
        ViewPager top = main.findViewById(R.id.banner_store_top).findViewById(R.id.advertisement_page);
        // two top banners, with a copy at each end for the loop
        assertEquals(4, top.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerview_store).getVisibility());
        RecyclerView categories = main.findViewById(R.id.recyclerview_goods_category);
        // Polls until the category strip has its four categories.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 4);
        List<String> shown = texts(grid);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("水果生鲜", "休闲零食", "酒水饮料", "日用百货")));
        // specials with the countdown, category sections with "more"
        assertTrue(countdown(grid).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(shown.contains("¥4.90/斤"));
        assertTrue(shown.contains("更多 >"));
        assertTrue(shown.contains("精选商品"));
        // the chosen goods: the store's 14 goods under the header row
        assertEquals(1 + 14, grid.getAdapter().getItemCount());

        // scrolled down, the back-to-top button shows and takes the grid back up
        View backTop = main.findViewById(R.id.imgbtn_back_top);
        // The back-to-top button is hidden at the top and shows only after the grid has scrolled
        // down.
        assertEquals(View.GONE, backTop.getVisibility());
        drag(grid, -4000, 5000);
        assertEquals(View.VISIBLE, backTop.getVisibility());
        backTop.performClick();
        idleFor(100);
        assertEquals(View.GONE, backTop.getVisibility());
        // After the click, the first visible position is 0 again.
        assertEquals(0, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void countdownRunsToMidnight() throws Exception {
        MainActivity main = storeHome();
        TextView timer = countdown(main.findViewById(R.id.recyclerview_store_goods));
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Seconds from now to tomorrow's local 00:00:00.000.
        int expected = (int) ((midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        int shown = seconds(timer.getText().toString());
        // Allows 30 s for the time between loading the data and reading the timer.
        assertTrue(shown + " vs " + expected, Math.abs(shown - expected) <= 30);
        idleFor(1000);
        // One second of idle time lowers the shown value by exactly one.
        assertEquals(shown - 1, seconds(timer.getText().toString()));
    }

    @Test
    public void pageAfterTheLastKeepsGoodsAndRefreshReplacesThem() throws Exception {
        MainActivity main = storeHome();
        RecyclerView grid = main.findViewById(R.id.recyclerview_store_goods);
        PullToRefreshView refresh = main.findViewById(R.id.refreshview_store);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        idleFor(100);
        // Now at the end of the grid, so a pull-up triggers loading the next page.
        assertFalse(grid.canScrollVertically(1));
        // page 1 had all 14 goods; pulling up asks for page 2, which is past the end
        drag(refresh, -600);
        assertTrue(refresh.isLoading());
        waitFor("the next page", () -> !refresh.isLoading());
        // Page 2 brings nothing, so the count stays at 1 + 14 and the empty view stays hidden.
        assertEquals(1 + 14, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());

        // pulled down at the top: page 1 again replaces the goods rather than adding to them
        grid.scrollToPosition(0);
        idleFor(100);
        drag(refresh, 800);
        assertTrue(refresh.isRefreshing());
        waitFor("the refresh", () -> !refresh.isRefreshing());
        // A refresh reloads page 1 and replaces the goods, so the count is still 15, not 29.
        assertEquals(1 + 14, grid.getAdapter().getItemCount());
    }

    @Test
    public void cartBadgeCountsTheCartWhenLoggedIn() throws Exception {
        logIn();
        // Quantities 2 and 1 go into the cart; the badge shows their sum, 3.
        call("added", cb -> new GoodsApi().addToCart("1001", "2300000000011", "2", "2001", cb));
        call("added", cb -> new GoodsApi().addToCart("1001", "6928804011173", "1", "2010", cb));
        MainActivity main = storeHome();
        waitFor("the cart badge", () -> texts(main.getShopCartButton()).contains("3"));
    }

    @Test
    public void firstOrderCouponsShownOnEntryAndClosed() throws Exception {
        storeHome();
        Dialog dialog = latestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // the first-order coupon leads, its amount large at the top
        assertEquals("¥8", ((TextView) content.findViewById(R.id.tv_fist_value)).getText().toString());
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.contains("新用户首单券"));
        assertTrue(shown.toString(), shown.contains("8元"));
        assertTrue(shown.toString(), shown.contains("9.0折"));
        assertTrue(shown.toString(), shown.contains("满30可用"));
        // The close button dismisses the dialog.
        content.findViewById(R.id.imgbtn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerOpensItsPageWhoseBridgeOpensGoods() throws Exception {
        MainActivity main = storeHome();
        // Closes the entry coupon dialog before the banner is touched.
        latestDialog().dismiss();
        ViewPager top = main.findViewById(R.id.banner_store_top).findViewById(R.id.advertisement_page);
        // A touch tap, since the banner reacts to touch events rather than performClick.
        touch(top);
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        WebView view = web.findViewById(R.id.webview);
        // The first banner's page is loaded from the test server's base URL.
        assertEquals(backend.baseUrl() + "img/page/promo-fruit.html", Shadows.shadowOf(view).getLastLoadedUrl());
        // the page's button calls the bridge with a goods id
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface("test");
        ((WebActivity) bridge).hello("2001");
        // The bridge call with id 2001 opens GoodsInfoActivity with that id in its extras.
        Activity goods = next();
        assertTrue(goods instanceof GoodsInfoActivity);
        assertEquals("2001", goods.getIntent().getExtras().getString("goodsId"));

        // the second top banner (link type 3) after the auto-scroll: its id is appended
        idleFor(5100);
        // Two banners with a copy at each end sit at pages 1 and 2. After the 5 s auto-scroll, the
        // pager moves from 1 to 2.
        assertEquals(2, top.getCurrentItem());
        touch(top);
        web = next();
        view = web.findViewById(R.id.webview);
        // Link type 3 appends the banner's id as "?id=2" to its page URL.
        assertEquals(backend.baseUrl() + "img/page/activity.html?id=2", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
