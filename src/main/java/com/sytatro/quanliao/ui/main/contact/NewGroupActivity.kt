/*
 * Shows join requests for one group under three tabs and lets the user approve or reject them,
 * either one row at a time or in bulk. getData posts the group id and a tab code and replaces
 * newApplyBeanList with the answer. The codes are "2" for tv_sate_review (the starting tab), "1"
 * for tv_sate_pass and "3" for tv_sate_refuse. groupAuditMember posts a decision ("1" approve, "2"
 * reject) for one batch id or a comma-joined list of them, then reloads whichever tab is current.
 * Row buttons, the bulk bar and the tab clicks all lead into these two requests.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.adapter.NewGroupApplyAdapter
import com.sytatro.quanliao.ui.main.contact.bean.NewGroupApplyBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_new_group.*

class NewGroupActivity : BaseActivity(), OnRefreshListener, View.OnClickListener {
    // Created in processLogic and null before that, which is why later code reaches it through !!
    // or ?.
    var apply_adapter: NewGroupApplyAdapter? = null
    // The rows on screen. The row listeners index this list by adapter position, so each load
    // assigns the new list here and passes that same object to setNewData, which keeps positions
    // matching.
    var newApplyBeanList: List<NewGroupApplyBean> = ArrayList()
    private var isagree = false
    private var group_emchat_id: String = ""
    // Code of the selected tab. It starts at "2" to match the first load in processLogic, and only
    // setUIType changes it. Responses fetched for any other code are discarded.
    private var is_pass: String = "2"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_group)
    }

    override fun processLogic() {
        setActivityTitle("新的群聊")
        // A missing extra becomes an empty string, which is then sent as group_id.
        group_emchat_id = intent.getStringExtra("group_emchat_id") ?: ""
        group_recycle.layoutManager = LinearLayoutManager(this)
        group_recycle.isNestedScrollingEnabled = false
        apply_adapter = NewGroupApplyAdapter(newApplyBeanList)
        apply_adapter!!.bindToRecyclerView(group_recycle)
        group_recycle.adapter = apply_adapter
        tv_sate_review.setOnClickListener(this)
        tv_sate_pass.setOnClickListener(this)
        tv_sate_refuse.setOnClickListener(this)
        // The per-row buttons act on that row's batch alone: tv_agree sends decision "1" and
        // tv_refuse sends "2".
        apply_adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = newApplyBeanList[position]
                if (view.id == com.yolo.mychat.R.id.tv_agree) {
                    groupAuditMember("1", item.batch)
                } else if (view.id == com.yolo.mychat.R.id.tv_refuse) {
                    groupAuditMember("2", item.batch)
                }
            }
        })

        // Tapping a row opens the group's chat, passing chatType 2 and the row's group_emchat_id
        // as userId.
        apply_adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = newApplyBeanList[position]
                val intent = Intent(this@NewGroupActivity, ChatActivity::class.java)
                intent.putExtra("chatType", 2)
                intent.putExtra("userId", item.group_emchat_id)
                startActivity(intent)
            }
        })
        // Enters bulk mode: swaps tv_right for tv_right2, shows the cl_console bar and marks every
        // row selected, then redraws so the rows pick up isSelect.
        tv_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_right.visibility = android.view.View.GONE
                tv_right2.visibility = android.view.View.VISIBLE
                cl_console.visibility = android.view.View.VISIBLE
                for (bean: NewGroupApplyBean in newApplyBeanList) {
                    bean.isSelect = true
                    apply_adapter?.notifyDataSetChanged()
                }
            }
        })
        // Leaves bulk mode, mirroring tv_right: it hides the bar and clears isSelect on every row.
        tv_right2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_right2.visibility = android.view.View.GONE
                tv_right.visibility = android.view.View.VISIBLE
                cl_console.visibility = android.view.View.GONE
                for (bean: NewGroupApplyBean in newApplyBeanList) {
                    bean.isSelect = false
                    apply_adapter?.notifyDataSetChanged()
                }
            }
        })
        // Joins the batch of each selected row with commas, in list order. A comma is added only
        // once the string already holds something, so selected batches 12 and 15 build "" -> "12"
        // -> "12,15". The result is sent with decision "1".
        tv_agree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var _agree = ""
                for (bean: NewGroupApplyBean in newApplyBeanList) {
                    if (bean.isSelect) {
                        if (_agree.isNotEmpty()) {
                            _agree += ","
                        }
                        _agree += bean.batch
                    }
                }
                groupAuditMember("1", _agree)
            }
        })
        // Same join as tv_agree, sent with decision "2".
        tv_refuse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var _reject = ""
                for (bean: NewGroupApplyBean in newApplyBeanList) {
                    if (bean.isSelect) {
                        if (_reject.isNotEmpty()) {
                            _reject += ","
                        }
                        _reject += bean.batch
                    }
                }
                groupAuditMember("2", _reject)
            }
        })
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The first load uses the starting code "2". setUIType is not called here, so the tab
        // styling starts from the layout.
        getData(is_pass)
    }

    // Pull-to-refresh reloads whichever tab is current.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        getData(is_pass)
    }

    private fun getData(is_pass: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_id", group_emchat_id)
        params.put("is_pass", is_pass)
        OkGo.post<LazyResponse<List<NewGroupApplyBean>>>("https://api.example/index.php/Api/Group/groupExamineList")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<List<NewGroupApplyBean>>>(context, false) {
                    override fun onSuccess(response: Response<LazyResponse<List<NewGroupApplyBean>>>) {
                        super.onSuccess(response)
                        // An answer for a tab no longer selected is dropped; otherwise the adapter
                        // type is set from the value the request was made with.
                        if (is_pass != this@NewGroupActivity.is_pass) return
                        apply_adapter?.type = is_pass
                        // The list is assigned before setNewData so that the listeners and the
                        // adapter work on the same list.
                        newApplyBeanList = response.body().data
                        apply_adapter?.setNewData(newApplyBeanList)
                    }

                    override fun onError(response: Response<LazyResponse<List<NewGroupApplyBean>>>?) {
                        super.onError(response)
                        if (is_pass != this@NewGroupActivity.is_pass) return
                        apply_adapter?.type = is_pass
                        // A failed load for the current tab empties the list instead of leaving
                        // the previous tab's rows showing.
                        newApplyBeanList = ArrayList()
                        apply_adapter?.setNewData(newApplyBeanList)
                    }
                })
    }

    // isagree is the decision code, "1" to approve or "2" to reject. batch is a single id or a
    // comma-joined list of ids.
    private fun groupAuditMember(isagree: String, batch: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("type", isagree)
        params.put("batch", batch)
        OkGo.post<LazyResponse<Void?>>("https://api.example/index.php/Api/Group/auditMember")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void?>>(context, false) {
                    override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                        super.onSuccess(response)
                        // Reloads using the field, i.e. the tab that is current when the audit
                        // answer arrives, so the list shows the server's state after the decision.
                        getData(is_pass)
                    }
                })
    }

    // On a tab click, getData starts before setUIType records the new code. The stale check in
    // getData's callbacks reads the field only when the answer arrives, and by then setUIType has
    // set it. Only the "2" tab shows tv_right, so bulk mode can be entered only from that tab.
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yolo.mychat.R.id.tv_sate_review -> {
                getData("2")
                setUIType("2")
                tv_right.visibility = android.view.View.VISIBLE
            }
            com.yolo.mychat.R.id.tv_sate_refuse -> {
                getData("3")
                setUIType("3")
                tv_right.visibility = android.view.View.GONE
            }
            com.yolo.mychat.R.id.tv_sate_pass -> {
                getData("1")
                setUIType("1")
                tv_right.visibility = android.view.View.GONE
            }
        }
    }

    // Gives the chosen tab the blue background and white text, greys the other two and stores the
    // code in the field. Any other code changes nothing.
    private fun setUIType(is_pass: String) {
        if ("1".equals(is_pass)) {
            this.tv_sate_review.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_refuse.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_pass.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            this.tv_sate_review.setTextColor(Color.parseColor("#BABABA"))
            this.tv_sate_refuse.setTextColor(Color.parseColor("#BABABA"))
            this.tv_sate_pass.setTextColor(Color.parseColor("#ffffff"))
            this.is_pass = "1"
        } else if ("2".equals(is_pass)) {
            this.tv_sate_review.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            this.tv_sate_refuse.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_pass.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_review.setTextColor(Color.parseColor("#ffffff"))
            this.tv_sate_refuse.setTextColor(Color.parseColor("#BABABA"))
            this.tv_sate_pass.setTextColor(Color.parseColor("#BABABA"))
            this.is_pass = "2"
        } else if ("3".equals(is_pass)) {
            this.tv_sate_review.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_refuse.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            this.tv_sate_pass.setBackgroundResource(R.drawable.bg_white_radius4)
            this.tv_sate_review.setTextColor(Color.parseColor("#BABABA"))
            this.tv_sate_refuse.setTextColor(Color.parseColor("#ffffff"))
            this.tv_sate_pass.setTextColor(Color.parseColor("#BABABA"))
            this.is_pass = "3"
        }
    }

}
