/*
 * Each test signs in a new user and opens the accounts screen with "flog" set to 1. It then checks
 * both the rows on screen and the backend's account list, fetched with the user's token. The
 * Alipay test controls the bind screen through the static AuthTask.authorised flag. That flag is
 * reset to false after every test, so authorisation fails until a test sets it.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;

import org.junit.After;
import org.junit.Test;

import server.User;

/** The payout accounts screen as the withdrawal screen opens it, and the Alipay binding it leads to. */
public class ExtractAccountActivityTest extends MineTest {

    @After
    public void notAuthorised() {
        AuthTask.authorised = false;
    }

    private static ExtractAccountActivity openAccounts() {
        return open(ExtractAccountActivity.class, new Intent(app(), ExtractAccountActivity.class).putExtra("flog", 1));
    }

    @Test
    public void deletesAnAccount() {
        User user = signIn();
        // A bank card is needed so the list has one row to delete.
        addCard(user, "3", "6222020000003333");
        ExtractAccountActivity accounts = openAccounts();
        RecyclerView list = accounts.findViewById(R.id.rv_account);
        waitUntil(() -> list.getChildCount() == 1);
        // The row shows only the last four digits of the card number.
        assertEquals("3333", ((TextView) list.getChildAt(0).findViewById(R.id.tv_drawout_account)).getText().toString());
        list.getChildAt(0).findViewById(R.id.delete_account).performClick();
        // After the delete the list still has one child, but it is a row without a delete button,
        // which the test takes as the empty state.
        waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.delete_account) == null);
        // The backend must no longer list the account, so the delete reached the server.
        assertEquals(0, post("/Api/user_api/getUserAccoount", "token", user.token).getJSONArray("data").size());
        click(accounts, R.id.ll_add_bank);
        assertEquals(AddAccountActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindsAndUnbindsAlipay() {
        User user = signIn();
        ExtractAccountActivity accounts = openAccounts();
        waitUntil(() -> text(accounts, R.id.tv_alipay_name).equals("未绑定"));
        click(accounts, R.id.ll_alipay);
        // The recorded intent is used to build the bind screen, so it gets exactly the extras the
        // accounts screen sent.
        BindAlipayActivity bind = open(BindAlipayActivity.class, shadowOf(accounts).getNextStartedActivity());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_bind_alipay).getVisibility());
        click(bind, R.id.btn_bind_alipay);
        // With authorised still false, pressing bind must end in the failure toast.
        waitForToast("授权失败");

        AuthTask.authorised = true;
        click(bind, R.id.btn_bind_alipay);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());

        ExtractAccountActivity again = openAccounts();
        // Once bound, the Alipay row shows the user's nickname instead of the unbound label.
        waitUntil(() -> text(again, R.id.tv_alipay_name).equals(user.nickname));
        click(again, R.id.ll_alipay);
        BindAlipayActivity unbind = open(BindAlipayActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(user.nickname, text(unbind, R.id.tv_bind_msg));
        click(unbind, R.id.btn_unbind_alipay);
        // Declining the confirmation must keep the binding, and the backend still lists one
        // account.
        press(NEGATIVE);
        assertEquals(1, post("/Api/user_api/getUserAccoount", "token", user.token).getJSONArray("data").size());
        click(unbind, R.id.btn_unbind_alipay);
        press(POSITIVE);
        waitForToast("解绑成功");
        assertTrue(unbind.isFinishing());
        assertEquals(0, post("/Api/user_api/getUserAccoount", "token", user.token).getJSONArray("data").size());
    }
}
