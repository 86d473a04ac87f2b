/*
 * Tests locating the device and choosing a store. A fix at the test coordinates makes store 1001
 * the current store, and its name shows in a popup under the title. The nearby-store list lets the
 * user switch stores. Other tests cover the GPS-off dialog, the location-permission request with
 * code 5, and failures. A refused GPS prompt or no fix within six seconds shows a failure text and
 * opens the store list. Helpers read popup and dialog texts and find list rows by text for the
 * other store-home tests to reuse.
 */
package com.garlania.user.xiongxiaoxian.storehome;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.main.LocationService;
import com.garlania.user.xiongxiaoxian.main.activity.NearbyStoreListActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Located, the nearest store; switch store from the nearby list. */
public class LocationStoreTest extends AppTestBase {

    /** The texts of the popup windows now showing. */
    static List<String> popupTexts() {
        // Gathers texts from every window root whose name starts with "PopupWindow". The store
        // name is shown in such a popup, not in the activity's own view tree.
        List<String> out = new ArrayList<>();
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            if (name.startsWith("PopupWindow")) {
                out.addAll(texts(g.getRootView(name)));
            }
        }
        return out;
    }

    /**
     * Safe to call with no dialog or one already closed. It clears the way so a later
     * latestDialog() sees only a dialog opened afterwards.
     */
    static void dismissDialogs() {
        Dialog d = latestDialog();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    @Test
    public void locatedNearestStoreNamedUnderTitle() throws Exception {
        MainActivity main = mainScreen();
        waitFor("the store home", () -> popupTexts().contains("邻鲜便利·武林店"));
        // Store 1001 is the nearest to the fix at the test coordinates.
        assertEquals("1001", XApplication.storeBean.getId());
        // the address parts of the fix come from the place data around the stores
        assertEquals("拱墅区", XApplication.userBean.getDistrict());
        assertTrue(XApplication.userBean.getAddress(), XApplication.userBean.getAddress().startsWith("武林路"));
        // the name stays for 3 s
        idleFor(3100);
        assertFalse(popupTexts().contains("邻鲜便利·武林店"));
        assertTrue(texts(main.findViewById(R.id.recyclerview_store_goods)).contains("今日特价"));
    }

    @Test
    public void gpsOffAsksForSettingsThenLocates() throws Exception {
        MainActivity main = mainScreenWithGpsOff();
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("GPS定位服务未打开"));
        // With GPS off, the app waits for the dialog's answer before starting any service.
        assertNull("no location before the user answers", Shadows.shadowOf(app()).peekNextStartedService());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent settings = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // back from the settings with GPS on: the location starts
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result code is RESULT_CANCELED, so the location starting here depends on the
        // provider now being on, not on the result.
        Shadows.shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        nextService();
        waitFor("the nearest store", () -> "1001".equals(XApplication.storeBean.getId()));
    }

    @Test
    public void permissionAskedWithCode5() throws Exception {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on but no location permission is granted, so the main screen asks for it with
        // request code 5.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        XApplication.sessionStore.putBoolean("isguide", false);
        launch();
        MainActivity main = (MainActivity) afterSplash();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertNull(Shadows.shadowOf(app()).peekNextStartedService());

        // Every requested permission is denied: a failure toast is shown and no service starts.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(5, request.requestedPermissions, denied);
        assertEquals("请求位置权限失败", toast());
        assertNull(Shadows.shadowOf(app()).peekNextStartedService());

        // granted: the location service starts and the nearest store is chosen
        deviceAt(30.2745, 120.1640);
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so this grants every
        // requested permission.
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(5, request.requestedPermissions, granted);
        assertTrue(nextService() instanceof LocationService);
        waitFor("the nearest store", () -> "1001".equals(XApplication.storeBean.getId()));
    }

    @Test
    public void locationFailureOpensStoreList() throws Exception {
        MainActivity main = mainScreenWithGpsOff();
        // the user keeps GPS off: the location fails
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        // Refusing GPS counts as a failed fix: the failure text is shown and the store list opens.
        assertTrue(texts(main.getWindow().getDecorView()).contains("定位失败，请选择门店"));
        Activity list = next();
        assertTrue(list instanceof NearbyStoreListActivity);
        RecyclerView stores = list.findViewById(R.id.recyclerview_store);
        // Polls until the adapter holds the three stores of the test data.
        waitFor("the stores", () -> stores.getAdapter().getItemCount() == 3);
        // not located: no back button, and back asks for a second press to leave
        assertFalse(texts(list.getWindow().getDecorView()).contains("收货地址"));
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // When not located, back on the list asks for a second press rather than returning to the
        // main screen.
        assertEquals("再按一次退出程序", toast());
        assertFalse(list.isFinishing());

        // a store chosen from the list becomes the current store
        stores.measure(0, 0);
        stores.layout(0, 0, 1000, 3000);
        View row = findRow(stores, "湖滨果蔬小铺");
        row.performClick();
        // Hands the list's result back to the main screen, which then switches to the chosen
        // store.
        returnResult(main, list);
        waitFor("the chosen store", () -> "1003".equals(XApplication.storeBean.getId()));
    }

    @Test
    public void noFixWithinSixSecondsIsAFailure() throws Exception {
        // GPS on and allowed, but no fix comes: every scan answers 62
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        XApplication.sessionStore.putBoolean("isguide", false);
        launch();
        MainActivity main = (MainActivity) afterSplash();
        // Takes the location service started on launch, so the relocate broadcast is the scan
        // under test.
        nextService();
        // a relocate, as the address choice's 重新定位 asks for one
        app().sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.start_location"));
        // 6100 ms passes the six-second limit for a fix. With every scan failing, that counts as a
        // failure.
        idleFor(6100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("定位失败，请选择门店"));
        assertTrue(next() instanceof NearbyStoreListActivity);
    }

    /** A later run from the launcher with the device's GPS off: the main screen, its GPS dialog open. */
    private static MainActivity mainScreenWithGpsOff() throws Exception {
        deviceAt(30.2745, 120.1640);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS off makes the main screen open its "GPS not on" dialog instead of locating.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        XApplication.sessionStore.putBoolean("isguide", false);
        launch();
        return (MainActivity) afterSplash();
    }

    /**
     * Searches only the rows the list currently has as children; a row not laid out is not found,
     * and the error lists what is shown.
     */
    static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void switchStoreFromNearbyList() throws Exception {
        MainActivity main = mainScreen();
        waitFor("the store home", () -> popupTexts().contains("邻鲜便利·武林店"));
        // Closing the entry dialog first means the coupon-dialog wait below can only succeed on a
        // dialog opened after the switch.
        dismissDialogs();
        main.findViewById(R.id.iv_store_home_location).performClick();
        Activity list = next();
        RecyclerView stores = list.findViewById(R.id.recyclerview_store);
        waitFor("the stores", () -> stores.getChildCount() == 3);
        List<String> shown = texts(stores);
        // nearest first, the distance in m below 1 km and in km above
        assertEquals("邻鲜便利·武林店", shown.get(1));
        // Below 1 km the distance is whole metres (59m); above, kilometres with two decimals
        // (1.02km, 2.39km).
        assertTrue(shown.toString(), shown.contains("59m"));
        assertTrue(shown.toString(), shown.contains("1.02km"));
        assertTrue(shown.toString(), shown.contains("2.39km"));

        findRow(stores, "湖滨果蔬小铺").performClick();
        returnResult(main, list);
        waitFor("the new store", () -> "1003".equals(XApplication.storeBean.getId()));
        waitFor("its name", () -> popupTexts().contains("湖滨果蔬小铺"));
        // The goods grid reloads for store 1003: its apples show, and the first store's bananas do
        // not.
        List<String> home = texts(main.findViewById(R.id.recyclerview_store_goods));
        assertTrue(home.toString(), home.contains("红富士苹果"));
        assertFalse(home.toString(), home.contains("进口香蕉"));
        // its shop coupon, with no first-order one: the plain coupon dialog
        waitFor("the coupon dialog", () -> latestDialog().findViewById(R.id.tv_close) != null);
        Dialog coupons = latestDialog();
        View content = coupons.getWindow().getDecorView();
        assertTrue(coupons.isShowing());
        assertTrue(texts(content).containsAll(java.util.Arrays.asList("满减优惠券", "满20可用", "3元")));
        content.findViewById(R.id.tv_close).performClick();
        assertFalse(coupons.isShowing());
    }

    @Test
    public void storeListTitleOpensAddressChoice() throws Exception {
        MainActivity main = mainScreen();
        waitFor("the store home", () -> popupTexts().contains("邻鲜便利·武林店"));
        dismissDialogs();
        main.findViewById(R.id.iv_store_home_location).performClick();
        Activity list = next();
        clickText(list.findViewById(R.id.view_title), "收货地址");
        Activity choice = next();
        assertTrue(choice instanceof SelectAddressActivity);
        // it offers the located address
        assertTrue(texts(choice.getWindow().getDecorView()).contains(XApplication.userBean.getAddress()));
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        // The failure message lists the root's texts, to show what was there instead.
        assertNotNull("no " + text + " in " + texts(root), v);
        v.performClick();
    }
}
