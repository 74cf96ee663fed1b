/*
 * End-to-end Robolectric tests of the contacts tab, each creating fresh users and driving real
 * screens through the inherited helpers. The add-friend test has a search for b's mobile, then
 * sends a request with a greeting, logs in as b to accept it, and checks that each user then lists
 * only the other. Later tests cover live search and row taps, the results of scanned QR codes, and
 * the tab's other entries. The address-book check reads the phone numbers held by the nested
 * `PhoneContacts` provider, so that provider must be registered and filled before the address book
 * opens.
 */
package com.sytatro.quanliao.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.ApplyAddFriendActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class MyContactList2FragmentTest extends ContactsAppTest {

    @Test
    public void aAddsBAndBAcceptsSoEachIsInTheOthersList() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        MainActivity mainA = login(a);
        MyContactList2Fragment tab = contacts(mainA);
        // The popup and list are only used once the list adapter exists, since the tab fills it
        // after loading.
        waitUntil(() -> list(tab).getAdapter() != null);
        popupClick(tab, R.id.tv_1);
        AddContactActivity add = next(mainA, AddContactActivity.class);
        // An empty search must be refused with the toast asking for a phone number or ID before
        // any real search is tried.
        click(add, R.id.tv_search);
        waitForToast("请输入手机号或ID");
        type(add, R.id.et_search, b.getString("mobile"));
        click(add, R.id.tv_search);
        // The search result opens a profile asynchronously, so the test waits for a started
        // activity before reading it.
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        UserInfoActivity profile = next(add, UserInfoActivity.class);
        // The add-friend button is shown only after the profile loads and finds that b is not yet
        // a friend.
        waitUntil(() -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        click(profile, R.id.ll_add_friend);
        ApplyAddFriendActivity apply = next(profile, ApplyAddFriendActivity.class);
        type(apply, R.id.et_content, "你好");
        click(apply, R.id.tv_right_blue);
        waitForToast("好友申请已发送");

        // The returned activity is not used; b's main screen is built again here so its controller
        // can be paused and resumed below.
        login(b);
        ActivityController<MainActivity> screenB = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainB = screenB.get();
        click(mainB, R.id.adress_newfriend);
        NewFriendActivity requests = next(mainB, NewFriendActivity.class);
        RecyclerView rv = requests.findViewById(R.id.rv);
        // Exactly one request row is expected, and its agree button must exist before the row can
        // be read or clicked.
        waitUntil(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_agree) != null);
        assertEquals("你好", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        waitUntil(() -> "已添加".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
        requests.finish();
        // The contacts tab is expected to list a only after the main screen goes through pause and
        // resume, once the requests screen has closed.
        screenB.pause().resume();
        waitUntil(() -> names(contacts(mainB)).equals(Collections.singletonList(a.getString("nickname"))));

        // Logging back in as a gives a new main screen, and its contacts tab should now hold b
        // alone.
        MyContactList2Fragment tabA = contacts(login(a));
        waitUntil(() -> names(tabA).equals(Collections.singletonList(b.getString("nickname"))));
    }

    @Test
    public void searchAsYouTypeAndTapOpensTheProfile() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        JSONObject c = newUser();
        befriend(b, a);
        befriend(c, a);
        MainActivity main = login(a);
        MyContactList2Fragment tab = contacts(main);
        // b and c both befriended a, so the tab must reach two names before searching.
        waitUntil(() -> names(tab).size() == 2);
        waitForRequests();
        // Typing c's nickname with its first two characters removed must still match c alone, so
        // the filter matches inside a name, not just at its start.
        type(main, R.id.et_search, c.getString("nickname").substring(2));
        waitUntil(() -> names(tab).equals(Collections.singletonList(c.getString("nickname"))));
        // Clearing the search restores both contacts.
        type(main, R.id.et_search, "");
        waitUntil(() -> names(tab).size() == 2);

        // Tapping the first row opens the profile keyed by that contact's `user_emchat_name`.
        list(tab).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tab.contactList.get(0).getName(), intent.getStringExtra("user_emchat_name"));

        list(tab).getAdapter().getView(1, null, list(tab)).findViewById(R.id.tv_video).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("toVideo", intent.getStringExtra("toDo"));
        assertEquals(tab.contactList.get(1).getName(), intent.getStringExtra("userId"));

        // A pull-to-refresh must reload the same two contacts, not add or drop any.
        tab.refreshView.autoRefresh();
        waitUntil(() -> names(tab).size() == 2);
    }

    @Test
    public void scanResultsOpenAProfileAGroupALinkOrTellWhatIsWrong() {
        JSONObject a = newUser();
        MainActivity main = login(a);
        MyContactList2Fragment tab = contacts(main);
        popupClick(tab, R.id.tv_2);
        // Without camera permission, the scan entry only shows the permission-denied toast.
        waitForToast("权限被禁止，无法使用");

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A scanned code with `type=1` and an `id` opens that user's profile with `add_type` "2".
        Intent profile = scan(main, "x?type=1&id=10001&liuniu");
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userId"));
        assertEquals("2", profile.getStringExtra("add_type"));
        // `type=2` opens the group's simple detail screen with that id as `groupId`.
        Intent group = scan(main, "x?type=2&id=100000000001&liuniu");
        assertEquals(GroupSimpleDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("100000000001", group.getStringExtra("groupId"));
        // An http(s) link is handed on as a plain `ACTION_VIEW` intent.
        Intent link = scan(main, "https://example.com/a");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/a", link.getDataString());
        // Each failing case starts no activity and shows a toast: a `type` with no `id` part gives
        // the bad-data toast, plain text is echoed back, and an empty result gives the
        // parse-failed toast.
        assertNull(scan(main, "x?type=1liuniu"));
        assertEquals("二维码数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(scan(main, "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertNull(scan(main, ""));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOfTheTab() {
        JSONObject a = newUser();
        JSONObject b = newUser();
        MainActivity main = login(a);
        // The public-account entry only shows the under-development toast.
        click(main, R.id.item_public_number);
        assertEquals("正在开发中,敬请期待", ShadowToast.getTextOfLatestToast());
        click(main, R.id.share_to_wx);
        // The share entry is expected to start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.iv_btn_add);
        next(main, AddContactActivity.class);
        click(main, R.id.item_group_chat);
        next(main, MyGroupActivity.class);
        click(main, R.id.item_friend_black);
        next(main, BlackActivity.class);

        // The fake provider takes the contacts authority, so address-book queries come back with
        // the numbers set on the next line.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.numbers = new String[]{b.getString("mobile"), "13000000000"};
        popupClick(contacts(main), R.id.tv_3);
        next(main, AddressBookActivity.class);
        // The first address-book screen opens without contacts permission and only shows the
        // denied toast; a second one is built after the grant.
        waitForToast("权限被禁止，无法使用");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBookActivity again = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv);
        // Of the two numbers, only b's mobile is expected to come back as a row, shown with b's
        // nickname.
        waitUntil(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.name) != null);
        assertEquals(b.getString("nickname"), ((TextView) rv.getChildAt(0).findViewById(R.id.name)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals(b.getString("user_emchat_name"),
                shadowOf(again).getNextStartedActivity().getStringExtra("user_emchat_name"));
    }

    /** The phone's contacts, as the contacts provider answers them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Shared across tests and instances, so a test sets it before the address book queries;
         * the empty default gives an empty cursor.
         */
        static String[] numbers = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String number : numbers) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
