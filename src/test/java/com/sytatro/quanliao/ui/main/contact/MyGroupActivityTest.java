/*
 * Tests of the my-groups screen opened from the contacts tab, with groups set up directly on the
 * fake server before a logs in. The first test seeds twelve groups a owns, one where b makes a an
 * admin and one a simply joins, then switches the screen's tabs, checks paging and refresh of the
 * created tab, and opens the joined group's chat. The second makes a group need approval, has a
 * apply, and checks that only the review tab lists it.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;

import java.util.Collections;

import server.ChatCloud;

public class MyGroupActivityTest extends ContactsAppTest {

    @Test
    public void tabsListMyGroupsByRoleInPagesAndATapOpensTheGroupChat() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        String me = a.getString("user_emchat_name");
        // Twelve groups owned by a, enough to need a second page on the created tab.
        for (int i = 1; i <= 12; i++) {
            server.groups().create(me, "建群" + i, Collections.emptyList());
        }
        String managed = server.groups().create(b.getString("user_emchat_name"), "管理群", Collections.singletonList(me));
        // a is made an admin of this group so it shows on the manage tab, not the join tab.
        ChatCloud.setAdmin(managed, me, true);
        String joined = server.groups().create(b.getString("user_emchat_name"), "加入群", Collections.singletonList(me));
        MainActivity main = login(a);
        click(main, R.id.item_group_chat);
        MyGroupActivity groups = next(main, MyGroupActivity.class);
        RecyclerView rv = groups.findViewById(R.id.group_recycle);
        SmartRefreshLayout refresh = groups.findViewById(R.id.refreshView);
        // The screen's first tab is expected to hold one group before any tab is chosen.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);

        click(groups, R.id.tv_create);
        // The first page of the created tab shows 10 of a's 12 groups, oldest name first.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("建群1", text(rv.getChildAt(0), R.id.tv_group_name));
        // Loading more fetches the remaining 2, for 12 in all; a refresh then goes back to the
        // first page of 10.
        pullUp(refresh, rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        refresh.autoRefresh();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        click(groups, R.id.tv_manage);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && "管理群".equals(text(rv.getChildAt(0), R.id.tv_group_name)));
        click(groups, R.id.tv_join);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && "加入群".equals(text(rv.getChildAt(0), R.id.tv_group_name)));
        rv.getChildAt(0).performClick();
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A tapped group opens a group chat: `userId` carries the group id and `chatType` is 2.
        assertEquals(joined, chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void theReviewTabShowsTheGroupsIAskedToJoin() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        String id = server.groups().create(b.getString("user_emchat_name"), "要审核的群", Collections.emptyList());
        // With approval on, a's application only leaves the group waiting for review.
        server.groups().get(id).approval = true;
        MainActivity main = login(a);
        post("/Api/Group/applyGroup", "token", token(a), "group_emchat_id", id);
        click(main, R.id.item_group_chat);
        MyGroupActivity groups = next(main, MyGroupActivity.class);
        RecyclerView rv = groups.findViewById(R.id.group_recycle);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        click(groups, R.id.tv_create);
        // a created no groups here, so the created tab holds one row with no group-name view.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_group_name) == null);
        click(groups, R.id.tv_review);
        waitUntil(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        assertEquals("要审核的群", text(rv.getChildAt(0), R.id.tv_group_name));
    }
}
