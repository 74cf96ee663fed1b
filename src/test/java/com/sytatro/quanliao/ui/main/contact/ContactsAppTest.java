package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.AppTest;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.widget.EaseContactList;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the contacts area's tests: users on the backend stand-in, friendships made through its
 * request routes, and the contacts tab of the main screen.
 */
public abstract class ContactsAppTest extends AppTest {

    /** A new user with the password "secret1"; its login bean (mobile, user_id, user_emchat_name...). */
    protected static JSONObject newUser() {
        return register(newMobile(), "secret1");
    }

    /** The user's current token (each login issues a new one). */
    protected static String token(JSONObject user) {
        return server.accounts().byMobile(user.getString("mobile")).token;
    }

    /** a asks b, and b accepts, through the backend's request routes. */
    protected static void befriend(JSONObject a, JSONObject b) {
        post("/Api/friends_api/submitApply", "token", token(a), "user_id", b.getString("user_id"));
        JSONArray records = post("/Api/friends_api/allFriendRecord", "token", token(b)).getJSONArray("data");
        JSONObject answer = post("/Api/friends_api/doHandleApply", "token", token(b), "state", "1",
                "id", records.getJSONObject(0).getString("id"));
        assertEquals(answer.getString("info"), 1, (int) answer.getInteger("status"));
    }

    protected static MainActivity login(JSONObject user) {
        return login(user.getString("mobile"), "secret1");
    }

    protected static MyContactList2Fragment contacts(MainActivity main) {
        return (MyContactList2Fragment) main.getSupportFragmentManager().findFragmentById(com.sytatro.quanliao.R.id.fl_container);
    }

    protected static ListView list(MyContactList2Fragment tab) {
        return ((EaseContactList) tab.getView().findViewById(com.sytatro.quanliao.R.id.contact_list)).getListView();
    }

    /** The names the contact list shows, in order. */
    protected static List<String> names(MyContactList2Fragment tab) {
        List<String> names = new ArrayList<>();
        ListView list = list(tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(com.sytatro.quanliao.R.id.name)).getText().toString());
        }
        return names;
    }

    /** Scrolls the list inside to its end and drags up there, as a user loads the next page. */
    protected static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        float y = layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 300}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, y - e[1], 0));
        }
    }
}
