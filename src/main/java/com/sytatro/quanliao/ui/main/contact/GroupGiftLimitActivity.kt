/*
 * Lets a user view and set the lower and upper red-packet amount limits for the group whose id
 * comes in the groupId intent extra. processLogic reads that id and attaches this activity as the
 * text watcher of both amount fields. It then fetches the current limits, and the response fills
 * both fields. The commit button is enabled only while both fields hold text. commit posts both
 * values with the user token and shows the server's info message when the request succeeds.
 */
package com.sytatro.quanliao.ui.main.contact

import android.text.Editable
import android.text.TextWatcher

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.SimpleJsonCallback
import com.sytatro.quanliao.net.SimpleResponse
import com.sytatro.quanliao.ui.main.contact.bean.GiftLimitBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_group_gift_limit.*

/**
 * 群红包限额
 */
class GroupGiftLimitActivity : BaseActivity(), TextWatcher {

    var groupId = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_gift_limit)
    }

    override fun processLogic() {
        tv_title.text = "红包金额限制"
        // A missing extra leaves groupId empty, and both requests still send that empty value as
        // group_id.
        groupId = intent.getStringExtra("groupId") ?: ""
        et_min_amount.addTextChangedListener(this)
        et_max_amount.addTextChangedListener(this)
        btn_commit.setOnClickListener {
            commit()
        }
        // The fetch starts after the watchers are attached, so when the response fills the fields,
        // afterTextChanged also updates the commit button.
        getGroupGiftLimit()

    }

    /**
     * 提交
     */
    private fun commit() {
        val min = et_min_amount.text.toString()
        // Only emptiness is checked here; the text of each field is sent exactly as typed.
        if (min.isEmpty()) {
            ToastUtil.showToast("请输入最小金额")
            return
        }

        val max = et_max_amount.text.toString()
        if (max.isEmpty()) {
            ToastUtil.showToast("请输入最大金额")
            return
        }

        val params = HttpParams()
        params.put("group_id", groupId);
        params.put("min_money", min);
        params.put("max_money", max);
        params.put("token", AccountUtils.getUserToken());

        OkGo.post<SimpleResponse>("https://service.groupapp.example/index.php/Api/Group/max_min_money").params(params).execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {
            override fun onSuccess(response: Response<SimpleResponse>) {
                super.onSuccess(response)
                ToastUtil.showToast(response.body().info)
            }
        })
    }

    override fun afterTextChanged(s: Editable?) {
        // One watcher serves both fields, so it checks both rather than s; for example, min "1"
        // with max "" leaves the button disabled.
        btn_commit.isEnabled = et_min_amount.text.isNotEmpty() && et_max_amount.text.isNotEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * 获取红包限额
     */
    private fun getGroupGiftLimit() {
        val params = HttpParams()
        params.put("group_id", groupId);
        params.put("token", AccountUtils.getUserToken());

        OkGo.post<LazyResponse<GiftLimitBean>>("https://service.groupapp.example/index.php/Api/Group/get_limt_money").params(params).execute(object : JsonCallback<LazyResponse<GiftLimitBean>>(this, true) {
            override fun onSuccess(response: Response<LazyResponse<GiftLimitBean>>) {
                super.onSuccess(response)
                // Each setText fires afterTextChanged, so once both limits arrive non-empty the
                // commit button becomes enabled.
                et_min_amount.setText(response.body().data.min_limit_money)
                et_max_amount.setText(response.body().data.max_limit_money)
            }
        })
    }
}
