/*
 * Robolectric tests for the privacy settings screen. Each switch is flipped, then a fresh screen
 * is opened to check that the state comes back from the server. For the group-invitation switch,
 * the cached AccountUtils user is checked too. The password rows are checked only for the screens
 * they start.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.login.CheckPhoneActivity;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;

import server.User;

public class PrivacySafeActivityTest extends MineTest {

    /**
     * This overloads the inherited open(Class), reading whether an EaseSwitchButton is on instead
     * of starting a screen.
     */
    private static boolean open(PrivacySafeActivity screen, int id) {
        return ((EaseSwitchButton) screen.findViewById(id)).isSwitchOpen();
    }

    @Test
    public void aSwitchIsSavedAndShownAgainAfterReopening() {
        signIn();
        PrivacySafeActivity privacy = open(PrivacySafeActivity.class);
        // esb_account being on is the sign that the saved settings have loaded into the switches.
        waitUntil(() -> open(privacy, R.id.esb_account));
        assertFalse(open(privacy, R.id.esb_phone));
        assertEquals(View.GONE, privacy.findViewById(R.id.ll_last_time).getVisibility());

        click(privacy, R.id.esb_phone);
        // each toggle posts every flag, so the second waits for the first's answer
        waitForRequests();
        click(privacy, R.id.esb_account);
        waitUntil(() -> !open(privacy, R.id.esb_account));

        // A new screen reads the flags from the server, so matching states here mean both toggles
        // were saved.
        PrivacySafeActivity again = open(PrivacySafeActivity.class);
        waitUntil(() -> open(again, R.id.esb_phone));
        assertFalse(open(again, R.id.esb_account));
        // esb_group, which was never touched, must still be on: posting the other flags left it as
        // it was.
        assertTrue(open(again, R.id.esb_group));
    }

    @Test
    public void groupInvitationSwitchIsSavedAndCached() {
        User user = signIn();
        PrivacySafeActivity privacy = open(PrivacySafeActivity.class);
        assertFalse(open(privacy, R.id.esb_need_agree));
        click(privacy, R.id.esb_need_agree);
        // Turning the switch on stores "2" as group_statue, both in the cached user and on the
        // server.
        waitUntil(() -> "2".equals(AccountUtils.getUser().group_statue));
        assertEquals("2", user.group_statue);
        PrivacySafeActivity again = open(PrivacySafeActivity.class);
        waitUntil(() -> open(again, R.id.esb_need_agree));
    }

    @Test
    public void passwordRowsOpenTheirScreens() {
        signIn();
        PrivacySafeActivity privacy = open(PrivacySafeActivity.class);
        click(privacy, R.id.ll_update_login_pwd);
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        click(privacy, R.id.ll_forget_login_pwd);
        Intent forgot = shadowOf(privacy).getNextStartedActivity();
        assertEquals(CheckPhoneActivity.class.getName(), forgot.getComponent().getClassName());
        // The forgot-password row reuses CheckPhoneActivity, with the extra "type" set to 2.
        assertEquals(2, forgot.getIntExtra("type", 0));
    }
}
