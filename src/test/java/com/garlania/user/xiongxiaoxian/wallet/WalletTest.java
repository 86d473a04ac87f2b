package com.garlania.user.xiongxiaoxian.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.base.BaseBean;
import com.garlania.user.xiongxiaoxian.main.api.ServiceApi;
import com.garlania.user.xiongxiaoxian.mine.activity.MyBalanceInfoActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.MyIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.PlatformIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.ShopIntegralActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.ShopIntegralDetailActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdateAccountActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.UpdatePayPasswordActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WalletActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WithDrawalAccountActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WithDrawalActivity;
import com.garlania.user.xiongxiaoxian.mine.activity.WithDrawalDetailActivity;
import com.garlania.user.xiongxiaoxian.mine.adapter.WithdrawalDetailAdapter;
import com.garlania.user.xiongxiaoxian.mine.api.OrderPayApi;
import com.garlania.user.xiongxiaoxian.mine.api.WithdrawApi;
import com.garlania.user.xiongxiaoxian.mine.bean.WithdrawalRecordBean;
import com.garlania.user.xiongxiaoxian.mine.view.VerificationCodeInput;
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J37: wallet, withdrawals, the withdrawal account and records, points. */
public class WalletTest extends AppTestBase {

    /** A fresh process: no version answer yet. */
    @Before
    public void freshProcess() {
        XApplication.versionBean = null;
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks by a post). */
    @After
    public void settle() {
        idleFor(0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        idleFor(0);
        a.findViewById(id).performClick();
    }

    private static void waitToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs one of the app's Api calls to its answer, which must be a success. */
    private static HttpResponse call(Consumer<ResultCallback> request) throws Exception {
        HttpResponse[] answer = {null};
        String[] error = {null};
        request.accept(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Call call, int code, Exception e, int id) {
                error[0] = e.getMessage();
            }
        });
        waitFor("the answer", () -> answer[0] != null || error[0] != null);
        assertNull(error[0]);
        return answer[0];
    }

    /** Pays a watermelon (21.90 yuan) at the self-checkout of store 1001 from the balance. */
    private static void buyWithBalance() throws Exception {
        call(cb -> new ServiceApi().loadGoodsInfo("1001", "2300000000035", cb));
        String orderId = call(cb -> new ServiceApi().createCorder("1001", cb)).getData();
        call(cb -> new OrderPayApi().payBill(orderId, "Y", "1", "1", "", "", "", cb));
    }

    /** The main screen, logged in, on the Mine tab with the user's info loaded. */
    private static MainActivity mineTab() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        return mine(main);
    }

    private static MainActivity mine(MainActivity main) throws Exception {
        main.findViewById(R.id.fragment_nav_mine).performClick();
        waitFor("the user's info", () -> texts(main.getWindow().getDecorView()).contains("鲜果会员"));
        return main;
    }

    private static Activity wallet(MainActivity main) throws Exception {
        main.findViewById(R.id.rlayout_balance).performClick();
        Activity wallet = next();
        assertTrue(wallet instanceof WalletActivity);
        return wallet;
    }

    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView list = a.findViewById(id);
        waitFor("the list", () -> list.getAdapter().getItemCount() > 0);
        idleFor(100);
        return list;
    }

    private static List<String> row(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void walletBalanceAndHistory() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        buyWithBalance();
        Activity wallet = wallet(mine(main));
        assertEquals("478.10", text(wallet, R.id.tv_wallet_balance));

        idleFor(0);
        ((BaseToolBar) wallet.findViewById(R.id.view_title)).getBtn_right().performClick();
        Activity history = next();
        assertTrue(history instanceof MyBalanceInfoActivity);
        List<String> row = row(list(history, R.id.recyclerview_balance), 0);
        assertTrue(row.toString(), row.contains("自助收银-邻鲜便利·武林店"));
        assertTrue(row.toString(), row.contains("-21.90"));
    }

    private static void bindAccount() throws Exception {
        call(cb -> new WithdrawApi().bindAlipay("pay@example.com", "张三", cb));
    }

    /** Taps withdraw and types the pay password into the dialog, then confirms. */
    private static void withdraw(Activity screen, String amount, String payPassword) {
        type(screen, R.id.edit_widrawal_amount, amount);
        click(screen, R.id.btn_withdrawal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        VerificationCodeInput input = dialog.findViewById(R.id.edit_pay_password);
        for (int i = 0; i < 6; i++) {
            ((EditText) input.getChildAt(i)).setText(payPassword.substring(i, i + 1));
        }
        idleFor(0);
        dialog.findViewById(R.id.btn_paypass_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        MainActivity main = mineTab();
        bindAccount();
        Activity wallet = wallet(main);
        click(wallet, R.id.btn_wallet_withdrawal);
        Activity screen = next();
        assertTrue(screen instanceof WithDrawalActivity);
        waitFor("the bound account", () -> text(screen, R.id.tv_withdrawal_account).equals("pay@example.com\t\t\t张三"));

        click(screen, R.id.btn_withdrawal);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // The pay-password dialog's "forgot" opens the pay-password screen
        type(screen, R.id.edit_widrawal_amount, "100");
        click(screen, R.id.btn_withdrawal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleFor(0);
        dialog.findViewById(R.id.tv_pay_forgetpassword).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(next() instanceof UpdatePayPasswordActivity);

        withdraw(screen, "600", "123456");
        waitToast("余额不足");
        withdraw(screen, "100", "654321");
        waitToast("支付密码错误");
        withdraw(screen, "100", "123456");
        waitToast("提现申请已提交");
        assertEquals("", text(screen, R.id.edit_widrawal_amount));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen.finish();
        shadowOf(wallet).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        waitFor("the new balance", () -> text(wallet, R.id.tv_wallet_balance).equals("400.00"));
    }

    @Test
    public void bindThenChangeTheAccount() throws Exception {
        Activity wallet = wallet(mineTab());
        click(wallet, R.id.tv_withdrawal_account);
        Activity account = next();
        assertTrue(account instanceof WithDrawalAccountActivity);
        waitFor("no account yet", () -> account.findViewById(R.id.btn_setting_account).getVisibility() == View.VISIBLE);

        click(account, R.id.btn_setting_account);
        Activity bind = next();
        assertTrue(bind instanceof UpdateAccountActivity);
        click(bind, R.id.btn_update_account);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edit_account, "pay@example.com");
        click(bind, R.id.btn_update_account);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edit_name, "张三");
        click(bind, R.id.btn_update_account);
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(account).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        waitFor("the account", () -> text(account, R.id.tv_account).equals("pay@example.com"));
        assertEquals("张三", text(account, R.id.tv_name));

        click(account, R.id.tv_update_account);
        Activity change = next();
        type(change, R.id.edit_account, "13800000000");
        type(change, R.id.edit_name, "李四");
        click(change, R.id.btn_update_account);
        waitFor("the change", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        shadowOf(account).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        waitFor("the changed account", () -> text(account, R.id.tv_account).equals("13800000000"));
        assertEquals("李四", text(account, R.id.tv_name));
    }

    @Test
    public void withdrawalRecords() throws Exception {
        Activity wallet = wallet(mineTab());
        click(wallet, R.id.tv_withdrawal_info);
        Activity records = next();
        assertTrue(records instanceof WithDrawalDetailActivity);
        waitFor("no records yet", () -> texts(records.getWindow().getDecorView()).contains("暂无数据"));

        bindAccount();
        call(cb -> new WithdrawApi().validatePayPass("123456", cb));
        String accountId = BaseBean.parseObject(BaseBean.parseObject(
                call(cb -> new WithdrawApi().getBindedPayList(cb)).getData(), "alipay_info"), "id");
        call(cb -> new WithdrawApi().requestWithdraw(MoneyUtils.yuanToWanString("100"), "2", accountId, cb));
        ((PullToRefreshView) records.findViewById(R.id.refreshview)).autoRefresh();
        RecyclerView list = list(records, R.id.recyclerview_withdrawal_detail);
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(Arrays.asList("提现审核中", "-100.00")));

        // The rows of the other states: paid out, and rejected (the amount comes back)
        List<WithdrawalRecordBean> beans = BaseBean.parseList("[{\"createTime\":\"2026-12-02 10:00:00\",\"state\":1,\"amount\":\"2000000\"},"
                + "{\"createTime\":\"2026-12-03 10:00:00\",\"state\":2,\"amount\":\"305000\"}]", WithdrawalRecordBean.class);
        list.setAdapter(new WithdrawalDetailAdapter(beans));
        idleFor(100);
        assertTrue(row(list, 0).containsAll(Arrays.asList("提现成功", "-200.00")));
        assertTrue(row(list, 1).containsAll(Arrays.asList("提现驳回", "+30.00")));
    }

    @Test
    public void moneyConversions() {
        assertEquals("500.00", MoneyUtils.wanToYuanOrZero(5000000));
        assertEquals("0", MoneyUtils.wanToYuanOrZero(0));
        assertEquals("1000000", MoneyUtils.yuanToWanString("100"));
        assertEquals("0", MoneyUtils.yuanToWanString("0.5"));
        assertEquals("-21.90", MoneyUtils.milliToYuanString("-21900"));
    }

    @Test
    public void platformAndShopPoints() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        buyWithBalance();
        mine(main).findViewById(R.id.rlayout_integral).performClick();
        Activity points = next();
        assertTrue(points instanceof MyIntegralActivity);

        idleFor(0);
        ((BaseToolBar) points.findViewById(R.id.view_title)).getBtn_right().performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertTrue(((TextView) rules.findViewById(R.id.txt_integral_rule)).getText().toString().startsWith("1. 在平台门店消费可获得"));
        rules.findViewById(R.id.btn_know).performClick();
        assertFalse(rules.isShowing());

        click(points, R.id.txt_platform_integral);
        Activity platform = next();
        assertTrue(platform instanceof PlatformIntegralActivity);
        List<String> row = row(list(platform, R.id.recyclerview), 0);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("邻鲜便利·武林店", "消费获得积分", "21")));

        click(points, R.id.txt_store_integral);
        Activity shops = next();
        assertTrue(shops instanceof ShopIntegralActivity);
        RecyclerView shopList = list(shops, R.id.recyclerview);
        assertTrue(row(shopList, 0).containsAll(Arrays.asList("邻鲜便利·武林店", "21")));
        shopList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        assertTrue(detail instanceof ShopIntegralDetailActivity);
        row = row(list(detail, R.id.recyclerview), 0);
        assertTrue(row.toString(), row.contains("21") && row.get(0).endsWith("消费"));
    }
}
