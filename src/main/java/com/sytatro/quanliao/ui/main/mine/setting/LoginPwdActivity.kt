/*
 * Lets the signed-in user change their login password. There are three fields: current password,
 * new password and confirmation. Each field has an eye icon that switches it between masked and
 * plain text, and each icon's state is kept in its own boolean flag. Text watchers enable the
 * submit button only while all three fields hold text. On submit, commit() checks the input
 * locally, then posts the token and both passwords with OkGo. On success it shows the server's
 * message and closes the screen after a delay.
 */
package com.sytatro.quanliao.ui.main.mine.setting

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_login_pwd.*

class LoginPwdActivity : BaseActivity(), View.OnClickListener {

    // The synthetic view properties used below, such as btn_next and et_password, are looked up in
    // this layout, so it must be set before they are touched.
    override fun loadViewLayout() {
        setContentView(R.layout.activity_login_pwd)
    }

    // This activity is the single click listener for the button and all three eye icons, and
    // onClick tells them apart by view id.
    override fun processLogic() {
        setActivityTitle("修改登录密码")
        btn_next.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        iv_new_pwd.setOnClickListener(this)
        iv_sure_new_pwd.setOnClickListener(this)
        et_password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The icon is INVISIBLE rather than GONE when the field is empty, so the field keeps
            // its layout space. The button state is recomputed from all three fields, because any
            // one of them may be the last filled or cleared; clearing just the confirmation
            // disables the button again.
            override fun afterTextChanged(s: Editable) {
                if (et_password.text.isNotEmpty()) {
                    iv_show_pwd.visibility = View.VISIBLE
                } else {
                    iv_show_pwd.visibility = View.INVISIBLE
                }
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_new_password.text.isNotEmpty() && et_sure_new_pwd.text.isNotEmpty()
            }
        })

        et_new_password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Same rule as the first field, with this field's own icon.
            override fun afterTextChanged(s: Editable) {
                if (et_new_password.text.isNotEmpty()) {
                    iv_new_pwd.visibility = View.VISIBLE
                } else {
                    iv_new_pwd.visibility = View.INVISIBLE
                }
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_new_password.text.isNotEmpty() && et_sure_new_pwd.text.isNotEmpty()
            }
        })
        et_sure_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Same rule for the confirmation field and its icon.
            override fun afterTextChanged(s: Editable) {
                if (et_sure_new_pwd.text.isNotEmpty()) {
                    iv_sure_new_pwd.visibility = View.VISIBLE
                } else {
                    iv_sure_new_pwd.visibility = View.INVISIBLE
                }
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_new_password.text.isNotEmpty() && et_sure_new_pwd.text.isNotEmpty()
            }
        })
    }

    // Each eye branch flips only its own field and flag; btn_next goes to commit(), which checks
    // the input again on its own.
    override fun onClick(v: View) {
        when (v.id) {
            com.yolo.mychat.R.id.btn_next -> commit()
            com.yolo.mychat.R.id.iv_show_pwd -> {
                // A true flag means the field is showing plain text, so this branch masks it again
                // and shows the hide icon; the flag is flipped only after the field is updated.
                if (pwdIsVisible) {
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                // Moves the cursor to just after the last character, so typing continues at the
                // end after the toggle. Through getTV an empty or null text gives length 0.
                et_password.setSelection(et_password.getTV().length)
                pwdIsVisible = !pwdIsVisible
            }
            com.yolo.mychat.R.id.iv_new_pwd -> {
                // Same toggle for the new-password field, driven by pwd2IsVisible.
                if (pwd2IsVisible) {
                    iv_new_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_new_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_new_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_new_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                et_new_password.setSelection(et_new_password.getTV().length)
                pwd2IsVisible = !pwd2IsVisible
            }
            com.yolo.mychat.R.id.iv_sure_new_pwd -> {
                // Same toggle for the confirmation field, driven by pwd3IsVisible.
                if (pwd3IsVisible) {
                    iv_sure_new_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_sure_new_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_sure_new_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_sure_new_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                et_sure_new_pwd.setSelection(et_sure_new_pwd.getTV().length)
                pwd3IsVisible = !pwd3IsVisible
            }
        }
    }

    // Each flag starts false and flips on each click of its field's eye icon.
    private var pwdIsVisible = false
    private var pwd2IsVisible = false
    private var pwd3IsVisible = false

    // The checks run in order and stop at the first failure, which shows a toast and sends
    // nothing. The order is: current, new and confirmation must each be non-empty, then the new
    // password must equal the confirmation.
    private fun commit() {
        if (et_password.text.toString().isEmpty()) {
            ToastUtils.showShort("请输入密码")
        } else if (et_new_password.text.toString().isEmpty()) {
            ToastUtils.showShort("请输入新密码")
        } else if (et_sure_new_pwd.text.toString().isEmpty()) {
            ToastUtils.showShort("请确新密码")
        } else if (et_new_password.text.toString() != et_sure_new_pwd.text.toString()) {
            ToastUtils.showShort("密码不一致，请确认")
        } else {
            val oldPwd = et_password.text.toString()
            val pwd = et_new_password.text.toString()
            // Only the stored token, the old password and the new password are posted; the
            // confirmation is not sent, because it was just checked to equal the new password.
            val params = HttpParams()
            params.put("token", AccountUtils.getUserToken())
            params.put("oldPwd", oldPwd)
            params.put("pwd", pwd)
            OkGo.post<LazyResponse<Void>>("https://service.example/index.php/Api/user_Api/editLoginPwd")
                    .params(params)
                    .execute(object : JsonCallback<LazyResponse<Void>>(this, true) {
                        // Only the success path is overridden here. It shows the info text from
                        // the response body, then calls delayFinish with 500.
                        override fun onSuccess(response: Response<LazyResponse<Void>>) {
                            ToastUtil.showToast(response.body().info)
                            delayFinish(500)
                        }
                    })

        }
    }

    // A null-safe text read: a null view or null text gives an empty string.
    private fun TextView?.getTV(): String {
        return this?.text?.toString() ?: ""
    }
}
