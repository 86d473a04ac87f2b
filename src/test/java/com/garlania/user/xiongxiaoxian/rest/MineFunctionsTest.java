/*
 * Exercises the Mine screen's functions end to end under Robolectric: the bear-paw stamp grid of
 * the current store, system notices, feedback with photos and its empty-text check, the about
 * page's loading and failed states, and the older store search. The tests share the same flow:
 * start the main screen, log in, open a Mine entry, then assert on views, dialogs and toasts.
 * Setup that the server must see first, such as a paid order or pictures in the gallery, is done
 * before the screen is opened. The icon helper turns an ImageView's drawable back into its
 * resource id, so cells can be compared with R.mipmap constants.
 */
package com.garlania.user.xiongxiaoxian.rest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.main.activity.AboutActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CollectPawActivity;
import com.garlania.user.xiongxiaoxian.main.activity.SystemNoticeActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.FeedBackActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.store.activity.SearchStoreActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreHomeActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.store.bean.StoreBean;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;
import com.library.gallery.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Bear paws, notices, feedback, about; the old store search and store page. */
public class MineFunctionsTest extends AppTestBase {

    /**
     * Uses the Robolectric shadow of the drawable to recover the resource it was inflated from;
     * this only works when the image was set from a resource, not from a downloaded bitmap.
     */
    static int icon(View row, int id) {
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bearPawsOfTheCurrentStore() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // one paid pickup order in store 1001 earns its first stamp
        call("added", cb -> new GoodsApi().addToCart("1001", "2300000000011", "", "", cb));
        String order = call("the order", cb -> new GoodsApi().createOrder("1001", "", cb));
        call("paid", cb -> new OrderPayApi().payBill(order, "Y", "1", "1", "", "", "", cb));

        Activity paws = mineFunction(main, 1);
        assertTrue(paws instanceof CollectPawActivity);
        // The toolbar title is the current store's name, so the grid below belongs to store 1001.
        assertEquals("邻鲜便利·武林店", ((BaseToolBar) paws.findViewById(R.id.view_title)).getTitleTV().getText().toString());
        // The grid has ten cells; only cell 0 is stamped after one paid order.
        RecyclerView grid = list(paws, R.id.recyclerview_paw, 10);
        // collected; empty; empty with a discount ("0.9" shows stamp 9, "0.5" stamp 5)
        assertEquals(R.mipmap.icon_paw_have_0, icon(row(grid, 0), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_default_0, icon(row(grid, 1), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_redue_9, icon(row(grid, 2), R.id.iv_paw));
        assertEquals(R.mipmap.icon_paw_redue_5, icon(row(grid, 9), R.id.iv_paw));

        // Another store chosen meanwhile: a refresh shows its paws, none collected yet
        XApplication.storeBean = BaseBean.parseObject("{\"id\":\"1002\",\"name\":\"文化广场店\"}", StoreBean.class);
        ((PullToRefreshView) paws.findViewById(R.id.refreshview_paw)).autoRefresh();
        waitFor("the other store's paws", () -> icon(row(grid, 0), R.id.iv_paw) == R.mipmap.icon_paw_default_0);

        // The right toolbar button opens a rules dialog whose web view loads the rules page, and
        // the acknowledge button closes it.
        paws.findViewById(R.id.btn_right).performClick();
        Dialog rules = latestDialog();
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
        // Three notices are expected; with rows present the empty layout must stay hidden.
        RecyclerView list = list(notices, R.id.view_notice_recyclerview, 3);
        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("欢迎使用", "2024-06-01 09:00:00")));
        assertTrue(first.toString(), first.stream().anyMatch(t -> t.contains("下单即可集熊掌")));
        assertEquals(View.GONE, notices.findViewById(R.id.emptylayout).getVisibility());
    }

    /** The phone's gallery: two pictures on the device. */
    static void galleryWithTwoPictures() throws Exception {
        // The result of mkdirs is not checked, and REPLACE_EXISTING lets a repeated run overwrite
        // the files instead of failing.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File[] pictures = {new File(dir, "IMG_1.png"), new File(dir, "IMG_2.png")};
        for (File file : pictures) {
            // Both pictures get the same bytes, one goods image served by the test backend, so the
            // picker has real PNG files to show.
            try (InputStream in = new URL(backend.baseUrl() + "img/goods/apple-1.png").openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        gallery(pictures);
    }

    @Test
    public void feedbackWithPhotos() throws Exception {
        galleryWithTwoPictures();
        MainActivity main = mainScreen();
        logIn();
        Activity feedback = mineFunction(main, 6);
        assertTrue(feedback instanceof FeedBackActivity);
        type(feedback, R.id.edit_feedback_content, "希望增加夜间配送");
        type(feedback, R.id.edit_feedback_contact, "13800000000");
        RecyclerView photos = feedback.findViewById(R.id.view_addpicture);
        // Cell 0 of the photo grid is the one whose image opens the picker while no photo has been
        // added yet.
        row(photos, 0).findViewById(R.id.iv_content).performClick();
        Activity picker = next();
        assertTrue(picker instanceof ImagePickerActivity);
        RecyclerView gallery = list(picker, R.id.rv_image, 2);
        row(gallery, 0).performClick();
        row(gallery, 1).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // The done button finishes the picker, and the two chosen pictures come back to the form;
        // the grid then counts three cells, the two photos and one more.
        assertTrue(picker.isFinishing());
        assertEquals(3, photos.getAdapter().getItemCount());

        // Submitting sends the text, contact and photos; the form finishes only after the server
        // answers, which is why the test waits on isFinishing before reading the toast.
        feedback.findViewById(R.id.btn_right).performClick();
        waitFor("the answer", () -> feedback.isFinishing());
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void feedbackNeedsItsText() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        Activity feedback = mineFunction(main, 6);
        // Taking the latest dialog before the tap lets assertSame prove that no new dialog
        // appeared after it.
        Dialog before = latestDialog();
        feedback.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入反馈内容", toast());
        // refused before any request: no waiting dialog, the form stays
        assertSame(before, latestDialog());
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
        // Before any progress is reported, the state view shows its progress animation over the
        // web view.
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
        // After a host-lookup error the state view comes back, now showing the failure text
        // instead of the progress animation.
        assertEquals(View.VISIBLE, state.getVisibility());
        assertTrue(texts(state).contains("加载失败"));
    }

    @Test
    public void oldStoreSearchOpensAStorePage() throws Exception {
        mainScreen();
        // The search screen is started directly, without logging in, to reach the old store
        // search.
        Activity search = start(new Intent(app(), SearchStoreActivity.class));
        BaseToolBar bar = search.findViewById(R.id.view_title);
        // nothing typed: no search
        Dialog before = latestDialog();
        bar.getBtn_right().performClick();
        assertSame(before, latestDialog());
        bar.getEditText().setText("武林");
        bar.getBtn_right().performClick();
        // Searching for the typed text returns exactly one store.
        RecyclerView list = list(search, R.id.search_store_recyclerview, 1);
        assertTrue(texts(row(list, 0)).contains("邻鲜便利·武林店"));

        row(list, 0).performClick();
        Activity store = next();
        assertTrue(store instanceof StoreHomeActivity);
        // The store page loads its goods asynchronously, so the test waits until a known product
        // shows up.
        waitFor("the store's goods", () -> texts(store.getWindow().getDecorView()).contains("进口香蕉"));
    }
}
