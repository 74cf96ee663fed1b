/*
 * Shows one row per RedPackPriceBean, with the gift name as the title and the gift money as the
 * price.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedPackPriceBean;

import java.util.List;

/**
 * SeePackPriceActivity hands this adapter its redPackPriceBeanList and later calls setNewData with
 * that list, so the rows follow it.
 */
public class RedPackPriceAdapter extends BaseQuickAdapter<RedPackPriceBean, BaseViewHolder> {
    public RedPackPriceAdapter(@Nullable List<RedPackPriceBean> data) {
        super(R.layout.item_red_price_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackPriceBean item) {
       // These ids come from com.yolo.mychat.R, while the row layout comes from
       // com.sytatro.quanliao.R.
       helper.setText(com.yolo.mychat.R.id.tv_title, item.getGift_name())
               .setText(com.yolo.mychat.R.id.tv_price, item.getGift_money());
    }
}
