/*
 * Lets a group's manager view and change the group's settings. The screen is filled from an
 * AddGroupBean passed in the launching intent, and each tappable row goes through onClick to a
 * settings request to the app server, a chat-service call or another screen. The message-approval
 * and member-protection rows change their icon and bean flag at once and then post the new value.
 * The nearby, anonymous and silence switches change only after the server reports success.
 * processLogic must run before any click, since it loads the groupId and beans that the handlers
 * read.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean
import com.sytatro.quanliao.ui.main.web.InnerWebViewActivity
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.chat.EMGroupOptions
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

class GroupAdminActivity : BaseActivity(),View.OnClickListener {
    /**
     * Chat-service id of the managed group, read from the "groupId" extra. It is sent as
     * group_emchat_id or group_id in the requests and passed on to the child screens.
     */
    var groupId : String? = null
    var type : Int = 0
    /**
     * Copied from beans in processLogic and handed only to the admin screen.
     */
    var user_emchat_name : String? = null
    /**
     * Group data from the "groupData" extra. onClick and levelUp change its approval, protection
     * and member-limit values in place, so later toggles read the current state rather than the
     * launch state.
     */
    var beans: AddGroupBean? = null
    var reward_user_id : String? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_admin)

    }

    /**
     * Reads the extras, then sets each indicator from the bean and registers this activity as
     * click listener for every row, in that order.
     */
    override fun processLogic() {

        val jcg = findViewById<TextViewJCG>(R.id.tv_title)
        jcg.text = "群管理"

        this.groupId = intent.getStringExtra("groupId")

        // The cast throws if the extra is missing, so every caller must pass a serializable
        // AddGroupBean under "groupData".
        this.beans = intent.getSerializableExtra("groupData") as AddGroupBean

        // The creator section is shown only when family is "2"; otherwise it keeps the visibility
        // the layout gives it.
        if (this.beans?.family == "2"){
            val layout = findViewById<LinearLayout>(R.id.ll_group_creator)
            layout.visibility = View.VISIBLE
        }
        val view = findViewById<TextView>(R.id.tv_group_limit)
        view.text = "该群人数上限为${this.beans?.group_user_limit}"
        user_emchat_name = this.beans!!.user_emchat_name
        reward_user_id = this.beans!!.reward_user_id
        // For both string flags, "1" shows the close image and any other value, null included,
        // shows the open image. onClick keeps this pairing when it toggles them.
        if (this.beans!!.is_auther == "1"){
            val view= findViewById<ImageView>(R.id.iv_msg)
            view.setImageResource(R.drawable.group_btn_close)
        }else{
            val view= findViewById<ImageView>(R.id.iv_msg)
            view.setImageResource(R.drawable.group_btn_open)
        }

        if (this.beans!!.is_protect == "1"){
            val view = findViewById<ImageView>(R.id.iv_mem)
            view.setImageResource(R.drawable.group_btn_close)
        }else{
            val view = findViewById<ImageView>(R.id.iv_mem)
            view.setImageResource(R.drawable.group_btn_open)
        }
        //附近显示
        if (this.beans!!.open_nearby == 1){
            findViewById<EaseSwitchButton>(R.id.switch_near_show).openSwitch()
        }else findViewById<EaseSwitchButton>(R.id.switch_near_show).closeSwitch()

        //特殊身份
        if (this.beans!!.is_anonymous == 1){
            findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch()
        }else findViewById<EaseSwitchButton>(R.id.switch_anonymous).closeSwitch()

        //群聊禁言
       if (this.beans!!.forbidden_say == 1){
           findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
       }else findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()

        findViewById<RelativeLayout>(R.id.rl_group_msg).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_mem).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_review).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_admin).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_specify).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_owner).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_black_list).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_near_show).setOnClickListener(this)
       //礼物上限
        findViewById<TextView>(R.id.tv_group_gift_limit).setOnClickListener ( this)
        findViewById<RelativeLayout>(R.id.rl_anonymous).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_silent).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_level_up).setOnClickListener(this)
    }

    /**
     * Members of the copy are the user_emchat_name of each head_sculpture entry, in list order. A
     * null list gives an empty member array, while a null entry throws at the !! before the try
     * block is reached. The new group keeps the current group's name, allows at most 2000 users
     * and needs approval to join.
     */
    private fun groupCopy() {
        val list: MutableList<String> = ArrayList()
        val headImage: List<AddGroupBean.HeadSculptureBean?>? = beans!!.head_sculpture

        headImage?.let {
            for (i in 0 until headImage.size) {
                val bean = headImage[i]
                val user_emchat_name = bean!!.user_emchat_name
                list.add(user_emchat_name)
            }
        }
        //创建群组
        try {
            progressDialog.show()
            val option: EMGroupOptions = EMGroupOptions()
            option.maxUsers = 2000
            option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval //创建需审批的群

            // On success the new group is linked to this one on the server by createGroup, and
            // event 1 refreshes the group list. The catch covers exceptions thrown while starting
            // the call; onError closes the dialog for errors the chat service reports.
            EMClient.getInstance().groupManager().asyncCreateGroup(beans!!.group_name, "", list.toTypedArray(), "", option, object : EMValueCallBack<EMGroup> {
                override fun onSuccess(emGroup: EMGroup) {
                    createGroup(emGroup.groupId)
                    //刷新群列表
                    EventBusUtils.post(EventBusUtils.EventMessage<Any>(1))
                }

                override fun onError(code: Int, error: String) {
                    runOnUiThread {
                        progressDialog.dismiss()
                        ToastUtils.showShort("复制失败")
                    }
                }
            })
        } catch (e: Exception) {
            progressDialog?.dismiss()
        }


    }

    /**
     * Only the token and group id are sent, with no wanted state, so the server picks the new
     * value. The switch is inverted after a success reply, and an error only closes the dialog,
     * leaving the switch unchanged.
     */
    private fun toggleShowNear() {
        progressDialog.show()
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_id", beans!!.group_id)
        OkGo.post<LazyResponse<Void>>("https://api.app.example/index.php/Api/Group/closeNearby")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void>>() {


                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)
                    progressDialog.dismiss()
                    if (findViewById<EaseSwitchButton>(R.id.switch_near_show).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_near_show).closeSwitch()
                    } else findViewById<EaseSwitchButton>(R.id.switch_near_show).openSwitch()
                }

                override fun onError(response: Response<LazyResponse<Void>>) {
                    super.onError(response)
                    progressDialog.dismiss()
                }
            })
    }



    /**
     * Tells the server that the chat group copyGroupId is a copy of groupId. It runs from the
     * create-group success callback and shows the progress dialog again, closing it on either
     * reply.
     */
    private fun createGroup(copyGroupId: String){
        progressDialog.show()
        val params = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("copy_group_emchat_id", copyGroupId)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void>>("https://api.app.example/index.php/Api/Group/copyGroup")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void>>() {

                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)
                    progressDialog.dismiss()
                }

                override fun onError(response: Response<LazyResponse<Void>>) {
                    super.onError(response)
                    progressDialog.dismiss()
                }
            })
    }

    /**
     * Posts only the flags that are non-empty. onClick passes "" for the flag it is not changing,
     * so editGroup("2", "") sends is_auther=2 and leaves out is_protect. The reply is not checked,
     * so the icon and bean the caller already changed stay as they are whatever the server
     * answers.
     */
    private fun editGroup(isAuther : String?,isProtect: String?){
        val params = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        if (!TextUtils.isEmpty(isAuther)) {
            params.put("is_auther", isAuther)
        }
        if (!TextUtils.isEmpty(isProtect)){
            params.put("is_protect",isProtect)
        }
        OkGo.post<LazyResponse<Void>>("https://api.app.example/index.php/Api/Group/post_uppdate_group")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {

                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                    }
                })

    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.tv_admin -> {
                // setIntent replaces this activity's own intent. The intent read on the next lines
                // is therefore the new AdminUpActivity one, and later getIntent calls in this
                // activity return it too.
                setIntent(Intent(this, AdminUpActivity::class.java))
                intent.putExtra("groupId", groupId)
                intent.putExtra("user_emchat_name",user_emchat_name)
                startActivity(intent)
            }

            // Sends the server the opposite of the switch's current state, then broadcasts a mute
            // command to the group.
            R.id.rl_group_silent -> setGroupForbidden()
            R.id.rl_group_msg -> {
                // Worked case: is_auther "1" with the close icon becomes "2" with the open icon
                // and sends is_auther=2. A second tap goes back to "1", the close icon and
                // is_auther=1.
                if (beans!!.is_auther == "1") {
                    val view = findViewById<ImageView>(R.id.iv_msg)
                    view.setImageResource(R.drawable.group_btn_open)
                    beans!!.is_auther = "2"
                    editGroup("2", "")
                } else {
                    val view = findViewById<ImageView>(R.id.iv_msg)
                    view.setImageResource(R.drawable.group_btn_close)
                    beans!!.is_auther = "1"
                    editGroup("1","")
                }
            }

            R.id.rl_group_mem -> {
                // Same toggle as the approval row: "1" becomes "2" with the open icon and sends
                // is_protect=2, and any other value becomes "1" with the close icon.
                if (beans!!.is_protect == "1"){
                    val view = findViewById<ImageView>(R.id.iv_mem)
                    view.setImageResource(R.drawable.group_btn_open)
                    beans!!.is_protect = "2"
                    editGroup("","2")
                }else {
                    val view = findViewById<ImageView>(R.id.iv_mem)
                    view.setImageResource(R.drawable.group_btn_close)
                    beans!!.is_protect = "1"
                    editGroup("","1")
                }
            }
            R.id.tv_copy -> {
                // The copy starts only after the user confirms. Cancel dismisses the dialog with
                // no action.
                AlertDialog.Builder(this)
                    .setTitle("复制群聊").setMessage("复制后的群成员保持不变，确定 要复制此群聊吗？")
                    .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            ToastUtils.showShort("复制群")
                            groupCopy()
                        }
                    }).setNegativeButton("取消", null).show()
            }

            R.id.tv_owner -> {
                // As with the admin row, this replaces the activity's own intent before adding the
                // extras to it.
                setIntent(Intent(this, GroupMember2Activity::class.java))
                intent.putExtra("groupId", groupId)   //群id
                intent.putExtra("type", "3") //群主管理
                startActivity(intent)
            }

            R.id.tv_group_gift_limit -> {
                val intent = Intent(this, GroupGiftLimitActivity::class.java)
                intent.putExtra("groupId", groupId)   //群聊id
                startActivity(intent)
            }

            R.id.ll_level_up ->{
                levelUp()
            }
            R.id.tv_group_review -> {
                startActivity(Intent(this, NewGroupActivity::class.java).putExtra("group_emchat_id", groupId))
            }
            R.id.tv_group_black_list ->{
                val intent = Intent(this,GroupBlackActivity::class.java)
                intent.putExtra("groupId",groupId)
                startActivity(intent)
            }
            R.id.rl_near_show ->{
                toggleShowNear()
            }

            R.id.rl_anonymous -> {
                setGroupAnonymous()
            }
        }
    }

    /**
     * status is the opposite of the switch: an open switch sends 0 and a closed one sends 1. The
     * switch is flipped only in onSuccess, after which the server's info text is shown. No
     * progress dialog is used here.
     */
    private fun setGroupAnonymous() {
        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
            params.put("status", 0)

        } else {
            params.put("status", 1)
        }
        OkGo.post<LazyResponse<Void>>("https://api.app.example/index.php/Api/Group/set_anonymous")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {

                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
                            findViewById<EaseSwitchButton>(R.id.switch_anonymous).closeSwitch()
                        } else findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch()
                        ToastUtil.showToast(response.body().info)

                    }
                })
    }

    /**
     * status follows the same rule as the anonymous setting: an open switch sends 0 to lift the
     * mute, and a closed one sends 1 to set it.
     */
    private fun setGroupForbidden() {
        val params = HttpParams()
        params.put("group_id", groupId)
        if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
            params.put("status", 0)

        } else {
            params.put("status", 1)
        }
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void>>("https://api.app.example/index.php/Api/Group/forbidden_say")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void>>() {



                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)

                    // Once the server accepts the change, a command message addressed to the group
                    // tells members' clients the new mute state.
                    val msg = EMMessage.createSendMessage(EMMessage.Type.CMD) //设置自定义的ｃｍｄ消息

                    msg.chatType = EMMessage.ChatType.GroupChat

                    var body : EMCmdMessageBody ?= null

                    // The switch is read before it is flipped. An open switch, meaning the group
                    // was muted, sends action_group_mute_cancel, and a closed one sends
                    // action_group_mute.
                    if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
                        body = EMCmdMessageBody(
                            "action_group_mute_cancel") // 构造消息的action
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
                        body = EMCmdMessageBody("action_group_mute")
                    }
                    // Only members online when the command is sent receive it; it is not stored
                    // for later delivery.
                    body.deliverOnlineOnly(true) // 设置只投递在线消息

                    msg.addBody(body)
                msg.to = groupId

                // 发送cmd消息
                EMClient.getInstance().chatManager().sendMessage(msg)
                    ToastUtil.showToast(response.body().info)

                }
            })
    }

    /**
     * A user whose levels is "0" is sent to the membership page in the in-app web view instead of
     * upgrading. Any other value, a null user included, gets a confirmation dialog that cannot be
     * closed by touching outside it.
     */
    private fun levelUp(){
        val user = AccountUtils.getUser()
        if (user?.levels == "0") {
            val intent = Intent(this, InnerWebViewActivity::class.java)
            intent.putExtra("url", "https://pay.app.example/#/pages/openMember")
            startActivity(intent)
        }else {
            CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setText("确定升级该群吗?")
                    .setNegative("取消", null)
                    .setPositive("确定", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val params = HttpParams()
                            params.put("token", AccountUtils.getUserToken())
                            // Unlike the other requests, this one takes the chat id from the bean
                            // rather than from groupId.
                            params.put("group_emchat_id", beans?.getGroup_emchat_id())
                            OkGo.post<LazyResponse<String>>("https://api.app.example/index.php/Api/Group/levelUp")
                                    .params(params)
                                    .execute(object : JsonCallback<LazyResponse<String>>() {

                                        // The reply's data is the new member limit. It is shown in
                                        // the same label processLogic filled and stored in beans
                                        // so the two agree.
                                        override fun onSuccess(response: Response<LazyResponse<String>>) {
                                            super.onSuccess(response)
                                            val view = findViewById<TextView>(R.id.tv_group_limit)
                                            view.text = "该群人数上限为${response.body().data}"

                                            beans?.setGroup_user_limit(response.body().data)
                                        }
                                    })
                        }
                    })
                    .show()

        }
    }
    }
