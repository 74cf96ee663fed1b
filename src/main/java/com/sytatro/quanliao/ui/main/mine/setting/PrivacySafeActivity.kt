/*
 * Shows and edits the user's privacy settings through eight switches, with two rows that open the
 * password screens. getNetData fetches the stored flags and updateUI applies them to the switches.
 * Tapping any of seven switches flips it locally, then setState posts all seven flags at once, and
 * the server's reply is fed back through updateUI. The need-agree switch is handled apart by
 * editGroupStatue, which writes its value into the cached user that updateUI later reads, and it
 * uses the opposite "1"/"2" coding.
 */
package com.sytatro.quanliao.ui.main.mine.setting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.FriendVerificationBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.login.CheckPhoneActivity
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_privacy_safe.*

class PrivacySafeActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_privacy_safe)
    }

    override fun processLogic() {
        setActivityTitle("隐私安全")
        // Every switch and both rows share this activity's onClick, which tells them apart by view
        // id.
        findViewById<EaseSwitchButton>(R.id.esb_need_verify).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_phone).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_account).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_group).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_qr_code).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_business_card).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_last_time).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_need_agree).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_update_login_pwd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_forget_login_pwd).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The switch is flipped before setState runs because setState reads every switch's
            // current state; it sends all seven flags, not only the one that changed.
            R.id.esb_need_verify -> {
                if (esb_need_verify.isSwitchOpen)
                    esb_need_verify.closeSwitch()
                else
                    esb_need_verify.openSwitch()
                setState()
            }
            R.id.esb_phone -> {
                if (esb_phone.isSwitchOpen)
                    esb_phone.closeSwitch()
                else
                    esb_phone.openSwitch()
                setState()
            }
            R.id.esb_account -> {
                if (esb_account.isSwitchOpen)
                    esb_account.closeSwitch()
                else
                    esb_account.openSwitch()
                setState()
            }
            R.id.esb_group -> {
                if (esb_group.isSwitchOpen)
                    esb_group.closeSwitch()
                else
                    esb_group.openSwitch()
                setState()
            }
            R.id.esb_qr_code -> {
                if (esb_qr_code.isSwitchOpen)
                    esb_qr_code.closeSwitch()
                else
                    esb_qr_code.openSwitch()
                setState()
            }
            R.id.esb_business_card -> {
                if (esb_business_card.isSwitchOpen)
                    esb_business_card.closeSwitch()
                else
                    esb_business_card.openSwitch()
                setState()
            }
            //是否需要同意才能加入群
            R.id.esb_need_agree -> {
                // Unlike the other switches, this one is not sent by setState; editGroupStatue
                // posts it alone.
                if (esb_need_agree.isSwitchOpen)
                    esb_need_agree.closeSwitch()
                else
                    esb_need_agree.openSwitch()
                editGroupStatue()
            }
            R.id.esb_last_time -> {
                if (esb_last_time.isSwitchOpen)
                    esb_last_time.closeSwitch()
                else
                    esb_last_time.openSwitch()
                setState()
            }
            R.id.ll_update_login_pwd -> {
                // The update row opens LoginPwdActivity with no extras.
                startActivity(Intent(this@PrivacySafeActivity, LoginPwdActivity::class.java))
            }
            R.id.ll_forget_login_pwd -> {
                val intent = Intent(this@PrivacySafeActivity, CheckPhoneActivity::class.java)
                // The forgot-password row opens CheckPhoneActivity with a "type" extra of 2.
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }
    }

    override fun getNetData() {
        // The fetch sends only the token and uses the no-argument JsonCallback, unlike the two
        // edit requests, which pass this activity and true.
        super.getNetData()
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<FriendVerificationBean>>("https://service.example/index.php/Api/friends_api/selectFriendVerfication")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<FriendVerificationBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<FriendVerificationBean>>) {
                        // The response data goes straight into updateUI, whose parameter is
                        // non-null.
                        updateUI(response.body().data)
                    }
                })
    }

    // Each server flag opens its switch only when it equals "1"; any other value, including "2",
    // closes it. The QR-code switch follows is_business_verification and the business-card switch
    // follows is_photo_verification. The last-time row and the need-agree switch depend on the
    // cached user rather than the response.
    private fun updateUI(bean: FriendVerificationBean) {
        if (bean.is_verification.equals("1"))
            esb_need_verify.openSwitch()
        else
            esb_need_verify.closeSwitch()
        if (bean.is_mobile_verification.equals("1"))
            esb_phone.openSwitch()
        else
            esb_phone.closeSwitch()
        if (bean.is_number_verification.equals("1"))
            esb_account.openSwitch()
        else
            esb_account.closeSwitch()
        if (bean.is_group_verification.equals("1"))
            esb_group.openSwitch()
        else
            esb_group.closeSwitch()
        if (bean.is_business_verification.equals("1"))
            esb_qr_code.openSwitch()
        else
            esb_qr_code.closeSwitch()
        if (bean.is_photo_verification.equals("1"))
            esb_business_card.openSwitch()
        else
            esb_business_card.closeSwitch()
        if (bean.is_show_time.equals("1"))
            esb_last_time.openSwitch()
        else
            esb_last_time.closeSwitch()
        // The last-time row is shown only for a non-empty level other than "0". For example,
        // levels "3" makes it visible, while null, "" or "0" hide it.
        if (AccountUtils.getUser() ?.levels.isNullOrEmpty()) {
            ll_last_time.visibility = View.GONE
        } else {
            if (AccountUtils.getUser()?.levels == "0") {
                ll_last_time.visibility = View.GONE
            } else {
                ll_last_time.visibility = View.VISIBLE
            }
        }
        // A null, empty or "1" group_statue closes the switch and any other value such as "2"
        // opens it, which matches what editGroupStatue sends. Because setState's reply also runs
        // updateUI, this switch is reset from the cache after every change to the other switches.
        if (AccountUtils.getUser()?.group_statue.isNullOrEmpty() || AccountUtils.getUser()?.group_statue == "1") {
            esb_need_agree.closeSwitch()
        } else {
            esb_need_agree.openSwitch()
        }

    }

    private fun setState() {
        // An open switch is sent as "1" and a closed one as "2", the same values updateUI checks
        // when reading them back.
        val is_verification = if (esb_need_verify.isSwitchOpen) "1" else "2"
        val is_mobile_verification = if (esb_phone.isSwitchOpen) "1" else "2"
        val is_number_verification = if (esb_account.isSwitchOpen) "1" else "2"
        val is_group_verification = if (esb_group.isSwitchOpen) "1" else "2"
        val is_business_verification = if (esb_qr_code.isSwitchOpen) "1" else "2"
        val is_photo_verification = if (esb_business_card.isSwitchOpen) "1" else "2"
        val is_show_time = if (esb_last_time.isSwitchOpen) "1" else "2"
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("is_verification", is_verification)
        params.put("is_mobile_verification", is_mobile_verification)
        params.put("is_number_verification", is_number_verification)
        params.put("is_group_verification", is_group_verification)
        params.put("is_business_verification", is_business_verification)
        params.put("is_photo_verification", is_photo_verification)
        params.put("is_show_time", is_show_time)
        // The reply runs through updateUI, so all seven switches end up showing what the server
        // returned rather than the local taps.
        OkGo.post<LazyResponse<FriendVerificationBean>>("https://service.example/index.php/Api/friends_api/makeFriendWay")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<FriendVerificationBean>>(this@PrivacySafeActivity, true) {
                    override fun onSuccess(response: Response<LazyResponse<FriendVerificationBean>>) {
                        updateUI(response.body().data)
                    }
                })
    }

    //是否群需要同意
    private fun editGroupStatue() {
        // The coding here is inverted: an open switch sends "2" and a closed one sends "1".
        val group_statue = if (esb_need_agree.isSwitchOpen) "2" else "1"
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_statue", group_statue)
        OkGo.post<LazyResponse<Void>>("https://service.example/index.php/Api/User_Api/editGroupStatue")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>(this@PrivacySafeActivity, true) {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        // On success the new value is stored in the cached user so that later
                        // updateUI calls show it. When no user is cached, nothing is set, and
                        // saveUserCache is still called with null.
                        var user = AccountUtils.getUser()
                        if (user != null) {
                            user.group_statue = group_statue
                        }
                        AccountUtils.saveUserCache(user)
                    }
                })
    }
}
