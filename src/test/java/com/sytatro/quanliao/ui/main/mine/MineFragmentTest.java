/*
 * Drives the mine tab of the main screen. Each test registers and logs in a new user through
 * mineTab, which keeps the resulting MainActivity in the main field and hands back the backend's
 * user record through a one-element array. The tests then read the tab's views and follow its rows
 * to the screens they start. After a change they check the views, the backend record and the
 * cached account in AccountUtils. started() and every intent check read what Robolectric recorded
 * on main, so mineTab has to run first in each test.
 */
package com.sytatro.quanliao.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.myinfo.MyInfoActivity;
import com.sytatro.quanliao.ui.main.mine.pay.WalletActivity;
import com.sytatro.quanliao.ui.main.mine.qrcode.MyQRCodeActivity;
import com.sytatro.quanliao.ui.main.mine.setting.PrivacySafeActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.User;

public class MineFragmentTest extends MineTest {
    /**
     * Set by mineTab and read by started() and the view lookups; it stays null until mineTab has
     * run.
     */
    private MainActivity main;

    /** Logs in and opens the mine tab. */
    private MineFragment mineTab(User[] user) {
        String mobile = newMobile();
        register(mobile, PASSWORD);
        main = login(mobile, PASSWORD);
        // The user goes back through the array because the return value is already taken by the
        // fragment, so callers read user[0] after the call.
        user[0] = server.accounts().byMobile(mobile);
        click(main, R.id.tab_mine);
        // Assumes that the fragment in fl_container after the tab click is a MineFragment; the
        // cast throws if it is not.
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started since the last check. If nothing was started it returns null and this
        // throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndANewNickname() {
        User[] user = new User[1];
        MineFragment mine = mineTab(user);
        // Polled because the profile arrives asynchronously; the account view shows user_name
        // after an "ID：" prefix.
        waitUntil(() -> ("ID：" + user[0].user_name).equals(text(main, R.id.tvAccount)));
        assertEquals(user[0].nickname, text(main, R.id.tvName));
        click(main, R.id.cl_MyInfo);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        click(info, R.id.layout_nick);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        info.finish();
        // Called by hand so the tab fetches the profile again once the info screen is finished.
        mine.onResume();
        waitUntil(() -> "小明".equals(text(main, R.id.tvName)));
        assertEquals("小明", AccountUtils.getUser().getNickname());
        // the refresh also caches the invitation that the contacts tab shares
        assertTrue(AccountUtils.getUser().getShare_url().endsWith("user_id=" + user[0].user_id));
        // The share title must already hold the new name, which shows it was built from the
        // refreshed profile.
        assertTrue(AccountUtils.getUser().getShare_title().contains("小明"));

        main.findViewById(R.id.tvAccount).performLongClick();
        assertEquals("ID复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare user_name, without the "ID：" prefix that the view shows.
        assertEquals(user[0].user_name, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreens() {
        User[] user = new User[1];
        mineTab(user);
        // Each click is checked before the next, because started() consumes the oldest intent that
        // has not been read yet.
        click(main, R.id.cl_wallet);
        assertEquals(WalletActivity.class.getName(), started());
        click(main, R.id.cl_safe);
        assertEquals(PrivacySafeActivity.class.getName(), started());
        click(main, R.id.cl_setting);
        assertEquals(SettingActivity.class.getName(), started());
        click(main, R.id.cl_MyInfo);
        assertEquals(MyInfoActivity.class.getName(), started());
        click(main, R.id.iv_ercode);
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR code screen receives the account through the "account" extra.
        assertEquals(user[0].user_name, qr.getStringExtra("account"));
    }

    @Test
    public void customerServiceOpensTheRobotChat() {
        mineTab(new User[1]);
        click(main, R.id.cl_service);
        // The chat starts after asynchronous work, so the test polls with peek. peek leaves the
        // intent in place for the get that follows.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", chat.getStringExtra("userId"));
        // Opening the chat also records a display nickname for that user id in DemoHelper.
        assertEquals("在线客服", DemoHelper.getInstance().getUserInfo("kefu").getNickname());
    }
}
