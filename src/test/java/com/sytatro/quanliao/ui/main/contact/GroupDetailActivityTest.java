/*
 * Drives the group details screen that details() reaches through my groups and the group's chat,
 * as owner a, member b or outsider c. The tests check what each role may see and do, and how taps
 * turn into changes in the server's group record and in ChatCloud. They cover the member grid and
 * its add cell, the switches, copying, the QR card, the name, notice and nickname editors, the
 * avatar upload, visibility, quitting and dissolving. Child editors hand their results back
 * through back(), which resumes the details screen so it reloads.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import server.ChatCloud;
import server.Oss;

public class GroupDetailActivityTest extends GroupsAppTest {

    /**
     * This overload of open() takes a view id instead of a class, and reads whether that
     * EaseSwitchButton is on.
     */
    private static boolean open(Activity screen, int id) {
        return ((EaseSwitchButton) screen.findViewById(id)).isSwitchOpen();
    }

    @Test
    public void theOwnerAndAMemberSeeTheGroupWithTheirOwnActions() {
        GroupDetailActivity detail = details(a);
        // The count in the title and the members line is 2, for a and b.
        assertEquals("老乡群(2)", text(detail, R.id.tv_title));
        assertEquals(server.groups().get(group).number, text(detail, R.id.tv_group_num));
        assertEquals("共2人", text(detail, R.id.tv_group_member));
        // The owner gets the dissolve button, the management block and the mute row.
        assertEquals("解散该群", text(detail, R.id.btn_create));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_manage_module).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_group_silent).getVisibility());

        detail = details(b);
        // A plain member gets the quit button, loses both management parts, and cannot tap the
        // name row.
        assertEquals("退出该群", text(detail, R.id.btn_create));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_manage_module).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_group_silent).getVisibility());
        assertFalse(detail.findViewById(R.id.ll_name).isClickable());
    }

    @Test
    public void theOwnerInvitesAFriendThroughTheAddCell() {
        GroupDetailActivity detail = details(a);
        // The grid holds a at cell 0 and b at cell 1, so cell 2 is the add cell.
        tapItem(detail.mGridView, 2);
        GroupPickContactsActivity picker = open(detail, GroupPickContactsActivity.class);
        pick(picker, c.getString("nickname"));
        // back() hands the picker's result to the details screen, which must reload to show 3
        // members.
        back(detail, picker);
        waitUntil(() -> "共3人".equals(text(detail, R.id.tv_group_member)));
        assertTrue(ChatCloud.getGroup(group).members.contains(name(c)));

        // the backend tells the group in its chat
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("userId", group).putExtra("chatType", 2)).setup().get();
        // The invite notice is expected as the chat's last row.
        ListView rows = chat.findViewById(R.id.list);
        View notice = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals(a.getString("nickname") + " 邀请 " + c.getString("nickname") + " 加入了群聊",
                text(notice, R.id.ease_tv_money_msg));
    }

    @Test
    public void aMemberCellOpensTheProfileUnlessTheGroupHidesMembers() {
        GroupDetailActivity detail = details(a);
        tapItem(detail.mGridView, 1);
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets b's chat name and both roles as string extras.
        assertEquals(name(b), profile.getStringExtra("user_emchat_name"));
        assertEquals("2", profile.getStringExtra("myRole"));
        assertEquals("0", profile.getStringExtra("otherRole"));

        // c is added straight into ChatCloud, and anonymous is set on the server before c opens
        // the details.
        ChatCloud.addMembers(group, Collections.singletonList(name(c)));
        server.groups().get(group).anonymous = true;
        detail = details(c);
        tapItem(detail.mGridView, 1);
        waitForToast("群主关闭了群员之前查看用户详情");
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Even with members hidden, the owner's cell 0 still opens a's profile.
        tapItem(detail.mGridView, 0);
        assertEquals(name(a), shadowOf(detail).getNextStartedActivity().getStringExtra("user_emchat_name"));

        // With protect also set, even the owner's cell opens nothing.
        server.groups().get(group).protect = "2";
        detail = details(c);
        tapItem(detail.mGridView, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aRemovedMemberSeesTheFifthMemberWhereNoAddCellIs() {
        JSONObject d = newUser(), e = newUser(), f = newUser();
        // Four more members are added so that the group has six before c is removed.
        ChatCloud.addMembers(group, Arrays.asList(name(c), name(d), name(e), name(f)));
        details(c);
        // c is removed after details(c) has left the chat open, so the details are reopened from
        // that chat as a non-member.
        ChatCloud.removeMember(group, name(c));
        click(chat, R.id.iv_group_detail);
        GroupDetailActivity detail = open(chat, GroupDetailActivity.class);
        waitUntil(() -> detail.beans != null);
        // Left with a, b, d, e and f, the removed user's grid has no add cell, so index 4 is f's
        // member cell and opens f's profile.
        assertEquals(f.getString("nickname"), text(detail.mGridView.getAdapter().getView(4, null, detail.mGridView), R.id.tv_name));
        tapItem(detail.mGridView, 4);
        assertEquals(name(f), shadowOf(detail).getNextStartedActivity().getStringExtra("user_emchat_name"));
    }

    @Test
    public void theMembersScreenRemovesAMemberAndTheGroupScreenShowsIt() {
        GroupDetailActivity detail = details(a);
        click(detail, R.id.ll_group_member);
        NewGroupMemberActivity members = open(detail, NewGroupMemberActivity.class);
        click(members, R.id.iv_menu);
        // Item 2 of the menu dialog opens the delete picker.
        choose(2);
        GroupPickDeleteContactsActivity picker = open(members, GroupPickDeleteContactsActivity.class);
        pick(picker, b.getString("nickname"));
        // Results go back twice, picker to members and then members to details, before the details
        // reload to 1 member.
        back(members, picker);
        back(detail, members);
        waitUntil(() -> "共1人".equals(text(detail, R.id.tv_group_member)));
        assertEquals(Collections.singletonList(name(a)), ChatCloud.getGroup(group).members);
    }

    @Test
    public void switchesTurnOffNotificationsBlockMessagesPinTheChatAndMuteAll() {
        GroupDetailActivity detail = details(a);
        click(detail, R.id.mswitch);
        waitUntil(() -> open(detail, R.id.mswitch));
        // Each switch has its own store: the server's quiet list, ChatCloud's block, the
        // conversation's ext field and the group's mute.
        assertTrue(server.groups().get(group).quiet.contains(name(a)));
        click(detail, R.id.pingbi_message);
        waitUntil(() -> open(detail, R.id.pingbi_message));
        assertTrue(ChatCloud.isGroupMessageBlocked(name(a), group));
        click(detail, R.id.switch_top);
        waitUntil(() -> open(detail, R.id.switch_top));
        assertTrue(EMClient.getInstance().chatManager().getConversation(group).getExtField().startsWith("is_top_"));
        click(detail, R.id.rl_group_silent);
        waitForToast("已开启全员禁言");
        assertTrue(open(detail, R.id.switch_group_silent));
        assertTrue(ChatCloud.getGroup(group).muted);

        // A fresh details screen must read all four switches as on from those stores.
        GroupDetailActivity again = details(a);
        assertTrue(open(again, R.id.mswitch) && open(again, R.id.pingbi_message) && open(again, R.id.switch_top)
                && open(again, R.id.switch_group_silent));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNumberAndNameAreCopiedAndTheQrCardShowsTheGroup() {
        // Native graphics mode gives real bitmaps, which the screenshot and the QR decoding below
        // both need.
        GroupDetailActivity detail = details(a);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press on the QR row copies the group number, and a long press on the name row
        // copies the name.
        detail.findViewById(R.id.ll_qrcode).performLongClick();
        waitForToast("群号复制成功");
        assertEquals(server.groups().get(group).number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.ll_name).performLongClick();
        waitForToast("群名复制成功");
        assertEquals("老乡群", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.ll_qrcode).performClick(); // closed before its answer comes
        // Pending transactions run so that the dialog fragment exists to be found, and again after
        // the dismiss.
        detail.getSupportFragmentManager().executePendingTransactions();
        ((GroupCodeDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("myAlert")).dismiss();
        detail.getSupportFragmentManager().executePendingTransactions();
        // Waiting out the requests lets the closed card's answer arrive before the card opens a
        // second time.
        waitForRequests();
        click(detail, R.id.ll_qrcode);
        GroupCodeDialogFragment card = (GroupCodeDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("myAlert");
        // The number fills in once the card's request returns, with the "群ID:" prefix in front.
        waitUntil(() -> ("群ID:" + server.groups().get(group).number).equals(
                ((TextView) card.getView().findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("老乡群", ((TextView) card.getView().findViewById(R.id.tv_name)).getText().toString());
        String code = qrText(card.getView().findViewById(R.id.iv_qr_code));
        // The QR content holds t=2 and the group's chat id.
        assertEquals("http://web.example/#/pages/index/qrcode?t=2&id=" + group + "&liuniu", code);
        screenshot(card.getDialog().getWindow().getDecorView(), "group_qr_card");
        card.getView().findViewById(R.id.iv_save).performClick();
        // In tests, saving the card fails and sharing reports that its app is missing, and each
        // ends in a toast.
        waitForToast("保存失败");
        card.getView().findViewById(R.id.iv_share).performClick();
        waitForToast("未安装微信");

        // c, outside the group, scans the card and gets the group's page
        Intent scanned = scan(login(c), code);
        // c's scan must give an intent carrying the group id, and the page built from it must load
        // the group's name.
        assertEquals(group, scanned.getStringExtra("groupId"));
        GroupSimpleDetailActivity page = Robolectric.buildActivity(GroupSimpleDetailActivity.class, scanned).setup().get();
        waitUntil(() -> "老乡群".equals(text(page, R.id.tv_group_name)));
    }

    @Test
    public void theOwnerRenamesTheGroupButNotToNothing() {
        GroupDetailActivity detail = details(a);
        click(detail, R.id.ll_name);
        GroupNmaeActivity editor = open(detail, GroupNmaeActivity.class);
        // The editor starts with the current name.
        assertEquals("老乡群", text(editor, R.id.mEditText));
        // A name of only spaces is refused with a toast.
        type(editor, R.id.mEditText, "  ");
        click(editor, R.id.tv_right_blue);
        waitForToast("群聊名称不能为空");
        type(editor, R.id.mEditText, "同乡会");
        click(editor, R.id.tv_right_blue);
        back(detail, editor);
        // The new name must reach both the details label and ChatCloud's extension and name.
        waitUntil(() -> "同乡会".equals(text(detail, R.id.tv_group_name)) && ChatCloud.getGroup(group).extension.contains("同乡会"));
        assertEquals("同乡会", ChatCloud.getGroup(group).name);
    }

    @Test
    public void onlyTheOwnerPostsANoticeAndNotAnEmptyOne() {
        // A member's tap on the notice row is refused, since only the owner manages it.
        click(details(b), R.id.rl_notice);
        waitForToast("只有群主才能管理群公告");

        GroupDetailActivity detail = details(a);
        click(detail, R.id.rl_notice);
        GroupNoticeActivity editor = open(detail, GroupNoticeActivity.class);
        // A notice of one space counts as empty.
        type(editor, R.id.mEditText, " ");
        click(editor, R.id.tv_right_blue);
        waitForToast("群公告不能为空");
        type(editor, R.id.mEditText, "周六聚餐");
        // The counter shows the notice's 4 characters against the limit of 500.
        assertEquals("4/500", text(editor, R.id.tv_number));
        click(editor, R.id.tv_right_blue);
        back(detail, editor);
        // The saved notice goes to both the server's about field and ChatCloud's announcement.
        waitUntil(() -> "周六聚餐".equals(server.groups().get(group).about) && "周六聚餐".equals(ChatCloud.getGroup(group).announcement));
        assertEquals("周六聚餐", text(detail, R.id.tv_announcement));
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheGroupAvatar() throws Exception {
        GroupDetailActivity detail = details(a);
        click(detail, R.id.iv_group_head);
        Intent picker = shadowOf(detail).getNextStartedActivity();
        // The avatar tap opens the system content picker, and the test answers it with a 3-byte
        // temp file.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = File.createTempFile("head", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> ChatCloud.getGroup(group).extension.contains("avatar"));
        String logo = server.groups().get(group).logo;
        assertEquals(logo, JSON.parseObject(ChatCloud.getGroup(group).extension).getString("avatar"));
        // The logo URL is Oss.BASE plus the stored key, so cutting off the base finds the 3
        // uploaded bytes, and that URL is also the extension's avatar.
        assertEquals(3, server.oss().get(logo.substring(Oss.BASE.length())).length);
    }

    @Test
    public void myNicknameInTheGroupShowsAfterSaving() {
        GroupDetailActivity detail = details(b);
        click(detail, R.id.ll_user_name);
        UserNameActivity editor = open(detail, UserNameActivity.class);
        type(editor, R.id.mEditText, "小B");
        click(editor, R.id.tv_right_blue);
        // The editor closes itself once saving succeeds, and back() then makes the details reload
        // b's group nickname.
        waitUntil(editor::isFinishing);
        back(detail, editor);
        waitUntil(() -> "小B".equals(text(detail, R.id.tv_group_user_name)));
    }

    @Test
    public void theOwnerLetsOnlyFriendsSeeTheGroup() {
        GroupDetailActivity detail = details(a);
        click(detail, R.id.ll_permissions);
        choose(1);
        // Choosing item 1 sets the label at once, while the server's permission becomes "2" only
        // after its answer.
        assertEquals("仅对好友可见", text(detail, R.id.tv_permissions));
        waitUntil(() -> "2".equals(server.groups().get(group).permission));
    }

    @Test
    public void aMemberQuitsAndTheOwnerDissolvesBothClosingTheChat() {
        GroupDetailActivity detail = details(b);
        // b's quit needs a confirm, and closes both the details and, after the result goes back,
        // the chat.
        click(detail, R.id.btn_create);
        confirm();
        waitUntil(detail::isFinishing);
        back(chat, detail);
        assertTrue(chat.isFinishing());
        assertFalse(ChatCloud.getGroup(group).members.contains(name(b)));

        detail = details(a);
        // The owner's dissolve removes the group from ChatCloud altogether.
        click(detail, R.id.btn_create);
        confirm();
        waitUntil(detail::isFinishing);
        assertNull(ChatCloud.getGroup(group));
    }
}
