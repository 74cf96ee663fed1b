/*
 * Robolectric tests for the personal QR card screen. Each test opens the screen with the extras
 * taken from the signed-in user that AccountUtils caches. The first test decodes the drawn code
 * and scans it as a second user, checking that it leads to the first user's profile. The other
 * tests cover saving the card as a PNG, which depends on the external storage state, plus sharing
 * and the back button.
 */
package com.sytatro.quanliao.ui.main.mine.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.MineTest;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.User;

/** Native graphics, so that the code shown decodes and the saved PNG decodes when it is added to the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRCodeActivityTest extends MineTest {

    /** Started as the mine tab and my info start it: every value from the cached user. */
    private static MyQRCodeActivity openForCachedUser() {
        // All four extras are read from AccountUtils.getUser(), so signIn must have run first or
        // the user is missing.
        Intent intent = new Intent(app(), MyQRCodeActivity.class);
        intent.putExtra("qrCode", AccountUtils.getUser().getQr_code());
        intent.putExtra("userLogoThumb", AccountUtils.getUser().getUser_logo_thumb());
        intent.putExtra("nickname", AccountUtils.getUser().getNickname());
        intent.putExtra("account", AccountUtils.getUser().getUser_name());
        return open(MyQRCodeActivity.class, intent);
    }

    @Test
    public void myCodeOpensMyProfileWhenAnotherUserScansIt() {
        User user = signIn();
        MyQRCodeActivity qr = openForCachedUser();
        // The text is read back from the rendered image. This is why the class needs native
        // graphics.
        String code = qrText(qr.findViewById(R.id.iv_rq_code));
        // The code carries the user id as the id parameter, followed by the "&liuniu" suffix.
        assertEquals("http://web.example/#/pages/index/qrcode?t=1&id=" + user.user_id + "&liuniu", code);
        screenshot(qr.getWindow().getDecorView(), "my_qr_code");

        String other = newMobile();
        register(other, PASSWORD);
        // The scan is made from a fresh session of another account. The intent it produces must
        // name the first user as userId.
        Intent profile = scan(login(other, PASSWORD), code);
        assertEquals(user.user_id, profile.getStringExtra("userId"));
        UserInfoActivity info = open(UserInfoActivity.class, profile);
        waitUntil(() -> user.nickname.equals(text(info, R.id.tv_user_nickname)));
    }

    @Test
    public void showsTheCardAndSavesItAsAPngOnceStorageIsMounted() {
        User user = signIn();
        MyQRCodeActivity qr = openForCachedUser();
        assertEquals(user.nickname, ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID: " + user.user_name, ((TextView) qr.findViewById(R.id.tv_account)).getText().toString());

        click(qr, R.id.iv_save);
        // Under Robolectric's default storage state, saving fails. It succeeds only once the state
        // is set to mounted below.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(qr, R.id.iv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The file is looked up by its "QrCode.png" suffix in the external storage root. Exactly
        // one non-empty file must be there.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("QrCode.png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void shareSaysWeChatIsMissing() {
        signIn();
        MyQRCodeActivity qr = openForCachedUser();
        click(qr, R.id.iv_share);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The back icon finishes the screen.
        click(qr, R.id.iv_back);
        assertTrue(qr.isFinishing());
    }
}
