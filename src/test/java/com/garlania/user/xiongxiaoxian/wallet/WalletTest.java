/*
 * Drives the wallet area of the mine tab: the balance and its history, withdrawals to a bound
 * Alipay account, binding and changing that account, withdrawal records, money conversions, and
 * platform and shop points. buyWithBalance and bindAccount set up account state directly through
 * the app's API classes with call(...). The tests then move between screens by clicking and take
 * each new screen with next(). When a screen is finished, its result is passed back by hand
 * through Robolectric's shadowOf(...).receiveResult, so the calling screen can reload. Amounts go
 * to the server in ten-thousandths of a yuan ("100" becomes "1000000") and are shown as yuan with
 * two decimals.
 */
package com.garlania.user.xiongxiaoxian.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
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
import com.garlania.user.xiongxiaoxian.util.MoneyUtils;
import com.garlania.user.xiongxiaoxian.view.PullToRefreshView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, withdrawals, the withdrawal account and records, points. */
public class WalletTest extends AppTestBase {

    /** Pays a watermelon (21.90 yuan) at the self-checkout of store 1001 from the balance. */
    private static void buyWithBalance() throws Exception {
        // call returns the callback's result, so the order id from createCorder is in hand before
        // payBill runs. The scan comes first so that the order has the scanned item.
        call("scanned", cb -> new ServiceApi().loadGoodsInfo("1001", "2300000000035", cb));
        String orderId = call("the order", cb -> new ServiceApi().createCorder("1001", cb));
        call("paid", cb -> new OrderPayApi().payBill(orderId, "Y", "1", "1", "", "", "", cb));
    }

    private static Activity wallet(MainActivity main) throws Exception {
        // The balance row on the mine tab is the wallet's entry point.
        main.findViewById(R.id.rlayout_balance).performClick();
        Activity wallet = next();
        assertTrue(wallet instanceof WalletActivity);
        return wallet;
    }

    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView list = a.findViewById(id);
        // The list is ready once the adapter holds at least one item. The short idle that follows
        // gives it time to lay out rows before they are read.
        waitFor("the list", () -> list.getAdapter().getItemCount() > 0);
        idleFor(100);
        return list;
    }

    private static List<String> rowTexts(RecyclerView list, int position) {
        return texts(row(list, position));
    }

    @Test
    public void walletBalanceAndHistory() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        buyWithBalance();
        Activity wallet = wallet(mineTab(main));
        // 478.10 is the 500.00 starting balance less the 21.90 paid. The withdrawal test starts
        // from the same 500.00, since 400.50 plus 99.50 is 500.00.
        assertEquals("478.10", text(wallet, R.id.tv_wallet_balance));

        // The title's right-hand button opens the balance history.
        clickRight(wallet);
        Activity history = next();
        assertTrue(history instanceof MyBalanceInfoActivity);
        List<String> row = rowTexts(list(history, R.id.recyclerview_balance), 0);
        assertTrue(row.toString(), row.contains("自助收银-邻鲜便利·武林店"));
        assertTrue(row.toString(), row.contains("-21.90"));
    }

    private static void bindAccount() throws Exception {
        // Binds an Alipay account on the server so that the withdrawal screens have one to show
        // and use.
        call("bound", cb -> new WithdrawApi().bindAlipay("pay@example.com", "张三", cb));
    }

    /** Taps withdraw and types the pay password into the dialog, then confirms. */
    private static void withdraw(Activity screen, String amount, String payPassword) {
        type(screen, R.id.edit_widrawal_amount, amount);
        click(screen, R.id.btn_withdrawal);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        typePayPassword(payPassword);
        // No separate confirm tap is made: the dialog is expected to close once the password has
        // been typed.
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
        // The account label joins the account and the real name with three tab characters.
        waitFor("the bound account", () -> text(screen, R.id.tv_withdrawal_account).equals("pay@example.com\t\t\t张三"));

        click(screen, R.id.btn_withdrawal);
        // With an empty amount only a toast appears, and no password dialog is opened.
        assertEquals("请输入提现金额", toast());

        // The pay-password dialog's "forgot" opens the pay-password screen
        type(screen, R.id.edit_widrawal_amount, "100");
        click(screen, R.id.btn_withdrawal);
        Dialog dialog = latestDialog();
        tap(dialog.findViewById(R.id.tv_pay_forgetpassword));
        assertFalse(dialog.isShowing());
        assertTrue(next() instanceof UpdatePayPasswordActivity);

        // 600 is more than the 500.00 balance, so it is refused for lack of funds. 100 with the
        // wrong password is refused next, and 99.5 with the right password goes through.
        withdraw(screen, "600", "123456");
        waitToast("余额不足");
        withdraw(screen, "100", "654321");
        waitToast("支付密码错误");
        withdraw(screen, "99.5", "123456");
        waitToast("提现申请已提交");
        // A successful request clears the amount field and sets RESULT_OK for the wallet.
        assertEquals("", text(screen, R.id.edit_widrawal_amount));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen.finish();
        // The result is delivered by hand so the wallet reloads: 500.00 less 99.50 gives 400.50.
        shadowOf(wallet).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        waitFor("the new balance", () -> text(wallet, R.id.tv_wallet_balance).equals("400.50"));
    }

    @Test
    public void bindThenChangeTheAccount() throws Exception {
        Activity wallet = wallet(mineTab());
        click(wallet, R.id.tv_withdrawal_account);
        Activity account = next();
        assertTrue(account instanceof WithDrawalAccountActivity);
        // A visible set-account button is taken as the sign that no account is bound yet.
        waitFor("no account yet", () -> account.findViewById(R.id.btn_setting_account).getVisibility() == View.VISIBLE);

        click(account, R.id.btn_setting_account);
        Activity bind = next();
        assertTrue(bind instanceof UpdateAccountActivity);
        // The form checks the account before the real name, so each missing field gives its own
        // toast in turn.
        click(bind, R.id.btn_update_account);
        assertEquals("请输入支付宝账号", toast());
        type(bind, R.id.edit_account, "pay@example.com");
        click(bind, R.id.btn_update_account);
        assertEquals("请输入真实姓名", toast());
        type(bind, R.id.edit_name, "张三");
        click(bind, R.id.btn_update_account);
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", toast());
        // The bind screen's own result code is passed back, so the account screen reloads and
        // shows the new binding.
        shadowOf(account).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        waitFor("the account", () -> text(account, R.id.tv_account).equals("pay@example.com"));
        assertEquals("张三", text(account, R.id.tv_name));

        click(account, R.id.tv_update_account);
        Activity change = next();
        // A phone number is accepted as the Alipay account when changing it.
        type(change, R.id.edit_account, "13800000000");
        type(change, R.id.edit_name, "李四");
        click(change, R.id.btn_update_account);
        waitFor("the change", change::isFinishing);
        assertEquals("修改成功", toast());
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
        // An empty record list shows the no-data text.
        waitFor("no records yet", () -> texts(records.getWindow().getDecorView()).contains("暂无数据"));

        bindAccount();
        // The pay password is validated before the withdrawal request. The account id is read from
        // the "id" under "alipay_info" in the bound-accounts reply. The amount "100" is sent as
        // "1000000".
        call("the pay password", cb -> new WithdrawApi().validatePayPass("123456", cb));
        String accountId = BaseBean.parseObject(BaseBean.parseObject(
                call("the accounts", cb -> new WithdrawApi().getBindedPayList(cb)), "alipay_info"), "id");
        call("the withdrawal", cb -> new WithdrawApi().requestWithdraw(MoneyUtils.yuanToWanString("100"), "2", accountId, cb));
        ((PullToRefreshView) records.findViewById(R.id.refreshview)).autoRefresh();
        RecyclerView list = list(records, R.id.recyclerview_withdrawal_detail);
        // A new request shows as under review, with 100 yuan taken off.
        assertTrue(rowTexts(list, 0).toString(), rowTexts(list, 0).containsAll(Arrays.asList("提现审核中", "-100.00")));

        // The rows of the other states: paid out, and rejected (the amount comes back)
        List<WithdrawalRecordBean> beans = BaseBean.parseList("[{\"createTime\":\"2026-12-02 10:00:00\",\"state\":1,\"amount\":\"2000000\"},"
                + "{\"createTime\":\"2026-12-03 10:00:00\",\"state\":2,\"amount\":\"305000\"}]", WithdrawalRecordBean.class);
        // A new adapter with hand-made beans shows rows for the other states without going through
        // the server; "2000000" is shown as "-200.00".
        list.setAdapter(new WithdrawalDetailAdapter(beans));
        idleFor(100);
        assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("提现成功", "-200.00")));
        assertTrue(rowTexts(list, 1).containsAll(Arrays.asList("提现驳回", "+30.00")));
    }

    @Test
    public void moneyConversions() {
        // Zero gives "0" rather than "0.00".
        assertEquals("500.00", MoneyUtils.wanToYuanOrZero(5000000));
        assertEquals("0", MoneyUtils.wanToYuanOrZero(0));
        assertEquals("1000000", MoneyUtils.yuanToWanString("100"));
        assertEquals("5000", MoneyUtils.yuanToWanString("0.5"));
        // milliToYuanString divides by 1000, not 10000: "-21900" gives "-21.90".
        assertEquals("-21.90", MoneyUtils.milliToYuanString("-21900"));
    }

    @Test
    public void platformAndShopPoints() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        buyWithBalance();
        mineTab(main).findViewById(R.id.rlayout_integral).performClick();
        Activity points = next();
        assertTrue(points instanceof MyIntegralActivity);

        // The points screen's right-hand title button opens the rules dialog, and its button
        // closes it.
        clickRight(points);
        Dialog rules = latestDialog();
        assertTrue(rules.isShowing());
        assertTrue(((TextView) rules.findViewById(R.id.txt_integral_rule)).getText().toString().startsWith("1. 在平台门店消费可获得"));
        rules.findViewById(R.id.btn_know).performClick();
        assertFalse(rules.isShowing());

        click(points, R.id.txt_platform_integral);
        Activity platform = next();
        assertTrue(platform instanceof PlatformIntegralActivity);
        List<String> row = rowTexts(list(platform, R.id.recyclerview), 0);
        // Paying 21.90 yuan left a platform-points row of 21 for the store.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("邻鲜便利·武林店", "消费获得积分", "21")));

        click(points, R.id.txt_store_integral);
        Activity shops = next();
        assertTrue(shops instanceof ShopIntegralActivity);
        RecyclerView shopList = list(shops, R.id.recyclerview);
        assertTrue(rowTexts(shopList, 0).containsAll(Arrays.asList("邻鲜便利·武林店", "21")));
        // Tapping a shop's row opens that shop's points detail.
        shopList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        assertTrue(detail instanceof ShopIntegralDetailActivity);
        row = rowTexts(list(detail, R.id.recyclerview), 0);
        // The detail row's first text ends with "消费" and the row shows the 21 points.
        assertTrue(row.toString(), row.contains("21") && row.get(0).endsWith("消费"));
    }
}
