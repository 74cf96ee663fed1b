/*
 * Lets the user pick one red-packet cover from a horizontal list loaded from the server. On
 * confirm, it posts the chosen cover as event message 25 and closes. processLogic wires up the
 * adapter, the click handlers and the buttons, then calls getCover. getCover's success callback
 * replaces listData, which the item click handler reads. Until that data arrives the list is
 * empty, so curBean stays null and confirming posts nothing. The back button closes the screen
 * without posting.
 */
package com.sytatro.quanliao.ui.main.redpacket

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.CoverBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackAdapter
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_set_red_packet_type.*

class SetRedPacketTypeActivity : BaseActivity() {

    override fun processLogic() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = linearLayoutManager
        redPackAdapter = RedPackAdapter(listData)
        redPackAdapter?.bindToRecyclerView(rv)
        redPackAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Clearing every item's flag first keeps at most one cover selected. setNewData
                // then redraws the list with only the tapped item marked.
                for (i in listData) {
                    i.isSelected = false
                }
                listData[position].isSelected = true
                curBean = listData[position]
                // redPackType is stored here, but the confirm button sends only curBean.
                redPackType = listData[position].id
                redPackAdapter?.setNewData(listData)
            }
        }


        rv.adapter = redPackAdapter


        iv_back.setOnClickListener {
            finish()
        }

        btn_sure.setOnClickListener {
            // If no item was tapped, curBean is still null, and the screen closes without posting
            // any event.
            if (null != curBean) {
                EventBusUtils.post(EventBusUtils.EventMessage(25, curBean))
            }
            finish()
        }

        getCover()
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_set_red_packet_type)
    }

    private var redPackAdapter: RedPackAdapter? = null
    private var listData: List<CoverBean> = ArrayList()

    private var redPackType: Int = 0//红包类型

    private var curBean: CoverBean? = null

    private fun getCover() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<List<CoverBean>>>("https://service.example/index.php/Admin/Redenvelopes/show_all")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<List<CoverBean>>>() {
                    override fun onSuccess(response: Response<LazyResponse<List<CoverBean>>>) {
                        // listData is replaced rather than appended to. This keeps the position
                        // the click handler receives pointing into the same list the adapter
                        // shows.
                        listData = response.body().data
                        redPackAdapter?.setNewData(response.body().data)
                    }

                    override fun onError(response: Response<LazyResponse<List<CoverBean>>>) {
                        super.onError(response)
                    }
                })
    }
}
