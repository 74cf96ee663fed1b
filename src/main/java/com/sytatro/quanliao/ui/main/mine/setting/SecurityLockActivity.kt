/*
 * Shows and edits two server-side settings: a money lock switch with a start and end time, and a
 * group authorization switch. When data loads, selectMoneyLock fetches the current state, sets
 * both switches, and stores the returned times as both the old and new values. The time pickers
 * then overwrite only the new values. Group authorization is posted at once on each toggle through
 * setRedBag. Money lock changes are sent only when leaving: onBackPressed compares the loaded
 * state with the current switch and times and offers to save if they differ, and a failed save
 * reloads the server state.
 */
package com.sytatro.quanliao.ui.main.mine.setting

import android.content.Intent
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.SecurityLockBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.utilcode.TimeUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import kotlinx.android.synthetic.main.activity_security_lock.*

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class SecurityLockActivity : BaseActivity(), View.OnClickListener {
    /**
     * Minute-precision pattern shared by both pickers and the display of server times; seconds are
     * neither shown nor picked.
     */
    private val DEFAULT_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Written only from the server response through set_lock, so it holds the lock state last
     * loaded, which onBackPressed compares against the switch to spot an unsaved change.
     */
    private var is_lock = false//数据返回后的零钱锁状态
    /**
     * The new values are the times to send, as strings of Unix seconds; the old values keep what
     * was loaded so onBackPressed can tell whether the user picked new times. All stay empty until
     * selectMoneyLock succeeds.
     */
    var new_start_time = ""
    var new_end_time = ""
    var old_start_time = ""
    var old_end_time = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_security_lock)
    }

    override fun processLogic() {
        setActivityTitle("安全锁")
        esb_money_lock.setOnClickListener(this)
        esb_group_authorize.setOnClickListener(this)
        ll_money.setOnClickListener(this)
        ll_group_authorize.setOnClickListener(this)
        tv_money_start_time.setOnClickListener(this)
        tv_money_end_time.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Toggling only flips the switch locally; nothing is posted until the user chooses to
            // save on back.
            R.id.esb_money_lock -> {
                if (esb_money_lock.isSwitchOpen)
                    esb_money_lock.closeSwitch()
                else
                    esb_money_lock.openSwitch()
            }
            R.id.tv_money_start_time -> {
                // The picker shows year, month, day, hour and minute but no seconds. date.time is
                // in milliseconds, so dividing by 1000 gives seconds, e.g. 1700000000123 becomes
                // "1700000000".
                TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        tv_money_start_time.setText(TimeUtils.millis2String(date.time,DEFAULT_FORMAT))
                        new_start_time = (date.time/1000).toString()
                    }
                }).setType(booleanArrayOf(true, true, true, true, true, false)).build().show()
            }
            R.id.tv_money_end_time ->{
                TimePickerBuilder(this, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        tv_money_end_time.setText(TimeUtils.millis2String(date.time,DEFAULT_FORMAT))
                        new_end_time = (date.time/1000).toString()
                    }
                }).setType(booleanArrayOf(true, true, true, true, true, false)).build().show()
            }
            // The switch is flipped first and setRedBag reads it afterwards, so the request
            // carries the value just chosen.
            R.id.esb_group_authorize -> {
                if (esb_group_authorize.isSwitchOpen)
                    esb_group_authorize.closeSwitch()
                else
                    esb_group_authorize.openSwitch()
                setRedBag()
            }
            R.id.ll_group_authorize -> {
                val intent = Intent(this,GroupAuthorizeActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Loads the current lock settings after the base class does its own data work.
     */
    override fun getNetData() {
        super.getNetData()
        selectMoneyLock()
    }

    private fun selectMoneyLock(){
        val data = HttpParams()
        data.put("token", AccountUtils.getUserToken())

        OkGo.post<LazyResponse<SecurityLockBean>>("https://service.example/index.php/Api/money_lock/selectMoneyLock")
                .params(data)
                .execute(object : JsonCallback<LazyResponse<SecurityLockBean>>(){
                    // Only "1" counts as on; any other value turns the switch off. The times are
                    // copied into both the old and new fields, so an untouched screen counts as
                    // unchanged.
                    override fun onSuccess(response: Response<LazyResponse<SecurityLockBean>>) {
                        val bean = response.body().data
                        //零钱锁开关
                        if (bean.is_lock.equals("1")){
                            esb_money_lock.openSwitch()
                            set_lock(true)
                        }else{
                            esb_money_lock.closeSwitch()
                            set_lock(false)
                        }
                        //群授权开关
                        if (bean.is_open_auth.equals("1"))
                            esb_group_authorize.openSwitch()
                        else
                            esb_group_authorize.closeSwitch()

                        old_start_time = bean.start_time
                        old_end_time = bean.end_time

                        new_start_time = bean.start_time
                        new_end_time = bean.end_time

                        // A 10-digit value is taken as seconds and padded to milliseconds, e.g.
                        // "1700000000" becomes 1700000000000; any other length is parsed as
                        // milliseconds already.
                        if (old_start_time.length == 10)
                            tv_money_start_time.setText(TimeUtils.millis2String((old_start_time+"000").toLong(),DEFAULT_FORMAT))
                        else
                            tv_money_start_time.setText(TimeUtils.millis2String(old_start_time.toLong(),DEFAULT_FORMAT))

                        if (old_end_time.length == 10)
                            tv_money_end_time.setText(TimeUtils.millis2String((old_end_time+"000").toLong(),DEFAULT_FORMAT))
                        else
                            tv_money_end_time.setText(TimeUtils.millis2String(old_end_time.toLong(),DEFAULT_FORMAT))
                    }
                })
    }

    /**
     * Sends the token, the new time window and the switch state, with "1" for locked and "2" for
     * unlocked.
     */
    private fun setMoneyLock(){
        val data = HttpParams()
        data.put("token", AccountUtils.getUserToken())
        data.put("start_time", new_start_time)
        data.put("end_time", new_end_time)
        if (esb_money_lock.isSwitchOpen)
            data.put("is_lock", "1")
        else
            data.put("is_lock", "2")

        OkGo.post<LazyResponse<Void>>("https://service.example/index.php/Api/money_lock/setMoneyLock")
                .params(data)
                .execute(object : JsonCallback<LazyResponse<Void>>(this@SecurityLockActivity,true){

                    // Shows the server's info message and closes the screen, so a save started
                    // from the back dialog leaves only after it succeeds.
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        ToastUtils.showShort(response.body().info)
                        finish()
                    }

                    // Reloads the server state so the switches and times again match what is in
                    // effect.
                    override fun onError(response: Response<LazyResponse<Void>>?) {
                        super.onError(response)
                        selectMoneyLock()//如果失败，恢复之前生效的数据
                    }
                })
    }

    private fun selectRedBag(){
        val data = HttpParams()
        data.put("token", AccountUtils.getUserToken())
        data.put("is_open_auth", AccountUtils.getUserToken())


        OkGo.post<LazyResponse<SecurityLockBean>>("https://service.example/index.php/Api/friends_api/selectRedBag")
                .params(data)
                .execute(object : JsonCallback<LazyResponse<SecurityLockBean>>(){
                    override fun onSuccess(response: Response<LazyResponse<SecurityLockBean>>) {

                    }
                })
    }

    /**
     * Posts the group authorization state, with "1" for open and "2" for closed. The success body
     * is not read.
     */
    private fun setRedBag(){
        val data = HttpParams()
        data.put("token", AccountUtils.getUserToken())
        if (esb_group_authorize.isSwitchOpen)
            data.put("is_open_auth", "1")
        else
            data.put("is_open_auth", "2")

        OkGo.post<LazyResponse<SecurityLockBean>>("https://service.example/index.php/Api/friends_api/setRedBag")
                .params(data)
                .execute(object : JsonCallback<LazyResponse<SecurityLockBean>>(){
                    override fun onSuccess(response: Response<LazyResponse<SecurityLockBean>>) {
                    }
                })
    }

    override fun onBackPressed() {
        // Closes at once only when the switch matches the loaded lock state and both time strings
        // are unchanged. If the server sent milliseconds, e.g. "1700000000000", picking that same
        // minute stores "1700000000", so it still counts as a change.
        if (is_lock == esb_money_lock.isSwitchOpen && old_start_time.equals(new_start_time) && old_end_time.equals(new_end_time)){
            finish()
        }else{
            // The dialog can't be dismissed by an outside tap or by back, so the user must choose.
            // "Save" calls setMoneyLock, and "don't save" closes without sending.
            CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setText("要保存零钱锁设置吗?")
                    .setNegative("不保存", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            finish()
                        }
                    })
                    .setPositive("保存", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            setMoneyLock()
                        }
                    })
                    .show()

        }
    }

    /**
     * Reads the lock state last loaded from the server.
     */
    fun is_lock(): Boolean {
        return is_lock
    }

    fun set_lock(is_lock: Boolean) {
        this.is_lock = is_lock
    }

    /**
     * The toolbar back action goes through the same unsaved-change check as the system back key.
     */
    override fun back(view: View?) {
        onBackPressed()
    }
}
