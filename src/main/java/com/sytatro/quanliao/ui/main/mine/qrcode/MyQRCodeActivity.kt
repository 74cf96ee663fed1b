/*
 * Shows the user's QR-code card from intent extras and lets the user save it or share it. Both
 * save and share render the cv_info layout into a bitmap through loadBitmapFromView. Save writes
 * that bitmap as a timestamp-named PNG in the external storage root. It then adds the file to
 * MediaStore only when the write succeeded, and it toasts the outcome. Share hands the same bitmap
 * to the share panel.
 */
package com.sytatro.quanliao.ui.main.mine.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.util.XImage
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class MyQRCodeActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_q_r_code)
    }

    override fun processLogic() {
        // A missing extra becomes an empty string, so the views show blank text instead of null.
        val qrCode = intent.getStringExtra("qrCode") ?: ""
        val userLogoThumb = intent.getStringExtra("userLogoThumb") ?: ""
        val nickname = intent.getStringExtra("nickname") ?: ""
        val account = intent.getStringExtra("account") ?: ""

        val tvName = findViewById<TextViewJZH>(R.id.tv_name)
        tvName.text = nickname

        val tvAccount = findViewById<TextViewJCG>(R.id.tv_account)
        // For example, account "1001" is shown as "ID: 1001".
        tvAccount.text = "ID: $account"

        XImage.loadImage(findViewById(R.id.iv_rq_code), qrCode)
        XImage.headImage(findViewById(R.id.iv_head), userLogoThumb)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_save).setOnClickListener { save() }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { share() }
    }

    private fun save() {
        val cvInfo = findViewById<ConstraintLayout>(R.id.cv_info)
        val loadBitmapFromView = loadBitmapFromView(cvInfo)
        var path = ""
        try {
            // Throwing here lands in the catch, which shows the failure toast and leaves path
            // empty.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                throw Exception("创建文件失败!")
            }
            // 获取内置SD卡路径
            val sdCardPath = Environment.getExternalStorageDirectory()
            // 图片文件路径
            val files = File(sdCardPath, "${Calendar.getInstance().timeInMillis}QrCode.png")
            // use closes the stream even when the write throws.
            FileOutputStream(files).use { os ->
                if (!loadBitmapFromView.compress(Bitmap.CompressFormat.PNG, 90, os)) throw Exception("保存失败")
                os.flush()
            }
            // Set only once the file is written, so a failed save adds nothing to the gallery.
            path = files.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }
        // The bitmap is recycled after the write attempt, whether it succeeded or failed, and is
        // not touched again.
        loadBitmapFromView.recycle()
        // An empty path means the write failed, so nothing is inserted into the gallery.
        if (path.isEmpty()) return

        try {
            // The gallery title takes a fresh timestamp here, so it can differ by a few
            // milliseconds from the file name.
            MediaStore.Images.Media.insertImage(context.contentResolver, path, "${Calendar.getInstance().timeInMillis}QrCode.png", null);
            ToastUtils.showShort("保存成功")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }
    }

    /**
     * Renders the view into a white bitmap of its own size. For example, a 600x800 view at left 40
     * and top 100 is laid out at 0,0,600,800 so it draws from the bitmap's origin. It is then
     * restored to 40,100,640,900. A zero width or height makes createBitmap throw.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val l = v.left
        val t = v.top
        val w = v.width
        val h = v.height
        val bmp: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.layout(0, 0, w, h)
        v.draw(c)
        // Restores the original bounds so the on-screen position is unchanged after the capture.
        v.layout(l, t, l + w, t + h)
        return bmp
    }

    /**
     * Opens the share panel with the rendered card, offering only the WEIXIN and WEIXIN_CIRCLE
     * targets.
     */
    private fun share() {
        val cvInfo = findViewById<ConstraintLayout>(R.id.cv_info)
        val loadBitmapFromView = loadBitmapFromView(cvInfo)
        val umImage = UMImage(context, loadBitmapFromView)
        ShareAction(this@MyQRCodeActivity)
            .withMedia(umImage)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .open()
    }
}
