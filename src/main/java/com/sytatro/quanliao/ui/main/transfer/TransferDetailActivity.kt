/*
 * Shows one transfer's details and lets the user accept or return it. processLogic reads the
 * transfer id, message id and isSelf flag from the launching intent, wires the three buttons,
 * loads the details from the server and prepares a short sound. getAmountList fills the views and
 * picks the status text and icon from the returned status and isSelf. getAmount accepts the
 * transfer, plays the sound, posts an event and closes, while returnAmount asks for confirmation
 * before sending the return request. The MediaPlayer field is shared by buildMediaPlayer,
 * getAmount and onDestroy.
 */
package com.sytatro.quanliao.ui.main.transfer

import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.transfer.TransferDetailBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

import java.io.IOException

class TransferDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Sent as transferId to the detail and accept calls and as id to the return call; it becomes
     * null if the intent lacks the extra, because getStringExtra overwrites the empty default.
     */
    private var transferId: String? = ""
    /**
     * Only used in the event posted after a successful accept.
     */
    private var messageId: String? = ""
    /**
     * Compared with "0" and "1": "0" reveals the accept and return controls for a pending
     * transfer, and "1" selects the shorter status texts; any other value shows neither control
     * and uses the longer texts.
     */
    private var isSelf: String? = "0"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_transfer_detail)
    }

    override fun processLogic() {
        transferId = intent.getStringExtra("transferId")
        messageId = intent.getStringExtra("messageId")
        // A missing extra falls back to "0", so the controls appear for pending transfers unless
        // the intent passes another value.
        isSelf = intent.getStringExtra("isSelf") ?: "0"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_return).setOnClickListener(this)

        // Detail loading is asynchronous, but buildMediaPlayer prepares synchronously here, so the
        // player is ready before any click can reach getAmount.
        getAmountList()
        buildMediaPlayer()
    }
    /**
     * Null after onDestroy or after getAmount starts it, so later release calls skip it.
     */
    var mediaPlayer: MediaPlayer? = null

    private fun buildMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            try {
                // use closes the AssetFileDescriptor after setDataSource; the offset and length
                // select the raw resource inside the packaged file.
                resources.openRawResourceFd(R.raw.open_gift).use {
                    setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
                val volume = 0.1f
                setVolume(volume, volume) //声音的大小
                // A sound started on accept outlives the screen and releases the player at its end.
                setOnCompletionListener { it.release() }
                // Prepared synchronously, so getAmount can call start directly without waiting for
                // a prepared callback.
                prepare()
            } catch (e: IOException) {
                release()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_sure -> getAmount()
            R.id.tv_return -> {
                returnAmount()
            }
        }
    }

    /**
     * Loads the details once, on open; nothing refreshes them after accept or return because both
     * of those close the screen.
     */
    private fun getAmountList() {
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())

        httpParams.put("type", "1")
        httpParams.put("transferId", transferId)

        OkGo.post<LazyResponse<TransferDetailBean>>("https://service.paylink.example/index.php/Api/pay_link/getAmountList")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<TransferDetailBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<TransferDetailBean>>) {
                    super.onSuccess(response)

                    if (response.body().data.describe.isNullOrEmpty()) {
                        findViewById<RelativeLayout>(R.id.rl_describe).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_describe).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_describe).text = response.body().data.describe
                    }
                    findViewById<TextView>(R.id.tv_time).text = response.body().data.createTime
                    findViewById<TextView>(R.id.tv_price).text = response.body().data.amount
                    // The received-time row only ever becomes visible here; otherwise its
                    // visibility is whatever the layout sets.
                    if (!response.body().data.getTime.isNullOrEmpty()) {
                        findViewById<RelativeLayout>(R.id.rl_time_got).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_time_got).text = response.body().data.getTime

                    }
                    val status = response.body().data.statue

                    // 0 pending, 1 received, 2 returned, 3 rejected
                    if (status != null && status.isNotEmpty()) {
                        when (status) {
                            "0" -> {
                                // Only this branch makes the accept button and return row visible,
                                // so accepting or returning is reachable only for status "0" with
                                // isSelf "0".
                                if (isSelf == "0") {
                                    findViewById<TextView>(R.id.tv_sure).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.ll_return).visibility = View.VISIBLE
                                }
                                if (isSelf == "1") {
                                    findViewById<TextView>(R.id.tv_status).text = "待收款"
                                } else {
                                    findViewById<TextView>(R.id.tv_status).text = "待你收款"
                                }
                                findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_close))
                            }
                            "1" -> {
                                if (isSelf == "1") {
                                    findViewById<TextView>(R.id.tv_status).text = "已收款"
                                } else {
                                    findViewById<TextView>(R.id.tv_status).text = "你已收款"
                                }
                                EMClient.getInstance().chatManager()
                                findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_open))
                            }
                            "2" -> {
                                // Example: status "2" with isSelf "1" gives the shorter returned
                                // text and the returned icon, while isSelf "0" gives the longer
                                // text with the same icon.
                                if (isSelf == "1") {
                                    findViewById<TextView>(R.id.tv_status).text = "已退回"
                                } else {
                                    findViewById<TextView>(R.id.tv_status).text = "你已退回"
                                }
                                findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_info_return))
                            }
                            "3" -> {
                                if (isSelf == "1") {
                                    findViewById<TextView>(R.id.tv_status).text = "已拒收"
                                } else {
                                    findViewById<TextView>(R.id.tv_status).text = "你已拒收"
                                }
                                findViewById<ImageView>(R.id.iv_state).setImageDrawable(resources.getDrawable(R.mipmap.ic_transfer_info_reject))
                            }
                        }
                    }

                }
            })

    }

    /**
     * Only onSuccess is overridden, so on a failed request nothing below runs and the screen stays
     * open with the player untouched.
     */
    private fun getAmount() {
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())

        httpParams.put("acceptType", "1")
        httpParams.put("transferId", transferId)

        OkGo.post<LazyResponse<String>>("https://service.paylink.example/index.php/Api/pay_link/getAmount")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<String>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
            // The sound starts, then event 35 is posted with messageId, then the screen closes.
            // All three happen only after the accept call succeeds. The playing sound keeps the
            // player, which onDestroy then leaves to it.
            mediaPlayer?.start()
            mediaPlayer = null
                    // Event code 35 carries messageId as its second value and an empty third
                    // value.
                    EventBusUtils.post(EventBusUtils.EventMessage(35, messageId, ""))
                    finish()
                }
            })
    }

    /**
     * Nothing is sent until the positive button is tapped, and the dialog ignores back presses and
     * outside touches, so it closes only through its buttons.
     */
    private fun returnAmount() {
        CircleDialog.Builder(
            this
        )
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setText("确定要退回吗?")
            .setNegative("取消", null)
            .setPositive("确定", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val httpParams = HttpParams()
                    httpParams.put("token", AccountUtils.getUserToken())
                    // The return call names the transfer key id, unlike the transferId key used by
                    // the other two calls.
                    httpParams.put("id", transferId)

                    OkGo.post<LazyResponse<String>>("https://service.paylink.example/index.php/Api/pay_link/accountBack")
                        .params(httpParams)
                        .execute(object : JsonCallback<LazyResponse<String>>(context, true) {
                            override fun onSuccess(response: Response<LazyResponse<String>>) {
                                super.onSuccess(response)
                                ToastUtil.showToast("退回成功")
                                // Unlike accept, a successful return plays no sound and posts no
                                // event before closing.
                                finish()
                            }
                        })
                }

            })
            .show()
    }
}
