/*
 * Shows each withdrawal-history record as a row of item_withd_history, with the payee in
 * tv_account and the real name in tv_name, read straight from the bean's public fields.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.bean.WithdrawHistoryBean;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawHistoryBean,BaseViewHolder>{

    public WithdrawHistoryAdapter(@Nullable List<WithdrawHistoryBean> data) {
        super(R.layout.item_withd_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawHistoryBean item) {
        helper.setText(R.id.tv_account, item.payee)
                .setText(R.id.tv_name, item.true_name);
    }
}
