/*
 * Shows groups with their logo and name, each with a checkbox that is ticked when the group's type
 * is "1".
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupsAuthorizeAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {

    public GroupsAuthorizeAdapter(@Nullable List<MyGroupBean> data) {
        super(R.layout.item_group_authorize_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        RoundedImageView imageView = helper.getView(R.id.iv_group_img);
        helper.setText(R.id.tv_group_name, item.getGroup_name());
        XImage.loadImageGroup(imageView, item.getGroup_logo());
        CheckBox cb = helper.getView(com.yolo.mychat.R.id.cb);
        // The checkbox only shows state: taps on it are ignored, and its tick comes from item.type
        // alone.
        cb.setClickable(false);
        // Setting false for every other type, including null, clears a tick left over from a
        // reused row.
        if (item.type != null && item.type.equals("1")){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }
    }
}
