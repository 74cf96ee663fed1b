/*
 * Robolectric tests for the friend-circle screen, run against the in-process server fixture that
 * ContactsAppTest exposes as server. The first test reaches the screen through a friend's profile.
 * It checks that ten posts load first, that pull-up adds the rest, that a refresh drops back to
 * ten, and that the new-message notice appears. The second test opens the screen directly and
 * walks through like, unlike, comment, reply, comment deletion and post deletion. It then reopens
 * the screen to check what the server kept. Rows are read by position, so the assertions rely on
 * the newest post coming first.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ContactsAppTest;
import com.sytatro.quanliao.ui.main.contact.MyContactList2Fragment;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FriendCircleActivityTest extends ContactsAppTest {

    /**
     * Joins the text of every child of a row's ll_comments box, each followed by a newline, so two
     * comments give two newline-ended lines and an empty box gives an empty string. The row must
     * be laid out in the RecyclerView, and every child must be a TextView or the cast fails.
     */
    private static String comments(RecyclerView rv, int row) {
        LinearLayout box = rv.getChildAt(row).findViewById(R.id.ll_comments);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            all.append(((TextView) box.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void aFriendsCircleFromTheProfileComesInPagesAndMyNoticeShows() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        befriend(a, b);
        // The id of a's own post is kept so that b can act on it next; that single request is what
        // the notice asserted later counts.
        String mine = server.circle().post(a.getString("user_id"), "我的");
        // b's request to the community_liike endpoint on a's post is what makes a's notice read
        // "1条新消息".
        post("/Api/community_liike/post_uppdate", "token", token(b), "community_id", mine);
        // Twelve posts from b are more than the first ten that load, so a second page exists;
        // "动态12" is posted last and must be shown first.
        for (int i = 1; i <= 12; i++) {
            server.circle().post(b.getString("user_id"), "动态" + i);
        }
        MainActivity main = login(a);
        MyContactList2Fragment tab = contacts(main);
        waitUntil(() -> !names(tab).isEmpty());
        // Row 0 is b, a's only friend; the profile shows its friend-circle entry only after
        // loading, hence the wait before the click.
        list(tab).performItemClick(null, 0, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil(() -> profile.findViewById(R.id.ll_friend_circle).getVisibility() == View.VISIBLE);
        click(profile, R.id.ll_friend_circle);
        FriendCircleActivity circle = next(profile, FriendCircleActivity.class);
        RecyclerView rv = circle.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("动态12", text(rv.getChildAt(0), R.id.tv_content));
        waitUntil(() -> circle.findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE);
        assertEquals("1条新消息", ((TextView) circle.findViewById(R.id.tv_notice)).getText().toString());

        // Pulling up loads the remaining two posts, for twelve; autoRefresh then reloads from the
        // first page and drops back to ten rather than keeping the loaded rows.
        pullUp(circle.findViewById(R.id.refreshLayout), rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        ((SmartRefreshLayout) circle.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void likeCommentReplyAndDelete() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        befriend(b, a);
        // a posts before b, so b's post is newest and sits in row 0 while a's own post sits in row
        // 1; b also comments "yo" on its post before a logs in.
        server.circle().post(a.getString("user_id"), "A的动态");
        String post = server.circle().post(b.getString("user_id"), "B的动态");
        post("/Api/community_comment/post_uppdate", "token", token(b), "community_id", post, "comment_content", "yo");
        login(a);
        // Opened with an empty intent, so there is no userId extra, and the screen lists the
        // logged-in user's circle, including the friend's post.
        FriendCircleActivity circle = Robolectric.buildActivity(FriendCircleActivity.class, new Intent()).setup().get();
        RecyclerView rv = circle.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 2);
        // Row 0 belongs to b, so a gets no delete button there; row 1, a's own post, is deleted at
        // the end through its tv_delete.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());

        // Like toggles: after a like, the likes line reads "♥ " plus a's nickname and the button
        // shows "取消"; a second click unlikes and hides the likes line.
        rv.getChildAt(0).findViewById(R.id.tv_like).performClick();
        waitForToast("点赞成功");
        waitUntil(() -> text(rv.getChildAt(0), R.id.tv_likes).equals("♥ " + a.getString("nickname")));
        assertEquals("取消", text(rv.getChildAt(0), R.id.tv_like));
        rv.getChildAt(0).findViewById(R.id.tv_like).performClick();
        waitForToast("取消点赞");
        waitUntil(() -> rv.getChildAt(0).findViewById(R.id.tv_likes).getVisibility() == View.GONE);

        // tv_comment opens the shared edit bar; an empty send is refused with a toast, then "nice"
        // is posted and the bar closes again.
        rv.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.ll_edit).getVisibility());
        click(circle, R.id.btn_send);
        waitForToast("请输入评论内容");
        type(circle, R.id.et_comment, "nice");
        click(circle, R.id.btn_send);
        waitForToast("评论成功");
        // Comments keep server order: b's "yo" comes first, then a's "nice".
        waitUntil(() -> comments(rv, 0).equals(b.getString("nickname") + "：yo\n" + a.getString("nickname") + "：nice\n"));
        assertEquals(View.GONE, circle.findViewById(R.id.ll_edit).getVisibility());

        ((LinearLayout) rv.getChildAt(0).findViewById(R.id.ll_comments)).getChildAt(0).performClick();
        // Tapping another user's comment starts a reply: the hint names b, and the next send is
        // shown as "a 回复 b：ok" with the real nicknames.
        assertEquals("回复" + b.getString("nickname"), ((EditText) circle.findViewById(R.id.et_comment)).getHint().toString());
        type(circle, R.id.et_comment, "ok");
        click(circle, R.id.btn_send);
        waitUntil(() -> comments(rv, 0).endsWith(a.getString("nickname") + " 回复 " + b.getString("nickname") + "：ok\n"));

        ((LinearLayout) rv.getChildAt(0).findViewById(R.id.ll_comments)).getChildAt(1).performClick();
        // Tapping a's own comment, the second child "nice", deletes it instead of starting a
        // reply.
        waitForToast("删除成功");
        waitUntil(() -> !comments(rv, 0).contains("nice"));

        rv.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Intent reopened = new Intent();
        // A fresh activity reloads from the server, which proves that the removal of "nice" and
        // the stored reply were kept on the server and not only drawn.
        FriendCircleActivity again = Robolectric.buildActivity(FriendCircleActivity.class, reopened).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.rv);
        waitUntil(() -> rv2.getChildCount() == 1);
        assertEquals(b.getString("nickname") + "：yo\n" + a.getString("nickname") + " 回复 " + b.getString("nickname") + "：ok\n",
                comments(rv2, 0));
    }
}
