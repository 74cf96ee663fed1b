/*
 * Shows BankBean rows in item_bank and fills only tv_bank_name from each bank's name. The bank's
 * id and logo are not shown on the row.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

/**
 * One row per bank, showing its name.
 */
public class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    public BankAdapter(@Nullable List<BankBean> data) {
        super(R.layout.item_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.tv_bank_name, item.getName());
    }
}
