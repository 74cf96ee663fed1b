/*
 * Tests of money transfers made from a one-to-one chat, with users created at a given wallet
 * balance. The shared `transfer` helper has 20 sent from a balance of 100.00 with a remark, after
 * checking the recipient label, the daily quota and the balance. The tests then follow the
 * transfer to b accepting it, to b returning it after a confirm dialog, and to the checks on
 * amount, pay password, daily quota and balance, including answers that come back after the pay
 * dialog has closed. Balances are read back from the server after each step.
 */
package com.sytatro.quanliao.ui.main.contact.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowTransferAck;
import com.sytatro.quanliao.ui.main.transfer.TransferDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class TransferActivityTest extends ChatTest {

    /** A (100.00) transfers 20 to B (shown as toUser) from their chat. */
    private static void transfer(ChatActivity chat, String toUser) {
        click(chat, R.id.btn_transfer);
        TransferActivity transfer = next(chat, TransferActivity.class);
        // The recipient label, the quota and the balance all load asynchronously, so each one is
        // waited for before typing.
        waitUntil(() -> text(transfer, R.id.tv_to_user).equals(toUser));
        // The daily quota is 50000.00, checked again in the quota test.
        waitUntil(() -> text(transfer, R.id.tv_limit_money).equals("当日剩余转账额度：50000.00"));
        waitUntil(() -> text(transfer, R.id.tv_balance).equals("余额:100.00"));
        type(transfer, R.id.et_price, "20");
        type(transfer, R.id.et_remark, "房租");
        click(transfer, R.id.btn);
        pay(transfer);
    }

    private static TransferDetailActivity openDetail(ChatActivity chat) {
        row(chat, 0).performClick();
        // Tapping the first chat row opens that transfer's detail screen.
        return next(chat, TransferDetailActivity.class);
    }

    @Test
    public void aTransfersToBAndBAcceptsIt() throws Exception {
        JSONObject a = user("100.00");
        JSONObject b = user("0");
        // With a real name set, the recipient is shown as the name followed by the real name in
        // brackets.
        server.accounts().byMobile(b.getString("mobile")).real_name = "李四";
        ChatActivity chat = openChat(a, name(b), 1);
        transfer(chat, name(b) + " (李四)");
        // 100.00 − 20 leaves 80.00 while the transfer is pending.
        assertEquals("80.00", balance(a));
        View row = row(chat, 0);
        assertTrue(row instanceof ChatRowTransferAck);
        assertEquals("房租", text(row, R.id.tv_remark));
        assertEquals("20元", text(row, R.id.tv_money));
        TransferDetailActivity mine = openDetail(chat);
        waitUntil(() -> text(mine, R.id.tv_status).equals("待收款"));
        // The sender's detail has no confirm button, only the pending status.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_sure).getVisibility());

        ChatActivity chatOfB = openChat(b, name(a), 1);
        TransferDetailActivity detail = openDetail(chatOfB);
        waitUntil(() -> text(detail, R.id.tv_status).equals("待你收款"));
        assertEquals("20.00", text(detail, R.id.tv_price));
        assertEquals("房租", text(detail, R.id.tv_describe));
        click(detail, R.id.tv_sure);
        // Accepting closes the detail screen, credits b with 20.00 and changes b's row remark to
        // the received text.
        waitUntil(detail::isFinishing);
        assertEquals("20.00", balance(b));
        assertEquals("已收款", text(row(chatOfB, 0), R.id.tv_remark));
        TransferDetailActivity again = openDetail(chatOfB);
        waitUntil(() -> text(again, R.id.tv_status).equals("你已收款"));
        // Once accepted, the detail shows the received status and the time-received row.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_time_got).getVisibility());
    }

    @Test
    public void bReturnsATransferAfterConfirming() throws Exception {
        JSONObject a = user("100.00");
        JSONObject b = user("0");
        transfer(openChat(a, name(b), 1), name(b));
        ChatActivity chatOfB = openChat(b, name(a), 1);
        TransferDetailActivity detail = openDetail(chatOfB);
        // The return option is shown only to the recipient of a pending transfer.
        waitUntil(() -> detail.findViewById(R.id.ll_return).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_return);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog returns nothing, so a's balance stays at 80.00.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("80.00", balance(a));
        click(detail, R.id.tv_return);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("退回成功");
        assertTrue(detail.isFinishing());
        // After the return, a is back at 100.00 and b still has 0.00.
        assertEquals("100.00", balance(a));
        assertEquals("0.00", balance(b));

        ChatActivity chatOfA = openChat(a, name(b), 1);
        row(chatOfA, 0).performClick();
        // The detail screen is built from the started intent, so the test holds its controller and
        // can destroy it.
        ActivityController<TransferDetailActivity> mine = Robolectric.buildActivity(TransferDetailActivity.class,
                shadowOf(chatOfA).getNextStartedActivity()).setup();
        waitUntil(() -> text(mine.get(), R.id.tv_status).equals("已退回"));
        // leaving by back releases the sound the screen prepared
        MediaPlayer sound = mine.get().getMediaPlayer();
        click(mine.get(), R.id.iv_back);
        mine.destroy();
        // The media player taken before leaving must have reached its end state once the activity
        // is destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void transferChecksAmountPayPasswordQuotaAndBalance() throws Exception {
        JSONObject noPassword = user(null);
        ChatActivity chat = openChat(noPassword, name(user("0")), 1);
        click(chat, R.id.btn_transfer);
        TransferActivity transfer = next(chat, TransferActivity.class);
        click(transfer, R.id.btn);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.et_price, "1");
        click(transfer, R.id.btn);
        assertEquals("支付密码未设置", ShadowToast.getTextOfLatestToast());

        JSONObject a = user("60000");
        chat = openChat(a, name(user("0")), 1);
        click(chat, R.id.btn_transfer);
        TransferActivity second = next(chat, TransferActivity.class);
        // a has 60000, enough balance, yet 50000.01 is 0.01 over the 50000.00 daily quota and is
        // refused.
        type(second, R.id.et_price, "50000.01");
        click(second, R.id.btn);
        waitForToast("超出当日转账额度");
        // The balance is lowered straight on the server to 10, so 20 then fails on balance, not on
        // quota.
        server.accounts().byMobile(a.getString("mobile")).balance = new java.math.BigDecimal("10");
        type(second, R.id.et_price, "20");
        click(second, R.id.btn);
        EditText password = payDialog(second).getView().findViewById(R.id.edit_hollow);
        password.setText("000000");
        waitForToast("支付密码错误");
        assertEquals("", password.getText().toString());
        password.setText(PAY_PASSWORD);
        waitForToast("余额不足");
        // the answer comes after the user has cancelled the spinner and closed the dialog
        password.setText("000000");
        ShadowDialog.getLatestDialog().cancel();
        closePayDialog(second);
        waitForToast("支付密码错误");
        assertEquals("10.00", balance(a));
        // After every refusal, a still has 10.00 and the chat has no transfer row.
        assertEquals(0, rowCount(chat));
    }
}
