/*
 * Tests of sending a one-to-one red packet from a chat, with users created at a given wallet
 * balance. The main test has a send 8.8 out of 100.00, checks the amount preview, the pay dialog,
 * the new chat row and the balance left, then has b open it once and checks the detail screens and
 * that a second tap takes nothing. Another test picks a cover before typing the amount and checks
 * both show on the sent row. The last one checks the refusals: no amount, no pay password, a wrong
 * password, too little balance, and server answers that come back after the dialog is closed.
 */
package com.sytatro.quanliao.ui.main.contact.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowRedAck;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;
import com.sytatro.quanliao.ui.main.redpacket.SeePackPriceActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SingleRedActivityTest extends ChatTest {

    @Test
    public void aSendsBARedPacketFromTheChatAndBOpensIt() throws Exception {
        JSONObject a = user("100.00");
        JSONObject b = user("0");
        ChatActivity chat = openChat(a, name(b), 1);
        click(chat, R.id.btn_red_packet);
        SingleRedActivity red = next(chat, SingleRedActivity.class);
        assertEquals("-- 给" + name(b) + "的红包 --", text(red, R.id.tv_to_user));
        // The preview shows the typed amount with two decimals, so "8." shows as "8.00".
        type(red, R.id.et_price, "8.");
        assertEquals("8.00", text(red, R.id.tv_price));
        type(red, R.id.et_price, "8.8");
        click(red, R.id.btn_1);
        DialogFragment dialog = payDialog(red);
        // The pay dialog fetches the balance before showing it, and shows the amount as typed,
        // "8.8".
        waitUntil(() -> "余额：100.00".equals(text(dialog.getView(), R.id.tv_cur_balance)));
        assertEquals("8.8", text(dialog.getView(), R.id.tv_price));
        pay(red);
        // 100.00 − 8.8 leaves 91.20.
        assertEquals("91.20", balance(a));
        View row = row(chat, 0);
        assertTrue(row instanceof ChatRowRedAck);
        assertEquals("恭喜发财，大吉大利", text(row, R.id.tv_money_greeting));
        assertEquals("8.8元", text(row, R.id.tv_money));
        // The got-gift label stays hidden on the sender's row until the packet is opened.
        assertEquals(View.GONE, row.findViewById(R.id.tv_got_gift).getVisibility());

        ChatActivity chatOfB = openChat(b, name(a), 1);
        row(chatOfB, 0).performClick();
        // Opening the packet goes straight to its detail screen, which credits b with the 8.80 and
        // reports one of one packets taken.
        RedPaketDetailActivity detail = waitForNext(chatOfB, RedPaketDetailActivity.class);
        waitUntil(() -> "8.80".equals(text(detail, R.id.tv_red_money)));
        assertEquals(a.getString("nickname") + "的红包", text(detail, R.id.tv_user_nickname));
        assertEquals("已领取1/1个，共8.80/8.80元", text(detail, R.id.tv_receive_result));
        assertEquals("8.80", balance(b));
        assertEquals(View.VISIBLE, row(chatOfB, 0).findViewById(R.id.tv_got_gift).getVisibility());

        click(detail, R.id.btn_red_pack_detail);
        SeePackPriceActivity amounts = next(detail, SeePackPriceActivity.class);
        RecyclerView list = amounts.findViewById(R.id.price_recycle);
        // The amounts list has one entry, the single claim by b.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // opened once: a second tap shows the details and takes nothing more
        row(chatOfB, 0).performClick();
        // The second tap opens the details again, and b's balance stays at 8.80.
        waitForNext(chatOfB, RedPaketDetailActivity.class);
        assertEquals("8.80", balance(b));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCoverPickedBeforeTheAmountIsTypedShowsOnTheRowWithTheAmount() throws Exception {
        JSONObject a = user("10");
        ChatActivity chat = openChat(a, name(user("0")), 1);
        click(chat, R.id.btn_red_packet);
        SingleRedActivity red = next(chat, SingleRedActivity.class);
        // The cover is picked while the amount is still empty; the row must still carry both the
        // cover and the later amount.
        pickCover(red, 1);
        assertEquals("粉色爱心", text(red, R.id.tv_cover));
        type(red, R.id.et_price, "1.50");
        click(red, R.id.btn_1);
        pay(red);
        assertEquals("1.50元", text(sentRow(chat), R.id.tv_money));
        waitForColour(sentRow(chat).findViewById(R.id.iv_bg), PINK_COVER);
    }

    @Test
    public void sendChecksAmountPayPasswordAndBalance() throws Exception {
        // A user made with no pay password set, which the second click must report once an amount
        // is given.
        JSONObject noPassword = user(null);
        ChatActivity chat = openChat(noPassword, name(user("0")), 1);
        click(chat, R.id.btn_red_packet);
        SingleRedActivity red = next(chat, SingleRedActivity.class);
        click(red, R.id.btn_1);
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        type(red, R.id.et_price, "1");
        click(red, R.id.btn_1);
        assertEquals("支付密码未设置", ShadowToast.getTextOfLatestToast());

        JSONObject a = user("5");
        chat = openChat(a, name(user("0")), 1);
        click(chat, R.id.btn_red_packet);
        red = next(chat, SingleRedActivity.class);
        type(red, R.id.et_price, "8");
        click(red, R.id.btn_1);
        // a has 5 and sends 8, so a right password must still fail on balance.
        EditText password = payDialog(red).getView().findViewById(R.id.edit_hollow);
        password.setText("000000");
        waitForToast("支付密码错误");
        // Each failed payment clears the password field; after a wrong password the dialog stays
        // open for another try.
        assertEquals("", password.getText().toString());
        assertTrue(payDialog(red).getDialog().isShowing());
        password.setText(PAY_PASSWORD);
        waitForToast("余额不足");
        assertEquals("", password.getText().toString());
        // answers that come after the user has cancelled the spinner and closed the dialog
        password.setText("000000");
        ShadowDialog.getLatestDialog().cancel();
        closePayDialog(red);
        waitForToast("支付密码错误");
        // Sending again and closing the new dialog must not go through either; the balance stays
        // at 5.00 and no row is added.
        red.findViewById(R.id.btn_1).performClick();
        closePayDialog(red);
        waitForRequests();
        assertEquals("5.00", balance(a));
        assertEquals(0, rowCount(chat));
    }
}
