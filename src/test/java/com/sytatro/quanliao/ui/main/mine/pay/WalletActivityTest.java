/*
 * Drives the wallet screen and the red packet records screen it leads to. started() takes the next
 * intent the given activity launched and asserts its target, so each click is checked before the
 * next one. A face check is completed by opening FaceAuthActivity from the wallet's own intent and
 * confirming it. Its result code and data are then fed back to the wallet through receiveResult.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.ui.main.mine.setting.SecurityLockActivity;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;
import com.sytatro.quanliao.ui.main.web.InnerWebViewActivity;

import org.junit.Test;

import java.math.BigDecimal;

import server.User;

public class WalletActivityTest extends MineTest {

    private static Intent started(android.app.Activity wallet, Class<?> expected) {
        // Throws a NullPointerException, not an assertion error, if nothing was started.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheBalanceAndOpensItsRows() {
        User user = signIn();
        // The balance is set on the backend record before the screen opens, and it is shown to two
        // decimals as "¥ 88.50".
        user.balance = new BigDecimal("88.5");
        WalletActivity wallet = open(WalletActivity.class);
        waitUntil(() -> "¥ 88.50".equals(text(wallet, R.id.tv_wallet_balance)));
        // Lets pending requests finish so the clicks below act on a settled screen.
        waitForRequests();

        click(wallet, R.id.tv_charge);
        started(wallet, RechargeActivity.class);
        click(wallet, R.id.tv_cash_out);
        Intent cashOut = started(wallet, WithdrawalActivity.class);
        assertEquals("88.50", cashOut.getStringExtra("money"));
        // Withdrawal receives the formatted balance plus the fee notice as extras.
        assertEquals("提现将额外收取0.6%的服务费", cashOut.getStringExtra("describe"));
        click(wallet, R.id.cl_funds_detail);
        // A default of −1 makes a missing type extra fail instead of passing as 0.
        assertEquals(0, started(wallet, BalanceActivity.class).getIntExtra("type", -1));
        click(wallet, R.id.cl_gift_history);
        started(wallet, RedRecordActivity.class);
        click(wallet, R.id.cl_bank_card);
        assertEquals("https://pay.example/#/pages/bankCardList?type=1", started(wallet, InnerWebViewActivity.class).getStringExtra("url"));
        click(wallet, R.id.cl_update_pay_pwd);
        // Changing the pay password uses uiType 1, while the forgotten-password path after the
        // face check uses 2.
        assertEquals(1, started(wallet, PayPwdSmsActivity.class).getIntExtra("uiType", 0));
    }

    @Test
    public void faceCheckLeadsToPayPasswordResetAndSecurityLock() {
        signIn();
        WalletActivity wallet = open(WalletActivity.class);
        click(wallet, R.id.cl_forget_pay_pwd);
        Intent check = started(wallet, FaceAuthActivity.class);
        FaceAuthActivity face = open(FaceAuthActivity.class, check);
        click(face, R.id.btn_confirm);
        // The face screen's own result code and data are fed back, just as the framework would
        // return them.
        shadowOf(wallet).receiveResult(check, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals(2, started(wallet, PayPwdSmsActivity.class).getIntExtra("uiType", 0));

        click(wallet, R.id.cl_safe_lock);
        check = started(wallet, FaceAuthActivity.class);
        // A result with code 888 and faceAuthResult 0 must start nothing.
        shadowOf(wallet).receiveResult(check, 888, new Intent().putExtra("faceAuthResult", 0));
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
        // The same request intent is reused so that the real answer carries the code the wallet
        // asked for.
        FaceAuthActivity lockCheck = open(FaceAuthActivity.class, check);
        click(lockCheck, R.id.btn_confirm);
        shadowOf(wallet).receiveResult(check, shadowOf(lockCheck).getResultCode(), shadowOf(lockCheck).getResultIntent());
        started(wallet, SecurityLockActivity.class);
    }

    @Test
    public void redPacketRecordsShowWhatWasSentAndOpenIt() {
        String mobile = newMobile();
        // The sender needs a pay password and a balance of 10 before the gift can be given.
        String token = register(mobile, PASSWORD).getString("token");
        post("/Api/Ext/set_pay_password", "token", token, "pay_pwd", "123456");
        User sender = server.accounts().byMobile(mobile);
        sender.balance = new BigDecimal("10");
        User receiver = signIn();
        // Gives 3.5 to the receiver, named by user_emchat_name; the call returns the gift id.
        String giftId = post("/Api/gift_api/give_gift", "token", token, "pay_pwd", "123456", "money", "3.5",
                "quantity", "1", "title", "恭喜发财", "gift_type", "1",
                "allow_get_user_id", receiver.user_emchat_name).getString("data");
        // The receiver claims the gift, so it shows up in the receiver's records.
        post("/Api/gift_api/click_gift", "token", receiver.token, "gift_id", giftId);

        RedRecordActivity records = open(RedRecordActivity.class);
        ViewPager pager = records.findViewById(R.id.viewpager);
        // Polled until the claimed total, 3.50, is shown.
        waitUntil(() -> "3.50".equals(text(records, R.id.tv_sum_money)));
        RecyclerView list = records.findViewById(R.id.red_record_recycle);
        // Measuring and laying out by hand lets findViewHolderForAdapterPosition return the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row opens the detail screen with the gift id as "redId".
        assertEquals(giftId, started(records, RedPaketDetailActivity.class).getStringExtra("redId"));
        click(records, R.id.tv_my_send);
        // The sent tab is pager page 1, and its indicator view becomes visible.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, records.findViewById(R.id.view_two).getVisibility());
        click(records, R.id.btn_back);
        assertTrue(records.isFinishing());
    }
}
