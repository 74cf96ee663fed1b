/*
 * Shows requests to join groups, one row per GroupApplyInfoBean, with the applicant's avatar and
 * nickname, the group name after an apply-to-join prefix, and an action button styled by the
 * request status. Button taps are registered as child clicks, so the adapter's owner handles them
 * through BaseQuickAdapter's child click listener.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupApply_Adapter extends BaseQuickAdapter<GroupApplyInfoBean, BaseViewHolder> {
    private List<GroupApplyInfoBean> lists;
    private int index;
    private Context mContext;

    public GroupApply_Adapter(@Nullable List<GroupApplyInfoBean> list) {
        super(R.layout.listitem_frients, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupApplyInfoBean item) {
        TextView tv_btn = helper.getView(R.id.tv_btn);
        XImage.loadImage((RoundedImageView) helper.getView(com.yolo.mychat.R.id.iv_head), item.getUser_logo_thumb());
        helper.setText(R.id.tv_group_name, "申请加入：" + item.getGroup_name());
        helper.setText(com.yolo.mychat.R.id.tv_name, item.getNickname());
        // Status "0" is a pending request, so the button stays clickable with the theme colour and
        // border. "1" and "2" show a passed or refused label in grey on a transparent background
        // and no longer take clicks. Other values leave the button as the reused row last drew it.
        switch (item.getStatus()) {
            case "0":
                tv_btn.setText("通过");
                tv_btn.setClickable(true);
                tv_btn.setTextColor(tv_btn.getResources().getColor(R.color.bzbl_theme));
                tv_btn.setBackgroundResource(R.drawable.bg_btn_border_circle);
                break;
            case "1":
                tv_btn.setText("已通过");
                tv_btn.setClickable(false);
                tv_btn.setTextColor(Color.parseColor("#999999"));
                tv_btn.setBackgroundResource(R.color.transparent);
                break;
            case "2":
                tv_btn.setText("已拒绝");
                tv_btn.setClickable(false);
                tv_btn.setTextColor(Color.parseColor("#999999"));
                tv_btn.setBackgroundResource(R.color.transparent);
                break;
        }

        helper.addOnClickListener(R.id.tv_btn);
    }
}
