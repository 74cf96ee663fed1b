package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.ChatCloud;

/**
 * Helpers of the group screens' tests: a owns the group "老乡群" with member b; c is a's friend outside
 * it. Screens open as the user gets there (my groups, the group's chat, its details button) and hand
 * their results back as the system would.
 */
public abstract class GroupsAppTest extends ContactsAppTest {
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    protected JSONObject a;
    protected JSONObject b;
    protected JSONObject c;
    protected String group;
    /** The group chat details() went through. */
    protected ChatActivity chat;

    @Before
    public void makeGroup() {
        controllers.clear();
        a = newUser();
        b = newUser();
        c = newUser();
        befriend(a, c);
        group = server.groups().create(name(a), "老乡群", Collections.singletonList(name(b)));
    }

    protected static String name(JSONObject user) {
        return user.getString("user_emchat_name");
    }

    /** Logs in and opens the group's details: my groups, the tab of my role, the group's chat, its button. */
    protected GroupDetailActivity details(JSONObject user) {
        MainActivity main = login(user);
        click(main, R.id.item_group_chat);
        MyGroupActivity groups = open(main, MyGroupActivity.class);
        RecyclerView rv = groups.findViewById(R.id.group_recycle);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        ChatCloud.Group g = ChatCloud.getGroup(group);
        click(groups, g.owner.equals(name(user)) ? R.id.tv_create : g.admins.contains(name(user)) ? R.id.tv_manage : R.id.tv_join);
        waitUntil(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        rv.getChildAt(0).performClick();
        chat = open(groups, ChatActivity.class);
        click(chat, R.id.iv_group_detail);
        GroupDetailActivity detail = open(chat, GroupDetailActivity.class);
        waitUntil(() -> detail.beans != null);
        return detail;
    }

    /** Builds the activity another one started, keeping its controller for back(). */
    protected static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The finished child's result goes to its parent, which then resumes. */
    protected static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        ActivityController<?> controller = controllers.get(parent);
        controller.pause();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen comes back to the front after one it started without a result. */
    protected static void resume(Activity screen) {
        controllers.get(screen).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the group's management screen from its details. */
    protected GroupAdminActivity admin(JSONObject user) {
        GroupDetailActivity detail = details(user);
        click(detail, R.id.ll_manage);
        return open(detail, GroupAdminActivity.class);
    }

    /** Taps the latest dialog's positive button. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the latest list dialog. */
    protected static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list or grid. */
    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the rows of a pick list whose names are given, then taps the title bar's button. */
    protected static void pick(Activity picker, String... nicknames) {
        RecyclerView rv = picker.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            for (String nickname : nicknames) {
                if (nickname.equals(text(row, R.id.name))) row.performClick();
            }
        }
        click(picker, R.id.tv_right);
    }
}
