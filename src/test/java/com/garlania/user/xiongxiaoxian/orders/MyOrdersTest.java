/*
 * Robolectric tests of the order list reached from the Mine tab: orders are placed directly
 * through GoodsApi and OrderPayApi, then the tabs, the detail page, cancelling, confirming receipt
 * and commenting are driven through the UI. Static helpers set up orders, reach a tab's
 * RecyclerView and make small pictures; OrderPayTest-style API calls come first, so the list's
 * first load already holds the orders. The shop delay property is set to 0 before each test and
 * cleared after it, so a paid order moves on without waiting.
 */
package com.garlania.user.xiongxiaoxian.orders;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.OrderInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.store.activity.CommentStoreActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.library.gallery.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders: tabs, detail, cancel, confirm receipt; comment with photos. */
public class MyOrdersTest extends AppTestBase {

    /** Paid orders move on at once: the shop accepts and delivers without waiting. */
    @Before
    public void quickShop() throws Exception {
        // The property is set before backend.reset() and cleared again in normalShop, so the zero
        // delay holds only while this class's tests run.
        System.setProperty("backend.shopDelaySeconds", "0");
        backend.reset();
    }

    @After
    public void normalShop() {
        System.clearProperty("backend.shopDelaySeconds");
    }

    /** An order of 5 bananas placed through the app's Api: delivered and paid from the balance, or picked up and unpaid. */
    static String order(String addressId) throws Exception {
        call("add to cart", c -> new GoodsApi().addToCart("1001", "2300000000011", "5", "", c));
        call("order amount", c -> new GoodsApi().getOrderAmount("1001", "0", c));
        String orderId = call("the order", c -> new GoodsApi().createOrder("1001", addressId, c));
        // An empty addressId leaves a pickup order unpaid; any other id is paid at once with
        // payBill, which lets the shop accept and deliver it.
        if (!addressId.isEmpty()) {
            call("paid", c -> new OrderPayApi().payBill(orderId, "Y", "0", "1", addressId, "", "", c));
        }
        return orderId;
    }

    /** The list of the order list's tab. */
    static RecyclerView tabList(MyOrderListActivity list, int tab) throws Exception {
        ViewPager pager = list.findViewById(R.id.act_orderlist_viewpager);
        // The page's fragment is created only when the looper runs, so the main looper is idled
        // after switching tabs.
        pager.setCurrentItem(tab);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter.instantiateItem hands back the fragment already attached for that
        // position, so this reads the live page rather than making a new one.
        View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, tab)).getView();
        return page.findViewById(R.id.fragment_order_recyclerview);
    }

    /** The seeded user with an unpaid pickup order and a paid delivery one (whose id is returned). */
    static String twoOrders() throws Exception {
        logIn();
        String addressId = call("address", c -> new UserApi().addAddress("张三", "+86", "13900000001", "武林路100号",
                "330000,330100,330105", "3幢101", "120.1640", "30.2745", c));
        // The pickup order is placed first and the delivery order second; only the second, paid
        // order's id is returned.
        order("");
        return order(addressId);
    }

    @Test
    public void ordersByTabCancelAndConfirmReceipt() throws Exception {
        MainActivity main = mainScreen();
        twoOrders();
        tap(main.findViewById(R.id.fragment_nav_mine));
        tap(main.findViewById(R.id.tv_mine_order_receive));
        MyOrderListActivity list = (MyOrderListActivity) next();
        // The receive button opens the list on tab 3.
        assertEquals(3, ((ViewPager) list.findViewById(R.id.act_orderlist_viewpager)).getCurrentItem());

        // To receive: the paid delivery order; confirming asks first, then it waits for a comment.
        RecyclerView receive = tabList(list, 3);
        waitFor("the order to receive", () -> count(receive) == 1);
        View paid = row(receive, 0);
        assertTrue(texts(paid).contains("待收货"));
        assertTrue(texts(paid).contains("邻鲜便利·武林店"));
        // Confirming opens a dialog; receipt is sent only after its positive button, and the row
        // stays in this tab showing the waiting-for-comment state with its comment button.
        tap(paid.findViewById(R.id.item_order_btn_confirm_receive));
        tap(latestDialog().findViewById(R.id.custom_dialog_btn_positive));
        waitFor("received", () -> texts(row(receive, 0)).contains("待评价"));
        assertEquals(View.VISIBLE, row(receive, 0).findViewById(R.id.item_order_btn_comment).getVisibility());

        // All: the unpaid pickup order, opened and cancelled from its detail page.
        RecyclerView all = tabList(list, 0);
        // Both orders appear on tab 0; row 1 holds the unpaid pickup order.
        waitFor("all orders", () -> count(all) == 2);
        assertTrue(texts(row(all, 1)).contains("待接单"));
        tap(row(all, 1));
        // The request is peeked before next() takes the started activity, so its intent is kept
        // for delivering the detail page's result later.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).peekNextStartedActivityForResult();
        OrderInfoActivity info = (OrderInfoActivity) next();
        TextView state = info.findViewById(R.id.tv_orderinfo_state);
        // The state text stays empty until the detail has loaded.
        waitFor("the detail", () -> state.getText().length() > 0);
        assertEquals("待接单", state.getText().toString());
        // The pickup price matches 24.50 of bananas plus 1.00 packing less 2.00, with no delivery
        // fee: 23.50.
        assertEquals("¥23.50", text(info, R.id.tv_orderinfo_total_amount));
        assertTrue(texts(info.findViewById(R.id.rv_orderinfo_goods)).contains("进口香蕉"));
        tap(info.findViewById(R.id.btn_orderinfo_canel));
        waitFor("cancelled", () -> "已取消".equals(state.getText().toString()));
        // After the cancel the detail page hides its whole button bar.
        assertEquals(View.GONE, info.findViewById(R.id.view_order_buttons).getVisibility());
        // The detail page's result code and intent are passed back to the list by hand; the list
        // then shows the cancelled state in the same row.
        Shadows.shadowOf(list).receiveResult(request.intent, Shadows.shadowOf(info).getResultCode(),
                Shadows.shadowOf(info).getResultIntent());
        assertTrue(texts(row(all, 1)).contains("已取消"));
    }

    @Test
    public void refreshAfterACancelEmptiesTheWaitingTab() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        order("");
        tap(main.findViewById(R.id.fragment_nav_mine));
        tap(main.findViewById(R.id.tv_mine_order_all));
        // Tab 1 holds the unpaid order still waiting for the shop.
        RecyclerView waiting = tabList((MyOrderListActivity) next(), 1);
        waitFor("the waiting order", () -> count(waiting) == 1);
        // Cancelling from the row keeps the row in place, now marked cancelled, until the list
        // reloads.
        tap(row(waiting, 0).findViewById(R.id.item_order_btn_canel_order));
        waitFor("cancelled", () -> texts(row(waiting, 0)).contains("已取消"));

        // Pulled down: the tab has no order left, and says so.
        PullToRefreshView refresh = (PullToRefreshView) waiting.getParent();
        drag(refresh, 800);
        // Both the refreshing flag and the network must settle, since only then has the reload's
        // answer been applied.
        waitFor("the refresh", () -> !refresh.isRefreshing() && networkIdle());
        assertEquals(0, count(waiting));
        // The empty layout sits beside the refresh view in the same parent.
        View empty = ((View) refresh.getParent()).findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(empty).contains("暂无订单"));
    }

    /**
     * Writes an 8x8 blank PNG into a DCIM folder under the app's external files directory and
     * returns it; mkdirs does nothing when the folder exists, and a file of the same name is
     * overwritten.
     */
    static File picture(String name) throws Exception {
        File dir = new File(app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void commentWithPhotosFinishesTheOrder() throws Exception {
        // Both pictures are made and handed to gallery before any screen opens.
        gallery(picture("shelf.png"), picture("bag.png"));

        MainActivity main = mainScreen();
        String orderId = twoOrders();
        // Receipt is confirmed through the API, so the order starts in the to-comment tab.
        call("received", c -> new OrderPayApi().confirmReceipt(orderId, c));
        tap(main.findViewById(R.id.fragment_nav_mine));
        tap(main.findViewById(R.id.tv_mine_order_comment));
        MyOrderListActivity list = (MyOrderListActivity) next();
        RecyclerView toComment = tabList(list, 4);
        waitFor("the order to comment", () -> count(toComment) == 1);
        assertTrue(texts(row(toComment, 0)).contains("待评价"));

        tap(row(toComment, 0).findViewById(R.id.item_order_btn_comment));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).peekNextStartedActivityForResult();
        CommentStoreActivity comment = (CommentStoreActivity) next();
        assertTrue(texts(comment.getWindow().getDecorView()).contains("邻鲜便利·武林店"));
        ((MaterialRatingBar) comment.findViewById(R.id.ratingbar_store)).setRating(4f);

        // Nothing to say: refused, and the screen stays usable.
        clickRight(comment);
        // The refusal leaves no dialog showing.
        assertEquals("请添加评论内容", toast());
        assertFalse(latestDialog().isShowing());
        RecyclerView pictures = comment.findViewById(R.id.recycler_images);
        tap(row(pictures, 0).findViewById(R.id.iv_content));
        ImagePickerActivity picker = (ImagePickerActivity) next();
        RecyclerView gallery = picker.findViewById(R.id.rv_image);
        waitFor("the device's pictures", () -> count(gallery) >= 2);
        // The last two rows of the grid are picked, taken to be the two pictures made above.
        int first = count(gallery) - 2;
        tap(row(gallery, first));
        tap(row(gallery, first + 1));
        tap(picker.findViewById(R.id.tv_done));
        assertTrue(picker.isFinishing());
        // With two photos picked, the image list holds three rows.
        assertEquals(3, count(pictures));
        type(comment, R.id.et_comment_content, "香蕉很新鲜");
        // This row makes the comment anonymous, as the nickname checked at the end shows.
        tap(comment.findViewById(R.id.rlayout_faceless));

        clickRight(comment);
        waitFor("commented", comment::isFinishing);
        // Handed back by hand, the comment screen's result moves the row to the finished state.
        Shadows.shadowOf(list).receiveResult(request.intent, Shadows.shadowOf(comment).getResultCode(),
                Shadows.shadowOf(comment).getResultIntent());
        assertTrue(texts(row(toComment, 0)).contains("已完成"));
        // The store's newest comment: anonymous, with both photos uploaded.
        String comments = call("the store's comments", c -> new ShopApi().getComments("1001", "1", c));
        // The JSON is checked by substring: the newest comment first with the anonymous name, the
        // text, two upload paths where one ending in .png is followed by a comma and one starting
        // with upload, and rank 4 from the rating bar.
        assertTrue(comments, comments.startsWith("[{\"nickname\":\"匿名用户\"") && comments.contains("香蕉很新鲜")
                && comments.contains(".png,upload") && comments.contains("\"rank\":4}"));
    }
}
