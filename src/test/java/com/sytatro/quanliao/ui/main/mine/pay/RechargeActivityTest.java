/*
 * Covers the recharge screen: its input checks, the order flow through PayTask, and the links to
 * records and customer service. openRecharge waits until the amount hint shows the 1.00 minimum,
 * so the minimum is in place before any amount is tried. The static PayTask.paid flag decides
 * whether an order comes back paid. It is reset after each test, so every test starts unpaid.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.User;

public class RechargeActivityTest extends MineTest {

    @After
    public void unpaid() {
        PayTask.paid = false;
    }

    private static RechargeActivity openRecharge() {
        RechargeActivity recharge = open(RechargeActivity.class);
        waitUntil(() -> "最低充值1.00元".equals(((EditText) recharge.findViewById(R.id.et_price)).getHint()));
        return recharge;
    }

    @Test
    public void alipayOrderComesBackUnpaidUnlessPaid() {
        User user = signIn();
        RechargeActivity recharge = openRecharge();
        type(recharge, R.id.et_price, "10");
        click(recharge, R.id.cb_alipay);
        click(recharge, R.id.btn_recharge);
        // An unpaid order shows the failure toast and keeps the screen open.
        waitForToast("支付失败");
        assertFalse(recharge.isFinishing());

        // signum is used so that a zero balance passes whatever its scale.
        assertEquals(0, user.balance.signum());

        PayTask.paid = true;
        click(recharge, R.id.btn_recharge);
        waitForToast("支付成功");
        assertTrue(recharge.isFinishing());
        // setScale(2) turns the credited 10 into "10.00". The newest funds entry must be the
        // matching +10.00.
        assertEquals("10.00", user.balance.setScale(2).toPlainString());
        assertEquals("+10.00", user.funds.get(user.funds.size() - 1).amount);
    }

    @Test
    public void checksAmountAndMethod() {
        signIn();
        RechargeActivity recharge = openRecharge();
        // The checks run in order: amount first, then method, then minimum. 0.5 passes the empty
        // check but stops at the method check, and the minimum toast comes only once a method is
        // chosen.
        click(recharge, R.id.btn_recharge);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_price, "0.5");
        click(recharge, R.id.btn_recharge);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.rl_wechat);
        click(recharge, R.id.btn_recharge);
        waitForToast("充值金额不能低于1.00元");

        type(recharge, R.id.et_price, "10");
        click(recharge, R.id.btn_recharge);
        // With a valid amount, WeChat stops at the not-installed toast in this environment.
        waitForToast("未安装微信");
        click(recharge, R.id.rl_union_pay);
        // Choosing UnionPay clears the WeChat box, so only one method stays selected at a time.
        assertFalse(((CheckBox) recharge.findViewById(R.id.cb_wechat)).isChecked());
        click(recharge, R.id.btn_recharge);
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsAndCustomerService() {
        signIn();
        RechargeActivity recharge = openRecharge();
        click(recharge, R.id.iv_right);
        Intent records = shadowOf(recharge).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), records.getComponent().getClassName());
        // Records opens the shared funds list with type 1.
        assertEquals(1, records.getIntExtra("type", 0));

        click(recharge, R.id.tv_contact_us);
        // The chat starts asynchronously, so the test polls with peek before taking the intent.
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent chat = shadowOf(recharge).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", chat.getStringExtra("userId"));
        assertEquals("在线客服", chat.getStringExtra("title"));
        click(recharge, R.id.img_back);
        assertTrue(recharge.isFinishing());
    }
}
