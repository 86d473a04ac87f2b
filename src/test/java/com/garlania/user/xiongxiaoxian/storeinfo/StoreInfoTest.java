/*
 * Covers the store-info screen that opens from the home screen's shop menu, and the screens
 * reached from its tabs. Both tests start with storeInfo(), which opens the home screen, closes
 * the coupon popup, opens the shop menu and checks that the store-info activity opened. The first
 * test reads the store's details, follows the licence link, and then checks the comments tab. The
 * second test rates the first clerk on the clerks tab. It expects a login prompt first, a success
 * toast once logged in, and a refusal when no stars are set.
 */
package com.garlania.user.xiongxiaoxian.storeinfo;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreInfoActivity;
import com.garlania.user.xiongxiaoxian.store.activity.StoreLicenseActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Store info, licence, comments; rate a clerk. */
public class StoreInfoTest extends AppTestBase {

    /** Home › the title's shop icon › store info. */
    static Activity storeInfo() throws Exception {
        MainActivity main = mainScreen();
        // The coupon popup shown on entering the home screen is closed before the shop menu is
        // used.
        entryCoupons().dismiss();
        Activity info = shopMenu(main, R.id.tv_show_shop_info);
        assertTrue(info instanceof StoreInfoActivity);
        return info;
    }

    @Test
    public void storeDetailsLicenceAndComments() throws Exception {
        Activity info = storeInfo();
        RecyclerView photos = list(info, R.id.store_images_recyclerview, 3);
        List<String> shown = texts(info.findViewById(R.id.act_storeinfo_viewpager));
        assertTrue(shown.toString(), shown.contains("浙江省杭州市拱墅区武林路128号"));
        assertTrue(shown.toString(), shown.contains("0571-87001001"));
        ViewGroup services = info.findViewById(R.id.layout_service_info);
        // The service block has five children, and the one at index 1 is the delivery-time label
        // checked next.
        assertEquals(5, services.getChildCount());
        assertEquals("30分钟送达", ((TextView) services.getChildAt(1)).getText().toString());
        assertTrue(photos.isShown());

        info.findViewById(R.id.store_license_txt).performClick();
        Activity licence = next();
        assertTrue(licence instanceof StoreLicenseActivity);
        // The licence screen is given the image as a relative path in the "license" extra, not as
        // a full URL.
        assertEquals("shop/1001/license.png", licence.getIntent().getExtras().getString("license"));
        assertTrue(texts(licence.getWindow().getDecorView()).contains("经营许可证"));

        // the comments tab: the store's rating and its comments, newest first
        TabLayout tabs = info.findViewById(R.id.act_storeinfo_tablayout);
        // Tab 1 is the comments tab; the clerks test uses tab 2.
        tabs.getTabAt(1).select();
        RecyclerView comments = list(info, R.id.fragment_comment_recyclerview, 3);
        TextView rating = info.findViewById(R.id.fragment_comment_rating_txt);
        // The rating is waited for rather than read at once, because the label may be filled after
        // the list shows.
        waitFor("the rating", () -> "4.8".equals(rating.getText().toString()));
        List<String> first = texts(comments.getChildAt(0));
        assertTrue(first.toString(), first.contains("西瓜很甜，下次还买。"));
        // The commenter's name is expected in masked form.
        assertTrue(first.toString(), first.contains("L**n"));
    }

    @Test
    public void rateClerkAfterLogin() throws Exception {
        Activity info = storeInfo();
        TabLayout tabs = info.findViewById(R.id.act_storeinfo_tablayout);
        tabs.getTabAt(2).select();
        RecyclerView clerks = list(info, R.id.fragment_store_service_recyclerview, 3);
        View row = clerks.getChildAt(0);
        List<String> shown = texts(row);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王店长", "店长", "4.9")));

        // not logged in: the submit asks for the login first
        ((MaterialRatingBar) row.findViewById(R.id.item_store_service_ratingbar)).setRating(4);
        row.findViewById(R.id.item_store_service_submit_btn).performClick();
        assertTrue(next() instanceof LoginActivity);
        // After login the same row is tapped again, and the four stars set before the login prompt
        // are still on the bar.
        logIn();

        row.findViewById(R.id.item_store_service_submit_btn).performClick();
        waitToast("评价成功，感谢您的反馈");

        // with no stars the server refuses, and its tip is shown
        ((MaterialRatingBar) row.findViewById(R.id.item_store_service_ratingbar)).setRating(0);
        row.findViewById(R.id.item_store_service_submit_btn).performClick();
        waitToast("请先为店员评分");
    }
}
