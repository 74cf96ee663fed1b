/*
 * Screen for sending a red packet to a chat. The user enters an amount, a count (shown only when
 * chatType is 2) and a greeting, then picks one of three types, and can optionally pick receivers
 * and a cover before tapping send. sendGift validates the inputs and fills quantity, redTitle,
 * userIds and toUserName. It opens PayDialogFragment only when the current user's pay_pwd flag is
 * "1". Outcomes come back through EventBus, which is registered in processLogic and unregistered
 * in onDestroy: code 25 sets the cover, and code 32 completes the send through sendSuccess, which
 * posts code 20 and closes the screen.
 */
package com.sytatro.quanliao.ui.main.redpacket

import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.CoverBean
import com.sytatro.quanliao.ui.main.contact.PayDialogFragment
import com.sytatro.quanliao.ui.main.mine.pay.PayPwdSmsActivity
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.XImage
import com.sytatro.quanliao.widget.CashierInputFilter
import com.sytatro.quanliao.widget.paydialog.DialogWidget
import com.sytatro.quanliao.widget.paydialog.PayPasswordView
import com.hyphenate.easeui.utils.ToastUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_send_redpack.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//发普通红包和群红包
class SendRedpackActivity : BaseActivity(), SendRedPackContract.View, View.OnClickListener {
    /**
     * Cover taken from the code 25 event; it stays null until then, and the code 32 handler
     * creates an empty one if no cover was picked.
     */
    private var curBean: CoverBean? = null
    private var presenter: SendRedPackContract.Presenter? = null
    /**
     * Also passed as groupId to the receiver picker.
     */
    private var toChatUsername: String? = null //用户username 或群id
    /**
     * Read from the intent in processLogic. Value 2 shows the count row and makes sendGift read
     * the count field; any other value forces quantity to 1.
     */
    private var chatType = 0
    /**
     * Replaced as a whole by each picker result. Its order decides which avatar is shown and the
     * order of the ids, nicknames and avatars joined later.
     */
    private val easeUsers = ArrayList<CanRecieveUserInfo>() //接收红包人员

    /**
     * Kept as the typed string; sendGift overwrites it before each send.
     */
    private var quantity = "1" //红包个数

    private var redTitle: String? = null
    private var skin_id = 0//封面id


    //选人
    private var userIds: String? = null //指定领取人id
    private var toUserName = "" //昵称
    /**
     * Set by chooseType: tab 1 gives "1", tab 2 gives "2" and tab 3 gives "0". Only "2" copies the
     * picked receivers into the cover when sending.
     */
    private var gift_type = "1" //红包类型

    private var local_group_id: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 21 with result 22 replaces the receiver list, and the header then shows the
        // first user's avatar. An empty returned list clears the selection but leaves the previous
        // avatar on screen.
        if (requestCode == 21 && resultCode == 22) {//指定接人
            data?.run {
                easeUsers.clear()
                easeUsers.addAll(this.getSerializableExtra("checkedUsers") as List<CanRecieveUserInfo>)
                if (easeUsers.size > 0)
                    XImage.headImage(iv_userhead, easeUsers.get(0).avatar)
            }
        } else if (resultCode == 777) {
            // Result 777 is checked for any request code. A faceAuthResult of 1 opens
            // PayPwdSmsActivity with uiType 2; a missing extra counts as 0.
            if (data?.getIntExtra("faceAuthResult", 0) ?: 0 == 1) {
                intent = Intent(this, PayPwdSmsActivity::class.java)
                intent.putExtra("uiType", 2)
                startActivity(intent)
            }
        }

    }

    /**
     * Joins the receivers' avatars with ";" and cuts the trailing separator, so avatars a and b
     * give "a;b". With no receivers the string stays empty. It then posts code 20 with redId, that
     * string, redTitle and the cover, and closes the screen.
     */
    override fun sendSuccess(redId: String, bean: CoverBean) {
        var strWithSeparator = ""


        val builder: StringBuffer = StringBuffer()
        if (easeUsers.size > 0) {
            easeUsers.forEachIndexed { index, userInfo ->
                builder.append(userInfo.avatar)
                builder.append(";")
            }
            strWithSeparator = builder.toString().substring(0, builder.toString().length - 1);
        }
        EventBusUtils.post(EventBusUtils.EventMessage<String>(20, redId, strWithSeparator, redTitle, bean))
        finish()
    }

    override fun checkResult(integer: Int?) {
        // Unwraps the boxed value and forwards it to the Int overload below, which does nothing; a
        // null value throws here.
        checkResult(integer!!)
    }

    override fun showRedDetail(receivedDetailBean: RedReceivedDetailBean) {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun loadViewLayout() {

        setContentView(R.layout.activity_send_redpack)
        setActivityTitle("发群红包")
    }


    private var mDialogWidget: DialogWidget? = null

    /**
     * Must run before any send: it registers for events, creates the presenter, and reads the chat
     * target, chat type and local group id that later steps pass on.
     */
    override fun processLogic() {
        EventBus.getDefault().register(this)
        et_red_money.requestFocus()
        presenter = SendRedPackPresenter(this, this)
        toChatUsername = intent.getStringExtra("toChatUsername")
        chatType = intent.getIntExtra("chatType", 0)
        local_group_id = intent.getStringExtra("local_group_id")
        // The amount field gets CashierInputFilter as its only filter, which replaces any filters
        // set in the layout.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = CashierInputFilter()
        et_red_money.setFilters(filters)
        if (chatType == 2) {
            ll_red_count.visibility = View.VISIBLE

        } else {
            ll_red_count.visibility = View.GONE
        }

        img_back.setOnClickListener(this)
        cl_can_receive_user.setOnClickListener(this)
        img_back.setOnClickListener(this)
        ll_red_pack_type.setOnClickListener(this)
        send_red_packet.setOnClickListener(this)
        tv_type_1.setOnClickListener(this)
        tv_type_2.setOnClickListener(this)
        tv_type_3.setOnClickListener(this)
    }

    /**
     * 获取支付密码输入框布局
     *
     * @return View
     */
    protected val decorViewDialog: View
        get() {

            // Builds a password view whose callbacks dismiss and drop the dialog widget. A
            // confirmed password is sent through the presenter with the current quantity, title,
            // amount, receivers and local group id.
            val builder = PayPasswordView.getInstance("", this, object : PayPasswordView.OnPayListener {
                override fun onSurePay(password: String) {
                    mDialogWidget!!.dismiss()
                    mDialogWidget =null
                    presenter!!.sendRedPack(quantity, redTitle, et_red_money.text.toString(), password, userIds, toUserName, local_group_id)
                }

                override fun onCancelPay() {
                    mDialogWidget!!.dismiss()
                    mDialogWidget =null
                }
            })
            return builder.view
        }

    private fun showDealDialog() {
        // Hands the values prepared by sendGift, plus skin_id and gift_type, to the payment
        // dialog, shown under the tag myAlert.
        PayDialogFragment.newInstance(quantity, redTitle, et_red_money.text.toString(), userIds, local_group_id, skin_id, gift_type, "1").apply {
         show(supportFragmentManager,"myAlert")
        }
    }
    //修改红包封面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redEvent: EventBusUtils.EventMessage<*>) {
        // Code 25 carries the chosen cover. The amount typed so far is stored on it, and its
        // description fills the cover label.
        if (redEvent.code == 25) {
            curBean = redEvent.data as CoverBean
            skin_id = curBean!!.id
            curBean!!.gift_money = et_red_money.text.toString()
            tv_cover.text = curBean!!.describe
        } else if (redEvent.code == 32) {
            // The amount and the exclusive receiver are taken from the input as it stands at the send.
            if (curBean == null) {
                curBean = CoverBean()
            }
            curBean!!.gift_money = et_red_money.text.toString()
            // Only type "2" attaches the picked receiver ids, nicknames and the type to the cover.
            if (gift_type == "2") {
                curBean!!.allow_get_user_id = userIds
                curBean!!.allow_get_user_name = toUserName
                curBean!!.gift_type = gift_type
            }
            // The event data, converted to a string, becomes the red packet id passed to
            // sendSuccess.
            sendSuccess(redEvent.data.toString(), curBean!!)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Highlights the chosen tab and resets the other two, shows the receiver row only for type 2,
     * and sets gift_type.
     */
    private fun chooseType(type: Int) {
        when (type) {
            1 -> {
                tv_type_1.setBackgroundResource(R.drawable.bg_white_radius4)
                tv_type_2.setBackgroundResource(0)
                tv_type_3.setBackgroundResource(0)
                tv_type_1.setTextColor(Color.parseColor("#E94B3F"))
                tv_type_2.setTextColor(Color.parseColor("#ffffff"))
                tv_type_3.setTextColor(Color.parseColor("#ffffff"))
                cl_can_receive_user.visibility = View.GONE
                gift_type = "1"
                et_red_count.isEnabled = true
            }
            2 -> {
                tv_type_1.setBackgroundResource(0)
                tv_type_2.setBackgroundResource(R.drawable.bg_white_radius4)
                tv_type_3.setBackgroundResource(0)
                tv_type_1.setTextColor(Color.parseColor("#ffffff"))
                tv_type_2.setTextColor(Color.parseColor("#E94B3F"))
                tv_type_3.setTextColor(Color.parseColor("#ffffff"))
                cl_can_receive_user.visibility = View.VISIBLE
                // Type 2 fixes the count at 1 and locks the field. Types 1 and 3 unlock the field
                // again but keep its text.
                et_red_count.setText("1")
                et_red_count.isEnabled = false
                gift_type = "2"
            }
            3 -> {
                tv_type_1.setBackgroundResource(0)
                tv_type_2.setBackgroundResource(0)
                tv_type_3.setBackgroundResource(R.drawable.bg_white_radius4)
                tv_type_1.setTextColor(Color.parseColor("#ffffff"))
                tv_type_2.setTextColor(Color.parseColor("#ffffff"))
                tv_type_3.setTextColor(Color.parseColor("#E94B3F"))
                cl_can_receive_user.visibility = View.GONE
                gift_type = "0"
                et_red_count.isEnabled = true
            }
        }
    }
    fun checkResult(data:Int){

    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tv_type_1 -> {
                chooseType(1)
            }
            R.id.tv_type_2 -> {
                chooseType(2)
            }
            R.id.tv_type_3 -> {
                chooseType(3)
            }
            R.id.cl_can_receive_user -> {
                // Passes the current selection so the picker can start from it; with no selection
                // the extra is left out. The result returns to onActivityResult as request 21.
                val intent = Intent(this, PickRecieveUserActivity::class.java)
                intent.putExtra("groupId", toChatUsername)
                if (easeUsers.size > 0) {
                    intent.putExtra("canreceiveUsers", easeUsers as Serializable)
                }
                startActivityForResult(intent, 21)
            }
            R.id.ll_red_pack_type -> {
                //封面
                gotoActivity(SetRedPacketTypeActivity::class.java)
            }
            R.id.send_red_packet -> {
                sendGift()
            }
            else -> {
            }
        }
    }

    private fun sendGift() {

        // Checks run in order and stop at the first failure: an empty amount first, then an empty
        // count when chatType is 2.
        if (TextUtils.isEmpty(et_red_money.text.toString())) {
            ToastUtil.showToast("请输入红包金额")
            return
        }
        if (chatType == 2) {
            quantity = et_red_count.text.toString()
            if (TextUtils.isEmpty(quantity)) {
                ToastUtil.showToast("请输入红包个数")
                return
            }
        } else {
            quantity = "1"
        }
        redTitle = et_red_content.text.toString()

        if (TextUtils.isEmpty(redTitle)) {
            // An empty greeting falls back to this default text.
            redTitle = "恭喜发财，大吉大利"
        }
        val idBuilder = StringBuffer()
        val nameBuilder = StringBuffer()
        // Ids are joined with commas, so users 7 and 9 give "7,9", while nicknames are
        // concatenated with no separator. No selection leaves both as empty strings.
        if (easeUsers.size > 0) {
            if (easeUsers.size == 1) {
                idBuilder.append(easeUsers[0].userId)
                nameBuilder.append(easeUsers[0].userNickname)
            } else {
                for (i in easeUsers.indices) {
                    idBuilder.append(easeUsers[i].userId)
                    nameBuilder.append(easeUsers[i].userNickname)

                    if (i != easeUsers.size - 1) {
                        idBuilder.append(",")
                    }
                }
            }
        }

        userIds = idBuilder.toString()
        toUserName = nameBuilder.toString()

        // Throws if getUser returns null. The payment dialog opens only when pay_pwd is "1";
        // otherwise a toast says no pay password is set.
        val userInfo = AccountUtils.getUser()!!

        if ("1" == userInfo.pay_pwd) {
            showDealDialog()
        } else {
            ToastUtil.showToast("支付密码未设置")
        }
    }

}
