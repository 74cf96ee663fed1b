/*
 * Robolectric tests for the cash-out flow. Each test signs a user in, sets the test server's
 * balance or cards on that user, and opens the withdrawal screen with the extras the wallet
 * supplies. The tests then drive the amount field, the pay-password dialog and the account
 * pickers, and check the toasts and the server state. Results from child screens are handed back
 * by hand with receiveResult, using the same intent that was captured when the child was started.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.User;

public class WithdrawalActivityTest extends MineTest {
    /**
     * The amount field and several dialog views take their ids from com.yolo.mychat.R rather than
     * the app's R.
     */
    private static final int Y_PRICE = com.yolo.mychat.R.id.et_price;

    /** Started as the wallet's cash-out starts it: money and describe from the wallet answer. */
    private static WithdrawalActivity openWithdrawal(User user) {
        // The extras come from a real myWallet answer, so the screen sees the server's balance
        // formatting, not the raw BigDecimal set on the user.
        JSONObject wallet = post("/Api/user_api/myWallet", "token", user.token).getJSONObject("data");
        return open(WithdrawalActivity.class, new Intent(app(), WithdrawalActivity.class)
                .putExtra("money", wallet.getString("user_balance")).putExtra("describe", wallet.getString("describe")));
    }

    /**
     * The payout account counts as loaded once cl_bank is visible; until then the bank name text
     * cannot be checked.
     */
    private static void waitForAccount(WithdrawalActivity withdrawal) {
        waitUntil(() -> withdrawal.findViewById(R.id.cl_bank).getVisibility() == View.VISIBLE);
    }

    /**
     * No confirm button is pressed after typing. Setting the password text alone is what makes the
     * request go out, and the callers then wait for its toast.
     */
    private static void typePayPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(shadowOf(dialog).getView(), com.yolo.mychat.R.id.edit_hollow, password);
    }

    /**
     * After setText, the main looper is idled so that work posted by the text watchers runs before
     * the caller asserts.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawsPartOfTheBalanceWithTheFeeAndShowsItInFundsDetail() {
        User user = signIn("123456");
        user.balance = new BigDecimal("100");
        addCard(user, "2", "6222020000005678");
        WithdrawalActivity withdrawal = openWithdrawal(user);
        // A balance of 100 is shown with two decimals, as "100.00".
        assertEquals("100.00", text(withdrawal, R.id.tv_money));
        waitForAccount(withdrawal);
        assertEquals("建设银行（6222020000005678）", text(withdrawal, R.id.tv_bank_name));

        type(withdrawal, Y_PRICE, "50");
        assertTrue(withdrawal.findViewById(R.id.submit).isEnabled());
        click(withdrawal, R.id.submit);
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("50", ((TextView) dialog.findViewById(com.yolo.mychat.R.id.tv_price)).getText().toString());
        // The fee shown here is taken on top of the typed amount, which the balance and
        // funds-detail checks below confirm.
        assertEquals("额外扣除￥0.3服务费", ((TextView) dialog.findViewById(R.id.tv_service_charge)).getText().toString());
        typePayPassword("000000");
        waitForToast("支付密码错误");
        // A wrong password leaves the screen open, so the same activity can be submitted again.
        assertFalse(withdrawal.isFinishing());

        click(withdrawal, R.id.submit);
        typePayPassword("123456");
        waitForToast("提现申请已提交");
        assertTrue(withdrawal.isFinishing());
        // 100 − 50 − 0.30 fee = 49.70.
        assertEquals(new BigDecimal("49.70"), user.balance);

        BalanceActivity detail = open(BalanceActivity.class, new Intent(app(), BalanceActivity.class).putExtra("type", 0));
        RecyclerView list = detail.findViewById(R.id.rv_balance);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("提现", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The funds-detail row shows the amount plus the fee as one debit: 50 + 0.30 = 50.30.
        assertEquals("-50.30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void submitChecksAmountAccountAndBalanceInOrder() {
        User user = signIn("123456");
        user.balance = new BigDecimal("10");
        WithdrawalActivity withdrawal = openWithdrawal(user);
        // With no card on file, the screen shows tv_pwd and hides cl_bank. The checks below
        // therefore run in order: amount, then account.
        waitUntil(() -> withdrawal.findViewById(R.id.tv_pwd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, withdrawal.findViewById(R.id.cl_bank).getVisibility());
        click(withdrawal, R.id.submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdrawal, Y_PRICE, "0");
        // A zero amount disables submit, but the click still reaches the zero-amount check.
        assertFalse(withdrawal.findViewById(R.id.submit).isEnabled());
        click(withdrawal, R.id.submit);
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        type(withdrawal, Y_PRICE, "5");
        click(withdrawal, R.id.submit);
        assertEquals("提现账户不能为空", ShadowToast.getTextOfLatestToast());

        // The account is loaded only when the screen opens, so a new screen is needed to see the
        // card added here.
        addCard(user, "1", "6222020000001234");
        WithdrawalActivity again = openWithdrawal(user);
        waitForAccount(again);
        // 12 is more than the balance of 10. The hint changes, the balance text hides and submit
        // is disabled.
        type(again, Y_PRICE, "12");
        assertEquals("大于可提现金额", text(again, R.id.tv_yue));
        assertEquals(View.GONE, again.findViewById(R.id.tv_money).getVisibility());
        assertFalse(again.findViewById(R.id.submit).isEnabled());
        click(again, R.id.submit);
        assertEquals("大于可提现金额", ShadowToast.getTextOfLatestToast());

        // tv_all fills in the whole balance, formatted as "10.00", and restores the balance hint.
        click(again, com.yolo.mychat.R.id.tv_all);
        assertEquals("10.00", text(again, Y_PRICE));
        assertEquals("当前余额", text(again, R.id.tv_yue));
        click(again, R.id.submit);
        typePayPassword("123456");
        // The fee is charged on top of the amount, so asking for the whole 10 is refused. The
        // balance stays untouched.
        waitForToast("余额不足");
        assertEquals(new BigDecimal("10"), user.balance);
    }

    @Test
    public void addsAPayoutAccountWhenThereIsNone() {
        User user = signIn();
        WithdrawalActivity withdrawal = openWithdrawal(user);
        // With no account, tv_pwd is the entry point for adding one.
        waitUntil(() -> withdrawal.findViewById(R.id.tv_pwd).getVisibility() == View.VISIBLE);
        click(withdrawal, R.id.tv_pwd);
        Intent addIntent = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
        AddAccountActivity add = open(AddAccountActivity.class, addIntent);
        // The mobile is masked by keeping the first three characters and everything from index 7
        // on. An 11-digit 13812345678 becomes 138****5678.
        assertEquals("手机验证码将发送至" + user.mobile.substring(0, 3) + "****" + user.mobile.substring(7) + "手机上",
                text(add, R.id.phone_tip_tv));
        click(add, R.id.tv_getCode);
        // The button text ends with "s" only once the countdown is running. This shows that the
        // code request was sent, and the server recorded it.
        waitUntil(() -> text(add, R.id.tv_getCode).endsWith("s"));
        assertNotNull(server.accounts().lastSmsCode(user.mobile));

        click(add, R.id.tv_bank);
        Intent bankIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        BankActivity banks = open(BankActivity.class, bankIntent);
        RecyclerView bankList = banks.findViewById(R.id.account_recycle);
        waitUntil(() -> bankList.getChildCount() == 5);
        bankList.getChildAt(0).performClick();
        assertTrue(banks.isFinishing());
        // Robolectric does not pass results between activities, so the bank list's result is
        // delivered to the add screen by hand.
        shadowOf(add).receiveResult(bankIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("工商银行", text(add, R.id.tv_bank));

        type(add, R.id.ed_account_num, "6222020000009999");
        // The number alone is not enough: submit stays disabled until the owner name is filled.
        assertFalse(add.findViewById(R.id.submit_tv).isEnabled());
        click(add, R.id.submit_tv);
        assertEquals("请填写账号所属人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_user_name, "张三");
        assertTrue(add.findViewById(R.id.submit_tv).isEnabled());
        click(add, R.id.submit_tv);
        // Without a verification code, the submit is refused and the screen stays open.
        waitForToast("请输入验证码");
        assertFalse(add.isFinishing());
        type(add, R.id.edt_code, server.accounts().lastSmsCode(user.mobile));
        click(add, R.id.submit_tv);
        waitUntil(add::isFinishing);
        // 300 is the result code this screen finishes with. The withdrawal screen is given the
        // same code below.
        assertEquals(300, shadowOf(add).getResultCode());

        shadowOf(withdrawal).receiveResult(addIntent, 300, shadowOf(add).getResultIntent());
        waitForAccount(withdrawal);
        assertEquals("工商银行（6222020000009999）", text(withdrawal, R.id.tv_bank_name));
    }

    @Test
    public void choosesAnotherAccount() {
        User user = signIn();
        addCard(user, "1", "6222020000001111");
        addCard(user, "2", "6222020000002222");
        WithdrawalActivity withdrawal = openWithdrawal(user);
        waitForAccount(withdrawal);
        click(withdrawal, R.id.cl_bank);
        Intent pickIntent = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
        // The picker is started with the extra "flog" set to 1.
        assertEquals(1, pickIntent.getIntExtra("flog", 0));
        ExtractAccountActivity accounts = open(ExtractAccountActivity.class, pickIntent);
        RecyclerView list = accounts.findViewById(R.id.rv_account);
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        assertTrue(accounts.isFinishing());
        shadowOf(withdrawal).receiveResult(pickIntent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        // After a pick, only the last four digits are shown, unlike the full number shown when the
        // screen opens. The first row is the card ending in 1111.
        assertEquals("工商银行（1111）", text(withdrawal, R.id.tv_bank_name));
    }
}
