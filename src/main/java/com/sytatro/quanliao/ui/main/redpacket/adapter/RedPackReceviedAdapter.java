/*
 * Lists who received a red packet. Each row shows the receiver's avatar, nickname, time and amount
 * followed by 元, plus a best-luck marker on the row whose getBest_luck() is 1 once the owner
 * enables it through setShowBest.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RedPackReceviedAdapter extends BaseQuickAdapter<RedReceivedDetailBean.ChildBean, BaseViewHolder> {

    /**
     * Off by default. setShowBest does not refresh any rows, so the change shows only on rows
     * bound after it unless the caller notifies the adapter.
     */
    private boolean isShowBest = false;

    public RedPackReceviedAdapter(@Nullable List<RedReceivedDetailBean.ChildBean> data) {
        super(R.layout.list_item_red_record, data);
    }

    public void setShowBest(boolean showBest) {
        isShowBest = showBest;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedReceivedDetailBean.ChildBean item) {
        RoundedImageView ivHead = helper.getView(com.yolo.mychat.R.id.iv_head);
        TextView tv_theBest = helper.getView(R.id.tv_the_best);
        // The avatar, name and time are shown as they come, and only the amount gets the 元 suffix.
        XImage.headImage(ivHead, item.getUser_logo_thumb());
        helper.setText(com.yolo.mychat.R.id.tv_name, item.getUser_nick_name())
                .setText(com.yolo.mychat.R.id.tv_time, item.getAdd_time())
                .setText(com.yolo.mychat.R.id.tv_price, item.getGift_money() + "元");
        // Both conditions must hold. INVISIBLE rather than GONE keeps the marker's space in the
        // row, and the else branch resets recycled rows that showed it before.
        if (isShowBest && item.getBest_luck() == 1){
            tv_theBest.setVisibility(View.VISIBLE);
        }else {
            tv_theBest.setVisibility(View.INVISIBLE);
        }

    }
}
