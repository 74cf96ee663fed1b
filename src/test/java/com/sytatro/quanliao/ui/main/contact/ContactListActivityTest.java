/*
 * Tests the contact picker that a chat opens in two ways. A long-pressed message opens it to
 * forward the message to a friend, after a confirmation dialog. Typing @ in a group chat opens it
 * for a result that puts the friend's name into the input. person makes users and friendships
 * through the backend's friend API, so the picker's list comes from real answers. forward sends a
 * text and long-presses it. names and tap read and click the picker's rows through its adapter, so
 * they also work for rows the list has not laid out.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ChatCloud;

/**
 * Builds on ChatTest, so openChat logs in again and destroys earlier chats each time it is called.
 */
public class ContactListActivityTest extends ChatTest {

    /** A new user with the given nickname, friends with each of friends (asked and accepted on the backend). */
    private static JSONObject person(String nickname, JSONObject... friends) {
        // A null balance leaves the user without a pay password or a funded wallet; none is needed
        // here.
        JSONObject user = user(null);
        server.accounts().byMobile(user.getString("mobile")).nickname = nickname;
        for (JSONObject friend : friends) {
            // The friendship follows the app's own steps: the new user applies, the friend reads
            // the first record of their apply list and accepts it with state 1. Each friend here
            // receives only one application.
            post("/Api/friends_api/submitApply", "token", token(user), "user_id", friend.getString("user_id"));
            String id = post("/Api/friends_api/allFriendRecord", "token", token(friend)).getJSONArray("data").getJSONObject(0).getString("id");
            post("/Api/friends_api/doHandleApply", "token", token(friend), "state", "1", "id", id);
        }
        return user;
    }

    private static String token(JSONObject user) {
        return server.accounts().byMobile(user.getString("mobile")).token;
    }

    /** Sends text in the chat and long-presses it, which opens the picker to forward it. */
    private static ContactListActivity forward(ChatActivity chat, String text) {
        type(chat, R.id.et_sendmessage, text);
        click(chat, R.id.btn_send);
        // The newest row is the message just sent, and the long press on it opens the picker.
        row(chat, rowCount(chat) - 1).performLongClick();
        return next(chat, ContactListActivity.class);
    }

    private static List<String> names(ContactListActivity picker) {
        ListView list = picker.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // The adapter check makes a list with no adapter yet count as empty rather than fail.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.name));
        }
        return names;
    }

    private static void tap(ContactListActivity picker, String name) {
        ListView list = picker.findViewById(R.id.list);
        int position = names(picker).indexOf(name);
        // The row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static AlertDialog dialog() {
        // The picker's confirmation is the most recently created dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLongPressedMessageIsForwardedToThePickedFriend() throws Exception {
        JSONObject b = person("Bob");
        JSONObject c = person("Carol");
        JSONObject a = person("Ann", b, c);
        ChatActivity chat = openChat(a, name(b), 1);
        // Ann is friends with both Bob and Carol, so the picker should list exactly these two.
        ContactListActivity picker = forward(chat, "你好");
        assertEquals("你好", text(row(chat, 0), R.id.tv_chatcontent));
        assertEquals("选择联系人", text(picker, R.id.tv_title));
        waitUntil(() -> names(picker).size() == 2);
        tap(picker, "Carol");
        // The confirmation names the picked friend's nickname.
        assertEquals("确定要转发到Carol?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(picker::isFinishing);
        // Confirming finishes both the picker and the chat the message came from.
        assertTrue(chat.isFinishing());
        ChatActivity toCarol = next(picker, ChatActivity.class);
        assertEquals("你好", text(row(toCarol, 0), R.id.tv_chatcontent));
        // Opening Carol's chat with Ann shows the message was delivered, not only shown on Ann's
        // side.
        assertEquals("你好", text(row(openChat(c, name(a), 1), 0), R.id.tv_chatcontent));
    }

    @Test
    public void thePickerSortsByInitialLetterAndSearchesByNickname() throws Exception {
        JSONObject b = person("bob");
        JSONObject a = person("Ann", person("carol"), b, person("张三"), person("Alice"));
        ContactListActivity picker = forward(openChat(a, name(b), 1), "hi");
        waitUntil(() -> names(picker).size() == 4);
        // Sorting ignores case: bob comes after Alice and before carol, and the Chinese nickname
        // comes after the Latin ones.
        assertEquals(Arrays.asList("Alice", "bob", "carol", "张三"), names(picker));
        // The search ignores case and matches anywhere in the nickname: AR finds carol but none of
        // Alice, bob or 张三.
        type(picker, R.id.et_seach, "AR");
        waitUntil(() -> names(picker).equals(Collections.singletonList("carol")));
        tap(picker, "carol");
        assertEquals("确定要转发到carol?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Cancelling only closes the dialog; the picker stays open for another pick.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !dialog().isShowing());
        assertFalse(picker.isFinishing());
        // Clearing the search brings back the full list of four.
        type(picker, R.id.et_seach, "");
        waitUntil(() -> names(picker).size() == 4);
    }

    @Test
    public void searchingWithNoFriendsKeepsTheListEmpty() throws Exception {
        JSONObject a = person("Ann");
        // Bob is not Ann's friend, so the picker has no one to list.
        ContactListActivity picker = forward(openChat(a, name(person("Bob")), 1), "hi");
        type(picker, R.id.et_seach, "b");
        // The list is read at once with no wait, so the search must not fill the list on its own.
        assertEquals(Collections.emptyList(), names(picker));
    }

    @Test
    public void typingAtInAGroupChatInsertsTheMentionedFriendsName() throws Exception {
        JSONObject b = person("Bob");
        JSONObject a = person("Ann", b);
        String group = ChatCloud.createGroup(name(a), "g", "", Collections.singletonList(name(b)));
        ChatActivity chat = openChat(a, group, 2);
        EditText input = chat.findViewById(R.id.et_sendmessage);
        // Inserting @ at the cursor, as typing does, is what makes the chat open the picker for a
        // result.
        input.getText().insert(input.getSelectionStart(), "@");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Type 2 is the mode in which the picker returns its pick and does not forward.
        assertEquals(2, request.intent.getIntExtra("type", 0));
        ContactListActivity picker = next(chat, ContactListActivity.class);
        waitUntil(() -> names(picker).size() == 1);
        tap(picker, "Bob");
        // In this mode a tap sets the result at once and shows no confirmation.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(name(b), result.getStringExtra("id"));
        // The result is handed back by hand, since nothing here delivers it on its own.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The mention is inserted as @ plus the nickname and a trailing space.
        assertEquals("@Bob ", text(chat, R.id.et_sendmessage));
    }
}
