/*
 * Binds each withdrawal account to a selectable row in a chooser list, showing its kind, an
 * identifying text and a checked or unchecked mark. The checked flag lives on the
 * ExtractAccountBean itself, so whoever changes it must refresh the adapter for the mark to
 * update.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;

import java.util.List;

public class SelectAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public SelectAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_choose_count_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        //（1支付宝2银行卡）
        ImageView iv_account=helper.getView(R.id.iv_account);
        TextView tv_account=helper.getView(R.id.tv_account);
        TextView tv_account_num=helper.getView(R.id.tv_account_num);
        ImageView iv_account_check=helper.getView(R.id.account_check);
        // Both branches set an image, so a reused row never keeps the mark of the record it showed
        // before.
        if (item.isChecked()) {
            iv_account_check.setImageResource(R.mipmap.icon_choose_s);
        }else {
            iv_account_check.setImageResource(R.mipmap.icon_choose_n);
        }
        // The account type is a string compared by value: "1" is Alipay and "2" is a bank card, as
        // the comment above notes, and any other value sets neither text nor icon here.
        switch (item.getAccount_type()){
            case "1":
                tv_account.setText("支付宝");
                iv_account.setImageResource(R.mipmap.me_icon_alipay);
                // For an Alipay account the second line shows the name field, not the account
                // number.
                tv_account_num.setText(item.getName());
                break;
            case "2":
                tv_account.setText("银行卡");
                iv_account.setImageResource(R.mipmap.payment_unionpay);
                tv_account_num.setText(item.getAccount());
                break;
        }


    }
}
