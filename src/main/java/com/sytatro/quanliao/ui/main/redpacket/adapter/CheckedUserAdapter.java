/*
 * Fills each item_checked_user row for a group member with the member's avatar thumbnail and the
 * text from getUser_money.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CheckedUserAdapter extends BaseQuickAdapter<GrpupPeopleBean.DataBean, BaseViewHolder> {
    public CheckedUserAdapter(@Nullable List<GrpupPeopleBean.DataBean> data) {
        super(R.layout.item_checked_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrpupPeopleBean.DataBean item) {

        // The avatar id comes from com.yolo.mychat.R, while the row layout comes from
        // com.sytatro.quanliao.R.
        RoundedImageView logo = helper.getView(com.yolo.mychat.R.id.avatar);
        // XImage.headImage loads the thumbnail into the rounded avatar, and the money text is
        // shown as given with no formatting.
        XImage.headImage(logo, item.getUser_logo_thumb());
        helper.setText(R.id.tv_money, item.getUser_money());
    }
}
