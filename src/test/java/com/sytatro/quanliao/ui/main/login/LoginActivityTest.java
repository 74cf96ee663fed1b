/*
 * Robolectric tests for the login screen and the screens it opens, run against the fake server
 * that AppTest exposes. They cover the agreement dialog, the field helpers and the switch between
 * code and password mode, SMS codes, both login modes and the chat SDK sign-in that follows. They
 * also cover registering and resetting a password through CheckPhoneActivity, the agreement web
 * pages, and the return to login when the token goes stale. Screens that the app starts are not
 * launched by Robolectric: the tests read the recorded intents, build the next activity from them
 * and feed results back by hand. Async steps are awaited with waitUntil or waitForToast before
 * asserting.
 */
package com.sytatro.quanliao.ui.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.AppTest;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.CollectEmoticonBean;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import server.User;

public class LoginActivityTest extends AppTest {

    @Test
    public void agreementDialogIsShownUntilAgreedAndItsLinksOpenThePages() {
        // Clearing the "sp" preferences puts the app back in the state where the agreement dialog
        // shows on this launch.
        app().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog is found by its fragment tag "myAlert"; a null lookup later means it has been
        // dismissed.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("myAlert");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.ll_protocol2).performClick();
        // Robolectric records the launch instead of starting the page, so the intent is taken from
        // the shadow's queue and its extras are checked.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.webhost.example/#/pages/index/privacy", page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));

        dialog.getView().findViewById(R.id.tv_agree).performClick();
        // The dismissal runs through a fragment transaction, which completes asynchronously, hence
        // the wait instead of an immediate assert.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("myAlert") == null);
        // A second launch with the preferences left alone shows no dialog, so agreeing is
        // persisted.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("myAlert"));
    }

    @Test
    public void theShareSdkStartsWithoutAnErrorToast() throws Exception {
        openLogin();
        // the SDK would show it from a thread of its own when its umeng-asms part is missing
        Thread.sleep(500);
        // shownToastCount counts every toast since the test started, so any toast from startup
        // fails the test.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void refusingTheAgreementClosesTheLoginScreen() {
        app().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("myAlert");
        // Refusing finishes the activity at once, so no wait is needed.
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void fieldHelpersAndModeSwitch() {
        LoginActivity login = openLogin();
        View clear = login.findViewById(R.id.iv_clear);
        type(login, R.id.et_usertel, "13900000000");
        // The clear icon appears as soon as the phone field has text and returns to INVISIBLE, not
        // GONE, once the field is cleared.
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(login, R.id.iv_clear);
        assertEquals("", ((EditText) login.findViewById(R.id.et_usertel)).getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        // code mode: phone and code enable the button, whichever is typed first
        type(login, R.id.et_code, "1234");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_usertel, "13900000000");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // Password mode swaps the two containers; the phone field is shared between the modes, so
        // its number stays filled.
        click(login, R.id.ll_pwd_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.cl_pwd_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.cl_code_login).getVisibility());
        EditText password = login.findViewById(R.id.et_password);
        type(login, R.id.et_password, "secret1");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // iv_show_pwd toggles between the masking transformation and plain text; two clicks bring
        // back the masking.
        click(login, R.id.iv_show_pwd);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_show_pwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Emptying the password disables the button again even though the phone is still filled.
        type(login, R.id.et_password, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        click(login, R.id.ll_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.cl_code_login).getVisibility());
    }

    @Test
    public void smsCodeNeedsAPhoneThenCountsDown() {
        LoginActivity login = openLogin();
        // With an empty phone field, the code request is refused locally with a toast, so the
        // toast is checked without waiting.
        click(login, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        register(mobile, "secret1");
        type(login, R.id.et_usertel, mobile);
        click(login, R.id.tv_code);
        waitForToast("发送成功");
        // The server fixture records the last code sent to each number, and the code button's
        // label has become a countdown ending in "s".
        assertNotNull(server.accounts().lastSmsCode(mobile));
        assertTrue(((TextView) login.findViewById(R.id.tv_code)).getText().toString().endsWith("s"));
    }

    @Test
    public void codeLoginOpensTheMainScreen() {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.et_usertel, mobile);
        click(login, R.id.tv_code);
        waitForToast("发送成功");
        // Picks a code that cannot match the real one: if the server sent "000000" the test types
        // "111111", otherwise it types "000000".
        type(login, R.id.et_code, "000000".equals(server.accounts().lastSmsCode(mobile)) ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // A rejected code leaves the button enabled so the user can try again.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.et_code, server.accounts().lastSmsCode(mobile));
        click(login, R.id.btn_login);
        // The screen finishes before the main activity is checked; the two flags start a fresh
        // task, so going back does not return to login.
        waitUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals(mobile, AccountUtils.getUser().getMobile());
    }

    @Test
    public void passwordLoginSignsIntoChatCachesTheUserAndFetchesEmoticons() {
        String mobile = newMobile();
        JSONObject bean = register(mobile, "secret1");
        LoginActivity login = openLogin();
        click(login, R.id.ll_pwd_login);
        // Validation runs locally in order, phone first and then password, each with an immediate
        // toast; only the wrong password reaches the server.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_usertel, mobile);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.btn_login);
        waitForToast("密码错误");

        User.Emoticon mine = emoticon("mine");
        User.Emoticon collected = emoticon("collected");
        // Emoticons are added to the server account before login, so the fetches after login
        // return one of each kind.
        server.accounts().byMobile(mobile).emoticons.add(mine);
        server.accounts().byMobile(mobile).collected.add(collected);
        List<String> log = new ArrayList<>();
        // The handler records every OkGo log message from here on, including the login request
        // itself.
        Logger.getLogger("OkGo").addHandler(new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        MainActivity main = login(mobile, "secret1");
        assertNotNull(main);
        // The chat SDK's current user is the emchat name from registration, and the cached user id
        // matches the server's.
        assertEquals(bean.getString("user_emchat_name"), EMClient.getInstance().getCurrentUser());
        assertEquals(bean.getString("user_id"), AccountUtils.getUser().getUser_id());
        // The cache key appears once the collected-emoticon fetch returns; waitForRequests is then
        // called so that both answers are in before the lookups.
        waitUntil(() -> MMKV.defaultMMKV().decodeString("MyCollectEmojiconCach") != null);
        waitForRequests();
        // both sets resolve, whichever answer came last
        assertEquals("mine", EaseUI.getInstance().getEmojiconInfoProvider().getEmojiconInfo(mine.id).getName());
        assertEquals("collected", EaseUI.getInstance().getEmojiconInfoProvider().getEmojiconInfo(collected.id).getName());
        // a build that is not debuggable writes no request body (password, token) to the log
        assertTrue(log.toString(), log.stream().noneMatch(line -> line.contains("secret1") || line.contains(AccountUtils.getUserToken())));
    }

    /**
     * Builds a server-side emoticon whose id is the name plus "-id", so "mine" gives "mine-id",
     * the id the lookups use.
     */
    private static User.Emoticon emoticon(String name) {
        User.Emoticon emoticon = new User.Emoticon();
        emoticon.id = name + "-id";
        emoticon.name = name;
        emoticon.url = "https://quanliao.oss.example/" + name + ".png";
        return emoticon;
    }

    @Test
    public void aFailedChatLoginLetsTheUserTryAgain() {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = openLogin();
        click(login, R.id.ll_pwd_login);
        type(login, R.id.et_usertel, mobile);
        type(login, R.id.et_password, "secret1");
        // The current NetworkInfo is saved so that it can be restored after the offline attempt.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, login is refused with "网络不可用", the progress dialog is closed and
        // the button re-enabled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login, R.id.btn_login);
        waitForToast("网络不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The app login now succeeds but the chat password stored on the server is wrong, so the
        // chat sign-in fails and the screen stays open for another try.
        server.accounts().byMobile(mobile).user_emchat_password = "not-the-chat-password";
        click(login, R.id.btn_login);
        waitForToast("登录失败服务器异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerThenResetThePasswordThroughCheckPhone() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_register);
        // Register is started for a result with type 1; the CheckPhoneActivity is built from that
        // captured intent.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("type", 0));
        CheckPhoneActivity register = Robolectric.buildActivity(CheckPhoneActivity.class, intent).setup().get();
        String mobile = newMobile();
        type(register, R.id.et_phone, mobile);
        click(register, R.id.btn_submit);
        // Submitting without a code is refused with a toast before any request is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_code);
        waitForToast("发送成功");
        type(register, R.id.et_code, server.accounts().lastSmsCode(mobile));
        type(register, R.id.et_password, "secret1");
        click(register, R.id.btn_submit);
        waitUntil(register::isFinishing);
        // The register screen's result code is fed back by hand, and the login screen stays open
        // so the new account can sign in.
        shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), null);
        assertFalse(login.isFinishing());
        click(login, R.id.ll_pwd_login);
        type(login, R.id.et_usertel, mobile);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(mobile, AccountUtils.getUser().getMobile());

        // A second login screen covers the forgotten-password path: the same CheckPhoneActivity
        // resets the password, and logging in with "secret2" proves the change.
        LoginActivity again = openLogin();
        click(again, R.id.btn_findpass);
        CheckPhoneActivity reset = next(again, CheckPhoneActivity.class);
        type(reset, R.id.et_phone, mobile);
        click(reset, R.id.tv_code);
        waitForToast("发送成功");
        type(reset, R.id.et_code, server.accounts().lastSmsCode(mobile));
        type(reset, R.id.et_password, "secret2");
        click(reset, R.id.btn_submit);
        waitUntil(reset::isFinishing);
        assertNotNull(login(mobile, "secret2"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheWebPage() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_user_agreement);
        WebViewActivity page = next(login, WebViewActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://web.example/#/pages/index/agreement",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void notLoggedInAnswerReturnsToTheLoginScreen() {
        String mobile = newMobile();
        register(mobile, "secret1");
        login(mobile, "secret1");
        // a login elsewhere issues a new token, so the app's one is no longer valid
        post("/Api/public_api/login", "mobile", mobile, "user_pwd", "secret1");
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // A one-element array lets the anonymous callback pass its error out, because captured
        // locals must be effectively final.
        final String[] error = new String[1];
        // A plain request made with the stale token; its onError calls super first, so
        // JsonCallback's own error handling runs, and the assertions below check its effect.
        OkGoRequest.post("https://api.example/index.php/Api/user_api/myCollectionEmoticon", this, params,
                new JsonCallback<LazyResponse<CollectEmoticonBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CollectEmoticonBean>> response) {
                    }

                    @Override
                    public void onError(Response<LazyResponse<CollectEmoticonBean>> response) {
                        super.onError(response);
                        error[0] = response.getException().getMessage();
                    }
                });
        waitUntil(() -> error[0] != null);
        // The redirect is started from the application context, so it is read from the
        // application's shadow; the flags clear the old task, and the cached user is gone.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNull(AccountUtils.getUser());
    }
}
