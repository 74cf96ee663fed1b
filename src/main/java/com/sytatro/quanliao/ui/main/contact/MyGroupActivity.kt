/*
 * Shows the user's groups in one paged RecyclerView that four tabs switch between. The review tab
 * loads userPassList, and the other three load myGroups, with the tab chosen by the type field (0,
 * 1 or 2). Clicking a tab restyles the tabs through setUIType and reloads from page 1.
 * Pull-to-refresh and load-more page through myGroups with the stored type. Every response goes
 * through updateUI, which replaces the shared groupBeanList on page 1 or appends to it on later
 * pages, then saves each group's chat id, name and logo with DemoHelper.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.adapter.GroupsAdapter
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_group.*

class MyGroupActivity : BaseActivity(), OnRefreshListener, View.OnClickListener, OnLoadmoreListener {
    // Created in processLogic; the non-null assertions in the click handler and in updateUI depend
    // on processLogic having run first.
    private var groupsAdapter: GroupsAdapter? = null
    // The page most recently requested; updateUI treats page 1 as a reset and any higher page as
    // an append.
    private var page = 1
    private var currentCount = 0
    // This same list instance is given to the adapter, so clearing or appending here changes what
    // the adapter shows, and row clicks index into it.
    private var groupBeanList: MutableList<MyGroupBean> = ArrayList()
    // Sent as the type parameter of myGroups; setUIType stores 0, 1 or 2 here for the matching
    // tab.
    private var type = 2 // 默认刚进来 type =2

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_group)
    }

    override fun processLogic() {
        setActivityTitle("群聊")
        group_recycle.layoutManager = LinearLayoutManager(this)
        groupsAdapter = GroupsAdapter(groupBeanList)
        groupsAdapter!!.bindToRecyclerView(group_recycle)
        group_recycle.adapter = groupsAdapter
        tv_review.setOnClickListener(this)
        tv_create.setOnClickListener(this)
        tv_manage.setOnClickListener(this)
        tv_join.setOnClickListener(this)
        refreshView.setOnRefreshListener(this)
        refreshView.setOnLoadmoreListener(this)
        group_recycle.isNestedScrollingEnabled = false
        // Opens a group chat for the tapped row, passing that group's chat id as userId.
        groupsAdapter!!.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(this, ChatActivity::class.java)
            // 2 = group chat
            intent.putExtra("chatType", 2)
            // i is the adapter position, which lines up with groupBeanList because the adapter was
            // built on that list.
            intent.putExtra("userId", groupBeanList[i].group_emchat_id)
            startActivity(intent)
        }
        // The first load shows the review list (userPassList), with no tab highlighted.
        userPassList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_review ->{
                setUIType(3)
                userPassList()// 用户申请加群列表
            }
            R.id.tv_create -> {
                setUIType(2)
                // Reset to 1 before the request so that updateUI clears the previous tab's rows
                // instead of appending to them.
                page = 1
                getGroupList(page)
            }
            R.id.tv_manage -> {
                setUIType(1)
                page = 1
                getGroupList(page)
            }
            R.id.tv_join -> {
                setUIType(0)
                page = 1
                getGroupList(page)
            }
        }
    }

    private fun getGroupList(p: Int) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("type", type)
        OkGo.post<LazyResponse<List<MyGroupBean>>>("https://service.groupapp.example/index.php/Api/Group/myGroups").params(params).execute(object : JsonCallback<LazyResponse<List<MyGroupBean>>>(context, false) {
            override fun onSuccess(response: Response<LazyResponse<List<MyGroupBean>>>) {
                super.onSuccess(response)
                updateUI(response.body().data)
            }
        })
    }

    private fun userPassList() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<List<MyGroupBean>>>("https://service.groupapp.example/index.php/Api/Group/userPassList").params(params).execute(object : JsonCallback<LazyResponse<List<MyGroupBean>>>(context, false) {
            override fun onSuccess(response: Response<LazyResponse<List<MyGroupBean>>>) {
                super.onSuccess(response)
                // userPassList sends no page parameter, so page is forced to 1 here and each
                // review response replaces the whole list.
                page = 1
                updateUI(response.body().data)
            }
        })
    }

    private fun updateUI(groupBeans: List<MyGroupBean>) {
        if (refreshView != null) {
            // Both spinners are finished on every response, whichever gesture or tab click started
            // the request.
            refreshView.finishRefresh()
            refreshView.finishLoadmore()
        }
        if (page == 1) {
            groupBeanList.clear()
            // The empty view is set only when page 1 comes back empty; an empty later page just
            // appends nothing.
            if (groupBeans.isEmpty()) {
                groupsAdapter!!.setEmptyView(R.layout.layout_empty)
            }
        }
        groupBeanList.addAll(groupBeans)
        // setNewData receives the very list object that already backs the adapter, after it has
        // been cleared or appended to.
        groupsAdapter!!.setNewData(groupBeanList)
        // currentCount is the total number of rows loaded across all pages, which onLoadmore
        // checks.
        currentCount = groupsAdapter!!.data.size
        // Loops over the whole accumulated list, not only the new page, so rows from earlier pages
        // are saved again on every load.
        for (groupBean in groupBeanList) {
            DemoHelper.saveGroupSingleInfo(groupBean.group_emchat_id, groupBean.group_name, groupBean.group_logo)
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        // Reloads page 1 of myGroups with the type currently stored.
        page = 1
        getGroupList(page)
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // A page is taken to hold 10 rows, and fewer rows than page * 10 means there is no more
        // data. For example, on page 2 with 17 rows loaded, 17 < 20 and loading stops; with 20
        // rows loaded, page 3 is requested.
        if (currentCount < page * 10) {
            refreshView.finishLoadmore()
            return
        }
        // page is raised before the request, so updateUI sees a value above 1 and appends the new
        // rows.
        page++
        getGroupList(page)
    }

    // Highlights one of the four tabs: the chosen tab gets bg_btn_raduis_blue and its own text
    // color, and the other three get bg_white_radius4 and the other text color. Branches 0 to 2
    // also store their value in this.type.
    private fun setUIType(type: Int) {
        if (type == 0) {
            tv_review.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_create.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_manage.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_join.setBackgroundResource(R.drawable.bg_btn_raduis_blue)

            tv_review.setTextColor(Color.parseColor("#BABABA"))
            tv_create.setTextColor(Color.parseColor("#BABABA"))
            tv_manage.setTextColor(Color.parseColor("#BABABA"))
            tv_join.setTextColor(Color.parseColor("#ffffff"))
            this.type = 0
        } else if (type == 1) {
            tv_review.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_create.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_manage.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            tv_join.setBackgroundResource(R.drawable.bg_white_radius4)

            tv_review.setTextColor(Color.parseColor("#BABABA"))
            tv_create.setTextColor(Color.parseColor("#BABABA"))
            tv_manage.setTextColor(Color.parseColor("#ffffff"))
            tv_join.setTextColor(Color.parseColor("#BABABA"))
            this.type = 1
        } else if (type == 2) {
            tv_review.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_create.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            tv_manage.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_join.setBackgroundResource(R.drawable.bg_white_radius4)

            tv_review.setTextColor(Color.parseColor("#BABABA"))
            tv_create.setTextColor(Color.parseColor("#ffffff"))
            tv_manage.setTextColor(Color.parseColor("#BABABA"))
            tv_join.setTextColor(Color.parseColor("#BABABA"))
            this.type = 2
        } else if (type == 3) {
            tv_review.setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            tv_create.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_manage.setBackgroundResource(R.drawable.bg_white_radius4)
            tv_join.setBackgroundResource(R.drawable.bg_white_radius4)

            tv_review.setTextColor(Color.parseColor("#ffffff"))
            tv_create.setTextColor(Color.parseColor("#BABABA"))
            tv_manage.setTextColor(Color.parseColor("#BABABA"))
            tv_join.setTextColor(Color.parseColor("#BABABA"))
        }
    }
}
