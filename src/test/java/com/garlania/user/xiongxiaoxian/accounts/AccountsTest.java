/*
 * Drives the account screens end to end against the test backend: each test starts from the main
 * screen or a bare activity, clicks and types into views found by id, and follows the chain of
 * started activities. Outcomes are checked through toasts, finishing activities and result codes,
 * the shared login state on XApplication, the token in the session store, saved LitePal rows and
 * the broadcasts Robolectric records. SMS codes are read back from the backend by phone number, so
 * a code has to be requested before it is read. The private broadcast helper finds recorded
 * broadcasts by action for the login and push checks.
 */
package com.garlania.user.xiongxiaoxian.accounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.WebActivity;
import com.garlania.user.xiongxiaoxian.main.activity.LoadingActivity;
import com.garlania.user.xiongxiaoxian.main.receiver.AliasReceiver;
import com.garlania.user.xiongxiaoxian.mine.NewMineFragment;
import com.garlania.user.xiongxiaoxian.mine.activity.ForgetPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginByCodeActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.RegisterActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.SettingActivity;
import com.garlania.user.xiongxiaoxian.mine.bean.UserBean;
import com.garlania.user.xiongxiaoxian.store.fragment.StoreHomeFragment;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in by password or SMS code, reset the password, log out, push. */
public class AccountsTest extends AppTestBase {

    /** The Mine tab while logged out asks for a login (for a result). */
    private static Activity loginFromMineTab(MainActivity main) throws Exception {
        // With no user logged in, the Mine tab must start LoginActivity, and the helper fails the
        // test otherwise, so every caller can rely on holding the login screen.
        main.findViewById(R.id.fragment_nav_mine).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    @Test
    public void registerThenLandOnTheMainScreen() throws Exception {
        Activity login = loginFromMineTab(mainScreen());
        // The login screen's right-hand title action is the way into registration, checked just
        // below.
        clickRight(login);
        Activity reg = next();
        assertTrue(reg instanceof RegisterActivity);

        TextView agreement = reg.findViewById(R.id.act_register_agreement_txt);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertTrue(next() instanceof WebActivity);

        // No phone: refused before any request
        Dialog before = latestDialog();
        click(reg, R.id.act_register_send_code_txt);
        assertEquals("请输入手机号", toast());
        // The latest dialog is unchanged, so no progress dialog appeared and the empty phone was
        // refused before any network request.
        assertSame(before, latestDialog());

        String phone = "13900000001";
        type(reg, R.id.act_register_phone_edit, phone);
        TextView sendCode = reg.findViewById(R.id.act_register_send_code_txt);
        click(reg, R.id.act_register_send_code_txt);
        // The send-code view is disabled once the request succeeds; one second later its label has
        // become a countdown ending in the retry suffix.
        waitFor("the code sent", () -> !sendCode.isEnabled());
        idleFor(1000);
        assertTrue(sendCode.getText().toString().endsWith("秒后重新获取"));
        // The code is read only now because the backend records it when the send request arrives.
        type(reg, R.id.act_register_code_edittext, backend.lastSmsCode(phone));
        type(reg, R.id.act_register_psw_edit, "secret1");
        CheckBox agree = reg.findViewById(R.id.act_register_agreement_cbox);
        // With the agreement unchecked, registration is refused with a toast even though phone,
        // code and password are filled.
        agree.setChecked(false);
        click(reg, R.id.btn_register);
        assertEquals("请先阅读并同意用户注册协议", toast());
        agree.setChecked(true);
        click(reg, R.id.btn_register);
        // A successful registration finishes the register screen and the login screen beneath it
        // and opens MainActivity, with the new user logged in under the typed phone.
        waitFor("register and log in", reg::isFinishing);
        assertTrue(next() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertTrue(XApplication.userBean.isLogin());
        assertEquals(phone, XApplication.userBean.getPhone());

        // Idling the full 60 seconds runs the countdown out, so the button is enabled again with
        // its original label; the view object is still held here after its screen finished.
        idleFor(60000);
        assertTrue(sendCode.isEnabled());
        assertEquals("获取验证码", sendCode.getText().toString());
    }

    @Test
    public void passwordLoginReturnsToTheTabThatAsked() throws Exception {
        MainActivity main = mainScreen();
        Activity login = loginFromMineTab(main);

        // Same pattern as in registration: an unchanged latest dialog proves the empty account was
        // refused without a request.
        Dialog before = latestDialog();
        click(login, R.id.act_login_login_btn);
        assertEquals("请输入账号", toast());
        assertSame(before, latestDialog());

        type(login, R.id.act_login_account_edit, "13800000000");
        type(login, R.id.act_login_psw_edit, "654321");
        click(login, R.id.act_login_login_btn);
        // A wrong password leaves the login screen open and nobody logged in.
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(XApplication.userBean.isLogin());

        type(login, R.id.act_login_psw_edit, "123456");
        click(login, R.id.act_login_login_btn);
        waitFor("login", login::isFinishing);
        // Login finishes with RESULT_OK so the screen that asked can react to it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Exactly one user row is saved, and its token is the one kept under user_token in the
        // session store.
        List<UserBean> saved = LitePal.findAll(UserBean.class);
        assertEquals(1, saved.size());
        assertEquals(saved.get(0).getToken(), XApplication.sessionStore.getString("user_token", ""));
        assertTrue(broadcast("com.garlania.user.xiongxiaoxian.login_success") != null);

        // The result is handed to the main screen through its shadow; the main screen then
        // switches to the Mine tab, which is recognised by its member text and its fragment class.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        waitFor("the Mine tab", () -> texts(main.getWindow().getDecorView()).contains("鲜果会员"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.act_main_content_framelayout) instanceof NewMineFragment);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = loginFromMineTab(mainScreen());
        click(login, R.id.txt_login_by_phonecode);
        Activity byCode = next();
        assertTrue(byCode instanceof LoginByCodeActivity);

        // Each link does what its handler says
        click(byCode, R.id.txt_forget_password);
        assertTrue(next() instanceof ForgetPasswordActivity);
        click(byCode, R.id.txt_login_by_password);
        // The password-login link finishes the code screen and starts a fresh LoginActivity, from
        // which the code screen is reopened.
        assertTrue(byCode.isFinishing());
        Activity again = next();
        assertTrue(again instanceof LoginActivity);
        click(again, R.id.txt_login_by_phonecode);
        byCode = next();

        String phone = "13800000000";
        type(byCode, R.id.edit_login_phone_number, phone);
        click(byCode, R.id.btn_login);
        // A phone number alone is refused until a code is typed.
        assertEquals("请输入验证码", toast());

        click(byCode, R.id.txt_login_send_code);
        // byCode is reassigned above, so a lambda cannot capture it; this copy lets the later wait
        // refer to the current screen.
        Activity screen = byCode;
        TextView sendCode = byCode.findViewById(R.id.txt_login_send_code);
        waitFor("the code sent", () -> !sendCode.isEnabled());
        // After 60 seconds the countdown is over and the button reads its original label again.
        idleFor(60000);
        assertTrue(sendCode.isEnabled());
        assertEquals("获取验证码", sendCode.getText().toString());
        // Picks a code that surely differs from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000, so the login must fail with the expired-or-wrong toast.
        type(byCode, R.id.edit_login_phone_code, "000000".equals(backend.lastSmsCode(phone)) ? "111111" : "000000");
        click(byCode, R.id.btn_login);
        waitToast("验证码错误或已过期");
        assertFalse(byCode.isFinishing());

        // The real code then logs in, finishes the code screen and returns to MainActivity.
        type(byCode, R.id.edit_login_phone_code, backend.lastSmsCode(phone));
        click(byCode, R.id.btn_login);
        waitFor("login", screen::isFinishing);
        assertTrue(next() instanceof MainActivity);
        assertTrue(XApplication.userBean.isLogin());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        Activity login = loginFromMineTab(mainScreen());
        click(login, R.id.act_login_forget_psw_txt);
        Activity forget = next();
        assertTrue(forget instanceof ForgetPasswordActivity);

        String phone = "13800000000";
        type(forget, R.id.act_forgetpsw_phone_edit, phone);
        click(forget, R.id.act_forgetpsw_send_code_txt);
        waitFor("the code sent", () -> !forget.findViewById(R.id.act_forgetpsw_send_code_txt).isEnabled());
        type(forget, R.id.act_forgetpsw_psw_edit, "newpass1");
        click(forget, R.id.btn_complete);
        // With phone and new password filled but no code, the reset is refused before any request.
        assertEquals("请输入验证码", toast());
        type(forget, R.id.act_forgetpsw_code_edittext, backend.lastSmsCode(phone));
        click(forget, R.id.btn_complete);
        // A successful reset finishes the screen and toasts that the user must log in again.
        waitFor("reset", forget::isFinishing);
        assertEquals("密码已重置，请重新登录", toast());

        // Back on the still-open login screen, the old password is now refused and the new one is
        // accepted.
        type(login, R.id.act_login_account_edit, phone);
        type(login, R.id.act_login_psw_edit, "123456");
        click(login, R.id.act_login_login_btn);
        waitToast("密码错误");
        type(login, R.id.act_login_psw_edit, "newpass1");
        click(login, R.id.act_login_login_btn);
        waitFor("login", login::isFinishing);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // Entry 7 of the Mine functions is expected to open SettingActivity.
        Activity settings = mineFunction(main, 7);
        assertTrue(settings instanceof SettingActivity);
        // The Mine tab's user info is answered first: its answer saves the user, and the old main
        // screen lives on here (a device destroys it when the logout clears the stack)
        waitFor("the user's info", AppTestBase::networkIdle);
        idleFor(0);

        // Logout finishes settings at once and starts a new main screen that shows the store home,
        // with the login flag, the stored token and the saved user rows all cleared.
        click(settings, R.id.btn_setting_logout);
        assertTrue(settings.isFinishing());
        MainActivity home = (MainActivity) next();
        idleFor(0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.act_main_content_framelayout) instanceof StoreHomeFragment);
        assertFalse(XApplication.userBean.isLogin());
        assertEquals("", XApplication.sessionStore.getString("user_token", ""));
        assertTrue(LitePal.findAll(UserBean.class).isEmpty());
    }

    @Test
    public void expiredTokenOpensTheLoginScreen() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        // Another app announcing the expiry is not heard
        PackageInfo other = new PackageInfo();
        // A package is installed in the shadow package manager so that a context for it can be
        // created and the broadcast comes from outside the app.
        other.packageName = "com.example.other";
        shadowOf(app().getPackageManager()).installPackage(other);
        app().createPackageContext(other.packageName, 0)
                .sendBroadcast(new Intent("com.garlania.user.xiongxiaoxian.token_expired"));
        idleFor(0);
        // The main screen stays open and the user stays logged in, so the foreign broadcast had no
        // effect.
        assertFalse(main.isFinishing());
        assertTrue(XApplication.userBean.isLogin());
        // The password is reset elsewhere: the server drops the session
        Activity forget = start(new Intent(app(), ForgetPasswordActivity.class));
        type(forget, R.id.act_forgetpsw_phone_edit, "13800000000");
        click(forget, R.id.act_forgetpsw_send_code_txt);
        // Waits until the backend holds a code for the number, then types that code.
        waitFor("the code sent", () -> backend.lastSmsCode("13800000000") != null);
        type(forget, R.id.act_forgetpsw_code_edittext, backend.lastSmsCode("13800000000"));
        type(forget, R.id.act_forgetpsw_psw_edit, "newpass1");
        click(forget, R.id.btn_complete);
        waitFor("reset", forget::isFinishing);

        // Opening the Mine tab makes a request with the dropped session; the app then finishes the
        // main screen, shows the expiry toast, clears login state and token, and opens
        // LoginActivity with istomain set to true.
        main.findViewById(R.id.fragment_nav_mine).performClick();
        waitFor("the session to expire", main::isFinishing);
        assertEquals("登录已过期，请重新登录", toast());
        assertFalse(XApplication.userBean.isLogin());
        assertEquals("", XApplication.sessionStore.getString("user_token", ""));
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("istomain", false));
    }

    @Test
    public void pushAliasAndOpenedNotification() throws Exception {
        // A notification opened while no screen is started relaunches the app at the splash
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app().getPackageName()).setPackage(app().getPackageName());
        app().sendBroadcast(opened);
        idleFor(0);
        // The first opened notification starts LoadingActivity; the second, with that screen now
        // started, starts nothing.
        assertTrue(next() instanceof LoadingActivity);
        // ... but not while one is
        app().sendBroadcast(opened);
        idleFor(0);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Logging in sends the alias message broadcast, whose alias is the logged-in phone number.
        logIn();
        Intent alias = broadcast("cn.jpush.android.intent.RECEIVE_MESSAGE");
        assertEquals("13800000000", ((JPushMessage) alias.getParcelableExtra("message")).getAlias());
        // Passes if any receiver registered for the alias intent is an AliasReceiver.
        boolean toAliasReceiver = false;
        for (Object r : shadowOf(app()).getReceiversForIntent(alias)) {
            toAliasReceiver |= r instanceof AliasReceiver;
        }
        assertTrue(toAliasReceiver);
    }

    /**
     * Returns the first recorded broadcast with the given action, in recording order, or null when
     * none was sent.
     */
    private static Intent broadcast(String action) {
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }
}
