package com.sytatro.quanliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /** The "+" popup's entry on the contacts tab. */
    protected static void popupClick(Fragment contactsTab, int id) {
        contactsTab.getView().findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    /** Scans the text with the stand-in scanner from the contacts tab (camera allowed); returns what the tab then starts, if anything. */
    protected static Intent scan(MainActivity main, String text) {
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        popupClick(main.getSupportFragmentManager().findFragmentById(R.id.fl_container), R.id.tv_2);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), forResult.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, forResult.intent).setup().get();
        type(capture, R.id.et_result, text);
        click(capture, R.id.btn_ok);
        shadowOf(main).receiveResult(forResult.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    /** The picture an ImageView shows, drawn at its own size (needs native graphics). */
    protected static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Waits until the ImageView shows a picture whose centre has the colour (0xAARRGGBB). */
    protected static void waitForColour(ImageView view, int colour) {
        waitUntil(() -> {
            if (view.getDrawable() == null) return false;
            Bitmap bitmap = shown(view);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
        });
    }

    /** Waits until the ImageView shows a QR code and returns the text it holds. */
    protected static String qrText(ImageView view) {
        String[] text = new String[1];
        waitUntil(() -> {
            if (view.getDrawable() == null) return false;
            Bitmap bitmap = shown(view);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        return text[0];
    }

    /** Draws the view into target/screens/<name>.png (needs native graphics). */
    protected static void screenshot(View view, String name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
