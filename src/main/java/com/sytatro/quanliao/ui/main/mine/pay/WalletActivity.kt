/*
 * Runs the wallet screen. It wires every button and row to one onClick, loads the balance over
 * HTTP into the balance text, and routes taps to recharge, withdrawal, funds detail, red-packet
 * records, the bank card web page and the pay-password screens. The balance text is filled by
 * getWalletInfo, while the presenter's showWalletInfo callback stores the WalletInfoBean that
 * withdrawal needs. Face-auth screens are started with 777 or 888 as both the request code and the
 * "resultCode" extra, and onActivityResult branches on the returned result code.
 */
package com.sytatro.quanliao.ui.main.mine.pay

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.Button

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.NewBalanceBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter
import com.sytatro.quanliao.ui.main.mine.setting.SecurityLockActivity
import com.sytatro.quanliao.ui.main.web.InnerWebViewActivity
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Implements WalletContract.View so the presenter can push wallet data back through
 * showWalletInfo.
 */
class WalletActivity : BaseActivity(), View.OnClickListener, WalletContract.View {
    private var presenter: WalletContract.Presenter? = null
    /**
     * Stays null until the presenter answers, and withdrawal depends on it.
     */
    private var walletInfoBean: WalletInfoBean? = null
    /**
     * Sent as "uiType" to PayPwdSmsActivity. It starts at 1 and becomes 2 after a successful face
     * auth on the 777 path, then stays 2 for this activity's lifetime.
     */
    var payPwdSmsType = 1

    override fun loadViewLayout() {
        setContentView(R.layout.activity_pay)
        findViewById<Button>(R.id.tv_charge).setOnClickListener(this)
        findViewById<Button>(R.id.tv_cash_out).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_funds_detail).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_gift_history).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_bank_card).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_update_pay_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_forget_pay_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_safe_lock).setOnClickListener(this)
        findViewById<Button>(R.id.tv_cash_out).setOnClickListener(this)
    }

    override fun processLogic() {
        setActivityTitle("余额")
        // The presenter must exist before onResume calls presenter?.getWalletInfo, otherwise the
        // safe call skips the request.
        presenter = WalletPresenter(this, this)
        getWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes both the balance text and the stored wallet info every time the screen comes
        // back to the front.
        getWalletInfo()
        presenter?.getWalletInfo()
    }

    override fun showWalletInfo(infoBean: WalletInfoBean) {
        walletInfoBean = infoBean
    }

    override fun showBalanceList(balanceBeans: BalanceBean) {}

    override fun showRedInfo(redBean: RedBean) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_charge -> startActivity(Intent(this, RechargeActivity::class.java))
            // A tap before the presenter has delivered wallet info does nothing, because the let
            // block only runs on a non-null bean.
            R.id.tv_cash_out -> walletInfoBean?.let {
                val intent = Intent(this, WithdrawalActivity::class.java)
                intent.putExtra("money", it.user_balance)
                intent.putExtra("describe", it.describe)
                startActivity(intent)
            }
            R.id.cl_update_pay_pwd -> startActivity(Intent(this, PayPwdSmsActivity::class.java).putExtra("uiType", payPwdSmsType))
            // The number is passed both as an extra and as the request code, and onActivityResult
            // matches the returned result code against it.
            R.id.cl_forget_pay_pwd -> startActivityForResult(Intent(this, FaceAuthActivity::class.java).putExtra("resultCode", 777), 777)
            R.id.cl_safe_lock -> startActivityForResult(Intent(this, FaceAuthActivity::class.java).putExtra("resultCode", 888), 888)
            R.id.cl_funds_detail -> {
                val intent = Intent(this, BalanceActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }
            R.id.cl_gift_history -> {
                startActivity(Intent(this@WalletActivity, RedRecordActivity::class.java))
            }
            R.id.cl_bank_card -> {
                val intent = Intent(this, InnerWebViewActivity::class.java)
                intent.putExtra("url", "https://pay.example/#/pages/bankCardList?type=1")
                startActivity(intent)
            }
        }
    }

    override fun onEmpty() {}
    override fun onError() {}

    fun getWalletInfo() {
        var params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        // The callback is built with the activity context and true.
        OkGo.post<LazyResponse<NewBalanceBean>>("https://api.example/index.php/Api/Pay_Link/localAmount")
                .params(params).execute(object : JsonCallback<LazyResponse<NewBalanceBean>>(context, true){
            override fun onSuccess(response: Response<LazyResponse<NewBalanceBean>>) {
                super.onSuccess(response)
                // The !! throws if the layout has no tv_wallet_balance view.
                val tvWalletBalance = findViewById<TextViewJCG>(R.id.tv_wallet_balance)!!
                // A user_balance of 12.50 is shown as "¥ 12.50".
                tvWalletBalance.text = "¥ " + response.body().data.user_balance
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode) {
            777 -> {
                // Elvis binds tighter than ==, so this is (value ?: 0) == 1. Missing data counts
                // as 0 and opens nothing.
                if(data?.getIntExtra("faceAuthResult", 0)?:0 == 1) {
                    payPwdSmsType = 2
                    // Assigning intent calls setIntent, so the getIntent() calls below return this
                    // new Intent and the activity's own launch intent is replaced.
                    intent = Intent(this@WalletActivity, PayPwdSmsActivity::class.java)
                    getIntent().putExtra("uiType", payPwdSmsType)
                    startActivity(getIntent())
                }
            }
            888 -> {
                if(data?.getIntExtra("faceAuthResult", 0)?:0 == 1) {
                    // This also replaces the activity's intent before starting the lock screen.
                    intent = Intent(this, SecurityLockActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }
}
