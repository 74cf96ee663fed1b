/*
 * Robolectric tests for changing the login password. The helper opens the screen and fills the
 * old, new and repeated passwords. One test changes the password and logs in with the new one.
 * Another checks the empty, mismatch and wrong-old-password refusals, each leaving the server's
 * password as it was. The last toggles the eye icon that shows or hides the old password.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.User;

public class LoginPwdActivityTest extends MineTest {

    /**
     * A fresh screen is opened on every call, so earlier text never carries over between the cases
     * of one test.
     */
    private static LoginPwdActivity fill(String old, String password, String again) {
        LoginPwdActivity screen = open(LoginPwdActivity.class);
        type(screen, R.id.et_password, old);
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_sure_new_pwd, again);
        return screen;
    }

    @Test
    public void changedPasswordLogsIn() {
        User user = signIn();
        LoginPwdActivity screen = fill(PASSWORD, "secret2", "secret2");
        click(screen, R.id.btn_next);
        waitForToast("密码修改成功");
        // The main looper is advanced by 500 ms so that delayed work posted after the success
        // toast runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        // The server's own user record holds the new password, and a real login with it succeeds
        // next.
        assertEquals("secret2", user.password);
        login(user.mobile, "secret2");
    }

    @Test
    public void checksFieldsMismatchAndTheOldPassword() {
        User user = signIn();
        LoginPwdActivity screen = fill("", "", "");
        // With all fields empty, the button is disabled. performClick still runs its listener,
        // which is why the empty-password toast is reached.
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        screen = fill(PASSWORD, "secret2", "secret3");
        assertTrue(screen.findViewById(R.id.btn_next).isEnabled());
        click(screen, R.id.btn_next);
        // New and repeated passwords that differ are refused on the device, before any request.
        assertEquals("密码不一致，请确认", ShadowToast.getTextOfLatestToast());

        screen = fill("wrong-old", "secret2", "secret2");
        click(screen, R.id.btn_next);
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        // A wrong old password is refused by the server. The stored password stays PASSWORD.
        assertEquals(PASSWORD, user.password);
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        signIn();
        LoginPwdActivity screen = fill("abc", "", "");
        EditText field = screen.findViewById(R.id.et_password);
        // Only a field with text shows its eye icon: the old password has "abc", while the empty
        // new-password field keeps its icon invisible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_show_pwd).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_new_pwd).getVisibility());
        click(screen, R.id.iv_show_pwd);
        // Each tap flips between plain text and the password transformation.
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen, R.id.iv_show_pwd);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
