/*
 * Searches groups by keyword and lists the matches; tapping a match opens that group's detail
 * screen with its group id. loadViewLayout builds the list and adapter, and processLogic then
 * attaches listeners through adapter!!, so it must run after. Each text change, pull to refresh
 * and keyboard search calls getDataFromServer. That method posts the keyword with page p and fills
 * the shared lists field, and it drops any response whose keyword no longer matches the text in
 * the box.
 */
package com.hyphenate.chatuidemo.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import butterknife.ButterKnife
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.lnkj.quanliao.ui.main.find.neargroup.NearGroupAdapter
import com.lnkj.quanliao.ui.main.find.neargroup.NearGroupBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yolo.mychat.R
import kotlinx.android.synthetic.main.activity_search_group.*

class SearchGroupActivity : BaseActivity() {
    var adapter: NearGroupAdapter? = null


    // The page number is sent with each request. No shown code sets it to anything but 1, so each
    // answer replaces the list instead of adding to it.
    var p: Int = 1
    var lists: MutableList<NearGroupBean> = ArrayList<NearGroupBean>()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_group)
        ButterKnife.bind(this)
        setActivityTitle("搜索群聊");
        rv.setLayoutManager(LinearLayoutManager(context))
        adapter = NearGroupAdapter(lists)
        adapter!!.bindToRecyclerView(rv)
        rv.setAdapter(adapter)
    }

    override fun processLogic() {
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                i: Int
            ) {

                val intent = Intent(
                    this@SearchGroupActivity,
                    GroupSimpleDetailActivity::class.java
                )
                // Reads from lists, the same list given to the adapter, so position i matches the
                // tapped row.
                intent.putExtra("groupId", lists.get(i).group_emchat_id)
                startActivity(intent)
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull to refresh repeats the search for the text now in the box, starting from
                // page 1.
                p = 1
                getDataFromServer(et_search.getText().toString())
            }
        })

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the box still sends a request, with an empty keyword. Each keystroke
                // sends its own request, so several can be in flight at once.
                if (TextUtils.isEmpty(s.toString())) {
                    p = 1
                    getDataFromServer("")
                } else {
                    p = 1
                    getDataFromServer(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search key; other editor actions return false and
                // keep their default handling.
                hideSoftKeyboard()
                getDataFromServer(et_search.getText().toString())
                true
            } else {
                false
            }
        }
    }


    private fun getDataFromServer(keyword: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("keyword", keyword)
        OkGo.post<LazyResponse<List<NearGroupBean>>>("https://api.example/index.php//Api/Group/select_group_info")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<List<NearGroupBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<List<NearGroupBean>>>) {
                    // Both indicators are stopped before the stale-answer check, so a dropped
                    // answer still ends the refresh animation.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                    // an answer to an older search text comes too late to be shown
                    if (keyword != et_search.text.toString()) return
                    val data = response.body().data
                    // On page 1 the old results are cleared first, and an answer with no groups
                    // shows the empty layout.
                    if (p == 1) {
                        lists.clear()
                        if (data == null || data.size == 0)
                            adapter!!.setEmptyView(R.layout.layout_empty)
                    }
                    if (data != null) {
                        lists.addAll(data)
                    }
                    // The adapter gets the same lists object that item clicks read from.
                    adapter!!.setNewData(lists)
                }

                // Only the refresh indicator is stopped here; the list keeps its previous results.
                override fun onError(response: Response<LazyResponse<List<NearGroupBean>>>) {
                    refreshLayout.finishRefresh()
                    super.onError(response)
                }
            })
    }

}
