package com.sytatro.quanliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import butterknife.internal.DebounceReset;
import server.BackendServer;

/**
 * Base of the app's tests: one backend stand-in for the run, the app pointed at it with api.base,
 * and helpers to wait for answers, set up users on the stand-in and log in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static final AtomicInteger MOBILES = new AtomicInteger();

    @Before
    public void startBackend() {
        DebounceReset.reset();
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("api.base", server.base());
    }

    /**
     * Answers still on their way belong to this test, and subscribers of finished tests must not
     * receive the next test's events.
     */
    @After
    public void finishRequestsAndDropSubscribers() throws Exception {
        waitForRequests();
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    protected static void waitUntil(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the app is running and their answers are delivered. */
    protected static void waitForRequests() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DebounceReset.reset();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet());
    }

    /** POSTs a form to the backend stand-in and returns its JSON answer. */
    protected static JSONObject post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + path).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                return JSON.parseObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user on the stand-in, as the registration screen does; returns the login bean. */
    protected static JSONObject register(String mobile, String password) {
        post("/Api/public_api/smsCodefx", "mobile", mobile, "type", "1");
        JSONObject answer = post("/Api/public_api/register", "mobile", mobile,
                "code", server.accounts().lastSmsCode(mobile), "user_pwd", password);
        assertEquals(answer.getString("info"), 1, (int) answer.getInteger("status"));
        return answer.getJSONObject("data");
    }

    /** Opens the launcher screen as the app starts it, with the agreement already accepted. */
    protected static LoginActivity openLogin() {
        app().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putBoolean("agreeProtocol", true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in by password through the login screen and returns the main screen it opens. */
    protected static MainActivity login(String mobile, String password) {
        LoginActivity login = openLogin();
        click(login, R.id.ll_pwd_login);
        type(login, R.id.et_usertel, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Builds the activity another one started (the way the system would). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
