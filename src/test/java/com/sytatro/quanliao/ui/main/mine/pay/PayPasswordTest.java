/*
 * Each test starts from a user with no pay password. It checks the outcome in the backend record
 * (pay_password, pay_pwd) and in the cached account from AccountUtils, whose pay_pwd becomes "1"
 * once a password is set. Screens are opened with the extras their callers pass, such as uiType 1
 * for the wallet row and the resultCode that FaceAuthActivity answers with.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;

import server.User;

/** Setting the pay password: by SMS code from the wallet, from the withdrawal screen, and after a face check. */
public class PayPasswordTest extends MineTest {

    @Test
    public void walletRowSetsThePasswordAfterTheRightSmsCode() {
        User user = signIn();
        PayPwdSmsActivity sms = open(PayPwdSmsActivity.class,
                new Intent(app(), PayPwdSmsActivity.class).putExtra("uiType", 1));
        click(sms, R.id.tv_getCode);
        waitForToast("发送成功");
        String code = server.accounts().lastSmsCode(user.mobile);
        // Types a code that is sure to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(sms, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        type(sms, R.id.edit_hollow, "123456");
        click(sms, R.id.submit_tv);
        waitForToast("验证码错误");
        // After the rejected code the backend flag must still be "0".
        assertEquals("0", user.pay_pwd);

        // Only the code is typed again; the password field keeps 123456 from the failed attempt.
        type(sms, R.id.edt_code, code);
        click(sms, R.id.submit_tv);
        // The screen finishing is the sign that the password was accepted.
        waitUntil(sms::isFinishing);
        assertEquals("123456", user.pay_password);
        assertEquals("1", AccountUtils.getUser().getPay_pwd());
    }

    @Test
    public void withdrawalWithoutPayPasswordLeadsToSettingIt() {
        User user = signIn();
        // A card is added so the withdrawal screen shows its bank section, which the wait below
        // depends on.
        addCard(user, "1", "6222020000001234");
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class,
                new Intent(app(), WithdrawalActivity.class).putExtra("money", "20.00").putExtra("describe", ""));
        waitUntil(() -> withdrawal.findViewById(R.id.cl_bank).getVisibility() == View.VISIBLE);
        type(withdrawal, com.yolo.mychat.R.id.et_price, "5");
        click(withdrawal, R.id.submit);
        // Submitting with no pay password must show the toast and move on to SetPayPwdActivity.
        waitForToast("支付密码未设置");
        Intent next = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());

        SetPayPwdActivity set = open(SetPayPwdActivity.class, next);
        // The tip text must contain a **** mask.
        assertTrue(((TextView) set.findViewById(R.id.tip_tv)).getText().toString().contains("****"));
        click(set, R.id.tv_getCode);
        waitForToast("发送成功");
        assertNotNull(server.accounts().lastSmsCode(user.mobile));
        // After sending, the code button shows a countdown that ends in "s".
        assertTrue(((TextView) set.findViewById(R.id.tv_getCode)).getText().toString().endsWith("s"));
        // Typing six digits submits on its own; no button is pressed.
        type(set, R.id.edit_hollow, "654321");
        waitForToast("支付密码设置成功");
        assertTrue(set.isFinishing());
        assertEquals("654321", user.pay_password);
        assertEquals("1", AccountUtils.getUser().getPay_pwd());
    }

    @Test
    public void faceCheckAnswersTheCallersResultCode() {
        signIn();
        FaceAuthActivity face = open(FaceAuthActivity.class,
                new Intent(app(), FaceAuthActivity.class).putExtra("resultCode", 777));
        click(face, R.id.btn_confirm);
        assertTrue(face.isFinishing());
        // Confirming answers with the caller's own resultCode, 777 here, and faceAuthResult 1.
        assertEquals(777, shadowOf(face).getResultCode());
        assertEquals(1, shadowOf(face).getResultIntent().getIntExtra("faceAuthResult", 0));

        FaceAuthActivity cancelled = open(FaceAuthActivity.class,
                new Intent(app(), FaceAuthActivity.class).putExtra("resultCode", 888));
        // Going back gives RESULT_CANCELED, not the caller's code of 888.
        cancelled.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
