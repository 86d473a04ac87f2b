/*
 * Robolectric tests drive the Mine tab of MainActivity and the screens it opens, using AppTestBase
 * helpers to tap views, wait on conditions and read toasts, while UserApi is called directly to
 * set up or change what the server holds. A started screen is checked by taking the next start off
 * the shadow application's queue, so each check reads the start caused by the tap just before it.
 * The signed-in user is read back through XApplication.userBean after each change. Activity
 * results are handed back by hand with receiveResult.
 */
package com.garlania.user.xiongxiaoxian.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.main.activity.AboutActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CheckoutOrderListActivity;
import com.garlania.user.xiongxiaoxian.main.activity.CollectPawActivity;
import com.garlania.user.xiongxiaoxian.main.activity.SystemNoticeActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.AddressListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.FeedBackActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MembershipCardActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyOrderListActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyShopCouponActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.SetPayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.SettingActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdateNickNameActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePhoneActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UserInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WalletActivity;
import com.garlania.user.xiongxiaoxian.mine.api.UserApi;
import com.bumptech.glide.request.GenericRequest;
import com.library.gallery.ImagePickerActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, avatar and nickname, passwords, pay password, membership card, phone. */
public class MineTest extends AppTestBase {

    /**
     * Takes the next started intent off the shadow application's queue and returns its target
     * class name; each call consumes one start, so a start left untaken by an earlier tap would be
     * the one read here.
     */
    private static String nextStarted() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the user info screen by clicking the header portrait, and fails the test at once if
     * anything else was started.
     */
    private static Activity userInfo(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_mine_portrait).performClick();
        Activity info = next();
        assertTrue(info instanceof UserInfoActivity);
        return info;
    }

    @Test
    public void mineOverview() throws Exception {
        MainActivity main = mineTab();
        View root = main.getWindow().getDecorView();
        // The header shows the seeded user's points and balance; the coupon count is compared with
        // whatever userBean holds, not with a fixed number.
        assertEquals("120", text(main, R.id.tv_mine_integral));
        assertEquals("¥500.00", text(main, R.id.tv_mine_balance));
        assertEquals(XApplication.userBean.getCouponCount(), text(main, R.id.tv_mine_coupon));

        int[] orders = {R.id.tv_mine_order_all, R.id.tv_mine_order_delivery, R.id.tv_mine_order_receive,
                R.id.tv_mine_order_comment, R.id.tv_mine_order_complete};
        // Tab index each header order button sends in the position extra: all opens tab 0,
        // delivery 2, receive 3, comment 4 and complete 5, so none of these buttons opens tab 1.
        int[] tabs = {0, 2, 3, 4, 5};
        for (int i = 0; i < orders.length; i++) {
            tap(root.findViewById(orders[i]));
            // The intent is read from the shadow directly rather than through nextStarted because
            // its position extra is checked as well.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            assertEquals(MyOrderListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tabs[i], intent.getIntExtra("position", -1));
        }
        tap(root.findViewById(R.id.tv_mine_qrcode));
        assertEquals(MembershipCardActivity.class.getName(), nextStarted());
        tap(root.findViewById(R.id.rlayout_integral));
        assertEquals(MyIntegralActivity.class.getName(), nextStarted());
        tap(root.findViewById(R.id.rlayout_balance));
        assertEquals(WalletActivity.class.getName(), nextStarted());

        Class<?>[] screens = {SystemNoticeActivity.class, CollectPawActivity.class, CheckoutOrderListActivity.class,
                MyCouponActivity.class, MyShopCouponActivity.class, AddressListActivity.class, FeedBackActivity.class,
                SettingActivity.class, AboutActivity.class};
        RecyclerView rows = root.findViewById(R.id.recyclerview_function);
        // One row per screen, in the order of the array, so the adapter must hold exactly nine
        // items.
        assertEquals(screens.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // Scrolling and idling lets the row be laid out; findViewHolderForAdapterPosition
            // returns null for a position with no bound holder.
            rows.scrollToPosition(i);
            idleFor(100);
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }

        // Re-selecting the tab reloads the user's info
        call("the nickname change", cb -> new UserApi().updateNickname("新名字", cb));
        main.findViewById(R.id.fragment_nav_mine).performClick();
        waitFor("the header", () -> texts(root).contains("新名字"));
    }

    @Test
    public void avatarFromTheGalleryAndNickname() throws Exception {
        MainActivity main = mineTab();
        Activity info = userInfo(main);

        // The device's pictures: one red image in the MediaStore
        Bitmap red = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The MediaStore row holds only metadata; the query reads back the DATA path the resolver
        // gave the row, and the PNG bytes are then written to that path so a real file sits behind
        // it.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "red.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.SIZE, png.size());
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File picture;
        try (Cursor c = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            picture = new File(c.getString(0));
        }
        // The parent folder may not exist yet in the test file system, so it is made before the
        // write.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png.toByteArray());
        // Storage permissions are granted before the picker opens, since the picker lists the
        // device's pictures.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(info, R.id.rlayout_portrait);
        Activity picker = next();
        assertTrue(picker instanceof ImagePickerActivity);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        idleFor(100);
        // With the one picture stored, the grid is expected to hold two items; position 1 is the
        // one clicked, and the crop layer must show afterwards.
        waitFor("the pictures", () -> grid.getAdapter().getItemCount() == 2);
        idleFor(100);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.lay_crop).getVisibility());
        picker.findViewById(R.id.tv_crop_done).performClick();
        assertTrue(picker.isFinishing());
        // The upload counts as done when the portrait path starts with upload/, the prefix the
        // server's stored path is expected to carry.
        waitFor("the new avatar", () -> XApplication.userBean.getPortrait().startsWith("upload/"));
        // Cropped to 700x700 and uploaded; shown on the info screen
        Bitmap avatar = BitmapFactory.decodeStream(new URL(System.getProperty("app.server") + "img/"
                + XApplication.userBean.getPortrait()).openConnection().getInputStream());
        // A 900x600 picture coming back as 700x700 shows that both the square crop and the resize
        // took place before the upload.
        assertEquals(700, avatar.getWidth());
        assertEquals(700, avatar.getHeight());
        String url = System.getProperty("app.server") + "img/" + XApplication.userBean.getPortrait();
        // shown() returns the empty string until Glide's request completes, so this wait also
        // covers the image load.
        waitFor("the avatar shown", () -> shown(info.findViewById(R.id.iv_userinfo_portrait)).equals(url));

        click(info, R.id.rlayout_nickname);
        Activity nick = next();
        assertTrue(nick instanceof UpdateNickNameActivity);
        // The right title-bar button with the field empty only toasts and keeps the screen open.
        clickRight(nick);
        assertEquals("请输入昵称", toast());
        type(nick, R.id.edittext_nickname, "小熊");
        clickRight(nick);
        waitFor("the nickname", nick::isFinishing);
        // The nickname screen's result code is handed to the info screen by hand; the info screen
        // then shows the new name.
        shadowOf(info).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), null);
        assertEquals("小熊", text(info, R.id.tv_userinfo_nickname));

        info.finish();
        // Even with RESULT_CANCELED from the info screen, the Mine header is expected to show the
        // new name and avatar afterwards.
        shadowOf(main).receiveResult(info.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the Mine header", () -> texts(main.getWindow().getDecorView()).contains("小熊"));
        waitFor("the avatar on the Mine header", () -> shown(main.findViewById(R.id.iv_mine_portrait)).equals(url));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        MainActivity main = mineTab();
        Activity info = userInfo(main);
        click(info, R.id.tv_login_password);
        Activity pass = next();
        assertTrue(pass instanceof UpdatePasswordActivity);

        // The form takes the old password first; once it is typed, the right button moves on to
        // the new-password step instead of sending.
        clickRight(pass);
        assertEquals("请输入原密码", toast());
        type(pass, R.id.edit_old_password, "wrong1");
        clickRight(pass);
        assertEquals(View.VISIBLE, pass.findViewById(R.id.view_new_password).getVisibility());
        clickRight(pass);
        assertEquals("请输入新密码", toast());
        type(pass, R.id.edit_new_password, "abcdef");
        clickRight(pass);
        // A wrong old password is refused by the server; the form then returns to the old-password
        // step with that field emptied, so it must be typed again.
        waitToast("原密码错误");
        assertEquals(View.VISIBLE, pass.findViewById(R.id.view_old_password).getVisibility());
        assertEquals("", text(pass, R.id.edit_old_password));

        // 123456 is used as the seeded user's password; after the change the user is logged out
        // and the info screen closes, and login opens with istomain set.
        type(pass, R.id.edit_old_password, "123456");
        clickRight(pass);
        type(pass, R.id.edit_new_password, "abcdef");
        clickRight(pass);
        waitFor("the change", pass::isFinishing);
        assertTrue(info.isFinishing());
        assertFalse(XApplication.userBean.isLogin());
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("istomain", false));
    }

    /** A user without a pay password sets one: SMS code step, then the password twice. */
    @Test
    public void setPayPassword() throws Exception {
        MainActivity main = mainScreen();
        String phone = "13900000002";
        call("the code", cb -> new UserApi().sendResetPwdSms(phone, cb));
        // A fresh user is registered with the code the test backend last sent, so the account
        // starts with no pay password, checked as 0 below.
        call("the new user", cb -> new UserApi().register(phone, backend.lastSmsCode(phone), "secret1", cb));
        logIn(phone, "secret1");
        assertEquals(0, XApplication.userBean.getIsSetPayPsw());
        main.findViewById(R.id.fragment_nav_mine).performClick();
        idleFor(100);

        Activity info = userInfo(main);
        click(info, R.id.tv_pay_password);
        Activity sms = next();
        assertTrue(sms instanceof UpdatePayPasswordActivity);
        // The phone field is filled in from the logged-in user.
        assertEquals(phone, text(sms, R.id.edit_pay_phone));
        click(sms, R.id.btn_pay_next);
        assertEquals("请输入验证码", toast());
        click(sms, R.id.tv_send_code);
        // The send button turns disabled once the code request has gone out, the sign that the
        // backend now holds a code to read.
        waitFor("the code", () -> !sms.findViewById(R.id.tv_send_code).isEnabled());
        String code = backend.lastSmsCode(phone);
        // Picks a code sure to differ from the real one: 000000, or 111111 when 000000 is the real
        // code.
        type(sms, R.id.edit_pay_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_pay_next);
        waitToast("验证码错误或已过期");
        type(sms, R.id.edit_pay_code, code);
        click(sms, R.id.btn_pay_next);
        waitStarted("the next step");
        Activity set = next();
        assertTrue(set instanceof SetPayPasswordActivity);

        // Two differing entries are refused locally with a toast; the password is sent only when
        // both match.
        type(set, R.id.edit_pay_password, "246810");
        type(set, R.id.edit_pay_repassword, "246811");
        click(set, R.id.btn_set_paypass_confirm);
        assertEquals("两次输入的密码不一致", toast());
        type(set, R.id.edit_pay_repassword, "246810");
        click(set, R.id.btn_set_paypass_confirm);
        waitFor("the pay password", set::isFinishing);
        // Success closes both the password screen and the SMS step, and the user's flag becomes 1.
        assertTrue(sms.isFinishing());
        assertEquals("支付密码设置成功", toast());
        assertEquals(1, XApplication.userBean.getIsSetPayPsw());
    }

    @Test
    public void membershipCardEncodesThePhone() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_qrcode).performClick();
        Activity card = next();
        assertTrue(card instanceof MembershipCardActivity);
        // The account line, the QR code and the barcode all carry the seeded user's phone number;
        // each code image is decoded and its text compared.
        assertEquals("13800000000", text(card, R.id.tv_member_account));
        assertEquals("13800000000", decode(card.findViewById(R.id.iv_member_qrcode)).getText());
        assertEquals("13800000000", decode(card.findViewById(R.id.iv_member_barcode)).getText());
    }

    /** Reached only from the old Mine page: started on its own. */
    @Test
    public void changePhone() throws Exception {
        mainScreen();
        logIn();
        // Started directly with an intent after logIn, since no control on the shown screens opens
        // it.
        Activity screen = start(new Intent(app(), UpdatePhoneActivity.class));
        clickRight(screen);
        assertEquals("请输入手机号", toast());
        String phone = "13900000003";
        type(screen, R.id.edit_phone_number, phone);
        clickRight(screen);
        // Sending a number shows the code row once the request is answered.
        waitFor("the code step", () -> screen.findViewById(R.id.llayout_code).getVisibility() == View.VISIBLE);
        // A wrong code is refused and the number stays.
        String sent = backend.lastSmsCode(phone);
        // Builds a wrong code by keeping the first five characters and replacing the last with 1
        // or 0, whichever differs: 482910 becomes 482911, and 482911 becomes 482910.
        typeCode(screen.findViewById(R.id.edit_phone_code), sent.substring(0, 5) + (sent.endsWith("0") ? "1" : "0"));
        clickRight(screen);
        waitToast("验证码错误或已过期");
        // The stored phone stays unchanged after the refusal; it changes only once the correct
        // code is sent.
        assertEquals("13800000000", XApplication.userBean.getPhone());
        typeCode(screen.findViewById(R.id.edit_phone_code), sent);
        clickRight(screen);
        waitFor("the change", screen::isFinishing);
        assertEquals("手机号修改成功", toast());
        assertEquals(phone, XApplication.userBean.getPhone());
    }

    /** The picture Glide has shown in the view (Glide keeps the view's request in its tag). */
    private static String shown(ImageView view) throws Exception {
        // Glide keeps its request in the view's tag; anything else there, or a request not yet
        // complete, gives the empty string, so callers can keep waiting on it.
        Object request = view.getTag();
        if (!(request instanceof GenericRequest) || !((GenericRequest<?, ?, ?, ?>) request).isComplete()) {
            return "";
        }
        // The loaded model, here the image URL, is a private field of GenericRequest, so it is
        // read by reflection and turned to text with String.valueOf.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }
}
