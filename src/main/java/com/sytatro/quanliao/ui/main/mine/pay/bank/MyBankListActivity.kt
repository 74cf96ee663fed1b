/*
 * Shows the bank-list layout only, because processLogic is empty and adds no behavior.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity

class MyBankListActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_bank_list)
    }

    override fun processLogic() {

    }
}
