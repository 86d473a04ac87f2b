/*
 * Drives the app under Robolectric through the coupons that red envelopes yield. Each test logs in
 * and opens envelopes through grab from RedEnvelopeMapTest, so the server hands out their coupons,
 * and then walks the screens that list those coupons. couponAdPage leads from the Mine coupon list
 * to a coupon's ad page. From that page the tests follow the use button to the coupon info and its
 * QR code, the share button to the intent the share SDK starts, and the navigate button to the
 * map-app chooser. The last test checks that the store coupon list leaves envelope coupons out.
 */
package com.garlania.user.xiongxiaoxian.redenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.mine.activity.CouponInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyShopCouponActivity;
import com.garlania.user.xiongxiaoxian.store.api.ShopApi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import static com.garlania.user.xiongxiaoxian.redenvelope.RedEnvelopeMapTest.grab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Red-envelope coupons and their ad page, share, navigate; shop coupons. */
public class RedEnvelopeCouponTest extends AppTestBase {

    /** Mine › red-envelope coupons › the first coupon: its ad page. */
    static Activity couponAdPage(MainActivity main) throws Exception {
        // Entry 3 of the Mine screen is asserted to be MyCouponActivity; every caller grabs
        // exactly one envelope before this, which is why the list is expected to hold one row.
        Activity coupons = mineFunction(main, 3);
        assertTrue(coupons instanceof MyCouponActivity);
        row(list(coupons, R.id.recyclerview_coupon, 1), 0).performClick();
        Activity ad = next();
        assertTrue(ad instanceof RedenvelopeAdActivity);
        return ad;
    }

    @Test
    public void useARedEnvelopeCoupon() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // The coupon id is taken from the grab answer itself, so the later checks on the info
        // screen and the QR code compare against what the server actually issued rather than a
        // fixed value.
        String couponId = new JSONObject(grab("R1")).getJSONArray("coupon").getJSONObject(0).getString("couponId");
        Activity ad = couponAdPage(main);
        // The ad page's web view loads a URL that carries the envelope id, here R1.
        assertEquals("http://ads.example/redad?id=R1",
                Shadows.shadowOf((BaseWebView) ad.findViewById(R.id.webview_redenlope_ad)).getLastLoadedUrl());
        View use = ad.findViewById(R.id.btn_coupon);
        assertTrue(use.isEnabled());
        assertEquals("使用优惠券", texts(use).get(0));

        // The use button is asserted enabled first, since a disabled button would swallow
        // performClick and next() would find no new screen.
        use.performClick();
        Activity info = next();
        assertTrue(info instanceof CouponInfoActivity);
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("邻鲜便利·武林店", "红包专享满20减3元", couponId)));
        // the QR code to show at the till holds the coupon's number
        Result qr = decode(info.findViewById(R.id.iv_coupon_qrcode));
        assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
        assertEquals(couponId, qr.getText());
    }

    @Test
    public void couponTextsByType() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        grab("R1");
        grab("R3");
        grab("R4");
        // Grabbed in the order R1, R3, R4, so with newest first row 0 is R4's coupon, row 1 is
        // R3's and row 2 is R1's.
        RecyclerView list = list(mineFunction(main, 3), R.id.recyclerview_coupon, 3);
        // newest first: a discount (type 2), a gift with its own texts (type 0), an amount off (type 1)
        assertEquals(Arrays.asList("限本店使用", "8.5折", "湖滨果蔬小铺", "8.5折消费抵用券",
                "地址：浙江省杭州市上城区南山路218号", "2024-01-01~2099-12-31", "立即使用"), texts(row(list, 0)));
        // R3's gift texts here are the same title and description that the share test expects in
        // the share intent.
        assertEquals(Arrays.asList("限本店使用", "赠饮", "邻鲜便利·文化广场店", "到店出示即送鲜榨橙汁一杯",
                "地址：浙江省杭州市拱墅区中山北路580号", "2024-01-01~2099-12-31", "立即使用"), texts(row(list, 1)));
        assertEquals(Arrays.asList("满20可用", "¥3", "邻鲜便利·武林店", "3元消费抵用券",
                "地址：浙江省杭州市拱墅区武林路128号", "2024-01-01~2099-12-31", "立即使用"), texts(row(list, 2)));
    }

    @Test
    public void shareACouponToWeChat() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        grab("R3");
        Activity ad = couponAdPage(main);
        tap(ad.findViewById(R.id.imgbtn_share));
        Dialog sheet = latestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("微信好友", "朋友圈")));

        // Picking the share item must close the sheet; the dialog that follows is a different one,
        // which waitFor then watches until the thumbnail has been fetched.
        tap(sheet.findViewById(R.id.tv_share_wx));
        assertFalse(sheet.isShowing());
        Dialog loading = latestDialog();
        assertNotSame(sheet, loading);
        waitFor("the thumbnail", () -> !loading.isShowing());
        // the SDK hands the web page to WeChat's entry screen (which this phone has not)
        Intent wx = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals("http://www.share-site.example/redad/share?id=R3", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("赠饮", wx.getStringExtra("_wxobject_title"));
        assertEquals("到店出示即送鲜榨橙汁一杯", wx.getStringExtra("_wxobject_description"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // the thumbnail is the shop's logo as served (a 64 x 64 PNG)
        ByteBuffer thumb = ByteBuffer.wrap(wx.getByteArrayExtra("_wxobject_thumbdata"));
        // ByteBuffer reads big-endian by default, matching PNG's byte order: offset 0 holds the
        // PNG signature, and offsets 16 and 20 hold the width and height from the IHDR chunk.
        assertEquals(0x89504E47, thumb.getInt(0));
        assertEquals(64, thumb.getInt(16));
        assertEquals(64, thumb.getInt(20));
    }

    @Test
    public void navigateToTheCouponsStore() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        grab("R1");
        Activity ad = couponAdPage(main);
        tap(ad.findViewById(R.id.btn_nav));
        Dialog maps = latestDialog();
        assertTrue(texts(maps.getWindow().getDecorView()).containsAll(Arrays.asList("高德地图", "百度地图", "腾讯地图")));
        // No map app is installed yet, so the chooser closes, a not-installed toast shows and no
        // activity is started.
        tap(maps.findViewById(R.id.tv_amap));
        assertFalse(maps.isShowing());
        assertEquals("未安装高德地图", toast());
        assertEquals(null, Shadows.shadowOf(app()).getNextStartedActivity());

        // with Baidu Map on the phone, it opens at the store
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        Shadows.shadowOf(app().getPackageManager()).installPackage(baidu);
        // The chooser closed after the first pick, so the navigate button has to be tapped again
        // to get a fresh dialog.
        tap(ad.findViewById(R.id.btn_nav));
        tap(latestDialog().findViewById(R.id.tv_baidumap));
        Intent map = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // These coordinates are the store point that the map test uses as the centre for R1 and
        // R2.
        assertEquals("baidumap://map/geocoder?location=30.2741,120.1636", map.getDataString());
    }

    @Test
    public void shopCouponsWithoutRedEnvelopeOnes() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        grab("R1");
        // Store 1001's own coupons are claimed through ShopApi after R1's envelope coupon, so both
        // kinds exist when the list loads.
        call("the store's coupons", cb -> new ShopApi().getShopCoupon("1001", cb));
        tap(main.findViewById(R.id.fragment_nav_mine));
        main.findViewById(R.id.rlayout_coupon).performClick();
        Activity coupons = next();
        assertTrue(coupons instanceof MyShopCouponActivity);
        // Three rows means R1's coupon was left out; the 9.0 discount row has one text fewer
        // because it shows no spending threshold.
        RecyclerView list = list(coupons, R.id.recyclerview_coupon, 3);
        // newest first; the red envelope's coupon is not among them
        assertEquals(Arrays.asList("¥8", "无门槛使用", "新用户首单券", "邻鲜便利·武林店", "2024-01-01~2099-12-31", "立即使用"),
                texts(row(list, 0)));
        assertEquals(Arrays.asList("9.0折", "折扣优惠券", "邻鲜便利·武林店", "2024-01-01~2099-12-31", "立即使用"),
                texts(row(list, 1)));
        assertEquals(Arrays.asList("¥5", "满30可用", "满减优惠券", "邻鲜便利·武林店", "2024-01-01~2099-12-31", "立即使用"),
                texts(row(list, 2)));
    }
}
