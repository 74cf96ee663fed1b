/*
 * Handles a click that asks the server to cancel the current user's account, sending the stored
 * user token. On status 1, it logs out of the chat client, opens LoginActivity as a fresh task and
 * wipes the default MMKV store. Any other status shows a failure toast. Errors show the server's
 * info text or a fallback message. The owner supplies the activity used for the request, the
 * context and the navigation.
 */
package com.sytatro.quanliao.ui.main.register

import android.content.Intent
import android.view.View
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.OkGoRequest
import com.sytatro.quanliao.ui.main.login.LoginActivity
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV

/**
 * 注销账户
 */
class CancelAccountClickListener(private val owner: CancelAccountProcessLogicCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        val params = HttpParams();
        params.put("token", AccountUtils.getUserToken())
        OkGoRequest.post("https://service.example/index.php/Api/user_api/AccCancell", owner.activity, params, object : JsonCallback<LazyResponse<Void>>(owner.activity.context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                if (response.body().status == 1) {
                    EMClient.getInstance().logout(true)
                    val intent = Intent()
                    intent.setClass(owner.activity, LoginActivity::class.java)
                    // NEW_TASK combined with CLEAR_TASK removes the existing activities, so
                    // pressing back cannot return to screens from the cancelled session.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    owner.activity.startActivity(intent)
                    // clearAll removes every key in the default MMKV store, not just account data.
                    // It runs after the login screen has been started.
                    MMKV.defaultMMKV().clearAll()
                } else {
                    ToastUtil.showToast("注销失败")
                }
                super.onSuccess(response)
            }

            override fun onError(response: Response<LazyResponse<Void>>?) {
                // If the response or its body is null, the fallback text is shown instead.
                ToastUtil.showToast(response?.body()?.info ?: "失败")
                super.onError(response)
            }
        })
    }
}
