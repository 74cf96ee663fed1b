/*
 * Shows the add-bank-card layout only, because processLogic is empty and adds no behavior.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity

class AddBankCardActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_add_bank_card)
    }

    override fun processLogic() {

    }
}
