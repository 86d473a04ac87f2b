package com.garlania.user.xiongxiaoxian.redenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.base.BaseWebView;
import com.garlania.user.xiongxiaoxian.base.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Grab red envelopes on the map, their history; the rules of the map's markers. */
public class RedEnvelopeMapTest extends AppTestBase {

    /** Opens an envelope through the app's Api, as the map's dialog does; returns the answer's data. */
    static String grab(String redId) throws Exception {
        return call("envelope " + redId + " opened", cb -> new RedenvelopeApi().fetchRedEnvelope(redId, cb));
    }

    /** Logged in, the Red envelope tab with its markers on the map. */
    static MapView redEnvelopeTab(MainActivity main, int markers) throws Exception {
        tap(main.findViewById(R.id.fragment_nav_redenvelope));
        MapView map = main.findViewById(R.id.mapviews);
        waitFor(markers + " envelopes on the map", () -> map.getChildCount() == markers);
        return map;
    }

    /** The marker of an envelope on the map (its view), or null. */
    static View marker(MapView map, String redId) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Bundle extra = ((Marker) map.getChildAt(i).getTag()).getExtraInfo();
            if (((RedenvelopeStoreBean.Redenvelope) extra.getSerializable("redenvelope")).getRedId().equals(redId)) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    static int icon(View marker) {
        return Shadows.shadowOf(marker.getBackground()).getCreatedFromResId();
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    @Test
    public void grabAnEnvelopeOnTheMap() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        MapView map = redEnvelopeTab(main, 4);
        // within 3 km of every store here: all four envelopes can be opened
        for (String id : Arrays.asList("R1", "R2", "R3", "R4")) {
            assertEquals(id, R.mipmap.ic_redenvelope, icon(marker(map, id)));
        }
        marker(map, "R1").performClick();
        Dialog dialog = latestDialog();
        View window = dialog.getWindow().getDecorView();
        assertTrue(texts(window).contains("新鲜水果天天特价，快来抢！"));

        dialog.findViewById(R.id.btn_open).performClick();
        waitFor("the amount", () -> dialog.findViewById(R.id.redenvelope_amount_tv).getVisibility() == View.VISIBLE);
        List<String> shown = texts(window);
        assertFalse(texts(window).contains("开"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("\\d+\\.\\d{4}元")));
        // the envelope's coupon, as a card
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("¥3", "满20可用", "3元消费抵用券",
                "邻鲜便利·武林店", "2024-01-01～2099-12-31")));
        assertNull(marker(map, "R1"));
        assertEquals(3, map.getChildCount());

        // the ad leads to the store's page, with the envelope named
        dialog.findViewById(R.id.redenvelope_ad_iv).performClick();
        assertFalse(dialog.isShowing());
        Activity page = next();
        assertTrue(page instanceof CouponWebActivity);
        BaseWebView web = page.findViewById(R.id.webview);
        assertEquals(backend.baseUrl() + "img/page/ad-1001.html?id=R1", Shadows.shadowOf(web).getLastLoadedUrl());
        // navigate from the store's page: the map apps for the store
        tap(page.findViewById(R.id.btn_nav));
        tap(latestDialog().findViewById(R.id.tv_tencent));
        assertEquals("未安装腾讯地图", toast());
    }

    @Test
    public void markersAroundTheirStoresAndTheOnesThatStayShut() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        MapView map = redEnvelopeTab(main, 4);
        // one envelope sits on its store; several are spread within 500 m of theirs
        Marker r3 = (Marker) marker(map, "R3").getTag();
        assertEquals(30.2835, r3.getPosition().latitude, 1e-9);
        assertEquals(120.1660, r3.getPosition().longitude, 1e-9);
        for (String id : Arrays.asList("R1", "R2")) {
            Marker m = (Marker) marker(map, id).getTag();
            assertTrue(id, metres(30.2741, 120.1636, m.getPosition().latitude, m.getPosition().longitude) <= 500.01);
        }

        // an envelope taken meanwhile (here through the Api): the server's tip, the dialog closes
        grab("R2");
        marker(map, "R2").performClick();
        Dialog taken = latestDialog();
        taken.findViewById(R.id.btn_open).performClick();
        waitFor("the answer", () -> !taken.isShowing());
        assertEquals("您已经领取过这个红包了", toast());
        // the tab is told when it is chosen again, and reloads
        tap(main.findViewById(R.id.fragment_nav_home));
        redEnvelopeTab(main, 3);
        assertNull(marker(map, "R2"));

        // the user walks next to store 1002 and locates again: store 1003 is now 3.4 km away
        deviceAt(30.2835, 120.1660);
        main.findViewById(R.id.imgbtn_redenvelope_location).performClick();
        waitFor("the grey envelope", () -> map.getChildCount() == 3 && icon(marker(map, "R4")) == R.mipmap.ic_redenvelope_unable);
        assertEquals(R.mipmap.ic_redenvelope, icon(marker(map, "R3")));
        Dialog before = latestDialog();
        View r4 = marker(map, "R4");
        r4.performClick();
        assertEquals("该红包不在领取范围", toast());
        assertSame(before, latestDialog());
        assertSame(r4, marker(map, "R4"));
    }

    @Test
    public void randomPointsStayWithinTheRadius() {
        LatLng2 store = new LatLng2();
        store.setLat(30.2741);
        store.setLon(120.1636);
        List<String> seen = new ArrayList<>();
        double farthest = 0;
        for (int i = 0; i < 300; i++) {
            LatLng2 p = GeoUtils.randomOffset(store, 500.0);
            double d = metres(30.2741, 120.1636, p.getLat(), p.getLon());
            assertTrue(d + " m", d <= 500.01);
            farthest = Math.max(farthest, d);
            seen.add(p.getLat() + "," + p.getLon());
            // eight decimals kept
            assertEquals(p.getLat(), Math.round(p.getLat() * 1e8) / 1e8, 0);
        }
        assertTrue("spread over the circle: " + farthest, farthest > 400);
        assertTrue(seen.stream().distinct().count() > 290);
        // no radius given: 50 m
        for (int i = 0; i < 100; i++) {
            LatLng2 p = GeoUtils.randomOffset(store, 0);
            assertTrue(metres(30.2741, 120.1636, p.getLat(), p.getLon()) <= 50.01);
        }
    }

    @Test
    public void historyRowOpensItsAdPage() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        long money = new JSONObject(grab("R3")).getLong("money");
        redEnvelopeTab(main, 3);
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedenvelopeFragment) {
                tab = f.getView();
            }
        }
        tab.findViewById(R.id.btn_right).performClick();
        Activity records = next();
        assertTrue(records instanceof RedenvelopeRecordActivity);
        RecyclerView list = list(records, R.id.recyclerview_redenvelope, 1);
        List<String> shown = texts(row(list, 0));
        // the amount grabbed, in yuan with its decimals
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("邻鲜便利·文化广场店", "文化广场店开业酬宾",
                String.format("¥%.2f", money / 10000.0))));

        row(list, 0).performClick();
        Activity page = next();
        assertTrue(page instanceof WebActivity);
        assertEquals("http://util.redpacket.example/redad?id=R3",
                Shadows.shadowOf((BaseWebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
