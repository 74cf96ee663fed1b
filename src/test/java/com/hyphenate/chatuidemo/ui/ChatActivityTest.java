/*
 * Checks how a chat screen shows two special kinds of message and what a click on one of them
 * does. One user sends another a contact card, and a group notice is sent to a group; both go
 * through ChatCloud before any screen opens, so they are already waiting when the chat loads.
 * deliver builds each message as if it came from another account. The card's row opens the carded
 * user's profile. Opening the group chat logs in again and destroys the first chat.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowGroupSysAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowMingpianAck;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import org.junit.Test;

import java.util.Collections;

import server.ChatCloud;

public class ChatActivityTest extends ChatTest {

    /** A message as the chat service delivers it from one user to another user or a group. */
    private static EMMessage deliver(JSONObject from, String to, String text, boolean group) {
        // The library builds an outgoing text message to the recipient; setFrom then replaces the
        // sender, so the receiving chat lists it as incoming from that user.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(name(from));
        // Only group messages get a chat type set here; a one-to-one message keeps the library's
        // default.
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        return message;
    }

    @Test
    public void aCardAndAGroupNoticeShowByTheirRowsAndTheCardOpensTheProfile() throws Exception {
        // Balance "0" still gives each user a pay password and a wallet; only the accounts are
        // used here.
        JSONObject a = user("0");
        JSONObject b = user("0");
        JSONObject c = user("0");
        EMMessage card = deliver(b, name(a), "[名片]", false);
        // These attributes are what make the text message a card: the card flag, the display name,
        // and the chat name of the user the card points to.
        card.setAttribute("action_contact_mingpian", true);
        card.setAttribute("name", "王五");
        card.setAttribute("user_emchat_name", name(c));
        ChatCloud.send(card);
        String group = ChatCloud.createGroup(name(b), "g", "", Collections.singletonList(name(a)));
        // The text's placeholders %doUser and %acceptUserStr are filled from the JSON attributes
        // of the same names. With nicknames 小B and 小A, the row at the end shows 小B邀请小A加入了群聊.
        EMMessage notice = deliver(b, group, "%doUser邀请%acceptUserStr加入了群聊", true);
        notice.setAttribute("is_group_sys_msg", "1");
        notice.setAttribute("doUser", "{\"user_emchat_name\":\"" + name(b) + "\",\"nickname\":\"小B\"}");
        notice.setAttribute("acceptUserStr", "[{\"user_emchat_name\":\"" + name(a) + "\",\"nickname\":\"小A\"}]");
        ChatCloud.send(notice);

        // chatType 1 opens a one-to-one chat, logged in as a, with b as the peer, so the card is
        // its first row.
        ChatActivity chat = openChat(a, name(b), 1);
        View row = row(chat, 0);
        assertTrue(row instanceof ChatRowMingpianAck);
        assertEquals("王五", text(row, R.id.tv_name));
        row.performClick();
        UserInfoActivity profile = next(chat, UserInfoActivity.class);
        // The profile loads over the network, so the nickname is polled until it matches c's
        // nickname from registration.
        waitUntil(() -> text(profile, R.id.tv_user_nickname).equals(c.getString("nickname")));
        // chatType 2 opens the group; the call logs in again and destroys the chat opened before.
        row = row(openChat(a, group, 2), 0);
        assertTrue(row instanceof ChatRowGroupSysAck);
        assertEquals("小B邀请小A加入了群聊", text(row, R.id.ease_tv_money_msg));
    }
}
