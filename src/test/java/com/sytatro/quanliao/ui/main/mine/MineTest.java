package com.sytatro.quanliao.ui.main.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.sytatro.quanliao.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.User;

/**
 * Helpers of the mine and wallet tests: a new user signed in through the login screen, screens
 * started as their callers start them, and the dialogs they show.
 */
public abstract class MineTest extends AppTest {
    protected static final String PASSWORD = "secret1";

    /** Registers a new user, logs in through the login screen and returns the backend's user. */
    protected static User signIn() {
        String mobile = newMobile();
        register(mobile, PASSWORD);
        login(mobile, PASSWORD);
        return server.accounts().byMobile(mobile);
    }

    /** Like signIn, with a pay password set before logging in (so the cached user has pay_pwd "1"). */
    protected static User signIn(String payPassword) {
        String mobile = newMobile();
        String token = register(mobile, PASSWORD).getString("token");
        post("/Api/Ext/set_pay_password", "token", token, "pay_pwd", payPassword);
        login(mobile, PASSWORD);
        return server.accounts().byMobile(mobile);
    }

    /** Adds a bank card payout account on the stand-in, as AddAccountActivity does. */
    protected static void addCard(User user, String bankId, String number) {
        post("/Api/public_api/smsCode", "mobile", user.mobile, "type", "3");
        post("/Api/user_api/editUserAccoount", "token", user.token, "type", "2", "account", number,
                "name", "张三", "bank_id", bankId, "code", server.accounts().lastSmsCode(user.mobile));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Presses a button of the latest support AlertDialog (CircleDialog, PickerView). */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    protected static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
