/*
 * Starts the app once against a local backend and records what its first screen shows. The
 * backend's base address goes into the api.base property before Robolectric builds the launcher
 * activity, which is found through the package manager. After the main looper idles, the visible
 * texts of the window, and of a dialog if one is showing, are printed. The window is then drawn
 * into a PNG, with any dialog drawn centred over a dimmed background.
 */
package com.sytatro.quanliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, points the app at it with
 * api.base, lets Robolectric create MyApplication and the manifest's launcher activity, then
 * prints the screen's visible texts and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; base() reports the address it got.
        BackendServer server = BackendServer.start(0);
        // Set before the activity is built, so the app reads the backend's address when it starts.
        System.setProperty("api.base", server.base());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work that creation posted to the main looper, such as a dialog shown after
        // start.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("[start] application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing; one already dismissed is left
        // out of both the text and the picture.
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            texts.append("[dialog]\n");
            collectTexts(dialogRoot, texts);
        }
        System.out.print(texts);

        // The bitmap takes the window's laid-out size. With the 360x640dp xhdpi qualifiers that is
        // 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Alpha 60 of 255 in black dims the screen lightly under the dialog.
            canvas.drawColor(Color.argb(60, 0, 0, 0));
            // Centres the dialog: a 600x400 dialog on a 720x1280 screen is moved by (60, 440)
            // before it is drawn.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The screens.dir property can redirect the output; the default is target/screens under
        // the working directory.
        File out = new File(System.getProperty("screens.dir", "target/screens"), "start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress reports failure by returning false and not by throwing, so the result is
            // asserted.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("[start] screen written to " + out.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order and writes one line per text view. A view that is
     * not VISIBLE ends the walk for its whole subtree. Text wins over hint; an empty field shows
     * its hint in brackets, so a hint "phone" prints as (phone).
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('(').append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
