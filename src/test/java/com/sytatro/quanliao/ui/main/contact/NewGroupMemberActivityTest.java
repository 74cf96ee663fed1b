/*
 * Tests of the group member list reached from a group's detail screen, using the group, users a, b
 * and c and the helpers inherited from `GroupsAppTest`. They check that members load with the
 * owner first, that a refresh picks up members added on the server, and that search narrows the
 * list and a tap opens a profile with the member's role. They also check that a plain member of an
 * anonymous group can neither open profiles nor send friend requests, and that the menu can invite
 * contacts and send friend requests.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import org.junit.Test;

import java.util.Collections;

import server.ChatCloud;

public class NewGroupMemberActivityTest extends GroupsAppTest {

    /**
     * Opens the member screen from the group detail's member entry; the detail screen must already
     * be showing.
     */
    private NewGroupMemberActivity members(GroupDetailActivity detail) {
        click(detail, R.id.ll_group_member);
        return open(detail, NewGroupMemberActivity.class);
    }

    /**
     * Builds the row view for the position with no recycled view, so a row can be read whether or
     * not it is on screen.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void membersAreListedOwnerFirstFoundBySearchAndOpenTheirProfile() {
        NewGroupMemberActivity members = members(details(a));
        ListView list = members.findViewById(R.id.list);
        // Before c is added the group has exactly two members, a and b.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitForRequests(); // the opening loads are all in
        // c is added on the server only, so only the refresh below can bring the count to 3.
        ChatCloud.addMembers(group, Collections.singletonList(name(c)));
        ((SmartRefreshLayout) members.findViewById(R.id.refresh_view)).autoRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The owner, a, is listed first and labelled as owner; the next row is labelled as a plain
        // member.
        assertEquals(a.getString("nickname"), row(list, 0, R.id.name));
        assertEquals("群主", row(list, 0, R.id.tv_type));
        assertEquals("群成员", row(list, 1, R.id.tv_type));
        type(members, R.id.et_seach, b.getString("nickname"));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        tapItem(list, 0);
        Intent profile = shadowOf(members).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(name(b), profile.getStringExtra("user_emchat_name"));
        // A plain member's profile is opened with `otherRole` "0".
        assertEquals("0", profile.getStringExtra("otherRole"));
    }

    @Test
    public void aPlainMemberCannotOpenOrAddOtherMembersOfAnAnonymousGroup() {
        ChatCloud.addMembers(group, Collections.singletonList(name(c)));
        // c is a plain member, and the group is made anonymous before c opens the list.
        server.groups().get(group).anonymous = true;
        NewGroupMemberActivity members = members(details(c));
        ListView list = members.findViewById(R.id.list);
        type(members, R.id.et_seach, b.getString("nickname"));
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        tapItem(list, 0);
        waitForToast("群主关闭了群员之前查看用户详情");
        click(members, R.id.iv_menu);
        // Menu choice 1, the friend-request entry, is refused with the same toast, and neither tap
        // starts an activity.
        choose(1);
        waitForToast("群主关闭了群员之前查看用户详情");
        assertNull(shadowOf(members).getNextStartedActivity());
    }

    @Test
    public void theMenuInvitesFriendsAndSendsFriendRequests() {
        GroupDetailActivity detail = details(a);
        NewGroupMemberActivity members = members(detail);
        click(members, R.id.iv_menu);
        // Menu choice 0 invites from the contact picker; after going back twice, the detail
        // screen's count goes from 2 to 3 once c is in.
        choose(0);
        GroupPickContactsActivity picker = open(members, GroupPickContactsActivity.class);
        pick(picker, c.getString("nickname"));
        back(members, picker);
        back(detail, members);
        waitUntil(() -> "共3人".equals(((TextView) detail.findViewById(R.id.tv_group_member)).getText().toString()));

        members = members(detail);
        click(members, R.id.iv_menu);
        choose(1);
        GroupMemberToFriendActivity friends = open(members, GroupMemberToFriendActivity.class);
        pick(friends, b.getString("nickname"));
        waitForToast("好友申请已发送");
        // The request sent to b must show up as exactly one record in b's friend records.
        assertEquals(1, post("/Api/friends_api/allFriendRecord", "token", token(b)).getJSONArray("data").size());
    }
}
