/*
 * Exercises the delivery address screens: the address list, the edit form with its area picker and
 * map point, choosing a default, deleting, and the picker mode opened with a shopId. Static
 * helpers wrap repeated steps: cards waits on the list's rows, card climbs from a row to the view
 * that takes taps, fill and save drive the form and hand its result back to the list, and pickArea
 * turns the three wheels of the area dialog. addAddress posts addresses through UserApi directly,
 * so tests that are not about the form start with data already on the server. Most tests log in
 * first because addresses belong to a user.
 */
package com.garlania.user.xiongxiaoxian.addresses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.map.LocationMapActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.EditAddressActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.mine.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Delivery addresses. */
public class AddressTest extends AppTestBase {

    static RecyclerView cards(Activity list, int count) throws Exception {
        // Hands the address recycler view and the expected row count to the base list helper.
        return list(list, R.id.act_address_recyclerview, count);
    }

    /** The card itself inside the swipe row (the part that takes taps). */
    static View card(View row) {
        // Starts at the name text and climbs parents to the first view with a click listener,
        // which is the card that handles taps and not the surrounding swipe container.
        View v = row.findViewById(R.id.item_address_txt_name);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Fills the form's name, phone and door. */
    static void fill(Activity form, String name, String phone, String door) {
        type(form, R.id.address_edit_receive, name);
        type(form, R.id.address_edit_phone, phone);
        type(form, R.id.address_edit_door, door);
    }

    /** Saves the form and hands its result back to the list. */
    static void save(Activity list, Activity form) throws Exception {
        click(form, R.id.btn_complete);
        waitFor("the save", form::isFinishing);
        // The form's result is passed back by hand only after the form has finished, so the list
        // gets it as it would after a real save.
        returnResult(list, form);
    }

    /** Turns a wheel of the area picker to the position, as a finger would. */
    static void turn(NumberPicker wheel, int position) {
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called here with the old and new positions; turning the province wheel from 0 to 2, for
        // example, calls it with (0, 2) so the city and county wheels refill.
        int old = wheel.getValue();
        wheel.setValue(position);
        NumberPicker.OnValueChangeListener listener = Shadows.shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, position);
        }
    }

    static void collectPickers(View v, List<NumberPicker> out) {
        // Walks the tree depth first in child order, so pickers are collected in layout order.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Picks province, city and county (positions in the asset data) on the form's area picker. */
    static void pickArea(Activity form, int province, int city, int county) {
        click(form, R.id.txt_address_area);
        View picker = latestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(picker, wheels);
        // The area dialog must hold exactly three wheels: province, city and county, in that
        // order.
        assertEquals(3, wheels.size());
        turn(wheels.get(0), province);
        turn(wheels.get(1), city);
        turn(wheels.get(2), county);
        // The confirm button writes the chosen area into the form.
        findText(picker, "确定").performClick();
    }

    /** Saves an address through the app's Api (where the form is not the point). */
    static void addAddress(String name, String door, double lat, double lng) throws Exception {
        // Sends fixed phone, place name and area ids with the given name and door; longitude and
        // latitude are turned into strings with "" + value and passed longitude first.
        call("the address", cb -> new UserApi().addAddress(name, "+86", "13900000000", "武林社区公园", "330000,330100,330105", door,
                "" + lng, "" + lat, cb));
    }

    @Test
    public void addAddressWithMapPointFromMine() throws Exception {
        // a later run of a user who logged in before
        logIn();
        MainActivity main = mainScreen();
        Activity list = mineFunction(main, 5);
        assertTrue(list instanceof AddressListActivity);
        // Gives the list half a second to load before adding.
        idleFor(500);

        click(list, R.id.btn_add_address);
        Activity form = next();
        assertTrue(form instanceof EditAddressActivity);
        // the area comes from the located district
        assertEquals("浙江省\t杭州市\t拱墅区", text(form, R.id.txt_address_area));
        fill(form, "张三", "13900000000", "3号楼101");

        // the point: the places near the user, or a search in the city
        click(form, R.id.address_txt_address);
        Activity map = next();
        assertTrue(map instanceof LocationMapActivity);
        RecyclerView nearby = map.findViewById(R.id.act_location_poi_recyclerview);
        // Nearby places load first; the search then must narrow to exactly one result, whose tap
        // becomes the form's address point.
        waitFor("the nearby places", () -> nearby.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(nearby, 0)).contains("武林社区公园"));
        EditText search = map.findViewById(R.id.edittext_search);
        search.performClick();
        search.setText("超市");
        RecyclerView found = map.findViewById(R.id.act_location_search_recyclerview);
        waitFor("the search", () -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        // The map's result is passed back to the form by hand.
        returnResult(form, map);
        assertEquals("城市超市", text(form, R.id.address_txt_address));

        save(list, form);
        assertEquals("保存成功", toast());
        RecyclerView cards = cards(list, 1);
        View card = row(cards, 0);
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("张三"));
        // The card joins area, address point and door into one string with no separators.
        assertTrue(shown.toString(), shown.contains("浙江省杭州市拱墅区城市超市3号楼101"));
        // the first address is the default
        assertTrue(((CheckBox) card.findViewById(R.id.cbox_address_default)).isChecked());
    }

    @Test
    public void formRefusesWhatIsMissingBeforeAnyRequest() throws Exception {
        // not located yet: no area is known
        Activity form = start(new Intent(app(), EditAddressActivity.class));
        // The checks come in order: name, then phone, then area, each refused with its own toast.
        assertEquals("", text(form, R.id.txt_address_area));
        click(form, R.id.btn_complete);
        assertEquals("请输入收货人姓名", toast());
        type(form, R.id.address_edit_receive, "张三");
        click(form, R.id.btn_complete);
        assertEquals("请输入手机号", toast());
        type(form, R.id.address_edit_phone, "13900000000");
        click(form, R.id.btn_complete);
        assertEquals("请选择所在地区", toast());
        // the map needs the area's city first
        click(form, R.id.address_txt_address);
        // Without an area the map is not started at all, because it needs the area's city.
        assertEquals("请选择收货地区", toast());
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());

        // Positions 2, 0 and 2 in the asset data give the area checked next.
        pickArea(form, 2, 0, 2);
        assertEquals("浙江省\t杭州市\t西湖区", text(form, R.id.txt_address_area));
        click(form, R.id.btn_complete);
        // With an area but no address point the form still refuses and stays open.
        assertEquals("请选择收货地址", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editSetDefaultAndSwipeDelete() throws Exception {
        logIn();
        addAddress("张三", "1号楼", 30.2750, 120.1630);
        addAddress("李四", "2号楼", 30.2760, 120.1610);
        Activity list = start(new Intent(app(), AddressListActivity.class));
        RecyclerView cards = cards(list, 2);
        assertTrue(texts(row(cards, 0)).contains("张三"));
        // The first address added becomes the default.
        assertTrue(((CheckBox) row(cards, 0).findViewById(R.id.cbox_address_default)).isChecked());

        // the second becomes the default
        CheckBox second = row(cards, 1).findViewById(R.id.cbox_address_default);
        assertFalse(second.isChecked());
        // Checking the second card's box moves the default, unchecking the first once the list
        // reloads.
        second.performClick();
        waitFor("the new default", () -> !((CheckBox) row(cards, 0).findViewById(R.id.cbox_address_default)).isChecked());
        assertTrue(((CheckBox) row(cards, 1).findViewById(R.id.cbox_address_default)).isChecked());

        // edit the first: another county and door, sent as the picker's area ids
        row(cards, 0).findViewById(R.id.tv_address_edit).performClick();
        Activity form = next();
        assertTrue(texts(form.getWindow().getDecorView()).contains("修改收货地址"));
        assertEquals("张三", text(form, R.id.address_edit_receive));
        // Only the county and the door are changed; the save sends the picker's area ids.
        pickArea(form, 2, 0, 2);
        type(form, R.id.address_edit_door, "5号楼");
        save(list, form);
        assertEquals("修改成功", toast());
        // reloaded: the default (李四) leads
        waitFor("the edited card", () -> texts(row(cards, 1)).contains("浙江省杭州市西湖区武林社区公园5号楼"));
        assertTrue(texts(row(cards, 0)).contains("李四"));

        // swipe delete of the first card
        View delete = findText(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right), "删除");
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
        // After the delete only one row is left, holding the other address.
        waitFor("the delete", () -> cards.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(cards, 0)).contains("张三"));

        // the card that moved up edits its own address
        row(cards, 0).findViewById(R.id.tv_address_edit).performClick();
        assertEquals("张三", text(next(), R.id.address_edit_receive));

        // the card's own delete link, on the card that moved up
        row(cards, 0).findViewById(R.id.tv_address_delete).performClick();
        waitFor("the link's delete", () -> cards.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pickerModeRefusesOutOfRangeAddresses() throws Exception {
        logIn();
        addAddress("张三", "1号楼", 30.2750, 120.1630);
        addAddress("远方", "9号楼", 30.3300, 120.0800);
        // as the order form opens it for store 1001
        Intent intent = new Intent(app(), AddressListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("shopId", "1001");
        intent.putExtras(extras);
        Activity list = start(intent);
        RecyclerView cards = cards(list, 2);
        View far = row(cards, 1);
        assertTrue(texts(far).contains("远方"));
        // The out-of-range card shows the invalid overlay and the warning and hides its edit and
        // delete operations, while the in-range card shows no warning.
        assertEquals(View.VISIBLE, far.findViewById(R.id.view_invalid).getVisibility());
        assertEquals(View.VISIBLE, far.findViewById(R.id.tv_address_warning).getVisibility());
        assertEquals(View.GONE, far.findViewById(R.id.rlayout_address_operation).getVisibility());
        assertEquals(View.GONE, row(cards, 0).findViewById(R.id.tv_address_warning).getVisibility());

        // Tapping the far card only toasts and leaves the list open.
        tap(card(far));
        assertEquals("该地址不在配送范围内", toast());
        assertFalse(list.isFinishing());
        tap(card(row(cards, 0)));
        // Tapping an in-range card finishes the list with RESULT_OK and the chosen AddressBean
        // under addressBean.
        assertTrue(list.isFinishing());
        AddressBean chosen = (AddressBean) Shadows.shadowOf(list).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("张三", chosen.getName());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
    }
}
