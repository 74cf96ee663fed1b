/*
 * Robolectric tests for the user-profile screen and the screens it leads to: remarks, the
 * blacklist, a friend's entries and deleting the friend, the user's own profile, complaints,
 * controls for a group member, a failed load, and the group-nickname screen. Users, friendships,
 * groups and posts are set up directly on the server fixture from ContactsAppTest before the app
 * logs in. A profile is reached from the first contact row or built from an intent with chosen
 * extras. Either way it is used only after tv_quan_num gains the "ID：" prefix, which marks the
 * loaded state. Screens opened for a result are built by hand and their results fed back.
 */
package com.sytatro.quanliao.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.album.preview.MyPreviewActivity;
import com.sytatro.quanliao.ui.main.contact.ContactsAppTest;
import com.sytatro.quanliao.ui.main.contact.GreetActivity;
import com.sytatro.quanliao.ui.main.contact.MyContactList2Fragment;
import com.sytatro.quanliao.ui.main.contact.UserNameActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.FriendCircleActivity;
import com.sytatro.quanliao.ui.main.message.complain.ComplaintActivity;
import com.sytatro.quanliao.ui.main.message.social.CommentGroupActivity;
import com.sytatro.quanliao.ui.main.message.social.SocialInfoActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ChatCloud;
import server.Groups;

public class UserInfoActivityTest extends ContactsAppTest {

    /** The profile the contact list opens for its first row, once loaded. */
    private static UserInfoActivity profileFromList(MainActivity main) {
        // Contacts must finish loading before the first row can be clicked; in these tests b is
        // a's only friend, so row 0 is b.
        MyContactList2Fragment tab = contacts(main);
        waitUntil(() -> !names(tab).isEmpty());
        list(tab).performItemClick(null, 0, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil(() -> text(profile, R.id.tv_quan_num).startsWith("ID："));
        return profile;
    }

    /**
     * Takes extras as key, value pairs, so profile("userId", id, "add_type", "2") puts two string
     * extras; an odd count throws on the missing value.
     */
    private static UserInfoActivity profile(String... extras) {
        Intent intent = new Intent(app(), UserInfoActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(profile, R.id.tv_quan_num).startsWith("ID："));
        return profile;
    }

    /**
     * Presses the positive button of the newest dialog, which must be a support AlertDialog or the
     * cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aRemarkSetOnBShowsInAsList() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        befriend(a, b);
        MainActivity main = login(a);
        UserInfoActivity profile = profileFromList(main);
        assertEquals(b.getString("nickname"), text(profile, R.id.tv_user_nickname));
        // The remark editor is started for a result with request code 9; GreetActivity is built
        // from that intent, and its result is fed back by hand.
        click(profile, R.id.ll_set_mark);
        ShadowActivity.IntentForResult forResult = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(9, forResult.requestCode);
        GreetActivity greet = Robolectric.buildActivity(GreetActivity.class, forResult.intent).setup().get();
        type(greet, R.id.et_content, "Bobby");
        click(greet, R.id.tv_right_blue);
        waitUntil(greet::isFinishing);
        assertEquals("备注设置成功", ShadowToast.getTextOfLatestToast());
        shadowOf(profile).receiveResult(forResult.intent, shadowOf(greet).getResultCode(), shadowOf(greet).getResultIntent());
        // After the result is fed back, the contact list shows the remark in place of b's
        // nickname.
        waitUntil(() -> names(contacts(main)).equals(Collections.singletonList("Bobby")));

        UserInfoActivity again = profileFromList(main);
        // Reopened, the profile shows the remark as its title and the real nickname after "昵称：".
        assertEquals("Bobby", text(again, R.id.tv_user_nickname));
        assertEquals("昵称：" + b.getString("nickname"), text(again, R.id.tv_name2));
    }

    @Test
    public void blacklistingBMovesBToTheBlacklistAndBackOnRemoval() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        befriend(b, a);
        MainActivity main = login(a);
        UserInfoActivity profile = profileFromList(main);
        click(profile, R.id.ll_black_list);
        // Blacklisting asks for confirmation first.
        confirm();
        waitForToast("已加入黑名单");
        // b is no longer a friend, so the add-friend entry shows.
        waitUntil(() -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        // The contact list is reloaded by hand through getData; it drops b while b is blacklisted
        // and lists b again after removal.
        contacts(main).getData();
        waitUntil(() -> names(contacts(main)).isEmpty());

        click(main, R.id.item_friend_black);
        BlackActivity black = next(main, BlackActivity.class);
        android.support.v7.widget.RecyclerView rv = black.findViewById(R.id.rv);
        // Rows are bound asynchronously, so the wait also requires the name view to exist before
        // it is read.
        waitUntil(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.name) != null);
        assertEquals(b.getString("nickname"), ((TextView) rv.getChildAt(0).findViewById(R.id.name)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        waitForToast("已移出黑名单");
        waitUntil(() -> black.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        contacts(main).getData();
        waitUntil(() -> names(contacts(main)).equals(Collections.singletonList(b.getString("nickname"))));
    }

    @Test
    public void aFriendsEntriesAndDeletingTheFriend() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        befriend(a, b);
        // A group with a as owner and b as member makes the social info screen count one group in
        // common, "1个".
        String group = server.groups().create(a.getString("user_emchat_name"), "老友群",
                Collections.singletonList(b.getString("user_emchat_name")));
        // One post with one image fills the circle preview strip with a single thumbnail.
        server.circle().post(b.getString("user_id"), "hi", "http://img.example/1.png");
        UserInfoActivity profile = profileFromList(login(a));
        click(profile, R.id.ll_send_msg);
        assertEquals(b.getString("user_emchat_name"), next(profile, ChatActivity.class).getIntent().getStringExtra("userId"));
        click(profile, R.id.iv_user_head);
        // The preview gets b's avatar as a one-item url list; here that item is an empty string.
        assertEquals(Collections.singletonList(""), next(profile, MyPreviewActivity.class).getIntent().getSerializableExtra("urls"));
        click(profile, R.id.ll_friend_circle);
        assertEquals(b.getString("user_id"), next(profile, FriendCircleActivity.class).getIntent().getStringExtra("userId"));
        android.support.v7.widget.RecyclerView images = profile.findViewById(R.id.circle_info_recycle);
        waitUntil(() -> images.getChildCount() == 1);

        // More settings is started for a result, and SetUserInfoActivity is built from that
        // intent.
        click(profile, R.id.btn_set_more);
        ShadowActivity.IntentForResult more = shadowOf(profile).getNextStartedActivityForResult();
        SetUserInfoActivity settings = Robolectric.buildActivity(SetUserInfoActivity.class, more.intent).setup().get();
        click(settings, R.id.tv_social_info);
        SocialInfoActivity social = next(settings, SocialInfoActivity.class);
        assertEquals("1个", text(social, R.id.tv_num));
        assertEquals("来自搜索", text(social, R.id.tv_resouse));
        click(social, R.id.layout_comment_group);
        CommentGroupActivity groups = next(social, CommentGroupActivity.class);
        android.support.v7.widget.RecyclerView rv = groups.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        // The tapped common group opens a group chat for a result, with chatType 2 and the group
        // id as userId.
        Intent chat = shadowOf(groups).getNextStartedActivityForResult().intent;
        assertEquals(group, chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));

        click(settings, R.id.tv_delete_friend);
        confirm();
        waitUntil(settings::isFinishing);
        // Deleting the friend finishes settings with result code 11; fed back, that code closes
        // the profile too, and the server no longer counts the two as friends.
        assertEquals(11, shadowOf(settings).getResultCode());
        shadowOf(profile).receiveResult(more.intent, 11, null);
        assertTrue(profile.isFinishing());
        assertFalse(server.friends().areFriends(b.getString("user_id"), a.getString("user_id")));
    }

    @Test
    public void myOwnProfileAndComplaining() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        login(a);
        // Opened by the user's own emchat name: the remark and more-settings entries are hidden,
        // and the friend-circle entry shows once loaded.
        UserInfoActivity mine = profile("user_emchat_name", a.getString("user_emchat_name"));
        waitUntil(() -> mine.findViewById(R.id.ll_friend_circle).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.ll_set_mark).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_set_more).getVisibility());
        // Long-pressing the ID line copies user_name to the clipboard.
        mine.findViewById(R.id.tv_quan_num).performLongClick();
        assertEquals("ID复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString("user_name"), ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // A stranger's profile opened by userId; add_type "2" is passed through unchanged to the
        // add-friend request screen.
        UserInfoActivity stranger = profile("userId", b.getString("user_id"), "add_type", "2");
        waitUntil(() -> stranger.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(stranger, R.id.ll_add_friend);
        assertEquals("2", next(stranger, ApplyAddFriendActivity.class).getIntent().getStringExtra("add_type"));
        click(stranger, R.id.btn_tousu);
        ComplaintActivity complaint = next(stranger, ComplaintActivity.class);
        // An empty complaint is refused with a toast; a filled one is submitted and closes the
        // screen.
        click(complaint, R.id.tv_right_blue);
        waitForToast("请输入投诉内容");
        type(complaint, R.id.et_content, "骚扰");
        click(complaint, R.id.tv_right_blue);
        waitForToast("投诉已提交");
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void aGroupMemberAsTheOwnerAndAsAnAdminSeesThem() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        JSONObject c = newUser();
        String id = server.groups().create(a.getString("user_emchat_name"), "群",
                Arrays.asList(b.getString("user_emchat_name"), c.getString("user_emchat_name")));
        Groups.Group group = server.groups().get(id);
        // c is recorded as invited by b, while b has no inviter entry.
        group.inviters.put(c.getString("user_emchat_name"), b.getString("user_emchat_name"));
        login(a);
        // myRole "2" against otherRole "0" shows the group controls; for b the inviter shown is a,
        // and because a is the viewer, tapping it only toasts.
        UserInfoActivity member = profile("user_emchat_name", b.getString("user_emchat_name"), "groupId", id,
                "myRole", "2", "otherRole", "0", "add_type", "1");
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_group_control).getVisibility());
        assertEquals(a.getString("nickname"), text(member, R.id.tv_group_info));
        click(member, R.id.tv_group_info);
        assertEquals("邀请人是你哦~", ShadowToast.getTextOfLatestToast());

        EaseSwitchButton silent = member.findViewById(R.id.switch_group_silent);
        // Silencing is checked both on the switch and in the server's silenced set.
        click(member, R.id.rl_group_silent);
        waitUntil(silent::isSwitchOpen);
        assertTrue(group.silenced.contains(b.getString("user_emchat_name")));
        // Making b an admin is read back from ChatCloud's group admins.
        click(member, R.id.rl_group_manager);
        waitForToast("已设为管理员");
        assertTrue(((EaseSwitchButton) member.findViewById(R.id.switch_group_manager)).isSwitchOpen());
        assertEquals(Collections.singletonList(b.getString("user_emchat_name")), ChatCloud.getGroup(id).admins);
        // Removing b takes b out of the members, which is why the next admin change is refused.
        click(member, R.id.tv_group_remove);
        waitForToast("移除成功");
        assertFalse(ChatCloud.getGroup(id).members.contains(b.getString("user_emchat_name")));
        // a refused change leaves the switch as it was
        click(member, R.id.rl_group_manager);
        waitForToast("该用户不在群里");
        assertTrue(((EaseSwitchButton) member.findViewById(R.id.switch_group_manager)).isSwitchOpen());

        // Viewing c with myRole "1", the admin row is hidden but removal stays available.
        UserInfoActivity invited = profile("user_emchat_name", c.getString("user_emchat_name"), "groupId", id,
                "myRole", "1", "otherRole", "0");
        assertEquals(View.GONE, invited.findViewById(R.id.rl_group_manager).getVisibility());
        assertEquals(View.VISIBLE, invited.findViewById(R.id.tv_group_remove).getVisibility());
        // The inviter line names b: while a and b are not friends, tapping it opens b's profile in
        // this group, and once they are friends it opens a chat with b.
        click(invited, R.id.tv_group_info);
        waitUntil(() -> shadowOf(invited).peekNextStartedActivity() != null);
        Intent next = shadowOf(invited).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b.getString("user_emchat_name"), next.getStringExtra("user_emchat_name"));
        assertEquals(id, next.getStringExtra("groupId"));
        befriend(a, b);
        click(invited, R.id.tv_group_info);
        waitUntil(() -> shadowOf(invited).peekNextStartedActivity() != null);
        assertEquals(b.getString("user_emchat_name"), next(invited, ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void aProfileWithNoNetworkAnswerDoesNothing() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        login(a);
        // Points the API base at a local address so that the profile request fails with the
        // connection-error toast.
        System.setProperty("api.base", "http://127.0.0.1:9");
        Intent intent = new Intent(app(), UserInfoActivity.class).putExtra("user_emchat_name", b.getString("user_emchat_name"));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        waitForToast("网络连接失败，请连接网络！");
        // With no profile loaded, none of these taps starts a screen and the nickname stays empty.
        for (int id : new int[]{R.id.ll_set_mark, R.id.ll_black_list, R.id.iv_user_head, R.id.btn_tousu}) {
            click(profile, id);
        }
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals("", text(profile, R.id.tv_user_nickname));
    }

    @Test
    public void myNicknameInAGroup() {
        JSONObject a = newUser();
        String id = server.groups().create(a.getString("user_emchat_name"), "群", Collections.emptyList());
        login(a);
        Intent intent = new Intent(app(), UserNameActivity.class).putExtra("name", "阿A").putExtra("group_emchat_id", id);
        UserNameActivity screen = Robolectric.buildActivity(UserNameActivity.class, intent).setup().get();
        assertEquals("我的群昵称", text(screen, R.id.tv_title));
        assertEquals("阿A", text(screen, R.id.mEditText));
        // A single space is refused like an empty name, with a toast and no request.
        type(screen, R.id.mEditText, " ");
        click(screen, R.id.tv_right_blue);
        assertEquals("群聊名称不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.mEditText, "小A");
        click(screen, R.id.tv_right_blue);
        waitUntil(screen::isFinishing);
        // The new nickname is stored on the server's group, keyed by a's emchat name.
        assertEquals("小A", server.groups().get(id).nicknames.get(a.getString("user_emchat_name")));
    }
}
