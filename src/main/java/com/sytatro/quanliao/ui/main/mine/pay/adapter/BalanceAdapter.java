/*
 * Binds each balance-history record to a row of item_balance in a BaseQuickAdapter list. The
 * framework calls convert once per visible row, including when a row is reused for another record,
 * so every view the method touches is set on each call. The amount's colour comes from the is_add
 * flag, and the time and description are written directly. The numeric type then picks the icon
 * and may replace the title.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<BalanceBean.BalanceListBean, BaseViewHolder> {

    /**
     * Each row is inflated from item_balance, and the data list may be null, as the annotation
     * allows.
     */
    public BalanceAdapter(@Nullable List<BalanceBean.BalanceListBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBean.BalanceListBean item) {


        // The title view is kept in a local because the switch below may overwrite the description
        // that helper.setText writes into it.
        TextView tv_price= helper.getView(R.id.tv_price);
        TextView tv_title= helper.getView(R.id.tv_title);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // An is_add of exactly "0" gives gold text and any other value gives dark grey; the flag
        // must not be null, because equals is called on it.
        if (item.getIs_add().equals("0"))
        {
            tv_price.setTextColor(Color.parseColor("#E9B310"));
        }
        else
        {
            tv_price.setTextColor(Color.parseColor("#525252"));

        }
        // The amount string is shown as received, with no formatting or sign added here.
        tv_price.setText(item.getAmount());

        // The description written here is only a default title: types 0 to 6 always replace it,
        // and types 7 to 11 replace it only when it is empty.
        helper.setText(R.id.tv_title, item.getDesc())
                .setText(R.id.tv_time, item.getAdd_time());
        // Each type gets its own icon. Types 0 to 6 always show a fixed label and ignore desc.
        // A recycled row drops the background an unknown type may have left on it.
        iv_img.setBackground(null);
        switch (item.getType()) {
            case 0:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_history));
                tv_title.setText("历史余额");
                break;
            case 1:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_recharge));
                tv_title.setText("充值");
                break;
            case 2:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_withdraw));
                tv_title.setText("提现");
                break;
            case 3:
                // Type 3 uses the same icon as type 10.
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_coast));
                tv_title.setText("vip充值");
                break;
            case 4:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_send));
                tv_title.setText("发出红包");
                break;
            case 5:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_receive));
                tv_title.setText("领取红包");
                break;
            case 6:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_return));
                tv_title.setText("退回红包");
                break;
            case 7:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_transfer_out));
                // Types 7 to 11 use the description when it is non-null and non-empty, so a type 7
                // record with desc "" shows "发起转账" instead.
                if (item.getDesc()!=null && item.getDesc().length()>0)
                {
                    tv_title.setText(item.getDesc());
                }
                else
                {
                    tv_title.setText("发起转账");
                }
                break;
            case 8:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_transfer_in));
                if (item.getDesc()!=null && item.getDesc().length()>0)
                {
                    tv_title.setText(item.getDesc());
                }
                else
                {
                    tv_title.setText("收到转账");
                }
                break;

            case 9:
                // Types 9 and 11 share this icon, and only their fallback labels differ.
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_transfer_return));
                if (item.getDesc()!=null && item.getDesc().length()>0)
                {
                    tv_title.setText(item.getDesc());
                }
                else
                {
                    tv_title.setText("转账退款");
                }
                break;
            case 10:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_coast));

                if (item.getDesc()!=null && item.getDesc().length()>0)
                {
                    tv_title.setText(item.getDesc());
                }
                else
                {
                    tv_title.setText("购买靓号");
                }
                break;
            case 11:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_transfer_return));

                if (item.getDesc()!=null && item.getDesc().length()>0)
                {
                    tv_title.setText(item.getDesc());
                }
                else
                {
                    tv_title.setText("提现失败退回");
                }
                break;
            // An unknown type gets a background colour, no icon and an empty title.
            default:
                // The image is cleared so the icon of an earlier record on a reused row does not
                // stay visible.
                iv_img.setImageDrawable(null);
                iv_img.setBackgroundColor(mContext.getResources().getColor(R.color.text));
                tv_title.setText("");
                break;
        }

    }
}
