/*
 * Tests the personal info screen against the backend's stored user. Each test signs in a new user,
 * opens MyInfoActivity directly and edits fields through the dialogs it shows. signIn returns the
 * backend's own User object, so asserting on its fields checks what the server saved, not only
 * what the screen shows. The avatar test logs in through the main screen instead, so that
 * afterwards it can switch to the mine tab and check that the uploaded picture is drawn there.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.ui.main.mine.qrcode.MyQRCodeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.User;

public class MyInfoActivityTest extends MineTest {

    /**
     * Puts text into the EditText of the latest framework AlertDialog and confirms it. It then
     * idles the main looper so the click handler and any posted work run before the caller looks
     * at toasts or views.
     */
    private static void typeInDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheProfileAndSavesEachField() {
        User user = signIn();
        MyInfoActivity info = open(MyInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_name).equals(user.nickname));
        assertEquals(user.user_name, text(info, R.id.tv_qcode));

        click(info, R.id.layout_nick);
        // An empty nickname must end in the empty-nickname toast. The row is clicked again so that
        // a new dialog takes the valid name.
        typeInDialog("");
        waitForToast("昵称不能为空");
        click(info, R.id.layout_nick);
        typeInDialog("小明");
        waitForToast("修改成功");
        waitUntil(() -> text(info, R.id.tv_name).equals("小明"));
        // user is the backend's record, so this proves the server stored the rename.
        assertEquals("小明", user.nickname);

        click(info, R.id.layout_sign);
        typeInDialog("你好");
        waitUntil(() -> text(info, R.id.tv_sign).equals("你好"));
        click(info, R.id.layout_address);
        typeInDialog("上海");
        waitUntil(() -> text(info, R.id.tv_address).equals("上海"));
        click(info, R.id.layout_sex);
        // The sex dialog is a list, so an item is clicked instead of text being typed; index 1
        // must be the option shown as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> text(info, R.id.tv_sex).equals("女"));
        assertEquals("你好", user.signature);
        assertEquals("上海", user.address);
        assertEquals("女", user.sex);
    }

    @Test
    public void qrCodeRowOpensMyQrCode() {
        User user = signIn();
        MyInfoActivity info = open(MyInfoActivity.class);
        click(info, R.id.layout_qcode);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(MyQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(user.user_name, intent.getStringExtra("account"));
        // The QR row passes both the account and the nickname as extras.
        assertEquals(user.nickname, intent.getStringExtra("nickname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsUploadedThenShownOnTheMineTab() throws Exception {
        String mobile = newMobile();
        register(mobile, PASSWORD);
        MainActivity main = login(mobile, PASSWORD);
        User user = server.accounts().byMobile(mobile);
        MyInfoActivity info = open(MyInfoActivity.class);
        click(info, R.id.llHeader);
        // The header row must start a picker for a result with ACTION_GET_CONTENT; that request
        // intent is kept so the result can be answered.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(app().getCacheDir(), "me.jpg");
        // A solid 40×40 square of one colour is written as a PNG into the app cache, and its file
        // URI is returned as the picked content.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF22AA44);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("修改成功");
        // The stored logo path must contain the user's id and end in a numeric .jpg name; on
        // failure the message shows the actual value.
        assertTrue(user.user_logo, user.user_logo.matches("https://quanliao.oss.example/newuser/" + user.user_id + "/logo/\\d+\\.jpg"));
        info.finish();
        click(main, R.id.tab_mine);
        // The header must show the same colour, which proves the uploaded picture made it all the
        // way to the mine tab.
        waitForColour(main.findViewById(R.id.ivHeader), 0xFF22AA44);
    }
}
