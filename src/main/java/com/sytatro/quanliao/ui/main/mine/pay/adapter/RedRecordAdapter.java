/*
 * Binds each red-packet record to an item_red_record row with an avatar, a name column, a time and
 * an amount. The redType passed to the constructor is fixed for the adapter's life, so one adapter
 * serves one kind of record, received or sent.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedRecordBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Red-packet record rows. Received records ("1") show who sent the packet, sent ones ("2") its type.
 */
public class RedRecordAdapter extends BaseQuickAdapter<RedRecordBean, BaseViewHolder> {
    private final String redType;

    public RedRecordAdapter(String redType, @Nullable List<RedRecordBean> data) {
        super(R.layout.item_red_record, data);
        this.redType = redType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedRecordBean item) {
        XImage.headImage(helper.getView(R.id.iv_head), item.getUser_logo_thumb());
        // Only redType "1" shows the sender's nickname. Any other value, "2" included, shows
        // gift_type in the same text view.
        helper.setText(R.id.tv_name, "1".equals(redType) ? item.getNickname() : item.getGift_type())
                .setText(R.id.tv_time, item.getAdd_time())
                .setText(R.id.tv_price, item.getGift_money());
    }
}
