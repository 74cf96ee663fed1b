/*
 * Follows group search from the main screen's add button through the add-contact screen to the
 * search screen. The result list updates as the text changes: on a shared word, on a word with no
 * match (one placeholder row), and on a group's number. From the detail screen the user then joins
 * a group without approval, which updates the chat service's member list and relabels the button.
 * For a group that needs approval, the same button only adds the user to its applicants.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ContactsAppTest;

import org.junit.Test;

import java.util.Collections;

import server.ChatCloud;

public class SearchGroupActivityTest extends ContactsAppTest {

    /**
     * The join button's label changes with membership, so callers poll it rather than read it
     * once.
     */
    private static String button(GroupSimpleDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.btn_add_to_group)).getText().toString();
    }

    @Test
    public void searchAsYouTypeThenJoinAGroupOrAskToJoin() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        String open = server.groups().create(b.getString("user_emchat_name"), "周末爬山", Collections.emptyList());
        String closed = server.groups().create(b.getString("user_emchat_name"), "周末读书", Collections.emptyList());
        // Only this group needs approval; the other keeps the default, so joining it takes effect
        // at once.
        server.groups().get(closed).approval = true;
        MainActivity main = login(a);
        click(main, R.id.iv_btn_add);
        AddContactActivity add = next(main, AddContactActivity.class);
        click(add, R.id.tv_search_group);
        SearchGroupActivity search = next(add, SearchGroupActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv);
        type(search, R.id.et_search, "周末");
        // Waiting for a group-name view in the first child makes sure the rows are bound, not just
        // counted.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        type(search, R.id.et_search, "没有这个群");
        // No match still leaves one item, but it has no group-name view, so it is the empty
        // placeholder and not a group.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_group_name) == null);
        // Typing the group's number finds exactly one group, which shows the name search alone
        // could not single out.
        type(search, R.id.et_search, server.groups().get(open).number);
        waitUntil(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        // The name carries a bracketed 1; the group holds only its creator.
        assertEquals("周末爬山(1)", text(rv.getChildAt(0), R.id.tv_group_name));

        rv.getChildAt(0).performClick();
        GroupSimpleDetailActivity detail = next(search, GroupSimpleDetailActivity.class);
        // The detail screen checks membership over the network first, so the apply label appears
        // only after that answer.
        waitUntil(() -> "申请加入".equals(button(detail)));
        click(detail, R.id.btn_add_to_group);
        waitForToast("加入成功");
        waitUntil(() -> "进入群聊".equals(button(detail)));
        assertTrue(ChatCloud.getGroup(open).members.contains(a.getString("user_emchat_name")));
        click(detail, R.id.btn_add_to_group);
        ChatActivity chat = next(detail, ChatActivity.class);
        assertEquals(open, chat.getIntent().getStringExtra("userId"));

        // The search screen was never finished, so typing into it again starts a new search in the
        // same list.
        type(search, R.id.et_search, "读书");
        waitUntil(() -> rv.getChildCount() == 1 && "周末读书(1)".equals(text(rv.getChildAt(0), R.id.tv_group_name)));
        rv.getChildAt(0).performClick();
        GroupSimpleDetailActivity ask = next(search, GroupSimpleDetailActivity.class);
        waitUntil(() -> "申请加入".equals(button(ask)));
        click(ask, R.id.btn_add_to_group);
        waitForToast("申请已提交，请等待审核");
        // With approval on, the request lands in the group's applicants and not in its members.
        assertEquals(Collections.singletonList(a.getString("user_emchat_name")), server.groups().get(closed).applicants);
    }
}
