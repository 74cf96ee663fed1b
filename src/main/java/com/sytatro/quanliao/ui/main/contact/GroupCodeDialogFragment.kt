/*
 * Shows a dialog card with a group's QR code and offers to save or share it. onViewCreated takes
 * emChatId from the arguments and requests the code, then fills the QR image, group number, logo
 * and name from the answer. Save and share both render the ll_share card to a bitmap through
 * loadBitmapFromView. Save writes that bitmap as a PNG and adds it to the gallery, while share
 * opens the share panel and closes the dialog.
 */
package com.sytatro.quanliao.ui.main.contact

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupQrCodeBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.XImage
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class GroupCodeDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(emChatId: String): GroupCodeDialogFragment {
            val args = Bundle()
            // The id goes into the arguments so it is there again if the system recreates the
            // fragment.
            args.putString("emChatId", emChatId)
            val fragment = GroupCodeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var emChatId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no id, emChatId becomes "" and the request is still sent.
        emChatId = arguments?.getString("emChatId")?:""
        getGroupQrCode()
        view.findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            save()
        }
        view.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            share()
        }
    }

    private fun getGroupQrCode() {
        val params = HttpParams()
        params.put("emchat_id", emChatId)
        params.put("token", AccountUtils.getUserToken())
        params.put("type", "2")
        OkGo.post<LazyResponse<GroupQrCodeBean>>("https://api.chat.example/index.php/Api/Group/getQrCode")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<GroupQrCodeBean>>() {
                // An answer that arrives after the dialog's view is gone is dropped.
                override fun onSuccess(response: Response<LazyResponse<GroupQrCodeBean>>) {
                    super.onSuccess(response)
                    if (view == null) return
                    val data: GroupQrCodeBean = response.body().result

                    val qrCode = data.group_qr_code
                    XImage.loadImage(requireView().findViewById<ImageView>(R.id.iv_qr_code), qrCode)
                    // The group number is shown after the label "群ID:".
                    requireView().findViewById<TextView>(R.id.tv_num).text = "群ID:${data.group_number}"

                    val icon = data.group_logo
                    XImage.headImage(
                        requireView().findViewById<RoundedImageView>(R.id.iv_head),
                        icon
                    )
                    val name = data.group_name
                    requireView().findViewById<TextView>(R.id.tv_name).text = name
                }

            })
    }


    /**
     * The ll_share card is rendered to a bitmap and written as a PNG into the external storage
     * root. The file name is current millis plus "QrCode.png". It is then registered with the
     * gallery through MediaStore. If storage is not mounted or the write fails, the path is set to
     * "" and the gallery step fails too.
     */
    private fun save() {
        val view = requireView().findViewById<ConstraintLayout>(R.id.ll_share)
        val bitmap = loadBitmapFromView(view)
        // Every branch below assigns it: the file path on success, and "" on any failure.
        var screenShotPath: String
        try {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                val calendar = Calendar.getInstance()
                val file =
                    File(externalStorageDirectory, "" + calendar.timeInMillis + "QrCode.png")
                val fos = FileOutputStream(file)
                screenShotPath = file.absolutePath
                try {
                    // 将给定图片写入到指定的文件(压缩格式、压缩比例、输出流)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                    fos.flush()//刷新此缓冲区的输出流
                    fos.close()//关闭流
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("保存失败")
                    fos.close()
                    screenShotPath = ""
                }
            } else {
                // Throwing sends the unmounted case to the outer catch, so it gets the same toast
                // and empty path as a failed write.
                throw Exception("创建文件失败!")
            }
        } catch (e: Exception) {
            screenShotPath = ""
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }

        // The bitmap is freed here, after the write and before the gallery step, which reads the
        // file and not the bitmap.
        bitmap.recycle()

        try {
            // On success the gallery gets a copy titled with a fresh millis value plus
            // "GroupQrCode.png"; only FileNotFoundException is caught here.
            MediaStore.Images.Media.insertImage(
                activity?.contentResolver, screenShotPath,
                "" + Calendar.getInstance().timeInMillis + "GroupQrCode" + ".png", null
            )
            ToastUtils.showShort("保存成功")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.showShort("保存失败")
        }
    }

    /**
     * The bitmap takes the view's current size, so the view must already be laid out; a zero width
     * or height makes createBitmap throw.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val left = v.left
        val top = v.top
        val w = v.width
        val h = v.height
        val screenShot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenShot)
        // The white fill keeps transparent parts of the card from staying transparent in the saved
        // or shared image.
        canvas.drawColor(Color.WHITE) //白色背景
        // Drawing happens at the bitmap's origin, so the view is laid out at (0,0) for the draw
        // and then put back. For a card at left 40, top 100 with size 600×800, it is drawn as
        // (0,0,600,800) and restored to (40,100,640,900).
        v.layout(0, 0, w, h)
        v.draw(canvas)
        v.layout(left, top, left + w, top + h)
        return screenShot
    }

    private fun share() {
        val view = requireView().findViewById<ConstraintLayout>(R.id.ll_share)
        val bitmap = loadBitmapFromView(view)
        val image = UMImage(context, bitmap)
        // Only the two WeChat targets, chat and Moments, are offered in the panel.
        ShareAction(activity)
            .withMedia(image)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .open()
        // The ShareAction is built on the activity rather than this dialog, and the dialog closes
        // right after opening it.
        dismiss()
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_group_code
    }
}
