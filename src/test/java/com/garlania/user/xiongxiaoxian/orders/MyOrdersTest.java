package com.garlania.user.xiongxiaoxian.orders;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.goods.ShopTestBase;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.OrderInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.store.activity.CommentStoreActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.library.gallery.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J30 (my orders: tabs, detail, cancel, confirm receipt) and J31 (comment with photos). */
public class MyOrdersTest extends ShopTestBase {

    /** Paid orders move on at once: the shop accepts and delivers without waiting. */
    @Before
    public void quickShop() throws Exception {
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
        if (!addressId.isEmpty()) {
            call("paid", c -> new OrderPayApi().payBill(orderId, "Y", "0", "1", addressId, "", "", c));
        }
        return orderId;
    }

    /** The list of the order list's tab. */
    static RecyclerView tabList(MyOrderListActivity list, int tab) throws Exception {
        ViewPager pager = list.findViewById(R.id.act_orderlist_viewpager);
        pager.setCurrentItem(tab);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, tab)).getView();
        return page.findViewById(R.id.fragment_order_recyclerview);
    }

    /** The seeded user with an unpaid pickup order and a paid delivery one (whose id is returned). */
    static String twoOrders() throws Exception {
        logIn();
        String addressId = call("address", c -> new UserApi().addAddress("张三", "+86", "13900000001", "武林路100号",
                "330000,330100,330105", "3幢101", "120.1640", "30.2745", c));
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
        assertEquals(3, ((ViewPager) list.findViewById(R.id.act_orderlist_viewpager)).getCurrentItem());

        // To receive: the paid delivery order; confirming asks first, then it waits for a comment.
        RecyclerView receive = tabList(list, 3);
        waitFor("the order to receive", () -> count(receive) == 1);
        View paid = row(receive, 0);
        assertTrue(texts(paid).contains("待收货"));
        assertTrue(texts(paid).contains("邻鲜便利·武林店"));
        tap(paid.findViewById(R.id.item_order_btn_confirm_receive));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_btn_positive));
        waitFor("received", () -> texts(row(receive, 0)).contains("待评价"));
        assertEquals(View.VISIBLE, row(receive, 0).findViewById(R.id.item_order_btn_comment).getVisibility());

        // All: the unpaid pickup order, opened and cancelled from its detail page.
        RecyclerView all = tabList(list, 0);
        waitFor("all orders", () -> count(all) == 2);
        assertTrue(texts(row(all, 1)).contains("待接单"));
        tap(row(all, 1));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).peekNextStartedActivityForResult();
        OrderInfoActivity info = (OrderInfoActivity) next();
        TextView state = info.findViewById(R.id.tv_orderinfo_state);
        waitFor("the detail", () -> state.getText().length() > 0);
        assertEquals("待接单", state.getText().toString());
        assertEquals("¥23.50", ((TextView) info.findViewById(R.id.tv_orderinfo_total_amount)).getText().toString());
        assertTrue(texts(info.findViewById(R.id.rv_orderinfo_goods)).contains("进口香蕉"));
        tap(info.findViewById(R.id.btn_orderinfo_canel));
        waitFor("cancelled", () -> "已取消".equals(state.getText().toString()));
        assertEquals(View.GONE, info.findViewById(R.id.view_order_buttons).getVisibility());
        Shadows.shadowOf(list).receiveResult(request.intent, Shadows.shadowOf(info).getResultCode(),
                Shadows.shadowOf(info).getResultIntent());
        assertTrue(texts(row(all, 1)).contains("已取消"));
    }

    /** The device's pictures, as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : FILES) {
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
    }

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
        Pictures.FILES.clear();
        Pictures.FILES.add(picture("shelf.png"));
        Pictures.FILES.add(picture("bag.png"));
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = mainScreen();
        String orderId = twoOrders();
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
        tap(((BaseToolBar) comment.findViewById(R.id.view_title)).getBtn_right());
        assertEquals("请添加评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView pictures = comment.findViewById(R.id.recycler_images);
        tap(row(pictures, 0).findViewById(R.id.iv_content));
        ImagePickerActivity picker = (ImagePickerActivity) next();
        RecyclerView gallery = picker.findViewById(R.id.rv_image);
        waitFor("the device's pictures", () -> count(gallery) >= 2);
        int first = count(gallery) - 2;
        tap(row(gallery, first));
        tap(row(gallery, first + 1));
        tap(picker.findViewById(R.id.tv_done));
        assertTrue(picker.isFinishing());
        assertEquals(3, count(pictures));
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("香蕉很新鲜");
        tap(comment.findViewById(R.id.rlayout_faceless));

        tap(((BaseToolBar) comment.findViewById(R.id.view_title)).getBtn_right());
        waitFor("commented", comment::isFinishing);
        Shadows.shadowOf(list).receiveResult(request.intent, Shadows.shadowOf(comment).getResultCode(),
                Shadows.shadowOf(comment).getResultIntent());
        assertTrue(texts(row(toComment, 0)).contains("已完成"));
        // The store's newest comment: anonymous, with both photos uploaded.
        String comments = call("the store's comments", c -> new ShopApi().getComments("1001", "1", c));
        assertTrue(comments, comments.startsWith("[{\"nickname\":\"匿名用户\"") && comments.contains("香蕉很新鲜")
                && comments.contains(".png,upload") && comments.contains("\"rank\":4}"));
    }
}
