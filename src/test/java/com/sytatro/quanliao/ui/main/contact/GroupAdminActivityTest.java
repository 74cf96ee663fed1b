/*
 * Drives the group management screen and the screens it opens through Robolectric, then checks
 * both the views and the records kept by the server and ChatCloud helpers. Before each test,
 * GroupsAppTest makes new users a, b and c, with a owning the group and b as its one member. Each
 * test reaches the screen through admin(), which logs in and walks my groups, the group's chat and
 * its details. Child screens are built by open() from the intent their parent started, and
 * resume() brings a parent back. Backend answers arrive later, so checks go through waitUntil and
 * waitForToast.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.GroupPickBlackActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.web.InnerWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.ChatCloud;
import server.Groups;

public class GroupAdminActivityTest extends GroupsAppTest {

    @Test
    public void theOwnerSeesTheCreatorPartAndTogglesApprovalAndProtection() {
        // The owner sees the title, the creator block and the limit of 200 that a group has before
        // any upgrade.
        GroupAdminActivity admin = admin(a);
        assertEquals("群管理", text(admin, R.id.tv_title));
        assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_group_creator).getVisibility());
        assertEquals("该群人数上限为200", text(admin, R.id.tv_group_limit));
        // The waits below read this one object, so they pass only if the server changes this
        // record in place rather than replacing it.
        Groups.Group record = server.groups().get(group);
        click(admin, R.id.rl_group_msg);
        waitUntil(() -> record.approval);
        click(admin, R.id.rl_group_mem);
        waitUntil(() -> "2".equals(record.protect));

        // Making b an admin in ChatCloud sends details(b) to the tv_manage tab, and that admin's
        // screen hides the creator block.
        ChatCloud.setAdmin(group, name(b), true);
        assertEquals(View.GONE, admin(b).findViewById(R.id.ll_group_creator).getVisibility());
    }

    @Test
    public void muteNearbyAndAnonymousFollowTheirSwitches() {
        GroupAdminActivity admin = admin(a);
        // The mute row gives no switch to poll, so the toast marks when the answer has come back.
        click(admin, R.id.rl_group_silent);
        waitForToast("已开启全员禁言");
        assertTrue(ChatCloud.getGroup(group).muted);
        EaseSwitchButton near = admin.findViewById(R.id.switch_near_show);
        // A new group starts with the nearby switch on, and one tap must turn off both the switch
        // and the server's flag.
        assertTrue(near.isSwitchOpen());
        click(admin, R.id.rl_near_show);
        waitUntil(() -> !near.isSwitchOpen());
        assertFalse(server.groups().get(group).nearby);
        click(admin, R.id.rl_anonymous);
        waitForToast("已开启特殊身份");
        assertTrue(((EaseSwitchButton) admin.findViewById(R.id.switch_anonymous)).isSwitchOpen());
        assertTrue(server.groups().get(group).anonymous);
    }

    @Test
    public void aCopyKeepsTheMembersAndTheSettings() {
        // Approval is set before the copy is made, so the wait below checks that the copy carries
        // this setting over.
        server.groups().get(group).approval = true;
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_copy);
        confirm();
        // The copy must be a second group of a, and get(1) expects it to be listed after the
        // original.
        waitUntil(() -> ChatCloud.getGroupsOf(name(a)).size() == 2);
        ChatCloud.Group copy = ChatCloud.getGroupsOf(name(a)).get(1);
        assertEquals("老乡群", copy.name);
        assertEquals(ChatCloud.getGroup(group).members, copy.members);
        waitUntil(() -> server.groups().get(copy.id).approval);
        // The copy must also show as the second row of a's created-groups tab.
        MainActivity main = login(a);
        click(main, R.id.item_group_chat);
        MyGroupActivity groups = open(main, MyGroupActivity.class);
        waitForRequests(); // the first tab's answer must not come after the chosen tab's
        click(groups, R.id.tv_create);
        RecyclerView rv = groups.findViewById(R.id.group_recycle);
        waitUntil(() -> rv.getChildCount() == 2 && "老乡群".equals(text(rv.getChildAt(1), R.id.tv_group_name)));

        EMClient.getInstance().logout(true); // the chat service turns the next copy down
        click(admin, R.id.tv_copy);
        confirm();
        // A failed copy must show its toast and leave no dialog open.
        waitForToast("复制失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradingNeedsAMembershipAndThenRaisesTheLimit() {
        // Without a membership, the upgrade button opens the in-app web page at the membership
        // route instead of upgrading.
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.ll_level_up);
        Intent web = shadowOf(admin).getNextStartedActivity();
        assertEquals(InnerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pay.app.example/#/pages/openMember", web.getStringExtra("url"));

        // The account's level changes before a new screen is built, so that screen sees a member.
        server.accounts().byMobile(a.getString("mobile")).levels = "1";
        GroupAdminActivity member = admin(a);
        click(member, R.id.ll_level_up);
        confirm();
        // After the dialog is confirmed, both the label and the server's limit must read 500.
        waitUntil(() -> "该群人数上限为500".equals(text(member, R.id.tv_group_limit)));
        assertEquals(500, server.groups().get(group).limit);
    }

    @Test
    public void theOwnerMakesAMemberAdminAndTakesItBack() {
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_admin);
        AdminUpActivity admins = open(admin, AdminUpActivity.class);
        // The admins list starts empty, since only the owner and b are in the group.
        ListView list = admins.findViewById(R.id.list);
        click(admins, R.id.tv_right);
        GroupMember2Activity members = open(admins, GroupMember2Activity.class);
        ListView candidates = members.findViewById(R.id.list);
        // Only one candidate shows, which is b, so row 0 is the member to promote.
        waitUntil(() -> candidates.getAdapter().getCount() == 1);
        tapItem(candidates, 0);
        confirm();
        waitUntil(members::isFinishing);
        assertEquals(Collections.singletonList(name(b)), ChatCloud.getGroup(group).admins);
        // The picker was opened without a result, so resume() brings the admins screen back, and
        // the list must reload to show b.
        resume(admins);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The row's remove button takes the admin role back, and the list and ChatCloud's admins
        // must both empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(ChatCloud.getGroup(group).admins.isEmpty());
    }

    @Test
    public void theOwnerHandsTheGroupToAMember() {
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_owner);
        GroupMember2Activity members = open(admin, GroupMember2Activity.class);
        ListView candidates = members.findViewById(R.id.list);
        // As above, b is the only row offered, so confirming row 0 makes b the owner.
        waitUntil(() -> candidates.getAdapter().getCount() == 1);
        tapItem(candidates, 0);
        confirm();
        waitUntil(() -> ChatCloud.getGroup(group).owner.equals(name(b)));
    }

    @Test
    public void redPacketLimitsNeedBothAmounts() {
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_group_gift_limit);
        GroupGiftLimitActivity limits = open(admin, GroupGiftLimitActivity.class);
        // With only the maximum typed, commit stays disabled, yet the tap must still end in the
        // prompt for a minimum.
        type(limits, R.id.et_max_amount, "200");
        assertFalse(limits.findViewById(R.id.btn_commit).isEnabled());
        click(limits, R.id.btn_commit);
        waitForToast("请输入最小金额");
        type(limits, R.id.et_min_amount, "1");
        click(limits, R.id.btn_commit);
        waitForToast("设置成功");
        // Both amounts are kept as strings on the server, just as they were typed.
        assertEquals("1", server.groups().get(group).minMoney);
        assertEquals("200", server.groups().get(group).maxMoney);

        click(admin, R.id.tv_group_gift_limit);
        // A new limits screen must show the saved maximum and enable commit once it loads.
        GroupGiftLimitActivity again = open(admin, GroupGiftLimitActivity.class);
        waitUntil(() -> "200".equals(text(again, R.id.et_max_amount)) && again.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void aMemberIsBlacklistedAndLetOffAgain() {
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_group_black_list);
        GroupBlackActivity black = open(admin, GroupBlackActivity.class);
        click(black, R.id.iv_right);
        GroupPickBlackActivity picker = open(black, GroupPickBlackActivity.class);
        // Confirming with nothing ticked must be refused with a prompt.
        pick(picker);
        waitForToast("请选择群成员");
        pick(picker, b.getString("nickname"));
        waitForToast("设置成功!");
        assertEquals(Collections.singletonList(name(b)), ChatCloud.getGroup(group).blackList);
        // Blacklisting b also takes b out of the members.
        assertFalse(ChatCloud.getGroup(group).members.contains(name(b)));

        RecyclerView rv = black.findViewById(R.id.rv);
        ((SmartRefreshLayout) black.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals(b.getString("nickname"), text(rv.getChildAt(0), R.id.name));
        // Removing b from the blacklist needs a confirm, and then both the list and ChatCloud must
        // empty.
        rv.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        confirm();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(ChatCloud.getGroup(group).blackList.isEmpty());
    }

    @Test
    public void joinRequestsAndInvitesAreReviewedOneOrMany() {
        // With approval on, c's application and b's invite of d wait for review instead of adding
        // anyone.
        server.groups().get(group).approval = true;
        // d is a new user who is nobody's friend and is invited by b, not by the owner.
        JSONObject d = newUser();
        post("/Api/Group/applyGroup", "token", token(c), "group_emchat_id", group);
        post("/Api/Group/inviteFriends", "token", token(b), "group_emchat_id", group, "ids", name(d));
        GroupAdminActivity admin = admin(a);
        click(admin, R.id.tv_group_review);
        NewGroupActivity review = open(admin, NewGroupActivity.class);
        RecyclerView rv = review.findViewById(R.id.group_recycle);
        waitUntil(() -> rv.getChildCount() == 2);
        // c's application is listed before the invite.
        assertEquals(c.getString("nickname") + " 申请加入群聊", text(rv.getChildAt(0), R.id.tv_info));
        // Agreeing to row 0 removes it from the pending list, which leaves only d's invite.
        rv.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        waitUntil(() -> rv.getChildCount() == 1);
        // The title button opens a batch console, and its refuse applies to the one remaining
        // record.
        click(review, R.id.tv_right);
        review.findViewById(R.id.cl_console).findViewById(R.id.tv_refuse).performClick();
        waitUntil(() -> rv.getChildCount() == 0);
        assertTrue(ChatCloud.getGroup(group).members.contains(name(c)));
        assertFalse(ChatCloud.getGroup(group).members.contains(name(d)));

        // The refused filter shows only d's invite, marked as refused.
        click(review, R.id.tv_sate_refuse);
        waitUntil(() -> rv.getChildCount() == 1 && "拒绝".equals(text(rv.getChildAt(0), R.id.tv_state)));
        assertEquals("邀请 " + d.getString("nickname") + " 加入群聊", text(rv.getChildAt(0), R.id.tv_info));
        // The passed filter shows only c's application, and tapping it starts a screen whose
        // userId extra is the group id.
        click(review, R.id.tv_sate_pass);
        waitUntil(() -> rv.getChildCount() == 1 && "通过".equals(text(rv.getChildAt(0), R.id.tv_state)));
        rv.getChildAt(0).performClick();
        assertEquals(group, shadowOf(review).getNextStartedActivity().getStringExtra("userId"));
    }
}
