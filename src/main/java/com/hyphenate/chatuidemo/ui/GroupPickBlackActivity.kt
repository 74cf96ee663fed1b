/*
 * Lets the user pick members of one group and put them on that group's blacklist. processLogic
 * reads the group id from the intent and wires a checkable list and a confirm button. getNetData
 * loads the group's members into the adapter. The confirm button runs commit, which posts the
 * checked names and, on success, notifies the group with a command message and reloads the
 * members. getNetData sends groupId, so it depends on processLogic having set it first.
 */
package com.hyphenate.chatuidemo.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.adapter.GroupPickBlackAdapter
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.yolo.mychat.R
import kotlinx.android.synthetic.main.activity_group_piack_black.*

class GroupPickBlackActivity : BaseActivity() {
    private var adapter: GroupPickBlackAdapter? = null
    var groupId = ""

    // Starts empty so the adapter can be built before any data arrives; getNetData swaps in the
    // server's list.
    private var listData: MutableList<GroupMemberBean> = ArrayList<GroupMemberBean>()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_piack_black)
    }

    override fun processLogic() {
        setActivityTitle("选择需要拉黑的群员")
        val linearLayoutManager = LinearLayoutManager(this)
        // The same id is used as the request parameter and as the recipient of the command
        // message.
        groupId = intent.getStringExtra("groupId")
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = linearLayoutManager
        adapter = GroupPickBlackAdapter(listData)
        rv.adapter = adapter
        // Tapping a row flips that member's checked flag and redraws only that row; commit reads
        // this flag later.
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val bean = quickAdapter.data[position] as GroupMemberBean
            bean.isChecked = !bean.isChecked
            quickAdapter.notifyItemChanged(position)
        }

        tv_right.visibility = View.VISIBLE
        tv_right.text = "确认"
        tv_right.setOnClickListener {
            commit()
        }
    }

    override fun getNetData() {
        val params = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<MutableList<GroupMemberBean>>>("https://api.example/index.php/Api/Group/group_list")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<MutableList<GroupMemberBean>>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<MutableList<GroupMemberBean>>>) {
                    super.onSuccess(response)
                    // If the body has no data, the current list stays as it was.
                    if (response.body().data != null) {
                        listData = response.body().data!!
                        adapter?.setNewData(listData)
                    }
                }
            })
    }

    private fun commit() {
        // Checked names are joined with commas: with members a and b checked this builds "a,b,",
        // which is trimmed to "a,b" below.
        var ids = ""
        val data = adapter?.getData()
        if (data != null) {
            for (bean in data) {
                if (bean.isChecked)
                    ids += bean.user_emchat_name + ","
            }
        }

        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length - 1)
        }
        // If nothing is checked, ids stays empty, so a toast is shown and no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.showToast("请选择群成员")
            return
        }
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_emchat_id", groupId)
        params.put("user_emchat_names", ids)
        OkGo.post<LazyResponse<String>>("https://api.example/index.php/Api/Group/set_group_black_list")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<String>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    //发送cmd通知对方，被拉入群黑名单
                    var message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                    message.chatType = EMMessage.ChatType.GroupChat
                    //设置cmd消息体，传入action，
                    var cmdBody = EMCmdMessageBody("action_group_add_blacklist")
                    // The body is marked for online-only delivery, so members who are offline at
                    // that moment do not get this notice.
                    cmdBody.deliverOnlineOnly(true)
                    message.addBody(cmdBody)
                    //设置接收人
                    message.to = groupId
                    //设置扩展属性，被拉黑的用户名
                    message.setAttribute("user_id", ids)
                    EMClient.getInstance().chatManager().sendMessage(message)
                    ToastUtil.showToast("设置成功!")
                    // Reloading replaces the shown members with fresh objects from the server, so
                    // the previous checks are not carried over.
                    getNetData()
                }
            })
    }

}
