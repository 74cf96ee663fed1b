package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.AppTest;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.SetRedPacketTypeActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.User;

/**
 * Helpers of the chat, red-packet and transfer tests: users with a pay password and a funded
 * wallet, a chat opened as its callers open it, its rows, and the pay-password dialog.
 */
public abstract class ChatTest extends AppTest {
    protected static final String PAY_PASSWORD = "123456";
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    /** The transfer screen prepares a sound; the host's media player gets to know any source. */
    @Before
    public void knowEverySound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A new user whose wallet holds balance; with a pay password unless balance is null. */
    protected static JSONObject user(String balance) {
        JSONObject bean = register(newMobile(), "secret1");
        User user = server.accounts().byMobile(bean.getString("mobile"));
        if (balance != null) {
            user.pay_password = PAY_PASSWORD;
            user.pay_pwd = "1";
            user.balance = new BigDecimal(balance);
        }
        return bean;
    }

    protected static String name(JSONObject user) {
        return user.getString("user_emchat_name");
    }

    /** The wallet balance with two decimals. */
    protected static String balance(JSONObject user) {
        return server.accounts().byMobile(user.getString("mobile")).balance.setScale(2).toPlainString();
    }

    /**
     * Logs the user in and opens the chat with peer (a user, or a group with chatType 2). As the
     * login clears the task, the screens opened before are gone: open chats are destroyed and the
     * event subscribers of earlier screens dropped.
     */
    protected ChatActivity openChat(JSONObject user, String peer, int chatType) throws Exception {
        for (ActivityController<ChatActivity> chat : chats) {
            chat.destroy();
        }
        chats.clear();
        finishRequestsAndDropSubscribers();
        login(user.getString("mobile"), "secret1");
        Intent intent = new Intent(app(), ChatActivity.class).putExtra("userId", peer).putExtra("chatType", chatType);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        chats.add(chat);
        return chat.get();
    }

    protected static int rowCount(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount();
    }

    protected static View row(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the screen the activity starts (after a network answer) and builds it. */
    protected static <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    protected static DialogFragment payDialog(FragmentActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("myAlert");
    }

    /** Closes the pay dialog with its close button as soon as it shows, before answers on their way come. */
    protected static void closePayDialog(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("myAlert");
        dialog.getView().findViewById(R.id.iv_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Pays in the open pay dialog and waits until the screen that opened it closes. */
    protected static void pay(FragmentActivity activity) {
        DialogFragment dialog = payDialog(activity);
        // as a user does, type once the balance is shown
        waitUntil(() -> text(dialog.getView(), R.id.tv_cur_balance).startsWith("余额："));
        ((EditText) dialog.getView().findViewById(R.id.edit_hollow)).setText(PAY_PASSWORD);
        waitUntil(activity::isFinishing);
    }

    /** The colour of the stand-in's second cover, 粉色爱心. */
    protected static final int PINK_COVER = 0xFFFF7EB3;

    /** Picks the cover at the position on the cover screen that the send screen opens. */
    protected static void pickCover(Activity send, int position) {
        click(send, R.id.ll_red_pack_type);
        SetRedPacketTypeActivity covers = next(send, SetRedPacketTypeActivity.class);
        RecyclerView list = covers.findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        click(covers, R.id.btn_sure);
        assertTrue(covers.isFinishing());
    }

    /** The chat's newest row as its list shows it (laid out, so that its pictures load). */
    protected static View sentRow(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == list.getAdapter().getCount() && list.getChildCount() > 0);
        return list.getChildAt(list.getChildCount() - 1);
    }
}
