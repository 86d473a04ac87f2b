/*
 * Robolectric tests of checkout: a cart is filled through the API, the order form is opened from
 * the cart tab, and prices, address and delivery-time rules, discounts and coupons, the balance
 * with its pay password and the pay types are checked. Static helpers cover the steps, and tests
 * chain them in order: log in and fill the cart, open the form, pick the near address, then submit
 * to reach the pay-type sheet. Results of the address and remark screens are passed to the form by
 * hand with callOnActivityResult.
 */
package com.garlania.user.xiongxiaoxian.orders;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.garlania.user.xiongxiaoxian.store.activity.OrderGoodsListActivity;
import com.garlania.user.xiongxiaoxian.store.activity.OrderRemarkActivity;
import com.garlania.user.xiongxiaoxian.store.activity.PayFailActivity;
import com.garlania.user.xiongxiaoxian.store.activity.PaySuccessActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SubmitOrderActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Place an order and pay it: balance, Alipay, WeChat. */
public class OrderPayTest extends AppTestBase {

    /** A logged-in user with two addresses (the first out of store 1001's range) and a cart. */
    static void addressesAndCart(String... barcodeAndNumber) throws Exception {
        // The far address is added first and shows in row 0 of the picker, the near one in row 1.
        call("far address", c -> new UserApi().addAddress("李四", "+86", "13900000002", "萧山机场", "330000,330100,330109",
                "T3", "120.4340", "30.2350", c));
        call("near address", c -> new UserApi().addAddress("张三", "+86", "13900000001", "武林路100号", "330000,330100,330105",
                "3幢101", "120.1640", "30.2745", c));
        // Arguments come in barcode and quantity pairs; an odd count throws
        // ArrayIndexOutOfBoundsException when reading the last barcode's missing quantity.
        for (int i = 0; i < barcodeAndNumber.length; i += 2) {
            String barcode = barcodeAndNumber[i];
            String number = barcodeAndNumber[i + 1];
            call("add to cart", c -> new GoodsApi().addToCart("1001", barcode, number, "", c));
        }
    }

    /** The seeded user: 5 bananas on offer (24.50) and a loaf (15.90); or the goods given. */
    static MainActivity shopper(String... barcodeAndNumber) throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // With no arguments the default cart is 5 bananas and one loaf.
        addressesAndCart(barcodeAndNumber.length > 0 ? barcodeAndNumber
                : new String[]{"2300000000011", "5", "6970000000073", "1"});
        return main;
    }

    /** Cart tab › settle: the order form. */
    static SubmitOrderActivity orderForm(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.fragment_nav_shopcart));
        // The cart list is awaited before settling, since settle works on the cart's loaded items.
        waitFor("the cart", () -> count(main.findViewById(R.id.fragment_cart_recyclerview)) > 0);
        tap(main.findViewById(R.id.fragment_cart_settle_btn));
        // Settle first asks the server for the order amount; the form is taken only after the
        // start is seen.
        waitStarted("the order amount");
        return (SubmitOrderActivity) next();
    }

    /** Address row › picker (in-range addresses only) › the near address, returned to the form. */
    static void pickNearAddress(SubmitOrderActivity form) throws Exception {
        tap(form.findViewById(R.id.layout_delivery_address));
        AddressListActivity picker = (AddressListActivity) next();
        waitFor("the addresses", () -> count(picker.findViewById(R.id.act_address_recyclerview)) == 2);
        RecyclerView list = picker.findViewById(R.id.act_address_recyclerview);
        // Row 0, the far address, is refused with a toast and the picker stays open; row 1 is
        // accepted and closes it.
        tap(row(list, 0));
        assertEquals("该地址不在配送范围内", toast());
        assertFalse(picker.isFinishing());
        tap(row(list, 1));
        assertTrue(picker.isFinishing());
        // The picker's result goes to the form with request code 1.
        Shadows.shadowOf(form).callOnActivityResult(1, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    /** Pay: the order is created and the pay-type sheet opens. */
    static Dialog payTypeSheet(SubmitOrderActivity form) throws Exception {
        tap(form.findViewById(R.id.btn_order_submit));
        // The sheet is known by its confirm button, so an earlier dialog still counted as the
        // latest does not end the wait.
        waitFor("the pay-type sheet", () -> latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btn_paytype_confirm) != null);
        return latestDialog();
    }

    @Test
    public void placeADeliveryOrder() throws Exception {
        SubmitOrderActivity form = orderForm(shopper());
        assertEquals("邻鲜便利·武林店", text(form, R.id.tv_store_name));
        assertEquals("¥5.00", text(form, R.id.txt_order_delivery_charges));
        assertEquals("¥1.00", text(form, R.id.txt_order_pack_charges));
        // Shop discount: 5% of the loaf (the bananas are on offer already) and 2.00 off.
        assertEquals("-¥0.80", text(form, R.id.tv_shop_discount));
        assertEquals("-¥2.00", text(form, R.id.tv_down_discount));
        // 24.50 + 15.90 = 40.40 of goods, plus 5.00 delivery and 1.00 packing, less 0.80 and 2.00,
        // gives 43.60.
        assertEquals("合计：¥43.60", text(form, R.id.txt_order_total_amount));
        // The start-price hint stays hidden because this total is above it.
        assertEquals(View.GONE, form.findViewById(R.id.txt_order_delivers_price).getVisibility());
        // Without an address the order is refused before any request.
        tap(form.findViewById(R.id.btn_order_submit));
        assertEquals("请选择收货地址", toast());

        pickNearAddress(form);
        assertEquals("收货人：张三", text(form, R.id.txt_order_receiver));
        assertEquals("13900000001", text(form, R.id.txt_order_phone));

        tap(form.findViewById(R.id.view_order_remark));
        OrderRemarkActivity remark = (OrderRemarkActivity) next();
        type(remark, R.id.edit_order_remark, "放门口");
        clickRight(remark);
        // The remark returns through request code 3.
        Shadows.shadowOf(form).callOnActivityResult(3, Shadows.shadowOf(remark).getResultCode(),
                Shadows.shadowOf(remark).getResultIntent());
        assertEquals("放门口", text(form, R.id.txt_order_remark));

        tap(form.findViewById(R.id.tv_goods_counts));
        OrderGoodsListActivity goods = (OrderGoodsListActivity) next();
        assertTrue(texts(goods.getWindow().getDecorView()).contains("手撕面包"));

        // Submitting creates the order before any pay type is chosen, so the history shows it
        // unpaid.
        payTypeSheet(form);
        // The order is placed, waiting for its payment.
        String orders = call("the orders", c -> new OrderPayApi().getOrderHistory("1", "1", c));
        assertTrue(orders, orders.contains("\"isPay\":0"));
    }

    @Test
    public void shortfallBlocksDeliveryNotPickup() throws Exception {
        // 3 bananas: 14.70 - 2.00 = 12.70, short of the 20.00 start price by 7.30.
        SubmitOrderActivity form = orderForm(shopper("2300000000011", "3"));
        pickNearAddress(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.txt_order_delivers_price).getVisibility());
        assertEquals("差￥7.30达到起送价，去凑单>>", text(form, R.id.txt_order_delivers_price));
        tap(form.findViewById(R.id.btn_order_submit));
        // Delivery below the start price is refused at submit with a toast.
        assertEquals("未达到商家配送起送价", toast());

        // Pickup: no delivery fee, no start price, the shop's phone and address.
        ((TabLayout) form.findViewById(R.id.tablayout_order)).getTabAt(1).select();
        assertEquals(View.GONE, form.findViewById(R.id.txt_order_delivers_price).getVisibility());
        assertEquals("¥0.00", text(form, R.id.txt_order_delivery_charges));
        // Pickup: 14.70 + 1.00 packing − 2.00 = 13.70, with no delivery fee and no start price to
        // reach.
        assertEquals("合计：¥13.70", text(form, R.id.txt_order_total_amount));
        assertEquals("门店电话：0571-87001001", text(form, R.id.tv_shop_phone));
        // Pickup submits despite the shortfall; the sheet is dismissed without paying.
        payTypeSheet(form).dismiss();

        // Back to delivery: the hint leads back to the cart.
        ((TabLayout) form.findViewById(R.id.tablayout_order)).getTabAt(0).select();
        // Tapping the shortfall hint finishes the form, back to the cart.
        tap(form.findViewById(R.id.txt_order_delivers_price));
        assertTrue(form.isFinishing());
    }

    @Test
    public void deliveryTimeMustBeChosen() throws Exception {
        SubmitOrderActivity form = orderForm(shopper());
        pickNearAddress(form);
        // The picker clears the time; closed without a choice, the order and the balance wait for one.
        tap(form.findViewById(R.id.tv_delivery_time));
        // Closing the picker without confirming leaves no time, so submit and the balance box are
        // both refused with the same toast, and the box stays unchecked.
        tap(latestDialog().findViewById(R.id.imgbtn_close));
        tap(form.findViewById(R.id.btn_order_submit));
        assertEquals("请重新选择送达时间", toast());
        tap(form.findViewById(R.id.cbox_balance_pay));
        assertEquals("请重新选择送达时间", toast());
        assertFalse(((CheckBox) form.findViewById(R.id.cbox_balance_pay)).isChecked());

        // Half-hour slots of today; the first one, preselected, is confirmed as it is.
        tap(form.findViewById(R.id.tv_delivery_time));
        Dialog picker = latestDialog();
        RecyclerView slots = picker.findViewById(R.id.recyclerview_time);
        // No slots means delivery ends within half an hour; the test ends once the hint is
        // checked.
        if (count(slots) == 0) {
            // Less than half an hour before the shop's delivery ends.
            assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_hint).getVisibility());
            return;
        }
        String first = texts(row(slots, 0)).get(0);
        // Each slot reads like 10:00-10:30.
        assertTrue(first, first.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        tap(picker.findViewById(R.id.btn_confirm));
        // substring(6) keeps the slot's end: 10:00-10:30 gives 10:30, so the form must read a date
        // in yyyy/MM/dd form followed by 10:30.
        assertTrue(text(form, R.id.tv_delivery_time).matches("\\d{4}/\\d\\d/\\d\\d " + first.substring(6)));

        // A later slot, picked: another address or a switch to pickup and back keeps it.
        tap(form.findViewById(R.id.tv_delivery_time));
        RecyclerView later = latestDialog().findViewById(R.id.recyclerview_time);
        // Only a second slot allows a different choice to be checked; otherwise the only slot is
        // confirmed again.
        if (count(later) > 1) {
            tap(row(later, 1));
            tap(latestDialog().findViewById(R.id.btn_confirm));
            String picked = text(form, R.id.tv_delivery_time);
            assertTrue(picked, picked.endsWith(texts(row(later, 1)).get(0).substring(6)));
            // Picking the address again and switching to pickup and back must both leave the
            // chosen time in place.
            pickNearAddress(form);
            ((TabLayout) form.findViewById(R.id.tablayout_order)).getTabAt(1).select();
            ((TabLayout) form.findViewById(R.id.tablayout_order)).getTabAt(0).select();
            assertEquals(picked, text(form, R.id.tv_delivery_time));
        } else {
            // The reopened picker cleared the time: its only slot is confirmed again.
            tap(latestDialog().findViewById(R.id.btn_confirm));
        }
        // Ends by submitting, which needs a time to be set.
        payTypeSheet(form);
    }

    @Test
    public void discountsAndCoupons() throws Exception {
        // Logged in on entering the store: its coupons are given (满30减5, 9折 not shareable, 新人8元).
        logIn();
        MainActivity main = mainScreen();
        addressesAndCart("2300000000011", "5", "6970000000073", "1");
        SubmitOrderActivity form = orderForm(main);
        // The coupons are given on entering the store and load afterwards, so the count of three
        // is awaited.
        waitFor("the coupons", () -> "有3张优惠券可用".equals(text(form, R.id.tv_coupon_number)));
        assertTrue(((CheckBox) form.findViewById(R.id.cbox_shop_discount)).isChecked());

        // Full-minus instead of the shop discount: 满30减3.
        tap(form.findViewById(R.id.layout_full_discount));
        waitFor("full-minus", () -> ((CheckBox) form.findViewById(R.id.cbox_full_discount)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.cbox_shop_discount)).isChecked());
        assertEquals("-¥3.00", text(form, R.id.tv_full_discount));
        // Full-minus replaces both the 0.80 and the 2.00: 40.40 + 5.00 + 1.00 − 3.00 = 43.40.
        assertEquals("合计：¥43.40", text(form, R.id.txt_order_total_amount));

        // The 10% coupon doesn't combine with shop offers: they are dropped.
        tap(form.findViewById(R.id.layout_coupon));
        Dialog sheet = latestDialog();
        // Row 1 of the coupon sheet is taken to be the 10% coupon.
        tap(row(sheet.findViewById(R.id.recyclerview_coupon), 1));
        tap(sheet.findViewById(R.id.btn_confirm));
        assertEquals("当前选中优惠券不可与店铺优惠同享", toast());
        // 10% of the 40.40 of goods is 4.04; 46.40 − 4.04 = 42.36 with every shop offer dropped.
        waitFor("the coupon", () -> "-¥4.04".equals(text(form, R.id.tv_coupon_number)));
        assertFalse(((CheckBox) form.findViewById(R.id.cbox_full_discount)).isChecked());
        assertEquals("合计：¥42.36", text(form, R.id.txt_order_total_amount));

        // A balance checked for one amount is dropped when an offer changes the amount.
        CheckBox balance = form.findViewById(R.id.cbox_balance_pay);
        tap(balance);
        // 123456 is the seeded user's pay password; the balance then covers the whole total.
        typePayPassword("123456");
        waitFor("the balance applied", () -> "合计：¥0.00".equals(text(form, R.id.txt_order_total_amount)));
        // A different offer changes the amount, so the balance box is cleared and must be checked
        // again.
        tap(form.findViewById(R.id.layout_full_discount));
        assertFalse(balance.isChecked());
    }

    @Test
    public void balanceNeedsTheRightPayPassword() throws Exception {
        MainActivity main = shopper();
        SubmitOrderActivity form = orderForm(main);
        CheckBox balance = form.findViewById(R.id.cbox_balance_pay);
        tap(balance);
        // A wrong pay password unchecks the box and leaves the total at 43.60.
        typePayPassword("654321");
        waitFor("refused", () -> !balance.isChecked());
        assertEquals("支付密码错误", toast());
        assertEquals("合计：¥43.60", text(form, R.id.txt_order_total_amount));

        // A user without a pay password is asked to set one first.
        String phone = "13700000009";
        // A fresh account is registered and logged in on the same MainActivity, with a cart of
        // bananas only.
        call("code", c -> new UserApi().sendResetPwdSms(phone, c));
        call("registered", c -> new UserApi().register(phone, backend.lastSmsCode(phone), "abc123", c));
        logIn(phone, "abc123");
        addressesAndCart("2300000000011", "5");
        SubmitOrderActivity second = orderForm(main);
        tap(second.findViewById(R.id.cbox_balance_pay));
        // The box stays unchecked and a dialog offers to set a pay password; its positive button
        // opens the SMS step.
        assertFalse(((CheckBox) second.findViewById(R.id.cbox_balance_pay)).isChecked());
        Dialog prompt = latestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("您还没有设置支付密码，是否现在去设置？"));
        tap(prompt.findViewById(R.id.custom_dialog_btn_positive));
        assertTrue(next() instanceof UpdatePayPasswordActivity);
    }

    @Test
    public void balancePaysAndShowsTheOrder() throws Exception {
        SubmitOrderActivity form = orderForm(shopper());
        pickNearAddress(form);
        tap(form.findViewById(R.id.cbox_balance_pay));
        typePayPassword("123456");
        waitFor("the balance applied", () -> "合计：¥0.00".equals(text(form, R.id.txt_order_total_amount)));
        // The balance covers the whole 43.60, so this line shows it negative and the total falls
        // to 0.00.
        assertEquals("-¥43.60", text(form, R.id.tv_balance_payamount));

        tap(form.findViewById(R.id.btn_order_submit));
        // With nothing left to pay, submit pays at once and closes the form.
        waitFor("paid", form::isFinishing);
        PaySuccessActivity success = (PaySuccessActivity) next();
        String hint = text(success, R.id.txt_hint_pay_success);
        // The hint carries the order's numeric id.
        assertTrue(hint, hint.matches("订单\\d+已支付成功"));
        tap(success.findViewById(R.id.btn_pay_show_order));
        assertTrue(next() instanceof MyOrderListActivity);
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        SubmitOrderActivity form = orderForm(shopper());
        pickNearAddress(form);
        Dialog sheet = payTypeSheet(form);
        tap(sheet.findViewById(R.id.tv_paytype_alipay));
        // picking a type pays nothing yet: the confirm pays once
        waitFor("no request", AppTestBase::networkIdle);
        // The extra second gives a payment a chance to start; the form must still be open.
        idleFor(1000);
        assertFalse(form.isFinishing());
        tap(sheet.findViewById(R.id.btn_paytype_confirm));
        // The Alipay answer under test is unpaid, so the fail screen opens.
        waitFor("the payment answered", form::isFinishing);
        assertTrue(next() instanceof PayFailActivity);
    }

    @Test
    public void weChatAnswersThroughItsCallbackActivity() throws Exception {
        SubmitOrderActivity form = orderForm(shopper());
        pickNearAddress(form);
        Dialog sheet = payTypeSheet(form);
        tap(sheet.findViewById(R.id.tv_paytype_webchat));
        tap(sheet.findViewById(R.id.btn_paytype_confirm));
        // wxAppId is set once the WeChat order answer has arrived; before that there is nothing to
        // answer.
        waitFor("the WeChat order", () -> ServerConfig.wxAppId != null);

        // 0 is the WeChat SDK's success code; the answer reaches the form through the callback
        // activity, which closes the form and opens the success screen.
        weChatAnswers(0);
        waitFor("the payment answered", form::isFinishing);
        PaySuccessActivity success = (PaySuccessActivity) next();
        assertEquals(View.VISIBLE, success.findViewById(R.id.txt_hint_pay_success).getVisibility());
    }
}
