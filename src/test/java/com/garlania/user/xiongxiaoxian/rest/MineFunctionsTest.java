package com.garlania.user.xiongxiaoxian.rest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.main.activity.AboutActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CollectPawActivity;
import com.garlania.user.xiongxiaoxian.main.activity.SystemNoticeActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.FeedBackActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.store.activity.SearchStoreActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreHomeActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.library.gallery.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J44 bear paws, J45 notices, J46 feedback, J47 about; J50 the old store search and store page. */
public class MineFunctionsTest extends AppTestBase {

    /** The app's statics outlive a test in this JVM; the version check must be seen afresh. */
    @Before
    public void freshStatics() {
        XApplication.versionBean = null;
    }

    /**
     * ButterKnife's click debouncing re-enables clicks (a static flag) from a posted runnable; the
     * next test class starts afresh too.
     */
    @After
    public void runPosted() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        XApplication.versionBean = null;
    }

    /** Lays a list out on a phone-sized screen and returns the row at a position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Mine › a function row: the screen it opens. */
    static Activity mineFunction(MainActivity main, int position) throws Exception {
        main.findViewById(R.id.fragment_nav_mine).performClick();
        idleFor(10);
        row((RecyclerView) main.findViewById(R.id.recyclerview_function), position).performClick();
        return next();
    }

    static RecyclerView rows(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static int icon(View row, int id) {
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for an answer of the app's Api and returns its data. */
    static String answer(Consumer<ResultCallback> call) throws Exception {
        final String[] data = new String[1];
        call.accept(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                data[0] = response.getData().toString();
            }
        });
        waitFor("the answer", () -> data[0] != null);
        return data[0];
    }

    @Test
    public void bearPawsOfTheCurrentStore() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // one paid pickup order in store 1001 earns its first stamp
        answer(cb -> new GoodsApi().addToCart("1001", "2300000000011", "", "", cb));
        String order = answer(cb -> new GoodsApi().createOrder("1001", "", cb));
        answer(cb -> new OrderPayApi().payBill(order, "Y", "1", "1", "", "", "", cb));

        Activity paws = mineFunction(main, 1);
        assertTrue(paws instanceof CollectPawActivity);
        assertEquals("邻鲜便利·武林店", ((BaseToolBar) paws.findViewById(R.id.view_title)).getTitleTV().getText().toString());
        RecyclerView grid = rows(paws, R.id.recyclerview_paw, 10);
        // collected; empty; empty with a discount ("0.9" shows stamp 9, "0.5" stamp 5)
        assertEquals(R.mipmap.icon_paw_have_0, icon(row(grid, 0), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_default_0, icon(row(grid, 1), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_redue_9, icon(row(grid, 2), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_redue_5, icon(row(grid, 9), R.id.iv_paw));

        paws.findViewById(R.id.btn_right).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("http://app.example/bearrule",
                Shadows.shadowOf((WebView) rules.findViewById(R.id.web_integral_rule)).getLastLoadedUrl());
        rules.findViewById(R.id.btn_know).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void systemNotices() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        Activity notices = mineFunction(main, 0);
        assertTrue(notices instanceof SystemNoticeActivity);
        RecyclerView list = rows(notices, R.id.view_notice_recyclerview, 3);
        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("欢迎使用", "2024-06-01 09:00:00")));
        assertTrue(first.toString(), first.stream().anyMatch(t -> t.contains("下单即可集熊掌")));
        assertEquals(View.GONE, notices.findViewById(R.id.emptylayout).getVisibility());
    }

    /** The phone's gallery: two pictures on the device, and MediaStore's answer about them. */
    static void galleryWithTwoPictures() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        final MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        for (String name : Arrays.asList("IMG_1.png", "IMG_2.png")) {
            File file = new File(dir, name);
            try (InputStream in = new URL(backend.baseUrl() + "img/goods/apple-1.png").openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            pictures.addRow(new Object[]{file.getAbsolutePath(), name});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                return pictures;
            }

            @Override
            public String getType(Uri uri) {
                return null;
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
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void feedbackWithPhotos() throws Exception {
        galleryWithTwoPictures();
        MainActivity main = mainScreen();
        logIn();
        Activity feedback = mineFunction(main, 6);
        assertTrue(feedback instanceof FeedBackActivity);
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("希望增加夜间配送");
        ((EditText) feedback.findViewById(R.id.edit_feedback_contact)).setText("13800000000");
        RecyclerView photos = feedback.findViewById(R.id.view_addpicture);
        row(photos, 0).findViewById(R.id.iv_content).performClick();
        Activity picker = next();
        assertTrue(picker instanceof ImagePickerActivity);
        RecyclerView gallery = rows(picker, R.id.rv_image, 2);
        row(gallery, 0).performClick();
        row(gallery, 1).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(3, photos.getAdapter().getItemCount());

        feedback.findViewById(R.id.btn_right).performClick();
        waitFor("the answer", () -> feedback.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsItsText() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        Activity feedback = mineFunction(main, 6);
        Dialog before = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // refused before any request: no waiting dialog, the form stays
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutUsPage() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        Activity about = mineFunction(main, 8);
        assertTrue(about instanceof AboutActivity);
        BaseWebView web = about.findViewById(R.id.webview);
        View state = about.findViewById(R.id.emptylayout);
        assertEquals("http://www.company.example/aboutus", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, state.findViewById(R.id.animProgress).getVisibility());
        // the page comes in: the loading view goes
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, state.getVisibility());
        // the page fails: the failed view
        WebResourceRequest page = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://www.company.example/aboutus");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
        web.getWebViewClient().onReceivedError(web, page, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(View.VISIBLE, state.getVisibility());
        assertTrue(texts(state).contains("加载失败"));
    }

    @Test
    public void oldStoreSearchOpensAStorePage() throws Exception {
        mainScreen();
        Activity search = start(new Intent(app(), SearchStoreActivity.class));
        BaseToolBar bar = search.findViewById(R.id.view_title);
        // nothing typed: no search
        Dialog before = ShadowDialog.getLatestDialog();
        bar.getBtn_right().performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        bar.getEditText().setText("武林");
        bar.getBtn_right().performClick();
        RecyclerView list = rows(search, R.id.search_store_recyclerview, 1);
        assertTrue(texts(row(list, 0)).contains("邻鲜便利·武林店"));

        row(list, 0).performClick();
        Activity store = next();
        assertTrue(store instanceof StoreHomeActivity);
        waitFor("the store's goods", () -> texts(store.getWindow().getDecorView()).contains("进口香蕉"));
    }
}
