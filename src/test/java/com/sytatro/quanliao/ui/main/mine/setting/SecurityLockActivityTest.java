/*
 * Robolectric tests for the money lock and the group authorisation settings. A lock change is
 * saved only when leaving the screen: back opens a confirm dialog whose positive button posts the
 * setting and whose negative button drops it. lockOf reads the stored lock from the server, so
 * each test checks what was really saved. The third test creates a group, turns authorisation on
 * and ticks that group in the group list.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.ChatCloud;
import server.User;

public class SecurityLockActivityTest extends MineTest {

    /**
     * This reports whether the EaseSwitchButton with the given id is on.
     */
    private static boolean on(SecurityLockActivity lock, int id) {
        return ((EaseSwitchButton) lock.findViewById(id)).isSwitchOpen();
    }

    /**
     * The lock's data object, read straight from the server with the user's token.
     */
    private static JSONObject lockOf(User user) {
        return post("/Api/money_lock/selectMoneyLock", "token", user.token).getJSONObject("data");
    }

    /**
     * This is a depth-first search that returns the first NumberPicker found, or null if the tree
     * has none. A non-ViewGroup that is not a picker ends its branch at once.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker picker = firstPicker(((ViewGroup) view).getChildAt(i));
            if (picker != null) {
                return picker;
            }
        }
        return null;
    }

    /** Sets the year of the open time picker one later, then confirms it. */
    private static void pickNextYear() {
        // This relies on the year column being the first picker in the dialog's view tree.
        NumberPicker year = firstPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        year.setValue(year.getValue() + 1);
        press(POSITIVE);
    }

    @Test
    public void moneyLockIsSavedOnLeaving() {
        User user = signIn();
        SecurityLockActivity lock = open(SecurityLockActivity.class);
        // An end-time text that is not empty marks the stored lock as loaded. Toggling before that
        // could be overwritten by the load.
        waitUntil(() -> !text(lock, R.id.tv_money_end_time).isEmpty());
        assertFalse(on(lock, R.id.esb_money_lock));

        click(lock, R.id.esb_money_lock);
        click(lock, R.id.tv_money_end_time);
        pickNextYear();
        // Leaving with a change asks for confirmation, and the positive button saves.
        lock.onBackPressed();
        press(POSITIVE);
        waitForToast("零钱锁设置成功");
        assertTrue(lock.isFinishing());
        JSONObject saved = lockOf(user);
        assertEquals("1", saved.getString("is_lock"));
        // Moving the year one later is what makes the end time fall after the start.
        assertTrue(saved.getLong("end_time") > saved.getLong("start_time"));
        // Even with an empty pay password, the answer is the lock message.
        assertEquals("零钱锁已开启，暂不能提现", post("/Api/user_api/withdrawCash", "token", user.token,
                "apply_money", "1", "number_id", "1", "user_pay_pwd", "").getString("info"));
    }

    @Test
    public void unsavedChangeCanBeDroppedAndAWrongRangeIsRefused() {
        User user = signIn();
        SecurityLockActivity lock = open(SecurityLockActivity.class);
        waitUntil(() -> !text(lock, R.id.tv_money_end_time).isEmpty());
        // With nothing changed, back finishes at once with no dialog.
        lock.onBackPressed();
        assertTrue(lock.isFinishing());

        SecurityLockActivity again = open(SecurityLockActivity.class);
        waitUntil(() -> !text(again, R.id.tv_money_end_time).isEmpty());
        click(again, R.id.esb_money_lock);
        again.onBackPressed();
        press(POSITIVE);
        // The lock is switched on without picking a year, so the end time is not after the start
        // and the save is refused.
        waitForToast("结束时间需晚于开始时间");
        // Nothing was stored: is_lock still reads "2".
        assertEquals("2", lockOf(user).getString("is_lock"));
        again.onBackPressed();
        // The negative button drops the change and leaves.
        press(NEGATIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void groupAuthorisationSwitchAndList() {
        User user = signIn();
        // The signed-in user owns the group, so it is the single row of the authorisation list.
        ChatCloud.createGroup(user.user_emchat_name, "家人群", "", new ArrayList<>());
        SecurityLockActivity lock = open(SecurityLockActivity.class);
        click(lock, R.id.esb_group_authorize);
        // The switch takes effect on the server without leaving the screen, unlike the money lock.
        waitUntil(() -> "1".equals(lockOf(user).getString("is_open_auth")));

        click(lock, R.id.ll_group_authorize);
        Intent intent = shadowOf(lock).getNextStartedActivity();
        GroupAuthorizeActivity groups = open(GroupAuthorizeActivity.class, intent);
        RecyclerView list = groups.findViewById(R.id.rv_group);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("家人群", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        list.getChildAt(0).performClick();
        // The wait covers both the check box and the list size, since the row is rebound after the
        // tap.
        waitUntil(() -> list.getChildCount() == 1 && ((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        // Ticking the group stores its entry with type "1".
        assertEquals("1", post("/Api/friends_api/selectRedBag", "token", user.token).getJSONArray("data")
                .getJSONObject(0).getString("type"));
    }
}
