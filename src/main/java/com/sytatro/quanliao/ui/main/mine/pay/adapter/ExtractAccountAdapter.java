/*
 * Binds each saved withdrawal account to a card row that shows a shortened account number, the
 * holder's name, the bank name and a logo. The delete button is exposed as a child click, so
 * whoever holds the adapter must listen for item-child clicks on delete_account to act on it.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class ExtractAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public ExtractAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_extract_account_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {

        ImageView ivDrawoutIcon = helper.getView(R.id.iv_drawout_icon);

        TextView tvAccountName = helper.getView(R.id.tv_account_name);
        ConstraintLayout cl_bg = helper.getView(R.id.cl_bg);


        // only the last four digits of the account are shown
        String account = "";
        // For the account "6222021234", length 10, substring(6) gives "1234"; the account must not
        // be null, because length is called on it.
        if (item.getAccount().length()>4)
        {
           account = item.getAccount().substring(item.getAccount().length()-4);
        }
        else
        {
            // An account of four or fewer characters is shown whole.
            account = item.getAccount();
        }

            helper.setText(R.id.tv_drawout_account, account)
                    .setText(R.id.tv_drawout_user_name, item.getName())
                    .setText(R.id.tv_account_name, item.getBank_name());

            // Every card gets the same green background, whatever the bank.
            cl_bg.setBackgroundResource(R.drawable.bg_bank_card_green);
            // The logo value is handed to XImage, which loads it into the icon view.
            XImage.loadImage(ivDrawoutIcon,item.getLogo());

        // Registers delete_account so that its taps reach the adapter's item-child click listener
        // with this row's position, rather than the item click listener.
        helper.addOnClickListener(R.id.delete_account);


    }
}
