/*
 * Drives a money-transfer screen for one chat contact, whose id, nickname and avatar come from the
 * launching intent. On start it subscribes to the EventBus and sends three independent requests:
 * balance, the recipient's real name and the day's remaining limit. Tapping the button checks that
 * an amount was entered and that the user's pay_pwd flag is "1", then queries the limit again with
 * that amount. Only that second reply opens the payment dialog. A code-34 bus message is reposted
 * as a code-33 message carrying the transfer id, remark and amount, and the screen then closes.
 */
package com.sytatro.quanliao.ui.main.contact.transfer

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.TransferLimitBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.PayDialogFragment
import com.sytatro.quanliao.ui.main.contact.red.RedEvent
import com.sytatro.quanliao.ui.main.mine.pay.PayPwdSmsActivity
import com.sytatro.quanliao.ui.main.mine.pay.bean.NewBalanceBean
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.XImage
import com.sytatro.quanliao.widget.AmountEditText
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZC
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferActivity : BaseActivity(), View.OnClickListener {
    private var toChatUsername: String? = null
    private var local_group_id: String? = null
    private var nickName: String? = null
    /**
     * Fixed count passed as the first argument of PayDialogFragment.newInstance.
     */
    private val quantity = "1"
    /**
     * Nothing in this class changes it, so the dialog always receives 0 from here.
     */
    private var skin_id = 0
    private var logo: String? = null
    private var userIds: String? = null
    /**
     * Candidate recipients whose userId values onClick joins with commas and whose avatar values
     * sendSuccess joins with semicolons.
     */
    private val easeUsers: List<CanRecieveUserInfo> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_transfer)
    }

    override fun processLogic() {
        toChatUsername = intent.getStringExtra("toChatUsername")
        local_group_id = intent.getStringExtra("local_group_id")
        nickName = intent.getStringExtra("nickName")
        logo = intent.getStringExtra("logo")
        // Registration must happen before any @Subscribe method can be called, and it is paired
        // with the unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this)
        // The nickname is shown at once; getRealName may later replace it with "nickname
        // (realName)".
        findViewById<TextViewJCG>(R.id.tv_to_user)!!.text = nickName
        XImage.headImage(findViewById<RoundedImageView>(R.id.avatar), logo)
        findViewById<AmountEditText>(R.id.et_price)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextViewJZC>(R.id.btn).setOnClickListener(this)
        // These requests run concurrently and may complete in any order, but each reply writes
        // only to its own view.
        getMyBalance()
        getRealName()
        //先调接口查询当日剩余转账额度
        transferRestrictions("0")
    }

    private fun getMyBalance() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<NewBalanceBean>>("https://service.transfer.example/index.php/Api/Pay_Link/localAmount")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<NewBalanceBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<NewBalanceBean>>) {
                    super.onSuccess(response)
                    findViewById<TextView>(R.id.tv_balance).text = "余额:" + response.body().data.user_balance
                }
            })
    }

    private fun getRealName() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("emChatId", toChatUsername)
        OkGo.post<LazyResponse<String>>("https://service.transfer.example/index.php/Api/pay_link/getRealName")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<String>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
                    val realName = response.body().data
                    // A null or empty real name leaves the plain nickname; for nickname "Li" and
                    // real name "Wang" the label becomes "Li (Wang)".
                    if (!realName.isNullOrEmpty()) {
                        findViewById<TextViewJCG>(R.id.tv_to_user)!!.text = "$nickName ($realName)"
                    }
                }
            })
    }

    /**
     * apply_money also selects the mode: "0" only displays surplusAmount, while any other amount
     * treats a successful reply as approval and opens the pay dialog.
     */
    private fun transferRestrictions(apply_money: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("apply_money", apply_money)
        OkGo.post<LazyResponse<TransferLimitBean>>("https://service.transfer.example/index.php/Api/User_Api/transferRestrictions")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<TransferLimitBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<TransferLimitBean>>) {
                    super.onSuccess(response)
                    // The string is compared, not the number, so an amount typed as "0" also takes
                    // the display branch and opens no dialog, whereas "0.00" opens it.
                    if (apply_money == "0") {
                        findViewById<TextViewJZH>(R.id.tv_limit_money).setText("当日剩余转账额度：" + response.body().data.surplusAmount)
                    } else {
                        showDealDialog()
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redEvent: RedEvent) {
        redEvent.index
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun sendSuccess(transferId: String) {
        // Avatars are appended each followed by ";", so ["a","b"] gives "a;b;". The substring then
        // drops the final separator, giving "a;b". An empty list skips the block and posts "".
        var avatars = StringBuffer()
        if (easeUsers.isNotEmpty()) {
            val size: Int = easeUsers.size
            var i = 0
            while (i < size) {
                avatars.append(easeUsers[i].avatar)
                avatars.append(";")
                i++
            }
            avatars = StringBuffer(avatars.toString().substring(0, avatars.toString().length - 1))
        }
        val greetings = findViewById<EditText>(R.id.et_remark).text.toString()
        val number = findViewById<AmountEditText>(R.id.et_price)!!.text.toString()
        // Code 33 carries the transfer id, the joined avatars, the remark and the amount as typed;
        // finish runs right after posting.
        EventBusUtils.post(EventBusUtils.EventMessage<Any>(33, transferId, avatars.toString(), greetings, number))
        finish()
    }

    fun showDealDialog() {
        // Both fields are read when the limit reply arrives rather than at tap time, so any edits
        // made in between are what the dialog receives.
        val greetings = findViewById<EditText>(R.id.et_remark).text.toString()
        val number = findViewById<AmountEditText>(R.id.et_price)!!.text.toString()
        PayDialogFragment.newInstance(quantity, greetings, number, toChatUsername, local_group_id, skin_id, "0", "2").show(supportFragmentManager, "myAlert")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventBusUtils.EventMessage<*>) {
        // Other codes are ignored. Because data goes through toString, a null payload reaches
        // sendSuccess as the text "null".
        if (messageEvent.code == 34) {
            sendSuccess(messageEvent.data.toString())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn -> {
                // Only empty input is rejected here; any non-empty text is sent as typed.
                if (TextUtils.isEmpty(findViewById<AmountEditText>(R.id.et_price)!!.text.toString())) {
                    ToastUtil.showToast("请输入转账金额")
                    return
                }
                // Ids are joined with commas and no trailing separator, so ["7","9"] gives "7,9"
                // and a single id gives just that id.
                val userIds = StringBuffer()
                if (easeUsers.isNotEmpty()) {
                    if (easeUsers.size == 1) {
                        userIds.append(easeUsers[0].userId)
                    } else {
                        for (i in easeUsers.indices) {
                            userIds.append(easeUsers[i].userId)
                            if (i != (easeUsers.size - 1)) {
                                userIds.append(",")
                            }
                        }
                    }
                }
                // The qualifier is needed because the local StringBuffer shadows the userIds
                // field.
                this@TransferActivity.userIds = userIds.toString()

                val user = AccountUtils.getUser()
                // user!! throws if AccountUtils has no user. Any pay_pwd value other than "1",
                // including null, shows the not-set toast.
                if ("1" == user!!.pay_pwd) {
                    transferRestrictions(findViewById<AmountEditText>(R.id.et_price)!!.text.toString())
                } else {
                    ToastUtil.showToast("支付密码未设置")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When data is null or the extra is missing, result falls back to 0, so only an explicit 1
        // opens the password page.
        if (resultCode == 777) {
            val result = data?.getIntExtra("faceAuthResult", 0) ?: 0
            // faceAuthResult 为 1 时打开支付密码页面
            if (result == 1) {
                // Assigning to intent replaces the Activity's launch intent, so any later
                // getIntent call returns this PayPwdSmsActivity intent with uiType 2.
                intent = Intent(this, PayPwdSmsActivity::class.java)
                intent.putExtra("uiType", 2)
                startActivity(
                    intent
                )
            }
        }
    }
}
