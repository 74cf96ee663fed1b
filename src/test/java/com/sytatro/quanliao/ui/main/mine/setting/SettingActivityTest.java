/*
 * Robolectric tests for the two ways the settings screen ends a session: logging out and
 * cancelling the account. Both must start the login screen as a new, cleared task with no cached
 * user and no chat user. Logging out only drops the token, so the same password logs in again.
 * Cancelling removes the account, so login is then refused.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;

import server.User;

public class SettingActivityTest extends MineTest {

    /**
     * The flags must be exactly NEW_TASK | CLEAR_TASK; any further flag fails the equality.
     */
    private static void assertBackOnLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNull(AccountUtils.getUser());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() {
        User user = signIn();
        String token = user.token;
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.btn_logout);
        waitUntil(settings::isFinishing);
        assertBackOnLogin(shadowOf(settings).getNextStartedActivity());
        // The old token no longer resolves on the server, yet the account remains.
        assertNull(server.accounts().byToken(token));
        login(user.mobile, PASSWORD);
    }

    @Test
    public void cancelAccountRemovesItAndReturnsToLogin() {
        User user = signIn();
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_cancel_account);
        // The login screen is started only after the server answers, so the test waits for it to
        // be queued before taking it.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertBackOnLogin(shadowOf(settings).getNextStartedActivity());
        assertNull(server.accounts().byMobile(user.mobile));
        // The login API answers with an "未注册" message for the removed mobile.
        assertTrue(post("/Api/public_api/login", "mobile", user.mobile, "user_pwd", PASSWORD)
                .getString("info").contains("未注册"));
    }
}
