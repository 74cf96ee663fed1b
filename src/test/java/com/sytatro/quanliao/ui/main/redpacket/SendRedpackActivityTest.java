/*
 * Robolectric tests for sending red packets in a group chat and opening them as other members.
 * Each test creates a group owned by a, opens the send screen from a's chat, sets the packet up
 * and pays. The test then reopens the chat as each member, one after another, and checks balances
 * through the server. Exclusive packets open only for the chosen receiver. Lucky packets are split
 * across the members, and exactly one member is marked with the best luck.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ChatCloud;

public class SendRedpackActivityTest extends ChatTest {

    private SendRedpackActivity openSend(JSONObject owner, String group) throws Exception {
        // In this chat the transfer button is hidden, leaving only the red-packet button to start
        // the send screen.
        ChatActivity chat = openChat(owner, group, 2);
        assertEquals(View.GONE, chat.findViewById(R.id.btn_transfer).getVisibility());
        click(chat, R.id.btn_red_packet);
        // The started activity is taken and brought up with the helper next.
        return next(chat, SendRedpackActivity.class);
    }

    @Test
    public void anExclusiveGroupRedPacketOpensOnlyForItsReceiver() throws Exception {
        JSONObject a = user("50");
        JSONObject b = user("0");
        JSONObject c = user("0");
        String group = ChatCloud.createGroup(name(a), "g", "", Arrays.asList(name(b), name(c)));
        SendRedpackActivity send = openSend(a, group);
        // The exclusive type shows the receiver row and fixes the count at 1, with the count field
        // disabled.
        click(send, R.id.tv_type_2);
        assertEquals(View.VISIBLE, send.findViewById(R.id.cl_can_receive_user).getVisibility());
        assertEquals("1", text(send, R.id.et_red_count));
        assertFalse(send.findViewById(R.id.et_red_count).isEnabled());
        click(send, R.id.cl_can_receive_user);
        Intent pick = shadowOf(send).getNextStartedActivity();
        // The picker is built directly from the captured intent.
        PickRecieveUserActivity picker = Robolectric.buildActivity(PickRecieveUserActivity.class, pick).setup().get();
        ListView members = picker.findViewById(R.id.list);
        // the members as the group's member list names them, not by their chat ids
        waitUntil(() -> members.getAdapter().getCount() == 2);
        assertEquals(b.getString("nickname"), members.getAdapter().getItem(0));
        members.performItemClick(null, 0, 0);
        // 22 is the result code the picker finishes with. The same code is delivered to the send
        // screen.
        assertEquals(22, shadowOf(picker).getResultCode());
        shadowOf(send).receiveResult(pick, 22, shadowOf(picker).getResultIntent());
        // a cover picked before the amount keeps the amount and the receiver
        pickCover(send, 1);
        type(send, R.id.et_red_money, "6");
        click(send, R.id.send_red_packet);
        pay(send);
        // a starts with 50 and sends 6, leaving 44.00.
        assertEquals("44.00", balance(a));

        ChatActivity chatOfC = openChat(c, group, 2);
        // Row 0 is the packet just sent. For other members, it names the chosen receiver by
        // nickname.
        assertEquals(b.getString("nickname") + "的专属红包", text(row(chatOfC, 0), R.id.tv_is_special));
        assertEquals("6元", text(row(chatOfC, 0), R.id.tv_money));
        row(chatOfC, 0).performClick();
        waitForToast("这是专属红包，你不能领取");
        // c's tap is refused, and c's balance stays at 0.00.
        assertEquals("0.00", balance(c));

        ChatActivity chatOfB = openChat(b, group, 2);
        row(chatOfB, 0).performClick();
        RedPaketDetailActivity detail = waitForNext(chatOfB, RedPaketDetailActivity.class);
        // The detail screen shows the 6.00 that b received, and b's balance matches.
        waitUntil(() -> "6.00".equals(text(detail, R.id.tv_red_money)));
        assertEquals("6.00", balance(b));
    }

    @Test
    public void aLuckyGroupRedPacketIsSharedAndShowsTheBestLuck() throws Exception {
        JSONObject a = user("50");
        JSONObject b = user("0");
        JSONObject c = user("0");
        String group = ChatCloud.createGroup(name(a), "g", "", Arrays.asList(name(b), name(c)));
        SendRedpackActivity send = openSend(a, group);
        type(send, R.id.et_red_money, "1");
        click(send, R.id.send_red_packet);
        // Without a count, the send is refused before any payment.
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_red_count, "2");
        click(send, R.id.send_red_packet);
        pay(send);

        // Each member opens the packet in turn. The detail screen appearing marks the claim as
        // done before the next member tries.
        for (JSONObject member : Arrays.asList(b, c)) {
            ChatActivity chat = openChat(member, group, 2);
            row(chat, 0).performClick();
            waitForNext(chat, RedPaketDetailActivity.class);
        }
        // The sender opens the packet last and sees the summary of both claims.
        RedPaketDetailActivity detail = waitForNext(clickRow(openChat(a, group, 2)), RedPaketDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_receive_result).equals("已领取2/2个，共1.00/1.00元"));
        // The line for the viewer's own received amount stays hidden for the sender.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_recieved_sum_money).getVisibility());
        // The two shares must add up to exactly the 1.00 sent, with nothing lost or created in the
        // split.
        assertEquals("1.00", new java.math.BigDecimal(balance(b)).add(new java.math.BigDecimal(balance(c))).toPlainString());
        RecyclerView list = detail.findViewById(R.id.red_receive_recycle);
        // Measure and layout are run by hand so the RecyclerView binds its rows. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        int best = 0;
        for (int i = 0; i < 2; i++) {
            if (list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_the_best).getVisibility() == View.VISIBLE) {
                best++;
            }
        }
        // Exactly one of the two receivers carries the best-luck marker.
        assertEquals(1, best);
    }

    /**
     * This returns the same chat, so the click can be chained into waitForNext.
     */
    private static ChatActivity clickRow(ChatActivity chat) {
        row(chat, 0).performClick();
        return chat;
    }
}
