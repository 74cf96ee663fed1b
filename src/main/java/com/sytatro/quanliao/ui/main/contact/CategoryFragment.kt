/*
 * Sets up a list screen from the black-list layout. getLayout inflates it and binds the
 * RecyclerView, the refresh layout and the empty view, and processLogic then starts a refresh on
 * its own.
 */
package com.sytatro.quanliao.ui.main.contact

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackAdapter
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CategoryFragment : BaseFragment() {


    @BindView(R.id.rv)
    @JvmField
    var rv: RecyclerView? = null

    @BindView(R.id.refreshLayout)
    @JvmField
    var mRefreshLayout: SmartRefreshLayout? = null

    @BindView(R.id.rl_empty)
    @JvmField
    var emptyView: RelativeLayout? = null

    var unbinder: Unbinder? = null

    var adapter: BlackAdapter? = null

    var p: Int = 1

    var lists: List<BlackBean.DataBean> = ArrayList()

    override fun getLayout(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fragment_black_list, null)

        unbinder = ButterKnife.bind(this, view)

        return view

    }

    override fun processLogic() {
        // This relies on getLayout having bound the views first; the !! throws if refreshLayout
        // was not found in the layout.
        mRefreshLayout!!.autoRefresh()
    }
}
