/*
 * Shows a group's black list and lets the user remove members from it. processLogic reads groupId
 * and wires the list, and a pull-to-refresh calls getNetData, which posts to select_black_list and
 * replaces the adapter's data. Tapping a child view of a row asks for confirmation and unblocks
 * the member through the chat SDK. Only after that does shiftOut clear the entry on the server,
 * tell the group by a command message and reload the list. groupId is shared by every request, the
 * command message and the picker opened from the right icon.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupBlackMemberBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.adapter.GroupBlackListAdapter
import com.hyphenate.chatuidemo.ui.GroupPickBlackActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_group_black.*

/***
 * 群黑名单
 */
class GroupBlackActivity : BaseActivity(), View.OnClickListener {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_black)
    }

    var lists: MutableList<GroupBlackMemberBean> = ArrayList()
    var groupId: String = ""
    private var adapter: GroupBlackListAdapter? = null

    override fun processLogic() {
        // groupId must come in the intent, because each request, the command message and the
        // picker screen use it.
        groupId = intent.getStringExtra("groupId")

        setActivityTitle("群黑名单")

        iv_right.visibility = View.VISIBLE

        iv_right.setOnClickListener(this)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL

        rv.layoutManager = manager

        adapter = GroupBlackListAdapter(lists)

        rv.adapter = adapter

        // Row taps do nothing; only clicks on a row's child views lead to removal.
        adapter?.setOnItemClickListener { _, _, _ -> }

        adapter?.onItemChildClickListener = ItemChildClickListener(this)

        refreshLayout!!.setOnRefreshListener {
            getNetData()
        }


    }

    inner class ItemChildClickListener(val activity: GroupBlackActivity) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast holds as long as the adapter contains only GroupBlackMemberBean items, as
            // lists does.
            val item = adapter.getItem(position) as GroupBlackMemberBean
            AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("确定取消该人群黑名单么?")
                    .setPositiveButton("确定") { dialogInterface, i ->


                        item.unBlock(object : EMCallBack {
                            override fun onSuccess() {
                                // The server entry is cleared only after the SDK-side unblock
                                // succeeded; an SDK error shows its message and stops there.
                                shiftOut(item)
                                dialogInterface.dismiss()
                            }

                            override fun onError(code: Int, error: String?) {
                                ToastUtils.showShort("$error")
                            }

                            override fun onProgress(progress: Int, status: String?) {

                            }
                        })
                    }
                    .setNegativeButton("取消") { dialogInterface, i -> dialogInterface.dismiss() }
                    .setCancelable(true)
                    .show()

        }

    }

    /**
     * 移出黑名单
     */
    internal fun shiftOut(item: GroupBlackMemberBean) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_emchat_id", groupId)
        params.put("user_emchat_names", item.user_emchat_name)

        OkGo.post<String>("https://api.chat.example/index.php/Api/Group/clear_group_black")
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A CMD message carries no visible text. It is sent to the group itself,
                        // so chatType must be GroupChat for `to` to be read as a group id.
                        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        message.chatType = EMMessage.ChatType.GroupChat
                        // With deliverOnlineOnly, only members who are online at send time get
                        // this action.
                        val body = EMCmdMessageBody("action_group_remove_blacklist")
                        body.deliverOnlineOnly(true)
                        message.addBody(body)
                        message.to = groupId
                        // Carries the removed member's chat name so receivers know whom the action
                        // concerns.
                        message.setAttribute("user_id", item.user_emchat_name)
                        EMClient.getInstance().chatManager().sendMessage(message)
                        // Reloading makes the removed member drop out of the list.
                        getNetData()

                    }
                })
    }

    override fun getNetData() {
        val params = HttpParams()

        params.put("group_emchat_id", groupId)
        params.put("token", AccountUtils.getUserToken())

        OkGo.post<LazyResponse<MutableList<GroupBlackMemberBean>>>("https://api.chat.example/index.php/Api/Group/select_black_list")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<MutableList<GroupBlackMemberBean>>>(context, true) {

                    override fun onSuccess(response: Response<LazyResponse<MutableList<GroupBlackMemberBean>>>) {
                        super.onSuccess(response)

                        // setNewData replaces the whole list with the server's, so repeated loads
                        // never stack up entries.
                        adapter?.setNewData(response.body().data)
                        refreshLayout.finishRefresh()
                    }
                })


    }


    override fun onClick(v: View) {

        when (v.id) {
            // Opens GroupPickBlackActivity for the same group by passing groupId as an extra.
            R.id.iv_right -> {
                val intent = Intent(this, GroupPickBlackActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }
        }
    }

}
